/*
 * Runs the entry login screen: it reads the device IMEI where the API level allows, posts device
 * details to the splash endpoint, and uses the reply to choose which of the Google, Facebook and
 * phone buttons appear and how high each sits. Google and Facebook clicks may first ask for
 * location permission, then start the provider's sign-in; the returned token goes to the matching
 * backend login call, whose success writes session fields to PrefsManager and moves on to the main
 * or registration screens. The phone button opens LoginActivity, after an agreement dialog in
 * audit mode. splashDisposables holds splash requests and their scheduled retries until onDestroy
 * disposes them.
 */
package com.galbelix.catcheye.ui.splash.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.bumptech.glide.Glide;
import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;


import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.RegisterInfoHolder;
import com.galbelix.catcheye.model.SplashResult;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.account.activity.CreatAccountIdActivity;
import com.galbelix.catcheye.ui.account.activity.LoginActivity;
import com.galbelix.catcheye.ui.account.activity.SexAgeAndNameActivity;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import common.DisplayUtils;
import com.galbelix.catcheye.ui.web.WebViewActivity;
import com.galbelix.catcheye.widget.popup.AgreeMentDialog;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import video.VideoChatConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import click.ClickFilter;

import okhttp3.RequestBody;

import app.avatar.AppKeys;


import common.ActivityStack;
import utils.BoolParser;
import loading.LoadingDialog;
import util.PermissionUtils;

import app.api.ApiClient;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import device.DeviceIdHelper;

public class SplashLoginActivity extends BaseCustomActivity {
    /**
     * Request code for the Google sign-in intent; onActivityResult handles a result only when its
     * code matches this value.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 600;
    @BindView(R.id.rl_act_splash_facebook)
    public RelativeLayout rlFaceBook;
    @BindView(R.id.rl_act_splash_google)
    public RelativeLayout rlGoogle;
    @BindView(R.id.btn_splash_page_regist)
    public RelativeLayout btnLogin;
    @BindView(R.id.ctl_act_splash_page_login)
    public ConstraintLayout ctlRoot;
    @BindView(R.id.tv_privacyPolicyOrTermsBtn)
    public TextView tv_privacyPolicyOrTermsBtn;
    @BindView(R.id.iv_act_splash_phone_used)
    public ImageView ivPhoneUsed;
    @BindView(R.id.iv_act_splash_goggle_used)
    public ImageView ivGoogleUsed;
    @BindView(R.id.iv_act_splash_facebook_used)
    public ImageView ivFacebookUsed;
    @BindView(R.id.iv_act_splash_page_icon)
    public ImageView ivSplashTopImg;

    /**
     * Created in onCreate before any click, so it is already set when onActivityResult forwards
     * every result to it.
     */
    private CallbackManager callbackManager;
    private AgreeMentDialog agreeMentDialog;
    private RxPermissions rxPermissions;
    /**
     * Both values go into each splash request; imei stays empty on API levels where it is not read
     * or the phone-state permission is not granted.
     */
    public String imei = "",queryId = "";
    /**
     * One-shot flag: the first updateLoginButtons call clears it in both branches, so
     * LOGIN_PAGE_AUDIT is reported at most once per screen instance.
     */
    public boolean reAuditGroupLeader = true;
    /**
     * Null until a splash response carries data; onPhoneLoginClick uses null to report
     * LOGIN_MOBILE_ONLY instead of LOGIN_MOBILE_THIRD.
     */
    public List<SplashResult.LoginTypesNewBean> loginTypes;
    private boolean isShowed = false;
    /**
     * Holds the splash request subscriptions and the delayed retries, so disposing it in onDestroy
     * stops both a pending reply and a waiting retry.
     */
    private final CompositeDisposable splashDisposables = new CompositeDisposable();

    @Override
    public void initView() {

    }

    /**
     * Makes both system bars transparent with light icons (dark font and dark icons both off) so
     * the splash artwork shows behind them.
     */
    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * rxPermissions must be built before fetchImeiWithPermission, which uses it for the
     * phone-state request.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        rxPermissions = new RxPermissions(this);
        ((MyApplication) Utils.getApp()).getChannel();
        fetchImeiWithPermission();
        // Sets up the links with the current privacy flag; requestSplashInfo runs this again after
        // each reply it handles.
        setupPrivacyLinks();
    }

    /**
     * Each button goes to its own handler; all three share the loading dialog and the login flows
     * below.
     */
    @Override
    public void bindListeners() {
        //Google
        rlGoogle.setOnClickListener(this::onGoogleLoginClick);
        //FaceBook
        rlFaceBook.setOnClickListener(this::onFacebookLoginClick);
        //手机一键登录
        btnLogin.setOnClickListener(this::onPhoneLoginClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_page;
    }

    @Override
    public boolean showsToolbar() {
        return false;
    }

    /**
     * Receives both sign-in results: Facebook's through callbackManager and Google's through the
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarding first lets the Facebook SDK fire the callback registered in onCreate for its
        // own request codes; other codes fall through to the Google check.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // 用户登录成功
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogle(account.getId(), account.getIdToken());
            } catch (ApiException e) {
                // A cancel only closes the dialog and reports; every other failure also shows the
                // exception message and sends it with the failure report.
                if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    // 用户取消登录
                    LoadingDialog.dismiss();
                    SchemeRouter.reportAction("LOGIN_GOOGLE_CANCEL");
                } else {
                    String msg = e.getMessage();
                    ToastUtils.showShort(msg);
                    LoadingDialog.dismiss();
                    SchemeRouter.reportActionDetail("LOGIN_GOOGLE_FAIL", msg, "", "");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Registers the Facebook callback here, not at click time, so a login result is delivered even
     * when it arrives just after the activity is recreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onError(@NonNull FacebookException e) {
                        Log.e("TAG", "登录错误");
                        LoadingDialog.dismiss();
                        String msg = e.getMessage();
                        ToastUtils.showShort(msg);
                        SchemeRouter.reportActionDetail("LOGIN_FACEBOOK_FAIL", msg, "", "");
                    }

                    @Override
                    public void onSuccess(@NonNull LoginResult loginResult) {
                        // The dialog shown at click time is closed here; loginWithFacebook shows
                        // it again for the backend call.
                        LoadingDialog.dismiss();
                        SchemeRouter.reportAction("LOGIN_FACEBOOK_SUCCESS");
                        Log.e("TAG", "登录成功");
                        loginResult.getAccessToken().getApplicationId();
                        loginResult.getAccessToken().getUserId();
                        loginWithFacebook(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.e("TAG", "登录取消");
                        LoadingDialog.dismiss();
                        SchemeRouter.reportAction("LOGIN_FACEBOOK_CANCEL");
                    }
                });
        // Warms Glide's disk cache with the splash image when a URL is known, so a later screen
        // can load it without a network wait.
        if (!TextUtils.isEmpty(MyApplication.getSplashImageUrl())) {
            Glide.with(this).load(MyApplication.getSplashImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
        }
    }

    /**
     * Disposing before super stops the splash reply and any 3-second retry from touching views
     * after this screen is gone.
     */
    @Override
    public void onDestroy() {
        splashDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used by the phone path when key_positonask is 1: refreshes splash data if none was stored,
     * then opens LoginActivity, asking for location first when not yet held.
     */
    @SuppressLint("CheckResult")
    private void checkPermissionsAndLogin() {
        // An empty init_info_id means no splash data is stored yet, so a new splash request is
        // sent alongside the login flow.
        if(TextUtils.isEmpty(PrefsManager.getInstance().getString("init_info_id"))){
            requestSplashInfo();
        }
        final String[] permission = AppKeys.locationPermissions;
        if (PermissionUtils.hasPermissions(this, permission)) {
            //已经拥有权限;
            openLoginActivity(true);
            return;
        }
        //未拥有权限先请求定位权限;
        RxPermissions rxPermissions = new RxPermissions(this);
        // The handler opens LoginActivity once the dialog closes, whether or not the user granted
        // the permissions.
        rxPermissions.request(permission).subscribe(this::onLoginPermissionResult);
    }

    /**
     * Same as checkPermissionsAndLogin without the location step; reached after the user accepts
     * the agreement dialog.
     */
    private void proceedToLogin() {
        if(TextUtils.isEmpty(PrefsManager.getInstance().getString("init_info_id"))){
            requestSplashInfo();
        }
        openLoginActivity(false);
    }

    /**
     * Shared by both social logins after a code 100 reply: sets the audit flag, logs into IM with
     * the stored app key, then routes by whether the profile is complete, and always finishes this
     * screen.
     */
    private void handleLoginResult(User bean, String loginType) {
        // pageType 1 marks the session as online audit; any other value clears it.
        MyApplication.setOnlineAudit(bean.getPageType() == 1);
        PrefsManager.getInstance().putBoolean("key_first_sms_code", true);
        // 登录nim IM
        MyApplication.loginNim(PrefsManager.getInstance().getString("init_app_key"));
        if (bean.isFinished()) {
            // The extra defaults to true, so a plain launch opens MainActivity; a caller that
            // passes false gets RESULT_OK back instead.
            if (getIntent().getBooleanExtra(LoginActivity.TAG, true)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                setResult(RESULT_OK);
            }
        } else {//需要跳到注册页填资料
            // 保存服务器返回的初始资料信息
            RegisterInfoHolder registerInfo = RegisterInfoHolder.getInstance(true);
            String sex = bean.getSex();
            String[] stringArray = getResources().getStringArray(R.array.SexEnum);
            // Only a value matching the first or second SexEnum entry is copied; anything else
            // leaves the holder's sex unchanged.
            if (TextUtils.equals(stringArray[0], sex) || TextUtils.equals(stringArray[1], sex)) {
                registerInfo.setSex(sex);
            }
            registerInfo.setNickName(bean.getNickName());
            registerInfo.setLayerBean(bean.getLayer());
            registerInfo.setShowLayer(bean.getShowLayer());
            // A missing regType reads as 1, which sends the user to SexAgeAndNameActivity; any
            // other value opens CreatAccountIdActivity.
            int regType = PrefsManager.getInstance().getInt("regType", 1);
            if (regType == 1) {
                ActivityUtils.startActivity(SexAgeAndNameActivity.class);
            } else {
                ActivityUtils.startActivity(CreatAccountIdActivity.class);
            }
        }
        finish();
    }

    /**
     * Starts LoginActivity from whatever activity tops ActivityStack, not from this one, and
     * finishes that top activity; nothing happens if the top is not a BaseCustomActivity.
     */
    private void openLoginActivity(boolean isGoHome) {
        ((MyApplication) Utils.getApp()).getChannel();
        PrefsManager.getInstance().getBoolean("key_is_agree", false);
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof BaseCustomActivity) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // CanClose is passed as the string "false", not as a boolean extra, so the reader must
            // fetch it as a string.
            intent.putExtra("CanClose", "false");
            intent.putExtra(LoginActivity.TAG, true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Posts device details to the splash endpoint on the io scheduler and handles the reply on the
     * main thread; it can run several times per screen (permission result, consent, retries).
     */
    private void requestSplashInfo() {
        LoadingDialog.show(this);
        HashMap<String, Object> map = new HashMap<>();
        // API 25 and up read the global device name; older versions read the secure bluetooth_name
        // setting.
        map.put("systemName", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME) : Settings.Secure.getString(getContentResolver(), "bluetooth_name"));
        map.put("systemVersion", String.valueOf(DeviceUtils.getSDKVersionCode()));
        // Sent as width*height, for example 1080*2340.
        map.put("resolution", DisplayUtils.getScreenWidth() + "*" + DisplayUtils.getScreenHeight());
        map.put("uniqueID", DeviceUtils.getUniqueDeviceId());
        map.put("deviceType", DeviceUtils.getModel());
        map.put("imei", imei);
        map.put("queryId", queryId);
        // These keys are written by a successful social login, so a returning user's request
        // carries their account and session and a new user's omits both fields.
        String accongtId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accongtId)){
            map.put("accountId", accongtId);
        }
        if (!StringUtils.isEmpty(sessionId)){
            map.put("sessionId", sessionId);
        }

        ApiClient.getService()
                .getSplashInfo(ApiClient.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SplashResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription lets onDestroy cancel a request still in flight.
                        splashDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<SplashResult> resultResponse) {
                        LoadingDialog.dismiss();
                        // The reply is handled before the links are rebuilt and the buttons laid
                        // out.
                        handleSplashResult(resultResponse.code, resultResponse.data);
                        Log.e("TAG","SPLASHLogininit");
                        setupPrivacyLinks();
                        if (null != resultResponse.data) {
                            loginTypes = resultResponse.data.getLoginTypesNew();
                            // The reply's list decides which buttons show and their order from top
                            // to bottom; a reply without data falls back to the phone button only,
                            // with no retry.
                            updateLoginButtons(false,loginTypes);

                            //新设备首次登陆
                            if (resultResponse.data.isCheckFirst()){
                                AdjustEvent adjustEvent = new AdjustEvent("3far0x");
                                Adjust.trackEvent(adjustEvent);
                            }
                            //检查VPN
                            if (resultResponse.data.getCheckVpn() == 1 && MyApplication.isVpnConnected()) {
                                // The popup cannot be closed and has no delete button; its single
                                // OK button carries an in-app scheme link as its target.
                                CustomAlertBean bean = new CustomAlertBean();
                                bean.setCanClose(false);
                                bean.setContent(getResources().getString(R.string.checkvpn));
                                bean.setHasDelButton(false);
                                List<CustomAlertBean.ButtonsBean> list = new ArrayList<>();
                                CustomAlertBean.ButtonsBean buttonsBean = new CustomAlertBean.ButtonsBean();
                                buttonsBean.setName("OK");
                                buttonsBean.setGotoUrl("sjapp://close.app.html");
                                list.add(buttonsBean);
                                bean.setButtons(list);
                                new SystemNotifyPop(SplashLoginActivity.this, bean).showPopupWindow();

                                SchemeRouter.reportAction("VPN_INTERCEPT");
                            }
                        }else {
                            updateLoginButtons(false,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Passing true makes updateLoginButtons call requestSplashInfo again after
                        // a pause. Until onDestroy, every failed request is followed by a new one,
                        // and only the phone button is shown.
                        updateLoginButtons(true,null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads the IMEI according to API level, then sends the splash request, once per call on every
     * path, with a second send only if a permission is granted later.
     */
    @SuppressLint("CheckResult")
    private void fetchImeiWithPermission() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int version = Build.VERSION.SDK_INT;
        // API 23 to 25 without the phone-state permission: the request goes out now with the
        // current imei, and a grant later reads the IMEI and sends it again.
        if (version >= Build.VERSION_CODES.M && version < Build.VERSION_CODES.O) {
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                // Sent before asking so the buttons can load while the permission dialog is open.
                requestSplashInfo();
                rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(permission -> onPhoneStatePermissionResult(manager, permission));
                return;
            }
            if (null != manager) {
                imei = DeviceIdHelper.getImei(this);
            }
        } else if (version < Build.VERSION_CODES.O || version >= Build.VERSION_CODES.Q) {
            //无权限;
            if (version < Build.VERSION_CODES.Q) {
                // The outer condition has already excluded API 23 to 25, so this reads the IMEI
                // only below API 23; API 29 and up send the request with imei as it stands.
                imei = DeviceIdHelper.getImei(this);
            }
        } else {
            // API 26 to 28 follow the same ask-then-resend pattern as API 23 to 25, with their own
            // result handler.
            if (!PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                requestSplashInfo();
                rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(permission -> onPhoneStatePermissionResultLegacy(manager, permission));
                return;
            }
            if (null != manager) {
                imei = DeviceIdHelper.getImei(this);
            }
        }
        // Reached when no permission dialog was needed, including the branches where the IMEI was
        // read directly.
        requestSplashInfo();
    }

    /**
     * Opens LoginActivity once the location request finishes; the granted value is not checked.
     */
    private void onLoginPermissionResult(Boolean granted) throws Exception {
        openLoginActivity(false);
    }

    /**
     * A denial leaves imei empty and sends nothing more, since the splash request already went out
     * before the dialog.
     */
    private void onPhoneStatePermissionResult(TelephonyManager manager, Permission permission) throws Exception {
        if (permission.granted) {
            if (null != manager) {
                imei = DeviceIdHelper.getImei(this);
            }
            requestSplashInfo();
        }
    }

    /**
     * Same handling as the API 23 to 25 path, used for API 26 to 28.
     */
    private void onPhoneStatePermissionResultLegacy(TelephonyManager manager, Permission permission) throws Exception {
        if (permission.granted) {
            if (null != manager) {
                imei = DeviceIdHelper.getImei(this);
            }
            requestSplashInfo();
        }
    }

    /**
     * Starts Google sign-in after the location request finishes, whatever the user chose.
     */
    private void onGooglePermissionResult(Boolean granted) throws Exception {
        startGoogleSignIn();
    }

    /**
     * Shows the loading dialog that onActivityResult or loginWithGoogle later closes.
     */
    private void onGoogleLoginClick(View view) {
        LoadingDialog.show(this);
        SchemeRouter.reportAction("LOGIN_GOOGLE");
        // Location is asked for only outside audit mode and when key_positonask is 1; true is
        // passed as the fallback for the audit check.
        boolean isAudit = MyApplication.getVipOnlineAuditOrDefault(true);
        int positonAsk = PrefsManager.getInstance().getInt("key_positonask");
        if (!isAudit && positonAsk==1) {
            String[] locationPermissions = AppKeys.locationPermissions;
            if (!PermissionUtils.hasPermissions(this, locationPermissions)) {
                RxPermissions permissions = new RxPermissions(this);
                permissions.request(locationPermissions).subscribe(this::onGooglePermissionResult);
                return;
            }
        }
        startGoogleSignIn();
    }

    /**
     * Starts Facebook login with public_profile once the location request finishes, whatever the
     * result.
     */
    private void onFacebookPermissionGranted(Boolean granted) throws Exception {
        LoginManager.getInstance().logInWithReadPermissions(SplashLoginActivity.this, Arrays.asList("public_profile"));
    }

    /**
     * Facebook登录按钮触发
     */
    private void onFacebookLoginClick(View view) {
        // The dialog stays up until the Facebook callback registered in onCreate closes it.
        LoadingDialog.show(SplashLoginActivity.this);
        // Logging out first clears any cached Facebook token, so the login below asks afresh
        // rather than reusing the previous account.
        LoginManager.getInstance().logOut();
        SchemeRouter.reportAction("LOGIN_FACEBOOK");
        boolean isAudit = MyApplication.getVipOnlineAuditOrDefault(true);
        int positonAsk = PrefsManager.getInstance().getInt("key_positonask");
        // All three branches end in the same public_profile login; they differ only in whether
        // location permission is requested first.
        if (isAudit) {
            LoginManager.getInstance().logInWithReadPermissions(SplashLoginActivity.this, Arrays.asList("public_profile"));
        } else if (positonAsk == 1) {
            String[] locationPermissions = AppKeys.locationPermissions;
            // When location permissions are missing the login waits for the request; when they are
            // held it starts at once below.
            if (!PermissionUtils.hasPermissions(this, locationPermissions)) {
                RxPermissions permissions = new RxPermissions(this);
                permissions.request(locationPermissions).subscribe(this::onFacebookPermissionGranted);
                return;
            }
            LoginManager.getInstance().logInWithReadPermissions(SplashLoginActivity.this, Arrays.asList("public_profile"));
        }else {
            LoginManager.getInstance().logInWithReadPermissions(SplashLoginActivity.this, Arrays.asList("public_profile"));
        }

    }

    private void onPhoneLoginClick(View view) {
        // ClickFilter drops rapid repeat taps, so only one dialog or login screen opens.
        if (!ClickFilter.isFastClick()) {
            // A null loginTypes means no splash data has arrived, so the click is reported as
            // phone-only.
            String loginStr = (loginTypes == null)?"LOGIN_MOBILE_ONLY":"LOGIN_MOBILE_THIRD";
            SchemeRouter.reportAction(loginStr);
            ((MyApplication) Utils.getApp()).getChannel();
            boolean isAudit = MyApplication.getVipOnlineAuditOrDefault(true);
            // Audit mode asks for consent in a dialog; otherwise consent is stored at once and the
            // flow continues directly.
            if (isAudit) {
                agreeMentDialog = new AgreeMentDialog();
                agreeMentDialog.show(getSupportFragmentManager(), "agreeDialog");
                isShowed = true;
                agreeMentDialog.setListener(new AgreeMentDialog.AgreementCallback() {
                    @Override
                    public void onCancel() {
                        agreeMentDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onConsent() {
                        // Order matters: consent is stored, device info and splash data are
                        // fetched again, and only then does proceedToLogin open LoginActivity.
                        agreeMentDialog.dismiss();
                        PrefsManager.getInstance().putBoolean("key_is_agree", true);
                        loadDeviceInfoAfterAgree(SplashLoginActivity.this);
                        SplashLoginActivity.continueAfterAgree(SplashLoginActivity.this);
                    }
                });
            } else {
                PrefsManager.getInstance().putBoolean("key_is_agree", true);
                int positionId = PrefsManager.getInstance().getInt("key_positonask");
                // key_positonask equal to 1 routes through the location permission request before
                // LoginActivity opens.
                if (positionId == 1) {
                    checkPermissionsAndLogin();
                } else {
                    openLoginActivity(true);
                }
            }
        }
    }

    /**
     * Builds a sign-in client that asks for an ID token for the server client id and the email,
     * then starts its intent under GOOGLE_SIGN_IN_REQUEST_CODE for onActivityResult.
     */
    private void startGoogleSignIn() {
        GoogleSignInClient googleSignInClient;
        // Requesting an ID token is what makes account.getIdToken non-null in onActivityResult,
        // which loginWithGoogle sends as the token field.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        //如果上次授权过这里可以获取到 account
        GoogleSignIn.getLastSignedInAccount(this);
        //启动登录授权
        startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    /**
     * Sends the Facebook user id and access token to the backend; code 100 means success, and any
     * other code goes to the service error handler.
     */
    private void loginWithFacebook(String userId,String accessToken){
        LoadingDialog.show(SplashLoginActivity.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", accessToken);
        map.put("userId", userId);
        RequestBody body = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .loginWithFacebook(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<User> userResultResponse) {
                        LoadingDialog.dismiss();
                        // The user data and its fields are read only on code 100.
                        if (userResultResponse.code == 100){
                            User bean = userResultResponse.data;
                            String accountId = bean.getAccountId();
                            if (bean.isCheckFirst()){
                                AdjustEvent adjustEvent = new AdjustEvent("2qnf1g");
                                Adjust.trackEvent(adjustEvent);
                            }

                            // Storing the account and session makes later splash requests include
                            // accountId and sessionId.
                            PrefsManager.getInstance().putString("key_login_accountId", accountId);
                            PrefsManager.getInstance().putString("key_login_sessionId", bean.getSessionId());
                            PrefsManager.getInstance().putBoolean("key_login_user_data_finish", bean.isFinished());
                            //性别
                            String[] stringArray = getResources().getStringArray(R.array.SexEnum);
                            String sex = bean.getSex();
                            // Sex is stored only when it matches one of the first two SexEnum
                            // entries, so an unexpected value leaves the earlier stored one in
                            // place.
                            if (TextUtils.equals(sex, stringArray[0]) || TextUtils.equals(sex, stringArray[1])) {
                                PrefsManager.getInstance().putString("key_login_account_sex", sex);
                            }
                            //是否是俱乐部成员
                            PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), bean.getCheckClubMember());
                            //视频聊天状态
                            VideoChatConfig.getInstance().setVideoChat(bean.getVideoChat());
                            //是否万人认证
                            PrefsManager.getInstance().putString("key_login_user_video_status", bean.getVideoAuthStatus());
                            //是否有权限访问别人的资料
                            boolean visitAuthBoolean = BoolParser.parseBoolean(bean.getCheckVisited(),false);
                            // BoolParser falls back to false here, so a missing flag denies
                            // access; the nearby flags below fall back to true.
                            PrefsManager.getInstance().putBoolean("key_login_visit_other_right", visitAuthBoolean);
                            //头像
                            updateAvatar(bean.getAvatarGif());
                            PrefsManager.getInstance().putString("key_login_head", bean.getAvatarGif());
                            //豆荚开关相关
                            boolean show = BoolParser.parseBoolean(bean.getShowNearBy(), true);
                            boolean showFison = BoolParser.parseBoolean(bean.getNearByFocus(), true);
                            PrefsManager.getInstance().putBoolean("key_is_show_nearby", show);
                            PrefsManager.getInstance().putBoolean("key_nearby_focus", showFison);
                            //是否有话题入口
                            PrefsManager.getInstance().putBoolean("key_is_show_topic", userResultResponse.data.isShowTopic());
                            //是否显示VIP弹窗
                            PrefsManager.getInstance().putBoolean("key_is_show_vip_pop", userResultResponse.data.isCheckVipPop());
                            //是否显示俱乐部邀请弹窗
                            PrefsManager.getInstance().putBoolean("key_is_show_club_pop", userResultResponse.data.isCheckClubPop());
                            //有多少心动和访客
                            PrefsManager.getInstance().putString("key_visited_number", userResultResponse.data.getLikedNewNum());

                            //心动和访客点击收拾弹框
                            PrefsManager.getInstance().putString("likeVisitedGotoUrl", userResultResponse.data.getNotifyGotoUrl().getLikeVisitedGotoUrl());
                            PrefsManager.getInstance().putString("likedGotoUrl", userResultResponse.data.getNotifyGotoUrl().getLikeVisitedGotoUrl());
                            PrefsManager.getInstance().putString("visitedGotoUrl", userResultResponse.data.getNotifyGotoUrl().getLikeVisitedGotoUrl());
                            //是否是VIP
                            PrefsManager.getInstance().putString("is_vip", userResultResponse.data.getCheckVip());
                            // Runs after all fields are stored, since handleLoginResult finishes
                            // this screen and the next screen may read them.
                            handleLoginResult(bean,"facebook");
                        }else {
                            // Non-100 codes pass the server code and message to the shared
                            // handler.
                            ExceptionUtils.serviceException(userResultResponse.code, userResultResponse.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e, true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Google登录
     */
    private void loginWithGoogle(String userId, String accessToken) {
        // Closes the dialog from the Google click, reports success, and shows it again for the
        // backend call.
        LoadingDialog.dismiss();
        SchemeRouter.reportAction("LOGIN_GOOGLE_SUCCESS");
        LoadingDialog.show(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", accessToken);
        map.put("userId", userId);
        RequestBody body = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .loginWithGoogle(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<User> userResultResponse) {
                        LoadingDialog.dismiss();
                        // Same storage sequence as loginWithFacebook, with code 100 as the only
                        // success.
                        if (userResultResponse.code == 100) {
                            User bean = userResultResponse.data;
                            if (bean.isCheckFirst()){
                            AdjustEvent adjustEvent = new AdjustEvent("2qnf1g");
                            Adjust.trackEvent(adjustEvent);
                            }
                            // These stored values feed later splash requests and the screens
                            // opened by handleLoginResult.
                            String accountId = bean.getAccountId();
                            //保存用户信息
                            PrefsManager.getInstance().putString("key_login_accountId", accountId);
                            PrefsManager.getInstance().putString("key_login_sessionId", bean.getSessionId());
                            PrefsManager.getInstance().putBoolean("key_login_user_data_finish", bean.isFinished());
                            //性别
                            String[] stringArray = getResources().getStringArray(R.array.SexEnum);
                            String sex = bean.getSex();
                            if (TextUtils.equals(sex, stringArray[0]) || TextUtils.equals(sex, stringArray[1])) {
                                PrefsManager.getInstance().putString("key_login_account_sex", sex);
                            }
                            //是否是俱乐部成员
                            PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), bean.getCheckClubMember());
                            //视频聊天状态
                            VideoChatConfig.getInstance().setVideoChat(bean.getVideoChat());
                            //是否万人认证
                            PrefsManager.getInstance().putString("key_login_user_video_status", bean.getVideoAuthStatus());
                            //是否有权限访问别人的资料
                            boolean visitAuthBoolean = BoolParser.parseBoolean(bean.getCheckVisited(),false);
                            PrefsManager.getInstance().putBoolean("key_login_visit_other_right", visitAuthBoolean);
                            //头像
                            updateAvatar(bean.getAvatarGif());
                            PrefsManager.getInstance().putString("key_login_head", bean.getAvatarGif());
                            //豆荚开关相关
                            boolean show = BoolParser.parseBoolean(bean.getShowNearBy(), true);
                            boolean showFison = BoolParser.parseBoolean(bean.getNearByFocus(), true);
                            PrefsManager.getInstance().putBoolean("key_is_show_nearby", show);
                            PrefsManager.getInstance().putBoolean("key_nearby_focus", showFison);
                            //是否有话题入口
                            PrefsManager.getInstance().putBoolean("key_is_show_topic", userResultResponse.data.isShowTopic());
                            //是否显示VIP弹窗
                            PrefsManager.getInstance().putBoolean("key_is_show_vip_pop", userResultResponse.data.isCheckVipPop());
                            //是否显示俱乐部邀请弹窗
                            PrefsManager.getInstance().putBoolean("key_is_show_club_pop", userResultResponse.data.isCheckClubPop());
                            //有多少心动和访客
                            PrefsManager.getInstance().putString("key_visited_number", userResultResponse.data.getLikedNewNum());
                            //心动和访客点击收拾弹框
                            PrefsManager.getInstance().putString("likeVisitedGotoUrl", userResultResponse.data.getNotifyGotoUrl().getLikeVisitedGotoUrl());
                            PrefsManager.getInstance().putString("likedGotoUrl", userResultResponse.data.getNotifyGotoUrl().getLikeVisitedGotoUrl());
                            PrefsManager.getInstance().putString("visitedGotoUrl", userResultResponse.data.getNotifyGotoUrl().getLikeVisitedGotoUrl());
                            //是否是VIP
                            PrefsManager.getInstance().putString("is_vip",  userResultResponse.data.getCheckVip());
                            // Called last so every preference is written before this screen
                            // finishes.
                            handleLoginResult(bean,"google");
                        } else {
                            ExceptionUtils.serviceException(userResultResponse.code, userResultResponse.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e, true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Re-runs the IMEI read and the splash request after consent.
     */
    private static void loadDeviceInfoAfterAgree(SplashLoginActivity activity) {
        activity.fetchImeiWithPermission();
    }

    /**
     * Called after loadDeviceInfoAfterAgree on consent; proceedToLogin may send its own splash
     * request if none has stored init data.
     */
    private static void continueAfterAgree(SplashLoginActivity activity) {
        activity.proceedToLogin();
    }

    /**
     * When the privacy flag is set, turns the first "Terms of Service" and "Privacy Policy" in the
     * label into white, bold, underlined links that open web pages; otherwise the label is hidden
     * but keeps its space.
     */
    private void setupPrivacyLinks() {
        Log.e("TAG","setTxtPartyClick=: "+MyApplication.isPrivacyShown());

        if (MyApplication.isPrivacyShown()) {
            //设置点击处理
            String strText = tv_privacyPolicyOrTermsBtn.getText().toString();
            // toString drops spans set by an earlier call, so running this again rebuilds the
            // links rather than stacking them.
            SpannableString ss = new SpannableString(strText);

            // indexOf finds only the first match and gives -1 when the phrase is absent, which
            // skips that link.
            int termsStart = strText.indexOf("Terms of Service");
            int privacyStart = strText.indexOf("Privacy Policy");
            int clickableColor = Color.parseColor("#ffffff"); // 链接颜色

            if (termsStart >= 0) {
                ClickableSpan termsSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.start(SplashLoginActivity.this, "https://docs.example/terms/index.htm");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(clickableColor); // 设置链接颜色
                        ds.setSubpixelText(true); // 针对Text的简单抗锯齿优化，避免过于粗糙
                        ds.setFakeBoldText(true); //// 允许假粗体（在粗体处，设备没有指定的粗体时，将使用该属性来强制设置），避免过于纤细
                        ds.setLinearText(true);   // 字体线性渲染
                        ds.setUnderlineText(true); // 下划线
                        ds.clearShadowLayer();
                    }
                };
                // 16 is the length of "Terms of Service", so the span covers exactly the phrase.
                ss.setSpan(termsSpan, termsStart, termsStart +16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (privacyStart >= 0) {
                ClickableSpan privacySpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.start(SplashLoginActivity.this, "https://docs.example/privacy/index.htm");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(clickableColor); // 设置链接颜色
                        ds.setSubpixelText(true); // 针对Text的简单抗锯齿优化，避免过于粗糙
                        ds.setFakeBoldText(true); //// 允许假粗体（在粗体处，设备没有指定的粗体时，将使用该属性来强制设置），避免过于纤细
                        ds.setLinearText(true);   // 字体线性渲染
                        ds.setUnderlineText(true); // 下划线
                        ds.clearShadowLayer();
                    }
                };
                // 14 is the length of "Privacy Policy".
                ss.setSpan(privacySpan, privacyStart, privacyStart + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv_privacyPolicyOrTermsBtn.setText(ss);
            // A transparent highlight stops the link area from flashing a colour when tapped.
            tv_privacyPolicyOrTermsBtn.setHighlightColor(Color.parseColor("#00000000"));//设置选中背景透明
            // Without LinkMovementMethod the ClickableSpans draw but never get taps.
            tv_privacyPolicyOrTermsBtn.setMovementMethod(LinkMovementMethod.getInstance());
            tv_privacyPolicyOrTermsBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the layout from shifting when the label is later
            // shown.
            tv_privacyPolicyOrTermsBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the buttons named in the list and sets each one's vertical bias from its list
     * position; a null list leaves only the phone button.
     */
    private void updateLoginButtons(boolean isGoToPullBluetooth, List<SplashResult.LoginTypesNewBean> loginTypesNew) {
        boolean isAudit = MyApplication.getVipOnlineAuditOrDefault(true);
        Log.e("TAG","isAudit=="+isAudit);
        String channel = ((MyApplication) Utils.getApp()).getChannel();
        boolean onlineAudit = MyApplication.isVipTuiguangAudit();
        // The audit report fires once while any of the three audit conditions holds; otherwise the
        // flag is simply cleared.
        if (isAudit || onlineAudit || TextUtils.equals(channel, "goo_kuaishou")){
            if (reAuditGroupLeader){
                reAuditGroupLeader = false;
                SchemeRouter.reportAction("LOGIN_PAGE_AUDIT");
            }
        } else if (reAuditGroupLeader) {
            reAuditGroupLeader = false;
        }
        if (loginTypesNew == null){
            rlFaceBook.setVisibility(View.GONE);
            rlGoogle.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }else {
            // A one-entry list is reported as LOGIN_ONLY_ATOMS, any longer one as
            // LOGIN_THIRD_ATOMS.
            String loginStr1 = (loginTypesNew.size() == 1)?"LOGIN_ONLY_ATOMS":"LOGIN_THIRD_ATOMS";
            SchemeRouter.reportAction(loginStr1);
            // Base bias per slot plus a lift chosen by list size: two entries add 0.05, giving
            // 0.60 and 0.70; three add 0, giving 0.55, 0.65 and 0.75; one adds 0.1, giving 0.65.
            float[] array = {0.55f,0.65f,0.75f};
            float[] array1 = {0.1f,0.05f,0f};
            // Buttons only become visible here, and the last-used badge shows when its entry is
            // flagged; nothing hides a button omitted from the list.
            for (int i = 0; i < loginTypesNew.size(); i++) {
                SplashResult.LoginTypesNewBean loginTypesNewBean = loginTypesNew.get(i);
                RelativeLayout rl = null;
                // Types are matched by substring in the order google, facebook, mobile, so an
                // entry matching none sets no button.
                if (loginTypesNewBean.getLoginType().contains("google")){
                    rl = rlGoogle;
                    rlGoogle.setVisibility(View.VISIBLE);
                    boolean lastUsed1 = loginTypesNewBean.isLastUsed();
                    if (lastUsed1) ivGoogleUsed.setVisibility(View.VISIBLE);
                }else if (loginTypesNewBean.getLoginType().contains("facebook")){
                    rl = rlFaceBook;
                    rlFaceBook.setVisibility(View.VISIBLE);
                    boolean lastUsed = loginTypesNewBean.isLastUsed();
                    if (lastUsed) ivFacebookUsed.setVisibility(View.VISIBLE);
                }else if (loginTypesNewBean.getLoginType().contains("mobile")){
                    rl = btnLogin;
                    btnLogin.setVisibility(View.VISIBLE);
                    boolean lastUsed = loginTypesNewBean.isLastUsed();
                    if (lastUsed) ivPhoneUsed.setVisibility(View.VISIBLE);
                }
                // Bias is applied only when the button's parent is the ConstraintLayout, since
                // other layout params have no verticalBias.
                if (rl != null && rl.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                    float viewLastY = 0.0f;
                    if(loginTypesNew.size() > 0 && loginTypesNew.size() <= 3){
                        viewLastY = array1[ loginTypesNew.size() -1];//加上每个按钮最后向上偏移的值
                    }
                    ((ConstraintLayout.LayoutParams)rl.getLayoutParams()).verticalBias = array[i]+viewLastY;
                }
            }
        }
        // True only on the request error path, so a failed splash request is followed by another
        // one, 3 s later; onDestroy cancels a retry still waiting.
        if(isGoToPullBluetooth){
            splashDisposables.add(AndroidSchedulers.mainThread().scheduleDirect(this::requestSplashInfo, 3, TimeUnit.SECONDS));
        }
        // In audit mode the phone button is forced visible even when the list left it out.
        if (isAudit) {
            btnLogin.setVisibility(View.VISIBLE);
        }
    }

}
