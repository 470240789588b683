/*
 * Decides where a launch goes: the login screen, profile setup, the main screen, or straight into
 * a chat. After onCreate resets the routing fields, initData reads an optional deep link into
 * pendingAccountId and vipStatus and hands the intent to parseNotifyIntent, which picks a NIM
 * notification, an FCM payload or a normal launch. A normal launch goes through routeOnLaunch to
 * SplashPresenter, whose splash and login results come back through onSplashDataLoaded and
 * onLoginInfoLoaded. The two notification paths call the splash and login endpoints themselves
 * through ApiClient. Any failure shows the error card, whose retry button is re-pointed at the
 * path that failed.
 */
package com.galbelix.catcheye.ui.splash.activity;

import com.blankj.utilcode.util.ActivityUtils;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import app.api.ApiClient;

import butterknife.BindView;

import chat.ChatLauncher;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SplashResult;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.account.activity.CreatAccountIdActivity;
import com.galbelix.catcheye.ui.account.activity.SexAgeAndNameActivity;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import video.VideoChatConfig;

import app.avatar.AppKeys;

import contract.SplashContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import nim.NimCacheHelper;

import okhttp3.RequestBody;

import utils.BoolParser;

import app.splash.SplashPresenter;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.PrefsManager;
import util.StringUtils;

/**
 * Implements SplashView so the presenter can report splash data, login data and errors back to
 * this activity.
 */
public class SplashActivity extends BaseCustomActivity implements SplashContract.SplashView, CancelAdapt {

    /**
     * The error card is hidden whenever a request succeeds or routing restarts, and shown on any
     * request error. Its button listener is replaced on each error.
     */
    @BindView(R.id.cv_empty)
    public CardView ctl_item_card_container;
    @BindView(R.id.iv_item_card_error_icon)
    public ImageView iv_item_card_error_icon;
    @BindView(R.id.tv_item_card_error_desc)
    public TextView tv_item_card_error_desc;
    @BindView(R.id.tv_item_card_error_sub_desc)
    public TextView tv_item_card_error_sub_desc;
    @BindView(R.id.tv_item_card_error_btn)
    public TextView tv_item_card_error_btn;
    /**
     * Replaced by setupPresenter on every logged-in route and used by onSplashDataLoaded for the
     * follow-up login call.
     */
    public SplashContract.SplashPresenter mPresenter;
    /**
     * Stops jumpToMain from routing a second time. Set by jumpToMainWithTab and by the
     * single-message NIM path, and cleared in onCreate and onRestart.
     */
    private boolean hasJumped = false;
    /**
     * Account id taken from a chat deep link. jumpToMain reads it together with vipStatus and the
     * stored club-member flag.
     */
    private String pendingAccountId;
    private String vipStatus;
    /**
     * Taken from the launch intent or from the FCM payload, and passed on to MainActivity as the
     * "gotoUrl" extra.
     */
    private String gotoUrl;

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onStopLoading() {
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Runs after the presenter's splash request succeeds. It hides the error card, logs into NIM
     * with the returned app key and asks the presenter to log in, which answers through
     * onLoginInfoLoaded.
     */
    @Override
    public void onSplashDataLoaded(ResultResponse<SplashResult> response) {
        ctl_item_card_container.setVisibility(View.GONE);

        handleSplashResult(response.code, response.data);
        if (response.data != null) {
            // With null data the NIM login is skipped, but the account login below is still
            // requested.
            MyApplication.loginNim(response.data.getYunxinAppKey());
        }
        Log.e("TAGG", "SPLASHinit");
        mPresenter.login("true");
        saveDeviceLocale();
    }

    /**
     * 跳转到登录流程
     */
    private void goToLoginPage() {
        // Blanking the stored account id means routeOnLaunch's empty-id check also sends the next
        // launch to the login screen.
        PrefsManager.getInstance().putString("key_login_sessionId", "");
        PrefsManager.getInstance().putString("key_login_accountId", "");
        PrefsManager.getInstance().putString("key_registerinfoholder", "");
        startActivity(new Intent(this, SplashLoginActivity.class));
        finish();
    }

    @Override
    public void onLoginInfoLoaded(ResultResponse<User> response) {
        // Only code 100 with a user body counts as a successful login. Anything else clears the
        // stored session and goes to login.
        if (response.code != 100 || response.data == null) {
            goToLoginPage();
            return;
        }

        ctl_item_card_container.setVisibility(View.GONE);

        // A finished profile leads to the main screen. An unfinished one leads to a registration
        // screen.
        boolean finished = response.data.isFinished();

        MyApplication.saveUserInfo(response.data);
        if (finished) {
            String sex = response.data.getSex();
            String[] strArray = getResources().getStringArray(R.array.SexEnum);
            // The sex is stored only if it matches the first or second entry of R.array.SexEnum;
            // otherwise the earlier stored value is kept. The array must have at least two
            // entries.
            if (TextUtils.equals(sex, strArray[0]) ||
                    TextUtils.equals(sex, strArray[1])) {//用户性别判断防止异常
                PrefsManager.getInstance().putString("key_login_account_sex", sex);
            }

            // This club-member string is read back through BoolParser by jumpToMain and
            // jumpToMainWithTab.
            PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), response.data.getCheckClubMember());
            PrefsManager.getInstance().putString("key_login_head", response.data.getAvatarGif());
            final VideoChatConfig videoChatConfig = VideoChatConfig.getInstance();
            videoChatConfig.setVideoChat(response.data.getVideoChat());
            jumpToMain();
        } else {
            // With no stored regType the default of 1 selects SexAgeAndNameActivity; any other
            // value selects CreatAccountIdActivity.
            if(PrefsManager.getInstance().getInt("regType", 1) == 1){
                ActivityUtils.startActivity(SexAgeAndNameActivity.class);
            }else {
                ActivityUtils.startActivity(CreatAccountIdActivity.class);
            }
            finish();
        }
    }

    /**
     * Routes a finished profile. It does nothing once hasJumped is set. Without a deep-link
     * account id, or for a non-member, it opens MainActivity. A member with a VIP link opens the
     * chat, and any other member goes to jumpToMainWithTab. Example: accountId "42", stored club
     * flag "true", vipStatus "false" leads to MainActivity on tab 2.
     */
    private void jumpToMain() {
        Log.d("TAGG", "isHadJumped = " + hasJumped);
        if (hasJumped) {
            return;
        }

        // The stored string is parsed with false given as the fallback value.
        boolean isClubMember = BoolParser.parse(PrefsManager.getInstance().getString(AppKeys.buildClubMemberKey()), false);
        if (TextUtils.isEmpty(pendingAccountId) || !isClubMember) {
            //正常跳转到Main
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("gotoUrl",gotoUrl);
            startActivity(intent);
            // The pending id is dropped once the plain main route is taken.
            pendingAccountId = null;
        } else {
            final boolean isVip = BoolParser.parse(vipStatus, false);
            if (isVip) {//vip
                // A VIP deep link opens the chat with the linked account directly, without
                // starting MainActivity.
                new ChatLauncher(this, pendingAccountId).setSource("ReceiveNotificationResponse").launch();
            } else {
                jumpToMainWithTab();
            }
        }
        finish();
    }

    /**
     * Starts MainActivity on tab 2 for a club member, else tab 0. Called from jumpToMain only when
     * the member flag is true, so from there it picks 2.
     */
    private void jumpToMainWithTab() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("MainActivity.Tag.Default.Position",
                BoolParser.parse(PrefsManager.getInstance().getString(AppKeys.buildClubMemberKey()), false) ? 2 : 0);
        intent.putExtra("gotoUrl",gotoUrl);
        startActivity(intent);
        hasJumped = true;
        finish();
    }

    /**
     * A new presenter is made on every call, including each routeOnLaunch retry from the error
     * card. loadSplash reports back through onSplashDataLoaded or one of the error callbacks.
     */
    private void setupPresenter() {
        mPresenter = new SplashPresenter(this, this);
        mPresenter.loadSplash();
    }

    /**
     * Both error callbacks show the same card and differ only in the retry handler. Both handlers
     * restart routeOnLaunch, and the Throwable is not used.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onNetErrorShown(Throwable e) {
        ctl_item_card_container.setVisibility(View.VISIBLE);
        tv_item_card_error_btn.setOnClickListener(this::onErrorRetryNet);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onLoadErrorShown(Throwable e) {
        ctl_item_card_container.setVisibility(View.VISIBLE);
        tv_item_card_error_btn.setOnClickListener(this::onErrorRetryLocal);
    }

    private void onErrorRetryNet(View view) {
        routeOnLaunch();
    }

    private void onErrorRetryLocal(View view) {
        routeOnLaunch();
    }

    /**
     * Fills the error card once with the network-error icon, texts and retry label. The same
     * content is shown for both kinds of error.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void initView() {
        iv_item_card_error_icon.setImageResource(R.mipmap.icon_net_error);
        tv_item_card_error_desc.setText(R.string.net_error);
        tv_item_card_error_sub_desc.setVisibility(View.VISIBLE);
        tv_item_card_error_sub_desc.setText(R.string.net_error_des);
        tv_item_card_error_btn.setText(R.string.retry);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    /** The routing in initData runs after onCreate below has reset the routing state. */
    @Override
    protected boolean initDataAfterCreate() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TAGG", "task=" + getTaskId());
        // A splash started from the launcher while it is not the root of its task is closed at
        // once. The return also skips the state reset and setSplashActive(true) below.
        if (!isTaskRoot()) {
            Log.d("TAGG", "isNotTaskRoot=" + getTaskId());
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();//非任务栈根部且从桌面启动时直接关闭
                    return;
                }
            }
        }

        PrefsManager shp = PrefsManager.getInstance();
        // Cached club and VIP popup entries are removed on every creation of this activity.
        shp.remove(AppKeys.KEY_CLUB_POP_DTO);
        shp.remove(AppKeys.KEY_VIP_POP_DTO);
        shp.putString("key_activity_skin3_tips_show", "skin3ShowTips");

        // Clears the routing fields, so a new instance starts with no pending chat link and no
        // recorded jump.
        hasJumped = false;
        pendingAccountId = null;
        vipStatus = null;
        // Marked active here and inactive in onDestroy.
        NimCacheHelper.setSplashActive(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        NimCacheHelper.setSplashActive(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Coming back to this activity lets jumpToMain route again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        hasJumped = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d("TAGG", "task=" + getTaskId());
        // Repeats onCreate's launcher check, so that such a start also returns here before any
        // routing begins.
        if (!isTaskRoot()) {
            Log.d("TAGG", "isNotTaskRoot=" + getTaskId());
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();//非任务栈根部且从桌面启动时直接关闭
                    return;
                }
            }
        }
        Intent intent = getIntent();
        if (intent != null) {

            Uri uri = intent.getData();
            // A chat deep link must use the R.string.scheme_fdj scheme and contain
            // "chat.p2p.html". For example, "…/chat.p2p.html?accountId=42&vipStatus=true" stores
            // "42" and "true".
            if (uri != null) {

                Log.d("TAGG", "splash.uri=" + uri.toString());
                String scheme = uri.getScheme();
                if (TextUtils.equals(getString(R.string.scheme_fdj), scheme)) {
                    String schemeSpecificPart = uri.getSchemeSpecificPart();
                    if (!TextUtils.isEmpty(schemeSpecificPart) && schemeSpecificPart.contains("chat.p2p.html")) {
                        pendingAccountId = uri.getQueryParameter("accountId");
                        vipStatus = uri.getQueryParameter("vipStatus");
                    }
                }

            }

            // Runs for every non-null intent, so a deep link still goes through normal routing. If
            // getIntent returns null, nothing is routed.
            parseNotifyIntent(intent);
        }

    }

    /**
     * 解析通知 & 没有通知
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private boolean parseNotifyIntent(Intent intent) {
        Log.d("TAGG", "intent=" + intent);
        if (intent == null) {
            return false;
        }

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            Log.d("TAGG", "intent=parseNotifyIntent");
            handleNimNotifyIntent(intent);
        } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
            Log.d("TAGG", "intent=parseFCMNotifyIntent");
            String data = NIMClient.getService(MixPushService.class).parseFCMPayload(intent);
            handleFcmNotify(data);
        } else {
            Log.d("TAGG", "intent=parseNormalIntent");
            handleNormalIntent(intent);
        }

        return true;
    }

    /**
     * The payload's "fcmField" value is itself JSON and is parsed a second time for gotoUrl. For
     * example, {"fcmField":"{\"gotoUrl\":\"x\"}"} sets gotoUrl to "x". If a parse yields null, the
     * earlier gotoUrl stays. Routing then bypasses routeOnLaunch and the presenter.
     */
    private void handleFcmNotify(String data){
        Log.e("TAGG","FCMNotify=="+data);
        Map notiftyMap = JSON.parseObject(data, Map.class);
        if (notiftyMap != null) {
            String FCMNotify = (String) notiftyMap.get("FCMNotify");
            Map fcmNotifyMap = JSON.parseObject(data, Map.class);
            if (fcmNotifyMap != null) {
                String fcmField = (String) fcmNotifyMap.get("fcmField");
                Map fcmFieldMap = JSON.parseObject(fcmField, Map.class);
                if (fcmFieldMap != null) {
                    gotoUrl = (String) fcmFieldMap.get("gotoUrl");
                }
            }
        }
        Log.e("TAGG","gotoUrl=="+gotoUrl);
        // The splash request is followed by a login request built from the stored credentials,
        // running the same chain as the presenter path.
        ApiClient.getService().splash(ApiClient.commonParams(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultResponse<SplashResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultResponse<SplashResult> resultResponse) {
                ctl_item_card_container.setVisibility(View.GONE);

                handleSplashResult(resultResponse.code, resultResponse.data);
                if (resultResponse.data != null) {
                    MyApplication.loginNim(resultResponse.data.getYunxinAppKey());
                }
                Log.e("TAGG", "SPLASHinit");
                saveDeviceLocale();
                HashMap<String, String> map = new HashMap<>();
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
                // An empty account id or session id is left out of the body rather than sent as an
                // empty value.
                if (!StringUtils.isEmpty(accountId)) {
                    map.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    map.put("sessionId", sessionId);
                }
                String login = "true";
                map.put("login", login);
                RequestBody requestBody = ApiClient.toRequestBody(map);
                ApiClient.getService().login(requestBody).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResultResponse<User>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResultResponse<User> response) {
                                // Same rules as onLoginInfoLoaded, but a finished profile goes
                                // straight to MainActivity with gotoUrl. The deep-link fields and
                                // hasJumped are not consulted.
                                if (response.code != 100 || response.data == null) {
                                    goToLoginPage();
                                    return;
                                }

                                ctl_item_card_container.setVisibility(View.GONE);

                                boolean finished = response.data.isFinished();

                                MyApplication.saveUserInfo(response.data);
                                if (finished) {
                                    String sex = response.data.getSex();
                                    String[] strArray = getResources().getStringArray(R.array.SexEnum);
                                    if (TextUtils.equals(sex, strArray[0]) ||
                                            TextUtils.equals(sex, strArray[1])) {//用户性别判断防止异常
                                        PrefsManager.getInstance().putString("key_login_account_sex", sex);
                                    }

                                    PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), response.data.getCheckClubMember());
                                    PrefsManager.getInstance().putString("key_login_head", response.data.getAvatarGif());
                                    final VideoChatConfig videoChatConfig = VideoChatConfig.getInstance();
                                    videoChatConfig.setVideoChat(response.data.getVideoChat());
                                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                    mainIntent.putExtra("gotoUrl",gotoUrl);
                                    startActivity(mainIntent);
                                } else {
                                    if(PrefsManager.getInstance().getInt("regType", 1) == 1){
                                        ActivityUtils.startActivity(SexAgeAndNameActivity.class);
                                    }else {
                                        ActivityUtils.startActivity(CreatAccountIdActivity.class);
                                    }
                                }
                                // Both branches end the activity. The failed-login branch has
                                // already finished through goToLoginPage.
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ctl_item_card_container.setVisibility(View.VISIBLE);
                                // A retry replays the whole FCM handling with the same payload,
                                // including the splash request.
                                tv_item_card_error_btn.setOnClickListener(v -> handleFcmNotify(data));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                ctl_item_card_container.setVisibility(View.VISIBLE);
                // A failed splash request retries the same way, with the unchanged payload.
                tv_item_card_error_btn.setOnClickListener(v -> handleFcmNotify(data));
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void handleNormalIntent(Intent intent){
        gotoUrl = intent.getStringExtra("gotoUrl");
        Log.d("TAGG","gotoUrl = " + gotoUrl);
        routeOnLaunch();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void handleNimNotifyIntent(Intent intent) {
        gotoUrl = intent.getStringExtra("gotoUrl");
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.size() > 1) {
            routeOnLaunch();
            Log.d("TAGG", "messages=main");
        } else {
            Log.d("TAGG", "messages=nim");
            handleNimMessages(messages);
        }
    }

    /**
     * Static bridges that let code holding a SplashActivity reach its private members.
     */
    public static void invokeSaveLocale(final SplashActivity splashActivity) {
        splashActivity.saveDeviceLocale();
    }

    /**
     * Returns the same value it stores.
     */
    public static boolean setHasJumped(SplashActivity splashActivity,boolean hasJumped) {
        splashActivity.hasJumped = hasJumped;
        return hasJumped;
    }

    public static void goToLoginPageStatic(SplashActivity splashActivity){
        splashActivity.goToLoginPage();
    }

    public static String getGotoUrl(SplashActivity splashActivity){
        return splashActivity.gotoUrl;
    }

    /**
     * First-run and logged-out users go to SplashLoginActivity. Everyone else gets a new presenter
     * that loads splash data. Example: key_first_splash still at its default true sends even a
     * stored account to login. The install key is set to false the first time the login branch
     * runs and does not affect routing here.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void routeOnLaunch() {
        // Hides the error card, so a retry starts from a clean screen.
        ctl_item_card_container.setVisibility(View.GONE);

        // The first-run and install flags live in the "magnify_class" store, while the account id
        // comes from the default store.
        PrefsManager shp = PrefsManager.getInstance("magnify_class");
        boolean isFirst = shp.getBoolean("key_first_splash", true);
        String k_checked = AppKeys.buildInstallApkKey();
        boolean checked = shp.getBoolean(k_checked, true);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        boolean isEmpty = TextUtils.isEmpty(accountId);
        if (isFirst || isEmpty) {//首次启动或未登录，进入登录页

            if (checked) {
                shp.putBoolean(k_checked, false);
            }
            startActivity(new Intent(this, SplashLoginActivity.class));
            finish();
        } else {//老用户
            setupPresenter();
        }
    }

    /**
     * Uses the first entry of the LocaleList on API 24 and above, else Locale.getDefault. It
     * reports language and country joined by "_", for example "en_US", or "en_" when the country
     * is empty.
     */
    private void saveDeviceLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        SchemeRouter.reportActionDetail("LOCAL_LANGUAGE", locale.getLanguage()+"_"+locale.getCountry(), "", "");
    }

    /**
     * Runs the same splash-then-login chain as handleFcmNotify for a NIM notification. A finished
     * profile opens the chat with the first message's session id before starting MainActivity.
     * Retries reuse the same message list.
     */
    private void handleNimMessages(final ArrayList<IMMessage> imMessages) {
        ApiClient.getService().splash(ApiClient.commonParams(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultResponse<SplashResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultResponse<SplashResult> resultResponse) {
                ctl_item_card_container.setVisibility(View.GONE);

                handleSplashResult(resultResponse.code, resultResponse.data);
                if (resultResponse.data != null) {
                    MyApplication.loginNim(resultResponse.data.getYunxinAppKey());
                }
                Log.e("TAGG", "SPLASHinit");
                saveDeviceLocale();
                HashMap<String, String> map = new HashMap<>();
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(accountId)) {
                    map.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    map.put("sessionId", sessionId);
                }
                String login = "true";
                map.put("login", login);
                RequestBody requestBody = ApiClient.toRequestBody(map);
                ApiClient.getService().login(requestBody).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResultResponse<User>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResultResponse<User> response) {
                                if (response.code != 100 || response.data == null) {
                                    goToLoginPage();
                                    return;
                                }

                                ctl_item_card_container.setVisibility(View.GONE);

                                boolean finished = response.data.isFinished();

                                MyApplication.saveUserInfo(response.data);
                                if (finished) {
                                    String sex = response.data.getSex();
                                    String[] strArray = getResources().getStringArray(R.array.SexEnum);
                                    if (TextUtils.equals(sex, strArray[0]) ||
                                            TextUtils.equals(sex, strArray[1])) {//用户性别判断防止异常
                                        PrefsManager.getInstance().putString("key_login_account_sex", sex);
                                    }

                                    PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), response.data.getCheckClubMember());
                                    PrefsManager.getInstance().putString("key_login_head", response.data.getAvatarGif());
                                    final VideoChatConfig videoChatConfig = VideoChatConfig.getInstance();
                                    videoChatConfig.setVideoChat(response.data.getVideoChat());
                                    // Reads the first message, so the list must not be empty here.
                                    String sessionId = imMessages.get(0).getSessionId();
                                    new ChatLauncher(SplashActivity.this, sessionId).setSource("ReceiveNotificationResponse").launch();

                                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(mainIntent);
                                    // 标记MainActivity已启动
                                    hasJumped = true;
                                } else {
                                    if(PrefsManager.getInstance().getInt("regType", 1) == 1){
                                        ActivityUtils.startActivity(SexAgeAndNameActivity.class);
                                    }else {
                                        ActivityUtils.startActivity(CreatAccountIdActivity.class);
                                    }
                                }
                                // Finishes after either branch.
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ctl_item_card_container.setVisibility(View.VISIBLE);
                                tv_item_card_error_btn.setOnClickListener(v -> handleNimMessages(imMessages));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                ctl_item_card_container.setVisibility(View.VISIBLE);
                tv_item_card_error_btn.setOnClickListener(v -> handleNimMessages(imMessages));
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
