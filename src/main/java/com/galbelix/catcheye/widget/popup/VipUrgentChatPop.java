/*
 * Shows an urgent-chat card from an UrgentPopBean: an avatar loaded by Glide, a title, a
 * description and a button, over a dark backdrop. onCreateContentView binds the views with
 * ButterKnife. The button opens BuyVipPopupWindow, saves a preference that allows closing, and
 * dismisses. The constructor registers the instance with Analytics, and findInstance looks it up
 * there. onDismiss unregisters it, removes any other instances of this class from the registry and
 * resets the navigation bar to white.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.avatar.AppKeys;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.UrgentPopBean;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;

import events.Analytics;
import events.Dismissable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import click.ClickCallback;

import razerdp.basepopup.BasePopupWindow;

import com.bumptech.glide.request.RequestOptions;

public class VipUrgentChatPop extends BasePopupWindow implements Dismissable {

    private UrgentPopBean popBean;
    private Activity activity;
    @BindView(R.id.siv_userImg)
    public ImageView siv_userImg;
    @BindView(R.id.iv_backBtn)
    public ImageView iv_backBtn;
    @BindView(R.id.iv_userTitle)
    public TextView iv_userTitle;
    @BindView(R.id.iv_userDesc)
    public TextView iv_userDesc;
    @BindView(R.id.tv_userBtnName)
    public TextView tv_userBtnName;

    public VipUrgentChatPop(Activity activity, UrgentPopBean bean) {
        super(activity);
        this.activity = activity;
        this.popBean = bean;
        // iv_backBtn is used here, so ButterKnife must already have bound the views inside
        // onCreateContentView during the super constructor.
        if (!StringUtils.isEmpty(PrefsManager.getInstance().get(AppKeys.vipUrgentPopCloseKey))
                && PrefsManager.getInstance().get(AppKeys.vipUrgentPopCloseKey).equals("true")) {
            this.iv_backBtn.setVisibility(View.VISIBLE);
        }
        setBackgroundColor(Color.parseColor("#f2000000"));
        setOverlayNavigationBarMode(536870912);
        Analytics.register(this);
        // The navigation bar takes the backdrop colour, so the bar and the overlay match.
        if (this.activity != null) {
            Window window = this.activity.getWindow();
            window.getDecorView();
            window.setNavigationBarColor(Color.parseColor("#f2000000"));
        }
        bindCard();
    }

    @Override
    public void onEvent(String str) {

    }

    /**
     * ButterKnife wires the back image's click to this method, which closes the popup without
     * opening the purchase flow.
     */
    @OnClick({R.id.iv_backBtn})
    public void closeDismiss(View view) {
        dismiss();
    }

    public void bindCard() {
        // With no bean the card stays empty and the button gets no listener. Otherwise getCard()
        // must be non-null.
        if (this.popBean != null) {
            Glide.with(this.activity)
                    .load(popBean.getAvatarGif())
                    .apply(new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false))
                    .into(siv_userImg);
            iv_userTitle.setText(this.popBean.getCard().getTitle());
            iv_userDesc.setText(this.popBean.getCard().getDesc());
            tv_userBtnName.setText(this.popBean.getCard().getBtnName());
            tv_userBtnName.setOnClickListener(new ClickCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    new BuyVipPopupWindow(VipUrgentChatPop.this.activity, "", VipUrgentChatPop.this.popBean.getFrom());
                    // The preference is what later instances read. The visibility change affects
                    // only this instance, which is dismissed right after.
                    PrefsManager.getInstance().put(AppKeys.vipUrgentPopCloseKey, "true");
                    VipUrgentChatPop.this.iv_backBtn.setVisibility(View.VISIBLE);
                    VipUrgentChatPop.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        Analytics.unregister(this);
        // After unregistering itself, the popup also drops any other registered instances of this
        // class, so findInstance returns null afterwards.
        removeAllInstances();
        if (activity != null) {
            Window window = this.activity.getWindow();
            window.getDecorView();
            window.setNavigationBarColor(-1);
        }
    }

    /**
     * Returns the first registered instance of this class, or null when there is none.
     */
    public static VipUrgentChatPop findInstance() {
        List<Dismissable> all = Analytics.getAll();
        if (all.isEmpty()) {
            return null;
        }
        for (int i = 0; i < all.size(); i++) {
            Dismissable dismissable = all.get(i);
            if (dismissable instanceof VipUrgentChatPop) {
                return (VipUrgentChatPop) dismissable;
            }
        }
        return null;
    }

    /**
     * Removes, by object, each registered instance of this class from the list that
     * Analytics.getAll returns.
     */
    public static void removeAllInstances() {
        List<Dismissable> all = Analytics.getAll();
        for (int i = 0; i < all.size(); i++) {
            Dismissable dismissable = all.get(i);
            if (dismissable instanceof VipUrgentChatPop) {
                all.remove(dismissable);
            }
        }
    }

    @Override
    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop_vip_urgent_chat);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public boolean onBackPressed() {
        // Back dismisses only while the preference is empty, so once the purchase button has been
        // used, back presses are consumed without closing.
        if (StringUtils.isEmpty(PrefsManager.getInstance().get(AppKeys.vipUrgentPopCloseKey))) {
            dismiss();
        }
        return true;
    }
}
