/*
 * Turns in-app links into screens, popups or outside intents, and holds the server calls those
 * popups need. interceptUrl looks at a link's scheme. Links whose scheme equals
 * R.string.scheme_fdj go to routeFdjPath, which matches page names by substring in a fixed order.
 * alipays links become intents, fdjweb and fdjwebs links go to the system browser, and http-like
 * links open in WebViewActivity. Many popup helpers follow one pattern: build a request body from
 * the stored login accountId and sessionId, call the ApiClient service on the io scheduler, and on
 * the main thread show a popup for code 100 and hand other codes to ExceptionUtils. The static
 * sharedViewModel is refreshed on every interceptUrl call, and routeFdjPath uses it to publish a
 * tab index when the current screen is not MainActivity.
 */
package com.galbelix.catcheye.ui.web;

import common.DisplayUtils;
import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiClient;
import app.dialog.PopupDialogs;
import route.club.ClubNavigator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.PictureSelector;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.mixpush.NotificationHelper;
import com.galbelix.catcheye.model.BoostInfoBean;
import com.galbelix.catcheye.model.BuyBoomBean;
import com.galbelix.catcheye.model.BuySuperRecBean;
import com.galbelix.catcheye.model.GiftOnePopBean;
import com.galbelix.catcheye.model.GiftSomePopBean;
import com.galbelix.catcheye.model.GuideChatObjBean;
import com.galbelix.catcheye.model.MedalBean;
import com.galbelix.catcheye.model.MessageBombPopBean;
import com.galbelix.catcheye.model.MessageStateBean;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.model.OtherViewDtoBean;
import com.galbelix.catcheye.model.QuickMatchBean;
import com.galbelix.catcheye.model.QuickRecBean;
import com.galbelix.catcheye.model.RecReasonBean;
import com.galbelix.catcheye.model.SendCardBean;
import com.galbelix.catcheye.model.TipsyViewBean;
import com.galbelix.catcheye.model.UseCheckWechatBean;
import com.galbelix.catcheye.model.VipDiscountBean;
import com.galbelix.catcheye.model.VxProductPopInfoBean;
import com.galbelix.catcheye.ui.chats.activity.ReportActivity;
import com.galbelix.catcheye.ui.chats.activity.SystemNotifyActivity;
import com.galbelix.catcheye.ui.dynamic.activity.DynamicIssueActivity;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.medal.MedalAcitvity;
import com.galbelix.catcheye.ui.mine.activity.CustomFaceLivenessActivity;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;
import com.galbelix.catcheye.ui.mine.activity.MyMedalActivity;
import com.galbelix.catcheye.ui.mine.activity.PropsActivity;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;
import com.galbelix.catcheye.ui.mine.activity.WalletActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity;
import com.galbelix.catcheye.ui.mvvm.page.UserHomeOtherMvvmActivity;
import com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.ui.vip.popup.BoostSelectPopup;
import com.galbelix.catcheye.ui.vip.popup.BuyBoomPop;
import com.galbelix.catcheye.ui.vip.popup.BuyChatTimesPopup;
import com.galbelix.catcheye.ui.vip.popup.BuySuperRecPop;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.vip.popup.GiftPopupNew;
import com.galbelix.catcheye.ui.vip.popup.PayPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.QuickRecCompletePop;
import com.galbelix.catcheye.ui.vip.popup.QuickRecIngPop;
import com.galbelix.catcheye.ui.vip.popup.QuickSelectPopup;
import com.galbelix.catcheye.ui.vip.popup.RealVerifyPopupWindow;
import com.galbelix.catcheye.widget.popup.BoostInfoFinishiPop;
import com.galbelix.catcheye.widget.popup.BoostInfoToUsePop;
import com.galbelix.catcheye.widget.popup.BoostInfoUseingPop;
import com.galbelix.catcheye.widget.popup.ChatHGuidePop;
import com.galbelix.catcheye.widget.popup.CheckWeChatZeroPop;
import com.galbelix.catcheye.widget.popup.GiftOnePop;
import com.galbelix.catcheye.widget.popup.GiftSomePop;
import com.galbelix.catcheye.widget.popup.MessageBoomEndPop;
import com.galbelix.catcheye.widget.popup.MessageBoomMalePop;
import com.galbelix.catcheye.widget.popup.MessageBoomUseingPop;
import com.galbelix.catcheye.widget.popup.NoContactPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.galbelix.catcheye.widget.popup.RetainVipPopup;
import com.galbelix.catcheye.widget.popup.SendContactPop;
import com.galbelix.catcheye.widget.popup.SendGiftPopup;
import com.galbelix.catcheye.widget.popup.VipDiscountPop;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import chat.ChatLauncher;
import params.CommonParams;

import imageengine.ImageStyle;
import com.luck.picture.lib.config.PictureMimeType;
import collection.MapUtils;
import toast.ToastUtils2;
import stack.AppStackManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.ResultObserver;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;
import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import common.ActivityStack;
import utils.BoolParser;
import common.JsonHelper;
import loading.LoadingDialog;
import util.PermissionUtils;

/**
 * 处理查看别人资料、开聊、发消息、打开网页等功能，包括权限校验
 */
public class SchemeRouter {

    private static final String WX_PREFIX = "//wx";
    /**
     * A link whose scheme is exactly this string is parsed as an intent URI by interceptUrl and
     * started as a browsable intent.
     */
    private static final String ALIPAYS_SCHEME = "alipays";

    /**
     * fdjweb:  对应h5界面，并使用系统浏览器打开（http）
     * fdjwebs:  对应h5界面，并使用系统浏览器打开（https）
     */
    public static final String FDJ_WEB_SCHEME = "fdjweb";
    /**
     * interceptUrl compares schemes case-sensitively, so only these exact lower-case forms reach
     * openWebUrl.
     */
    public static final String FDJ_WEBS_SCHEME = "fdjwebs";
    /**
     * Assigned from the application at the start of every interceptUrl call. routeFdjPath writes
     * tab indexes into it through setUnreadCount when the context is not MainActivity, so a direct
     * call to routeFdjPath relies on interceptUrl having run at least once before.
     */
    private static SharedViewModel sharedViewModel;
    /**
     * getDistanceKm multiplies the angle 2·asin(√a) by this value to give its kilometre result;
     * 6378.137 km is the WGS-84 equatorial radius.
     */
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * Asks the server for the message-bomb popup data and shows the popup; routeFdjPath calls it
     * for bombmsg.pop.html links and passes the link's from parameter.
     */
    private static void showBombMessagePop(Context context, String from) {

        // Starts from the common parameter map for this context and then adds the login ids,
        // unlike the helpers further down that start from an empty HashMap.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // Each id is added only when it is stored and non-empty, so a logged-out user produces a
        // body without accountId or sessionId rather than one carrying empty values.
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }
        // from goes to the server only when the link supplied it.
        if (!TextUtils.isEmpty(from)) param.put("from", from);

        RequestBody requestBody = ApiClient.toRequestBody(param);

        // The request runs on the io scheduler and the callbacks run on the main thread, which the
        // popup and LoadingDialog calls inside them need.
        ApiClient.getService().getBombMessagePop(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<MessageBombPopBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<MessageBombPopBean> response) {
                        // Closes any loading dialog the caller showed before routing; it runs
                        // before the code checks, so every branch leaves the dialog closed.
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            // The popup is attached to ActivityStack's current activity, not to
                            // the context passed in.
                            new MessageBoomMalePop(ActivityStack.getInstance().getCurrentActivity(), response.data).showPopupWindow();
                        } else if (response.code.intValue() == 242) {
                            // For code 242 the flow re-enters interceptUrl with the bomb purchase
                            // link. That link reaches showBombBuyPop through routeFdjPath only
                            // when its scheme equals R.string.scheme_fdj.
                            interceptUrl(context, "sjapp://bombmsg.buy.pop.html", false);
                        } else {
                            // Other codes go to ExceptionUtils with false as the extra argument,
                            // the same value the bomb and super-recommend status helpers pass.
                            ExceptionUtils.serviceException(response.code, response.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures arrive here; the dialog is closed before
                        // ExceptionUtils receives the throwable.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Loads product popup data from getVxProductPopInfo and shows CheckWeChatZeroPop with from.
     * Outside callers reach it through showWeChatZeroPopForAccount. Unlike showBombMessagePop, it
     * does not send from to the server; it only gives it to the popup.
     */
    private static void showWeChatZeroPop(Context context, String from) {
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getVxProductPopInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<VxProductPopInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<VxProductPopInfoBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            // The popup is built from the passed context, so that context must be
                            // able to host a popup window.
                            CheckWeChatZeroPop pop = new CheckWeChatZeroPop(context);
                            pop.setData(response.data, from);
                            pop.showPopupWindow();
                        } else {
                            // The two-argument form of serviceException is used here, in
                            // showVMessagePop and in openDynamicIssueForResult; most other helpers
                            // pass an extra flag.
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches tipsy-moment data and shows it through PopupDialogs. The cast in the success branch
     * means the context must be an Activity.
     */
    private static void showTipsyMomentPop(Context context) {
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getTipsyMoment(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<TipsyViewBean>>() {

                    @Override
                    public void onNext(ResultResponse<TipsyViewBean> response) {

                        // A success code and non-null data are both required; any other response
                        // is dropped without a message, and only the loading dialog is closed.
                        if (response.code == 100 && response.data != null) {
                            PopupDialogs.getInstance().showTipsyMomentDialog((Activity) context, response.data, null);
                        }
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Unlike most helpers, this one passes true to handleException on failure.
                        ExceptionUtils.handleException(e, true);
                    }

                    @Override
                    public void onComplete() {
                        // Closing the dialog here as well covers a stream that completes without
                        // emitting onNext.
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Loads discount data for vip.discount.pop.html links and shows VipDiscountPop on code 100;
     * other codes reach ExceptionUtils with true.
     */
    private static void showVipDiscountPop(Context context) {

        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getVipDiscount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<VipDiscountBean>>() {

                    @Override
                    public void onNext(ResultResponse<VipDiscountBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            new VipDiscountPop(context, response.data).showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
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
     * Converts the pixel width to dp by dividing it by density = densityDpi / 160. For example,
     * 1080 px at 480 dpi gives density 3.0 and returns 360.
     */
    public static int getScreenWidthDp() {
        int widthPx = DisplayUtils.getScreenWidth();
        DisplayUtils.getScreenHeight();

        float dpi = DisplayUtils.getDensityDpi();
        float density = dpi / 160;

        // 屏幕宽度算法:屏幕宽度（dp） = 屏幕宽度（像素） / 设备像素密度
        return Math.round(widthPx / density);
    }

    /**
     * Same conversion for the height: 2340 px at 440 dpi gives density 2.75, and 2340 / 2.75 =
     * 850.9, which rounds to 851.
     */
    public static int getScreenHeightDp() {
        int heightPx = DisplayUtils.getScreenHeight();
        float dpi = DisplayUtils.getDensityDpi();
        float density = dpi / 160;
        return Math.round(heightPx / density);
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocationEnabled(final Context context) {
        // A null context returns false without touching LocationManager; otherwise either the GPS
        // provider or the network provider being enabled is enough to return true.
        if (context != null) {
            LocationManager locationManager = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            // 是否有GPS定位
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 是否有网络定位
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return gps || network;
        }
        return false;
    }

    /**
     * 判断栈顶Activity的类名是否包含name
     *
     * @param context 上下文
     * @param name    类名
     * @return 是否
     */
    public static boolean isTopActivityNamed(Context context, String name) {
        // The match is a substring test on getLocalClassName, the class name relative to the app
        // package, so "Main" matches ui.main.activity.MainActivity. A missing top activity or an
        // empty class name returns false after a report. An empty name throws only when a named
        // top activity exists, so with no top activity an empty name still returns false.
        String clsName = "";
        boolean isTop = false;
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            // These reports go through reportActionDetail, which drops them unless the stored
            // key_reportaction list contains CRASHLYTICS.
            reportActionDetail("CRASHLYTICS", "isTaskTopException", "", "ActivityNull");
            return false;
        } else {
            clsName = activity.getLocalClassName();
            if (StringUtils.isEmpty(clsName)) {
                reportActionDetail("CRASHLYTICS", "isTaskTopException", "", "topActivityNameNull");
                return false;
            } else {
                if (TextUtils.isEmpty(name)) {
                    reportActionDetail("CRASHLYTICS", "isTaskTopException", "", "currentActivityNameNull");
                    throw new IllegalArgumentException();
                }
                isTop = clsName.contains(name);
                return isTop;
            }
        }
    }

    /**
     * Picks the image-read permission for the running API level. If it is already held, the picker
     * opens at once; otherwise the permission is requested once and the answer goes to
     * onGalleryPermissionResult. RxPermissions is built from the context before the check, so the
     * context must be a FragmentActivity.
     */
    @SuppressLint("CheckResult")
    public static void requestGalleryPermission(Context context) {
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        String permission;
        // API 33 and later use READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (PermissionUtils.isGranted(context, permission)) {
            openPictureSelector(context);
            return;
        }
        rxPermissions
                .request(permission)
                .subscribe(granted -> onGalleryPermissionResult(context, granted));
    }

    /**
     * On a grant the picker opens. On denial the message is permission_show_desc filled with the
     * gallery feature name and the storage permission name, and PermissionSetPopup shows it.
     */
    private static void onGalleryPermissionResult(Context context, Boolean granted) throws Exception {
        if (granted) {
            openPictureSelector(context);
        } else {
            Object[] params = new Object[]{
                    context.getString(R.string.gallery),
                    context.getString(R.string.sd_permission)
            };
            String message = context.getString(R.string.permission_show_desc, params);
            showPermissionPopup(message, context);
        }
    }

    /**
     * Entry point for every link. It returns true when the link was handled here and false when
     * the caller should handle it. Any exception thrown while routing, including
     * ClassCastException from routeFdjPath's casts, is caught and turned into false. Failures
     * inside asynchronous callbacks started by routing are not covered by this catch.
     */
    public static boolean interceptUrl(Context context, String url, boolean refresh) {
        Log.e("TAG", "onInterceptUrl-url=: " + url);
        // sharedViewModel is refreshed before the null checks, so routeFdjPath always finds it set
        // when reached through here.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        if (TextUtils.isEmpty(url) || context == null) return false;
        String WX_SCHEME = "";
        try {
            // The app's link scheme comes from a string resource, so which links count as in-app
            // links depends on R.string.scheme_fdj.
            WX_SCHEME = context.getString(R.string.scheme_fdj);
            Log.d("TAGG", "SkipUrl=" + url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String path = uri.getSchemeSpecificPart();
            if (WX_SCHEME.equals(scheme)) {
                String linkHost = uri.getSchemeSpecificPart();
                if (TextUtils.isEmpty(linkHost)) {
                    return false;
                }
                return routeFdjPath(context, uri, linkHost, refresh);
            } else if (path.startsWith(WX_PREFIX)) {
                return false;
            } else if (ALIPAYS_SCHEME.equals(scheme)) {
                try {
                    // The URL is parsed as an intent URI, the BROWSABLE category is added, and any
                    // explicit component named in the URI is cleared, so the system resolves the
                    // target from the intent's other fields.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    context.startActivity(intent);
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // A malformed intent URI is logged and reported as unhandled.
                    return false;
                }
            } else if (TextUtils.equals(scheme, FDJ_WEB_SCHEME) || TextUtils.equals(scheme, FDJ_WEBS_SCHEME)) {
                // fdjweb and fdjwebs links leave the app for the system browser through
                // openWebUrl.
                return openWebUrl(context, url);
            } else if (!TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WebViewActivity.Tag.key", url);
                context.startActivity(intent);
                return true;
            } else {
                // Unknown schemes, and links without a scheme, are left to the caller.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 使用系统浏览器打开H5页面
     */
    public static boolean openWebUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return false;

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            StringBuilder sb = new StringBuilder();
            String hostPath = url.substring(scheme.length());

            // Schemes other than these two leave the builder empty, and the VIEW intent then gets
            // an empty Uri.
            if (TextUtils.equals(scheme, FDJ_WEB_SCHEME)) {
                sb.append("http").append(hostPath);

            } else if (TextUtils.equals(scheme, FDJ_WEBS_SCHEME)) {
                sb.append("https").append(hostPath);
            }

            Intent webView = new Intent();
            webView.setAction("android.intent.action.VIEW");
            webView.setData(Uri.parse(sb.toString()));
            context.startActivity(webView);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按链接中的页面名跳转到对应的原生界面或弹窗
     */
    public static boolean routeFdjPath(Context context, Uri uri, String linkHost, boolean refresh) {
        // Matches the lower-cased scheme-specific part against page names with contains and takes
        // the first branch that matches, so the order of checks settles overlapping names. Tab
        // pages either switch MainActivity's tab directly or publish the tab index through
        // sharedViewModel and finish the current activity. Returns true when a branch handled the
        // link, and false when nothing matched or a required parameter or context type was
        // missing.
        if (TextUtils.isEmpty(linkHost)) return false;
        // Only the string used for matching is lower-cased. Query values are still read from uri
        // and keep their case, so type=VIP and type=vip lead to different branches below.
        linkHost = linkHost.toLowerCase();
        Log.d("TAGG", "path=" + linkHost);

        //---------tab页面---------------------------------------------------
        if (linkHost.contains("home.html")) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).setTabPosition(0);
            } else {
                // Outside MainActivity the home index, 0, is published through setUnreadCount and
                // the current screen finishes; the cast requires an Activity context.
                sharedViewModel.setUnreadCount(0);
                ((Activity) context).finish();
            }
            return true;
        }
        // notifymsg.html also contains msg.html, so it is excluded here and handled by its own
        // branch further down.
        if (linkHost.contains("msg.html") && !linkHost.contains("notifymsg.html")) {
            // tab selects the message sub-tab and is parsed with a default of 0.
            int subTab = BoolParser.parseIntOrDefault(uri.getQueryParameter("tab"), 0);
            if (context instanceof MainActivity) {
                ((MainActivity) context).setTabPosition(2);
                // The final tab depends on key_is_show_topic: 3 when it is true and 2 when it is
                // false. That choice replaces the setTabPosition(2) just before it, and the
                // sub-tab is selected afterwards.
                if (PrefsManager.getInstance().getBoolean("key_is_show_topic", false)) {
                    ((MainActivity) context).setTabPosition(3);
                } else {
                    ((MainActivity) context).setTabPosition(2);
                }
                ((MainActivity) context).selectMessageTab(subTab, true);

            } else {
                // Other screens get the same indexes, 3 or 2, published before they finish.
                if (PrefsManager.getInstance().getBoolean("key_is_show_topic", false)) {
                    sharedViewModel.setUnreadCount(3);
                } else {
                    sharedViewModel.setUnreadCount(2);
                }
                ((Activity) context).finish();
            }
            return true;
        }
        if (linkHost.contains("topic.list.html")) {
            // With a medalId the medal page opens and the current screen finishes. Without one the
            // topic tab, index 1, is selected.
            String medalId = uri.getQueryParameter("medalId");
            if (TextUtils.isEmpty(medalId)) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).setTabPosition(1);
                } else {
                    // Outside MainActivity, index 1 is published only when key_is_show_topic is
                    // true, and this branch does not finish the current screen.
                    if (PrefsManager.getInstance().getBoolean("key_is_show_topic", false)) {
                        sharedViewModel.setUnreadCount(1);
                    }
                }
            } else {
                Intent intent = new Intent(context, MedalAcitvity.class);
                intent.putExtra("medalId", "" + medalId);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
            return true;
        }
        // Must stay above the mine.html check, because topic.list.mine.html also contains
        // mine.html.
        if (linkHost.contains("topic.list.mine.html")) {
            context.startActivity(new Intent(context, MyMedalActivity.class));
            ((Activity) context).finish();
            return true;
        }
        if (linkHost.contains("mine.html")) {
            // Mine tab index: 4 when key_is_show_topic is true, otherwise 3.
            int minePosition = 3;
            if (PrefsManager.getInstance().getBoolean("key_is_show_topic", false)) {
                minePosition = 4;
            } else {
                minePosition = 3;
            }
            if (context instanceof MainActivity) {
                ((MainActivity) context).setTabPosition(minePosition);
            } else {
                sharedViewModel.setUnreadCount(minePosition);
                ((Activity) context).finish();
            }
            return true;
        }
        //-------chat、用户等-------------------------
        if (linkHost.contains("chat.p2p.html")) {
            // Unlike chat.html, a missing accountId returns false here, and the return value
            // reflects whether ChatLauncher actually launched.
            String objAccountId = uri.getQueryParameter("accountId");
            if (TextUtils.isEmpty(objAccountId)) return false;
            boolean launched = new ChatLauncher(context, objAccountId).launch();
            return launched;
        }
        if (linkHost.contains("mine.edit.html")) {
            // mine.edit.html does not contain mine.html, so the earlier mine.html branch does not
            // capture it.
            EditInfoActivity.start(context);
            return true;
        }
        if (linkHost.contains("other.html")) {
            String objAccountId = uri.getQueryParameter("accountId");
            if (TextUtils.isEmpty(objAccountId)) return false;
            // The route returns true as soon as the request starts; later failures appear only as
            // messages from handleOtherViewResult.
            openOtherUserHome(context, objAccountId);
            return true;
        }
        if (linkHost.contains("mine.pocket.html")) {
            //0:金币  1:优惠券
            int tab = BoolParser.parseIntOrDefault(uri.getQueryParameter("tab"), 0);
            // Only tab 1 selects coupon; 0, a missing value or any other number selects gold.
            Intent intent = new Intent(context, WalletActivity.class);
            if (tab != 1) {
                intent.putExtra("tag", "gold");
            } else {
                intent.putExtra("tag", "coupon");
            }
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof MyApplication) {
                Log.d("TAGG", "context=" + context);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        if (linkHost.contains("mine.vip.html")) {
            // tab is passed on as a string, or as null when the link has none.
            String tab = uri.getQueryParameter("tab");
            Intent intent = new Intent(context, VipCenterActivity.class);
            intent.putExtra("tab", tab);
            context.startActivity(intent);
            return true;
        }
        if (linkHost.contains("mine.auth.html")) {
            context.startActivity(new Intent(context, VideoVerifyActivity.class));
            return true;
        }
        if (linkHost.contains("third.auth.html")) {
            // Face verification first goes through the camera and image permission check.
            requestFaceLivenessPermission(context);
            return true;
        }
        if (linkHost.contains("topic.publish.html")) {
            // refresh is forwarded so that the publish page receives the fresh extra.
            openTopicPublish(context, refresh);
            return true;
        }
        if (linkHost.contains("rmb.pop.html")) {
            // Each purchase popup needs an Activity; other contexts get false.
            if (!(context instanceof Activity)) return false;
            Activity activity = (Activity) context;
            String type = uri.getQueryParameter("type");
            // type chooses the popup: VISITED, CLUBMEMBER, VIP and retain each open their own. Any
            // other value, or none, returns false.
            if (TextUtils.equals("VISITED", type)) {
                String[] visitForm = context.getResources().getStringArray(R.array.VisitForm);
                // The popups receive entries of the VisitForm and VipForm arrays as their source
                // values; no showPopupWindow call follows these constructors here, unlike
                // RetainVipPopup.
                new BuyVisitPGPopup(activity, visitForm[10], "");
            } else if (TextUtils.equals("CLUBMEMBER", type)) {
                ClubNavigator.openClubPage(activity);
            } else if (TextUtils.equals("VIP", type)) {
                String[] vipForm = activity.getResources().getStringArray(R.array.VipForm);
                new BuyVipPopupWindow(activity, null, vipForm[15]);
            } else if (TextUtils.equals("retain", type)) {
                new RetainVipPopup(activity).showPopupWindow();
            } else {
                return false;
            }
            return true;
        }
        if (linkHost.contains("coins.pop.html")) {
            if (!(context instanceof Activity)) return false;
            Activity activity = (Activity) context;
            // This branch only reports whether type equals entry 1, 2 or 3 of R.array.CoinUseType.
            // Nothing is shown, and any other value returns false.
            String[] coinsTypes = context.getResources().getStringArray(R.array.CoinUseType);
            String type = uri.getQueryParameter("type");
            if (TextUtils.equals(coinsTypes[1], type)) {
                return true;
            } else if (TextUtils.equals(coinsTypes[2], type)) {
                return true;
            } else if (TextUtils.equals(coinsTypes[3], type)) {
                return true;
            } else {
                return false;
            }

        }
        if (linkHost.contains("message.gift.html")) {
            // The target account id is read from the sessionId query parameter; the cast requires
            // an AppCompatActivity.
            String accountId = uri.getQueryParameter("sessionId");
            if (!(context instanceof Activity) || TextUtils.isEmpty(accountId)) return false;
            new GiftPopupNew((AppCompatActivity) context, accountId).showPopupWindow();
            return true;
        }
        if (linkHost.contains("vip.pop.html")) {
            String type = uri.getQueryParameter("type");
            String from = uri.getQueryParameter("from");
            // This popup is opened on ActivityStack's top activity, not on the passed context.
            new BuyVipPopupWindow(ActivityStack.getInstance().getTopActivity(), type, from);
            return true;
        }
        if (linkHost.contains("visit.pop.html")) {
            String type = uri.getQueryParameter("type");
            String from = uri.getQueryParameter("from");
            // from becomes the popup's source value.
            new BuyVisitPGPopup((Activity) context, from, "");
            return true;
        }
        // Consumed with no action; returning true keeps the caller from handling the link some
        // other way.
        if (linkHost.contains("vmsg.pop.html")) {
            String accountId = uri.getQueryParameter("vmsg");
            return true;
        }
        if (linkHost.contains("goddess.select.html")) {
            requestGalleryPermission(context);
            return true;
        }
        if (linkHost.contains("supperrec.pop.html")) {
            // The cast requires an Activity context.
            QuickSelectPopup.show((Activity) context);
            return true;
        }
        // Consumed with no action, like share.code.pop.html below.
        if (linkHost.contains("mine.invitecode.html")) {
            return true;
        }
        if (linkHost.contains("share.code.pop.html")) {
            return true;
        }
        if (linkHost.contains("visitorlikeme.html")) {
            // Opens SystemNotifyActivity with type SEEME and marks notification 1 as read; the
            // notifymsg.html branch does the same with SYSTEM and 0.
            Bundle bundle = new Bundle();
            bundle.putString("type", "SEEME");
            ActivityUtils.startActivity(bundle, SystemNotifyActivity.class);
            NotificationHelper.markAsRead(1);
            return true;
        }
        if (linkHost.contains("notifymsg.html")) {
            Log.e("TAGG", "跳转通知页面");
            Bundle bundle = new Bundle();
            bundle.putString("type", "SYSTEM");
            ActivityUtils.startActivity(bundle, SystemNotifyActivity.class);
            NotificationHelper.markAsRead(0);
            return true;
        }
        if (linkHost.contains("chat.html")) {
            // The account comes from other and the source from from. An empty account opens
            // nothing but still returns true.
            String accountId = uri.getQueryParameter("other");
            String from = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(accountId)) {
                new ChatLauncher(context, accountId).withFrom(from).launch();
            }
            return true;
        }
        if (linkHost.contains("vmessage.pop.html")) {
            String accountId = uri.getQueryParameter("other");
            // The link's other parameter is passed as the from argument of showVMessagePop.
            showVMessagePop(context, accountId);
            return true;
        }
        if (linkHost.contains("vip.retain.pop.html")) {
            new RetainVipPopup(context).showPopupWindow();
            return true;
        }
        if (linkHost.contains("user.impeach.html")) {
            String accountId = uri.getQueryParameter("other");
            ReportActivity.start(context, accountId);
            return true;
        }
        if (linkHost.contains("gift.lock.pop.html")) {
            String accountId = uri.getQueryParameter("other");
            // The confirm listener is attached after the popup is shown; confirming only dismisses
            // it.
            SendGiftPopup popup = new SendGiftPopup(context, accountId);
            popup.showPopupWindow();
            popup.setConfirmListener(new SendGiftPopup.ConfirmListener() {
                @Override
                public void onConfirm() {
                    popup.dismiss();
                }
            });
            return true;
        }
        if (linkHost.contains("privilege.unlock.html")) {
            String accountId = uri.getQueryParameter("other");
            // requestPrivilegeUnlock only builds the request, so this branch chooses the
            // schedulers and subscribes. Success is silent; only non-100 codes and errors give
            // feedback.
            requestPrivilegeUnlock(context, accountId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                        @Override
                        public void onNext(ResultResponse<Boolean> result) {
                            if (result.code != 100) {
                                ExceptionUtils.serviceException(result.code, result.msg, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            return true;
        }
        if (linkHost.contains("contact.send.card.html")) {
            // accountId is passed along, but sendContactCard sends only toAccountId to the server.
            String objAccountId = uri.getQueryParameter("accountId");

            String clickAccountId = uri.getQueryParameter("toAccountId");

            sendContactCard(context, objAccountId, clickAccountId);
            return true;
        }
        if (linkHost.contains("vmsg.view.html")) {
            // from is passed as objAccountId and other as clickAccountId; showVMessageView sends
            // only the latter.
            String objAccountId = uri.getQueryParameter("from");
            String clickAccountId = uri.getQueryParameter("other");

            showVMessageView(context, objAccountId, clickAccountId);
            return true;
        }
        if (linkHost.contains("accostchat.pop.html")) {
            // The cast requires an Activity context.
            new BuyChatTimesPopup((Activity) context);
            return true;
        }
        if (linkHost.contains("supperrec.status.pop.html")) {
            showSuperRecStatusPop(context);
            return true;
        }
        if (linkHost.contains("bombmsg.status.html")) {
            showBombStatusPop(context);
            return true;
        }
        if (linkHost.contains("bombmsg.pop.html")) {
            String from = uri.getQueryParameter("from");
            showBombMessagePop(context, from);
            return true;
        }
        if (linkHost.contains("mine.propsstore.html")) {
            context.startActivity(new Intent(context, PropsActivity.class));
            return true;
        }
        if (linkHost.contains("bombmsg.buy.pop.html")) {
            showBombBuyPop(context);
            return true;
        }
        if (linkHost.contains("supperrec.buy.pop.html")) {
            showSuperRecBuyPop(context);
            return true;
        }
        if (linkHost.contains("boost.buy.pop.html")) {
            // boost.buy.pop.html opens the same purchase popup as supperrec.buy.pop.html.
            showSuperRecBuyPop(context);
            return true;
        }
        if (linkHost.contains("boost.status.pop.html")) {
            showBoostStatusPop(context);
            return true;
        }
        if (linkHost.contains("boost.pop.html")) {
            String from = uri.getQueryParameter("from");
            showBoostPop(context, from);
            return true;
        }
        if (linkHost.contains("vip.discount.pop.html")) {
            showVipDiscountPop(context);
            return true;
        }
        if (linkHost.contains("guide.topic.photo.html")) {
            String auditId = uri.getQueryParameter("auditId");
            // auditId is null when the link has no such parameter; submitTopicPhotoAudit sends
            // whatever it gets.
            submitTopicPhotoAudit(context, auditId);
            return true;
        }
        if (linkHost.contains("gift.one.pop.html")) {
            String accountId = uri.getQueryParameter("userId");
            showGiftOnePop(context, accountId);
            return true;
        }
        if (linkHost.contains("gift.some.pop.html")) {
            String accountId = uri.getQueryParameter("userId");
            showGiftSomePop(context, accountId);
            return true;
        }
        if (linkHost.contains("guide.topic.position.html")) {
            String cityCode = uri.getQueryParameter("cityCode");
            // cityCode is passed as read, null included.
            submitCheckIn(context, cityCode);
            return true;
        }
        if (linkHost.contains("close.app.html")) {
            AppStackManager.getInstance().setClosed(Boolean.FALSE);
            return true;
        }
        if (linkHost.contains("location.html")) {
            Intent intent = new Intent();
            // Tries the location source settings first. If no activity handles that action, it
            // falls back to the general settings screen. Both use request code 887, so the result
            // comes back to the calling activity.
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                ((Activity) context).startActivityForResult(intent, 887);
            } catch (ActivityNotFoundException e) {
                intent.setAction(Settings.ACTION_SETTINGS);
                try {
                    ((Activity) context).startActivityForResult(intent, 887);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return true;
        }

        if (linkHost.contains("nearby.html")) {
            // Only MainActivity acts on this link, selecting tab 0 and then home sub-tab 1; other
            // contexts return true without navigating.
            if (context instanceof MainActivity) {
                int position = 0;
                ((MainActivity) context).setTabPosition(position);
                ((MainActivity) context).goToHomeTab(1, false);
            }

            return true;
        }
        if (linkHost.contains("likes.list.html")) {
            Log.e("TAGG", "context:  " + context);
            if (context instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) context;
                boolean isShowTopic = PrefsManager.getInstance().getBoolean("key_is_show_topic", false);
                Log.e("TAGG", "isShowTopic:  " + isShowTopic);

                // Likes tab index: 2 when key_is_show_topic is true, otherwise 1. The same index
                // is published for other screens before they finish.
                if (isShowTopic) {
                    mainActivity.setTabPosition(2);
                } else {
                    mainActivity.setTabPosition(1);
                }
            } else {
                int likesPosition = 1;
                if (PrefsManager.getInstance().getBoolean("key_is_show_topic", false)) {
                    likesPosition = 2;
                }
                sharedViewModel.setUnreadCount(likesPosition);
                ((Activity) context).finish();
            }

            return true;
        }

        if (linkHost.contains("visitor.list.html")) {
            context.startActivity(new Intent(context, LikeYouActivity.class));
            return true;
        }

        if (linkHost.contains("send.tipsy.moment.html")) {
            showTipsyMomentPop(context);
            return true;
        }

        if (linkHost.contains("chat.guide.h.pop.html")) {
            String type = uri.getQueryParameter("type");
            showChatGuidePop(context, type);
            return true;
        }

        if (linkHost.contains("common.url.html")) {
            String type = uri.getQueryParameter("type");
            showAutoBombSending(context, type);
            return true;
        }

        if (linkHost.contains("add.order.html")) {
            String productId = uri.getQueryParameter("productId");
            String productType = uri.getQueryParameter("productType");
            String payAmount = uri.getQueryParameter("payAmount");
            String payType = uri.getQueryParameter("payType");
            String from = uri.getQueryParameter("from");

            // Builds the order parameters from the link: productType is sent twice, as productType
            // and payProductType, and from only when present.
            HashMap<String, String> params = MapUtils.of("productId", productId, "payAmount", payAmount);
            params.put("productType", productType);
            params.put("payProductType", productType);
            if (!TextUtils.isEmpty(from)) {
                params.put("from", from);
            }
            ArrayList<String> subsList = new ArrayList<>();
            subsList.add(productId);
            // COIN and CLUBMEMBER pay as inapp, VIP and VISITED as subs, each with a one-item list
            // holding productId. For example, productType=VIP&productId=p1 opens PayPopupWindow
            // with subs and [p1]. Other product types open nothing but still return true.
            if ("COIN".equals(productType) || "CLUBMEMBER".equals(productType)) {
                new PayPopupWindow((Activity) context, params,
                        "inapp", subsList);
            } else if ("VIP".equals(productType) || "VISITED".equals(productType)) {
                new PayPopupWindow((Activity) context, params,
                        "subs", subsList);
            }

            return true;
        }

        if (linkHost.contains("club.pop.html")) {
            ClubNavigator.openClubPage(context);
            return true;
        }
        if (linkHost.contains("contact.info.html")) {
            return true;
        }

        // No page name matched.
        return false;
    }

    private static void showChatGuidePop(Context context, String type) {
        // Loads chat guide data for type, which is sent only when non-empty; routeFdjPath calls it
        // for chat.guide.h.pop.html links.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getChatHGuide(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<QuickMatchBean>>() {

                    @Override
                    public void onNext(ResultResponse<QuickMatchBean> response) {
                        LoadingDialog.dismiss();

                        if (response.code == 100) {
                            // Code 100 shows ChatHGuidePop with false as its third argument.
                            new ChatHGuidePop(context, response.data, false).showPopupWindow();
                        } else if (response.code == 103) {
                            // Code 103 toasts the server message when there is one, then opens the
                            // VIP purchase popup with the type and from returned by the server, or
                            // with empty strings when data is missing. The cast requires an
                            // Activity context.
                            if (!TextUtils.isEmpty(response.msg)) {
                                ToastUtils2.show(response.msg);
                            }

                            if (response.data != null) {
                                String type = ((QuickMatchBean) response.data).getType();
                                String from = response.data.getFrom();
                                new BuyVipPopupWindow((Activity) context, type, from);
                            } else {
                                new BuyVipPopupWindow((Activity) context, "", "");
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static ValueAnimator startFloatAnimation(
            View target, float factorStart, float factorEnd,
            float valueStart, float valueEnd) {
        // Animates the target's Y between valueStart and valueEnd over 2 s with ease-in-out,
        // restarting from valueStart each cycle without end. Callers must keep the returned
        // animator and cancel it.
        ValueAnimator animator = ValueAnimator.ofFloat(valueStart, valueEnd);
        animator.setDuration(2000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // setY sets the view's visual Y position within its parent, so the values are
                // positions, not offsets.
                target.setY(value);
            }
        });
        return animator;
    }

    @SuppressLint("CheckResult")
    private static void requestFaceLivenessPermission(Context context) {
        // Opens CustomFaceLivenessActivity at once when the camera and image permissions are
        // already granted. Otherwise it requests the whole list together and lets
        // onVideoVerifyPermissionResult decide. The context must be a FragmentActivity.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // Below API 33 the request list is CAMERA, WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE; from API 33 it is CAMERA and READ_MEDIA_IMAGES.
        String secondPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 33) {
            secondPermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        permissions.add(secondPermission);
        boolean isCameraGranted =
                PermissionUtils.isGranted(context, Manifest.permission.CAMERA);
        // Only the camera permission and this second permission decide the shortcut;
        // WRITE_EXTERNAL_STORAGE is requested but not checked here.
        boolean isSecondGranted = PermissionUtils.isGranted(context, secondPermission);

        if (isCameraGranted && isSecondGranted) {
            Intent intent = new Intent(context, CustomFaceLivenessActivity.class);
            ((Activity) context).startActivity(intent);
            return;
        }
        // requestEachCombined emits a single Permission, which is granted only if every permission
        // in the list was granted.
        rxPermissions
                .requestEachCombined(permissions.toArray(new String[0]))
                .subscribe(result -> onVideoVerifyPermissionResult(
                        context, isCameraGranted, isSecondGranted, result));
    }

    private static void onVideoVerifyPermissionResult(
            Context context,
            boolean isCameraGranted,
            boolean isSecondGranted,
            Permission result) throws Exception {
        // The permission names in the denial message come from the flags captured before the
        // request, not from the result.
        if (result.granted) {
            Intent intent = new Intent(context, CustomFaceLivenessActivity.class);
            ((Activity) context).startActivity(intent);
        } else {
            String feature = context.getString(R.string.video_verify);
            StringBuilder permissStr = new StringBuilder();
            // Each missing permission adds its name plus the separator 、, and the trailing
            // separator is then removed. With both missing, the text is
            // camera_permission、sd_permission.
            if (!isCameraGranted) {
                permissStr.append(context.getString(R.string.camera_permission));
                permissStr.append("、");
            }
            if (!isSecondGranted) {
                permissStr.append(context.getString(R.string.sd_permission));
                permissStr.append("、");
            }
            if (permissStr.length() > 0) {
                permissStr.deleteCharAt(permissStr.length() - 1);
            }

            String message =
                    context.getString(R.string.permission_show_desc, feature, "" + permissStr);
            showPermissionPopup(message, context);
        }
    }

    private static void showPermissionPopup(CharSequence message, Context context) {
        // Both permission flows use this to show their formatted denial text in
        // PermissionSetPopup.
        PermissionSetPopup popup = new PermissionSetPopup(context);
        popup.setContent(message);
        popup.showPopupWindow();
    }

    //发送名片
    private static void sendContactCard(Context context, String objAccountId, String clickAccountId) {
        // Starts from an empty map, not CommonParams, and sends only the login ids and
        // toAccountId.
        Map<String, String> param = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }
        param.put("toAccountId", clickAccountId);

        RequestBody requestBody = ApiClient.toRequestBody(param);


        ApiClient.getService().sendContactCardRequest(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<SendCardBean>>() {
                    @Override
                    public void onNext(ResultResponse<SendCardBean> response) {
                        if (response.code == 100) {
                            SendCardBean cardBean = response.data;
                            // On code 100 a popup appears only when popTips is present:
                            // SendContactPop when it has a sub-button name, otherwise
                            // NoContactPop.
                            if (cardBean.getPopTips() != null) {
                                BasePopupWindow popup = null;
                                if (!TextUtils.isEmpty(cardBean.getPopTips().getSubBtnName())) {
                                    popup = new SendContactPop(context, cardBean.getPopTips(), clickAccountId);
                                } else {
                                    popup = new NoContactPop(context, cardBean.getPopTips());
                                }
                                popup.showPopupWindow();
                            }
                        } else if (response.code == 103) {
                            // Code 103 toasts the server message and opens the VIP purchase popup
                            // with the returned type and from, or with empty strings when data is
                            // missing; the cast requires an Activity context.
                            if (!TextUtils.isEmpty(response.msg)) {
                                ToastUtils2.show(response.msg);
                            }

                            if (response.data != null) {
                                String type = response.data.getType();
                                String from = response.data.getFrom();
                                new BuyVipPopupWindow((Activity) context, type, from);
                            } else {
                                new BuyVipPopupWindow((Activity) context, "", "");
                            }

                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据系统通知类型处理通知栏点击事件
     *
     * @param context
     * @param typeEnum
     */
    public static void routeNotification(Context context, String typeEnum, CustomNotification customNotification) {
        // Compares typeEnum with fixed entries of R.array.SystemNotifyTypeEnum, entries 11 to 17
        // and 20 to 29, and sends the notification to the matching NotificationHelper method. The
        // array must have at least 30 entries. A null notification or an unmatched type does
        // nothing.
        if (customNotification == null) return;
        String[] typeArray = context.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
        boolean isD = TextUtils.equals(typeEnum, typeArray[11]);
        boolean isE = TextUtils.equals(typeEnum, typeArray[12]);
        boolean isF = TextUtils.equals(typeEnum, typeArray[13]);
        boolean isG = TextUtils.equals(typeEnum, typeArray[14]);

        boolean isI = TextUtils.equals(typeEnum, typeArray[15]);
        boolean isA = TextUtils.equals(typeEnum, typeArray[16]);

        boolean isCG = TextUtils.equals(typeEnum, typeArray[17]);

        boolean isAgain = TextUtils.equals(typeEnum, typeArray[20]);
        boolean isB = TextUtils.equals(typeEnum, typeArray[21]);
        boolean isC = TextUtils.equals(typeEnum, typeArray[22]);
        boolean isCChat = TextUtils.equals(typeEnum, typeArray[23]);

        boolean isAAgain = TextUtils.equals(typeEnum, typeArray[24]);
        boolean isAE = TextUtils.equals(typeEnum, typeArray[25]);
        boolean isAF = TextUtils.equals(typeEnum, typeArray[26]);
        boolean isAChat = TextUtils.equals(typeEnum, typeArray[27]);

        boolean isAI = TextUtils.equals(typeEnum, typeArray[28]);
        boolean isAH = TextUtils.equals(typeEnum, typeArray[29]);

        // Entries 11, 12 and 13 share one path: the content JSON is parsed into GuideChatObjBean
        // and tagged with guide type 1, 2 or 3. If parsing yields null, no popup appears.
        if (isD || isE || isF) {
            GuideChatObjBean chatObjBean = JsonHelper.getInstance()
                    .fromJson(customNotification.getContent(), GuideChatObjBean.class);
            if (chatObjBean != null) {
                int guideTypeInt = 3;
                if (isD) {
                    guideTypeInt = 1;
                } else if (isE) {
                    guideTypeInt = 2;
                } else if (isF) {
                    guideTypeInt = 3;
                }
                chatObjBean.setGuideTypeInt(guideTypeInt);
                //------------显示弹窗--------------------
                NotificationHelper.showGuidePopup(context, chatObjBean);
            }
        } else if (isG) {
            NotificationHelper.showChatGuideD(context, customNotification);
        } else if (isI) {
            NotificationHelper.showChatGuideE(context, customNotification);
        } else if (isA) {
            NotificationHelper.showChatGuideF(context, customNotification);
        } else if (isB || isC || isCChat) {
            String type = "d";
            if (isB) {
                type = "b";
            } else if (isC) {
                type = "c";
            } else if (isCChat) {
                type = "d";
            }
            NotificationHelper.showVisitedPopup(context, customNotification, type);
        } else if (isAgain) {
            NotificationHelper.showVisitedAPopup(context, customNotification);
        } else if (isAAgain) {
            NotificationHelper.showChatGuideK(context, customNotification);
        } else if (isAE) {
            NotificationHelper.showVisitedEPopup(context, customNotification);
        } else if (isAF) {
            NotificationHelper.showVisitedFPopup(context, customNotification);
        } else if (isAChat) {
            NotificationHelper.showChatGuideL(context, customNotification);
        } else if (isAI) {
            NotificationHelper.showChatGuideJ(context, customNotification);
        } else if (isAH) {
            NotificationHelper.openChatGuideHPage(context, customNotification);
        } else if (isCG) {
            NotificationHelper.showChatGuideG(context, customNotification);
        }
    }

    //获取勋章列表后打开动态发布页
    public static void openDynamicIssue(Context context) {
        // Fetches the medal list and opens DynamicIssueActivity with it as the medals extra. An
        // empty list opens nothing and shows no error, while a non-100 code or null data goes to
        // ExceptionUtils.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getMedals(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<MedalBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<List<MedalBean>> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100 && response.data != null) {
                            List<MedalBean> medals = response.data;
                            if (medals.size() > 0) {
                                Intent intent = new Intent(context, DynamicIssueActivity.class);
                                // The cast throws ClassCastException at runtime if the list's
                                // class does not implement Serializable.
                                intent.putExtra("medals", (Serializable) medals);
                                context.startActivity(intent);
                            }
                            return;
                        }
                        ExceptionUtils.serviceException(response.code, response.msg, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void openTopicPublish(Context context, boolean refresh) {
        // Same request and checks as openDynamicIssue, plus the fresh extra when refresh is true;
        // topic.publish.html links reach it.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getMedals(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<MedalBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<List<MedalBean>> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100 && response.data != null) {
                            List<MedalBean> medals = response.data;
                            if (medals.size() > 0) {
                                Intent intent = new Intent(context, DynamicIssueActivity.class);
                                intent.putExtra("medals", (Serializable) medals);
                                if (refresh) {
                                    intent.putExtra("fresh", "fresh");
                                }
                                context.startActivity(intent);
                            }
                            return;
                        }
                        ExceptionUtils.serviceException(response.code, response.msg, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void openDynamicIssueForResult(Context context) {
        // Same medal check, but starts the page for a result with request code 108, so the context
        // must be an Activity that handles that code.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getMedals(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<MedalBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<List<MedalBean>> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100 && response.data != null) {
                            List<MedalBean> medals = response.data;
                            if (medals.size() > 0) {
                                Intent intent = new Intent(context, DynamicIssueActivity.class);
                                intent.putExtra("medals", (Serializable) medals);
                                ((Activity) context).startActivityForResult(intent, 108);
                            }
                            return;
                        }
                        ExceptionUtils.serviceException(response.code, response.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //查看权限
    public static Observable<ResultResponse<Boolean>> requestPrivilegeUnlock(Context context, String accountId) {
        // Builds the unlock request and returns the service Observable without subscribing or
        // choosing schedulers; the caller does both, as the privilege.unlock.html branch does.
        // toAccountId is included only when non-empty.
        Map<String, String> param = CommonParams.create(context);

        String accountId0 = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId0)) {
            param.put("accountId", accountId0);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        if (!TextUtils.isEmpty(accountId)) {
            param.put("toAccountId", accountId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        return ApiClient.getService().unlockPrivilege(requestBody);
    }

    /**
     * 微信检测
     */
    private static void sendWeChatCheck(String lockToast, String accountId, Context context, String from) {

        // Posts toAccountId to checkWeChatUsage. Code 100 shows lockToast centred when it is
        // given. Code 223 opens the VIP purchase popup with type VMESSAGE. Code 222 opens a
        // real-verification popup set to force showing. Other codes go to ExceptionUtils.
        Map<String, String> param = new HashMap<>();

        String accountId0 = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId0)) {
            param.put("accountId", accountId0);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        // Unlike the login ids, toAccountId is always put, even when null.
        param.put("toAccountId", accountId);

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().checkWeChatUsage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<UseCheckWechatBean>>() {
                    @Override
                    public void onNext(ResultResponse<UseCheckWechatBean> response) {
                        if (response.code == 100) {
                            if (!TextUtils.isEmpty(lockToast)) {
                                ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                                ToastUtils.showShort(lockToast);
                            }
                            if (response.data.getType() != 1) {
                                response.data.getType();
                            }
                        } else if (response.code == 223) {
                            // The cast requires an Activity context, as in the 223 branch of
                            // postUnlockViewing.
                            new BuyVipPopupWindow((Activity) context, "VMESSAGE", from);
                        } else if (response.code == 222) {
                            RealVerifyPopupWindow authPopup = new RealVerifyPopupWindow(context);
                            authPopup.setVerifyData(null, true);
                            authPopup.setForceShow(true);
                            authPopup.showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void postUnlockViewing(boolean confirmFlag, String accountId, Context context, String from) {
        // Same endpoint and code handling as sendWeChatCheck, but it adds confirmFlag=1 when
        // confirmFlag is true, and on code 100 it always shows the fixed unlock-success toast.
        Map<String, String> param = new HashMap<>();

        String accountId0 = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId0)) {
            param.put("accountId", accountId0);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        param.put("toAccountId", accountId);
        if (confirmFlag) param.put("confirmFlag", "1");

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().checkWeChatUsage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<UseCheckWechatBean>>() {
                    @Override
                    public void onNext(ResultResponse<UseCheckWechatBean> response) {
                        if (response.code == 100) {
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showShort(R.string.successfully_unlocked_consume_one_viewing_privilege);
                            if (response.data.getType() != 1) {
                                response.data.getType();
                            }
                        } else if (response.code == 223) {
                            new BuyVipPopupWindow((Activity) context, "VMESSAGE", from);
                        } else if (response.code == 222) {
                            RealVerifyPopupWindow authPopup = new RealVerifyPopupWindow(context);
                            authPopup.setVerifyData(null, true);
                            authPopup.setForceShow(true);
                            authPopup.showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 查看权限
     */
    public static void unlockViewing(boolean confirmFlag, String accountId, Context context, String from) {
        // Public entry point for postUnlockViewing.
        postUnlockViewing(confirmFlag, accountId, context, from);
    }

    public static void showWeChatZeroPopForAccount(Context context, String from) {
        showWeChatZeroPop(context, from);
    }


    /**
     * 微信检测
     */
    public static void checkWeChatUsage(String lockToast, String accountId, Context context, String from) {
        sendWeChatCheck(lockToast, accountId, context, from);
    }

    public static void onOtherViewResult(Context context, String accountId, Integer code, String msg,
                                         OtherViewDtoBean otherViewDto) {
        // Public entry point that lets openOtherUserHome's callback and outside callers share
        // handleOtherViewResult.
        handleOtherViewResult(context, accountId, code, msg, otherViewDto);
    }

    /**
     * 行为上报，仅上报配置列表中包含的action
     *
     * @param action
     */
    public static void reportAction(final String action) {
        // Sends action only if the stored key_reportaction string contains it as a substring. With
        // the list OPEN,CLICK_VIP, the action CLICK is sent too; with an empty list no non-empty
        // action is sent. The response and any error are ignored.
        String reportActionLists = PrefsManager.getInstance().getStringOrEmpty("key_reportaction");
        // A null action throws NullPointerException from contains.
        boolean isContain = reportActionLists.contains(action);
        if (!isContain) {
            return;
        }

        Map<String, String> param = new HashMap<>();
        String acountId = PrefsManager.getInstance().getString("key_login_accountId");
        if (!StringUtils.isEmpty(acountId)) {
            param.put("accountId", acountId);
        }
        param.put("action", action);
        RequestBody requestBody = ApiClient.toRequestBody(param);
        ApiClient.getService().reportAction(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultResponse response) {
                    }
                });
    }

    public static void reportActionDetail(final String action,
                                          String type,
                                          String toAccountId,
                                          String extend) {
        // Same whitelist test as reportAction. type is added whenever action is non-empty;
        // toAccountId and extend only when they are non-empty.
        String reportActionLists = PrefsManager.getInstance().getStringOrEmpty("key_reportaction");

        boolean isContain = reportActionLists.contains(action);
        if (!isContain) {
            return;
        }

        Map<String, String> param = new HashMap<>();
        String acountId = PrefsManager.getInstance().getString("key_login_accountId");
        if (!StringUtils.isEmpty(acountId)) {
            param.put("accountId", acountId);
        }
        if (!TextUtils.isEmpty(action)) {
            param.put("action", action);
        }
        if (!TextUtils.isEmpty(action)) {
            param.put("type", type);
        }
        if (!TextUtils.isEmpty(toAccountId)) {
            param.put("toAccountId", toAccountId);
        }
        if (!TextUtils.isEmpty(extend)) {
            param.put("extend", extend);
        }
        RequestBody requestBody = ApiClient.toRequestBody(param);
        ApiClient.getService().reportAction(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultResponse response) {
                    }
                });
    }

    private static void submitTopicPhotoAudit(Context context, String auditId) {
        // Sends auditId for review. auditId is added whenever the stored accountId is non-empty,
        // without checking auditId itself. Only failures give feedback.
        Map<String, String> param = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        if (!TextUtils.isEmpty(accountId)) {
            param.put("auditId", auditId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().submitTopicPhotoAudit(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<Boolean>>() {


                    @Override
                    public void onNext(final ResultResponse<Boolean> response) {
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //----------------------------------------------------------------------------
    //开启加速-查看进行中弹窗
    private static void showBoostStatusPop(Context context) {
        // Fetches boost info for boost.status.pop.html links and picks a popup from the remaining
        // time.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getBoostInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<BoostInfoBean>>() {
                    @Override
                    public void onNext(ResultResponse<BoostInfoBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            if (response.data != null) {
                                BasePopupWindow popup = null;
                                // leftSeconds decides the popup: 30 shows the running popup, 0 the
                                // finished popup, and a negative value shows nothing.
                                if (response.data.getLeftSeconds() > 0) {  //进行中
                                    popup = new BoostInfoUseingPop(context, response.data);
                                } else if (response.data.getLeftSeconds() == 0) {  //已结束
                                    popup = new BoostInfoFinishiPop(context, response.data);
                                } else {
                                    return;
                                }
                                popup.showPopupWindow();
                            }
                        } else if (response.code == 103) {
                            // Code 103 opens the VIP purchase popup without the toast that other
                            // helpers show first.
                            if (response.data != null) {
                                String type = response.data.getType();
                                String from = response.data.getFrom();
                                new BuyVipPopupWindow((Activity) context, type, from);
                            } else {
                                new BuyVipPopupWindow((Activity) context, "", "");
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //开启加速-查看促使开启弹窗
    private static void showBoostPop(Context context, String from) {
        // Sends from when present. Data type 1 shows BoostSelectPopup, type 2 shows
        // BoostInfoToUsePop, and other types show nothing.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        if (!TextUtils.isEmpty(from)) param.put("from", from);
        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getBoostReason(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<RecReasonBean>>() {
                    @Override
                    public void onNext(ResultResponse<RecReasonBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            BasePopupWindow popup = null;
                            if (response.data.getType() == 1) {
                                popup = new BoostSelectPopup(context, response.data);
                            } else if (response.data.getType() == 2) {
                                popup = new BoostInfoToUsePop(context, response.data);
                            } else {
                                return;
                            }
                            popup.showPopupWindow();
                        } else if (response.code == 241) {
                            // Code 241 re-enters interceptUrl with boost.buy.pop.html, which
                            // routeFdjPath maps to the super-recommend purchase popup.
                            interceptUrl(context, "sjapp://boost.buy.pop.html", false);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //购买消息炸弹弹窗
    private static void showBombBuyPop(Context context) {
        // Loads purchase data for message bombs; reached from bombmsg.buy.pop.html links and from
        // code 242 in showBombMessagePop.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getBuyBoomInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<BuyBoomBean>>() {
                    @Override
                    public void onNext(ResultResponse<BuyBoomBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            // BuyBoomPop is attached to ActivityStack's current activity, not to
                            // the passed context.
                            new BuyBoomPop(ActivityStack.getInstance().getCurrentActivity(), response.data).showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //购买超级推荐弹窗
    private static void showSuperRecBuyPop(Context context) {
        // Both supperrec.buy.pop.html and boost.buy.pop.html links reach this helper.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getBuySuperRecInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<BuySuperRecBean>>() {
                    @Override
                    public void onNext(ResultResponse<BuySuperRecBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            new BuySuperRecPop(context, response.data).showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //-----------------------------------------------------------------------------------------------------
    private static void showVMessagePop(Context context, String from) {
        // Same request and popup as showWeChatZeroPop; from here carries the link's other
        // parameter.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);
        ApiClient.getService().getVxProductPopInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<VxProductPopInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<VxProductPopInfoBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            CheckWeChatZeroPop pop = new CheckWeChatZeroPop(context);
                            pop.setData(response.data, from);
                            pop.showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }


    //处理打卡信息
    private static void submitCheckIn(Context context, String cityCode) {
        // cityCode is put whenever the stored accountId is non-empty, without checking cityCode
        // itself. Code 100 toasts success; any other code or an error toasts the failure text.
        Map<String, String> param = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(accountId)) {
            param.put("cityCode", cityCode);
        }


        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().submitCheckIn(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<Boolean>>() {


                    @Override
                    public void onNext(final ResultResponse<Boolean> response) {
                        if (response.code == 100) {
                            ToastUtils.showShort(R.string.check_in_successfully);

                        } else {
                            ToastUtils.showShort(R.string.check_in_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(R.string.check_in_failed);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //消息炸弹-查看状态弹窗
    private static void showBombStatusPop(Context context) {
        // Loads message-bomb state for bombmsg.status.html links.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getMessageState(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<MessageStateBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<MessageStateBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            if (response.data != null) {
                                BasePopupWindow popup = null;
                                // A null or empty avatar list shows the in-use popup; one or more
                                // avatars show the ended popup.
                                if (response.data.getAvatars() == null || response.data.getAvatars().size() == 0) {
                                    popup = new MessageBoomUseingPop(context);
                                    ((MessageBoomUseingPop) popup).setData(response.data);
                                } else {
                                    popup = new MessageBoomEndPop(context);
                                    ((MessageBoomEndPop) popup).setData(response.data);
                                }
                                popup.showPopupWindow();
                            }
                        } else if (response.code == 103) {
                            // Code 103 toasts the message and opens VIP purchase with the returned
                            // type and from, or with empty strings; other codes go to
                            // ExceptionUtils with false.
                            if (!TextUtils.isEmpty(response.msg)) {
                                ToastUtils2.show(response.msg);
                            }

                            if (response.data != null) {
                                String type = response.data.getType();
                                String from = response.data.getFrom();
                                new BuyVipPopupWindow((Activity) context, type, from);
                            } else {
                                new BuyVipPopupWindow((Activity) context, "", "");
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    //超级推荐-查看状态弹窗
    private static void showSuperRecStatusPop(Context context) {
        // Loads super-recommend state for supperrec.status.pop.html links.
        Map<String, String> param = CommonParams.create(context);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getQuickRec(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<QuickRecBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<QuickRecBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            // leftSeconds above 0 shows the in-progress popup; 0 or below shows
                            // the completed popup.
                            if (response.data.getLeftSeconds() > 0) {  //进行中
                                new QuickRecIngPop(context, response.data).showPopupWindow();
                            } else {  //已完成
                                BasePopupWindow popup = new QuickRecCompletePop(context, response.data);
                                popup.showPopupWindow();
                                popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * 根据用户的登录状态及数据状态判断是否跳转到登录页面
     *
     * @param context 当前页面上下文
     * @return 是否跳转到登录页面
     */
    public static boolean requireLogin(Context context, boolean b) {
        //已经登录并且完成注册流程完成之后,返回false不跳转,其他状态都跳转
        boolean hasCompleted = PrefsManager.getInstance().getBoolean("key_login_user_data_finish");
        // Passes only when MyApplication reports a login and key_login_user_data_finish is true.
        // Any other state opens SplashLoginActivity and returns true, so callers should stop their
        // action on true. The boolean parameter does not affect the result.
        if (MyApplication.isLoggedIn() && hasCompleted) {
            return false;
        } else {
            context.startActivity(new Intent(context, SplashLoginActivity.class));
            return true;
        }
    }

    private static void showVMessageView(Context context, String objAccountId, String clickAccountId) {
        // Marks the visit as viewed for clickAccountId. VmsgViewObserver receives clickAccountId
        // first and objAccountId second, the reverse of this method's parameter order.
        Map<String, String> param = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }

        param.put("toAccountId", clickAccountId);

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().markVisitorViewed(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VmsgViewObserver(context, clickAccountId, objAccountId));
    }

    /**
     * Posts type, when present, to getCommonUrl. On code 100 only type AUTO_BOMB shows the sending
     * notice list; other types succeed without any visible effect.
     */
    private static void showAutoBombSending(Context context, String type) {

        Map<String, String> param = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            param.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getCommonUrl(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {

                            if ("AUTO_BOMB".equals(type)) {
                                PopupDialogs.getInstance().showPushNoticeList((Activity) context, false, null, "Sending Messages…", "", "MESSAGE_BOMB");
                            }

                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private static void handleOtherViewResult(Context context, String accountId, Integer code, String msg, OtherViewDtoBean otherViewDto) {
        // Decides what happens after openOtherUserHome's view check. Code 100, or VIP online audit
        // mode, loads the full profile and opens it. 113, 213, 216 and 103 show their messages or
        // purchase popups. Any other code goes to ExceptionUtils. Nothing happens if an Activity
        // context is finishing or destroyed.
        boolean isActivety = context instanceof Activity;
        if (isActivety) {
            Activity activitys = (Activity) context;
            if (activitys == null || activitys.isDestroyed() || activitys.isFinishing()) {
                return;
            }
        }
        if (isActivety) {
            Activity activitys = (Activity) context;
            if (activitys == null || activitys.isDestroyed() || activitys.isFinishing()) {
                return;
            }
        }

        // In audit mode the profile is loaded whatever the code.
        if (code == 100 || MyApplication.isVipOnlineAudit()) {
            Map<String, String> param = new HashMap<>();

            String accountId0 = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId0)) {
                param.put("accountId", accountId0);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                param.put("sessionId", sessionId);
            }
            // An empty accountId stops here, before any request is made.
            if (TextUtils.isEmpty(accountId)) return;
            param.put("viewAccountId", accountId);
            RequestBody requestBody = ApiClient.toRequestBody(param);
            ApiClient.getService().getOtherUser(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultResponse<OtherUserBean>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResultResponse<OtherUserBean> response) {
                            // onNext opens the profile for any response code and passes
                            // response.data as otherUserInfo.
                            LoadingDialog.dismiss();
                            //查看成功
                            Intent intent = new Intent(context, UserHomeOtherMvvmActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("tag_user_home_other_accountId", accountId);
                            bundle.putSerializable("otherUserInfo", response.data);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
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

        } else if (code == 113) {
            LoadingDialog.dismiss();
            // Code 113: an Activity context only has the loading dialog closed; other contexts get
            // msg as a toast.
            if (context instanceof Activity) {
                String type = context.getResources().getStringArray(R.array.CoinUseType)[3];
                return;
            }
            ToastUtils2.show(msg);

        } else if (code == 213 || code == 216) {
            LoadingDialog.dismiss();
            // For codes 213 and 216 a non-Activity context returns with no message.
            if (!(context instanceof Activity)) return;
            // Code 216 toasts msg and opens VIP purchase with CoinUseType entry 3 and VipForm
            // entry 14; code 213 only toasts.
            if (code == 216) {
                ToastUtils2.show(msg);
                String type = context.getResources().getStringArray(R.array.CoinUseType)[3];

                String[] vipForm = context.getResources().getStringArray(R.array.VipForm);
                new BuyVipPopupWindow((Activity) context, type, vipForm[14]);

            } else {
                ToastUtils2.show(msg);
            }
        } else if (code == 103) {
            LoadingDialog.dismiss();
            // Code 103 follows the same pattern as the popup helpers, but takes type and from from
            // the view result passed in.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils2.show(msg);
            }

            if (otherViewDto != null) {
                String type = otherViewDto.getType();
                String from = otherViewDto.getFrom();
                new BuyVipPopupWindow((Activity) context, type, from);
            } else {
                new BuyVipPopupWindow((Activity) context, "", "");
            }
        } else {
            LoadingDialog.dismiss();
            ExceptionUtils.serviceException(code, msg);
        }
    }

    public static double getDistanceKm(double lat0, double lng0, double lat1, double lng1) {
        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so the
        // early 0 applies only when lat0 or lng0 holds exactly that value; the second point is not
        // checked.
        if (lat0 == Double.MIN_VALUE || lng0 == Double.MIN_VALUE) return 0;

        double radLat1 = Math.toRadians(lat0);
        double radLon1 = Math.toRadians(lng0);
        double radLat2 = Math.toRadians(lat1);
        double radLon2 = Math.toRadians(lng1);

        double a = Math.pow(Math.sin((radLat1 - radLon1) / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLon1)
                * Math.pow(Math.sin((radLat2 - radLon2) / 2), 2);

        // The angle 2·asin(√a) is scaled by EARTH_RADIUS_KM, and any result below 0.1 is raised to
        // 0.1, so apart from the early 0 the smallest value returned is 0.1.
        double d = 2 * Math.asin(Math.sqrt(a)) * EARTH_RADIUS_KM;
        d = d < 0.1 ? 0.1 : d;
        return d;
    }

    //------------------------------------------------------------------------------
    private static void showGiftOnePop(Context context, String accountId) {
        // toAccountId is put whenever the stored login id is non-empty. Code 100 with non-null
        // data shows GiftOnePop for accountId.
        Map<String, String> param = CommonParams.create(context);

        String accountId0 = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId0)) {
            param.put("accountId", accountId0);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(accountId0)) {
            param.put("toAccountId", accountId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getGiftOne(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<GiftOnePopBean>>() {
                    @Override
                    public void onNext(ResultResponse<GiftOnePopBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            if (response.data != null) {
                                new GiftOnePop(context, response.data, accountId)
                                        .showPopupWindow();
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code,
                                    response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void showGiftSomePop(Context context, String accountId) {
        // Same request shape as showGiftOnePop but against getGiftSome; here the popup is built
        // even when data is null.
        Map<String, String> param = CommonParams.create(context);

        String accountId0 = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId0)) {
            param.put("accountId", accountId0);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            param.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(accountId0)) {
            param.put("toAccountId", accountId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(param);

        ApiClient.getService().getGiftSome(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<GiftSomePopBean>>() {
                    @Override
                    public void onNext(ResultResponse<GiftSomePopBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            new GiftSomePop(context, response.data, accountId).showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code,
                                    response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 打开图片选择器，选择单张图片
     */
    public static void openPictureSelector(Context context) {
        // Opens a gallery limited to exactly one image, shown in four columns, with the camera
        // entry on, cropping off and compression on at quality 90. The chosen image comes back
        // through the activity's result callback under request code 188. The context must be an
        // Activity.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(ImageStyle.getDefault())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(true)
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .maxVideoSelectNum(1)
                .queryFileSize(10f)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .isSyncCover(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isEnableCrop(false)
                .compressQuality(90)
                .isCompress(true)
                .minimumCompressSize(700)
                .rotateEnabled(false)
                .withAspectRatio(3, 5)
                .showCropFrame(false)
                .forResult(188);
    }


    public static void openOtherUserHome(Context context, String accountId) {
        // In VIP online audit mode the profile opens at once, without a request. Otherwise a
        // loading dialog is shown and getOtherViewDto is queried with viewAccountIds, and the
        // response goes to onOtherViewResult, which decides what to show and closes the dialog.
        if (context == null || TextUtils.isEmpty(accountId)) return;
        if (MyApplication.isVipOnlineAudit()) {
            Intent intent = new Intent(context, UserHomeOtherMvvmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag_user_home_other_accountId", accountId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Map<String, String> param = new HashMap<>();
            if (TextUtils.isEmpty(accountId)) return;
            param.put("viewAccountIds", accountId);

            LoadingDialog.show(context);
            String acountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(acountId)) {
                param.put("accountId", acountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                param.put("sessionId", sessionId);
            }


            RequestBody requestBody = ApiClient.toRequestBody(param);
            ApiClient.getService().getOtherViewDto(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<OtherViewDtoBean>>() {

                        @Override
                        public void onNext(ResultResponse<OtherViewDtoBean> response) {
                            // Code, message and data are passed on unchanged; every decision is
                            // made in handleOtherViewResult.
                            onOtherViewResult(context, accountId, response.code, response.msg,
                                    response.data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    //-----------------------------------------------------------------------
    public static Bitmap loadAssetBitmap(Context context, String name) {
        // Opens name as a path inside the app's assets and decodes it. Returns null when the asset
        // cannot be opened, and also when the stream cannot be decoded.
        AssetManager am = context.getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(name);
            image = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
