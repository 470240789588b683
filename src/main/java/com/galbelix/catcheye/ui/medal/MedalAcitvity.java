package com.galbelix.catcheye.ui.medal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.dynamic.adapter.MyMovingFlowAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import util.PrefsManager;
import util.StringUtils;

/**
 * The moments under one medal (topic tag): opened with the "medalId" extra (from a route) or the
 * "tag" text (a tag tapped on a moment). The first page comes from getDynamicList keyed by the
 * medal; scrolling to the end asks for the next page after the last topic id until a page comes
 * back empty. The post button opens the moment editor.
 */
public class MedalAcitvity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private View emptyView;
    private MyMovingFlowAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String medalId;
    private String lastId;
    private boolean loading;
    private boolean noMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_dynamics);
        medalId = getIntent().getStringExtra("medalId");
        String tag = getIntent().getStringExtra("tag");
        if (TextUtils.isEmpty(medalId)) medalId = tag;
        if (TextUtils.isEmpty(medalId)) {
            finish();
            return;
        }
        TextView tvTitle = findViewById(R.id.tv_act_medal_dynamics_title);
        tvTitle.setText(TextUtils.isEmpty(tag) ? "" : (tag.startsWith("#") ? tag : "#" + tag));
        findViewById(R.id.iv_act_medal_dynamics_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_act_medal_dynamics_post).setOnClickListener(v -> SchemeRouter.openDynamicIssue(this));
        emptyView = findViewById(R.id.tv_act_medal_dynamics_empty);
        recyclerView = findViewById(R.id.rlv_act_medal_dynamics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMovingFlowAdapter(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) loadPage(lastId);
            }
        });
        LoadingDialog.show(this);
        loadPage(null);
    }

    private void loadPage(String after) {
        if (loading || (after != null && noMore)) return;
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("medalId", medalId);
        if (!StringUtils.isEmpty(after)) params.put("lastId", after);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) params.put("sessionId", sessionId);
        disposables.add(ApiClient.getService().getDynamicList(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultResponse<List<DynamicBean>>>() {
                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> response) {
                        LoadingDialog.dismiss();
                        loading = false;
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                            return;
                        }
                        showPage(after == null, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        loading = false;
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void showPage(boolean first, List<DynamicBean> beans) {
        boolean empty = beans == null || beans.isEmpty();
        if (first) {
            noMore = false;
            adapter.setNewData(beans);
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        } else if (!empty) {
            adapter.addData(beans);
        }
        if (empty) {
            noMore = true;
        } else {
            lastId = String.valueOf(beans.get(beans.size() - 1).getTopicId());
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
