/*
 * Shows a time-limited VIP discount offer and starts its purchase. The constructor stores the
 * discount and calls bindView. bindView fills the prices, computes the percent-off title, adds a
 * check-marked row per banner, starts the countdown and prepares the after-purchase dialog data.
 * Tapping the card opens a PayPopupWindow. The purchase result arrives through the shared
 * PurchaseViewModel, observed from bindLifecycleOwner, which shows the success dialog and
 * dismisses this popup on a VIP result.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.VipDiscountBean;
import com.galbelix.catcheye.model.VipPopDtoBean;
import com.galbelix.catcheye.ui.vip.popup.PayPopupWindow;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import util.DimenUtils;

import app.dialog.PopupDialogs;

import common.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.livedata.PurchaseViewModel;

import events.Dismissable;
import events.Analytics;

import razerdp.basepopup.BasePopupWindow;

public class VipDiscountPop extends BasePopupWindow implements Dismissable {

    @BindView(R.id.cl_vip_discount)
    public QMUIConstraintLayout ClVipDiscount;
    @BindView(R.id.iv_vip_discount_close)
    public ImageView ivClose;
    @BindView(R.id.tv_vip_discount_title)
    public TextView tvTitle;
    @BindView(R.id.tv_vip_discount_current)
    public TextView tvCurrent;
    @BindView(R.id.tv_vip_discount_origin)
    public TextView tvOrigin;
    @BindView(R.id.ll_vip_discount_content)
    public LinearLayout llContent;
    @BindView(R.id.rl_vip_discount_count)
    public RelativeLayout rlCount;
    @BindView(R.id.cv_vip_discount_count)
    public CountdownView countdownView;
    @BindView(R.id.tv_vip_discount_count)
    public TextView tvCount;
    @BindView(R.id.tv_vip_discount_btn)
    public TextView tvBtn;

    private Context context;
    private VipDiscountBean discount;

    // purchase
    private PurchaseViewModel viewModel;
    /**
     * This and viewModel are set only in bindLifecycleOwner and stay null if it is never called;
     * dismiss checks viewModel for that case.
     */
    private Observer<HashMap<String, String>> loginObserver;
    /**
     * Built from the discount in bindView and passed to the success dialog by showAfterVipPop.
     */
    private VipPopDtoBean.AfterVipPopBean afterVipPop;

    public VipDiscountPop(Context context, VipDiscountBean discount) {
        super(context);
        this.context = context;
        this.discount = discount;
        setOutSideDismiss(false);
        setBackPressEnable(false);
        // ARGB black with a high alpha, dimming the screen behind the card.
        setBackgroundColor(Color.parseColor("#CC000000"));
        bindView();
    }

    private void bindView() {
        ClVipDiscount.setRadius(DisplayUtils.dp2px(context, 15), 3);
        String sprice = discount.getOriginalPrice();
        String dprice = discount.getSalePrice();
        // Percent off is (original - sale) / original * 100, truncated by the int cast. Example:
        // original "9.99" and sale "4.99" give 5 / 9.99 ≈ 0.5005, then 50.05, so the title reads
        // "Get 50% Off!". Both prices must parse as decimals, or Float.parseFloat throws
        // NumberFormatException.
        int off = (int) (((Float.parseFloat(sprice) - Float.parseFloat(dprice)) / Float.parseFloat(sprice)) * 100);
        String title = "Get " + off + "% Off!";
        tvTitle.setText(title);
        tvCurrent.setText(discount.getSalePriceText());
        tvOrigin.setText(discount.getOriginalPriceText());
        // setFlags replaces every paint flag, including anti-aliasing, which is why the next line
        // turns anti-aliasing back on.
        tvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOrigin.getPaint().setAntiAlias(true);
        List<String> banners = discount.getBanners();
        // One drawable with fixed 20 dp bounds is shared by every banner row. setCompoundDrawables
        // does not compute bounds itself, so they are set first.
        Drawable iconGou = context.getResources().getDrawable(R.mipmap.icon_gou_yellow);
        iconGou.setBounds(0, 0, DimenUtils.dp2px(context, 20), DimenUtils.dp2px(context, 20));
        if (banners != null && banners.size() != 0) {
            for (int i = 0; i < banners.size(); i++) {
                TextView tv = new TextView(context);
                tv.setCompoundDrawables(iconGou, null, null, null);
                tv.setCompoundDrawablePadding(DimenUtils.dp2px(context, 6));
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setText(banners.get(i));
                tv.setTextSize(18);
                // The params are read after addView because a new TextView has none until the
                // LinearLayout assigns LinearLayout.LayoutParams on adding it.
                llContent.addView(tv);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                lp.setMargins(0, DimenUtils.dp2px(context, 10), 0, 0);
                tv.setLayoutParams(lp);
            }
        }
        // Zero seconds shows the offer-ended text with no timer. A positive count starts the timer
        // in milliseconds, e.g. 90 becomes 90000. A negative count leaves the countdown row as the
        // layout sets it.
        if (discount.getLeftSeconds() == 0) {
            rlCount.setVisibility(View.VISIBLE);
            tvCount.setText(context.getString(R.string.offer_is_end));
            countdownView.setVisibility(View.GONE);
        } else if (discount.getLeftSeconds() > 0) {
            rlCount.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(discount.getLeftSeconds() * 1000);
            // On expiry the timer is swapped for the same offer-ended text as the zero case, and
            // the popup stays open.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView c) {
                    countdownView.setVisibility(View.GONE);
                    tvCount.setText(context.getString(R.string.offer_is_end));
                }
            });
        }
        // The whole card starts the purchase, not just the tvBtn label.
        ClVipDiscount.setOnClickListener(this::onBuyClick);
        ivClose.setOnClickListener(this::onCloseClick);
        // Only title, authorities and button name are copied into the bean that showAfterVipPop
        // hands to the success dialog.
        VipPopDtoBean.AfterVipPopBean afterVipPopBean = new VipPopDtoBean.AfterVipPopBean();
        afterVipPopBean.setTitle(discount.getAfterVipPop().getTitle());
        afterVipPopBean.setAuthorities(discount.getAfterVipPop().getAuthorities());
        afterVipPopBean.setBtnName(discount.getAfterVipPop().getBtnName());
        afterVipPop = afterVipPopBean;
    }

    /**
     * Pays for a VIP subscription of this product at the sale price. The params map and a one-item
     * product id list go with the "subs" type to PayPopupWindow. The context must be an Activity
     * for the cast.
     */
    private void onBuyClick(View view) {
        String productId = discount.getProductId();
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("productId", productId);
        payParams.put("payAmount", discount.getSalePrice());
        payParams.put("productType", "VIP");
        payParams.put("payProductType", "VIP");
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(productId);
        new PayPopupWindow((Activity) context, payParams, "subs", productIds);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View v = createPopupById(R.layout.pop_vip_discount_layout);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        // The view model comes from the application object, so this observer sees results from a
        // view model that other code shares.
        viewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        loginObserver = new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> map) {
                // Only results whose productType is "VIP" trigger the success dialog and the
                // dismissal. The isShowing check skips dismissing a popup that is already closed.
                if (TextUtils.equals(map.get("productType"), "VIP")) {
                    showAfterVipPop();
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        };
        viewModel.getPayParamsLiveData().observe(owner, loginObserver);
        return super.bindLifecycleOwner(owner);
    }

    /**
     * Needs an Activity context, and does nothing when afterVipPop is null.
     */
    public void showAfterVipPop() {
        if (afterVipPop != null) {
            PopupDialogs.getInstance().showBuyVipSuccessDialog((Activity) context, afterVipPop);
        }
    }

    /**
     * The observer is removed because the view model is shared. Otherwise later VIP results would
     * show the success dialog again. The popup also leaves the Analytics registry before the base dismissal.
     */
    @Override
    public void dismiss(boolean tryPop) {
        if (viewModel != null) {
            viewModel.getPayParamsLiveData().removeObserver(loginObserver);
        }
        Analytics.unregister(this);
        super.dismiss(tryPop);
    }

    /**
     * Empty Dismissable callback; events that reach it have no effect.
     */
    @Override
    public void onEvent(String action) {}
}
