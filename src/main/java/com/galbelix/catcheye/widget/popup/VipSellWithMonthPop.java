/*
 * Shows a VIP subscription offer built from a SellWithMonthBean: a banner carousel, the month
 * count, unit and price, and a button caption with a marked-up segment emphasized. A tap on the
 * container, or on a banner (at most one per two seconds), builds a payment parameter map and
 * opens PayPopupWindow for a "subs" purchase of the bean's one product. Once bindLifecycleOwner is
 * called, the popup observes the app's shared purchase view model, and a VIP payment result opens
 * the post-purchase dialog and closes the popup. The constructor registers the instance with
 * Analytics, which lets hasActiveInstance find it. onDismiss undoes that registration and the rest
 * of the setup: the stored data, the banner, the observer and the navigation bar colour.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.avatar.AppKeys;
import app.dialog.PopupDialogs;
import app.livedata.PurchaseViewModel;

import collection.MapUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.SellWithMonthBean;
import com.galbelix.catcheye.ui.vip.popup.PayPopupWindow;
import com.galbelix.catcheye.widget.popup.vipsellbanner.VipSellBannerAdapter;
import com.galbelix.catcheye.widget.popup.vipsellbanner.VipSellIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import events.Analytics;
import events.Dismissable;

import format.StringFormat;

import click.ClickCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class VipSellWithMonthPop extends BasePopupWindow implements Dismissable {
    private Activity activity;
    private Banner banner;
    public VipSellBannerAdapter bannerAdapter;
    private List<SellWithMonthBean.OneVipBanner> banners = new ArrayList<>();
    private SellWithMonthBean bean;
    private FrameLayout monthItem;
    private TextView monthDescText;
    private TextView monthNumText;
    private TextView monthUnitText;
    private TextView monthPriceText;
    private TextView buttonText;
    private TextView buttonDescText;
    private RelativeLayout containerLayout;
    private ImageView backButton;
    private PurchaseViewModel payViewModel;
    private Observer<HashMap<String, String>> payObserver;
    /**
     * Time of the last accepted banner tap. Starting at 0 means the first tap always passes the
     * interval check.
     */
    private long lastClickTime = 0;
    private long clickIntervalMs = 2000L;

    public VipSellWithMonthPop(Activity activity, SellWithMonthBean bean) {
        super(activity);
        this.bean = bean;
        this.activity = activity;
        Analytics.register(this);
        setOverlayNavigationBarMode(536870912);
        if (activity != null) {
            Window window = activity.getWindow();
            window.getDecorView();
            // The navigation bar is painted black while the popup is up, and onDismiss resets it.
            window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
        }
        // These lookups need the layout from onCreateContentView to be inflated already when the
        // super constructor returns.
        this.banner = (Banner) findViewById(R.id.sell_banner);
        this.monthItem = (FrameLayout) findViewById(R.id.month_item);
        this.monthDescText = (TextView) findViewById(R.id.sell_month_des);
        this.monthNumText = (TextView) findViewById(R.id.sell_month_num);
        this.monthUnitText = (TextView) findViewById(R.id.sell_month_unit);
        this.monthPriceText = (TextView) findViewById(R.id.sell_month_price);
        this.buttonText = (TextView) findViewById(R.id.sell_month_bt_txt);
        this.buttonDescText = (TextView) findViewById(R.id.sell_month_bt_des);
        this.containerLayout = (RelativeLayout) findViewById(R.id.rlContainer);
        this.backButton = (ImageView) findViewById(R.id.iv_backBtn);
        // Taps on the container reach launchPayment through ClickCallback's onConfirm. onCancel
        // does nothing.
        this.containerLayout.setOnClickListener(new ClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                VipSellWithMonthPop.this.launchPayment();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipSellWithMonthPop.this.dismiss();
            }
        });
        // Both calls read bean without a null check, so the constructor needs a non-null bean with
        // non-null banners, button name and price description.
        setupBanners();
        bindDetailTexts();
    }

    /**
     * Builds the payment request from bean and hands it to PayPopupWindow. With no bean it only
     * closes the popup.
     */
    private void launchPayment() {
        if (this.bean == null) {
            dismiss();
            return;
        }
        // The map returned here must be mutable, because the following puts add keys to it.
        HashMap<String, String> params = MapUtils.of("productId", this.bean.getProductId());
        params.put("payAmount", this.bean.getAmount());
        params.put("productType", "VIP");
        params.put("payProductType", "VIP");
        // "from" is sent only when the bean has a non-empty source, so the key is absent rather
        // than empty.
        if (!android.text.TextUtils.isEmpty(this.bean.getFrom())) {
            params.put("from", this.bean.getFrom());
        }
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(this.bean.getProductId());
        if (!productIds.isEmpty()) {
            // The product list always holds exactly the bean's product id. "subs" marks the
            // purchase as a subscription.
            new PayPopupWindow(this.activity, params, 0, "subs", productIds);
        } else {
            ToastUtils.showShort(this.activity.getString(R.string.please_select_a_product));
        }
    }

    private void setupBanners() {
        // Clearing first keeps a repeated call from duplicating banners in the list the adapter
        // shares.
        this.banners.clear();
        this.banners.addAll(this.bean.getOneVipBanners());
        this.banner.setIndicator(new VipSellIndicator(this.activity));
        this.bannerAdapter = new VipSellBannerAdapter(this.banners, this.activity);
        this.banner.setAdapter(this.bannerAdapter);
        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object obj, int i) {
                // Ignore repeated taps within clickIntervalMs
                long currentTimeMillis = System.currentTimeMillis();
                // Example: with a tap accepted at t, a tap at t+1500 ms is ignored and one at
                // t+2000 ms passes. lastClickTime changes only on accepted taps, so ignored taps
                // don't push the window out.
                if (currentTimeMillis - VipSellWithMonthPop.this.lastClickTime >= VipSellWithMonthPop.this.clickIntervalMs) {
                    VipSellWithMonthPop.this.launchPayment();
                    VipSellWithMonthPop.this.lastClickTime = currentTimeMillis;
                }
            }
        });
        this.bannerAdapter.notifyDataSetChanged();
    }

    private void bindDetailTexts() {
        this.monthNumText.setText(this.bean.getValidNums());
        this.monthUnitText.setText(this.bean.getValidUnit());
        this.monthPriceText.setText(this.bean.getTotalPrice());
        this.buttonDescText.setText(this.bean.getButtonDesc());
        // Text between "<#" and "#>" gets emphasized once the markers are removed
        String buttonName = this.bean.getButtonName();
        // The guard checks for "<#" and "#>". The span math below expects exactly one "<#"…"#>"
        // pair with "<#" first. Without markers, the button keeps the text its layout sets.
        if (buttonName.contains("<#") && buttonName.contains("#>")) {
            int indexOf = buttonName.indexOf("<#");
            int indexOf2 = buttonName.indexOf("#>");
            String replace = buttonName.replace("<#", "").replace("#>", "");
            SpannableString spannableString = new SpannableString(replace);
            // Example: "Pay <#9.99#> now" gives indexOf 4 and indexOf2 10. Stripping the four
            // marker characters leaves "Pay 9.99 now", where "9.99" spans [4, 8), that is indexOf2
            // - 2. The segment becomes 24dp and bold.
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), indexOf, indexOf2 - 2, 0);
            spannableString.setSpan(new StyleSpan(1), indexOf, indexOf2 - 2, 0);
            this.buttonText.setText(spannableString);
        }
        String priceDesc = this.bean.getPriceDesc();
        // Without both markers the description keeps its layout text. With them, the unmarked text
        // gets a trailing space and the marked segment is white, at the same [start, end - 2)
        // offsets.
        if (priceDesc.contains("<#") && priceDesc.contains("#>")) {
            int indexOf3 = priceDesc.indexOf("<#");
            int indexOf4 = priceDesc.indexOf("#>");
            SpannableString spannableString2 = new SpannableString(StringFormat.concat(priceDesc.replace("<#", "").replace("#>", ""), " "));
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), indexOf3, indexOf4 - 2, 0);
            this.monthDescText.setText(spannableString2);
        }
    }

    /**
     * True from construction until onDismiss, whether or not the popup is showing, because
     * registration follows those two points.
     */
    public static boolean hasActiveInstance() {
        List<Dismissable> all = Analytics.getAll();
        if (all.isEmpty()) {
            return false;
        }
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof VipSellWithMonthPop) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the purchase-success dialog only when the bean carries a post-purchase payload.
     */
    public void openAfterVipPop() {
        if (this.bean.getAfterVipPopBean() != null) {
            PopupDialogs.getInstance().showBuyVipSuccessDialog(this.activity, this.bean.getAfterVipPopBean());
        }
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The view model is app-wide, so payment results from any screen reach this observer.
        this.payViewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        this.payObserver = new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> payPrams) {
                Log.e("pay-message-observe", "  payPrams=" + payPrams + "  position==butvipPop");
                // Only results whose productType is "VIP" act. TextUtils.equals tolerates a
                // missing key.
                if (TextUtils.equals(payPrams.get("productType"), "VIP")) {
                    VipSellWithMonthPop.this.openAfterVipPop();
                    if (VipSellWithMonthPop.this.isShowing()) {
                        VipSellWithMonthPop.this.dismiss();
                    }
                }
            }
        };
        // LiveData hands its current value to a new observer once the owner is active, so a VIP
        // result posted earlier also triggers the dialog and dismissal.
        this.payViewModel.getPayParamsLiveData().observe(lifecycleOwner, payObserver);
        return super.bindLifecycleOwner(lifecycleOwner);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_sell_with_month);
    }

    @Override
    public void onEvent(String str) {
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        Analytics.unregister(this);
        // Stores an empty string under the sell-month key, so that cached offer data is blank once
        // the popup is closed.
        PrefsManager.getInstance().put(AppKeys.KEY_SELL_MONTH_DATA, "");
        Banner banner2 = this.banner;
        if (banner2 != null) {
            banner2.destroy();
        }
        // payViewModel and payObserver are set together in bindLifecycleOwner, so this check also
        // keeps removeObserver from being called with a null observer.
        if (this.payViewModel != null) {
            this.payViewModel.getPayParamsLiveData().removeObserver(this.payObserver);
        }
        if (activity != null) {
            Window window = this.activity.getWindow();
            window.getDecorView();
            // -1 is opaque white (Color.WHITE).
            window.setNavigationBarColor(-1);
        }
    }

    @Override
    public void onShowing() {
        super.onShowing();
    }
}
