package com.galbelix.catcheye.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftReceivedBean;
import com.galbelix.catcheye.ui.mine.adapter.UserGiftAdapter;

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
 * The gifts I have received (Me, "Gifts"): every gift of the catalogue in a four-column grid,
 * with its count when received and greyed out when not.
 */
public class UserGiftActivity extends AppCompatActivity {
    private UserGiftAdapter adapter;
    private View emptyView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gift_list);
        findViewById(R.id.iv_act_user_gift_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_act_user_gift_empty);
        RecyclerView recyclerView = findViewById(R.id.rlv_act_user_gift);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new UserGiftAdapter(null);
        recyclerView.setAdapter(adapter);
        loadGifts();
    }

    private void loadGifts() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) params.put("sessionId", sessionId);
        LoadingDialog.show(this);
        disposables.add(ApiClient.getService().getGiftReceived(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultResponse<List<GiftReceivedBean>>>() {
                    @Override
                    public void onNext(ResultResponse<List<GiftReceivedBean>> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            adapter.setNewData(response.data);
                            emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
