/*
 * Hosts the main bottom-tab screen: it builds the tab fragments and navigation bar, whose layout
 * depends on the audit flag, the stored showTopic preference and the skin type, and keeps the
 * message, like and chat-head badges in sync. It also receives NIM custom notifications and
 * CustomMessage events, reads the JSON type field and turns each type into a popup, badge update,
 * deep link or batched push notice. Media picked in onActivityResult is uploaded as multipart form
 * parts, and the returned URLs are submitted through ApiClient. Shared state lives in preferences,
 * AppKeys statics and SharedViewModel, and one pushTimer serves two delayed batches.
 */
package com.galbelix.catcheye.ui.main.activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.generator.NotificationBean;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.mixpush.NotificationHelper;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.model.ActivityAlertBean;
import com.galbelix.catcheye.model.ActivityAlertNewBean;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.NotifyPopMsgBean;
import com.galbelix.catcheye.model.PushContentBean;
import com.galbelix.catcheye.model.SeeMePopwonBean;
import com.galbelix.catcheye.model.SellWithMonthBean;
import com.galbelix.catcheye.model.UrgentPopBean;
import com.galbelix.catcheye.model.UserVideoVerifyBean;
import com.galbelix.catcheye.model.VipPopDtoBean;
import com.galbelix.catcheye.model.VipTransPopBean;
import com.galbelix.catcheye.model.VipVisitorAvatarBean;
import com.galbelix.catcheye.model.VisitPopBean;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;
import com.galbelix.catcheye.ui.chats.fragment.SeeMeChatsFragment;
import com.galbelix.catcheye.ui.home.fragment.AuditHomeFragment;
import com.galbelix.catcheye.ui.medal.fragment.MedalFragment2;
import com.galbelix.catcheye.ui.mine.fragment.MineFragment;
import com.galbelix.catcheye.ui.mine.fragment.MineFragment3;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.page.MainFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.page.UserHomeOtherMvvmActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashActivity;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.vip.popup.SeeMeSurplusPop;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.ImagePreloader;
import com.galbelix.catcheye.widget.easynavigation.view.EasyNavigationBar;
import com.galbelix.catcheye.widget.popup.ActivityAlertPop;
import com.galbelix.catcheye.widget.popup.ActivityAlertPopNew;
import com.galbelix.catcheye.widget.popup.SystemImagePopup;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;
import com.galbelix.catcheye.widget.popup.VipSellWithMonthPop;
import com.galbelix.catcheye.widget.popup.VipTransChatPop;
import com.galbelix.catcheye.widget.popup.VipTransHomePop;
import com.galbelix.catcheye.widget.popup.VipUrgentChatPop;
import com.galbelix.catcheye.widget.popup.VipVisitorAvatarPop;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.utils.core.msg.CustomMessageType;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import collection.MapUtils;
import ge.AppHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import device.DeviceUtils;
import app.contract.ExtendedContracts;
import imageloader.ImageLoader;
import com.utils.core.msg.MessageManager;
import ne.InitHelper;
import ne.ReportHelper;
import observer.ResultObserver;
import app.download.DownLoader;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.utils.core.msg.CustomMessage;
import stack.AppStackManager;
import app.avatar.AppKeys;
import io.reactivex.android.schedulers.AndroidSchedulers;
import contract.VideoVerifyContract;
import com.utils.core.msg.MessageObserver;
import io.reactivex.schedulers.Schedulers;
import app.presenter5.UserVerifyPresenter;
import app.api.ApiClient;
import app.dialog.AutoDismissDialog;
import app.dialog.PopupDialogs;
import com.luck.picture.lib.config.PictureMimeType;
import common.ActivityStack;
import utils.BoolParser;
import ye.ClubDataParser;
import util.DimenUtils;
import common.JsonHelper;
import loading.LoadingDialog;
import capture.CaptureFile;
import capture.CaptureFileFactory;
import capture.FilePathResolver;
import route.club.ClubNavigator;

public class MainActivity extends BaseCustomActivity implements ExtendedContracts.ExtendedView, VideoVerifyContract.View {
    /**
     * Intent extra holding the tab index read by handleIntent; values outside 0..3 fall back to
     * tab 0.
     */
    public static final String DEFAULT_POSITION_TAG = "MainActivity.Tag.Default.Position";
    /**
     * Intent extra naming a message sub-tab; handleIntent acts on it only for a new intent that
     * targets tab 2, and only for the values 0, 1 or 2.
     */
    public static final String MESSAGE_TAB_POSITION_TAG = "MainActivity.Message.Tab.Tag.Position";
    /**
     * Boolean intent extra; when true together with tab 2 and message sub-tab 1, handleIntent
     * shows the visit purchase popup after a 150 ms delay.
     */
    public static final String VISITOR_RIGHT_SOON_TAG = "MainActivity.popUp.VisitorRight.Soon";

    /**
     * Presenter that carries out the multipart upload started in uploadVideoOrImage.
     */
    private UserVerifyPresenter uploader;
    private CaptureFileFactory uriProvider;
    /**
     * CaptureFile made in onVideoUploaded for the picked video; the upload callback resolves its
     * URI a second time to delete the file after a successful upload.
     */
    private CaptureFile uriInfo;
    private FilePathResolver pathResolver;
    /**
     * Last path passed to setPendingMediaPath, possibly ending in the video suffix;
     * onVideoUploaded checks that suffix to decide whether a second upload runs.
     */
    private String pendingMediaPath;
    /**
     * Set from SharedViewModel's getErrorShown stream; when true, a like-count push also calls
     * setLoading(true) on the view model.
     */
    public boolean pendingLikeRed = false;
    /**
     * Tab fragments in bar order; the index layout depends on audit mode and showTopic, and the
     * tab listener, updateNavigationStyle and onActivityResult all index into it by position.
     */
    private List<Fragment> fragments;
    /**
     * Currently selected tab index, written by setTabPosition and by the tab listener through
     * setCurrentTab.
     */
    private int tabPosition;
    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press always
     * shows the exit toast.
     */
    private long lastBackPressTime;
    /**
     * Tab labels handed to the navigation bar; their count matches the fragment list because both
     * are chosen by the same audit and showTopic checks: four, five with Topic, four in audit
     * mode.
     */
    public String[] tabTags;
    private SharedViewModel sharedViewModel;
    @BindView(R.id.view_act_main_statusbar_proxy)
    public View viewStatusBarProxy;
    /**
     * Push beans collected during the 2-second batch window in onCustomNotification; the timer
     * task reads and clears the list on the UI thread.
     */
    private List<PushContentBean> pendingPushBeans = new ArrayList<>();
    public Thread backgroundThread;
    /**
     * Reacts only to CustomMessage events of the CLUB type, whose data is cast to ActivatePopBean;
     * it is registered and unregistered with MessageManager in observeNotifications.
     */
    public MessageObserver<CustomMessage> customMessageObserver = new MessageObserver<CustomMessage>() {
        @Override
        public void onMessage(CustomMessage customMessage) {
            if (customMessage.getType().getValue() == CustomMessageType.CLUB.getValue()) {
                ActivatePopBean activatePopBean = (ActivatePopBean) customMessage.getData();
                ClubNavigator.showAfterPop(MainActivity.this, activatePopBean);
            }
        }
    };
    @BindView(R.id.mainAllView)
    public FrameLayout mainAllView;
    @BindView(R.id.ivSkin3Icon)
    public ImageView ivSkin3Icon;
    @BindView(R.id.view_act_main_line)
    public View viewLine;
    /**
     * Avatar GIF URLs gathered from CHRISTMAS_FANS_NOTICE pushes; when the 500 ms task runs, the
     * first URL feeds the chat head and the whole list is shown and then cleared.
     */
    private List<String> pendingAvatarUrls = new ArrayList<>();
    private String lastImageUrl;
    @BindView(R.id.navigation_bar)
    public EasyNavigationBar navigationBar;
    @BindView(R.id.tv_act_main_msg_count_show)
    public TextView tvMsgCountShow;
    @BindView(R.id.tv_act_main_msg_red)
    public TextView tvRed;
    @BindView(R.id.tv_act_main_mine_red)
    public TextView tvActMainMineRed;
    @BindView(R.id.iv_act_main_msg_head)
    public ShapeableImageView ivHead;
    @BindView(R.id.tv_act_main_like_red)
    public TextView tvLikeNum;
    @BindView(R.id.iv_ldIcon)
    public ImageView ivLdIcon;
    /**
     * Loaded in initView from key_is_show_topic; true inserts the Topic tab at index 1 and shifts
     * Like, Message and Me one place to the right.
     */
    public boolean showTopic;
    /**
     * Single timer shared by the fans-notice batch (500 ms) and the push-content batch (2 s);
     * scheduling either one cancels whatever task the other left pending, and onDestroy cancels it
     * too.
     */
    public Timer pushTimer = null;
    @BindView(R.id.ct_act_main_cantianer)
    public ConstraintLayout ctContianer;

    /**
     * Registered with MsgServiceObserve in observeNotifications; keeping it in a field lets the
     * very same instance be passed again when unregistering.
     */
    public Observer<CustomNotification> customNotificationObserver = this::onCustomNotification;

    @Override
    public void onFirstLaunch() {
        // Marks the first splash as done, then applies the launch intent with isNewIntent false,
        // so a message sub-tab extra is ignored on first launch.
        PrefsManager.getPrefsNamed("magnify_class").putBoolean("key_first_splash", false);
        handleIntent(getIntent(), false);
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onUploadResult(List<String> uploadResult, List<MultipartBody.Part> dropChange) {

    }

    @Override
    public void onVerifyState(int status, String message) {

    }

    @Override
    public void onUploadError(Throwable throwable, List<MultipartBody.Part> parts) {

    }

    @Override
    public void onRequestFailed(Throwable throwable) {

    }

    @Override
    public void onVideoVerified(UserVideoVerifyBean data) {

    }

    private void submitImageUrls(String imgUrl) {
        // Sends the uploaded URL as imgUrls with type 5; accountId and sessionId are added only
        // when a non-empty value is stored.
        HashMap params = MapUtils.of("imgUrls", imgUrl, "type", "5");
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(params);
        ApiClient.getService().submitImage(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        // Response code 100 picks the success toast; any other code shows the
                        // review toast instead, and neither branch retries.
                        if (response.code == 100) {
                            Toast.makeText(MainActivity.this, R.string.submitted_successfully, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.this, R.string.review_submitted, Toast.LENGTH_SHORT).show();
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
     * Receives the uploaded media URL. A URL without .mp4 is submitted at once. For .mp4 a second
     * upload runs only when pendingMediaPath carries the video suffix: the local video is wrapped
     * via FileProvider and CaptureFile, its resolved file is uploaded as type 3, and on code 100
     * it is removed from MediaStore and disk before imgPath plus ?p= and the returned data is
     * submitted, e.g. x.mp4 with data abc gives x.mp4?p=abc. An .mp4 URL whose pending path lacks
     * the suffix submits nothing.
     */
    @Override
    public void onVideoUploaded(String imgPath) {
        lastImageUrl = imgPath;
        Log.e("insert", "imageUrls" + imgPath);
        if (imgPath.contains(".mp4")) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            boolean flag = false;
            // lastImageUrl was set to imgPath just above, so this only checks that the URL is
            // non-empty.
            if (!TextUtils.isEmpty(lastImageUrl)) {
                if (pendingMediaPath.endsWith("woshishipin")) {
                    flag = true;
                    // String.split drops trailing empty strings, so for /v/a.mp4 followed by the
                    // suffix, urls[0] is /v/a.mp4.
                    String[] urls = pendingMediaPath.split("woshishipin");
                    String videoUrl = urls[0];
                    // The authority is the package name plus .fileprovider, which has to match the
                    // provider declared for the app or getUriForFile throws.
                    Uri videoUri = FileProvider.getUriForFile(this,
                            AppUtils.getAppPackageName() + ".fileprovider",
                            new File(videoUrl));
                    // uriInfo is kept in a field because the success callback resolves the same
                    // URI again to delete the file.
                    uriInfo = uriProvider.create(this, videoUri);
                    Uri videoUri2 = uriInfo.getUri();
                    Log.e("TAG", "videoUrl==" + lastImageUrl + "准备上传图片" + "videoUri" + videoUri.toString());
                    String path = pathResolver.resolve(videoUri2);
                    builder.addFormDataPart("type", "3");
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                            new File(path));
                    // This part's filename is the full resolved path, whereas uploadVideoOrImage
                    // uses only the bare file name.
                    builder.addFormDataPart("imageFile", path,
                            requestBody);
                }
            }
            if (flag) {
                MultipartBody mBody = builder.build();
                List<MultipartBody.Part> parts = mBody.parts();
                // The dialog is dismissed on every outcome: success, error code and transport
                // failure.
                LoadingDialog.show(MainActivity.this);
                ApiClient.getService().uploadParts(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<ResultResponse<String>>() {
                            @Override
                            public void onNext(ResultResponse<String> response) {
                                if (response.code == 100) {
                                    Log.e("TAG", "上传图片成功");
                                    LoadingDialog.dismiss();
                                    File file =
                                            new File(pathResolver.resolve(uriInfo.getUri()));
                                    // The MediaStore row is removed by matching its DATA column
                                    // against the resolved path, and then the file itself is
                                    // deleted.
                                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{pathResolver.resolve(uriInfo.getUri())});
                                    file.delete();
                                    // The data returned by this second upload is appended as a p
                                    // query parameter to the first upload's URL.
                                    submitImageUrls(imgPath + "?p=" + response.data);
                                } else {
                                    LoadingDialog.dismiss();
                                    ExceptionUtils.serviceException(response.code, response.msg);
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Disposable disposable) {

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                LoadingDialog.dismiss();
                                ExceptionUtils.handleException(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            // Non-video URLs need no second upload and go straight to submission.
            submitImageUrls(imgPath);
        }

    }

    private boolean notificationsEnabled() {
        // Used in onCreate to report the notification switch as ON or OFF.
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void showVipTransPop(VipTransPopBean a) {
        // Shows the home VIP popup after preloading both avatar GIFs; a null bean or null
        // most-talked view shows nothing.
        if (a == null || a.getMostTalkedView() == null) return;

        // 预加载左右两个头像后再弹窗
        ArrayList<String> urls = new ArrayList<>();
        urls.add(a.getMostTalkedView().getLeftAvatarGif());
        urls.add(a.getMostTalkedView().getRightAvatarGif());

        // Both callbacks show the popup, so a failed preload still shows it; each re-checks that
        // this activity and the top activity are alive, since the preload finishes asynchronously
        // and the popup attaches to the top activity.
        ImagePreloader.getInstance().preloadAllWithListener(this, urls,
                new ImagePreloader.PreloadCallback() {
                    @Override public void onSuccess() {
                        if (isDestroyed()) return;
                        Activity topActivity = ActivityStack.getInstance().getTopActivity();
                        if (topActivity == null || topActivity.isDestroyed()) return;
                        new VipTransHomePop(topActivity, a.getMostTalkedView()).showPopupWindow();
                        // vipPopShowing makes later POP_VIP, POP_LIKED and _GUIDE or VISITED_
                        // notifications return early in onCustomNotification; nothing in this
                        // class sets it back to false.
                        AppKeys.vipPopShowing = true;
                    }

                    @Override public void onLoadFailed() {
                        if (isDestroyed()) return;
                        Activity topActivity = ActivityStack.getInstance().getTopActivity();
                        if (topActivity == null || topActivity.isDestroyed()) return;
                        new VipTransHomePop(topActivity, a.getMostTalkedView()).showPopupWindow();
                        AppKeys.vipPopShowing = true;
                    }
                });
    }

    public void hideLikeNum() {
        tvLikeNum.setVisibility(View.GONE);
    }

    private void handleIntent(Intent intent, boolean isNewIntent) {
        // Picks a tab from the DEFAULT_POSITION_TAG extra or, for a URI with the scheme_fdj scheme
        // whose scheme-specific part contains main.home.html, from its tab query parameter; any
        // other URI leaves tab at 0.
        if (intent == null) return;

        int tab = 0;
        Uri uri = intent.getData();
        if (uri == null) {
            tab = intent.getIntExtra(DEFAULT_POSITION_TAG, 0);
        } else {
            if (TextUtils.equals(getString(R.string.scheme_fdj), uri.getScheme())) {
                String part = uri.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(part) && part.contains("main.home.html")) {
                    tab = BoolParser.parseIntOrDefault(uri.getQueryParameter("tab"), 0);
                }
            }
        }

        // Only 0..3 are accepted, e.g. tab 4 or -1 becomes 0, so the fifth tab of the showTopic
        // layout cannot be chosen through an intent.
        if (tab < 0 || tab > 3) tab = 0;

        // The bar holds no fragments until initNavigationBar has built it, and selecting a tab
        // before then would index an empty list.
        if (navigationBar.getFragmentList().size() != 0) {
            setTabPosition(tab);
        }
        int msgTab = intent.getIntExtra(MESSAGE_TAB_POSITION_TAG, -1);
        // Example: tab 2 with msgTab 1 on a new intent calls selectMessageTab, which moves to
        // index 3 when showTopic is true and stays at 2 otherwise.
        if (tab == 2 && isNewIntent && msgTab >= 0 && msgTab < 3) {
            selectMessageTab(msgTab, false);
        }

        boolean isUnDiscountBuy = intent.getBooleanExtra(VISITOR_RIGHT_SOON_TAG, false);
        if (tab == 2 && msgTab == 1 && isUnDiscountBuy) {
            // Posted with a 150 ms delay after the tab change; showBuyVisitPopup itself also
            // requires the page to be resumed.
            viewLine.postDelayed(this::showBuyVisitPopup, 150L);
        }

        String url = intent.getStringExtra("gotoUrl");
        Log.d("TAGG", "外部点击跳转gotoUrl = " + url);
        if (!TextUtils.isEmpty(url)) {
            // gotoUrl is routed through SchemeRouter after 2 seconds, posted on viewLine so it
            // runs on the UI thread after the tab has been applied.
            viewLine.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SchemeRouter.interceptUrl(MainActivity.this, url, false);
                }
            }, 2000L);
        }
    }

    private void initFragments(@Nullable Bundle savedInstanceState) {
        // Audit mode gets four fixed fragments. Otherwise the order is Home, optional Topic,
        // SeeMeChats, Chat and Mine; after process recreation each slot is looked up by tag in the
        // FragmentManager, so restored instances are reused rather than added twice.
        fragments = new ArrayList<>();
        if (MyApplication.isVipOnlineAudit()) {
            fragments.add(new AuditHomeFragment());
            fragments.add(new MedalFragment2());
            fragments.add(new ChatFragmentMvvm());
            fragments.add(new MineFragment());

        } else {
            if (savedInstanceState != null && getSupportFragmentManager().getFragments().size() > 0) {
                // The container id of the first restored fragment is taken as the container for
                // every tab, since the lookup tag embeds it.
                int containerId = getSupportFragmentManager().getFragments().get(0).getId();

                // 按当前展示/隐藏规则重建位序：0 RolUp, [1 Topic], 下一个 Like, 下一个 Message, 下一个 Me
                fragments.add(findOrCreateFragment(containerId, 0, new MainFragmentMvvm()));
                if (showTopic) {
                    fragments.add(findOrCreateFragment(containerId, 1, new MedalFragment2()));
                }
                // Indexes shift with showTopic: without Topic, SeeMeChats sits at 1, Chat at 2 and
                // Mine at 3; with Topic each moves up by one.
                fragments.add(findOrCreateFragment(containerId, showTopic ? 2 : 1, new SeeMeChatsFragment()));
                fragments.add(findOrCreateFragment(containerId, showTopic ? 3 : 2, new ChatFragmentMvvm()));
                fragments.add(findOrCreateFragment(containerId, showTopic ? 4 : 3, new MineFragment3()));
            } else {
                // 首次创建（或无缓存）
                fragments.add(new MainFragmentMvvm());
                if (showTopic) {
                    fragments.add(new MedalFragment2());
                }
                fragments.add(new SeeMeChatsFragment());
                fragments.add(new ChatFragmentMvvm());
                fragments.add(new MineFragment3());
            }
        }
    }

    private Fragment findOrCreateFragment(int containerId, int position, Fragment fragment) {
        // 重建时复用 FragmentManager 中已存在的同位置 Fragment
        String tag = "android:switcher:" + containerId + ":" + position;
        Fragment cached = getSupportFragmentManager().findFragmentByTag(tag);
        return cached != null ? cached : fragment;
    }

    private void initNavigationBar() {
        // Chooses icon sets and labels by audit mode, skin3 and showTopic, then builds the bar
        // with the fragment list and tabSelectListener; icons, labels and fragments line up by
        // index because every branch mirrors the order used in initFragments.
        View tabRightView = LayoutInflater.from(this).inflate(R.layout.main_add_view, null);

        int[] tabIconsNormal = null;
        int[] tabIconsSelect = null;

        if (MyApplication.isVipOnlineAudit()) {
            tabIconsNormal = new int[]{R.mipmap.icon_audit_home_unselected, R.mipmap.icon_audit_dynamic_unselected,
                    R.mipmap.icon_audit_chats_unselected, R.mipmap.icon_audit_mine_unselected};
            tabIconsSelect = new int[]{R.mipmap.icon_audit_home_selected, R.mipmap.icon_audit_dynamic_selected,
                    R.mipmap.icon_audit_chats_selected, R.mipmap.icon_audit_mine_selected};
            tabTags = new String[]{"RolUp", "Topic", "Message", "Me"};
        } else {
            if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
                if (showTopic) {
                    tabIconsNormal = new int[]{R.mipmap.skin3_icon_main_home_unselected, R.mipmap.skin3_icon_main_dynamic_unselected,
                            R.mipmap.skin3_icon_main_like_unselected, R.mipmap.skin3_icon_main_chats_unselected,
                            R.mipmap.skin3_icon_main_mine_unselected};
                    tabIconsSelect = new int[]{R.mipmap.skin3_icon_main_home_selected, R.mipmap.skin3_icon_main_dynamic_selected,
                            R.mipmap.skin3_icon_main_like_selected, R.mipmap.skin3_icon_main_chats_selected,
                            R.mipmap.skin3_icon_main_mine_selected};
                    tabTags = new String[]{"RolUp", "Topic", "Like", "Message", "Me"};
                } else {
                    tabIconsNormal = new int[]{R.mipmap.skin3_icon_main_home_unselected, R.mipmap.skin3_icon_main_like_unselected,
                            R.mipmap.skin3_icon_main_chats_unselected, R.mipmap.skin3_icon_main_mine_unselected};
                    tabIconsSelect = new int[]{R.mipmap.skin3_icon_main_home_selected, R.mipmap.skin3_icon_main_like_selected,
                            R.mipmap.skin3_icon_main_chats_selected, R.mipmap.skin3_icon_main_mine_selected};
                    tabTags = new String[]{"RolUp", "Like", "Message", "Me"};
                }

            } else {
                if(showTopic) {
                    tabIconsNormal = new int[]{R.mipmap.icon_main_home_unselected, R.mipmap.icon_main_dynamic_unselected,
                            R.mipmap.icon_main_like_unselected, R.mipmap.icon_main_chats_unselected,
                            R.mipmap.icon_main_mine_unselected};
                    tabIconsSelect = new int[]{R.mipmap.icon_main_home_selected, R.mipmap.icon_main_dynamic_selected,
                            R.mipmap.icon_main_like_selected, R.mipmap.icon_main_chats_selected,
                            R.mipmap.icon_main_mine_selected};
                    tabTags = new String[]{"RolUp", "Topic", "Like", "Message", "Me"};
                }else{
                    tabIconsNormal = new int[]{R.mipmap.icon_main_home_unselected, R.mipmap.icon_main_like_unselected,
                            R.mipmap.icon_main_chats_unselected, R.mipmap.icon_main_mine_unselected};
                    tabIconsSelect = new int[]{R.mipmap.icon_main_home_selected, R.mipmap.icon_main_like_selected,
                            R.mipmap.icon_main_chats_selected, R.mipmap.icon_main_mine_selected};
                    tabTags = new String[]{"RolUp", "Like", "Message", "Me"};
                }
            }
        }
        // skin3 uses light status and navigation icons on a dark navigation bar and a transparent
        // tab background; other skins use dark icons on white.
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).navigationBarColor("#04001B").init();
            navigationBar.setTabTexts(tabTags)
                    .setTabMargin(-5)
                    .setNormalIcons(tabIconsNormal)
                    .setSelectIcons(tabIconsSelect)
                    .setNormalTextColor(Color.parseColor("#666666"))
                    .setSelectedTextColor(ContextCompat.getColor(this, R.color.white))
                    .setIconSize(10)
                    .setFragments(fragments)
                    .setMsgEnabled(false)
                    .setNavigationBgColor(ContextCompat.getColor(this, R.color.transparent))
                    .setHasPadding(false)
                    .setTabPadding(0)
                    .setSupportFragmentManager(getSupportFragmentManager())
                    .setOnTabSelectListener(tabSelectListener)
                    .build();
            navigationBar.getLineView().setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor("#ffffff").init();

            navigationBar.setTabTexts(tabTags)
                    .setTabMargin(-5)
                    .setNormalIcons(tabIconsNormal)
                    .setSelectIcons(tabIconsSelect)
                    .setNormalTextColor(ContextCompat.getColor(this, R.color.color_aaaa))
                    .setSelectedTextColor(ContextCompat.getColor(this, R.color.black33))
                    .setIconSize(10)
                    .setFragments(fragments)
                    .setMsgEnabled(false)
                    .setNavigationBgColor(ContextCompat.getColor(this, R.color.colorWhite))
                    .setHasPadding(false)
                    .setTabPadding(0)
                    .setSupportFragmentManager(getSupportFragmentManager())
                    .setOnTabSelectListener(tabSelectListener)
                    .build();
            navigationBar.getLineView().setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Selects tab 0 and then applies the matching background and bar colors.
        navigationBar.selectTab(0, false);
        updateNavigationStyle();


    }

    /**
     * Runs on every tab tap. The position is stored first, so updateNavigationStyle at the end
     * styles the newly chosen tab. With showTopic, 1 is Topic, 2 SeeMeChats, 3 Chat and 4 Mine;
     * without it, 1 is SeeMeChats, 2 Chat and 3 Mine. The instanceof checks matter in audit mode,
     * where those slots hold other fragments.
     */
    public EasyNavigationBar.OnTabSelectListener tabSelectListener = new EasyNavigationBar.OnTabSelectListener() {

        @Override
        public boolean onTabSelect(View view, int position, EasyNavigationBar navigationBar) {
            setCurrentTab(MainActivity.this, position);
            switch (position) {
                case 0:
                    if (getFragments2(MainActivity.this).get(0) instanceof MainFragmentMvvm) {
                        getSharedViewModel(MainActivity.this).setDialogVisible(false);
                        showSeeMePopup(MainActivity.this);
                    }
                    break;
                case 1:
                    //Topic
                    Fragment f = (Fragment) getFragments2(MainActivity.this).get(1);
                    if (showTopic) {
                        if (f instanceof MedalFragment2) {
                            getSharedViewModel(MainActivity.this).setDialogVisible(false);
                            ((MedalFragment2) f).checkLocationPermission();
                            showSeeMePopup(MainActivity.this);
                        }
                    } else {
                        // Without Topic, index 1 is SeeMeChatsFragment, which only hides the
                        // shared dialog.
                        MainActivity.this.getSharedViewModel(MainActivity.this).setDialogVisible(false);
                    }

                    break;
                case 2:
                    // With Topic, index 2 is SeeMeChatsFragment, which only hides the dialog;
                    // without it, index 2 is the chat list, which hides the chat head, advances
                    // the first-pay flags and requests the surplus popup.
                    if (showTopic) {
                        getSharedViewModel(MainActivity.this).setDialogVisible(false);
                    } else {
                        if (getFragments2(MainActivity.this).get(2) instanceof ChatFragmentMvvm) {
                            refreshFirstPayState(MainActivity.this);
                            MainActivity.this.setHeadVisible2(false, null);
                            showSeeMePopup(MainActivity.this);
                        }
                    }
                    break;
                case 3:
                    if (showTopic) {
                        if (getFragments2(MainActivity.this).get(3) instanceof ChatFragmentMvvm) {
                            refreshFirstPayState(MainActivity.this);
                            MainActivity.this.setHeadVisible2(false, null);
                            showSeeMePopup(MainActivity.this);
                        }
                    } else {
                        getSharedViewModel(MainActivity.this).setDialogVisible(false);
                        if (getFragments2(MainActivity.this).get(3) instanceof MineFragment3) {
                            refreshFirstPayState(MainActivity.this);
                            showSeeMePopup(MainActivity.this);
                        }
                    }
                    break;
                case 4:
                        // Index 4 exists only in the five-tab Topic layout, so this case is
                        // reached only there.
                        Fragment fragment4 = (Fragment) getFragments2(MainActivity.this).get(4);
                        getSharedViewModel(MainActivity.this).setDialogVisible(false);
                        if (fragment4 instanceof MineFragment3) {
                            refreshFirstPayState(MainActivity.this);
                            showSeeMePopup(MainActivity.this);
                        }
                    break;
            }
            updateNavigationStyle();
            return false;
        }

        @Override
        public boolean onInterceptSelect(View view, int position) {
            return false;
        }
    };

    private void updateFirstPayState() {
        // Advances one first-pay flag from 2 to 3, with club taking precedence: with club 2 and
        // VIP 2 one call updates only club, and the next call updates VIP. Missing keys read as 1
        // and are left alone.
        int clubFlag = PrefsManager.getInstance().getInt("key_first_pay_club_successful", 1);
        int vipFlag = PrefsManager.getInstance().getInt("key_first_pay_vip_successful", 1);

        if (clubFlag == 2) {
            PrefsManager.getInstance().putInt("key_first_pay_club_successful", 3);
        } else if (vipFlag == 2) {
            PrefsManager.getInstance().putInt("key_first_pay_vip_successful", 3);
        }
    }

    private boolean isVisitOtherRightOn() {
        return PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
    }

    private void showBuyVisitPopup() {
        // Shown only when the visit-other right is off and the page is resumed; entry 10 of the
        // VisitForm array is passed in, so that array needs at least 11 entries.
        if (!isVisitOtherRightOn() && isPageResumed()) {
            String[] payArray = getResources().getStringArray(R.array.VisitForm);
            new BuyVisitPGPopup(MainActivity.this, payArray[10], "");
        }
    }

    private void showSeeMeSurplusPop() {
        // Fetches the see-me popup for a logged-in user when AppKeys.seeMePopEnabled is set. On
        // code 100 with data it stores the remaining times and shows the popup; any other code
        // resets key_visit_times to 0; code 100 with null data changes nothing, and errors are
        // ignored.
        if (MyApplication.isLoggedIn()) {
            if (AppKeys.seeMePopEnabled) {
                HashMap<String, String> params = new HashMap<>();
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

                if (!StringUtils.isEmpty(accountId)) {
                    params.put("accountId", accountId);
                }

                if (!StringUtils.isEmpty(sessionId)) {
                    params.put("sessionId", sessionId);
                }
                RequestBody requestBody = ApiClient.toRequestBody(params);
                ApiClient.getService().getSeeMePopup(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResultResponse<SeeMePopwonBean>>() {
                            @Override
                            public void onNext(ResultResponse<SeeMePopwonBean> response) {
                                if (response.code == 100) {
                                    if (response.data != null) {
                                        PrefsManager.getInstance().putInt("key_visit_times", response.data.getTimes());
                                        new SeeMeSurplusPop(MainActivity.this, response.data).showPopupWindow();
                                    }
                                } else {
                                    PrefsManager.getInstance().putInt("key_visit_times", 0);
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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Routes a launch URI with the scheme_fdj scheme through SchemeRouter.routeFdjPath;
        // handleIntent reads the same URI separately for its tab parameter, so both may act on one
        // link.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Log.d("TAGG", "splash.uri=" + uri.toString());
                String scheme = uri.getScheme();
                if (TextUtils.equals(getString(R.string.scheme_fdj), scheme)) {
                    String schemeSpecificPart =
                            uri.getSchemeSpecificPart();
                    if (!TextUtils.isEmpty(schemeSpecificPart)) {
                        SchemeRouter.routeFdjPath(this, uri,
                                schemeSpecificPart, false);
                    }
                }
            }
        }
    }

    public void showMessageTab(int type, boolean isSale, String num) {
        // Switches to the Message tab, which is index 3 with Topic and index 2 without.
        if (tabPosition != 2) {
            if(showTopic){
                setTabPosition(3);
            }else{
                setTabPosition(2);
            }
        }
    }

    public boolean selectMessageTab(int type, boolean isSale) {
        // The guard compares against the Message index of the current layout, so an already
        // selected Message tab is not selected again; the method returns false in every case.
        if (tabPosition != (showTopic ? 3 : 2)) {
            if(showTopic){
                setTabPosition(3);
            }else{
                setTabPosition(2);
            }
        }
        return false;
    }

    public void goToHomeTab(int type, boolean isSale) {
        // Moves to tab 0 and, if the home fragment is attached, asks it through SharedViewModel to
        // select its sub-tab 1; in audit mode slot 0 is not a MainFragmentMvvm, so only the tab
        // changes.
        if (tabPosition != 0) {
            setTabPosition(0);
        }
        Fragment fragment = fragments.get(0);
        if (fragment instanceof MainFragmentMvvm) {
            if (fragment.isAdded()) {
                sharedViewModel.setSelectedTab(1);
            }
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setMineRed(boolean showMineRed) {
        // tvRed is the message dot that setMessageCount also shows and hides, so the last caller
        // decides its state.
        tvRed.setText("");
        tvRed.setVisibility(showMineRed ? View.VISIBLE : View.GONE);
    }

    public void setMineRedHide(boolean showMineRed) {
        tvActMainMineRed.setVisibility(View.GONE);
    }

    /**
     * Index 4 is folded into 3 when fewer than five tabs exist, and anything else outside 0..4 is
     * ignored apart from a style refresh.
     */
    public void setTabPosition(int tabPosition) {
            // Example: with four fragments a request for 4 becomes 3, the Me tab; with five
            // fragments it stays 4.
            if(tabPosition == 4 && (fragments == null || fragments.size() < 5)){
                tabPosition = 3;
            }
        if (tabPosition < 0 || tabPosition > 4) {
            updateNavigationStyle();
            return;
        }
        // Values posted to SharedViewModel's getUnreadCount also arrive here, because onCreate
        // wires that stream to this method.
        this.tabPosition = tabPosition;
        navigationBar.selectTab(tabPosition, false);
        Log.e("TAGG", "position:  " + tabPosition);
        updateNavigationStyle();
    }

    public void updateNavigationStyle() {
        // Re-applies colors for the current skin. skin3 uses a drawable background and a
        // transparent bar; otherwise the background follows the fragment at tabPosition: #F8F8F8
        // for home, Topic and Mine3, transparent for SeeMeChats and white for Chat. Fragments
        // matching none, such as AuditHomeFragment and MineFragment in audit mode, keep the white
        // set just before.
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            mainAllView.setBackgroundColor(Color.parseColor("#00000000"));
            mainAllView.setBackgroundResource(R.drawable.skin3_main_bg);
            ivSkin3Icon.setVisibility(View.VISIBLE);
            navigationBar.setNormalTextColor(Color.parseColor("#666666"));
            navigationBar.setSelectedTextColor(Color.parseColor("#ffffff"));
            navigationBar.getNavigationLayout().setBackgroundColor(Color.parseColor("#00000000"));
            navigationBar.getLineView().setBackgroundColor(Color.parseColor("#00000000"));
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).navigationBarColor("#04001B").init();

        } else {

            navigationBar.setNormalTextColor(ContextCompat.getColor(this, R.color.color_aaaa));
            navigationBar.setSelectedTextColor(ContextCompat.getColor(this, R.color.black33));
            navigationBar.getNavigationLayout().setBackgroundColor(Color.parseColor("#ffffff"));
            navigationBar.getLineView().setBackgroundColor(Color.parseColor("#ffffff"));
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor("#ffffff").init();
            ivSkin3Icon.setVisibility(View.GONE);
            mainAllView.setBackgroundResource(0);
            mainAllView.setBackgroundColor(Color.parseColor("#ffffff"));
            // setCurrentTab writes tabPosition without any range check, so the index is bounded
            // before the list is read.
            if (fragments != null && fragments.size() > 0 && tabPosition < fragments.size()) {
                if (fragments.get(tabPosition) instanceof MainFragmentMvvm) {
                    // setBackgroundResource(0) drops any skin3 drawable before a plain color is
                    // applied.
                    mainAllView.setBackgroundResource(0);
                    mainAllView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                } else if (fragments.get(tabPosition) instanceof MedalFragment2) {
                    mainAllView.setBackgroundResource(0);
                    mainAllView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                } else if (fragments.get(tabPosition) instanceof SeeMeChatsFragment) {
                    mainAllView.setBackgroundResource(0);
                    mainAllView.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (fragments.get(tabPosition) instanceof ChatFragmentMvvm) {
                    mainAllView.setBackgroundResource(0);
                    mainAllView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else if (fragments.get(tabPosition) instanceof MineFragment3) {
                    mainAllView.setBackgroundResource(0);
                    mainAllView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                }
            }
        }
    }

    public void setHeadVisible2(boolean isActivitySkin, String imageUrl) {
        //是活动皮肤就直接为它设置活动皮肤 不是就保持原样
        Log.e("TAG", "setHeadVisible(isActivitySkin=: " + isActivitySkin + "   imageUrl=: " + imageUrl + ")");
        // Shows the chat head once the URL has been preloaded, and the callback returns if the
        // activity is destroyed or finishing. With isActivitySkin the count badge and red dot are
        // hidden, the ld icon is shown and the stroke turns orange; otherwise the stroke is white.
        // An empty URL hides the head and ld icon at once.
        if (!TextUtils.isEmpty(imageUrl)) {

            ImagePreloader.getInstance().preload(this, imageUrl, new ImagePreloader.SuccessCallback() {
                @Override
                public void onSuccess() {
                    if (MainActivity.this.isDestroyed() || MainActivity.this.isFinishing()) {
                        return;
                    }
                    ivLdIcon.setVisibility(View.GONE);
                    if(isActivitySkin){
                        tvMsgCountShow.setVisibility(View.GONE);
                        tvRed.setVisibility(View.GONE);
                        ivLdIcon.setVisibility(View.VISIBLE);
                        ivHead.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#FFAE12")));

                    }else{
                        ivHead.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    }
                    ImageLoader.with(MainActivity.this).load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(ivHead);
                    ivHead.setVisibility(View.VISIBLE);
                }
            });

        } else {
            ivLdIcon.setVisibility(View.GONE);
            ivHead.setVisibility(View.GONE);
            ivHead.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        }
    }

    public void setLikeNum(int num) {
        // No badge is shown in audit mode. Above 99 it shows 99+ in a wrap-content pill with 4 dp
        // side and 2 dp vertical padding; 1 to 99 show the number in a fixed 16 dp circle, e.g. 42
        // shows 42 and 150 shows 99+; 0 or less hides it.
        if(MyApplication.isVipOnlineAudit()){
            tvLikeNum.setVisibility(View.GONE);
        }else {
            if (num > 99) {
                // 动态调整宽高（原始尺寸 dimens）
                ViewGroup.LayoutParams params = tvLikeNum.getLayoutParams();
                // Layout params and background are changed only when the current size differs, so
                // repeated calls with similar counts avoid a new layout pass.
                if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    int paddingHorizontal = DimenUtils.dpToPx(this, 4.0); // 水平内边距，根据实际情况调整
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvLikeNum.setPadding(paddingHorizontal, DimenUtils.dpToPx(this, 2.0), paddingHorizontal, DimenUtils.dpToPx(this, 2.0)); // 恢复左右内边距
                    tvLikeNum.setBackgroundResource(R.drawable.round_bg_unread_badge); // 圆角背景
                    tvLikeNum.setLayoutParams(params);
                }
                tvLikeNum.setText("99+");
                tvLikeNum.setVisibility(View.VISIBLE);
            } else if (num > 0) {
                int badgeSize = this.getResources().getDimensionPixelSize(R.dimen.dp_16); // 16dp

                // 动态调整宽高（原始尺寸 dimens）
                ViewGroup.LayoutParams params = tvLikeNum.getLayoutParams();
                if (params.width != badgeSize || params.height != badgeSize) {
                    params.width = badgeSize;
                    params.height = badgeSize;
                    tvLikeNum.setPadding(0, 0, 0, 0);
                    tvLikeNum.setBackgroundResource(R.drawable.circle_bg_unread_badge);
                    tvLikeNum.setLayoutParams(params);
                }
                tvLikeNum.setText(String.valueOf(num));
                tvLikeNum.setVisibility(View.VISIBLE);
            } else {
                tvLikeNum.setVisibility(View.GONE);
            }
        }
    }

    public void setMessageCount(int count) {
        // Same sizing as setLikeNum, plus a negative count meaning only a 7 dp dot: 120 shows 99+,
        // 5 shows 5, 0 hides both views and -1 shows the empty dot tvRed. After any call the
        // number badge and the dot are not visible together.
        if (count > 99) {
            // 动态调整宽高（原始尺寸 dimens）
            ViewGroup.LayoutParams params = tvMsgCountShow.getLayoutParams();
            if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int paddingHorizontal = DimenUtils.dpToPx(this, 4.0); // 水平内边距，根据实际情况调整
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvMsgCountShow.setPadding(paddingHorizontal, DimenUtils.dpToPx(this, 2.0), paddingHorizontal, DimenUtils.dpToPx(this, 2.0)); // 恢复左右内边距
                tvMsgCountShow.setBackgroundResource(R.drawable.round_bg_unread_badge); // 圆角背景
                tvMsgCountShow.setLayoutParams(params);
            }
            tvMsgCountShow.setText("99+");
            tvRed.setVisibility(View.GONE);
            tvMsgCountShow.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            int badgeSize = this.getResources().getDimensionPixelSize(R.dimen.dp_16); // 16dp

            // 动态调整宽高（原始尺寸 dimens）
            ViewGroup.LayoutParams params = tvMsgCountShow.getLayoutParams();
            if (params.width != badgeSize || params.height != badgeSize) {
                params.width = badgeSize;
                params.height = badgeSize;
                tvMsgCountShow.setPadding(0, 0, 0, 0);
                tvMsgCountShow.setBackgroundResource(R.drawable.circle_bg_unread_badge);
                tvMsgCountShow.setLayoutParams(params);
            }
            tvMsgCountShow.setText(String.valueOf(count));
            tvMsgCountShow.setVisibility(View.VISIBLE);
            tvRed.setVisibility(View.GONE);
        } else if (count >= 0) {
            tvMsgCountShow.setVisibility(View.GONE);
            tvRed.setVisibility(View.GONE);
        } else {
            int badgeSize = this.getResources().getDimensionPixelSize(R.dimen.dp_size_7);

            // 动态调整宽高（原始尺寸 dimens）
            ViewGroup.LayoutParams params = tvRed.getLayoutParams();
            if (params.width != badgeSize || params.height != badgeSize) {
                params.width = badgeSize;
                params.height = badgeSize;
                tvRed.setBackgroundResource(R.drawable.circle_bg_unread_badge);
                tvRed.setLayoutParams(params);
            }
            tvMsgCountShow.setVisibility(View.GONE);
            tvRed.setText("");
            tvRed.setVisibility(View.VISIBLE);
        }
    }

    private void setPendingRedFlag(Boolean showRed) {
        // Fed by getLoadingFlag; a true value asks MyApplication to refresh the red flags and a
        // false value does nothing.
        if (showRed) {
            MyApplication.refreshRedFlag(this);
        }
    }

    private void showBoomHead(Boolean boomHead) {
        // Fed by getBoomHeadEvent; true shows a fixed image in the head view, false leaves the
        // view as it is.
        if (boomHead) {
            ivHead.setVisibility(View.VISIBLE);
            ivHead.setImageResource(R.mipmap.icon_message_boom_rec);
        }
    }

    private void onVisitRightChanged(Boolean v) {
        // Fed by getErrorShown; the value is only recorded for the like-count branch of
        // onCustomNotification.
        pendingLikeRed = v;
    }

    private void observeNotifications(boolean register) {
        // Registers or unregisters both the NIM custom-notification observer and the
        // MessageManager observer with one flag; onCreate passes true and onDestroy false, using
        // the same field instances both times.
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotificationObserver, register);
        MessageManager.getInstance()
                .observe(customMessageObserver, register);
    }

    private void onCustomNotification(CustomNotification message) {
        // Parses the content as JSON and dispatches on its type field. Most branches do not
        // return, so one message may reach later checks too: POP_VIP_VISITED_AVATARS shows its
        // avatar popup and, containing VISITED_, is then routed by routeNotification. JSON parse
        // errors are caught and logged at the end.
        if (message.getConfig() != null) {
            LogUtil.d("TAG", "receive custom notification: " + message.getContent() + " from :" + message.getSessionId()
                    + "="
                    + message.getSessionType() + message.getPushPayload() + "=" + message.getPushPayload() + "/unread="
                    + message.getConfig().enableUnreadCount + " push=" + message.getConfig().enablePush + " nick="
                    + message.getConfig().enablePushNick);
        }
        try {

            JSONObject json = JSON.parseObject(message.getContent());

            if (json == null) {
                return;
            }
            Log.e("TAG", "push=: " + json);
            Integer integer = json.getInteger("id");
            // A missing id passes through; e.g. id 2 continues and id 3 returns without any
            // handling.
            if (integer != null && integer != 2) {
                return;
            }
            String type = json.getString("type");

            // URGENT_POP: inside a P2P chat with the same account it shows the chat popup unless
            // one is already open; in a chat with another account it stores the raw data for
            // onResume to show later; elsewhere it shows the urgent notice at once.
            if (TextUtils.equals(type, "URGENT_POP")) {
                String data = json.getString("data");
                UrgentPopBean urgentBean = JsonHelper.getInstance().fromJson(data, UrgentPopBean.class);
                if (urgentBean != null) {
                    if (ActivityStack.getInstance().getTopActivity() instanceof NimP2PMessageActivity) {
                        NimP2PMessageActivity activity2 = (NimP2PMessageActivity) ActivityStack.getInstance().getTopActivity();
                        if (activity2.getAccount().equals(urgentBean.getAccountId())) {
                            //如果存在弹窗 不做后续处理
                            if (VipUrgentChatPop.findInstance() == null) {
                                new VipUrgentChatPop(activity2, urgentBean).showPopupWindow();
                            }
                        } else {
                            //不是当前会话，暂存到回到首页时再弹出
                            PrefsManager.getInstance().putString("vip_urgent_chat_pop_data", data);
                        }
                    } else {
                        PopupDialogs.getInstance().showUrgentPopNotice(this, data, urgentBean);
                    }
                }
                return;
            }

            if (TextUtils.equals(type, ("CHRISTMAS_FANS_NOTICE"))) {
                // The dismiss trigger fires first; the avatar is then queued and the 500 ms timer
                // restarted, so notices arriving close together are shown as one batch.
                sharedViewModel.setDismissTrigger(true);
                try {
                    JSONObject data = JSON.parseObject(json.getString("data"));
                    pendingAvatarUrls.add(data.getString("avatarGif"));
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The chat head takes the first queued avatar only when the
                                    // list is non-empty, the current tab lies inside the fragment
                                    // list and that tab is not the chat list.
                                    if (MainActivity.this.getFragments2(MainActivity.this) != null && MainActivity.this.getFragments2(MainActivity.this).size() > 0 && getCurrentTab(MainActivity.this) < getFragments2(MainActivity.this).size() && getPendingAvatarUrls(MainActivity.this).size() > 0 && !(getFragments2(MainActivity.this).get(MainActivity.this.getCurrentTab(MainActivity.this)) instanceof ChatFragmentMvvm)) {
                                        MainActivity.this.setHeadVisible2(true, (String) getPendingAvatarUrls(MainActivity.this).get(0));
                                    }
                                    // A copy of the list is passed because the original is cleared
                                    // right after the call.
                                    PopupDialogs.getInstance().showPushNoticeImages(ActivityStack.getInstance().getTopActivity(),
                                            false,
                                            data.getString("activitySkin"),
                                            new ArrayList<>(MainActivity.this.getPendingAvatarUrls(MainActivity.this)));
                                    MainActivity.this.getPendingAvatarUrls(MainActivity.this).clear();
                                }
                            });
                        }
                    };
                    // 检查当前是否有正在运行的任务，如果有则移除
                    if (pushTimer != null) {
                        pushTimer.cancel();
                        pushTimer = null;
                    }
                    // 创建一个新的任务
                    pushTimer = new Timer();
                    // 设置延迟500毫秒执行任务
                    pushTimer.schedule(timerTask, 500L);
                } catch (Exception e) {
                    // Any failure while parsing the fans data hides the chat head.
                    setHeadVisible2(false, null);
                }
                return;
            }

            if (TextUtils.equals(type, ("CHRISTMAS_MARKETING_NOTICE"))) {
                try {
                    JSONObject data = JSON.parseObject(json.getString("data"));
                    // CHRISTMAS_MARKETING_NOTICE shows a view on the top activity that closes
                    // itself after 3000 ms; tapping its button routes gotoUrl when one is present.
                    View contentView = getLayoutInflater().inflate(R.layout.view_notice_toast_lay, null);
                    LinearLayout btn = contentView.findViewById(R.id.ll_subViewBtn);
                    TextView tvTitle = contentView.findViewById(R.id.tv_title);
                    TextView tvDesc = contentView.findViewById(R.id.tv_desc);
                    tvTitle.setText(data.getString("title"));
                    tvDesc.setText(data.getString("desc"));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(data.getString("gotoUrl"))) {
                                SchemeRouter.interceptUrl(ActivityStack.getInstance().getTopActivity(), data.getString("gotoUrl"), false);
                            }
                        }
                    });

                    AutoDismissDialog dialog1 = new AutoDismissDialog(ActivityStack.getInstance().getTopActivity(), contentView,
                            3000);
                    dialog1.show();
                } catch (Exception e) {
                    setHeadVisible2(false, null);
                }
                return;
            }

            if (TextUtils.equals(type, "TALKED_MOST_POP")) {
                // TALKED_MOST_POP records the authority type in AppKeys and passes the parsed bean
                // and sender account to handleVipTransPush; with no return here, the later checks
                // still run.
                NotificationBean notificationBean = NotificationHelper.toNotificationBean(message);
                String data = json.getString("data");
                AppKeys.vipTransAuthorityType = json.getString("authorityType");
                String accountId = notificationBean.getFromAccount();

                handleVipTransPush(JsonHelper.getInstance().fromJson(data, VipTransPopBean.class), accountId);

            }

            if (TextUtils.equals(type, "CUSTOM_ALERT")) {
                NotificationHelper.toNotificationBean(message);
                String data = json.getString("data");
                Activity activity = ActivityStack.getInstance().getTopActivity();
                CustomAlertBean customAlertBean = JsonHelper.getInstance().fromJson(data, CustomAlertBean.class);
                // Type 1 shows the image popup; any other value, or a bean that failed to parse,
                // goes to the text popup.
                if (customAlertBean != null && customAlertBean.getType() == 1) {
                    new SystemImagePopup(activity, customAlertBean).showPopupWindow();
                } else {
                    new SystemNotifyPop(activity, customAlertBean).showPopupWindow();
                }
            }

            if (TextUtils.equals(type, "ACTIVITY_ALERT")) {
                // ACTIVITY_ALERT and INVITE_ALERT parse the NotificationBean content rather than
                // the data field used by other types.
                NotificationBean notificationBean = NotificationHelper.toNotificationBean(message);
                String data = notificationBean.getContent();
                ActivityAlertBean activityAlertBean = JsonHelper.getInstance().fromJson(data, ActivityAlertBean.class);
                new ActivityAlertPop(ActivityStack.getInstance().getTopActivity(), activityAlertBean).showPopupWindow();
            }

            if (TextUtils.equals(type, "GOTO_URL")) {
                String data = json.getString("data");
                SchemeRouter.interceptUrl(this, data, false);
            }

            if (TextUtils.equals(type, "CHAT_GUIDE")) {
                // CHAT_GUIDE also contains _GUIDE, so besides enabling media it reaches
                // routeNotification further down.
                sharedViewModel.setMediaEnabled(true);
            }

            if (TextUtils.equals(type, "INVITE_ALERT")) {
                NotificationBean notificationBean = NotificationHelper.toNotificationBean(message);
                String data = notificationBean.getContent();
                ActivityAlertNewBean activityAlertNewBean = JsonHelper.getInstance().fromJson(data, ActivityAlertNewBean.class);
                new ActivityAlertPopNew(ActivityStack.getInstance().getTopActivity(), activityAlertNewBean).showPopupWindow();
            }

            if (TextUtils.equals(type, "POP_VIP")) {
                // This return ends the whole handler while a VIP popup is showing; otherwise a
                // purchase window is built only when none is active.
                if (AppKeys.vipPopShowing) return;
                NotificationHelper.toNotificationBean(message);
                String data = json.getString("data");
                String authorityInfo = json.getString("authorityType");
                VipPopDtoBean vipPopDtoBean = JsonHelper.getInstance().fromJson(data, VipPopDtoBean.class);
                if (!BuyVipPopupWindow.hasActiveInstance()) {
                    new BuyVipPopupWindow(ActivityStack.getInstance().getTopActivity(), authorityInfo, vipPopDtoBean.getFrom(), vipPopDtoBean);
                }
            }

            if (TextUtils.equals(type, "POP_LIKED")) {
                // POP_LIKED is skipped in the same way while a VIP popup is showing.
                if (AppKeys.vipPopShowing) return;
                NotificationHelper.toNotificationBean(message);
                String data = json.getString("data");
                VisitPopBean visitPopBean = JsonHelper.getInstance().fromJson(data, VisitPopBean.class);
                new BuyVisitPGPopup(ActivityStack.getInstance().getTopActivity(), "POP_LIKED", visitPopBean);
            }

            if (TextUtils.equals(type, "POP_VIP_VISITED_AVATARS")) {
                NotificationBean notificationBean = NotificationHelper.toNotificationBean(message);
                String data = notificationBean.getContent();

                VipVisitorAvatarBean visitPopBean = JsonHelper.getInstance().fromJson(data, VipVisitorAvatarBean.class);
                // A bean that fails to parse shows nothing; the type also matches the VISITED_
                // check below.
                if (visitPopBean != null)
                    new VipVisitorAvatarPop(this, visitPopBean).showPopupWindow();
            }

            if (TextUtils.equals(type, "POP_DISTINCT_VIP")) {
                SchemeRouter.interceptUrl(ActivityStack.getInstance().getTopActivity(), "sjapp:/vip.discount.pop.html", false);
            }

            if (TextUtils.equals(type, "POP_CLUB")) {
                //记录时间后直接跳入俱乐部页面
                long time = System.currentTimeMillis();
                // POP_CLUB stores the current time under club_time and opens the club page with
                // the parsed data.
                PrefsManager.getInstance().putLong("club_time", time);
                NotificationHelper.toNotificationBean(message);
                String data = json.getString("data");
                ActivatePopBean activatePopBean = JsonHelper.getInstance().fromJson(data, ActivatePopBean.class);
                ActivityStack.getInstance().getTopActivity();
                ClubNavigator.openClubPageWithContent(this, ClubDataParser.parse(data));

            }

            if (TextUtils.equals(type, "CLOSE_CLUB")) {
                ClubNavigator.openClubPage(this);
            }
            // The SystemNotifyTypeEnum array supplies the remaining type names by index; index 30
            // is read, so the array needs at least 31 entries.
            String[] types = this.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            // Any type containing _GUIDE or VISITED_ is routed unless the loading dialog is up; a
            // VIP popup in progress ends the handler altogether.
            if (type != null && (type.contains("_GUIDE") || type.contains("VISITED_")) && !LoadingDialog.isShowing()) {
                if (AppKeys.vipPopShowing) {
                    return;
                }
                SchemeRouter.routeNotification(this, type, message);
            }
            // Types at indexes 0, 1, 2 and 30 form the group handled below, which always ends with
            // a return; index 18 is handled last as a pop message.
            boolean pushKissToMe = TextUtils.equals(types[0], type)
                    || TextUtils.equals(types[1], type)
                    || TextUtils.equals(types[2], type)
                    || TextUtils.equals(types[30], type);
            boolean pushKiss = TextUtils.equals(type, types[18]);
            if (pushKissToMe) {
                NotificationBean notificationBean = NotificationHelper.toNotificationBean(message);
                PushContentBean pushContentBean =
                        JsonHelper.getInstance().fromJson(notificationBean.getContent(), PushContentBean.class);
                // The content is re-serialised with read set to false before saving, so the stored
                // notification starts unread.
                pushContentBean.setRead(false);
                notificationBean.setContent(JsonHelper.getInstance().toJson(pushContentBean));
                // Badge and popup work happens only when saveNotification reports true.
                if (NotificationHelper.saveNotification(notificationBean)) {
                    notificationBean.getContent();
                    // The like count is updated unless the message type is index 30 while the
                    // bean's own type is not index 1.
                    if (TextUtils.equals(types[1], pushContentBean.getType()) || !TextUtils.equals(types[30],
                            type)) {
                        String likedNewNum = pushContentBean.getLikedNewNum();
                        if (!TextUtils.isEmpty(likedNewNum)) {
                            String likedNumCache = PrefsManager.getInstance().getString("key_visited_number");
                            // The badge shows the larger of the pushed and cached counts: pushed 3
                            // with cached 7 shows 7, pushed 9 with cached 7 shows 9; both strings
                            // are parsed as decimal integers and the cache is not written here.
                            int number = Integer.parseInt(likedNewNum);
                            if (!TextUtils.isEmpty(likedNumCache)) {
                                number = Math.max(number, Integer.parseInt(likedNumCache));
                            }
                            if (number > 0) {
                                setLikeNum(number);
                                if (pendingLikeRed) {
                                    sharedViewModel.setLoading(true);
                                }
                            }
                        }
                    }
                    setMineRedHide(pushContentBean.isMyRedFlag());
                    if (TextUtils.equals(types[1], pushContentBean.getType()) || TextUtils.equals(types[2], pushContentBean.getType()) || TextUtils.equals(types[30],
                            type)
                            ) {
                        if(fragments != null && fragments.size() > 3 && fragments.get(2) != null){
                            Fragment fragment = fragments.get(2);
                            if (fragment instanceof ChatFragmentMvvm) {
                                ChatFragmentMvvm chats = (ChatFragmentMvvm)fragment;
                            }
                        }

                    } else {
                        if(fragments != null && fragments.size() > 3 && fragments.get(2) != null){
                            Fragment fragment = fragments.get(2);
                            if (fragment instanceof ChatFragmentMvvm) {
                                ChatFragmentMvvm chats = (ChatFragmentMvvm)fragment;
                            }
                        }
                    }

                    // Bean types 1, 2 and 30 are batched: each arrival adds to pendingPushBeans
                    // and restarts the 2 s timer, so the batch fires 2 s after the last push.
                    if (TextUtils.equals(types[1], pushContentBean.getType()) || TextUtils.equals(types[2], pushContentBean.getType())
                            || TextUtils.equals(types[30], pushContentBean.getType())
                            ) {
                        // 短时间内的多条推送合并后统一弹出
                        pendingPushBeans.add(pushContentBean);
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // More than five queued beans: only the newest is shown,
                                        // together with the whole list, and only when it is a top
                                        // notice; nothing is shown inside a P2P chat.
                                        if (MainActivity.this.getPendingPushBeans(MainActivity.this) != null && MainActivity.this.getPendingPushBeans(MainActivity.this).size() > 5) {
                                            //超过5条只显示最新的一条
                                            Activity activity = ActivityStack.getInstance().getTopActivity();
                                            if (activity instanceof ClubActivity) {
                                                PushContentBean p = pendingPushBeans.get(pendingPushBeans.size() - 1);
                                                if (p.isTopNotify()) {
                                                    if (activity != null && !activity.isDestroyed()) {
                                                        PopupDialogs.getInstance().showPushContentNotice(activity, true, p,
                                                                MainActivity.this.getPendingPushBeans(MainActivity.this));
                                                    }
                                                }
                                            } else if (activity instanceof NimP2PMessageActivity) {
                                                //正在会话 不需弹窗
                                            } else {
                                                PushContentBean p = pendingPushBeans.get(pendingPushBeans.size() - 1);
                                                if (p.isTopNotify()) {
                                                    if (activity != null && !activity.isDestroyed()) {
                                                        PopupDialogs.getInstance().showPushContentNotice(activity, false, p,
                                                                MainActivity.this.getPendingPushBeans(MainActivity.this));
                                                    }
                                                }
                                            }
                                        } else {
                                            // Five or fewer: each top-notice bean is shown on its
                                            // own against the top activity at that moment.
                                            if (MainActivity.this.getPendingPushBeans(MainActivity.this) != null && MainActivity.this.getPendingPushBeans(MainActivity.this).size() > 0) {
                                                for (PushContentBean p :
                                                        pendingPushBeans) {
                                                    if (p.isTopNotify()) {
                                                        Activity activity = ActivityStack.getInstance().getTopActivity();
                                                        Log.e("TAG", "activity==" + activity);
                                                        if (activity instanceof ClubActivity) {
                                                            if (activity != null && !activity.isDestroyed()) {
                                                                PopupDialogs.getInstance().showPushContentNotice(activity, true, p,
                                                                        null);
                                                            }
                                                        } else if (activity instanceof NimP2PMessageActivity) {
                                                            //正在会话 不需弹窗
                                                        } else {
                                                            if (activity instanceof UserHomeOtherMvvmActivity) {
                                                                if(activity != null && !activity.isDestroyed()) {
                                                                    PopupDialogs.getInstance().showPushContentNotice(activity, false, p,
                                                                            null);
                                                                }
                                                            } else {
                                                                if (activity != null && !activity.isDestroyed()) {
                                                                    PopupDialogs.getInstance().showPushContentNotice(activity, false, p,
                                                                            null);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The batch is cleared whatever was shown, so beans
                                        // skipped during a chat are not shown later.
                                        MainActivity.this.getPendingPushBeans(MainActivity.this).clear();
                                    }
                                });
                            }
                        };
                        // 检查当前是否有正在运行的任务，如果有则移除
                        if (pushTimer != null) {
                            pushTimer.cancel();
                            pushTimer = null;
                        }
                        // 创建一个新的任务
                        pushTimer = new Timer();

                        // 设置延迟2秒执行任务
                        pushTimer.schedule(timerTask, 2000L);

                    } else if (pushContentBean.isTopNotify()) {
                        // Other types of the group are shown at once when marked top-notify, with
                        // the club variant on the club screen and nothing inside a P2P chat.
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        if (activity instanceof ClubActivity) {
                            if (activity != null && !activity.isDestroyed()) {
                                PopupDialogs.getInstance().showPushContentNotice(activity, true, pushContentBean,
                                        null);
                            }
                        } else if (activity instanceof NimP2PMessageActivity) {
                            //正在会话 不需弹窗
                        } else {
                            if (activity != null && !activity.isDestroyed()) {
                                PopupDialogs.getInstance().showPushContentNotice(activity, false, pushContentBean,
                                        null);
                            }
                        }
                    }
                }
                return;
            }
            // Index 4 is accepted and ignored.
            if (TextUtils.equals(types[4], type)) {
                return;
            }
            if (TextUtils.equals(types[5], type)) {
                // Index 5 shows the floating popup and records the time under club_time.
                NotificationHelper.showFloatingPopup();
                long time = System.currentTimeMillis();
                PrefsManager.getInstance().putLong("club_time", time);
                return;
            }
            if (pushKiss) {
                // Index 18 parses the whole content, not the data field, as a NotifyPopMsgBean.
                NotifyPopMsgBean notifyPopMsgBean =
                        JsonHelper.getInstance().fromJson(message.getContent(), NotifyPopMsgBean.class);
                if (notifyPopMsgBean != null) {
                    NotificationHelper.showPopMsg(notifyPopMsgBean.getPopMsg());
                }
            }
        } catch (JSONException e) {
            LogUtil.e("TAGG", e.getMessage());
        }
    }

    private void setPendingMediaPath(String pendingMediaPath) {
        // Stores the path for onVideoUploaded and starts its upload straight away.
        this.pendingMediaPath = pendingMediaPath;
        uploadVideoOrImage(pendingMediaPath);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 104, 6 and 887 go to an attached home fragment, 104 with null data; 188 is a
        // PictureSelector result; 9991 goes to the Topic fragment only when showTopic is set. 9991
        // and 887 are forwarded whatever the result code.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof MainFragmentMvvm) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, null);
                }
            }
        } else if (requestCode == 188 && resultCode == RESULT_OK) {
            // Each selected item starts its own upload, so pendingMediaPath ends up holding the
            // last item's path.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media :
                    selectList) {
                String path = "";
                // Media type 2 is tagged with the "woshishipin" suffix, so the upload code can
                // tell it apart. Scoped storage uses getAndroidQToPath() for the path and older storage uses getPath().
                if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                    if (DeviceUtils.isScopedStorage()) {
                        path = media.getAndroidQToPath() + "woshishipin";

                    } else {
                        Log.e("insert", "media==" + media + "  path==" + media.getPath());
                        path = media.getPath() + "woshishipin";
                    }
                } else {
                    if (DeviceUtils.isScopedStorage()) {
                        path = media.getAndroidQToPath();
                    } else {
                        path = media.getPath();
                    }
                }
                setPendingMediaPath(path);
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof MainFragmentMvvm) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 9991) {
            if (showTopic) {
                Fragment fragment1 = fragments.get(1);
                if (fragment1 instanceof MedalFragment2) {
                    if (fragment1.isAdded()) {
                        fragment1.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else if (requestCode == 887) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof MainFragmentMvvm) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Notification observers are registered before anything else. A non-null
        // savedInstanceState starts the splash in a new cleared task, yet the setup below still
        // runs and reuses restored fragments. The bar is built only once fragments exist,
        // view-model observers tie badges and tabs to SharedViewModel, and constraint biases place
        // badges over four or five tabs.
        super.onCreate(savedInstanceState);
        observeNotifications(true);
        AppHelper.attach(this);
        if (savedInstanceState != null) {
            // 被系统回收后重建时回到启动页
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        sharedViewModel = (SharedViewModel) getAppViewModel(SharedViewModel.class);
        uriProvider = new CaptureFileFactory();
        pathResolver = new FilePathResolver(this);
        uploader = new UserVerifyPresenter(this);
        initFragments(savedInstanceState);
        if (fragments != null && fragments.size() != 0) {
            initNavigationBar();
        }
        // Attaches the purchase view model's lifecycle observer to this activity's lifecycle.
        LifecycleObserver observer = ((MyApplication) getApplication()).appServices.purchaseViewModel.getLifecycleObserver();
        getLifecycle().addObserver(observer);
        SchemeRouter.reportActionDetail("NOTIFY_SWITCH", notificationsEnabled() ? "ON" : "OFF", "", "");
        sharedViewModel.getLoadingFlag().observe(this, this::setPendingRedFlag);
        // Values from getUnreadCount select a tab: 3 selects index 3, while a value above 4 only
        // refreshes the style.
        sharedViewModel.getUnreadCount().observe(this, this::setTabPosition);
        sharedViewModel.getBoomHeadEvent().observe(this, this::showBoomHead);
        sharedViewModel.getErrorShown().observe(this, this::onVisitRightChanged);
        sharedViewModel.getKeyboardVisible().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    // The flag is reset to false at once, so each true acts as a one-shot event;
                    // it then replays a VIP popup stored by handleVipTransPush when both the
                    // account and the stored data are present.
                    getSharedViewModel(MainActivity.this).setKeyboardVisible(false);
                    if (!StringUtils.isEmpty(AppKeys.vipTransAccountId)
                            && !StringUtils.isEmpty(PrefsManager.getInstance().getString("vipTransData"))
                            && !MainActivity.this.isDestroyed()) {
                        VipTransPopBean vipTransPopBean = JsonHelper.getInstance()
                                .fromJson(PrefsManager.getInstance().getString("vipTransData"), VipTransPopBean.class);
                        if (vipTransPopBean != null && vipTransPopBean.getMostTalkedView() != null) {
                            showVipTransFromBean(MainActivity.this, vipTransPopBean);
                        }
                    }
                }
            }
        });
        ConstraintSet set = new ConstraintSet();
        set.clone(ctContianer);
        // Biases move badges and head over their icons: with five tabs the like badge sits at 0.54
        // across, with four at 0.42.
        if (showTopic) {
            set.setHorizontalBias(tvMsgCountShow.getId(), 0.74F);
            set.setHorizontalBias(tvRed.getId(), 0.765F);
            set.setHorizontalBias(tvLikeNum.getId(), 0.54F);
            set.setHorizontalBias(ivHead.getId(), 0.72F);
            set.setHorizontalBias(ivLdIcon.getId(), 0.706F);
        } else {
            set.setHorizontalBias(tvMsgCountShow.getId(), 0.665F);
            set.setHorizontalBias(tvRed.getId(), 0.665F);
            set.setHorizontalBias(tvLikeNum.getId(), 0.42F);
            set.setHorizontalBias(ivHead.getId(), 0.64F);
            set.setHorizontalBias(ivLdIcon.getId(), 0.626F);
        }
        set.applyTo(ctContianer);
        ((RequestBuilder) Glide.with(this).load(MyApplication.getLoginHead()).diskCacheStrategy(DiskCacheStrategy.ALL)).preload();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Loads showTopic and the stored badge flags, then shows at most one stored startup item:
        // the club page for male users with club data, otherwise a month-sale or VIP purchase
        // popup, before restoring the like count and starting the reporting helpers.
        tvMsgCountShow.setVisibility(View.GONE);
        showTopic = PrefsManager.getInstance().getBoolean("key_is_show_topic", false);
        setMineRedHide(PrefsManager.getInstance().getBoolean("key_is_show_mine_red", false));
        setMineRed(PrefsManager.getInstance().getBoolean("key_is_show_message_red", false));

        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString(AppKeys.KEY_CLUB_POP_DTO))) {
            // isMaleUser is turned into MALE or FEMALE and compared with MALE, which holds only
            // for male users.
            if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity) && (MyApplication.isMaleUser() ? "MALE" : "FEMALE").equals("MALE")
                    && !TextUtils.isEmpty(PrefsManager.getInstance().getString(AppKeys.KEY_CLUB_POP_DTO))) {
                ClubNavigator.openClubPageWithContent(this, ClubDataParser.parse(PrefsManager.getInstance().getString(AppKeys.KEY_CLUB_POP_DTO)));
            } else if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity) && (MyApplication.isMaleUser() ? "MALE" : "FEMALE").equals("MALE")) {
                //打开俱乐部页面
                ClubNavigator.openClubPage(this);
            }
        } else {
            if (!TextUtils.isEmpty(PrefsManager.getInstance().getString(AppKeys.KEY_VIP_POP_DTO))) {
                if (!TextUtils.isEmpty(PrefsManager.getInstance().getString(AppKeys.KEY_SELL_MONTH_DATA))) {
                    //月销
                    if (!AppKeys.vipPopShowing) {
                        SellWithMonthBean sellWithMonthBean =
                                JsonHelper.getInstance().fromJson(PrefsManager.getInstance().getString(AppKeys.KEY_SELL_MONTH_DATA), SellWithMonthBean.class);
                        new VipSellWithMonthPop(this, sellWithMonthBean).showPopupWindow();
                        PrefsManager.getInstance().putString(AppKeys.KEY_SELL_MONTH_DATA, "");
                    }
                    // This return also skips restoring the like badge, ReportHelper and InitHelper
                    // setup and the time-zone report below.
                    return;
                }
                // CoinUseType entry 3 is the source and VipForm entry 12 the form, so those arrays
                // need at least 4 and 13 entries.
                String[] sources = getResources().getStringArray(R.array.CoinUseType);
                String source =
                        sources[3];
                String[] payArray = getResources().getStringArray(R.array.VipForm);
                // The purchase window is built only from onResourceReady, after the login avatar
                // has loaded into the cache.
                ImageLoader.with(this).load(MyApplication.getLoginHead()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        // The stored DTO is read again at load time; when it is empty the default
                        // window without a DTO is used.
                        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString(AppKeys.KEY_VIP_POP_DTO))) {
                            VipPopDtoBean vipPopDtoBean = JsonHelper.getInstance().fromJson(PrefsManager.getInstance().getString(AppKeys.KEY_VIP_POP_DTO), VipPopDtoBean.class);
                            if (!BuyVipPopupWindow.hasActiveInstance()) {
                                new BuyVipPopupWindow(ActivityStack.getInstance().getTopActivity(), source, payArray[12], vipPopDtoBean);
                            }
                        } else {
                            if (!BuyVipPopupWindow.hasActiveInstance()) {
                                new BuyVipPopupWindow(MainActivity.this, source, payArray[12]);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }

        String likedNum = PrefsManager.getInstance().getString("key_visited_number");
        // Restores the like badge from the cached count, which is parsed as a decimal integer.
        if (!TextUtils.isEmpty(likedNum)) {
            setLikeNum(Integer.parseInt(likedNum));
        }

        ReportHelper.init(this);
        InitHelper.init(this);
        reportTimeZoneOffset();
    }

    private void reportTimeZoneOffset() {
        //获取当前的时区偏移值
        TimeZone timeZone = TimeZone.getTimeZone(TimeZone.getDefault().getID());
        long diffSeconds = timeZone.getRawOffset() / 1000;

        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("diffSeconds", String.valueOf(diffSeconds));
        RequestBody requestBody =
                ApiClient.toRequestBody(params);
        ApiClient.getService().reportTimeZone(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ResultResponse<Boolean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResultResponse<Boolean> response) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ExceptionUtils.handleException(e);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows an urgent notice stored by onCustomNotification while another chat was open, then
        // clears the key so it shows once; a value that fails to parse is cleared without a popup.
        String cacheVipUrgentData = PrefsManager.getInstance().getStringOrDefault("vip_urgent_chat_pop_data", "");
        if (!TextUtils.isEmpty(cacheVipUrgentData)) {
            //显示
            UrgentPopBean urgentBean =
                    JsonHelper.getInstance().fromJson(PrefsManager.getInstance().getStringOrDefault("vip_urgent_chat_pop_data",
                            ""),
                            UrgentPopBean.class);
            if (urgentBean != null) {
                PopupDialogs.getInstance().showUrgentPopNotice(this,
                        PrefsManager.getInstance().getStringOrDefault("vip_urgent_chat_pop_data", ""),
                        urgentBean);

            }
            PrefsManager.getInstance().putString("vip_urgent_chat_pop_data", "");
        }
    }

    @Override
    public void onDestroy() {
        // Stops video, clears Glide memory, unregisters the observers added in onCreate, disposes
        // preloads and downloads, cancels any pending batch timer and interrupts backgroundThread
        // when it is set.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        Glide.get(this).clearMemory();
        observeNotifications(false);
        ImagePreloader.getInstance().dispose();
        DownLoader.clearAll();
        if (pushTimer != null) {
            pushTimer.cancel();
            pushTimer = null;
        }

        if (backgroundThread != null) {
            backgroundThread.interrupt();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this activity directly: the first press shows a toast and a second
        // within 1000 ms exits the app. Presses at 0 ms and 800 ms exit; a second press at 1500 ms
        // only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.d(tabPosition);
            if (System.currentTimeMillis() - lastBackPressTime > 1000L) {
                Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppStackManager.getInstance()
                        .exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered later are applied with isNewIntent true, which enables the message
        // sub-tab selection in handleIntent.
        this.handleIntent(intent, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    private void handleVipTransPush(VipTransPopBean vipTransPopBean, String accountId) {
        // Stores the popup as JSON under vipTransData and the sender in AppKeys.vipTransAccountId.
        // In a P2P chat with the matching account, unless blocked, the chat popup shows and both
        // are cleared; in a chat with another account they stay stored for the keyboard event
        // wired in onCreate. Outside a chat the home popup shows and the stored data is kept.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        PrefsManager.getInstance().putString("vipTransData", new Gson().toJson(vipTransPopBean));
        AppKeys.vipTransAccountId = accountId;
        if (topActivity instanceof NimP2PMessageActivity) {
            if (AppKeys.pendingValue.equals(accountId) && !AppKeys.vipTransChatPopBlocked) {
                new VipTransChatPop(topActivity, vipTransPopBean).showPopupWindow();
                PrefsManager.getInstance().putString("vipTransData", "");
                AppKeys.vipTransAccountId = null;
            }
        } else {
            showVipTransPop(vipTransPopBean);
        }
    }

    private void uploadVideoOrImage(String videoUrl) {
        // Builds a form upload: a path ending in the video suffix is stripped and sent as type 8,
        // any other path as type 3, both under imageFile with the bare file name; an empty path
        // uploads nothing.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        boolean flag = false;
        if (!TextUtils.isEmpty(videoUrl)) {
            flag = true;
            if (videoUrl.endsWith("woshishipin")) {
                String[] urls = videoUrl.split("woshishipin");
                String videoUrl2 = urls[0];
                builder.addFormDataPart("type", "8");
                File file = new File(videoUrl2);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                builder.addFormDataPart("imageFile", file.getName(),
                        requestBody);
                Log.e("TAG", "videoUrl==" + videoUrl + "准备上传视频" + "file" + file.getName());
            } else {
                builder.addFormDataPart("type", "3");
                File file = new File(videoUrl);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                builder.addFormDataPart("imageFile", file.getName(),
                        requestBody);

            }
        }

        if (flag) {
            MultipartBody mBody = builder.build();
            List<MultipartBody.Part> parts = mBody.parts();
            // When flag is true a type part and a file part were added, so parts holds two entries
            // here.
            LogUtils.e("upload===" + parts.get(0)
                    .toString() + "size===" + parts.size());
            uploader.uploadVideoParts(parts);
            // The loading dialog is shown after the presenter call and is not dismissed within
            // this method.
            LoadingDialog.show(MainActivity.this);
        }
    }

    /**
     * Static accessors let the anonymous listeners and timer tasks reach private state; the list
     * getters hand out the live lists, so clearing them affects the activity.
     */
    public static SharedViewModel getSharedViewModel(MainActivity mainActivity) {
        return mainActivity.sharedViewModel;
    }

    public static List getPendingPushBeans(MainActivity mainActivity) {
        return mainActivity.pendingPushBeans;
    }

    public static List getPendingAvatarUrls(MainActivity mainActivity) {
        return mainActivity.pendingAvatarUrls;
    }

    public static int getCurrentTab(MainActivity mainActivity) {
        return mainActivity.tabPosition;
    }

    public static int setCurrentTab(MainActivity mainActivity, int newTab) {
        // Writes tabPosition without a range check or bar update; the tab listener calls it before
        // updateNavigationStyle.
        mainActivity.tabPosition = newTab;
        return newTab;
    }

    public static List getFragments2(MainActivity mainActivity) {
        return mainActivity.fragments;
    }

    public static void submitImages(MainActivity activity, String url) {
        activity.submitImageUrls(url);
    }

    public static void showSeeMePopup(MainActivity mainActivity) {
        mainActivity.showSeeMeSurplusPop();
    }

    public static void refreshFirstPayState(MainActivity mainActivity) {
        mainActivity.updateFirstPayState();
    }

    public static void showVipTransFromBean(MainActivity mainActivity, VipTransPopBean popBean) {
        mainActivity.showVipTransPop(popBean);
    }

    public static CaptureFile getUriInfo(MainActivity activity) {
        return activity.uriInfo;
    }

    public static FilePathResolver getPathResolver(MainActivity activity) {
        return activity.pathResolver;
    }
}
