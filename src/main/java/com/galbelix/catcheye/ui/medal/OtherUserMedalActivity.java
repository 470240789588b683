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
 * Another user's moments: opened with "viewAccountId" (and their "name", "sex", or the
 * "topicId" of the moment the chat card showed, which is scrolled to). Pages come from
 * getDynamics keyed by viewAccountId, the next page after the last topic id when the list is
 * scrolled to its end.
 */
public class OtherUserMedalActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private View emptyView;
    private MyMovingFlowAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String viewAccountId;
    private String topicId;
    private String lastId;
    private boolean loading;
    private boolean noMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_dynamics);
        viewAccountId = getIntent().getStringExtra("viewAccountId");
        topicId = getIntent().getStringExtra("topicId");
        if (TextUtils.isEmpty(viewAccountId)) {
            finish();
            return;
        }
        String name = getIntent().getStringExtra("name");
        TextView tvTitle = findViewById(R.id.tv_act_medal_dynamics_title);
        tvTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.screen_moments_title) : name);
        findViewById(R.id.iv_act_medal_dynamics_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_act_medal_dynamics_post).setVisibility(View.GONE);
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
        params.put("viewAccountId", viewAccountId);
        if (!StringUtils.isEmpty(after)) params.put("lastId", after);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) params.put("sessionId", sessionId);
        disposables.add(ApiClient.getService().getDynamics(ApiClient.toRequestBody(params))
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
            scrollToTopic(beans);
        } else if (!empty) {
            adapter.addData(beans);
        }
        if (empty) {
            noMore = true;
        } else {
            lastId = String.valueOf(beans.get(beans.size() - 1).getTopicId());
        }
    }

    private void scrollToTopic(List<DynamicBean> beans) {
        if (TextUtils.isEmpty(topicId) || beans == null) return;
        for (int i = 0; i < beans.size(); i++) {
            if (TextUtils.equals(topicId, String.valueOf(beans.get(i).getTopicId()))) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
