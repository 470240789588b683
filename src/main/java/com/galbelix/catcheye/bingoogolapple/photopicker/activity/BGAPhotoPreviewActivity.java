/*
 * Shows a swipeable, full-screen pager of photos and, when a post is supplied, a bottom bar with
 * the author's details and like, comment, gift and chat actions. The nested Builder writes the
 * photo list into the PhotoCache singleton and everything else into Intent extras, and loadData
 * reads both back. When opened from the user's own profile, the toolbar offers a replace action:
 * storage permission, then a one-image gallery pick, then a multipart upload through
 * UserInfoPresenter, then a swap of the current page's entry and a save of the joined list. Page
 * changes keep the counter text and selectedIndex in step. EventBus registration in initContent is
 * paired with unregistration in onDestroy.
 */
package com.galbelix.catcheye.bingoogolapple.photopicker.activity;

import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.bingoogolapple.photopicker.adapter.BGAPhotoPageAdapter;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.model.UserInfoBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.GiftPopupNew;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.ExpandableTextView;
import com.galbelix.catcheye.widget.popup.EditInputPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.galbelix.catcheye.widget.popup.QuickRepalyBean;
import com.galbelix.catcheye.widget.popup.ReportTopicPop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import cache.PhotoCache;

import task.PhotoTask;
import task.SavePhotoTask;

import app.api.ApiClient;
import app.presenter5.UserInfoPresenter;

import io.reactivex.Observer;

import contract.UserInfoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

import io.reactivex.disposables.Disposable;

import observer.ResultObserver;

import imageengine.ImageStyle;
import loading.LoadingDialog;
import util.PermissionUtils;
import text.StringAppender;
import com.luck.picture.lib.config.PictureMimeType;
import chat.ChatLauncher;
import listener.SingleClickListener;

/**
 * As PhotoTask.Callback it clears pendingRequest when a task ends, and as UserInfoContract.View it
 * receives the upload result that drives the photo replacement.
 */
public class BGAPhotoPreviewActivity extends BGAPPToolbarActivity implements PhotoTask.Callback<Void>, UserInfoContract.View, OnPhotoTapListener {
    /**
     * Extra keys written by the nested Builder and read back in loadData; both sides must use the
     * same constants.
     */
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_SAVE_PHOTO_DIR = "EXTRA_SAVE_PHOTO_DIR";

    private static final String EXTRA_DYNAMIC = "EXTRA_DYNAMIC";

    private static final String EXTRA_DYNAMIC_POSITION = "EXTRA_DYNAMIC_POSITION";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_TITLE_COLOR = "EXTRA_TITLE_COLOR";
    private ViewPager2 photoPager;
    /**
     * Cleared when the task finishes or is cancelled, and cancelled in onDestroy if it is still
     * set.
     */
    private SavePhotoTask pendingRequest;
    private BGAPhotoPageAdapter pageAdapter;
    /**
     * Local file paths from the latest gallery result; cleared on every onActivityResult and read
     * by uploadSelectedImages.
     */
    private List<String> selectedPaths;
    private TextView titleText;
    private TextView pageNumText;
    private ImageView downloadIcon;
    private TextView replaceText;
    /**
     * Start page taken from the intent and forced to 0 when there is at most one photo;
     * onCreateOptionsMenu also uses it for the first counter text.
     */
    private int currentPosition;
    /**
     * Optional post passed through the intent; when it is null, the bottom bar stays hidden.
     */
    private DynamicBean dynamic;
    private ConstraintLayout bottomLayout;
    private CircleImageView headAvatar;
    private TextView nameText;
    private TextView timeText;
    private TextView actionButton;
    private ExpandableTextView contentText;
    private ConstraintLayout chatLayout;
    private ImageView zanIcon;
    private TextView commentText;
    private ImageView giftIcon;
    private ImageView realIcon;
    private TextView sendText;
    private boolean isSingle = false;

    private UserInfoPresenter presenter;
    private RxPermissions permissionHelper;
    private final int requestCode = 11;
    /**
     * Origin tag from the intent: "my" shows the replace action, "topic" hides both toolbar
     * actions, and any other value shows the download/report icon.
     */
    private String from;
    private int dynamicPosition;
    private boolean singlePhoto;
    private String title;
    private String titleColor;

    /**
     * Index of the page currently shown, updated from onPageSelected; onUploadSuccess replaces the
     * photo at this index.
     */
    private int selectedIndex = 0;

    private SharedViewModel sharedViewModel;
    /**
     * Stays null until loadQuickReplies gets a success response; until then onCommentClick ignores
     * taps.
     */
    public List<QuickRepalyBean> quickReplies;

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The application-scoped view model is shared with other screens; a successful like
        // publishes the topic id through it.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        setContentLayout(R.layout.bga_pp_activity_photo_preview);
        photoPager = (ViewPager2)findViewById(R.id.hvp_photo_preview_content);
        bottomLayout = findViewById(R.id.ct_photo_preview_bottom);
        headAvatar = findViewById(R.id.iv_photo_preview_head);
        nameText = findViewById(R.id.tv_photo_preview_name);
        timeText = findViewById(R.id.tv_photo_preview_time);
        actionButton = findViewById(R.id.tv_photo_preview_btn);
        contentText = findViewById(R.id.expand_home_header_pin_friends);
        chatLayout = findViewById(R.id.ct_photo_preview_chat);
        zanIcon = findViewById(R.id.iv_pnoto_preview_zan);
        commentText = findViewById(R.id.et_photo_preview);
        giftIcon = findViewById(R.id.iv_photo_preview_gift);
        realIcon = findViewById(R.id.iv_photo_preview_real);
        sendText = findViewById(R.id.tv_photo_preview_send);
        // Created during setup so it exists before requestStoragePermission can be triggered from
        // the toolbar.
        permissionHelper = new RxPermissions(this);
        selectedPaths = new ArrayList<>();
        presenter = new UserInfoPresenter(this);
        // Registration needs at least one @Subscribe method on this class (onEventXYZ), and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        Window window = getWindow();
        View decor = window.getDecorView();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(Color.BLACK);
        // This flag lets the content lay out behind the navigation bar, so the photos can use the
        // full black screen.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Starts the quick-reply request at creation so the list is usually ready by the time the
        // comment field is tapped.
        loadQuickReplies();

    }

    /**
     * Account and session ids are added to the request only when they are non-empty. The loading
     * dialog is dismissed in both onNext and onError, so it does not stay on screen after either
     * outcome.
     */
    private void loadQuickReplies() {
        LoadingDialog.show(this);
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(map);
        ApiClient.getService().getQuickReplyList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<List<QuickRepalyBean>>>() {
                    @Override
                    public void onNext(ResultResponse<List<QuickRepalyBean>> response) {
                        LoadingDialog.dismiss();
                        // Code 100 is treated as success here and in likeTopic. Any other code
                        // goes to serviceException with the extra true flag.
                        if (response.code == 100) {
                            quickReplies = response.data;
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

    @Override
    public void initView() {

    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Photos come from PhotoCache and not from the intent, so the Builder's putPreviewPhoto or
        // putPreviewPhotos must run before launch. For example, three cached photos with position
        // 2 open on the third page, while one photo with position 5 resets to page 0.
        List<String> previewPhotos = PhotoCache.getInstance().getPhotos();
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        from = getIntent().getStringExtra("from");
        dynamic = (DynamicBean)getIntent().getSerializableExtra(EXTRA_DYNAMIC);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        titleColor = getIntent().getStringExtra(EXTRA_TITLE_COLOR);

        dynamicPosition = getIntent().getIntExtra(EXTRA_DYNAMIC_POSITION, 0);
        boolean empty = previewPhotos == null || previewPhotos.isEmpty();

        if (empty) {
            singlePhoto = true;
        } else {
            singlePhoto = previewPhotos.size() == 1;
        }
        if (singlePhoto) {
            currentPosition = 0;
        }

        // With a post, the adapter also receives the author's account id.
        if (null != dynamic) {
            pageAdapter = new BGAPhotoPageAdapter(this, previewPhotos, this, toolbar, bottomLayout,dynamic.getAccountId());
        } else {
            pageAdapter = new BGAPhotoPageAdapter(this, previewPhotos, this, toolbar, bottomLayout);
        }

        photoPager.setAdapter(pageAdapter);
        // Passing false jumps straight to the start page without a scroll animation.
        photoPager.setCurrentItem(currentPosition,false);

        if (null != dynamic) {
            bottomLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(dynamic.getAvatarGif()).into(headAvatar);
            nameText.setText(dynamic.getNickName());
            // The time label is the formatted creation time, followed by a separator and the
            // post's location when one is set.
            StringBuilder formattedTime = new StringBuilder();
            long createTimestamp = dynamic.getCreateTimeMillis();
            //设置动态发布时间
            formattedTime.append(TimeUtil.getTimeFormatText(new Date(createTimestamp), createTimestamp));
            if (!TextUtils.isEmpty(dynamic.getPosition())) {
                StringAppender.append(formattedTime, " ", "·", " ");
                formattedTime.append(dynamic.getPosition());
            }
            timeText.setText(formattedTime.toString());
            // The verified badge appears only when the real-person auth status is exactly "PASS".
            if ("PASS".equals(dynamic.getRealPersonAuthStatus())) {
                realIcon.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.icon_real_verify_small).into(realIcon);
            } else {
                realIcon.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(dynamic.getContent())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(dynamic.getContent());
            }
            contentText.setOnExpandStateChangeListener((textView, isExpanded) -> setExpandState(textView, isExpanded));
            // An already-liked post gets the filled icon and an unclickable button. onLikeClick
            // also checks isUserLiked, so a like is never sent twice from this state.
            if (dynamic.isUserLiked()) {
                zanIcon.setClickable(false);
                Glide.with(this).load(R.mipmap.icon_zan).into(zanIcon);
            } else {
                zanIcon.setClickable(true);
                Glide.with(this).load(R.mipmap.icon_unzan_white).into(zanIcon);
            }
            giftIcon.setOnClickListener(v -> {
                showGiftPopup(v);
            });
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        zanIcon.setOnClickListener(v -> onLikeClick(v));

        commentText.setOnClickListener(v -> onCommentClick(v));

        // Tapping the bottom bar opens the author's home page. The action button opens a chat with
        // an empty source. The send text opens a chat that carries the typed text and the post,
        // with source "TopicSendGiftBag".
        bottomLayout.setOnClickListener(v -> onChatClick(v));
        actionButton.setOnClickListener(v -> onShareClick(v));

        sendText.setOnClickListener(v -> onGiftBagClick(v));
    }

    /**
     * The request goes out only when the post is not yet liked. likeTopic then makes the icon
     * unclickable once the server accepts it.
     */
    private void onLikeClick(View view) {
        if (!dynamic.isUserLiked()) {
            likeTopic();
        }
    }


    /**
     * The comment popup needs the quick-reply list, so taps before that list has loaded are
     * ignored.
     */
    private void onCommentClick(View view) {
        if (null != quickReplies) {
            EditInputPop editInputPop = new EditInputPop(this, quickReplies, dynamic.getAccountId(),dynamic);
            editInputPop.showPopupWindow();
        }
    }


    private void onChatClick(View view) {
        SchemeRouter.openOtherUserHome(this, dynamic.getAccountId());
    }


    private void onShareClick(View view) {
        new ChatLauncher(this, dynamic.getAccountId())
                .setSource("")
                .start();
    }

    private void onGiftBagClick(View view) {
        new ChatLauncher(this, dynamic.getAccountId()).setTopicMessage(commentText.getText().toString(),dynamic).setSource("TopicSendGiftBag")
                .start();
    }

    @Override
    public void setListener() {
        // onPageSelected is the only callback that changes state: it refreshes the counter and
        // records the page in selectedIndex through the static helpers.
        photoPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("photo","state=="+state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("photo","position=="+position);
                refreshPageNum(BGAPhotoPreviewActivity.this,position);
                setSelectedIndex(BGAPhotoPreviewActivity.this, position);
            }
        });

    }

    /**
     * Does nothing until onCreateOptionsMenu has bound titleText, or while the adapter or photo
     * list is missing. Without a title, the counter shows only for more than one photo: page index
     * 1 of 3 gives "2/3". With a title, the download icon is hidden and the text becomes "Title
     * 2/3", or just the title for one photo.
     */
    private void updatePageNum(int currentPosition) {
        if (null != titleText && pageAdapter != null) {
            List<String> datas = PhotoCache.getInstance().getPhotos();
            if (null == datas || datas.isEmpty()) return;
            if (TextUtils.isEmpty(title)) {
                if (datas.size() > 1) {
                    pageNumText.setText((currentPosition + 1) + "/" + datas.size());
                }
                return;
            } else {
                downloadIcon.setVisibility(View.INVISIBLE);
                if (datas.size() > 1) {
                    pageNumText.setText(title + " " + (currentPosition + 1) + "/" + datas.size());
                } else {
                    pageNumText.setText(title);
                }
                // titleColor must be a string that Color.parseColor accepts, such as "#RRGGBB";
                // putTitle supplies it together with the title.
                pageNumText.setTextColor(Color.parseColor(titleColor));
                return;
            }

        }
    }

    /**
     * These static accessors let anonymous callbacks reach the activity's private members through
     * an explicit instance argument.
     */
    public static void refreshPageNum(BGAPhotoPreviewActivity bgaPhotoPreviewActivity, int currentPosition) {
        bgaPhotoPreviewActivity.updatePageNum(currentPosition);

    }

    /**
     * Returns the value it assigned, so callers can chain on the new index.
     */
    public static int setSelectedIndex(BGAPhotoPreviewActivity bgaPhotoPreviewActivity, int position) {
        return bgaPhotoPreviewActivity.selectedIndex = position;
    }

    public static ImageView getZanIcon(BGAPhotoPreviewActivity bgaPhotoPreviewActivity) {
        return bgaPhotoPreviewActivity.zanIcon;
    }

    public static DynamicBean getDynamic(BGAPhotoPreviewActivity bgaPhotoPreviewActivity) {
        return bgaPhotoPreviewActivity.dynamic;
    }

    public static SharedViewModel getSharedViewModel(BGAPhotoPreviewActivity bgaPhotoPreviewActivity) {
        return bgaPhotoPreviewActivity.sharedViewModel;
    }


    /**
     * The request body holds the login account and session ids, when non-empty, plus the post's
     * topicId as a string.
     */
    private void likeTopic() {
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        map.put("topicId", dynamic.getTopicId() + "");
        RequestBody body = ApiClient.toRequestBody(map);

        ApiClient.getService().likeTopic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        // Once the server accepts, the button becomes unclickable whatever data
                        // says. Only a true result switches the icon to liked and publishes the
                        // topic id through the shared view model's setNickname.
                        if (response.code == 100) {
                            getZanIcon(BGAPhotoPreviewActivity.this).setClickable(false);
                            if (response.data) {
                                Glide.with(BGAPhotoPreviewActivity.this).load(R.mipmap.icon_zan).into(getZanIcon(BGAPhotoPreviewActivity.this));
                                if (getDynamic(BGAPhotoPreviewActivity.this) != null) {
                                    getSharedViewModel(BGAPhotoPreviewActivity.this).setNickname(String.valueOf(getDynamic(BGAPhotoPreviewActivity.this).getTopicId()));
                                }
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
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

    // 输入内容非空且有焦点时显示发送按钮
    private void updateSendVisibility(EditText editText) {
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString())) && editText.hasFocus()) {
            sendText.setVisibility(View.VISIBLE);
        } else {
            sendText.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the root of the inflated layout, the first child of android.R.id.content; the report
     * popup uses it as its anchor.
     */
    @Override
    public View getContentRootView() {
        return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bga_pp_activity_photo_preview;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean useImmersionBar() {
        // Returns false because initContent already sets the black status and navigation bar
        // colours itself.
        return false;
    }

    @Override
    public void onRequestError(Throwable e) {

    }

    @Override
    public void showUserInfo(UserInfoBean data) {

    }

    @Override
    public void showDetail(EditDetailBean data) {

    }


    /**
     * Only the first uploaded URL is used, matching the one-image picker. For example, with [a, b,
     * c] cached, selectedIndex 1 and a result of [u], the list becomes [a, u, c]. It is then saved
     * to the profile and pushed to the adapter. Nothing changes if the index is out of range or
     * that entry is null.
     */
    @Override
    public void onUploadSuccess(List<String> imgsUrls, List<MultipartBody.Part> list) {

        List<String> previewPhotos = PhotoCache.getInstance().getPhotos();
        Log.e("TAG", "imageUrls====" + imgsUrls);
        if (null != previewPhotos && previewPhotos.size() > selectedIndex && previewPhotos.get(selectedIndex) != null) {
            previewPhotos.remove(selectedIndex);
            previewPhotos.add(selectedIndex, imgsUrls.get(0));

            saveUserPhotos(previewPhotos);
            pageAdapter.setNewData(previewPhotos);
        }
    }

    @Override
    public void showError(String failureMsg) {

    }

    @Override
    public void onGalleryAuditResult(int failureCode, String failureMsg) {

    }

    @Override
    public void onUploadError(Throwable e, List<MultipartBody.Part> list) {

    }

    @Override
    public void onTaskFinished(Void sign) {
        // Clearing the reference keeps onDestroy from cancelling a task that has already ended.
        pendingRequest = null;
    }

    @Override
    public void onTaskCancelled() {
        pendingRequest = null;
    }

    //编辑相册
    public static void startStoragePermission(BGAPhotoPreviewActivity bgaPhotoPreviewActivity) {
        bgaPhotoPreviewActivity.requestStoragePermission();

    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // API 33 and above need READ_MEDIA_IMAGES, and older versions WRITE_EXTERNAL_STORAGE. If
        // the permission is already granted the picker opens at once; otherwise the RxPermissions
        // result decides.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (PermissionUtils.isGranted(this, permission)) {
            openPicker();
        } else {
            permissionHelper.request(permission)
                    .subscribe(b -> {
                        onPermissionResult(b);
                    });
        }

    }

    /**
     * On denial, a popup explains the missing gallery and storage permission instead of opening
     * the picker.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            openPicker();
        } else {

            showPermissionDialog(getString(R.string.permission_show_desc, getString(R.string.gallery), getString(R.string.sd_permission)));

        }
    }

    private void showPermissionDialog(String s) {

        PermissionSetPopup permissionSetPopup = new PermissionSetPopup(this);
        permissionSetPopup.setContent(s);
        permissionSetPopup.showPopupWindow();
    }

    // 打开相册选择图片
    private void openPicker() {
        PhotoCache.getInstance().getPhotos();
        // The picker allows exactly one image, with the camera on, cropping off and compression at
        // quality 90. Request code 188 must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(ImageStyle.create())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(true)
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .isSyncCover(true)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compressQuality(90)
                .compress(true)
                .minimumCompressSize(700)
                .rotateEnabled(false)
                .withAspectRatio(3, 5)
                .showCropFrame(false)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is cleared on every result, including cancellations and other request codes, so
        // an upload never resends paths from an earlier pick.
        selectedPaths.clear();
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each item's path comes from the compressed file if there is one, otherwise from the
            // cropped file, otherwise from the original.
            for (LocalMedia localMedia : selectList) {
                if (localMedia.isCompressed()) {
                    selectedPaths.add(localMedia.getCompressPath());

                } else if (localMedia.isCut()) {
                    selectedPaths.add(localMedia.getCutPath());
                } else {
                    selectedPaths.add(localMedia.getRealPath());
                }

            }
            uploadSelectedImages();
        }
    }

    /**
     * The form holds type=1 plus one imageFile part per selected path, named after the file. The
     * parts and the raw path list go to the presenter, whose outcome comes back through
     * onUploadSuccess or onUploadError.
     */
    private void uploadSelectedImages() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "1");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            String path = selectedPaths.get(i);
            list.add(path);
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("imageFile",
                    file.getName(),
                    fileBody);
        }
        MultipartBody requestBody = builder.build();
        List<MultipartBody.Part> parts = requestBody.parts();
        presenter.uploadPhotos(parts);
        presenter.setPhotoPaths(list);
        LoadingDialog.show(this);
    }

    /**
     * Non-null entries are joined with commas and the trailing comma is removed, so [a, null, c]
     * becomes "a,c". An empty or all-null list still calls updateUserInfo, with no userPhoto
     * field.
     */
    private void saveUserPhotos(List<String> userPhotos) {
        HashMap<String, String> formMap = new HashMap<>();
        if (!userPhotos.isEmpty()) {
            StringBuilder joinedPhotos = new StringBuilder();

            for (int i = 0; i < userPhotos.size(); i++) {
                String photo = userPhotos.get(i);
                if (photo != null) {
                    joinedPhotos.append(photo);
                    joinedPhotos.append(",");
                }
            }

            if (joinedPhotos.length() > 0) {
                joinedPhotos.deleteCharAt(joinedPhotos.length() - 1);
                formMap.put("userPhoto", String.valueOf(joinedPhotos));
            }
        }

        presenter.updateUserInfo(formMap);
        LoadingDialog.show(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The title, counter, download and replace views live in the menu's action view, so they exist
     * only after this runs; this is why updatePageNum checks titleText for null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bga_pp_menu_photo_preview, menu);
        MenuItem titleItem = menu.findItem(R.id.item_photo_preview_title);
        View titleView = titleItem.getActionView();
        titleText = titleView.findViewById(R.id.tv_photo_preview_title);
        pageNumText = titleView.findViewById(R.id.tv_photo_preview_num);
        downloadIcon = titleView.findViewById(R.id.iv_photo_preview_download);
        replaceText = titleView.findViewById(R.id.tv_photo_preview_replace);

        if ("my".equals(from)) {
            downloadIcon.setVisibility(View.INVISIBLE);
            replaceText.setVisibility(View.VISIBLE);
        } else if ("topic".equals(from)) {
            downloadIcon.setVisibility(View.INVISIBLE);
            replaceText.setVisibility(View.INVISIBLE);

        } else {
            replaceText.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
        }

        replaceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStoragePermission(BGAPhotoPreviewActivity.this);
            }
        });
        downloadIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ReportTopicPop reportTopicPop = new ReportTopicPop(BGAPhotoPreviewActivity.this);
                // Owner and topic are set only when a post was supplied; without a post the popup
                // opens without them.
                if (dynamic != null) {
                    reportTopicPop.setOwnerId(dynamic.getAccountId());
                    reportTopicPop.setTopicId(dynamic.getTopicId() + "");
                }
                reportTopicPop.setListener(new ReportTopicPop.TopicActionListener() {
                    @Override
                    public void onDelete(String accountId, String topicId) {
                    }

                    @Override
                    public void onBlock(String accountId, String topicId) {
                        // Posting the "pingbi" string reaches every String subscriber, including
                        // this activity's own onEventXYZ while it is still registered. The screen
                        // then closes.
                        EventBus.getDefault().post("pingbi");
                        finish();
                    }
                });
                reportTopicPop.showAtLocation(getContentRootView(), Gravity.BOTTOM, 0, 0);
            }
        });


        // The first counter text is set here, because before this point the views it writes to do
        // not exist.
        updatePageNum(currentPosition);
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancels any task still running before teardown, then unregisters from EventBus before
        // the superclass finishes destruction.
        if (null != pendingRequest) {
            pendingRequest.cancelTask();
            pendingRequest = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private static void setExpandState(TextView textView, boolean mode) {
        SparseBooleanArray mExpandState = new SparseBooleanArray();
        mExpandState.put(0, mode);
    }

    private void showGiftPopup(View v) {
        // Opens the gift popup for the post's author, passing the post along.
        GiftPopupNew giftPopupNew = new GiftPopupNew(this, dynamic.getAccountId(), true, dynamic);
        giftPopupNew.showPopupWindow();
    }

    /**
     * 构建 Intent
     */
    public static class Builder {
        private Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /**
         * 设置当前预览图片的位置
         */
        public BGAPhotoPreviewActivity.Builder putCurrentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /**
         * 设置需要预览的图片的路径
         */
        public BGAPhotoPreviewActivity.Builder putPreviewPhoto(String currentPhoto) {
            // A single path is wrapped in a new one-element list, so the preview opens in
            // single-photo mode.
            ArrayList<String> previewPhotos = new ArrayList<>();
            previewPhotos.add(currentPhoto);
            PhotoCache.getInstance().setPhotos(previewPhotos);
            return this;
        }

        /**
         * 设置需要预览的图片的路径集合
         */
        public BGAPhotoPreviewActivity.Builder putPreviewPhotos(ArrayList<String> previewPhotos) {
            PhotoCache.getInstance().setPhotos(previewPhotos);
            return this;
        }

        /**
         * 设置保存图片的目录
         */
        public BGAPhotoPreviewActivity.Builder putSavePhotoDir(@Nullable File saveDir) {
            intent.putExtra(EXTRA_SAVE_PHOTO_DIR, saveDir);
            return this;
        }

        public BGAPhotoPreviewActivity.Builder putFrom(String from) {
            intent.putExtra("from", from);
            return this;
        }

        /**
         * The post is stored as a Serializable extra; loadData casts it back to DynamicBean and
         * reads the position into dynamicPosition.
         */
        public BGAPhotoPreviewActivity.Builder putDynamic(DynamicBean dynamic, int position) {
            intent.putExtra(EXTRA_DYNAMIC, dynamic);
            intent.putExtra(EXTRA_DYNAMIC_POSITION, position);
            return this;
        }

        /**
         * The color string is parsed later with Color.parseColor, so it must be a valid color
         * whenever a title is given.
         */
        public BGAPhotoPreviewActivity.Builder putTitle(String title, String color) {
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_TITLE_COLOR, color);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXYZ(String xyz) {
        Log.e("TAG", "efw");
    }

}
