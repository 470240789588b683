/*
 * Coin-purchase popup that, as it is constructed, builds a description whose protocol phrase opens
 * agreementUrl, sets up a three-column coin grid and requests the coin product list using the
 * stored account and session ids. A response with code 100 and data shows the popup, writes the
 * balance line, fills the grid and records the product ids. Any other response, or an error,
 * dismisses the popup if it is showing. Tapping a coin opens a PayPopupWindow for that product.
 * After bindLifecycleOwner, a COIN result posted to the purchase view model announces the coin
 * amount and closes the popup.
 */
package com.galbelix.catcheye.ui.vip.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.CoinBCBean;
import com.galbelix.catcheye.model.ProductCoinBean;
import com.galbelix.catcheye.ui.vip.adapter.CoinBCAdapter;
import com.galbelix.catcheye.ui.web.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import click.ClickFilter;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import collection.MapUtils;
import util.DimenUtils;
import io.reactivex.schedulers.Schedulers;
import app.api.ApiClient;
import app.dialog.PopupDialogs;
import loading.LoadingDialog;
import util.SpanBuilder;
import app.livedata.PurchaseViewModel;
import observer.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BuyCoinByBCPopup extends BasePopupWindow {

    /**
     * Product ids in grid order, so productIds.get(i) is the id at grid position i; null until
     * showProduct first runs, then handed whole to PayPopupWindow.
     */
    public List<String> productIds;

    /**
     * Read when the link is tapped, not when the span is built, so the link uses whatever
     * showProduct stored from the response.
     */
    private String agreementUrl;

    /**
     * Last coin tapped; the pay observer reads its coin amount for the success notice.
     */
    public CoinBCBean selectedCoin;

    @BindView(R.id.tv_pop_buy_coin_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pop_buy_coin_remain)
    public TextView tvRemainCoin;
    @BindView(R.id.iv_pop_buy_coin_dismiss)
    public ImageView ivDismiss;
    @BindView(R.id.rlv_pop_buy_coin)
    public RecyclerView rlvCoins;
    @BindView(R.id.tv_pop_buy_coin_desc)
    public TextView tvDesc;
    private CoinBCAdapter adapter;
    private final Activity activity;

    /**
     * initDescription and setupRecycler dereference tvDesc and rlvCoins, so the views must already
     * be bound when super(activity) returns; loadProducts runs last and calls showPopupWindow
     * itself on success.
     */
    public BuyCoinByBCPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        setOverlayNavigationBarMode(536870912);
        setOutSideDismiss(true);
        initDescription(activity);
        setupRecycler(activity);
        loadProducts();
    }

    /**
     * Runs the same setup steps as the one-argument constructor.
     */
    public BuyCoinByBCPopup(Activity activity, PurchaseViewModel viewModel) {
        super(activity);
        this.activity = activity;
        setOverlayNavigationBarMode(536870912);
        setOutSideDismiss(true);
        initDescription(activity);
        setupRecycler(activity);
        loadProducts();
    }

    /**
     * Precondition: coin_recharge_desc must contain coin_recharge_protocol. Example: for "Read the
     * Protocol now" and "Protocol", indexOf gives 9, so characters 9 to 17 become the link. If the
     * phrase is absent, indexOf gives -1 and setSpan rejects the range.
     */
    private void initDescription(Context context) {
        if (context != null) {
            String string = context.getString(R.string.coin_recharge_desc);
            SpannableString spannableString = new SpannableString(string);
            String protocol  = context.getString(R.string.coin_recharge_protocol);
            int startIndex = string.indexOf(protocol);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.start(context, agreementUrl);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#4678AA"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, startIndex, startIndex + protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDesc.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
            // highlight removes the tint drawn on the pressed span.
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvDesc.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shows a loading dialog, then posts the session fields on an IO thread and handles the reply
     * on the main thread; every path in onError and onNext closes the dialog.
     */
    private void loadProducts() {
        LoadingDialog.show(activity);
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // Empty ids are left out of the body instead of being sent as empty values.
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getCoinProducts(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<ProductCoinBean>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                        if (isShowing()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResultResponse<ProductCoinBean> productCoinBeanResultResponse) {
                        LoadingDialog.dismiss();
                        if (productCoinBeanResultResponse.code == 100) {
                            if (productCoinBeanResultResponse.data != null) {
                                showPopupWindow();
                                showProduct(productCoinBeanResultResponse.data);
                                return;
                            }
                        } else {
                            ExceptionUtils.serviceException(productCoinBeanResultResponse.code, productCoinBeanResultResponse.msg);
                        }
                        if (!isShowing()) {
                            return;
                        }
                        dismiss();
                    }
                });
    }

    private void setupRecycler(Activity activity) {
        if (activity != null) {
            // Vertical grid with three columns; the adapter starts empty with checked position -1,
            // so no cell looks selected until a tap.
            GridLayoutManager manager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
            rlvCoins.setLayoutManager(manager);
            adapter = new CoinBCAdapter(null);
            rlvCoins.setAdapter(adapter);
            adapter.setCheckedPosition(-1);
            adapter.setOnItemClickListener(((adapter1, view, position) -> {
                onCoinItemClick(activity, adapter1, view, position);
            }));
        }
    }

    /**
     * ClickFilter drops rapid repeat taps. Otherwise the tapped cell is marked checked and stored
     * as selectedCoin. For a non-null item, the payment params carry productId, type COIN and the
     * coin's real amount, and are passed with the position, "inapp" and the id list.
     */
    private void onCoinItemClick(Activity activity, BaseQuickAdapter adapter1, View view, int position) {
        if (!ClickFilter.isFastClick()) {
            adapter.setCheckedPosition(position);
            CoinBCBean coinBCBean = adapter.getItem(position);
            selectedCoin = coinBCBean;
            if (coinBCBean != null) {
                HashMap<String, String> params = MapUtils.of("productId", coinBCBean.getId(), "productType", "COIN");
                params.put("payProductType", "COIN");
                params.put("payAmount", selectedCoin.getRealAmount());
                // An empty id list shows the "please select a product" toast instead of opening
                // the payment popup.
                if (!productIds.isEmpty()) {
                    new PayPopupWindow(activity, params, position, "inapp", productIds);
                } else {
                    ToastUtils.showShort(this.activity.getString(R.string.please_select_a_product));
                }
            }
        }
    }

    /**
     * Called only on a successful load. It stores the agreement URL and renders the balance line
     * as the label, a colon, an 18dp coin icon, a space and the remaining coins. It then replaces
     * the grid data and rebuilds productIds in the same order as the items.
     */
    private void showProduct(ProductCoinBean productCoinBean) {
        agreementUrl = productCoinBean.getAgreementUrl();
        String remain = productCoinBean.getLeftCoins();
        Context context = tvRemainCoin.getContext();
        if (context != null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_coin);
            SpanBuilder builder = new SpanBuilder();
            builder.append(context.getString(R.string.balance)+": ")
                    .appendImage(drawable, 2, DimenUtils.dp2px(context, 18.0F), DimenUtils.dp2px(context, 18.0F))
                    .append(" ").append(remain);
            tvRemainCoin.setText(builder.build());
        }

        List<CoinBCBean> coins = productCoinBean.getProductCoins();
        adapter.setNewData(coins);
        productIds = new ArrayList<>();
        for (CoinBCBean bean: coins) {
            productIds.add(bean.getId());
        }
    }

    /**
     * The title is changed only when the passed title is empty: bd true sets coins_deposit, false
     * sets get_more_coins_for_less. A non-empty title leaves the current text untouched.
     */
    public void updateTitle(String title, boolean bd) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText(bd ? R.string.coins_deposit : R.string.get_more_coins_for_less);
        }
    }

    /**
     * Both fields are set in bindLifecycleOwner, and onDismiss removes this same observer
     * instance.
     */
    private PurchaseViewModel viewModel;
    private Observer<HashMap<String, String>> payObserver;

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        viewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        payObserver = new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> stringStringHashMap) {
                Log.e("pay_ob_receivemess", "  payPrams=" + stringStringHashMap + " position==" + BuyCoinByBCPopup.this);
                if (TextUtils.equals(stringStringHashMap.get("productType"),"COIN")) {
                    PopupDialogs.getInstance().showPushNoticeList(activity, false, null, "Got " + selectedCoin.getCoinAmount() + " coins", "", "COIN");
                    dismiss();
                }
            }
        };
        viewModel.getPayParamsLiveData().observe(owner, payObserver);
        return super.bindLifecycleOwner(owner);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        viewModel.getPayParamsLiveData().removeObserver(payObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    @OnClick({R.id.iv_pop_buy_coin_dismiss})
    public void doClose(View view) {
        dismiss();
    }

    @OnClick({R.id.tv_pop_buy_coin_remain})
    public void doViewMyCoins(View view) {
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_buy_coins_layout);
        ButterKnife.bind(this, view);
        return view;
    }
}
