/*
 * Sets up the app process and holds a set of static helpers that the rest of the app calls.
 * onCreate runs the steps that every process needs: the cache path, the NIM SDK with any stored
 * login, Adjust and EmojiCompat. Main-process-only work runs in a branch guarded by the process
 * name: services, the ViewModel store, listeners, the lifecycle callbacks that track the current
 * activity and the started-activity count, and the data preload. The static helpers mostly read
 * and write PrefsManager keys. The login account id and session id under key_login_accountId and
 * key_login_sessionId drive isLoggedIn, both NIM login paths and every server request here. The
 * text helpers turn inline markers into styled spans.
 */
package com.galbelix.catcheye.base.app;

import util.PrefsManager;
import util.StringUtils;
import util.HashUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.Printer;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.business.ait.UIKitOptions;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.listener.NimModuleContact;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.app.BaseApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.LibraryListenerProvider;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.mixpush.NimSDKOptionConfig;
import com.galbelix.catcheye.model.ContactInfosBean;
import com.galbelix.catcheye.model.RegisterInfoHolder;
import com.galbelix.catcheye.model.SaveBean;
import com.galbelix.catcheye.model.SeeMePopwonBean;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.location.LocationProviderImpl;
import com.galbelix.catcheye.ui.main.activity.ClubActivity;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import app.location.GeoLocation;
import com.galbelix.catcheye.ui.mvvm.billing.BillingDataSourceNew;
import com.galbelix.catcheye.ui.splash.activity.SplashActivity;
import com.galbelix.catcheye.ui.vip.popup.SeeMeSurplusPop;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.FileDownloader;

import app.api.ApiClient;
import app.config.AppConfig;
import app.avatar.AppKeys;
import app.dialog.PopupDialogs;
import app.livedata.PurchaseViewModel;

import chat.listener.CommentParamsProvider;
import chat.listener.DefaultChatBackupListener;
import chat.listener.ReportCallback;
import chat.listener.ResponseErrorHandler;

import nim.MixPushHandler;
import nim.NimCacheHelper;
import push.PushContentProvider;

import chat.ChatBootstrap;
import chat.ChatSettings;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imageloader.ImageLoader;
import me.jessyan.autosize.AutoSizeConfig;

import settings.NotificationConfigStore;

import plugin.PluginInitializer;
import appstate.AppStateMonitor;
import startup.ComponentInitializer;
import monitor.TraceMonitor;
import router.RouteRegistry;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import observer.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.request.RequestListener;

import okhttp3.RequestBody;

import hooks.GlobalErrorHooks;

import route.club.ClubRouteActions;

import common.ActivityStack;
import common.JsonHelper;
import utils.BoolParser;

public class MyApplication extends BaseApplication {
    public static final String downloadFolderName = "CatcheyeDownload";
    /**
     * Assigned only in onCreate's main-process branch, so it stays null in any other process of
     * the app.
     */
    public AppServices appServices;
    /**
     * Created in the same main-process branch and returned by getViewModelStore; null in other
     * processes.
     */
    private ViewModelStore viewModelStore;
    /**
     * Built lazily on the first getAppViewModel call and reused afterwards.
     */
    private ViewModelProvider viewModelProvider;
    /**
     * Default channel, kept when loadChannel is not run or the package lookup fails.
     */
    private String channel = "rolup_google";
    /**
     * Points at the resumed activity. Resume sets it; pause, stop and destroy clear it only when
     * it still points at that same activity.
     */
    private Activity currentActivity = null;
    /**
     * Counts started activities. onActivityStarted adds one, onActivityStopped subtracts one, and
     * the stop handler clamps a negative result back to 0.
     */
    private int startedActivityCount;
    /**
     * Written by the instance setter setUserTag and read by the static getter, so one value is
     * shared process-wide.
     */
    private static String userTag;
    private static String sourceTag;
    /**
     * Holds whatever list setContactInfos was given, by reference; null until it is first set.
     */
    private static List<ContactInfosBean> contactInfos;

    public static String getUserTag() {
        return userTag;
    }

    public static String getSourceTag() {
        return sourceTag;
    }

    /**
     * 将 <#@文本@#> 替换为 文本+数字,并按出现顺序套用样式;样式不足时复用第一个
     */
    public static CharSequence applyIndexedSpans(String value, int intFormatNum, @NonNull CharacterStyle... richMacroTxts) {
        // An empty or null input yields an empty string, so no styles are needed in that case.
        if (TextUtils.isEmpty(value)) return "";
        int matchNum = 0;
        // The lookbehind and lookahead keep the markers out of the match, and the lazy .*? stops
        // at the first closing marker, so each marked segment matches on its own.
        String regex = "(?<=<#@).*?(?=@#>)";
        Pattern pattern;
        pattern = Pattern.compile(regex);
        // The matcher walks the original string while the builder is edited, so matcher.start() is
        // an index into the unedited text and must be shifted before it is used on the builder.
        Matcher matcher = pattern.matcher(value);
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        while (matcher.find()) {
            ++matchNum;
            String matchGroup = matcher.group();
            int regexIndex = matcher.start();
            // The replacement is the marked text with the number appended. For example, "x" with
            // intFormatNum 5 becomes "x5", and the span covers both characters.
            SpannableString spannableString = new SpannableString(matchGroup + intFormatNum);
            // The n-th match takes the n-th style. When matches outnumber styles, the first style
            // is wrapped, because one span object can sit at only one range of a Spannable. With a
            // non-empty value that holds a marker and no styles at all, richMacroTxts[0] throws.
            if (matchNum - 1 < richMacroTxts.length) {
                spannableString.setSpan(richMacroTxts[matchNum - 1], 0, matchGroup.length() + String.valueOf(intFormatNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(CharacterStyle.wrap(richMacroTxts[0]), 0, matchGroup.length() + String.valueOf(intFormatNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The range spans the marker plus its text. Each earlier match's six marker characters
            // are subtracted. First match of "Got <#@x@#> now": start 7 gives range [4, 11), which
            // is "<#@x@#>", so the result reads "Got x5 now".
            builder.replace(regexIndex - ((matchNum - 1) * 6) - 3,
                    regexIndex + matchGroup.length() - ((matchNum - 1) * 6) + 3,
                    spannableString);
        }
        return builder;
    }

    // <#文本#> 套用样式; <[文本]> 套用样式并放大1.3倍
    public static CharSequence applyMarkupStyles(String value, @NonNull CharacterStyle... styles) {
        // A null or empty value returns an empty string before any marker check.
        if (TextUtils.isEmpty(value)) return "";
        // The <#...#> form takes priority: when the string holds "<#", any <[...]> markers are
        // left as plain text.
        if (value.contains("<#")) {
            int matchNum = 0;
            String regex = "(?<=<#).*?(?=#>)";
            Pattern pattern;
            pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(value);
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            while (matcher.find()) {
                ++matchNum;
                String matchGroup = matcher.group();
                int regexIndex = matcher.start();
                SpannableString spannableString = new SpannableString(matchGroup);
                // Style selection follows the same rule as in applyIndexedSpans: the n-th style
                // for the n-th match, then wrapped copies of the first style.
                if (matchNum - 1 < styles.length) {
                    spannableString.setSpan(styles[matchNum - 1], 0, matchGroup.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(CharacterStyle.wrap(styles[0]), 0, matchGroup.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Here the replacement has the same length as the inner text, so the builder
                // shrinks by exactly four per match. For "<#a#><#b#>", the first match at 2
                // replaces [0, 5). The second, at 7 in the original, becomes [1, 6) in "a<#b#>",
                // which gives "ab".
                builder.replace(regexIndex - (matchNum - 1) * 4 - 2, regexIndex + matchGroup.length() - (matchNum - 1) * 4 + 2, spannableString);
            }
            return builder;
        } else {
            if (value.contains("<[")) {
                int matchNum = 0;
                // The [ is escaped because it is a regex metacharacter; ] needs no escape outside
                // a character class.
                String regex = "(?<=<\\[).*?(?=]>)";
                Pattern pattern;
                pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(value);
                SpannableStringBuilder builder = new SpannableStringBuilder(value);
                while (matcher.find()) {
                    ++matchNum;
                    String matchGroup = matcher.group();
                    int regexIndex = matcher.start();
                    // A new RelativeSizeSpan is made per match, since one span instance cannot be
                    // attached at several ranges.
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
                    SpannableString spannableString = new SpannableString(matchGroup);
                    if (matchNum - 1 < styles.length) {
                        spannableString.setSpan(styles[matchNum - 1], 0, matchGroup.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(CharacterStyle.wrap(styles[0]), 0, matchGroup.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The 1.3x size span is added on top of the chosen style, so bracketed text is
                    // both styled and enlarged.
                    spannableString.setSpan(relativeSizeSpan, 0, matchGroup.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.replace(regexIndex - (matchNum - 1) * 4 - 2, regexIndex + matchGroup.length() - (matchNum - 1) * 4 + 2, spannableString);
                }
                return builder;
            }
        }
        // Reached when the value holds neither "<#" nor "<[", so the input comes back unchanged as
        // a plain String.
        return value;
    }

    public static CharSequence highlightText(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // The colour comes from the app context held by Utils, so this works without a
        // caller-supplied Context.
        int colorAccent = ContextCompat.getColor(Utils.getApp(), R.color.color_fe5435);
        // Only one style is passed, so the second and later marked segments get wrapped copies of
        // the same colour span.
        return applyMarkupStyles(text, new ForegroundColorSpan(colorAccent));
    }

    /**
     * Finds this process's name by matching our pid among the running processes. Returns null when
     * the list is unavailable or has no entry for our pid. onCreate compares the result with the
     * package name to detect the main process.
     */
    private String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.processName != null) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Reads the flag that setTuiguangAudit writes; false when never set.
     */
    public static boolean isVipTuiguangAudit() {
        return PrefsManager.getInstance().getBoolean("key_vip_tuiguang_audit", false);
    }

    @Nullable
    public static String getLoginAccountId() {
        // The stored account id; it is blank after clearLoginData, which isLoggedIn treats as
        // logged out.
        return PrefsManager.getInstance().getString("key_login_accountId");
    }

    public static String getLoginHead() {
        return PrefsManager.getInstance().getString("key_login_head");
    }

    @Nullable
    public static String getLoginSessionId() {
        // The stored session id, which also serves as the NIM token source in loginNim and
        // buildLoginInfo.
        return PrefsManager.getInstance().getString("key_login_sessionId");
    }

    private void setupRxErrorHandler() {
        // Routes errors that reach the global Rx hook into handleRxError.
        GlobalErrorHooks.setErrorHandler(MyApplication::handleRxError);
    }

    private void initPlaceholder() {
    }

    /**
     * Gives the NIM module two listener classes by name, and hands live listener instances to the
     * HTTP library for request parameters and error codes.
     */
    private void registerListeners() {
        NimModuleContact.getInstance().setReportListenerClassName(ReportCallback.class.getName());
        NimModuleContact.getInstance().setChatBackListenerClassName(DefaultChatBackupListener.class.getName());
        LibraryListenerProvider.getInstance().setOnParamsListener(new CommentParamsProvider());
        LibraryListenerProvider.getInstance().setOnServiceResponseErrorCodeListener(new ResponseErrorHandler());
    }

    /**
     * Requires a stored login and the AppKeys.seeMePopEnabled switch. It then asks the server for
     * the "see me" data and shows the popup on the main thread.
     */
    public static void showVipPopupIfNeeded(Context context) {
        if (!isLoggedIn()) return;
        if (!AppKeys.seeMePopEnabled) return;
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // isLoggedIn above already rules out empty values, so both ids always go into the body
        // here.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getSeeMePopWon(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<SeeMePopwonBean>>() {
                    @Override
                    public void onNext(@NonNull ResultResponse<SeeMePopwonBean> response) {
                        // Code 100 means success. The visit count is stored before the popup is
                        // shown, and a success without data does nothing.
                        if (response.code == 100) {
                            if (response.data != null) {
                                PrefsManager.getInstance().putInt("key_visit_times", response.data.getTimes());
                                SeeMeSurplusPop seeMeSurplusPop = new SeeMeSurplusPop(context, response.data);
                                seeMeSurplusPop.showPopupWindow();
                            }
                        } else {
                            // Any non-100 code resets the stored visit count to 0. Network errors
                            // leave it untouched, because onError is empty.
                            PrefsManager.getInstance().putInt("key_visit_times", 0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Called only in the main process, after NIMClient.init, because the UIKit and push handlers
     * attach to the SDK set up there.
     */
    private void initNimUi() {
        NIMPushClient.registerMixPushMessageHandler(new MixPushHandler());
        // init Nim
        NimUIKit.init(this, buildUIKitOptions());
        NimUIKit.setLocationProvider(new LocationProviderImpl());
        ChatBootstrap.init();
        NimUIKit.setCustomPushContentProvider(new PushContentProvider());
        // Applies the user's saved notification preference. The foreground/background callback in
        // onCreate later sets the same NIM switch again on each transition.
        NIMClient.toggleNotification(NotificationConfigStore.isNotificationEnabled());
        // From API 28 a WebView data directory cannot be shared between processes, and the suffix
        // must be set before any WebView is created in this process. The process name stays the
        // same across launches, so each run reuses the same directory.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            // 以进程名作为WebView数据目录后缀
            WebView.setDataDirectorySuffix(processName);
        }
        // Turns the chat settings on once the UIKit and its providers are in place.
        ChatSettings.getInstance().setEnabled(true);
    }


    private void initStub() {
    }

    private void resetStartedActivityCount() {
        startedActivityCount = 0;
    }

    /**
     * Looks up the entry whose process name equals the package name, so only the main process is
     * checked. It returns true when that process is neither foreground nor visible, or when the
     * keyguard restricts input. If no such entry is found, it returns false.
     */
    public static boolean isInBackgroundOrLocked(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : activityManager.getRunningAppProcesses()) {
            // 判断应用的进程是否在前台
            if (TextUtils.equals(appProcessInfo.processName, context.getPackageName())) {
                boolean isInBackground = appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                //判断是否锁屏
                boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
                return isInBackground || isLocked;
            }
        }
        return false;
    }

    public static boolean isDebugBuild() {
        // A constant false, so every debug-only branch that depends on it (sandbox Adjust,
        // rethrowing Rx errors, the fixed channel) is skipped.
        return false;
    }

    public static void saveCheckVip(String visitedString) {
        Log.e("TAG", "isCheckVip-put==: " + visitedString);
        // The server sends the flag as a string. BoolParser turns it into a boolean, falling back
        // to false when it cannot parse it.
        PrefsManager.getInstance().putBoolean("key_checkVip", BoolParser.parse(visitedString, false));
    }

    public static boolean getCheckVip() {
        Log.e("TAG", "isCheckVip-get==: " + PrefsManager.getInstance().getBoolean("key_checkVip", false));
        return PrefsManager.getInstance().getBoolean("key_checkVip", false);
    }

    public static boolean shouldShowClubPop() {
        // All four must hold. The top activity is not ClubActivity. An account id is stored and
        // its per-account club-member flag does not parse to true. Online audit has passed. The
        // user is not female.
        return !(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)
                && (!TextUtils.isEmpty(getLoginAccountId()) && !BoolParser.parse(PrefsManager.getInstance().getString(AppKeys.buildClubMemberKey()), false))
                && isOnlineAuditPassed()
                && !isFemaleUser();
    }

    public static boolean isVipOnlineAudit() {
        return PrefsManager.getInstance().getBoolean("key_vip_online_audit", false);
    }

    /**
     * Same key as isVipOnlineAudit, but the caller chooses the value used when the key was never
     * written.
     */
    public static boolean getVipOnlineAuditOrDefault(boolean defaultValue) {
        return PrefsManager.getInstance().getBoolean("key_vip_online_audit", defaultValue);
    }

    public static boolean isOnlineAuditPassed() {
        // With isDebugBuild fixed to false, this reduces to the inverse of the
        // key_vip_online_audit flag that saveUserInfo sets from the page type.
        return !isVipOnlineAudit()
                && !isDebugBuild();
    }

    public static boolean isPrivacyShown() {
        // Only a stored value of exactly 1 counts as shown.
        return PrefsManager.getInstance().getInt("key_show_privacy") == 1;
    }

    public static boolean isFemaleUser() {
        // Prefers the sex stored at login. It falls back to the value held during registration,
        // and returns false when both are empty.
        String sex = PrefsManager.getInstance().getString("key_login_account_sex");
        String[] strings = Utils.getApp().getResources().getStringArray(R.array.SexEnum);
        if (TextUtils.isEmpty(sex)) {
            sex = RegisterInfoHolder.getInstance().getSex();
        }
        if (TextUtils.isEmpty(sex)) {
            return false;
        }
        // Index 1 of the SexEnum array is taken as female, and isMaleUser uses index 0. A user
        // with no known sex is therefore neither.
        return TextUtils.equals(strings[1], sex);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getLoginAccountId())
                && !TextUtils.isEmpty(getLoginSessionId());
    }

    public static boolean isMaleUser() {
        String sex = PrefsManager.getInstance().getString("key_login_account_sex");
        String[] strings = Utils.getApp().getResources().getStringArray(R.array.SexEnum);
        if (TextUtils.isEmpty(sex)) {
            sex = RegisterInfoHolder.getInstance().getSex();
        }
        if (TextUtils.isEmpty(sex)) {
            return false;
        }
        return TextUtils.equals(strings[0], sex);
    }

    /**
     * Reports a VPN when any interface that is up and has at least one address is named tun0 or
     * ppp0. Any exception while listing interfaces is printed and counts as no VPN.
     */
    public static boolean isVpnConnected() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Because isDebugBuild is false, errors are printed and passed to ExceptionUtils rather than
     * rethrown.
     */
    private static void handleRxError(Throwable e) throws Exception {
        if (isDebugBuild()) {
            throw new RuntimeException(e);
        }
        e.printStackTrace();
        ExceptionUtils.handleException(e);
    }

    /**
     * Logs in to NIM with the stored account id and a password derived from the stored session id.
     * An empty appKey falls back to the SDK's configured key.
     */
    public static void loginNim(String appKey) {
        String accid = PrefsManager.getInstance().getString("key_login_accountId");
        String token = PrefsManager.getInstance().getString("key_login_sessionId");
        LogUtils.d(accid);
        LoginInfo info;
        if (TextUtils.isEmpty(appKey)) {
            // The NIM password is the stored session id hashed and lowercased, the same derivation
            // as buildLoginInfo. A non-empty appKey goes in as the third LoginInfo argument, where
            // buildLoginInfo passes the stored app key.
            info = new LoginInfo(accid, HashUtils.hash(token).toLowerCase());
        } else {
            info = new LoginInfo(accid, HashUtils.hash(token).toLowerCase(), appKey);
        }
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtils.d("登录成功");
                        NimUIKit.setAccount(accid);
                        NimUIKit.getImageLoaderKit().buildImageCache();
                        DataCacheManager.buildDataCache();
                        NimCacheHelper.setAccount(accid);
                        // 更新配置
                        StatusBarNotificationConfig config = NotificationConfigStore.getStatusBarConfig();
                        if (config != null) {
                            // 更新
                            NIMClient.updateStatusBarNotificationConfig(config);
                        } else {
                            // 没有已保存的配置时使用默认配置并保存
                            config = NimCacheHelper.getDefaultNotificationConfig();
                            NotificationConfigStore.saveStatusBarConfig(config);
                            // 更新到SDK
                            NIMClient.updateStatusBarNotificationConfig(config);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure is only logged; nothing retries the login.
                        LogUtils.d("登录失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        exception.printStackTrace();
                    }
                };
        // The login is asynchronous; this method returns at once and the callback runs when the
        // SDK answers.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Builds the auto-login info for NIMClient.init. It returns null when no account or session is
     * stored, so the SDK starts without logging in.
     */
    private LoginInfo buildLoginInfo() {
        String account = PrefsManager.getInstance().getString("key_login_accountId");
        String token = PrefsManager.getInstance().getString("key_login_sessionId");
        String appKey = PrefsManager.getInstance().getString("init_app_key");
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(token)) {
            return null;
        }
        // The cache helper gets the lowercased account, while the LoginInfo keeps the account
        // exactly as stored.
        NimCacheHelper.setAccount(account.toLowerCase());
        return TextUtils.isEmpty(appKey) ? new LoginInfo(account, HashUtils.hash(token).toLowerCase()) :
                new LoginInfo(account, HashUtils.hash(token).toLowerCase(), appKey);
    }

    /**
     * Static accessor taking the instance, used by the lifecycle callbacks and other callers to
     * read the counter.
     */
    public static int getStartedActivityCount(MyApplication myApplication) {
        return myApplication.startedActivityCount;
    }

    /**
     * Registered only in the main process. It keeps currentActivity and startedActivityCount up to
     * date, and pauses and resumes Adjust's session tracking in step with activities.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                boolean splashActivity = activity instanceof SplashActivity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts every started activity; the counter falls back on stop.
                MyApplication.incrementStartedActivityCount(MyApplication.this);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Adjust.onResume here is paired with Adjust.onPause in onActivityPaused.
                Adjust.onResume();
                // The resumed activity becomes the current one.
                if (getCurrentActivity(MyApplication.this) != activity) {
                    setCurrentActivity(MyApplication.this, activity);
                }
                // Matches on the activity's toString text, which by default begins with its class
                // name, to report the photo-edit step of registration.
                if (activity.toString().contains("UCropActivity")){
                    SchemeRouter.reportActionDetail("REG_PAGE", "Edit", "", "");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Any player held by PopupDialogs is released whenever an activity pauses, and
                // again on stop.
                PopupDialogs.getInstance().releasePlayer();
                Adjust.onPause();
                // Clears only when this activity is still current. When A pauses, B resumes and A
                // then stops, A's stop does not wipe B.
                if (getCurrentActivity(MyApplication.this) == activity) {
                    setCurrentActivity(MyApplication.this, null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                PopupDialogs.getInstance().releasePlayer();
                if (getCurrentActivity(MyApplication.this) == activity) {
                    setCurrentActivity(MyApplication.this, null);
                }
                // Decrements first, then clamps. A stop with no counted start goes 0 → -1 → 0, so
                // the counter never stays negative.
                decrementStartedActivityCount(MyApplication.this);
                if (getStartedActivityCount(MyApplication.this) < 0) {
                    setStartedActivityCount(MyApplication.this, 0);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity(MyApplication.this) == activity) {
                    setCurrentActivity(MyApplication.this, null);
                }
            }
        });
    }

    /**
     * Returns the value just assigned, as a Java assignment expression does.
     */
    public static int setStartedActivityCount(MyApplication myApplication, int startedActivityCount) {
        return myApplication.startedActivityCount = startedActivityCount;
    }

    /**
     * Sends the stored GAID as uniqueId along with the login ids. It returns early when any of the
     * three is empty, so the later isEmpty checks always pass.
     */
    public static void reportUniqueId() {
        Log.e("TAG", "----reportUniqueld----");
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        String gaid = PrefsManager.getInstance().getString("key_gaid");
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(gaid)) {
            return;
        }
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!StringUtils.isEmpty(gaid)) {
            params.put("uniqueId", gaid);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().reportUniqueId(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<JsonElement>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResultResponse<com.google.gson.JsonElement> response) {
                        if (response == null || response.code != 100) return;
                        // Success clears is_report_uniqueId. saveUserInfo reads that flag with a
                        // default of true, so the report is retried on each saveUserInfo until one
                        // call succeeds.
                        PrefsManager.getInstance().putBoolean("is_report_uniqueId", false);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static int incrementStartedActivityCount(MyApplication myApplication) {
        // Post-increment: returns the count as it was before the increment.
        return myApplication.startedActivityCount++;
    }

    /**
     * Copies the server's user record into PrefsManager keys that the static getters and screens
     * read later. Text flags go through BoolParser: the visit right defaults to false, and the
     * nearby flags default to true.
     */
    public static void saveUserInfo(User user) {
        PrefsManager.getInstance().putString("key_login_user_video_status", user.getVideoAuthStatus());
        PrefsManager.getInstance().putBoolean("key_login_user_data_finish", user.isFinished());
        boolean isShowVisit = BoolParser.parse(user.getCheckVisited(), false);
        PrefsManager.getInstance().putBoolean("key_login_visit_other_right", isShowVisit);
        boolean showNearBy = BoolParser.parse(user.getShowNearBy(), true);
        boolean focusNearBy = BoolParser.parse(user.getNearByFocus(), true);
        PrefsManager.getInstance().putBoolean("key_is_show_nearby", showNearBy);
        PrefsManager.getInstance().putBoolean("key_nearby_focus", focusNearBy);
        PrefsManager.getInstance().putBoolean("key_is_show_mine_red", user.isShowMineRedBrage());
        PrefsManager.getInstance().putBoolean("key_is_show_message_red", user.isShowMsgRedBrage());
        PrefsManager.getInstance().putBoolean("key_is_show_vip_pop", user.isCheckVipPop());
        PrefsManager.getInstance().putBoolean("key_is_show_club_pop", user.isCheckClubPop());
        PrefsManager.getInstance().putInt("key_show_nogps_type", user.getShowNoGpsType());
        PrefsManager.getInstance().putBoolean("key_is_show_topic", user.isShowTopic());
        PrefsManager.getInstance().putString("key_visited_number", user.getLikedNewNum());
        PrefsManager.getInstance().putString("likeVisitedGotoUrl", user.getNotifyGotoUrl().getLikeVisitedGotoUrl());
        PrefsManager.getInstance().putString("likedGotoUrl", user.getNotifyGotoUrl().getLikeVisitedGotoUrl());
        PrefsManager.getInstance().putString("visitedGotoUrl", user.getNotifyGotoUrl().getLikeVisitedGotoUrl());

        //活动皮肤
        PrefsManager.getInstance().putString("key_activity_skin_activity", user.getActivity());
        PrefsManager.getInstance().putString("key_activity_skin_type", user.getActivitySkin());

        // Stores the check-VIP flag and sets online audit when the page type is 1;
        // isOnlineAuditPassed and shouldShowClubPop read both.
        MyApplication.saveCheckVip(user.getCheckVip());
        setOnlineAudit(user.getPageType() == 1);
        PrefsManager.getInstance().putInt("key_tui_guang", user.getTuiguang());

        // Pop DTOs are saved as JSON only when present. A null leaves any earlier value in place
        // until clearLoginData removes it.
        if (user.getClupPopDto() != null) {
            PrefsManager.getInstance().putString(AppKeys.KEY_CLUB_POP_DTO, new Gson().toJson(user.getClupPopDto()));
        }
        if (user.getVipPopDto() != null) {
            PrefsManager.getInstance().putString(AppKeys.KEY_VIP_POP_DTO, new Gson().toJson(user.getVipPopDto()));
        }
        // Defaults to true, so the first saveUserInfo on a device triggers a report.
        boolean isReport = PrefsManager.getInstance().getBoolean("is_report_uniqueId", true);
        if (isReport) {
            reportUniqueId();
        }
    }

    public static int decrementStartedActivityCount(MyApplication myApplication) {
        // Post-decrement: returns the count as it was before the decrement; the stop callback
        // clamps the new value.
        return myApplication.startedActivityCount--;
    }

    public static void setChatWithEachOtherId(String chatWithEachOtherId) {
        PrefsManager.getInstance().putString("key_chat_with_each_other_id", chatWithEachOtherId);
    }

    public static Activity getCurrentActivity(MyApplication myApplication) {
        return myApplication.currentActivity;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through
     * getContactInfos.
     */
    public static void setContactInfos(List<ContactInfosBean> data) {
        contactInfos = data;
    }

    /**
     * Returns the value just assigned; null is passed to clear the current activity.
     */
    public static Activity setCurrentActivity(MyApplication myApplication, Activity currentActivity) {
        return myApplication.currentActivity = currentActivity;
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 配置缓存路径
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(MyApplication.this) + "/app";
        return options;
    }

    /**
     * Most login keys are set to empty strings rather than removed. That is enough for isLoggedIn,
     * which tests with TextUtils.isEmpty. The pop DTOs are removed, and finally NIM is logged out.
     * The stored GAID and the report flag are kept.
     */
    public static void clearLoginData() {
        PrefsManager.getInstance().putString("key_login_accountId", "");
        PrefsManager.getInstance().putString("key_login_sessionId", "");
        PrefsManager.getInstance().putString("key_registerinfoholder", "");
        PrefsManager.getInstance().putString("key_visited_number", "");
        PrefsManager.getInstance().putString("key_mLongitude", "");
        PrefsManager.getInstance().putString("key_mLatitude", "");
        PrefsManager.getInstance().remove(AppKeys.KEY_CLUB_POP_DTO);
        PrefsManager.getInstance().remove(AppKeys.KEY_VIP_POP_DTO);
        PrefsManager.getInstance().putString(AppKeys.KEY_LOGIN_ACCOUNT, "");
        PrefsManager.getInstance().putString(AppKeys.KEY_LOGIN_HEAD, "");
        NIMClient.getService(AuthService.class).logout();
    }

    public static Spanned fromHtmlCompat(String html) {
        // A null input gives an empty Spanned instead of passing null to Html.fromHtml.
        if (html == null) return new SpannableString("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 added the flags overload; FROM_HTML_MODE_LEGACY keeps the spacing of the
            // older single-argument call used below.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static String getActivitySkinType() {
        return PrefsManager.getInstance().getString("key_activity_skin_type");
    }

    public static void setOnlineAudit(boolean visitedString) {
        Log.e("TAG", "setOnlineAudit==" + visitedString);
        // saveUserInfo calls this with page type 1 as true; isVipOnlineAudit reads the same key.
        PrefsManager.getInstance().putBoolean("key_vip_online_audit", visitedString);
    }

    public static String getActivitySkinActivity() {
        return PrefsManager.getInstance().getString("key_activity_skin_activity");
    }


    public static String getChatWithEachOtherId() {
        return PrefsManager.getInstance().getString("key_chat_with_each_other_id");
    }

    public static void setTuiguangAudit(boolean isTuiguangAudit) {
        PrefsManager.getInstance().putBoolean("key_vip_tuiguang_audit", isTuiguangAudit);
    }

    private ViewModelProvider.Factory createViewModelFactory() {
        // The shared AndroidViewModelFactory can build AndroidViewModel subclasses that take this
        // Application.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(this);
    }

    public static List<ContactInfosBean> getContactInfos() {
        return contactInfos;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Returns the cached GAID when one is stored. Otherwise it queries Google Play Services, which
     * blocks, so onCreate calls it off the main thread. Failures are logged and yield "". Only a
     * non-empty id is cached.
     */
    public String fetchGaid() {
        String gaid = "";
        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("key_gaid"))) return PrefsManager.getInstance().getString("key_gaid");
        AdvertisingIdClient.Info idInfo = null;
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
        } catch (IOException e) {
            Log.e("getGAID", "IOException");
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("getGAID", "GooglePlayServicesNotAvailableException");
        } catch (Exception e) {
            Log.e("getGAID", "Exception:" + e.toString());
        }

        if (null != idInfo) {
            Log.e("getGAID", "gaid用户禁止获取:" + idInfo.isLimitAdTrackingEnabled());
            gaid = idInfo.getId();
            if (!TextUtils.isEmpty(gaid)) {
                PrefsManager.getInstance().putString("key_gaid", gaid);
            }
            Log.e("getGAID", "gaid:" + gaid);
        }
        return gaid;
    }

    /**
     * Asks the server for assets to prefetch, with an empty body. On code 100 with data, it stores
     * the whole response as JSON under load_file_bean, warms the image cache and downloads each
     * PAG file into AppConfig.cachedHost.
     */
    public void preloadSaveData() {
        HashMap<String, String> map = new HashMap<>();

        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getSaveData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SaveBean>>() {
                    @Override
                    public void onSubscribe(
                            @io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResultResponse<SaveBean> response) {
                        if (response.code == 100 && response.data != null) {

                            SaveBean saveBean = response.data;

                            String saveData = JsonHelper.getInstance().toJson(saveBean);
                            PrefsManager.getInstance().putString("load_file_bean", saveData);

                            //预加载文件
                            for (int i = 0; i < response.data.getImages().size(); i++) {
                                // Each image is preloaded with DiskCacheStrategy.ALL, so later
                                // loads of the same URL can hit the disk cache.
                                ImageLoader.with(Utils.getApp())
                                        .load(response.data.getImages().get(i))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                Log.d("kkk", "预加载失败");
                                                // Returning true marks the event handled, so the
                                                // preload target is not notified; the listener only
                                                // logs.
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Log.d("kkk", "预加载成功");
                                                return true;
                                            }
                                        })
                                        .preload();
                            }

                            if (response.data.getPags() != null && response.data.getPags().size() > 0) {
                                for (int i = 0; i < response.data.getPags().size(); i++) {
                                    String fileName = FileDownloader.getFileNameFromUrl(response.data.getPags().get(i));
                                    if (fileName == null) {
                                        // When no name can be taken from the URL, the fixed name
                                        // is used, so several such files would share it.
                                        fileName = "ClubPag.pag";
                                    }
                                    FileDownloader fileDownloader = new FileDownloader();
                                    // The target folder is the path onCreate set; it is "" when
                                    // external cache storage is unavailable.
                                    fileDownloader.download(response.data.getPags().get(i), AppConfig.cachedHost, fileName);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // The store is created in onCreate's main-process branch. ViewModels from getAppViewModel
        // live here for the life of the process.
        return viewModelStore;
    }


    /**
     * An inner class, so its field initializers can pass MyApplication.this. onCreate creates one
     * instance in the main process only.
     */
    public class AppServices {
        /**
         * Field initializers run in declaration order, so billingDataSource exists before
         * purchaseViewModel receives it.
         */
        public final BillingDataSourceNew billingDataSource = BillingDataSourceNew.getInstance(MyApplication.this);
        public final PurchaseViewModel purchaseViewModel = new PurchaseViewModel(null, billingDataSource);
    }


    @Override
    public void onCreate() {

        int pId = android.os.Process.myPid();
        Log.e("Myapplication", "creat");
        Log.e("Myapplication", "MyApplication pid is " + pId);

        // The process name is read before super.onCreate and later decides whether the
        // main-process setup runs.
        String processName = getCurrentProcessName(this);
        super.onCreate();

        // The PAG download folder is the external cache path plus "pag". It is "" when that cache
        // is missing or has an empty path.
        AppConfig.cachedHost = null == getExternalCacheDir() || TextUtils.isEmpty(getExternalCacheDir().getPath()) ? "" : getExternalCacheDir().getPath() + File.separator + "pag";

        RouteRegistry.register(null, new ClubRouteActions());
        PluginInitializer.init(this);

        // SDK初始化, 第一个参数为Application Context
        NIMClient.init(this, buildLoginInfo(), NimSDKOptionConfig.getSDKOptions(MyApplication.this));
        // 初始化UIKit模块
        if (NIMUtil.isMainProcess(this)) {
            initNimUi();
        }
        // Turns NIM status-bar notifications off while the app is in the foreground and back on
        // when it goes to the background.
        AppStateMonitor appStateMonitor = new AppStateMonitor();
        appStateMonitor.register(MyApplication.this, new AppStateMonitor.Callback() {
            @Override
            public void onForeground() {
                NIMClient.toggleNotification(false);
            }

            @Override
            public void onBackground() {
                NIMClient.toggleNotification(true);
            }
        });

        // Adjust初始化
        AdjustConfig adjustConfig;
        // isDebugBuild is false, so Adjust always starts in the production environment.
        String environment = isDebugBuild() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        Log.e("AdjustEnvironment", environment);
        adjustConfig = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(adjustConfig);

        // Requests the downloadable Noto Color Emoji Compat font from the Google Play Services
        // font provider; the certificate array identifies that provider.
        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs
        );
        // setReplaceAll(true) renders every emoji with the downloaded font, not just those the
        // system font lacks. The font loads asynchronously, and the callbacks only log the
        // outcome.
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest)
                .setReplaceAll(true)
                .registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        super.onInitialized();
                        Log.i("EmojiCompat", "EmojiCompat initialized");
                    }

                    @Override
                    public void onFailed(@Nullable Throwable throwable) {
                        super.onFailed(throwable);
                        Log.e("EmojiCompat", "EmojiCompat initialization failed", throwable);
                    }
                });
        EmojiCompat.init(config);


        // 以下只在主进程中执行
        if (!TextUtils.isEmpty(processName)
                && (this.getPackageName().equals(processName))) {

            appServices = new AppServices();
            viewModelStore = new ViewModelStore();

            AutoSizeConfig.getInstance().setBaseOnWidth(true);

            // Starts the counter from zero before the lifecycle callbacks that change it are
            // registered.
            resetStartedActivityCount();

            loadChannel();

            initStub();

            initPlaceholder();

            registerListeners();

            setupRxErrorHandler();

            registerActivityCallbacks();

            ComponentInitializer.init(this);
            // The preload runs only when an account id is stored, since the asset list is fetched
            // for signed-in users.
            if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("key_login_accountId"))) {
                preloadSaveData();
            }
        }
        // The GAID lookup blocks, so it runs on its own thread, in every process.
        new Thread() {
            @Override
            public void run() {
                super.run();
                fetchGaid();
            }
        }.start();

        //卡顿检测
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private static final String DISPATCHING_PREFIX = ">>>>> Dispatching";
            private static final String FINISHED_PREFIX = "<<<<< Finished";

            @Override
            public void println(String msg) {
                if (msg.startsWith(DISPATCHING_PREFIX)) {
                    TraceMonitor.getInstance().onDispatchStart();
                }

                if (msg.startsWith(FINISHED_PREFIX)) {
                    TraceMonitor.getInstance().onDispatchFinish();
                }
            }
        });
    }

    /**
     * An instance method that writes a static field, so the tag is shared by every caller of
     * getUserTag.
     */
    public void setUserTag(String tag) {
        userTag = tag;
    }

    public void setSourceTag(String campaignSource) {
        sourceTag = campaignSource;
    }

    /**
     * The first call builds a provider on this application's ViewModel store. Later calls reuse
     * it, so each ViewModel class resolves to one shared instance for the process.
     */
    public <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider((BaseApplication) getApplicationContext(), createViewModelFactory());
        }
        return viewModelProvider.get(modelClass);
    }

    /**
     * Reads the UMENG_CHANNEL metadata from the manifest, with the built-in default when the entry
     * is absent. If the package lookup fails, the current value is kept.
     */
    public void loadChannel() {
        PackageManager pm = getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL", "rolup_google");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getChannel() {
        // isDebugBuild is false, so the channel from loadChannel is returned.
        return isDebugBuild()
                ? "rolup_google"
                : channel;
    }

    /** No account is signed in (no stored account id and session id). */
    public static boolean isGuestMode() {
        return !isLoggedIn();
    }

    /** The signed-in account finished its registration data. */
    public static boolean isRegistered() {
        // key_login_user_data_finish is written by saveUserInfo from the user's finished flag.
        return isLoggedIn() && PrefsManager.getInstance().getBoolean("key_login_user_data_finish", false);
    }

    /** The splash config carried a free gift for new users. */
    public static boolean isFreeGiftEnabled() {
        // Any non-empty stored value counts as enabled.
        return !TextUtils.isEmpty(PrefsManager.getInstance().getString("key_system_free_gift"));
    }

    /** A login has been made on this device (the flag the login screens set on success). */
    public static boolean isFirstLogin() {
        return PrefsManager.getInstance().getBoolean("key_first_sms_code", false);
    }

    /** The last location fix as text, "" while there is none. */
    public static String getLongitude() {
        double lon = GeoLocation.getInstance().getLongitude();
        // GeoLocation.UNSET_VALUE marks a missing fix and maps to "". Any real coordinate is
        // returned as its String.valueOf text, such as "12.5".
        return lon == GeoLocation.UNSET_VALUE ? "" : String.valueOf(lon);
    }

    public static String getLatitude() {
        // The same rule as getLongitude: the unset marker gives "", and any other value gives its
        // decimal text.
        double lat = GeoLocation.getInstance().getLatitude();
        return lat == GeoLocation.UNSET_VALUE ? "" : String.valueOf(lat);
    }

    /** The login background picture, when one is stored. */
    public static String getSplashImageUrl() {
        return PrefsManager.getInstance().getString("key_splash_image_url");
    }

    /** The screen is locked (keyguard showing). */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager counts as unlocked. isKeyguardLocked is checked here, while
        // isInBackgroundOrLocked uses inKeyguardRestrictedInputMode instead.
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Fetches the signed-in user again, stores it, and shows the red marks it carries on the main
     * screen's tabs.
     */
    public static void refreshRedFlag(final MainActivity activity) {
        if (!isLoggedIn()) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", getLoginAccountId());
        params.put("sessionId", getLoginSessionId());
        // login set to "false" asks the login endpoint for the current user record with the stored
        // session.
        params.put("login", "false");
        ApiClient.getService().login(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<User>>() {
                    @Override
                    public void onNext(ResultResponse<User> response) {
                        if (response.code == 100 && response.data != null) {
                            // The record is saved first, and the two red-mark flags are then read
                            // back from the keys saveUserInfo just wrote.
                            saveUserInfo(response.data);
                            // The response may arrive after the activity is gone, so it is updated
                            // only while it still exists.
                            if (!activity.isDestroyed()) {
                                activity.setMineRedHide(PrefsManager.getInstance().getBoolean("key_is_show_mine_red", false));
                                activity.setMineRed(PrefsManager.getInstance().getBoolean("key_is_show_message_red", false));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
