/*
 * Runs the face SDK's liveness screen and turns a successful capture into a face verification
 * request. When liveness finishes, the captured images are compressed to JPEG files on an IO
 * thread. The files are uploaded as multipart parts through UserVerifyPresenter, and the returned
 * URLs are then submitted, comma-joined, as a verify request. The presenter reports back through
 * the VideoVerifyContract.View callbacks, which store URLs, show FaceDetectPop on failure, or save
 * the video status and finish. The popup's retry callback uses faceImageUrls and
 * isVideoVerifyRequired to decide whether to resubmit, submit with no images, or restart the
 * preview.
 */
package com.galbelix.catcheye.ui.mine.activity;

import com.gyf.immersionbar.ImmersionBar;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.UserVideoVerifyBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.popup.FaceDetectPop;

import utils.BoolParser;
import loading.LoadingDialog;

import contract.VideoVerifyContract;

import facesdk.FaceSdkHelper;

import image.ImageCompressor;

import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import collection.MapUtils;

import observer.ResultObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;


import app.presenter5.UserVerifyPresenter;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.PrefsManager;

import text.TextBuilder;

/**
 * 自定义人脸识别页面
 */
public class CustomFaceLivenessActivity extends FaceLivenessActivity implements FaceDetectPop.OnActionListener, VideoVerifyContract.View {

    /**
     * Shown for timeouts and failures; because this activity is its listener, the popup's retry
     * button lands in onRetryClicked.
     */
    private FaceDetectPop faceDetectPop;

    /**
     * Created lazily in getSharedViewModel with the application as the ViewModelStoreOwner, so the
     * ViewModels it returns are application-scoped rather than tied to this activity.
     */
    private ViewModelProvider viewModelProvider;

    private UserVerifyPresenter verifyPresenter;
    /**
     * URLs from the last successful upload; null means there is nothing to resubmit.
     */
    private List<String> faceImageUrls;

    /**
     * Selects the flow: when true, a timeout submits with no images; when false, a timeout opens
     * the popup and success shows a toast, then finishes after a delay. The value is overwritten
     * in onCreate by loadVerifyConfig.
     */
    private boolean isVideoVerifyRequired = true;
    /**
     * When true, writeImagesToFiles compresses every captured entry instead of skipping the last
     * one.
     */
    private boolean isMultiFace;

    private SharedViewModel sharedViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*状态栏*/
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor("#ffffff").init();

        // Cleared on creation so that a retry cannot resubmit URLs from an earlier attempt.
        faceImageUrls = null;

        FaceSdkHelper.init(this);

        faceDetectPop = new FaceDetectPop(this);
        faceDetectPop.setOnActionListener(this);

        // The presenter gets this activity as its View, so upload and verify results come back
        // through the callbacks below.
        verifyPresenter = new UserVerifyPresenter(this);
        // Must run before updateVerifyUi so the UI is built from the loaded flag rather than the
        // field default.
        loadVerifyConfig();

        mSoundView.setVisibility(View.INVISIBLE);

        updateVerifyUi(isVideoVerifyRequired);
        // This is assigned last in onCreate, and onVerifyState dereferences it.
        sharedViewModel = getSharedViewModel(SharedViewModel.class);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum
                             status, String message, HashMap<String, ImageInfo>
                             base64ImageMap, HashMap<String, ImageInfo> base64BestImageMap, int
                             actionType) {
        super.onLivenessCompletion(status, message, base64ImageMap, base64BestImageMap, actionType);
        // Success needs both an OK status and the inherited completion flag; the loading dialog
        // shown here is dismissed by compressAndUpload on its failure paths.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            LoadingDialog.show(CustomFaceLivenessActivity.this);
            compressAndUpload(base64ImageMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout || status == FaceStatusNewEnum.FaceLivenessActionCodeTimeout) {
            // On either timeout the camera preview stops; the popup's retry can restart it through
            // onRetryClicked when there are no URLs and video verification is off.
            stopPreview();
            if (isVideoVerifyRequired) {
                submitWithoutImages();
            } else {
                faceDetectPop.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
            }

        } else {
            // Any other status is only logged, together with the status value.
            StringBuilder error = new StringBuilder();
            error.append("百度人脸识别异常状态:").append("\n")
                    .append("licenseID=").append("your-license-id").append("\n")
                    .append("licenseName=").append("idl-license.face-android").append("\n")
                    .append("FaceStatusEnum=").append(status);
            new Exception(String.valueOf(error));
            LogUtils.e("status=" + status + "error==" + error);
        }
        // Runs for every status, so the top tips view is hidden after each completion.
        updateStatusView(isVideoVerifyRequired,status,message);
    }

    /**
     * Whatever the arguments, the only visible effect is hiding mTipsTopView.
     */
    private void updateStatusView(boolean isEnableVideo, FaceStatusNewEnum status, String message) {
        if (isEnableVideo
                && status != FaceStatusNewEnum.DetectRemindCodeTimeout
                && status != FaceStatusNewEnum.FaceLivenessActionCodeTimeout
                && !TextUtils.isEmpty(message)) {
            message.contains(getString(R.string.not_detected));
        }
        mTipsTopView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onUploadResult(List<String> imageUrl, List<MultipartBody.Part> files) {
        // Stored even when null or empty, so the empty check in onRetryClicked keeps a retry from
        // resubmitting nothing.
        faceImageUrls = imageUrl;
        if (imageUrl == null || imageUrl.isEmpty()) {
            showReverifyDialog();
            return;
        }
        submitImageUrls(imageUrl);
    }

    private void showReverifyDialog() {
        faceDetectPop.setMessage(getString(R.string.are_you_want_to_reverfy));
        faceDetectPop.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onVideoVerified(UserVideoVerifyBean videoVerifyBean) {
    }

    @Override
    public void onRetryClicked() {
        // Retry order: resubmit the stored URLs first, then submit without images if video
        // verification is required, and otherwise fall back to startPreview().
        if (faceImageUrls != null && !faceImageUrls.isEmpty()) {
            submitImageUrls(faceImageUrls);
        } else if (isVideoVerifyRequired) {
            submitWithoutImages();
        } else {
            startPreview();
        }
    }

    @Override
    public void onUploadError(Throwable throwable, List<MultipartBody.Part> files) {
        // Clearing the URLs makes a retry go to submitWithoutImages or startPreview instead of
        // resubmitting stale URLs.
        faceImageUrls = null;
        showReverifyDialog();
    }

    @Override
    public void onHintChanged(String hintText) {
    }

    @Override
    public void onVerifyFinished() {
        finish();
    }

    @Override
    public void onRequestFailed(Throwable throwable) {
        // faceImageUrls is kept here, so a retry after a failed verify request resubmits the same
        // URLs.
        showReverifyDialog();
    }

    @Override
    public void onVerifyState(int state, String msg) {
        // Only state 100 takes the success path, and msg must then parse as true (default false).
        // Otherwise it returns and leaves the screen open. Any other state skips the result and
        // just finishes.
        if (state == 100) {
            sharedViewModel.setLoadingFlag(true);
            if (!BoolParser.parse(msg, false)) {
                return;
            }
            // Without video verification, the status is saved after a 500 ms delay by
            // finishWithSuccess, which leaves time to read the toast.
            if (!isVideoVerifyRequired) {
                ToastUtils.showShort(R.string.submitted_successfully);
                mRootView.postDelayed(() -> finishWithSuccess(), 500);
                return;
            }

            // Index 1 of VideoVerifyStatus is stored as the user's video status, the same value
            // finishWithSuccess writes.
            String[] statusArray = getResources().getStringArray(R.array.VideoVerifyStatus);
            PrefsManager.getInstance().putString("key_login_user_video_status", statusArray[1]);

            setResult(RESULT_OK);
        }
        finish();
    }

    private void updateVerifyUi(boolean enable) {

    }

    private void loadVerifyConfig() {
        isVideoVerifyRequired = BoolParser.parse("false", false);
    }

    private void submitWithoutImages() {
        // Verify request of type "1" with an empty imgUrls value, used when no images are sent.
        HashMap params = MapUtils.of("type", "1", "imgUrls", "");
        verifyPresenter.requestVerifyState(params);
    }

    private void uploadImageFiles(List<File> files) {
        // The form field type "3" is added first, so with two files the parts list holds three
        // parts: type and then two imageFile parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "3");
        for (int index = 0; index < files.size(); index++) {
            File file = files.get(index);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("imageFile", file.getName(), requestBody);
        }
        MultipartBody body = builder.build();
        // Only the parts are passed on; the presenter builds the request from them.
        List<MultipartBody.Part> parts = body.parts();
        LoadingDialog.show(this);
        verifyPresenter.uploadFaceImages(parts);
    }

    private void submitImageUrls(List<String> imageUrls) {
        // This guard also keeps deleteCharAt below from running on an empty builder.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        HashMap params = MapUtils.of("type", "1");
        StringBuilder builder = new StringBuilder();
        // For example, ["a","b"] builds "a,b," here, which the trim below turns into "a,b".
        for (int index = 0; index < imageUrls.size(); index++) {
            builder.append(imageUrls.get(index)).append(",");
        }
        // drop the trailing comma
        builder.deleteCharAt(builder.length() - 1);
        params.put("imgUrls", String.valueOf(builder));
        verifyPresenter.requestVerifyState(params);
    }

    /**
     * Called from the observer's onNext, so the upload starts on the main thread.
     */
    public static void onImagesReady(CustomFaceLivenessActivity activity, List<File> files) {
        activity.uploadImageFiles(files);
    }

    private Application getApplicationOf(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            // Thrown when the activity is not yet attached to an Application, which happens before
            // onCreate.
            throw new IllegalStateException("Your activity/fragment is not yet " +
                    "attached to Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private ViewModelProvider.Factory createViewModelFactory(Activity activity) {
        // Uses the shared AndroidViewModelFactory instance for this activity's application.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getApplicationOf(activity));
    }

    private void compressAndUpload(HashMap<String, ImageInfo> base64ImageMap) {
        // An empty or null map leaves nothing to upload, so the loading dialog shown by the caller
        // is dismissed here.
        if (base64ImageMap == null || base64ImageMap.isEmpty()) {
            LoadingDialog.dismiss();
            ToastUtils.showShort(R.string.unknown_error);
            return;
        }

        // File writing runs on the IO scheduler and the result arrives on the main thread; any
        // exception from writeImagesToFiles goes to onError.
        Observable.just(base64ImageMap)
                .map(map -> writeImagesToFiles(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<List<File>>() {
                    @Override
                    public void onNext(List<File> files) {
                        onImagesReady(CustomFaceLivenessActivity.this, files);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ToastUtils.showShort(R.string.unknown_error);
                    }
                });
    }

    private File createTempImageFile() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            // Falls back to the public Pictures directory when external cache storage is
            // unavailable.
            cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        // The name carries the current time in milliseconds, for example
        // RealHead_Auth_<millis>.jpg.
        String fileName = TextBuilder.create("RealHead_Auth_").append(System.currentTimeMillis()).append(".jpg").toString();
        return new File(cacheDir, fileName);
    }

    private List<File> writeImagesToFiles(HashMap<String, ImageInfo> base64ImageMap) throws Exception {
        Set<Map.Entry<String, ImageInfo>> entrySet = base64ImageMap.entrySet();
        List<File> fileList = new ArrayList<>();
        int size = entrySet.size();
        int num = 0;
        for (Map.Entry<String, ImageInfo> entry : entrySet) {
            ImageInfo faceImage = entry.getValue();
            num++;
            byte[] compressed = null;
            // With one entry it is compressed. With three entries, only num 1 and 2 pass, so the
            // third is skipped unless isMultiFace is set. Which entry comes last follows HashMap
            // iteration order.
            if (size == 1 || num < size || isMultiFace) {
                compressed = ImageCompressor.compress(faceImage.getBase64(), 2);
            }
            // A null result from the compressor skips the entry, so the returned list can be
            // shorter than the map.
            if (compressed != null) {
                InputStream inputStream = new ByteArrayInputStream(compressed);
                File file = createTempImageFile();
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    // The bytes are copied in 1 KB chunks, and the finally block closes both
                    // streams even when a write throws.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                } finally {
                    inputStream.close();
                    outputStream.close();
                }
                fileList.add(file);
            }
        }
        return fileList;
    }

    /**
     * Keys must have at least three underscore-separated parts with a numeric third part, for
     * example "x_y_0.93" gives 0.93. Entries are sorted by that value in descending order.
     */
    private void sortAndSelectImages(HashMap<String, ImageInfo> base64ImageMap, HashMap<String, ImageInfo> base64BestImageMap) {
        if (base64ImageMap!=null && base64ImageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> entryList = new ArrayList<>(base64ImageMap.entrySet());
            Collections.sort(entryList, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String o1Key = o1.getKey().split("_")[2];
                    return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(o1Key));
                }
            });
        }

        if (base64BestImageMap!=null && base64BestImageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(base64BestImageMap.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String o1Key = o1.getKey().split("_")[2];
                    return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(o1Key));
                }
            });
            list.get(0).getValue().getBase64();
            HashMap<String, ImageInfo> map = new HashMap<>();
            // Only the top-scoring best image is uploaded; as a one-entry map it always passes the
            // size == 1 check in writeImagesToFiles.
            map.put(list.get(0).getKey(), list.get(0).getValue());
            compressAndUpload(map);
        }
    }

    /**
     * Used on the path without video verification: saves the verified status, reports RESULT_OK
     * and closes the screen.
     */
    private void finishWithSuccess() {
        String[] statusArray = getResources().getStringArray(R.array.VideoVerifyStatus);
        PrefsManager.getInstance().putString("key_login_user_video_status", statusArray[1]);
        setResult(RESULT_OK);
        finish();
    }

    public <T extends ViewModel> T getSharedViewModel(@NonNull Class<T> modelClass) {
        // The provider is built once and reused, so repeated calls return the same ViewModel
        // instance for a class.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(
                    (MyApplication) getApplicationContext(),
                    createViewModelFactory(this)
            );
        }
        return viewModelProvider.get(modelClass);
    }
}
