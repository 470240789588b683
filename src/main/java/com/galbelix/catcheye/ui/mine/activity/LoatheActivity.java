/*
 * onCreate sets up the list and its child-click listener, then loadUsers fetches the blocked list
 * once with the session parameters. unloathe sends the chosen account's id and, on success,
 * removes that user from the adapter. showEmpty recomputes the empty view after the load and after
 * each removal. Both requests go into one CompositeDisposable, which onDestroy disposes.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.LoatheUserBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import imageloader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import params.CommonParams;
import observer.LoadingObserver;

/**
 * The users I have blocked (Settings, "Blocked"). Each row shows the user with an "Unblock"
 * button that asks the server to unblock and then drops the row; tapping the user opens their
 * home page.
 */
public class LoatheActivity extends AppCompatActivity {
    private LoatheAdapter adapter;
    private View emptyView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loathe_list);
        findViewById(R.id.iv_act_loathe_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_act_loathe_empty);
        RecyclerView recyclerView = findViewById(R.id.rlv_act_loathe);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoatheAdapter();
        recyclerView.setAdapter(adapter);
        // Child clicks only arrive for the two views that convert registers with
        // addOnClickListener; the view id tells which one was tapped.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            LoatheUserBean user = adapter.getItem(position);
            // A null item is ignored.
            if (user == null) return;
            if (view.getId() == R.id.tv_item_loathe_unblock) {
                unloathe(user);
            } else if (view.getId() == R.id.iv_item_loathe_avatar) {
                SchemeRouter.openOtherUserHome(this, user.getAccountId());
            }
        });
        LoadingDialog.show(this);
        loadUsers();
    }

    private void loadUsers() {
        disposables.add(ApiClient.getService().getLoatheUsers(ApiClient.toRequestBody(CommonParams.session()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingObserver<List<LoatheUserBean>>() {
                    @Override
                    protected void onSuccess(List<LoatheUserBean> data) {
                        adapter.setNewData(data);
                        showEmpty();
                    }
                }));
    }

    private void unloathe(LoatheUserBean user) {
        HashMap<String, String> params = CommonParams.session();
        // The request is the session parameters plus the id of the account to unblock.
        params.put("unloatheAccountId", user.getAccountId());
        LoadingDialog.show(this);
        disposables.add(ApiClient.getService().unloatheUser(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // The row is looked up again with indexOf when the response arrives, not
                        // taken from the clicked position, since other removals may have shifted
                        // the rows meanwhile; if the user is no longer in the list, nothing is
                        // removed.
                        int index = adapter.getData().indexOf(user);
                        if (index >= 0) adapter.remove(index);
                        showEmpty();
                    }
                }));
    }

    private void showEmpty() {
        // Reads the adapter's current data, so it holds both after a full load and after the last
        // row is removed.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a load or unblock still pending, so its success handler doesn't run on
        // a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    /** One blocked user: avatar, name and the unblock button. */
    private static class LoatheAdapter extends BaseQuickAdapter<LoatheUserBean, BaseViewHolder> {
        LoatheAdapter() {
            super(R.layout.item_loathe_user, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoatheUserBean item) {
            TextView name = helper.getView(R.id.tv_item_loathe_name);
            name.setText(item.getNickName());
            ImageView avatar = helper.getView(R.id.iv_item_loathe_avatar);
            // The avatar load is skipped while the adapter has no context.
            if (mContext != null) {
                ImageLoader.with(mContext).load(item.getAvatarGif()).into(avatar);
            }
            // Registering both child views is what routes their taps to the activity's
            // OnItemChildClickListener; the name isn't registered, so tapping it does nothing.
            helper.addOnClickListener(R.id.tv_item_loathe_unblock);
            helper.addOnClickListener(R.id.iv_item_loathe_avatar);
        }
    }
}
