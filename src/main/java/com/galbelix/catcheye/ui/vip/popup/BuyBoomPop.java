/*
 * Builds the bomb-buying popup in its constructor from a BuyBoomBean. The chosen pack is kept in a
 * final field, and the buy click later reads its productId and price from it. The click sends one
 * consumeCoins request with the loading dialog up and handles the answer on the main thread. If
 * the popup has already closed when the answer arrives, the answer is dropped. The button starts
 * flashing in the constructor; the flashing stops on the first tap and again on dismiss.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.BuyBoomBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.ShanView;

import java.util.HashMap;

import app.api.ApiClient;
import butterknife.ButterKnife;
import collection.MapUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import observer.ResultObserver;
import okhttp3.RequestBody;
import razerdp.basepopup.BasePopupWindow;
import toast.ToastUtils2;
import params.CommonParams;

/**
 * Buys message bombs with coins: the offer's title and text, and a flashing buy button with the
 * chosen pack (bombs and price) under it. Buying spends the price as MESSAGE_BOMB coins; on success the shared model refreshes
 * and the popup closes, too few coins (112) opens the coin shop over it.
 */
public class BuyBoomPop extends BasePopupWindow {
    /**
     * The constructor reads these views right after super(activity), so they must already be set
     * by then; onCreateContentView binds the inflated layout to this object.
     */
    public TextView tvTiele;
    public TextView tvContent;
    public ShanView btnBuyBoom;
    public TextView tvBtnSub;
    public ImageView ivTop;

    private final Activity activity;
    private final SharedViewModel sharedViewModel;
    /**
     * Null when the bean is null or has no packs; the sub line is then hidden and a buy tap does
     * nothing.
     */
    private final BuyBoomBean.ProductsBean product;

    public BuyBoomPop(Activity activity, BuyBoomBean bean) {
        super(activity);
        this.activity = activity;
        // ARGB black at alpha 0xb3 (about 70 percent) dims the screen behind the popup.
        setBackgroundColor(Color.parseColor("#b3000000"));
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        // Picked before the bean null-check below because chosenProduct handles a null bean itself
        // and returns null for it.
        product = chosenProduct(bean);
        if (bean != null) {
            tvTiele.setText(bean.getTitle());
            tvContent.setText(bean.getContent());
            // An empty or missing button name keeps the text the layout gives the button.
            if (!TextUtils.isEmpty(bean.getBuyButtonName())) btnBuyBoom.setText(bean.getBuyButtonName());
        }
        if (product == null) {
            tvBtnSub.setVisibility(View.GONE);
        } else {
            // The pack line is filled from the pack's count and price, in that order, for example
            // 10 bombs for a sale price of "50".
            tvBtnSub.setText(activity.getString(R.string.screen_bomb_pack, product.getTimes(), product.getSalePrice()));
        }
        ivTop.setImageResource(R.drawable.ic_screen_bomb);
        btnBuyBoom.setAutoRun(true);
        btnBuyBoom.setOnClickListener(this::onBuyClick);
        findViewById(R.id.iv_pop_buy_boom_close).setOnClickListener(v -> dismiss());
    }

    /** The pack the server marked as chosen, else the first one. */
    private static BuyBoomBean.ProductsBean chosenProduct(BuyBoomBean bean) {
        // Example: with packs [A, B] and only B checked the result is B; with none checked it is
        // A; a null bean, a null list or an empty list gives null.
        if (bean == null || bean.getProducts() == null || bean.getProducts().isEmpty()) return null;
        for (BuyBoomBean.ProductsBean p : bean.getProducts()) {
            if (p.isChecked()) return p;
        }
        return bean.getProducts().get(0);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_buy_boom_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    private void onBuyClick(View view) {
        // Stops the flashing on every tap, even one that ends at the early return below.
        btnBuyBoom.stopAutoRun();
        if (product == null || TextUtils.isEmpty(product.getProductId())) return;
        // The eighth entry of the CoinUseType array is sent as consumeType.
        String consumeType = Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[7];
        HashMap<String, String> params = MapUtils.of("productId", product.getProductId(), "consumeType", consumeType);
        // The price goes out exactly as the pack's sale price string, with no conversion.
        params.put("coinAmount", product.getSalePrice());
        // Session fields are added onto the same map after the purchase fields.
        CommonParams.putSession(params);
        RequestBody body = ApiClient.toRequestBody(params);
        LoadingDialog.show(activity);
        ApiClient.getService().consumeCoins(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.dismiss();
                        // Closed while the request ran: nothing refreshes and the coin shop does
                        // not open.
                        if (!isShowing()) return;
                        if (response.code == 100) {
                            // Both shared triggers are set so that screens observing the shared
                            // model reload after the coins are spent.
                            sharedViewModel.setRefreshTrigger(true);
                            sharedViewModel.setLoginTrigger(true);
                            dismiss();
                        } else if (response.code == 112) {
                            ToastUtils2.show(response.msg);
                            new BuyCoinByBCPopup(activity);
                        } else {
                            // Any other code, including failures, is passed on to ExceptionUtils
                            // with its message.
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // The loading dialog is closed on transport errors too, so it is never
                        // left up.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops the flashing however the popup closes: the close button, a successful buy or any
        // other dismiss.
        btnBuyBoom.stopAutoRun();
    }
}
