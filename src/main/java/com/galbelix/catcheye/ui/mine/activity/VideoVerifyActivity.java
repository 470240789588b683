/*
 * Runs the video identity check screen. Each resume asks the presenter for the current
 * verification record, and onVideoVerified turns its realStatus into the state of the verify
 * button. A click on the button either checks camera and storage permissions and then routes a
 * custom-scheme auth URL through SchemeRouter, or shows a VideoVerifyPop, depending on the
 * record's actionType. A gallery pick comes back through onActivityResult: video paths get a
 * marker suffix and are uploaded through the presenter. If the returned URL names an .mp4,
 * onVideoUploaded uploads the local file a second time before the final verification submit. The
 * fields videoPath and captureFile carry state between these steps, and disposables collects the
 * direct network subscriptions so onDestroy can cancel them.
 */
package com.galbelix.catcheye.ui.mine.activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import app.api.ApiClient;
import app.presenter5.UserVerifyPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.UserVideoVerifyBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.VideoVerifyPop;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import imageengine.ImageStyle;

import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import device.DeviceUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import contract.VideoVerifyContract;

import loading.LoadingDialog;
import util.PermissionUtils;

import capture.CaptureFile;
import capture.CaptureFileFactory;
import capture.FilePathResolver;

import collection.MapUtils;
import manager.AppManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import com.luck.picture.lib.config.PictureMimeType;

public class VideoVerifyActivity extends BaseCustomActivity implements VideoVerifyContract.View {
    public static final String TAG = "VideoVerifyActivity";

    @BindView(R.id.tv_noverify_shade)
    public TextView tvShadeBtn;
    @BindView(R.id.tv_act_video_verify_verify_btn)
    public TextView tvVerifyBtn;
    @BindView(R.id.cv_men_bg)
    public CardView cv_men_bg;

    /**
     * Created in initView through setupPresenter, so both permission flows depend on initView
     * having run before any click.
     */
    private RxPermissions permissions;
    /**
     * A new instance replaces this one on every onResume, and uploadVideo uses whichever instance
     * the latest resume created.
     */
    private UserVerifyPresenter presenter;
    /**
     * Last record passed to onVideoVerified. While it is null, a click on the verify button goes
     * straight to the camera permission flow.
     */
    private UserVideoVerifyBean userVerify;

    /**
     * Written in onVideoUploaded just before the second upload, then read again in that upload's
     * onNext to find the temporary file to delete.
     */
    private CaptureFile captureFile;
    private CaptureFileFactory captureFileFactory;
    private FilePathResolver filePathResolver;
    /**
     * The picked path as handed to handleVideoPath, with the marker suffix still on it when the
     * pick was a video.
     */
    private String videoPath;
    private String imageUrl;
    private SharedViewModel sharedViewModel;
    /**
     * Holds the subscriptions of the two requests made directly through ApiClient.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_newvideo_verify;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initViewModel() {
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The status request goes out on every resume, including the return from the gallery or a
        // popup, so the button always reflects the latest record; the loading dialog shown here is
        // expected to be closed by the presenter's reply path.
        presenter = new UserVerifyPresenter(this);
        LoadingDialog.show(this);
        HashMap<String, String> params = new HashMap<>();
        presenter.verifyUserVideo(params);
    }

    private void openWebAuth() {
        String authUrl = "sjapp://third.auth.html";
        SchemeRouter.interceptUrl(this, authUrl, false);
    }

    /**
     * The gallery opens directly only if every permission in the array is already granted, because
     * the &= loop makes one denial enough to fail. Otherwise RxPermissions.request emits a single
     * Boolean that is true only when all of the listed permissions end up granted.
     */
    @SuppressLint("CheckResult")
    public void onVideoPickClick() {
        String[] permission;
        // Android 13 and later read images and videos through READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO. Older releases fall back to the storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        boolean granted = true;
        for (String p : permission) {
            granted &= PermissionUtils.isGranted(this, p);
        }
        if (granted) {
            openPictureSelector();
        } else {
            permissions.request(permission)
                    .subscribe(this::onGalleryPermission);
        }
    }

    /**
     * Only camera and the read permission are checked up front, so a missing write permission
     * alone below Android 13 still opens the auth route directly. requestEachCombined emits one
     * combined Permission, and the booleans captured before the request are passed on so the popup
     * names what was missing before asking.
     */
    @SuppressLint("CheckResult")
    public void requestCameraPermissions() {
        List permissionGroup = new ArrayList();
        permissionGroup.add(Manifest.permission.CAMERA);
        String readExternalPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ uses the media-specific read permission
            readExternalPermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permissionGroup.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            readExternalPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        permissionGroup.add(readExternalPermission);

        boolean isGrantedCameraPermission = PermissionUtils.isGranted(this, Manifest.permission.CAMERA);
        boolean isGrantedReadExternalPermission = PermissionUtils.isGranted(this, readExternalPermission);

        if (isGrantedCameraPermission && isGrantedReadExternalPermission) {
            openWebAuth();
        } else {
            permissions.requestEachCombined((String[]) permissionGroup.toArray(new String[0]))
                    .subscribe(permission -> handlePermissionResult(isGrantedCameraPermission, isGrantedReadExternalPermission, permission));
        }
    }

    /**
     * When permission.granted is false, the popup joins the missing permission names with "、".
     * With both missing the text reads "<camera>、<sd>".
     */
    private void handlePermissionResult(boolean isCameraGranted, boolean isReadExternalGranted, Permission permission) throws Exception {
        if (!permission.granted) {
            String target = getString(R.string.video_verify);
            StringBuilder permissions = new StringBuilder();
            if (!isCameraGranted) {
                permissions.append(getString(R.string.camera_permission)).append("、");
            }
            if (!isReadExternalGranted) {
                permissions.append(getString(R.string.sd_permission)).append("、");
            }

            // Strips the one trailing separator; for example, with only storage missing, "<sd>、"
            // becomes "<sd>".
            if (permissions.length() > 0) {
                permissions.deleteCharAt(permissions.length() - 1);
            }

            String showContent = getString(R.string.permission_show_desc, target, String.valueOf(permissions));
            showPermissionPopup(showContent);
        } else {
            openWebAuth();
        }
    }

    private void showPermissionPopup(CharSequence msg) {
        PermissionSetPopup popup = new PermissionSetPopup(this);
        popup.setContent(msg);
        popup.showPopupWindow();
    }

    /**
     * The denial text always names only the storage permission, for every API level.
     */
    private void onGalleryPermission(Boolean granted) throws Exception {
        if (granted) {
            openPictureSelector();
        } else {
            String target = getString(R.string.gallery);
            StringBuilder permission = new StringBuilder();
            permission.append(getString(R.string.sd_permission));

            String showContent = getString(R.string.permission_show_desc, target, String.valueOf(permission));
            showPermissionPopup(showContent);
        }
    }

    /**
     * Opens a single-selection gallery of images and videos that includes a camera entry, with
     * compression on and cropping off; request code 188 is matched in onActivityResult.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(ImageStyle.createEngine())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(true)
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .maxVideoSelectNum(1)
                .queryFileSize(10.0F)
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

    /**
     * The path is kept with its marker suffix because onVideoUploaded checks that suffix again
     * after the first upload.
     */
    private void handleVideoPath(String videoPath) {
        this.videoPath = videoPath;
        uploadVideo(videoPath);
    }

    @Override
    public void initView() {
        captureFileFactory = new CaptureFileFactory();
        filePathResolver = new FilePathResolver(this);
        initTitleBar();
        setupPresenter();

    }


    /**
     * A path ending in the marker is a video: the suffix is cut off by split, and the upload is
     * sent as type "8". For example, "/x/a.mp4" plus the marker becomes "/x/a.mp4". Any other path
     * goes as type "3". Both kinds use the "imageFile" part name. An empty path builds nothing,
     * and no dialog is shown.
     */
    private void uploadVideo(String videoPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasFile = false;

        if (!TextUtils.isEmpty(videoPath)) {
            hasFile = true;

            File file = null;
            if (videoPath.endsWith("woshishipin")) {
                String[] videoPathArray = videoPath.split("woshishipin");
                videoPath = videoPathArray[0];
                builder.addFormDataPart("type", "8");
                file = new File(videoPath);
            } else {
                builder.addFormDataPart("type", "3");
                file = new File(videoPath);
            }

            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("imageFile", file.getName(), imageBody);
        }

        if (hasFile) {
            MultipartBody requestBody = builder.build();
            List<MultipartBody.Part> parts = requestBody.parts();
            // When hasFile is true, parts holds at least the type part and the imageFile part, so
            // index 0 exists.
            LogUtils.e("upload===" + parts.get(0).toString() + "size===" + parts.size());
            presenter.uploadVideoParts(parts);

            LoadingDialog.show(this);
        }
    }


    private void initTitleBar() {
        setLeftButton(R.mipmap.ic_back_left_black, view -> {
            onBackClick(view);
        });
        setTitleText(R.string.verify_center);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupPresenter() {
        permissions = new RxPermissions(this);
    }


    @Override
    public void onVideoVerified(UserVideoVerifyBean verify) {
        userVerify = verify;
        if (verify != null) {
            cv_men_bg.setVisibility(View.VISIBLE);
            updateVerifyButton(verify.getSex(), verify.getRealStatus(), "");

        }
    }

    @Override
    public void onVerifyState(int code, String msg) {

    }

    @Override
    public void onUploadResult(List<String> imageUrl, List<MultipartBody.Part> parts) {

    }

    @Override
    public void onRequestFailed(Throwable e) {

    }

    @Override
    public void onUploadError(Throwable e, List<MultipartBody.Part> parts) {

    }

    @Override
    public void onVideoUploaded(String imageUrls) {
        imageUrl = imageUrls;
        Log.e("insert", "imageUrls" + imageUrls);

        // A URL containing ".mp4" means a video went up. The local file is then sent a second time
        // as type "3", and the final submit appends "?p=" plus the returned data; for example,
        // "v.mp4" with data "7f" becomes "v.mp4?p=7f". Any other URL is submitted unchanged.
        if (imageUrls.contains(".mp4")) {

            boolean hasFile = false;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            if (!TextUtils.isEmpty(imageUrl)) {
                if (videoPath.endsWith("woshishipin")) {
                    String[] videoPathArray = videoPath.split("woshishipin");
                    String localVideoPath = videoPathArray[0];
                    // The local file is exposed under the authority "<package name>.fileprovider"
                    // and wrapped by CaptureFileFactory. FilePathResolver then turns the URI back
                    // into a path, which serves both as the uploaded file and as its form file
                    // name.
                    Uri uri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", new File(localVideoPath));
                    captureFile = captureFileFactory.create(this, uri);
                    Uri dateToShow = captureFile.getUri();
                    String realPath = filePathResolver.getPath(dateToShow);

                    builder.addFormDataPart("type", "3");

                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(realPath));
                    builder.addFormDataPart("imageFile", realPath, fileBody);
                }
                hasFile = true;
            }

            if (hasFile) {
                MultipartBody requestBody = builder.build();
                List<MultipartBody.Part> parts = requestBody.parts();
                LoadingDialog.show(this);
                ApiClient.getService().uploadFiles(parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResultResponse<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Adding the subscription here lets onDestroy's clear cancel a
                                // request that is still running.
                                disposables.add(d);

                            }

                            @Override
                            public void onNext(ResultResponse<String> response) {
                                int code = response.code;
                                LoadingDialog.dismiss();
                                // Code 100 is success: the MediaStore row whose DATA column equals
                                // the resolved path is removed and the file deleted before the
                                // submit. Any other code goes to serviceException, and nothing is
                                // submitted.
                                if (code == 100) {
                                    // remove the temporary media file
                                    File f = new File(filePathResolver.getPath(captureFile.getUri()));
                                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{filePathResolver.getPath(captureFile.getUri())});
                                    f.delete();
                                    submitImageUrls(imageUrls + "?p=" + response.data);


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

        } else {
            submitImageUrls(imageUrl);
        }
    }


    /**
     * Sends imgUrls with type "5". accountId and sessionId are added only when the stored values
     * are non-empty, and ApiClient.toRequestBody converts the map into the request body.
     */
    private void submitImageUrls(String imageUrls) {
        HashMap<String, String> paramsSubmit = MapUtils.of("imgUrls", imageUrls,
                "type", "5");
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            paramsSubmit.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            paramsSubmit.put("sessionId", sessionId);
        }

        RequestBody body = ApiClient.toRequestBody(paramsSubmit);
        ApiClient.getService().submitVideoVerify(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        // Every response closes the screen. Code 100 shows one toast text and any
                        // other code shows another; only onError keeps the activity open.
                        Toast.makeText(VideoVerifyActivity.this, VideoVerifyActivity.this.getString(response.code.intValue() == 100 ? R.string.submitted_successfully : R.string.review_submitted), Toast.LENGTH_SHORT).show();
                        finish();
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
     * Maps realStatus against the VideoVerifyStatus string array. Entry 0 enables "verify
     * immediately", entries 1 or 4 lock the button as in progress, entry 2 locks it as complete,
     * and entry 3 enables re-examination. Any other value locks the button with the "verify
     * immediately" text. The shade view is shown only in the locked cases 1, 4 and 2. The array
     * needs at least five entries unless realStatus matches entry 0 or 1, because index 4 is read
     * otherwise.
     */
    private void updateVerifyButton(String sex, String realStatus, String voiceStatus) {
        String[] stateArray = getResources().getStringArray(R.array.VideoVerifyStatus);
        if (TextUtils.equals(realStatus, stateArray[0])) {
            tvVerifyBtn.setEnabled(true);
            tvVerifyBtn.setText(R.string.verify_immediately);
            tvShadeBtn.setVisibility(View.GONE);
        } else if (TextUtils.equals(realStatus, stateArray[1]) || TextUtils.equals(realStatus, stateArray[4])) {
            tvVerifyBtn.setEnabled(false);
            tvVerifyBtn.setText(R.string.verify_init);
            tvShadeBtn.setVisibility(View.VISIBLE);
            sharedViewModel.setToastMessage("");
        } else if (TextUtils.equals(realStatus, stateArray[2])) {
            tvVerifyBtn.setEnabled(false);
            tvVerifyBtn.setText(R.string.verify_complete);
            tvShadeBtn.setVisibility(View.VISIBLE);
            sharedViewModel.setToastMessage("");
        } else if (TextUtils.equals(realStatus, stateArray[3])) {
            tvVerifyBtn.setEnabled(true);
            tvVerifyBtn.setText(R.string.re_examination);
            tvShadeBtn.setVisibility(View.GONE);
        } else {
            tvVerifyBtn.setEnabled(false);
            tvVerifyBtn.setText(R.string.verify_immediately);
            tvShadeBtn.setVisibility(View.GONE);
            sharedViewModel.setToastMessage("");
        }
    }

    /**
     * actionType 1 starts the permission and auth flow. Values 2 and 3 open the same popup with
     * the keys "avatarStatus" and "realFail" and request code 102. Any other value does nothing.
     */
    @OnClick({R.id.tv_act_video_verify_verify_btn})
    public void doVedioVerify(View view) {
        if (userVerify == null) {
            requestCameraPermissions();
            return;
        }
        int actionType = userVerify.getActionType();
        switch (view.getId()) {
            case R.id.tv_act_video_verify_verify_btn:
                if (actionType == 1) {
                    requestCameraPermissions();
                } else if (actionType == 2) {
                    new VideoVerifyPop(this, userVerify, "avatarStatus", 102).showPopupWindow();
                } else if (actionType == 3) {
                    new VideoVerifyPop(this, userVerify, "realFail", 102).showPopupWindow();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code 106 OK result returns OK to the caller and closes this screen before any other
        // request code is looked at.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        switch (requestCode) {
            case 188:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : localMedias) {
                        // Each selected item is uploaded through handleVideoPath. On Android Q the
                        // path comes from getAndroidQToPath instead of getPath.
                        int mediaType = PictureMimeType.getMimeType(localMedia.getMimeType());
                        String path = null;
                        if (mediaType == 2) {
                            // video paths are tagged so the upload sends them as type 8
                            if (DeviceUtils.isAndroidQ()) {
                                path = localMedia.getAndroidQToPath() + "woshishipin";

                            } else {
                                Log.e("insert", "media==" + localMedia + "  path==" + localMedia.getPath());
                                path = localMedia.getPath() + "woshishipin";

                            }
                        } else {
                            path = DeviceUtils.isAndroidQ() ? localMedia.getAndroidQToPath() : localMedia.getPath();
                        }
                        handleVideoPath(path);
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending direct requests stops their callbacks from toasting or finishing
        // after the activity is gone.
        disposables.clear();
        AppManager.getInstance().clear();
    }
}
