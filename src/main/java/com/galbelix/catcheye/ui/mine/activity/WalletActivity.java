/*
 * Shows the wallet screen. initData creates the PocketPresenter and requests the pocket with no
 * lastId. onPocketResult then closes the loading dialog and asks the gold and coupon fragments
 * embedded in the layout to reload. A failure is converted into an HttpException whose display
 * message is shown as a toast, and onDestroy stops the presenter.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.presenter5.PocketPresenter;

import butterknife.BindView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.HttpException;
import com.galbelix.catcheye.model.UserPocketBean;
import com.galbelix.catcheye.ui.mine.fragment.CouponFragment;
import com.galbelix.catcheye.ui.mine.fragment.GoldFragment;

import java.util.HashMap;

import contract.WalletContract;

import loading.LoadingDialog;

/**
 * 钱包
 */
public class WalletActivity extends BaseCustomActivity implements WalletContract.View {

    @BindView(R.id.position_view)
    public View positionView;

    private PocketPresenter presenter;

    private GoldFragment goldFragment;

    private String lastId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public void initData() {
        presenter = new PocketPresenter(this);
        LoadingDialog.show(this);
        String lastId = null;
        loadWalletPage(lastId);
    }

    /**
     * A null or empty lastId sends empty params and resets the field; any other value is sent as
     * the "lastId" parameter.
     */
    private void loadWalletPage(String lastId) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(lastId)) {
            this.lastId = null;
        } else {
            params.put("lastId", lastId);
        }
        presenter.requestPocket(params);
    }

    @Override
    public void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        setTitleText(R.string.my_wallet);
        setLeftButton(R.mipmap.ic_back_left_black, view -> {
            onBackClick(view);
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Relies on both fragment ids existing in activity_wallet, since the results of
     * findFragmentById are cast and called without a check.
     */
    @Override
    public void onPocketResult(int code, String data, UserPocketBean pocket) {
        LoadingDialog.dismiss();
        // the two pages the layout hosts load their coins and coupons once the pocket has answered
        goldFragment = (GoldFragment) getSupportFragmentManager().findFragmentById(R.id.fg_wallet_gold);
        goldFragment.onRefreshRequested();
        ((CouponFragment) getSupportFragmentManager().findFragmentById(R.id.fg_wallet_coupon)).onRetry();
    }

    @Override
    public void onPocketError(Throwable e) {
        HttpException httpException = ExceptionUtils.handleException(e, false);
        LoadingDialog.dismiss();
        httpException.getCode();
        Toast.makeText(this, httpException.getDisplayMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in initData, which must have run before this call.
        presenter.onStop();
    }
}
