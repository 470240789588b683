/*
 * Drives a profile tab: it asks MinePresenter for a profile summary and fills the avatar, name,
 * completeness text, shortcut row, VIP row and verification badge when onMineBriefLoaded arrives.
 * A reload can start from pull-to-refresh, from the fragment being unhidden or resumed, from a
 * login result, or from a VIP or club-member purchase seen through the shared PurchaseViewModel.
 * Taps that need a signed-in user store a pendingAction code and open the login screen with
 * request code 104. After a successful login the summary is reloaded, and dispatchPendingAction
 * then opens the stored destination. createPresenter must run before onActivityResult or
 * pull-to-refresh fire, because those two call presenter without a null check.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import util.PrefsManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.model.UserInfoBean;
import com.galbelix.catcheye.ui.home.activity.UserHomeMePinActivity;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;
import com.galbelix.catcheye.ui.mine.activity.LoatheActivity;
import com.galbelix.catcheye.ui.mine.activity.MyMedalActivity;
import com.galbelix.catcheye.ui.mine.activity.MyVipActivity;
import com.galbelix.catcheye.ui.mine.activity.PropsActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.mine.activity.UserGiftActivity;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;
import com.galbelix.catcheye.ui.mine.activity.WalletActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.widget.popup.UpAndDownPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import de.hdodenhof.circleimageview.CircleImageView;

import app.imageloader.ImageLoadUtils;
import app.livedata.PurchaseViewModel;
import app.presenter5.MinePresenter;

import format.StringFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imageloader.ImageLoader;

import contract.MineContract;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Implements MineContract.View, so the presenter's callbacks (onMineBriefLoaded, onLoadFailed,
 * onUserStatsLoaded, onUserInfoLoaded, onLoadFinished) arrive here, and getLayoutId,
 * createPresenter and onViewReady override the base fragment's hooks.
 */
public class MineFragment2 extends BaseLazyFragment implements MineContract.View {
    @BindView(R.id.civ_fg_mine_photo)
    public CircleImageView civPhoto;
    @BindView(R.id.tv_fg_mine_name)
    public TextView tvName;
    @BindView(R.id.tv_fg_mine_verify_status)
    public TextView tvVerifyStatus;
    @BindView(R.id.iv_fg_mine_real_verify)
    public ImageView ivFgMineRealVerify;
    @BindView(R.id.ll_fg_mine_verify_container)
    public LinearLayout llVerifyContainer;
    @BindView(R.id.tv_fg_mine_wechat_status)
    public TextView tvFgMineWechatStatus;
    @BindView(R.id.ll_fg_mine_wechat)
    public LinearLayout llFgMineWechat;
    @BindView(R.id.tv_fg_mine_share_status) // 分享码
    public TextView tvFgMineShareStatus;
    @BindView(R.id.ll_fg_mine_share)
    public LinearLayout ll_fg_mine_share;
    @BindView(R.id.ll_fg_mine_add_code)
    public LinearLayout llAddShareCode;
    @BindView(R.id.tv_fg_mine_visitor_count)
    public TextView tvFgMineVisitorCount;
    @BindView(R.id.tv_fg_mine_visitor_new_count)
    public TextView tvFgMineVisitorNewCount;
    @BindView(R.id.tv_fg_mine_visitor_count_female)
    public TextView tvFgMineVisitorCountFemale;
    @BindView(R.id.tv_fg_mine_visitor_new_count_female)
    public TextView tvFgMineVisitorNewCountFemale;
    @BindView(R.id.iv_fg_mine_quick_bottom_bg)
    public ImageView ivFgMineQuickBottomBg;
    @BindView(R.id.iv_fg_mine_quick_anim_img)
    public ImageView ivQuickRecmAnim;
    @BindView(R.id.iv_fg_mine_quick_flash)
    public ImageView ivFgMineQuickFlash;
    @BindView(R.id.tv_fg_mine_quick_desc)
    public TextView tvQuickRecmDesc;
    @BindView(R.id.tv_fg_mine_quick_doing)
    public TextView tvQuickRecmDoing;
    @BindView(R.id.tv_fg_mine_quick_percent)
    public TextView tvQuickRecmPercent;
    @BindView(R.id.tv_fg_mine_quick_btn)
    public TextView tvQuickRecmBtn;

    @BindView(R.id.tv_fg_mine_photo_layer)
    public TextView tvPhotoLayer;
    @BindView(R.id.civ_fg_mine_photo_layer)
    public CircleImageView civPhotoLayer;
    @BindView(R.id.card_fg_mine_quick_recm)
    public CardView cdvQuickRecm;
    @BindView(R.id.ll_fg_mine_settings_container)
    public LinearLayout llSettingsContainer;
    @BindView(R.id.iv_fg_mine_vip)
    public ImageView ivFgMineVip;
    @BindView(R.id.tv_women_content)
    public TextView tv_women_content;
    @BindView(R.id.ctl_fg_mine_visitor_container)
    public ConstraintLayout ctlFgMineVisitorContainer;
    @BindView(R.id.ctl_fg_mine_visitor_container_female)
    public ConstraintLayout ctlFgMineVisitorContainerFemale;
    @BindView(R.id.iv_fg_mine_vip_sign)
    public ImageView ivFgMineVipSign;
    @BindView(R.id.tv_fg_mine_vip_des)
    public TextView tvFgMineVipDes;
    @BindView(R.id.iv_fg_mine_visitor_img)
    public ImageView ivFgMineVisitorImg;
    @BindView(R.id.tv_fg_mine_open_vip)
    public TextView tvFgMineOpenVip;
    @BindView(R.id.flipper_fg_mine_visitor_tip_off)
    public ViewFlipper flipperTipOff;
    @BindView(R.id.rl_women_content)
    public RelativeLayout rl_women_content;
    @BindView(R.id.rl_fg_mine_vip) // 我的VIP
    public RelativeLayout rlFgMineVip;
    /**
     * Shortcut slot index 0; bindShortcut sets its icon, label and click handler from the first
     * entry of the summary's shortcut list.
     */
    @BindView(R.id.tv_fg_mine_myhomepage)
    public TextView tvFgMineMyhomepage;

    /**
     * Shortcut slot index 1, declared as a TextView; bindShortcut sets its icon, label and click
     * handler from the second shortcut entry.
     */
    @BindView(R.id.ctl_fg_mine_medal_container)
    public TextView llMedalContainer;
    @BindView(R.id.tv_fg_mine_medal_state)
    public TextView tvMedalStatus;

    /**
     * Shortcut slot index 2; resetVisitorViews and onMineBriefLoaded both change its visibility.
     */
    @BindView(R.id.ll_fg_mine_gift_container)
    public TextView viewGiftContainer;
    /**
     * Shortcut slot index 3; after the shortcut count is applied, the VIP-audit check in
     * onMineBriefLoaded sets its visibility again.
     */
    @BindView(R.id.ll_fg_mine_wallet_container)
    public TextView llWalletContainer;
    @BindView(R.id.tv_fg_mine_coupon)
    public TextView tvCounpon;
    @BindView(R.id.ll_fg_mine_editing_materials) //  完善资料
    public LinearLayout llMineEditingMaterials;
    @BindView(R.id.tv_fg_mine_editing_materials_content) //  完善资料-数值
    public TextView tvMineEditingMaterialsContent;
    @BindView(R.id.srf_fg_mine_parent) //  下拉刷新
    public SmartRefreshLayout refreshLayout;

    /**
     * Taken from the application's appServices in onViewReady; its pay-params LiveData feeds
     * refreshOnVipPurchase.
     */
    private PurchaseViewModel viewModel;
    /**
     * Holds the last non-null summary and stays null until the first successful load; the
     * edit-info, wallet, home-page, medal and VIP openers do nothing while it is null.
     */
    private MineBriefBean mineBrief;
    private String pendingKey;

    /**
     * Set by createPresenter; refreshPresenter checks it for null, but onRefreshRequested and
     * onActivityResult use it directly.
     */
    private MineContract.Presenter presenter;
    private Uri photoUri;
    private int maxShortcutCount = 5;

    private boolean hasLoaded;
    /**
     * Set in onViewReady so the first onResume after the view is created reloads the summary (only
     * when logged in), then it is cleared; later resumes reload only when the host tab position is
     * 3.
     */
    private boolean shouldRefreshOnResume;
    // 0：无需处理， 1：我的主页， 2：编辑资料， 3：我的特权， 4：视屏认证，
    // 5：我的奖章/兑换中心，
    // 13:我的列表，18：我的钱包 19:增粉宝
    private int pendingAction = 0;

    private void applyUserStats(Map<String, String>kvs) { }

    /**
     * PURPOSE: 客服邮箱
     */
    private void showServiceEmailPopup() {
        UpAndDownPop popup = new UpAndDownPop(getActivity());
        popup.setTitle(getString(R.string.customer_service_email));
        popup.setContent(getResources().getString(R.string.service_email_id));
        popup.setConsentText(getString(R.string.ensure));
        popup.showPopupWindow();
        // The listener is attached after showPopupWindow; consent closes the popup, and cancel
        // takes no action here.
        popup.setListener(new UpAndDownPop.ButtonListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConsent() {
                popup.dismiss();
            }
        });
    }

    /**
     * pendingAction is cleared even when mineBrief is null, so a queued edit request is dropped
     * rather than retried on a later load.
     */
    private void openEditInfo() {
        if (mineBrief != null) EditInfoActivity.start(getActivity());
        pendingAction = 0;
    }

    private void openLoatheActivity(){ startActivity(new Intent(getActivity(), LoatheActivity.class)); }

    /**
     * Unlike the other openers, this one leaves pendingAction alone; when it is reached through
     * dispatchPendingAction, the reset after the switch clears the code instead.
     */
    private void openWallet(){
        if (mineBrief != null) startActivity(new Intent(getActivity(), WalletActivity.class));
    }

    private void openProps(){ startActivity(new Intent(getActivity(), PropsActivity.class)); }

    private void openUserGift(){ startActivity(new Intent(getActivity(), UserGiftActivity.class)); }

    /**
     * Needs a loaded summary; the pending code is cleared either way.
     */
    private void openMyHomePage(){
        if (mineBrief != null) UserHomeMePinActivity.start(getActivity());
        pendingAction = 0;
    }

    /**
     * Opens through the base class's launchActivity instead of startActivity, and only once a
     * summary has been loaded.
     */
    private void openMyMedal(){
        if (mineBrief != null) launchActivity(MyMedalActivity.class);
        pendingAction = 0;
    }

    private void openMyVip(){
        if (mineBrief != null) startActivity(new Intent(getActivity(), MyVipActivity.class));
        pendingAction = 0;
    }

    /**
     * Has no mineBrief check, so the verification screen opens even before the first summary
     * arrives.
     */
    private void openVideoVerify(){
        startActivity(new Intent(getActivity(), VideoVerifyActivity.class));
        pendingAction = 0;
    }

    /**
     * Reloads the summary only when productType is exactly "VIP" or "CLUBMEMBER"; TextUtils.equals
     * returns false for null against text, so a map without that key never triggers a reload. For
     * example, a "CLUBMEMBER" purchase reloads, while any other product type is ignored.
     */
    private void refreshOnVipPurchase(HashMap kvs) {
        if (TextUtils.equals((CharSequence)kvs.get("productType"), "VIP") ||
                TextUtils.equals((CharSequence)kvs.get("productType"), "CLUBMEMBER")) {
            refreshPresenter();
        }
    }

    /**
     * Pull-to-refresh entry; the spinner is stopped later by onMineBriefLoaded or onLoadFailed,
     * not here.
     */
    private void onRefreshRequested(RefreshLayout layout) { presenter.loadMineBrief(); }

    /**
     * Each of the five shortcut targets (verify, props, wallet, home page, medal) has four of
     * these View.OnClickListener adapters, one per slot, and bindShortcut assigns the one matching
     * the slot index; all four of a group call the same opener.
     */
    private void onVerifyCardClick(android.view.View v) { openVideoVerify(); }

    private void onVerifyLinkClick(android.view.View v) { openVideoVerify(); }

    private void onVerifyBannerClick(android.view.View v) { openVideoVerify(); }

    private void onVerifyRowClick(android.view.View v) { openVideoVerify(); }

    private void onPropsCardClick(android.view.View v) { openProps(); }

    private void onPropsLinkClick(android.view.View v) { openProps(); }

    private void onPropsBannerClick(android.view.View v) { openProps(); }

    private void onPropsRowClick(android.view.View v) { openProps(); }

    private void onWalletCardClick(android.view.View v) { openWallet(); }

    private void onWalletLinkClick(android.view.View v) { openWallet(); }

    private void onHomepageCardClick(android.view.View v) { openMyHomePage(); }

    private void onWalletBannerClick(android.view.View v) { openWallet(); }

    private void onWalletRowClick(android.view.View v) { openWallet(); }

    private void onHomepageLinkClick(android.view.View v) { openMyHomePage(); }

    private void onHomepageBannerClick(android.view.View v) { openMyHomePage(); }

    private void onHomepageRowClick(android.view.View v) { openMyHomePage(); }

    private void onMedalCardClick(android.view.View v) { openMyMedal(); }

    private void onMedalLinkClick(android.view.View v) { openMyMedal(); }

    private void onMedalBannerClick(android.view.View v) { openMyMedal(); }

    private void onMedalRowClick(android.view.View v) { openMyMedal(); }

    /**
     * Stores the code that dispatchPendingAction acts on after the next summary load, then opens
     * login with request code 104, which onActivityResult checks for.
     */
    private void requireLogin(int pending) {
        pendingAction = pending;
        // 104：登录请求码
        startActivityForResult(new Intent(getActivity(), SplashLoginActivity.class), 104);
    }

    /**
     * Puts a top icon and label on one of the four shortcut slots chosen by position 0 to 3; any
     * other position changes nothing. Only the props-mall label turns the text red.
     */
    private void setShortcutItem(int resId, String text, int position) {
        Drawable drawable = getActivity().getResources().getDrawable(resId);
        // setCompoundDrawables draws using the bounds already on the drawable, so they are set to
        // its minimum size first; without this the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (position == 0) {
            tvFgMineMyhomepage.setCompoundDrawables(null, drawable, null, null);
            tvFgMineMyhomepage.setText(text);
            if (getString(R.string.props_mall).equals(text)) {
                tvFgMineMyhomepage.setTextColor(getResources().getColor(R.color.text_red));
            }
        } else if (position == 1) {
            llMedalContainer.setCompoundDrawables(null, drawable, null, null);
            llMedalContainer.setText(text);
            if (getString(R.string.props_mall).equals(text)) {
                llMedalContainer.setTextColor(getResources().getColor(R.color.text_red));
            }
        } else if (position == 2) {
            viewGiftContainer.setCompoundDrawables(null, drawable, null, null);
            viewGiftContainer.setText(text);
            if (getString(R.string.props_mall).equals(text)) {
                viewGiftContainer.setTextColor(getResources().getColor(R.color.text_red));
            }
        } else if (position == 3) {
            llWalletContainer.setCompoundDrawables(null, drawable, null, null);
            llWalletContainer.setText(text);
            if (getString(R.string.props_mall).equals(text)) {
                llWalletContainer.setTextColor(getResources().getColor(R.color.text_red));
            }
        }
    }

    /**
     * Runs at the end of every onMineBriefLoaded, even for a null summary, so a stored code fires
     * on the next completed load whatever started it. Example: a logged-out tap on edit info calls
     * requireLogin(2); login returns OK, onActivityResult reloads, onMineBriefLoaded runs, and
     * case 2 opens edit info. Codes with no case here (0, 12) are just cleared.
     */
    private void dispatchPendingAction() {
        if (pendingAction != 0) {
            switch (pendingAction) {
                case 1: // 我的主页
                    openMyHomePage();
                    break;
                case 2: // 编辑资料
                    openEditInfo();
                    break;
                case 3: // 我的VIP
                    openMyVip();
                    break;
                case 4: // 视频认证
                    openVideoVerify();
                    break;
                case 5: // 我的勋章
                    openMyMedal();
                    break;
                case 13: // 我的列表
                    openLoatheActivity();
                    break;
                case 18: // 我的钱包
                    openWallet();
                    break;
                case 19: // 增粉宝
                    openUserGift();
                    break;
            }
            // Cleared after the switch so each stored code is acted on at most once.
            pendingAction = 0;
        }
    }

    /**
     * Configures pull-down refresh only; load-more is disabled, and the listener sends each pull
     * to onRefreshRequested.
     */
    private void initRefreshLayout() {
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setAccentColor(ContextCompat.getColor(getActivity(), R.color.black33));
        classicsHeader.setPrimaryColor(ContextCompat.getColor(getActivity(), R.color.white));
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
    }

    /**
     * Maps the shortcut key at the given index to an icon, label and click handler for the slot of
     * the same index. Example: ["MINE_POCKET", "PERSONAL_HOMEPAGE"] puts the wallet in slot 0 and
     * the home page in slot 1. A key matching none of the five branches leaves the slot's existing
     * text, icon and listener unchanged.
     */
    private void bindShortcut(List<String> mineShortCutList, int index) {
        if ("PERSONAL_HOMEPAGE".equals(mineShortCutList.get(index))) {
            setShortcutItem(R.mipmap.icon_myhome, getString(R.string.my_home_page), index);
            switch (index) {
                case 0:
                    tvFgMineMyhomepage.setOnClickListener(this::onHomepageCardClick);
                    break;
                case 1:
                    llMedalContainer.setOnClickListener(this::onHomepageLinkClick);
                    break;
                case 2:
                    viewGiftContainer.setOnClickListener(this::onHomepageBannerClick);
                    break;
                case 3:
                    llWalletContainer.setOnClickListener(this::onHomepageRowClick);
                    break;
            }
        } else if ("MINE_TOPIC".equals(mineShortCutList.get(index))) {
            setShortcutItem(R.mipmap.icon_my_moment, getString(R.string.my_medal), index);
            switch (index) {
                case 0:
                    tvFgMineMyhomepage.setOnClickListener(this::onMedalCardClick);
                    break;
                case 1:
                    llMedalContainer.setOnClickListener(this::onMedalLinkClick);
                    break;
                case 2:
                    viewGiftContainer.setOnClickListener(this::onMedalBannerClick);
                    break;
                case 3:
                    llWalletContainer.setOnClickListener(this::onMedalRowClick);
                    break;
            }
        } else if ("AUTH_CENTER".equals(mineShortCutList.get(index))) {
            setShortcutItem(R.mipmap.icon_video, getString(R.string.verify_center), index);
            switch (index) {
                case 0:
                    tvFgMineMyhomepage.setOnClickListener(this::onVerifyCardClick);
                    break;
                case 1:
                    llMedalContainer.setOnClickListener(this::onVerifyLinkClick);
                    break;
                case 2:
                    viewGiftContainer.setOnClickListener(this::onVerifyBannerClick);
                    break;
                case 3:
                    llWalletContainer.setOnClickListener(this::onVerifyRowClick);
                    break;
            }
        } else if ("PROPS_STORE".equals(mineShortCutList.get(index))) {
            setShortcutItem(R.mipmap.icon_mine_props, getString(R.string.props_mall), index);
            switch (index) {
                case 0:
                    tvFgMineMyhomepage.setOnClickListener(this::onPropsCardClick);
                    break;
                case 1:
                    llMedalContainer.setOnClickListener(this::onPropsLinkClick);
                    break;
                case 2:
                    viewGiftContainer.setOnClickListener(this::onPropsBannerClick);
                    break;
                case 3:
                    llWalletContainer.setOnClickListener(this::onPropsRowClick);
                    break;
            }
        } else if ("MINE_POCKET".equals(mineShortCutList.get(index))) {
            setShortcutItem(R.mipmap.icon_wallet, getString(R.string.my_wallet), index);
            switch (index) {
                case 0:
                    tvFgMineMyhomepage.setOnClickListener(this::onWalletCardClick);
                    break;
                case 1:
                    llMedalContainer.setOnClickListener(this::onWalletLinkClick);
                    break;
                case 2:
                    viewGiftContainer.setOnClickListener(this::onWalletBannerClick);
                    break;
                case 3:
                    llWalletContainer.setOnClickListener(this::onWalletRowClick);
                    break;
            }
        }
    }

    /**
     * Called once from onViewReady to set the initial state of the visitor-area views and the
     * flipper animations.
     */
    private void resetVisitorViews() {
        tvPhotoLayer.setText("");
        civPhotoLayer.setVisibility(android.view.View.INVISIBLE);
        cdvQuickRecm.setVisibility(android.view.View.GONE);
        // Slot 2 is hidden while the app reports VIP online audit; onMineBriefLoaded later sets
        // its visibility again from the shortcut count.
        viewGiftContainer.setVisibility(MyApplication.isVipOnlineAudit() ? android.view.View.GONE : android.view.View.VISIBLE);
        flipperTipOff.setInAnimation(getContext(), R.anim.anim_marquee_in);
        flipperTipOff.setOutAnimation(getContext(), R.anim.anim_marquee_out);
    }

    @Override
    public void onUserStatsLoaded(Map<String, String> kvs) {
        // A null map is ignored.
        if (kvs != null) applyUserStats(kvs);
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean user) {
    }

    @Override
    public void onMineBriefLoaded(MineBriefBean mineBrief) {
        // Only a load started by pull-to-refresh leaves the layout refreshing, so loads started by
        // resume, login or purchase do not touch the spinner.
        if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh();
        if (mineBrief != null) {
            this.mineBrief = mineBrief;
            // 我的快捷列表
            List<String> mineShortCutList = mineBrief.getMineShortCutList();
            // Shows as many slots as there are entries, up to four; a list of four or more goes to
            // the last branch, so with six entries only indices 0 to 3 are bound. An empty list
            // leaves the slots as they were.
            int shortcutCount = mineShortCutList.size();
            if (mineShortCutList.size() != 0) {
                if (shortcutCount == 1) {
                    tvFgMineMyhomepage.setVisibility(android.view.View.VISIBLE);
                    llMedalContainer.setVisibility(android.view.View.GONE);
                    viewGiftContainer.setVisibility(android.view.View.GONE);
                    llWalletContainer.setVisibility(android.view.View.GONE);
                    bindShortcut(mineShortCutList, 0);
                } else if (shortcutCount == 2) {
                    tvFgMineMyhomepage.setVisibility(android.view.View.VISIBLE);
                    llMedalContainer.setVisibility(android.view.View.VISIBLE);
                    viewGiftContainer.setVisibility(android.view.View.GONE);
                    llWalletContainer.setVisibility(android.view.View.GONE);
                    bindShortcut(mineShortCutList, 0);
                    bindShortcut(mineShortCutList, 1);
                } else if (shortcutCount == 3) {
                    tvFgMineMyhomepage.setVisibility(android.view.View.VISIBLE);
                    llMedalContainer.setVisibility(android.view.View.VISIBLE);
                    viewGiftContainer.setVisibility(android.view.View.VISIBLE);
                    llWalletContainer.setVisibility(android.view.View.GONE);
                    bindShortcut(mineShortCutList, 0);
                    bindShortcut(mineShortCutList, 1);
                    bindShortcut(mineShortCutList, 2);
                } else {
                    tvFgMineMyhomepage.setVisibility(android.view.View.VISIBLE);
                    llMedalContainer.setVisibility(android.view.View.VISIBLE);
                    viewGiftContainer.setVisibility(android.view.View.VISIBLE);
                    llWalletContainer.setVisibility(android.view.View.VISIBLE);
                    bindShortcut(mineShortCutList, 0);
                    bindShortcut(mineShortCutList, 1);
                    bindShortcut(mineShortCutList, 2);
                    bindShortcut(mineShortCutList, 3);
                }
            }
            // 是否显示 我的VIP
            if (MyApplication.isVipOnlineAudit()) {
                rlFgMineVip.setVisibility(android.view.View.GONE);
                llWalletContainer.setVisibility(android.view.View.GONE);
            } else {
                rlFgMineVip.setVisibility(android.view.View.VISIBLE);
                llWalletContainer.setVisibility(android.view.View.VISIBLE);
            }
            // GIF加载
            String headGif = mineBrief.getAvatarGif();
            // An empty GIF URL leaves the current avatar. Otherwise the GIF is loaded into the
            // avatar, preloaded through ImageLoadUtils, and saved under key_login_head.
            if (!TextUtils.isEmpty(headGif)) {
                ArrayList<String> mCacheGifList = new ArrayList<>();
                mCacheGifList.add(headGif);
                ImageLoader.with(this).load(headGif).dontAnimate().into(civPhoto);
                ImageLoadUtils.preloadImages(Utils.getApp(), mCacheGifList);
                PrefsManager.getInstance().put("key_login_head", headGif);
            }
            // 昵称
            String name = mineBrief.getNickName();
            tvName.setText(name);
            // 完善资料
            String editInfoInt = String.valueOf(mineBrief.getIntegrity());
            // The integrity value is turned into text, passed through StringFormat.format, and
            // inserted into the data_x template.
            tvMineEditingMaterialsContent.setText(getString(R.string.data_x, StringFormat.format(editInfoInt,"")));
            // 视频认证
            String videoVerify = mineBrief.getRealPersonStatus();
            // The raw status is stored in preferences before the comparison, even when it is null.
            PrefsManager.getInstance().put("key_login_user_video_status", videoVerify);
            String[] videoVerifys = getResources().getStringArray(R.array.VideoVerifyStatus);
            // Only the third clause decides the result, because entries [0] and [1] also differ
            // from [2]. The badge therefore shows only when the status equals entry [2] of
            // VideoVerifyStatus; a status equal to [0], a null status, or any other value hides
            // it.
            if (TextUtils.equals(videoVerify, videoVerifys[0])
                    || TextUtils.equals(videoVerify, videoVerifys[1])
                    || !TextUtils.equals(videoVerify, videoVerifys[2])) {
                // 未上传、审核中或审核不通过
                ivFgMineRealVerify.setVisibility(android.view.View.GONE);
            } else {
                // 审核通过
                ivFgMineRealVerify.setVisibility(android.view.View.VISIBLE);
                ivFgMineRealVerify.setImageResource(R.mipmap.icon_real_verify_small);
            }
        }
        // Runs outside the null check, so a pending code is dispatched and cleared even when the
        // summary is null.
        dispatchPendingAction();
    }

    @Override
    public void onLoadFailed(Throwable t) {
        // finishRefresh(false) ends the spinner as a failed refresh. Clearing pendingAction means
        // a failed load after login opens nothing later.
        if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh(false); // 关闭下拉刷新
        pendingAction = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine2;
    }

    @OnClick(R.id.civ_fg_mine_photo)
    public void doViewBigImage(android.view.View view) {
    }

    /**
     * 我的视频認證
     */
    @OnClick({R.id.ll_fg_mine_verify_container, R.id.iv_fg_mine_real_verify})
    public void doVerifyId(android.view.View view) {
        // If logged out, code 4 is stored, so after login the verification screen opens.
        if (MyApplication.isLoggedIn()) {
            openVideoVerify();
        } else requireLogin(4);
    }

    /**
     * 我的微信：未登录时先登录
     */
    @OnClick(R.id.ll_fg_mine_wechat)
    public void doMyweChat(android.view.View view) {
        // A logged-in tap does nothing here. A logged-out tap stores code 4, so after login it is
        // the video-verification screen that opens.
        if (!MyApplication.isLoggedIn()) requireLogin(4);
    }

    /**
     * 我的分享碼：未登录时先登录
     */
    @OnClick(R.id.ll_fg_mine_share)
    public void doMyShare() {
        // Same as the WeChat row: only logged-out taps act, and they store code 4, which opens
        // video verification after login.
        if (!MyApplication.isLoggedIn()) requireLogin(4);
    }

    /**
     * 最近访客
     */
    @OnClick(R.id.ctl_fg_mine_visitor_container)
    public void doViewVisitors(android.view.View view) {
        // Switches the host's message tab to index 1 only when the host is MainActivity. The
        // logged-out path stores code 0, so after login the summary reloads and nothing else
        // opens.
        if (MyApplication.isLoggedIn()) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).selectMessageTab(1, true);
            }
        } else requireLogin(0);
    }

    /**
     * 最近访客-女
     */
    @OnClick(R.id.ctl_fg_mine_visitor_container_female)
    public void doViewVisitorsFemale(android.view.View view) {
        if (MyApplication.isLoggedIn()) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).selectMessageTab(1, true);
            }
        } else requireLogin(0);
    }

    /**
     * 个人资料
     */
    @OnClick({R.id.iv_fg_mine_edit_data,
            R.id.ll_fg_mine_editing_materials, // 完善资料
            R.id.rl_data,
            R.id.cl_parent,
            R.id.civ_fg_mine_photo})
    public void editMyInfo(android.view.View view) {
        // Several views share this handler; logged-out taps store code 2, so edit info opens after
        // login.
        if (MyApplication.isLoggedIn()) {
            openEditInfo();
        } else requireLogin(2);
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.ll_fg_mine_quick_recm_container)
    public void doContactCustomService(android.view.View view) {
        // Code 12 has no case in dispatchPendingAction, so after login the summary reloads but the
        // email popup is not shown.
        if (MyApplication.isLoggedIn()) {
            showServiceEmailPopup();
        } else requireLogin(12);
    }

    /**
     * 系统设置
     */
    @OnClick(R.id.ll_fg_mine_settings_container)
    public void doViewSettings(android.view.View view) {
        // Settings opens without a login check.
        launchActivity(SettingsActivity.class);
    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * PURPOSE: 重新加载我的页面数据
     */
    public void refreshPresenter() { if (presenter != null) presenter.loadMineBrief(); }

    /**
     * PURPOSE: 登录回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the login request (104) with RESULT_OK; pendingAction is then handled
        // when onMineBriefLoaded runs. Other results leave the stored code in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            presenter.loadMineBrief();
        }
    }

    /**
     * PURPOSE: 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because the view-bound field may not be set when the fragment is destroyed.
        if (flipperTipOff != null) flipperTipOff.stopFlipping();
    }

    /**
     * PURPOSE: fragment可见
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible through show/hide, not when it is hidden.
        if (!hidden) refreshPresenter();
    }

    /**
     * PURPOSE: 页面可见时刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onViewReady reloads when the user is logged in and clears the
        // flag; later resumes reload only when the host MainActivity reports tab position 3.
        if (shouldRefreshOnResume) {
            if (MyApplication.isLoggedIn()) refreshPresenter();
            shouldRefreshOnResume = false;
        } else if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getTabPosition() == 3) {
                refreshPresenter();
            }
        }
    }

    @Override
    public void checkVisitorMode() {
        MyApplication.isVipOnlineAudit();
    }

    @Override
    public void createPresenter() {
        // Must run before any load, since onRefreshRequested and onActivityResult call the
        // presenter directly.
        presenter = new MinePresenter(this);
    }

    @Override
    public void onViewReady(android.view.View view) {
        // Starts each new view with no pending action and arms the first-resume reload before
        // setting up the refresh header and visitor views.
        pendingAction = 0;
        shouldRefreshOnResume = true;
        hasLoaded = true;
        initRefreshLayout();
        resetVisitorViews();

        // Casts the application to MyApplication to reach the shared purchase ViewModel. The
        // observer is tied to the view lifecycle, so purchases only trigger reloads while this
        // view exists.
        viewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        viewModel.getPayParamsLiveData().observe(this.
                getViewLifecycleOwner(),this::refreshOnVipPurchase);
    }
}
