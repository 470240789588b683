/*
 * Runs a one-to-one chat screen that hosts a NimMessageFragment and adds a header, report and
 * block actions, media upload for review, and sliding gift notices. initView registers the IM
 * observers and the Analytics listener, and onDestroy removes them, so the two calls must stay
 * paired. Picked media goes from onActivityResult through setSelectedMedia and uploadMedia to the
 * presenter. onVideoUploaded may upload a second file before submitImageReview sends the final
 * URL. Gift notifications arrive through customNotificationObserver, wait in giftNoticeQueue, and
 * showNextGiftNotice plays them one at a time, sharing giftNoticeAnimator with the lifecycle
 * methods.
 */
package com.galbelix.catcheye.nimkit.activity;

import com.blankj.utilcode.util.LogUtils;
import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftNotifyBodyBean;
import com.galbelix.catcheye.model.MsgUserTopBean;
import com.galbelix.catcheye.model.UserVideoVerifyBean;
import com.galbelix.catcheye.model.VipRetainBean;
import com.galbelix.catcheye.nimkit.fragment.NimMessageFragment;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.popup.ReportDropPop;

import de.hdodenhof.circleimageview.CircleImageView;

import events.Analytics;
import events.LoatheListener;

import collection.MapUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import toast.ToastUtils2;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import device.DeviceUtils;

import imageloader.ImageLoader;

import ne.StatusBarHelper;
import display.StatusBarUtils;

import observer.ResultObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.avatar.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;

import contract.VideoVerifyContract;

import io.reactivex.schedulers.Schedulers;

import app.presenter5.UserVerifyPresenter;

import app.api.ApiClient;

import com.luck.picture.lib.config.PictureMimeType;

import util.DimenUtils;
import loading.LoadingDialog;
import util.SpanBuilder;

import capture.CaptureFile;
import capture.CaptureFileFactory;
import capture.FilePathResolver;

/**
 * 单聊界面。
 */
public class NimP2PMessageActivity extends BaseNimMessageActivity implements
        LoatheListener, VideoVerifyContract.View {

    /**
     * Chat partner's display name. requestBuddyInfo first fills it from cached user info, and
     * bindUserHeader overwrites it with the nickname from the server bean when that nickname is
     * non-empty.
     */
    private String buddyTitle;
    private String statusText = "";
    /**
     * Last path passed to setSelectedMedia, including the video suffix when present;
     * onVideoUploaded reads it after the upload result comes back.
     */
    private String selectedMediaPath;
    /**
     * CaptureFile created for the second upload in onVideoUploaded; the success handler resolves
     * its Uri again to delete the uploaded file.
     */
    private CaptureFile pendingUploadInfo;
    private CaptureFileFactory uriResolver;
    private FilePathResolver mediaFileHelper;
    private UserVerifyPresenter uploadPresenter;
    private String uploadedImageUrl;

    // 礼物通知
    @BindView(R.id.fl_act_nim_p2p_gift_notice_container)
    public LinearLayout llGiftNoticeContainer;
    @BindView(R.id.civ_act_nim_p2p_gift_notice_avatar)
    public CircleImageView civGNImg;
    @BindView(R.id.tv_act_nim_p2p_gift_notice_body)
    public TextView tvGNBody;

    @BindView(R.id.position_view)
    public View positionView;
    @BindView(R.id.tv_headerview_center_txt)
    public TextView tvHeaderTitle;
    @BindView(R.id.tv_headerview_center_sub_text)
    public TextView tvSubText;
    @BindView(R.id.fl_headerview_right_logo_container)
    public View flHeaderRightContainer;
    @BindView(R.id.message_fragment_container)
    public LinearLayout llFgProxy;
    /**
     * Null until createMessageFragment runs, which is why every method that forwards to the
     * fragment checks it first.
     */
    private NimMessageFragment messageFragment2;
    /**
     * Requested below API 33 (TIRAMISU); requestAudioPermissions chooses between this array and
     * mediaAudioPermissions by SDK level.
     */
    public static final String[] storageAudioPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Requested on API 33 and above, where the split media read permissions replace the broad
     * storage ones.
     */
    public static final String[] mediaAudioPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so results for other
     * request codes are ignored there.
     */
    private final int permissionRequestCode = 0x378;
    private SharedViewModel sharedViewModel;
    /**
     * FIFO of pending gift notices. showCommandMessage creates it lazily and caps it at 50
     * entries, showNextGiftNotice drains it from the front, and onDestroy clears it and sets it
     * back to null.
     */
    private LinkedList<GiftNotifyBodyBean> giftNoticeQueue;
    /**
     * Real display width in pixels. A translationX equal to this value is the banner's rest
     * position just off the right edge, and showNextGiftNotice tests for that exact value to see
     * whether the banner is idle.
     */
    private int screenWidth;
    /**
     * Animation currently playing. It is set in onAnimationStart and cleared on end or cancel,
     * paused in onStop and resumed in onResume.
     */
    private Animator giftNoticeAnimator;
    private Animator pendingGiftAnimator;
    /**
     * Builds the chat intent with the partner account, customization and WeChat status extras.
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the top of the task
     * instead of stacking a second copy.
     */
    public static void launchP2P(
            Context context,
            String account,
            String weChatStatus,
            SessionCustomization customization,
            boolean isFromMeet
    ) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.putExtra("weChatStatus", weChatStatus);
        intent.setClass(context, NimP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * One flag drives both directions for every observer, so true in initView and false in
     * onDestroy keep registration balanced. The online-state listener is only touched when online
     * state is enabled, which keeps its register and unregister calls matched.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
        }
    }

    /**
     * Filters out change sets that do not include this chat's partner, so unrelated presence
     * updates cause no work.
     */
    private OnlineStateChangeObserver onlineStateObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            if (!accounts.contains(account)) {
                return;
            }

            refreshOnlineState();
        }
    };

    private void refreshOnlineState() {
        displayOnlineState();
    }

    /**
     * Returns at once when the UI kit has online state turned off; otherwise it asks the content
     * provider for the partner's detail text.
     */
    private void displayOnlineState() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
    }

    private ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {

        }

        @Override
        public void onDeletedFriends(List<String> accounts) {

        }

        @Override
        public void onAddUserToBlackList(List<String> account) {

        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {

        }
    };

    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            accounts.contains(account);
        }
    };

    /**
     * Gives the title an initial value from the UI kit's user cache before any server data
     * arrives.
     */
    private void requestBuddyInfo() {
        buddyTitle = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nim_p2p_message;
    }

    /**
     * Creates the upload helpers, puts the gift banner at its off-screen rest position and applies
     * the screenshot preference before marking the page as loaded. getRealSize includes system
     * decoration areas, so the banner sits fully beyond the right edge. For example, on a 1080 px
     * wide display translationX becomes 1080.
     */
    @Override
    public void initData() {
        uriResolver = new CaptureFileFactory();
        mediaFileHelper = new FilePathResolver(this);
        uploadPresenter = new UserVerifyPresenter(this);
        // 动态计算translationX
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        llGiftNoticeContainer.setTranslationX(screenWidth);
        // The preference defaults to true, so FLAG_SECURE is applied unless it was explicitly
        // stored as false. That flag blocks screenshots and screen recording of this window.
        boolean screenShotSwitch = PrefsManager.getInstance().getBoolean("screenShotSwitch", true);
        if (screenShotSwitch) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        sharedViewModel.setPageLoaded(true);
    }

    private ReportDropPop reportPop;

    /**
     * Loads the buddy name before the header is built, then registers observers. sharedViewModel
     * is taken from the application-wide store, so its flags are shared with other screens rather
     * than scoped to this activity.
     */
    @Override
    public void initView() {
        requestBuddyInfo();
        initHeader();
        registerObservers(true);
        setupStatusBarPadding();
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
    }

    /**
     * Sizes positionView to the status bar height so content starts below it. When
     * getStatusBarHeight reports 0, it falls back to 24 dp; at a density of 3.0 that is 72 px. The
     * background is white on API 23 and above and a different color resource below that.
     */
    private void setupStatusBarPadding() {
        StatusBarUtils.setDarkMode(this, true);

        int statusBarHeight = getStatusBarHeight();
        int height = statusBarHeight > 0 ? statusBarHeight : DimenUtils.dp2px(this, 24.0);
        ViewGroup.LayoutParams layoutParams = positionView.getLayoutParams();
        layoutParams.height = height;
        positionView.setLayoutParams(layoutParams);
        positionView.setBackgroundColor(ContextCompat.getColor(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.color.colorWhite : R.color.color_7de4e7ec));
        StatusBarHelper.fit(this);
    }

    /**
     * Creates the report popup before wiring its listener, so selecting block in the popup reaches
     * blockUser with the target id. The title may wrap onto several centered lines.
     */
    private void initHeader() {
        reportPop = new ReportDropPop(this);
        tvHeaderTitle.setSingleLine(false);
        tvHeaderTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        setLeftIcon(R.mipmap.icon_back_black_nim, this::onBackClick);
        setRightIcon(R.mipmap.icon_report, this::onReportClick);
        reportPop.setListener(this::blockUser);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Reads the partner account from the intent on every click; the local variable shadows the
     * field of the same name.
     */
    private void onReportClick(View view) {
        String account = getIntent().getStringExtra("account");
        reportPop.setTargetId(account);
        reportPop.showAsDropDown(flHeaderRightContainer);
    }

    /**
     * Sends a block request for accountId. An empty id returns before the loading dialog appears.
     * The login account and session ids are only added when stored, and the request runs on the io
     * scheduler with results on the main thread. A response code of 100 counts as success; any
     * other code goes to ExceptionUtils.serviceException. Both the response and the error paths
     * dismiss the loading dialog.
     */
    private void blockUser(String accountId) {
        if (TextUtils.isEmpty(accountId)) return;
        LoadingDialog.show(this);
        HashMap<String, String> params = new HashMap<>();
        String accountId2 = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId2)) {
            params.put("accountId", accountId2);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("loatheAccountId", accountId);

        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().loatheUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(ResultResponse<String> baseResponse) {
                        LoadingDialog.dismiss();
                        if (baseResponse.code== 100) {
                            // Every registered LoatheListener is notified, including this
                            // activity, which registerAnalytics added. Its onLoathe finishes the
                            // screen when the id matches the chat partner.
                            for (LoatheListener listener : Analytics.getLoatheListeners()) {
                                listener.onLoathe(accountId);
                            }
                            ToastUtils2.show(getString(R.string.blocked));
                            // Skipped when the activity is already destroyed because the response
                            // arrived late. Otherwise the blocked id is returned to the caller as
                            // RESULT_OK data before finishing.
                            if (!isDestroyed()) {
                                Intent intent = new Intent();
                                intent.putExtra("loatheAccountId", accountId);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            ExceptionUtils.serviceException(baseResponse.code, baseResponse.msg);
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
     * Adds this activity to the Analytics listener set so that it receives onLoathe for blocks
     * made anywhere. onDestroy removes it again.
     */
    @Override
    public void registerAnalytics() {
        Analytics.register(this);
    }

    /**
     * Always reports false.
     */
    public boolean isSendEnabled() {
        return false;
    }

    /**
     * Starts from a copy of the launch extras, or from an empty bundle when there are none, and
     * forces the session type to P2P. The fragment is placed into the container and kept in
     * messageFragment2 for later forwarding calls.
     */
    @Override
    public NimMessageFragment createMessageFragment() {
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        // Re-putting these keys with their own values turns a missing gift_pop_immediately into an
        // explicit false and a missing from into an explicit null entry.
        arguments.putBoolean("gift_pop_immediately", arguments.getBoolean("gift_pop_immediately"));
        arguments.putString("from", arguments.getString("from"));
        messageFragment2 = new NimMessageFragment();
        messageFragment2.setArguments(arguments);
        replaceFragment(R.id.message_fragment_container, messageFragment2);
        return messageFragment2;
    }

    /**
     * When the picture viewer fragment tagged "WatchSnapChatPicture" is present, it handles back
     * instead of the activity. The instanceof test is also false when no fragment has that tag,
     * which leads to normal back handling.
     */
    @Override
    public void onBackPressed() {
        Fragment p = getSupportFragmentManager().findFragmentByTag("WatchSnapChatPicture");
        if (p instanceof WatchSnapChatPictureFragment) {
            ((WatchSnapChatPictureFragment) p).handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resets the shared keyboard and dismiss flags, clears AppKeys.pendingValue, and undoes the
     * registrations made in initView and registerAnalytics. It then stops any gift animation and
     * drops the queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppKeys.pendingValue = "";
        sharedViewModel.setKeyboardVisible(true);
        sharedViewModel.setDismissTrigger(true);
        registerObservers(false);
        Analytics.unregister(this);

        if (pendingGiftAnimator != null) {
            pendingGiftAnimator.cancel();
            pendingGiftAnimator = null;
        }
        if (giftNoticeQueue != null) {
            giftNoticeQueue.clear();
            giftNoticeQueue = null;
        }
        if (giftNoticeAnimator != null) {
            // Listeners are removed before cancel so that the end callback cannot reset the banner
            // and call showNextGiftNotice against the queue that was just nulled.
            giftNoticeAnimator.removeAllListeners();
            giftNoticeAnimator.cancel();
            giftNoticeAnimator = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles results for request code 188 with RESULT_OK; cancelled picks and other
        // requests fall through without action.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectedList) {
                String path = "";
                // The branch for mime type 2 is the one that later gets the video suffix. Both
                // branches choose the copied getAndroidQToPath under scoped storage and the raw
                // getPath otherwise.
                if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                    boolean sdkThreshold = DeviceUtils.isScopedStorage();
                    if (sdkThreshold) {
                        String chosePath = media.getAndroidQToPath();
                        path = chosePath;
                    } else {
                        Log.e("insert", "media==" + media + "  path==" + media.getPath());
                        path = media.getPath();
                    }
                    // A video path is tagged by appending this suffix, because the path is the
                    // only value passed on. uploadMedia and onVideoUploaded test for the suffix
                    // with endsWith and strip it with split. For example "/dcim/a.mp4" becomes
                    // "/dcim/a.mp4" plus the suffix here, and back to "/dcim/a.mp4" there.
                    path = path + "woshishipin";
                } else {
                    boolean sdkThreshold = DeviceUtils.isScopedStorage();
                    if (sdkThreshold) {
                        String chosePath = media.getAndroidQToPath();
                        path = chosePath;
                    } else {
                        path = media.getPath();
                    }
                }
                // Each selected item is uploaded on its own. selectedMediaPath keeps only the last
                // one, and onVideoUploaded reads it later.
                setSelectedMedia(path);
            }
        }


    }

    /**
     * Stores the path for onVideoUploaded before starting the upload, so the stored value is in
     * place when the result comes back.
     */
    private void setSelectedMedia(String mediaPath) {
        selectedMediaPath = mediaPath;
        uploadMedia(mediaPath);
    }

    private void uploadMedia(String mediaPath) {
        // 初始化 MultipartBody.Builder
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean validInput = false;

        // 添加图片或视频文件
        if (!TextUtils.isEmpty(mediaPath)) {
            if (mediaPath.endsWith("woshishipin")) {
                // split discards trailing empty strings, so a path ending with the suffix yields a
                // one-element array and index 0 is the bare file path.
                String[] pathComponents = mediaPath.split("woshishipin");
                String videoFilePath = pathComponents[0];

                builder.addFormDataPart("type", "8");
                File videoFile = new File(videoFilePath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("video/*"), videoFile);
                builder.addFormDataPart("imageFile", videoFile.getName(), fileBody);
                Log.e("TAG", "videoUrl==" + mediaPath + "准备上传视频file" + videoFile.getName());
                validInput = true;
            } else {
                builder.addFormDataPart("type", "3");
                File imageFile = new File(mediaPath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                builder.addFormDataPart("imageFile", imageFile.getName(), fileBody);
                validInput = true;
            }
        }

        // 如果有文件，执行上传操作
        if (validInput) {
            MultipartBody requestBody = builder.build();
            List<MultipartBody.Part> parts = requestBody.parts();
            // parts has at least one entry here, because the type field is always added before
            // validInput becomes true.
            LogUtils.e("upload===" + parts.get(0).toString() + "size===" + parts.size());
            uploadPresenter.uploadVideoParts(parts);
            LoadingDialog.show(this);
        }
    }

    @Override
    public void onVideoVerified(UserVideoVerifyBean bean) {

    }

    @Override
    public void onUploadResult(List<String> imageUrls, List<MultipartBody.Part> uploadRequest) {

    }

    @Override
    public void onUploadError(Throwable exception, List<MultipartBody.Part> uploadRequest) {

    }

    /**
     * A URL containing ".mp4" triggers a second upload of a file derived from the local video, and
     * only after that does the review submission happen. Any other URL goes straight to
     * submitImageReview. On success the URL is extended with the response data; for example,
     * "v.mp4" with data "abc" becomes "v.mp4?p=abc".
     */
    @Override
    public void onVideoUploaded(String imageUrl) {
        uploadedImageUrl = imageUrl;
        Log.e("insert", "imageUrls" + uploadedImageUrl);
        if (imageUrl.contains(".mp4")) {
            // 初始化 MultipartBody.Builder
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            boolean validInput = false;
            // 添加视频文件
            if (!TextUtils.isEmpty(uploadedImageUrl)) {
                // This relies on selectedMediaPath still holding the tagged path from
                // setSelectedMedia. If it lacks the suffix, no parts are added and validInput
                // stays false.
                if (selectedMediaPath.endsWith("woshishipin")) {
                    String[] pathComponents = selectedMediaPath.split("woshishipin");
                    String videoFilePath = pathComponents[0];
                    // The FileProvider authority is the package name plus ".fileprovider". The
                    // content Uri is handed to uriResolver, and the CaptureFile it returns
                    // supplies the Uri that is resolved back into a file path for the upload.
                    Uri videoUri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", new File(videoFilePath));
                    CaptureFile pendingUpload = uriResolver.create(this, videoUri);
                    this.pendingUploadInfo = pendingUpload;
                    Uri mediaUri = pendingUpload.getUri();
                    Log.e("TAG", "videoUrl==" + uploadedImageUrl + "准备上传图片videoUri" + videoUri.toString());
                    String mediaPath = mediaFileHelper.getPath(mediaUri);
                    builder.addFormDataPart("type", "3");
                    builder.addFormDataPart("imageFile", mediaPath, RequestBody.create(MediaType.parse("multipart/form-data"), new File(mediaPath)));
                    validInput = true;
                }
            }

            // 如果有图片，执行上传操作
            if (validInput) {
                MultipartBody requestBody = builder.build();
                List<MultipartBody.Part> uploadRequest = requestBody.parts();
                LoadingDialog.show(this);
                ApiClient.getService().uploadFiles(uploadRequest)
                        .
                                subscribeOn(Schedulers.io())
                        .
                                observeOn(AndroidSchedulers.mainThread())
                        .
                                subscribe(new io.reactivex.Observer<ResultResponse<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResultResponse<String> baseResponse) {
                                // On code 100, the MediaStore image row whose DATA column equals
                                // the resolved path is removed first and the file itself second.
                                // The review is submitted after both deletions.
                                if (baseResponse.code== 100) {
                                    Log.e("TAG", "上传图片成功");
                                    LoadingDialog.dismiss();
                                    File file = new File(mediaFileHelper.getPath(pendingUploadInfo.getUri()));
                                    getContentResolver().delete(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?",
                                            new String[]{mediaFileHelper.getPath(pendingUploadInfo.getUri())}
                                    );
                                    file.delete();


                                    submitImageReview(imageUrl + "?p=" + baseResponse.data);
                                } else {
                                    LoadingDialog.dismiss();
                                    ExceptionUtils.serviceException(baseResponse.code, baseResponse.msg);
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
        } else {
            submitImageReview(imageUrl);
        }

    }

    @Override
    public void onRequestFailed(Throwable error) {

    }

    @Override
    public void onVerifyState(int errorCode, String errorMessage) {

    }

    /**
     * Negative-button handler for the permission dialog; it only dismisses the dialog.
     */
    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * For this activity's request code, a single denied permission is enough to show the
     * explanation dialog. An empty grantResults array, which arrives when the request was
     * interrupted, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == permissionRequestCode) {
            boolean needShowPermissionDialog = false;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    needShowPermissionDialog = true;
                    break;
                }
            }
            if (needShowPermissionDialog) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Returns true only when every listed permission is granted, so an empty array returns true.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false; // 有权限未被授予
            }
        }
        return true; // 所有权限都已被授予
    }


    /**
     * True as soon as any listed permission needs a rationale; an empty array gives false.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Explains why storage and audio access are needed. Confirming runs requestAudioPermissions
     * again, and cancelling only closes the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.permission_sd_and_audio)
                .setPositiveButton(R.string.sure, this::onPermissionDialogConfirm)
                .setNegativeButton(android.R.string.cancel, NimP2PMessageActivity::cancelDialog)
                .create();
        alertDialog.show();
    }

    private void onPermissionDialogConfirm(
            DialogInterface dialogInterface,
            int i
    ) {
        // 请求存储相关权限
        requestAudioPermissions();
        dialogInterface.dismiss();
    }

    /**
     * When any permission needs a rationale, the user is sent to the settings dialog instead of a
     * new system prompt. Otherwise the system request goes out with permissionRequestCode, and its
     * result returns to onRequestPermissionsResult.
     */
    private void requestAudioPermissions() {
        // 存储（或媒体）及录音权限
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? mediaAudioPermissions : storageAudioPermissions;

        // 检查是否需要显示解释说明
        if (shouldShowRequestPermissionRationale(permissions)) {
            showPermissionSetDialog();
        } else {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
    }

    /**
     * Opens this app's system details page by setting a "package:" URI built from getPackageName,
     * where the user can grant permissions by hand.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
        dialogInterface.dismiss();
    }
    /**
     * Negative-button handler for the settings dialog; it only dismisses the dialog.
     */
    private static void cancelSettingsDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void showPermissionSetDialog() {
        // 显示权限设置弹窗
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.permission_sd_and_audio_desc) // 设置描述
                .setPositiveButton(R.string.sure, this::openAppSettings) // 设置按钮
                .setNegativeButton(android.R.string.cancel, NimP2PMessageActivity::cancelSettingsDialog) // 取消按钮
                .create();
        alertDialog.show();
    }

    /**
     * Submits one URL for review with type "5", adding the login account and session ids only when
     * they are stored. A code of 100 shows the submitted toast, and any other code shows the
     * review_submitted toast. No loading dialog is involved here.
     */
    private void submitImageReview(String image) {
        HashMap map = MapUtils.hashMapOf(
                "imgUrls", image,
                "type", "5"
        );
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(map);
        ApiClient.getService().submitReview(body)
                .
                        subscribeOn(Schedulers.io())
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        subscribe(new io.reactivex.Observer<ResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse baseResponse) {
                        if (baseResponse.code.intValue() == 100) {
                            Toast.makeText(NimP2PMessageActivity.this, getString(R.string.submitted_successfully), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NimP2PMessageActivity.this, getString(R.string.review_submitted), Toast.LENGTH_SHORT).show();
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
     * Together with onStop, keeps a gift banner frozen in place while the screen is hidden and
     * continues it from that point on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (giftNoticeAnimator != null && giftNoticeAnimator.isPaused()) {
            giftNoticeAnimator.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (giftNoticeAnimator != null && giftNoticeAnimator.isRunning()) {
            giftNoticeAnimator.pause();
        }
    }

    /**
     * Acts only when isSubscribed is true; false leaves the current sub text unchanged. The text
     * is an online dot, "Activity Now", and the part after the first "・". For example,
     * "Female・Tokyo" splits into ["Female","Tokyo"] and appends "・Tokyo". With limit -1, "A・"
     * keeps its trailing empty element, which appends "・" followed by nothing.
     */
    private void updateSubText(MsgUserTopBean it, Boolean isSubscribed) {
        if (isSubscribed) {
            // 使用 SpanBuilder 配置富文本
            SpanBuilder spanBuilder = new SpanBuilder();

            // 添加图标
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_online);
            int iconSize = getResources().getDimensionPixelSize(R.dimen.dp_6);
            spanBuilder.appendImage(drawable, 1, iconSize, iconSize);
            spanBuilder.append(" ");

            // 添加固定文本（例如 "Activity Now"）
            spanBuilder.append("Activity Now");

            // 追加 "・" 之后的文本
            if (!TextUtils.isEmpty(it.getOtherInfo().getTopHeaderText()) &&
                    it.getOtherInfo().getTopHeaderText().contains("・")) {
                String location = it.getOtherInfo().getTopHeaderText().split("・", -1)[1];
                spanBuilder.append("・");
                spanBuilder.append(location);
            }

            // 设置生成的富文本到 TextView
            tvSubText.setText(spanBuilder.build());
        }
    }

    /**
     * Does nothing to the header when the nickname is empty. For FEMALE users, a PASS real-person
     * status shows the verify badge ahead of the VIP badge. For other users, VIP shows the VIP
     * badge and only non-VIP users with PASS get the verify badge. The sub text is hidden when
     * topHeaderText is empty.
     */
    private void bindUserHeader(MsgUserTopBean it) {
        SpanBuilder spanBuilder = new SpanBuilder();

        // 如果昵称不为空，设置为buddyTitle
        if (!TextUtils.isEmpty(it.getOtherInfo().getNickName())) {
            buddyTitle = it.getOtherInfo().getNickName();

            // 获取激活类型和VIP状态
            int activeType = it.getOtherInfo().getActiveType();
            boolean isVip = it.getOtherInfo().isCheckVip();
            spanBuilder.appendColored(buddyTitle, Color.parseColor("#202020"), 1.0F);
            // 处理不同性别的用户显示
            Drawable drawable = null;
            int width, height;
            if (TextUtils.equals(it.getOtherInfo().getSex(), "FEMALE")) {
                // 女性用户
                if (!TextUtils.isEmpty(it.getOtherInfo().getRealPersonAuthStatus()) &&
                        it.getOtherInfo().getRealPersonAuthStatus().equals("PASS")) {
                    // 实名认证的女性用户
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_real_verify_small);
                    width = getResources().getDimensionPixelSize(R.dimen.dp_size_18);
                    height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    spanBuilder.append(" ");
                    spanBuilder.appendImage(drawable, 2, width, height);
                } else if (isVip) {
                    // VIP女性用户
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_vip);
                    width = getResources().getDimensionPixelSize(R.dimen.dp_size_33);
                    height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    spanBuilder.append(" ");
                    spanBuilder.appendImage(drawable, 2, width, height);
                } else {
                    drawable = null;
                }
            } else {
                // 其他用户
                if (!isVip) {
                    // 非VIP用户
                    if (!TextUtils.isEmpty(it.getOtherInfo().getRealPersonAuthStatus()) &&
                            it.getOtherInfo().getRealPersonAuthStatus().equals("PASS")) {
                        drawable = ContextCompat.getDrawable(this, R.mipmap.icon_real_verify_small);
                        width = getResources().getDimensionPixelSize(R.dimen.dp_18);
                        height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                        spanBuilder.append(" ");
                        spanBuilder.appendImage(drawable, 2, width, height);
                    } else {
                        drawable = null;
                    }
                } else {
                    // VIP用户
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_vip);
                    width = getResources().getDimensionPixelSize(R.dimen.dp_size_33);
                    height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                    spanBuilder.append(" ");
                    spanBuilder.appendImage(drawable, 2, width, height);
                }
            }
            setHeaderTitle(spanBuilder.build());
            // 设置headerTxt文本
            if (!TextUtils.isEmpty(it.getOtherInfo().getTopHeaderText())) {
                SpanBuilder spanBuilder2 = new SpanBuilder();
                // activeType 3 is the only value that gets the online dot before the header text;
                // every other value shows the plain text.
                if (activeType == 3) {
                    // 活动类型
                    Drawable drawable1 = ContextCompat.getDrawable(this, R.mipmap.icon_online);
                    int iconSize = getResources().getDimensionPixelSize(R.dimen.dp_6);
                    spanBuilder2.appendImage(drawable1, 1, iconSize, iconSize);

                    spanBuilder2.append(" ");
                    spanBuilder2.append(it.getOtherInfo().getTopHeaderText());
                } else if (!TextUtils.isEmpty(it.getOtherInfo().getTopHeaderText())) {
                    // 没有图标时只显示文本
                    spanBuilder2.append(it.getOtherInfo().getTopHeaderText());
                }
                // 设置生成的富文本到 TextView
                tvSubText.setText(spanBuilder2.build());
                tvSubText.setVisibility(View.VISIBLE);
            } else {
                tvSubText.setVisibility(View.GONE);
            }
        }
        // The subscribed observer is replaced on every call, even when the nickname was empty,
        // and it captures this bean.
        sharedViewModel.getSubscribed().removeObservers(this);
        sharedViewModel.getSubscribed().observe(this, it2 -> updateSubText(it, it2));
    }

    /**
     * Reads the account from the launch intent on each call instead of returning the field.
     */
    public String getAccount() {
        return getIntent().getStringExtra("account");
    }

    /**
     * A null bean is ignored, so the header keeps whatever it last showed.
     */
    public void onUserTopInfo(MsgUserTopBean bean) {
        if (bean != null) {
            bindUserHeader(bean);
        }
    }

    /**
     * Plays at most one notice at a time. It leaves the queue untouched while the activity is
     * finishing, while an animation runs, while the banner is away from its rest position, or when
     * the queue is empty. The end callback puts the banner back at rest and calls this method
     * again, which chains the queue. Cancel only clears the reference and does not reset the
     * position.
     */
    private void showNextGiftNotice() {
        if (isDestroyed() || isFinishing()) return;
        // 确保当前动画播放完毕
        if (giftNoticeAnimator != null && giftNoticeAnimator.isRunning()) return;
        // 如果当前动画还在
        if (llGiftNoticeContainer.getTranslationX() != this.screenWidth) return;
        if (giftNoticeQueue.isEmpty()) return;

        GiftNotifyBodyBean bean = giftNoticeQueue.removeFirst();
        ImageLoader.with(this)
                .load(bean.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(civGNImg);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFEF00"));
        CharSequence finalStr = MyApplication.applyMarkupStyles(bean.getMessageBody(), foregroundColorSpan);
        tvGNBody.setText(finalStr);

        // Moves the banner from fully off the right edge to fully off the left edge. With
        // screenWidth 1080 it travels from 1080 to -1080, which is 2160 px in 3500 ms, about 0.62
        // px per ms at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llGiftNoticeContainer,
                View.TRANSLATION_X,
                this.screenWidth, -this.screenWidth);
        animator.setDuration(3500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftNoticeAnimator = animation;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftNoticeAnimator = null;
                llGiftNoticeContainer.setTranslationX(screenWidth);
                showNextGiftNotice();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                giftNoticeAnimator = null;
            }
        });
        animator.start();
    }

    /**
     * Asks the fragment to request the partner's top info again; it is a no-op before the fragment
     * exists.
     */
    public void refreshMessageFragment() {
        if (messageFragment2 != null) {
            messageFragment2.requestUserTopInfo();
        }
    }

    /**
     * Forwards only the image and target URL from the bean to the fragment's marketing banner.
     */
    public void showVipRetain(VipRetainBean bean) {
        if (messageFragment2 != null) {
            messageFragment2.setMarketingBanner(bean.getMarketingImageUrl(), bean.getMarketingGotoUrl());
        }
    }

    public void showMarketingBanner(String imgUrl, String gotoUrl) {
        if (messageFragment2 != null) {
            messageFragment2.setMarketingBanner(imgUrl, gotoUrl);
        }
    }

    private Drawable placeholderDrawable;

    /**
     * Drops notifications from non-P2P sessions and passes everything else to showCommandMessage.
     */
    public Observer<CustomNotification> customNotificationObserver = (notification) -> {
        if (notification.getSessionType() != SessionTypeEnum.P2P) {
            return;
        }
        showCommandMessage(notification);
    };


    /**
     * Finishes the chat only when the blocked id matches this chat's partner; an empty id is
     * ignored.
     */
    @Override
    public void onLoathe(String accountId) {
        if (TextUtils.isEmpty(accountId)) return;
        if (TextUtils.equals(account, accountId)) {
            finish();
        }
    }

    /**
     * Ignores notifications unless the activity is resumed. The content is parsed as JSON, and a
     * missing id or an id of 2 leads to the type check. A GIVE_GIFT_NOTICE type is matched
     * case-insensitively and needs both messageBody and imgUrl before it is queued. Any exception,
     * including one from malformed content, is caught and only printed.
     */
    public void showCommandMessage(CustomNotification message) {
        if (!isResumed()) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            Integer id =  json.getInteger("id");
            if (id != null && id != 2) {
                if (id == 1) {
                    // 正在输入
                    TextUtils.equals(account, message.getSessionId());
                }
            } else {
                String type = json.getString("type");
                if ("GIVE_GIFT_NOTICE".equalsIgnoreCase(type)) {
                    String messageBody = json.getString("messageBody");
                    String imgUrl = json.getString("imgUrl");
                    if (messageBody == null || imgUrl == null) return;
                    if (giftNoticeQueue == null) {
                        giftNoticeQueue = new LinkedList<>();
                    }
                    // Notices beyond 50 pending are dropped. With 50 queued, a new notice is
                    // discarded, and after showNextGiftNotice removes one, the count of 49 lets
                    // the next notice in.
                    if (giftNoticeQueue.size() < 50) {
                        GiftNotifyBodyBean bean = new GiftNotifyBodyBean();
                        bean.setImgUrl(imgUrl);
                        bean.setMessageBody(messageBody);
                        giftNoticeQueue.add(bean);
                        showNextGiftNotice();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
