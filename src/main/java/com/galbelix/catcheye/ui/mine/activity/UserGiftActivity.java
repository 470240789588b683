/*
 * Builds a four-column grid with an empty adapter and requests the received gifts with the session
 * parameters as soon as the screen is created. It then fills the grid from the reply on the main
 * thread. The empty-state view is only updated when a reply arrives, and the request's
 * subscription is disposed in onDestroy.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GiftReceivedBean;
import com.galbelix.catcheye.ui.mine.adapter.UserGiftAdapter;

import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import params.CommonParams;
import observer.LoadingObserver;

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
        // With null data the quick adapter starts with its own empty list, so the grid shows
        // nothing until loadGifts replies.
        adapter = new UserGiftAdapter(null);
        recyclerView.setAdapter(adapter);
        loadGifts();
    }

    private void loadGifts() {
        HashMap<String, String> params = CommonParams.session();
        LoadingDialog.show(this);
        disposables.add(ApiClient.getService().getGiftReceived(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingObserver<List<GiftReceivedBean>>() {
                    @Override
                    protected void onSuccess(List<GiftReceivedBean> data) {
                        adapter.setNewData(data);
                        // This reads the adapter's list rather than data because setNewData turns
                        // a null reply into an empty list; a null reply and an empty reply both
                        // show the empty view.
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
