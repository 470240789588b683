/*
 * Drives the settings screen. It hides the rows that are not offered, restores the flash-chat
 * switch from preferences, and routes each row tap to a web page, another screen, a network call
 * or a logout. The view fields are filled by SettingsActivity_ViewBinding, so every method here
 * expects them to be bound. Network calls run on the io scheduler and deliver on the main thread.
 * From there the results go to applyShareInfo, handleRoamProduct or VersionCheckObserver. Apart
 * from views, the only state kept is versionObserver, which onDestroy cancels.
 */
package com.galbelix.catcheye.ui.mine.activity;

import com.blankj.utilcode.util.Utils;
import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.AppUpdateBean;
import com.galbelix.catcheye.model.RoamProductBean;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.ui.web.WebViewActivity;
import com.galbelix.catcheye.widget.popup.AppUpdatePop;

import collection.MapUtils;

import java.util.HashMap;
import java.util.Map;

import install.ApkInstaller;
import update.DownloadManager;

import observer.ResultObserver;

import okhttp3.RequestBody;

import rg.MarketUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.api.ApiClient;

import common.ActivityStack;
import loading.LoadingDialog;

public class SettingsActivity extends BaseCustomActivity {

    @BindView(R.id.tv_act_set_wallet)//我的钱包
    public TextView tvWallet;

    @BindView(R.id.tv_act_set_recommend)//推荐我
    public TextView tvRecommend;
    @BindView(R.id.tv_act_set_roam)//高级漫游
    public TextView tvSuperRoam;
    @BindView(R.id.view_act_set_002)
    public View viewDivide02;

    @BindView(R.id.tv_act_set_clear_cache)//清除缓存
    public TextView tvClearCache;
    @BindView(R.id.tv_act_set_cache_size)//缓存大小
    public TextView tvCacheSize;
    @BindView(R.id.pbar_act_set_update_cache)//更新进度
    public ProgressBar pbarCache;
    @BindView(R.id.tv_act_set_version)//检测更新
    public TextView tvViewVersion;
    @BindView(R.id.tv_act_set_ver_num)//版本号
    public TextView tvVerNum;
    @BindView(R.id.tv_act_set_badge)//提示版本更新的角标
    public TextView tvVersionHint;
    @BindView(R.id.pbar_act_set_update_ver)//检测版本的进度
    public ProgressBar pbarVersoin;

    @BindView(R.id.tv_act_set_logout)//退出登录
    public TextView tvLogout;
    @BindView(R.id.tv_act_set_user_agreement)//用户服务协议
    public TextView tvUserAgreement;
    @BindView(R.id.tv_act_set_privacy_agreement)//隐私权政策
    public TextView tvPrivacyAgreement;

    /**
     * The label and the switch both control the flash-chat preference. Tapping the label toggles
     * the switch, so either path ends in checkChange.
     */
    @BindView(R.id.tv_act_set_flash_chat)
    public TextView tvFlashChatHint;
    @BindView(R.id.switch_act_set_flash_chat)
    public Switch mSwitch;

    @BindView(R.id.tv_act_set_more)//vip特权区域更多
    public TextView tvVipMore;

    /**
     * Replaced on each startVersionCheck call, so onDestroy can cancel only the most recent check.
     */
    private VersionCheckObserver versionObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Sets up the title bar, row visibility and agreement labels in that order. It reads the bound
     * view fields, so binding must already have happened.
     */
    @Override
    public void initView() {
        initTitleBar();
        initViews();
        initAgreements();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Runs for every change of the switch state, including setChecked calls from initViews and
     * doSwitchFlash that change it. The key must match the one initViews reads.
     */
    @OnCheckedChanged(R.id.switch_act_set_flash_chat)
    public void checkChange(CompoundButton button, boolean isChecked){
        PrefsManager.getInstance().putBoolean("key_flash_chat_switch_tag", isChecked);
    }

    @OnClick(R.id.tv_act_set_wallet)
    public void doViewMyWallet(View view){
    }

    /**
     * Account and session ids are added only when stored and non-empty, so a logged-out user sends
     * just the keys field. The loading dialog is dismissed in both onNext and onError; onComplete
     * does nothing.
     */
    @OnClick(R.id.tv_act_set_recommend)
    public void recommendFirend(View view){
        LoadingDialog.show(this);
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        // Joins the four names into sharetitle,sharephrase,shareicon,shareurl. applyShareInfo
        // later reads the reply map with these same names.
        String keys = "sharetitle," +   "sharephrase" + ","+ "shareicon" + ","+ "shareurl";
        params.put("keys",keys);

        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getShareInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<Map<String,String>>>() {
                    @Override
                    public void onNext(ResultResponse<Map<String,String>> response) {
                        LoadingDialog.dismiss();
                        Map<String,String> shareInfo = response.data;
                        handleShareInfo(SettingsActivity.this,shareInfo);
                    }
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e,false);
                    }
                });

    }
    /**
     * Static bridge that lets the anonymous observer hand the reply to the instance method; it
     * only forwards.
     */
    public static void handleShareInfo(SettingsActivity activity,Map<String,String> shareInfo) {
        activity.applyShareInfo(shareInfo);
    }

    /**
     * A null map, such as a reply with no data, does nothing. The share text is the phrase and the
     * url joined by one space. For example, phrase "Try it" and url u give "Try it u", and a
     * missing entry appears as the word null.
     */
    private void applyShareInfo(Map<String,String> shareInfo){
        if(shareInfo != null){
            String title = shareInfo.get("sharetitle");
            String phrase = shareInfo.get("sharephrase");
            String iconUrl = shareInfo.get("shareicon");
            String url= shareInfo.get("shareurl");
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, phrase + " " + url);
            // createChooser shows a picker with the title as its heading, rather than going
            // straight to a default share target.
            startActivity(Intent.createChooser(send, title));
        }
    }

    /**
     * The label and its icon both open the same fixed terms page.
     */
    @OnClick({R.id.tv_act_set_user_agreement,R.id.iv_act_set_user_agreement_icon})
    public void doViewUserAgreement(View view){
        WebViewActivity.start(this,"https://c.example-site.example/nfop/service_app/index.htm");
    }

    @OnClick({R.id.tv_act_set_privacy_agreement,R.id.iv_act_set_privacy_agreement_icon})
    public void doViewPrivacyAgreement(View view){
        // getChannel must not return null, since equals is called on its result.
        String channel = ((MyApplication) Utils.getApp()).getChannel();
        String url;
        // One install channel gets its own privacy page; every other channel gets the shared page.
        if (channel.equals("goo_meizu")) {
            url = "https://img.example-cdn.example/nfop/privacy_goo_meizu/index.htm";
        } else {
            url = "https://c.example-site.example/nfop/privacy_app/index.htm";
        }

        WebViewActivity.start(this, url);
    }

    /**
     * Flips the switch. The state change then fires checkChange, which saves the new value, so a
     * label tap and a direct toggle end the same way.
     */
    @OnClick(R.id.tv_act_set_flash_chat)
    public void doSwitchFlash(View view){
        mSwitch.setChecked(mSwitch.isChecked() ? false : true);
    }

    /**
     * Stored login data is cleared before the login screen opens. That screen is started before
     * MainActivity and this activity finish, so a screen is still there when they close. The IM
     * service is logged out as well.
     */
    @OnClick(R.id.tv_act_set_logout)
    public void doLogout(View view){
        MyApplication.clearLoginData();
        startActivity(new Intent(this,SplashLoginActivity.class));
        ActivityStack.getInstance().finishActivity(MainActivity.class);
        NIMClient.getService(AuthService.class).logout();
        finish();
    }

    /**
     * The label and its icon both open UnLoginActivity; no login data is cleared here.
     */
    @OnClick({R.id.tv_act_set_logout_accound,R.id.iv_act_set_privacy_logout_accound})
    public void doLogoutAccount(View view){
        startActivity(new Intent(this,UnLoginActivity.class));
    }

    @OnClick(R.id.tv_act_set_praise)
    public void doPraise(View view){
        MarketUtils.openMarket(this, getPackageName(), null);
    }

    @OnClick(R.id.tv_act_set_feedback)
    public void doViewFeedBack(View view){
        openActivity(FeedBackActivity.class);
    }

    @OnClick(R.id.tv_act_set_blocked)
    public void doViewHadBlocked(View view){
        startActivity(new Intent(this,LoatheActivity.class));
    }

    /**
     * Logged-in users go to MyVipActivity; everyone else is sent to the login screen.
     */
    @OnClick(R.id.tv_act_set_more)
    public void doViewMyVip(View view){
        startActivity(MyApplication.isLoggedIn() ? new Intent(this, MyVipActivity.class) : new Intent(this, SplashLoginActivity.class));
    }

    /**
     * While an APK download is running, a toast is shown and no check starts. Otherwise the check
     * runs as manual, so the progress bar appears and the result is reported by popup or toast.
     */
    @OnClick(R.id.tv_act_set_version)
    public void doCheckVersion(View view){
        if (DownloadManager.getInstance().isDownloading()) {
            ToastUtils.showShort(R.string.apk_is_downloading);
            return;
        }
        startVersionCheck(true);
    }

    /**
     * Unlike recommendFirend, which passes false, errors here go to ExceptionUtils with its
     * default handling.
     */
    @OnClick(R.id.tv_act_set_roam)
    public void doBuySuperRoam(View view){
        LoadingDialog.show(this);
        ApiClient.getService().getRoamProduct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<RoamProductBean>>() {

                    @Override
                    public void onNext(ResultResponse<RoamProductBean> response) {
                        LoadingDialog.dismiss();
                        RoamProductBean roamProduct = response.data;
                        handleRoamResult(SettingsActivity.this, response.code, response.msg, roamProduct);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }
                });
    }

    /**
     * Static bridge from the observer to the instance method; it only forwards.
     */
    public static void handleRoamResult(SettingsActivity activity, int code, String message, RoamProductBean roamProduct) {
        activity.handleRoamProduct(code, message, roamProduct);
    }

    /**
     * The reply can arrive after the user has left, so nothing happens once the activity is
     * finishing or destroyed.
     */
    private void handleRoamProduct(int code, String message, RoamProductBean roamProduct) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Code 100 counts as success; any other code goes to serviceException with the server
        // message. On success, both the id and the sale price must be non-empty, or a server-error
        // toast is shown. For example, an id with an empty price falls through to the toast. When
        // both are present, the payment parameters are assembled and the method returns without
        // the toast.
        if (code == 100) {
            if (roamProduct != null) {
                String productId = roamProduct.getId();
                String price = roamProduct.getSalePrice();
                if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(price)) {
                    HashMap<String, String> params = MapUtils.of("productId", productId, "productType", "ROAMING");
                    params.put("payAmount", price);
                    params.put("payProductType", "ROAMING");
                    return;
                }
            }
            ToastUtils.showShort(R.string.server_error);
        } else {
            ExceptionUtils.serviceException(code, message);
        }
    }

    @Override
    public void initData() {
        tvVerNum.setText("1.6.1");
        // Reports the SETTING_PAGE action each time initData runs.
        SchemeRouter.reportAction("SETTING_PAGE");
    }

    /**
     * The back icon finishes the activity through onBackClick.
     */
    private void initTitleBar() {
        setTitleRes(R.string.settings);
        setLeftIcon(R.mipmap.ic_back_left_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Sets both labels in code, replacing whatever the layout holds, and hides the roam row as
     * initViews also does.
     */
    private void initAgreements() {
        tvUserAgreement.setText("Terms of Service");
        tvPrivacyAgreement.setText("Privacy Policy");
        MyApplication.isVipOnlineAudit();
        tvSuperRoam.setVisibility(View.GONE);
    }

    /**
     * Hides the cache, flash-chat, wallet, roam and VIP rows. The badge and the version progress
     * bar use INVISIBLE rather than GONE, so they keep their space and the row does not shift when
     * a version check shows them.
     */
    private void initViews() {
        viewDivide02.setVisibility(View.VISIBLE);
        tvClearCache.setVisibility(View.GONE);
        tvCacheSize.setVisibility(View.GONE);
        pbarCache.setVisibility(View.GONE);
        tvVersionHint.setVisibility(View.INVISIBLE);
        pbarVersoin.setVisibility(View.INVISIBLE);

        if(MyApplication.isMaleUser()){
            MyApplication.isVipOnlineAudit();
        }

        tvFlashChatHint.setVisibility(View.GONE);
        mSwitch.setVisibility(View.GONE);
        // The default true means a user who never touched the switch starts with it on. If
        // setChecked changes the state, checkChange runs and writes back the same value.
        boolean isFlashChat = PrefsManager.getInstance().getBoolean("key_flash_chat_switch_tag", true);
        mSwitch.setChecked(isFlashChat);


        boolean isVipOnlineAudit = MyApplication.isVipOnlineAudit();
        tvWallet.setVisibility(View.GONE);
        tvSuperRoam.setVisibility(View.GONE);
        if (!isVipOnlineAudit) {
            if (!MyApplication.isDebugBuild()) {
                MyApplication.isMaleUser();
            }
        }
        tvVipMore.setVisibility(View.GONE);
    }

    /**
     * showHint true is the manual path: the progress bar shows and the observer reports the
     * outcome to the user.
     */
    private void startVersionCheck(boolean showHint) {
        if (showHint) {
            pbarVersoin.setVisibility(View.VISIBLE);
        }
        versionObserver = new VersionCheckObserver(showHint);
        ApiClient.getService().checkVersion()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionObserver);
    }

    /**
     * Silent check that ignores errors. When an update is available, the popup is shown over
     * whichever activity is on top of the stack, which may not be this one.
     */
    private void checkAppUpdate(){
        ApiClient.getService().checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<AppUpdateBean>>() {
                    @Override
                    public void onNext(ResultResponse<AppUpdateBean> resultResponse) {
                        boolean availableUpdate = ApkInstaller.isUpdateAvailable(resultResponse.data);
                        if (availableUpdate) {
                            Activity topActivity = ActivityStack.getInstance().getTopActivity();
                            AppUpdatePop pop = new AppUpdatePop(topActivity);
                            pop.setUpdateInfo(resultResponse.data);
                            pop.showPopupWindow();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Cancels the most recent version-check observer, if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (versionObserver != null) {
            versionObserver.unsubscribe();
        }
    }

    /**
     * An inner class so it can reach the badge and progress views of this activity. isManualCheck
     * decides whether the user sees a popup or toast; the badge is updated either way.
     */
    public class VersionCheckObserver extends ResultObserver<ResultResponse<AppUpdateBean>> {

        private boolean isManualCheck;

        public VersionCheckObserver(boolean isManualCheck) {
            this.isManualCheck = isManualCheck;
        }

        public void unsubscribe() {
            cancel();
        }

        @Override
        public void onNext(ResultResponse<AppUpdateBean> resultResponse) {
            // The progress bar is hidden here and in onError, so it is cleared on both the success
            // and the failure path.
            pbarVersoin.setVisibility(View.INVISIBLE);
            AppUpdateBean update = resultResponse.data;
            boolean availableUpdate = ApkInstaller.isUpdateAvailable(update);
            if (availableUpdate) {
                tvVersionHint.setVisibility(View.VISIBLE);
                if (isManualCheck) {
                    // The popup is anchored to this activity, unlike checkAppUpdate, which uses
                    // the top activity.
                    AppUpdatePop pop = new AppUpdatePop(SettingsActivity.this);
                    pop.setUpdateInfo(update);
                    pop.showPopupWindow();
                }
            } else {
                tvVersionHint.setVisibility(View.INVISIBLE);
                if (isManualCheck) {
                    ToastUtils.showShort(R.string.newest_app_desc);
                }
            }
        }

        @Override
        public void onComplete() {

        }

        /**
         * Errors only clear the progress bar; no message is shown, even for a manual check.
         */
        @Override
        public void onError(Throwable t) {
            pbarVersoin.setVisibility(View.INVISIBLE);
        }
    }
}
