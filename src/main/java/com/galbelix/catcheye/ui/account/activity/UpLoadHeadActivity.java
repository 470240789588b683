/*
 * Runs the avatar step of registration. It restores saved registration answers, lets the user pick
 * and crop one picture after a storage or media permission check, uploads it as a multipart form,
 * and then submits the collected profile. Control runs from a click through
 * requestStoragePermission and openPicker to onActivityResult with request code 188, then through
 * uploadHeadFile and uploader.uploadImages to onUploadResult, and finally through onHeadSelected
 * to presenter.fetchUserData. The answers live in the RegisterInfoHolder singleton and are
 * mirrored as JSON under the preference key "key_registerinfoholder". When onRegisterSuccess is
 * called, it sets completion flags and reloads the user from the login endpoint. Pressing back
 * twice within one second exits the app.
 */
package com.galbelix.catcheye.ui.account.activity;

import common.DisplayUtils;
import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import app.api.ApiClient;
import stack.AppStackManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.RegisterInfoHolder;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.galbelix.catcheye.widget.popup.LeftAndRightPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import imageengine.ImageStyle;
import com.luck.picture.lib.config.PictureMimeType;

import app.login.UserDataPresenter;

import common.JsonHelper;
import loading.LoadingDialog;
import util.PermissionUtils;

import account.AccountContract;
import account.AccountPresenterImpl;

import userdata.UserDataContract;

/**
 * @Description: Registration, upload avatar
 */
public class UpLoadHeadActivity extends BaseCustomActivity<AccountPresenterImpl> implements AccountContract.AccountView,
        UserDataContract.UserDataView {
    private static final String TAG = UpLoadHeadActivity.class.getName();
    @BindView(R.id.view_upload_line) public View viewLine;
    @BindView(R.id.cl_upload_pic) public ConstraintLayout clUploadPic;
    @BindView(R.id.ct_upload_complete) public ConstraintLayout ctUploadComplete;
    @BindView(R.id.ic_upload_head_complete) public RoundAngleImageFourView icUploadHeadComplete;
    @BindView(R.id.tv_upload_head) public TextView tvUploadHead;
    @BindView(R.id.tv_upload_head_des) public TextView tvUploadHeadDes;
    @BindView(R.id.ct_upload_head) public ConstraintLayout ctUploadHead;
    @BindView(R.id.rl_upload_head) public RelativeLayout rlUploadHead;
    @BindView(R.id.tv_upload_head_start) public TextView tvUploadHeadStart;
    /**
     * Layout params of the progress line. initView sets the width to four fifths of the screen,
     * and onHeadSelected widens it to the full screen once an avatar is saved.
     */
    private LinearLayout.LayoutParams viewLineParams;
    private int screenWidth;
    private RxPermissions permissionRequester;
    /**
     * Presenter that performs the image upload and replies through onUploadResult or
     * onUploadError. It is created when the field is initialised, unlike presenter, which is
     * created in initView.
     */
    private AccountContract.AccountPresenter uploader = new AccountPresenterImpl(this);
    private UserDataContract.UserDataPresenterContract presenter;
    /**
     * Set in initView and used as the Glide context. It is null until initView has run.
     */
    private UpLoadHeadActivity selfActivity;
    /**
     * One popup is shared by the local blur prompt and the server's "106" prompt. Each use calls
     * setListener again, which sets the buttons for that case.
     */
    private LeftAndRightPop popup;
    /**
     * Starts at 0, so the first back press is always more than 1000 ms later and only shows the
     * toast.
     */
    private long lastBackPressTime;

    /**
     * Both avatar areas report the "Choose" action and start the permission check. The two
     * handlers do this in a different order.
     */
    private void onChooseHeadClicked(View view) {
        /**
         * Upload Click Choose
         * */
        requestStoragePermission();
        SchemeRouter.reportActionDetail("REG_PAGE", "Choose", "", "");
    }

    private void onUploadAreaClicked(View view) {
        SchemeRouter.reportActionDetail("REG_PAGE", "Choose", "", "");
        requestStoragePermission();
    }

    /**
     * Skips any further work on this page and leaves for the main screen.
     */
    private void onStartClicked(View view) {
        SchemeRouter.reportActionDetail("REG_PAGE", "start", "", "");
        backToMainActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_head;
    }

    /**
     * Objects are created before the restore below runs. RxPermissions has to be built here with
     * the activity, because requestStoragePermission uses it later.
     */
    @Override
    public void initView() {
        viewLineParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
        screenWidth = DisplayUtils.getScreenWidth();
        permissionRequester = new RxPermissions(this);
        presenter = new UserDataPresenter(this);
        selfActivity = this;
        popup = new LeftAndRightPop(this);
        // Integer division happens before the multiply: a width of 1082 gives 1082 / 5 = 216, and
        // 216 * 4 = 864.
        viewLineParams.width = screenWidth / 5 * 4;
        viewLine.setLayoutParams(viewLineParams);
        RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
        String registerinfoholder = PrefsManager.getInstance().getString("key_registerinfoholder");
        RegisterInfoHolder fromJson = JsonHelper.getInstance().fromJson(registerinfoholder, RegisterInfoHolder.class);
        // When fromJson returns null, nothing is restored and neither panel's visibility is
        // changed here. Otherwise each value is copied only if it is non-empty, so blanks never
        // overwrite what the holder already has.
        if (fromJson != null) {
            if(!TextUtils.isEmpty(fromJson.getNickName())){
                instance.setNickName(fromJson.getNickName());
            }
            if (!TextUtils.isEmpty(fromJson.getSex())) {
                instance.setSex(fromJson.getSex());
            }
            if(!TextUtils.isEmpty(fromJson.getBirthday())){
                instance.setBirthday(fromJson.getBirthday());
            }
            if(!TextUtils.isEmpty(fromJson.getHeight())){
                instance.setHeight(fromJson.getHeight());
            }
            // Income is restored only for "MALE" and weight only for "FEMALE". Any other sex value
            // restores neither.
            if(!TextUtils.isEmpty(fromJson.getSex())){
                if(TextUtils.equals("MALE",fromJson.getSex())){
                    if(!TextUtils.isEmpty(fromJson.getIncome())){
                        instance.setIncome(fromJson.getIncome());
                    }
                }else if(TextUtils.equals("FEMALE",fromJson.getSex())){
                    if(!TextUtils.isEmpty(fromJson.getWeight())){
                        instance.setWeight(fromJson.getWeight());
                    }
                }
            }
            // A saved image URL means an avatar was uploaded before. The page shows the completed
            // panel and loads that picture instead of the upload prompt.
            if (!TextUtils.isEmpty(fromJson.getImgUrl())){
                clUploadPic.setVisibility(View.GONE);
                ctUploadComplete.setVisibility(View.VISIBLE);
                instance.setImgUrl(fromJson.getImgUrl());
                ((RequestBuilder<?>) Glide.with(selfActivity).load(fromJson.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(icUploadHeadComplete);
            }else{
                clUploadPic.setVisibility(View.VISIBLE);
                ctUploadComplete.setVisibility(View.GONE);
            }
        }
    }

    // 打开图片选择器，结果在 onActivityResult 中处理
    private void openPicker() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(ImageStyle.getInstance())
            .theme(R.style.picture_QQ_style)
            .isUseCustomCamera(true)
            .isCamera(false)
            .isWeChatStyle(true)
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(2)
            .isSyncCover(true)
            .previewImage(true)
            .isCamera(true)
            .enableCrop(true)
            .compressQuality(90)
            .compress(true)
            .minimumCompressSize(700)
            .rotateEnabled(false)
            .withAspectRatio(3, 5)
            .showCropFrame(false)
            .forResult(188);
    }

    @Override
    public void initData() {

    }

    /**
     * The two avatar areas and the start text are the only listeners set here. All other views
     * react only through code.
     */
    @Override
    public void initListeners() {
        ctUploadHead.setOnClickListener(this::onChooseHeadClicked);
        rlUploadHead.setOnClickListener(this::onUploadAreaClicked);
        tvUploadHeadStart.setOnClickListener(this::onStartClicked);
    }

    /**
     * Only code 188 with RESULT_OK is handled. The cropped path of the first selection is used,
     * because cropping is enabled in openPicker. Any exception in this block, such as get(0) on an
     * empty list, ends the handling without an upload.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 188 && resultCode == RESULT_OK) {
            try {
                /**
                 * Uploading Face Details
                 * */
                SchemeRouter.reportActionDetail("REG_PAGE", "Updating", "", "");
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selfActivity != null) {
                    Glide.with(selfActivity).load(selectList.get(0).getCutPath()).into(icUploadHeadComplete);
                }
                File file = new File(selectList.get(0).getCutPath());
                String checkFace = null;
                // Only female users get the size check. For anyone else, checkFace stays null and
                // the upload adds no face-check field.
                if (MyApplication.isFemaleUser()){
                    //如果是女用户就进行图片检验
                    long length = file.length();
                    // The limit is 30 * 1024 = 30720 bytes, so a 25600-byte file shows the blur
                    // prompt. "Go on" uploads it without a face check, "reselect" reopens the
                    // picker, and the return means nothing is uploaded until one of them is
                    // tapped.
                    if (length < 30 * 1024) {//要检验的图片的大小
                        popup.setMessage(getString(R.string.the_photo_is_a_bit_blurry));
                        popup.setLeftButtonText(getString(R.string.go_on));
                        popup.setRightButtonText(getString(R.string.reselect));
                        popup.showPopupWindow();
                        popup.setListener(new LeftAndRightPop.LeftAndRightListener() {
                            @Override
                            public void onLeftClick() {
                                //继续，上传图片
                                uploadHeadFile(file,null);
                                if (getPopup(UpLoadHeadActivity.this) != null) {
                                    getPopup(UpLoadHeadActivity.this).dismiss();
                                }
                            }

                            @Override
                            public void onRightClick() {
                                //重选
                                openPicker();
                                if (getPopup(UpLoadHeadActivity.this) != null) {
                                    getPopup(UpLoadHeadActivity.this).dismiss();
                                }
                            }
                        });
                        return;
                    } else {
                        // Any non-empty marker works here, because uploadHeadFile only checks
                        // whether verify is empty.
                        checkFace = "checkFace";
                    }
                }
                uploadHeadFile(file,checkFace);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a form with "type" set to "1", the file under "imageFile" with its own name, and
     * "checkFace" set to "true" only when verify is non-empty. The part list is passed on instead
     * of the built body, so onUploadResult can send the same parts again.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void uploadHeadFile( File file, String verify) {
        //创建一个要上传的图片的请求体
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                file);
        //然后创建一个MultipartBody.Builder，用来添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //向创建的Builder中添加数据
        builder.addFormDataPart("type", "1");//添加一个String类型的参数
        builder.addFormDataPart("imageFile", file.getName(), fileBody);//向Bulider中添加文件，给用户看的名字，  请求体requestFile
        if (!TextUtils.isEmpty(verify)) {
            builder.addFormDataPart("checkFace", "true");//是否开启检查
        }
        //接着，创建请求对象
        MultipartBody build = builder.build();
        List<MultipartBody.Part> parts = build.parts();
        // The first part is always the "type" field, because it is added first. The size is 2 or
        // 3, depending on checkFace.
        LogUtils.e("upload===" + parts.get(0).toString() + "size===" + parts.size());
        // The loading dialog is shown before the upload starts. Closing it is left to the upload's
        // handling.
        LoadingDialog.show(this, getString(R.string.uploading));
        uploader.uploadImages(parts);
    }

    /**
     * Nothing is resent; the upload's observer has closed the dialog and shown the error. The user
     * can choose a picture again to start another upload attempt.
     */
    @Override
    public void onUploadError(Throwable e,List<MultipartBody.Part> params) {
        LogUtils.e("upload error===" + e);
    }

    /**
     * Reports the "photo" action, then acts on the codes. A null or empty list sends the same
     * parts again, and no attempt count is kept here. An empty first code does nothing further.
     * "106" asks whether to keep a blurry photo. Any other first code passes the whole list on as
     * image URLs.
     */
    @Override
    public void onUploadResult(List<String> codes,List<MultipartBody.Part> params) {
        SchemeRouter.reportActionDetail("REG_PAGE", "photo", "", "");
        // A null or empty result uploads the same parts again.
        if (codes == null || codes.isEmpty()) {
            LoadingDialog.show(this, getString(R.string.uploading));
            uploader.uploadImages(params);
            return;
        }
        // An empty first code falls through, so no save is made and no prompt is shown.
        if (TextUtils.isEmpty(codes.get(0))) {
        } else if (codes.get(0).equals("106")) {
            //不违规，但图片太模糊，显示弹框提醒,用户可选择继续 ，或者重新选择
            popup.setMessage(getString(R.string.the_photo_is_a_bit_blurry));
            popup.setLeftButtonText(getString(R.string.go_on));
            popup.setRightButtonText(getString(R.string.reselect));
            popup.showPopupWindow();
            // Keeping the photo uses codes.get(2) as the URL, so a "106" reply needs at least
            // three entries. Reselecting opens the picker again.
            popup.setListener(new LeftAndRightPop.LeftAndRightListener() {
                @Override
                public void onLeftClick() {
                    List<String> imgUrlList = new ArrayList<>();
                    //选择并保存，使用默认url图片
                    imgUrlList.add(codes.get(2));
                    saveHeadImage(UpLoadHeadActivity.this, imgUrlList);
                    if (getPopup(UpLoadHeadActivity.this) != null) {
                        getPopup(UpLoadHeadActivity.this).dismiss();
                    }
                }

                @Override
                public void onRightClick() {
                    //重新选择
                    openPickerFrom(UpLoadHeadActivity.this);
                    if (getPopup(UpLoadHeadActivity.this) != null) {
                        getPopup(UpLoadHeadActivity.this).dismiss();
                    }
                }
            });
        } else {
            saveHeadImage(UpLoadHeadActivity.this, codes);
        }
    }

    /**
     * These static accessors let the popup listeners reach the picker, the shared popup and the
     * save step of a given activity.
     */
    public static void openPickerFrom(UpLoadHeadActivity activity) {
        activity.openPicker();
    }

    public static LeftAndRightPop getPopup(UpLoadHeadActivity activity) {
        return activity.popup;
    }

    /**
     * Sets the completion and free-gift flags first. It passes the holder's image URL rather than
     * the imgUrl argument to handleCustomPush, then reloads the user.
     */
    @Override
    public void onRegisterSuccess(String imgUrl) {
        PrefsManager.getInstance().putBoolean("key_login_user_data_finish", true);
        PrefsManager.getInstance().putBoolean("key_system_show_free_gift", true);
        UpLoadHeadActivity.this.handleCustomPush(RegisterInfoHolder.getInstance().getImgUrl());
        refreshUserInfo();
    }

    // 重新拉取用户信息并保存到 Application
    private void refreshUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("login", "false");
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {
                    @Override
                    public void onNext(ResultResponse<User> response) {
                        if (response.code.intValue() == 100) {
                            Object data = response.data;
                            if (data != null) {
                                MyApplication.saveUserInfo((User) data);
                                return;
                            }
                        }
                        ToastUtils.showShort(response.msg);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    @Override
    public void onLoadResult(Boolean res) {
    }

    public static void saveHeadImage(UpLoadHeadActivity activity, List<String> imgUrlList) {
        activity.onHeadSelected(imgUrlList);
    }

    /**
     * Uses the first URL as the avatar and stores it in both the holder and "key_login_head". It
     * then saves the holder as JSON, shows the completed panel and widens the progress line. The
     * list must be non-empty, because get(0) is read without a check.
     */
    private void onHeadSelected(List<String> list) {
        RegisterInfoHolder.getInstance().setImgUrl(list.get(0));
        PrefsManager.getInstance().putString("key_login_head", list.get(0));
        ((RequestBuilder<?>) Glide.with(selfActivity).load(MyApplication.getLoginHead()).diskCacheStrategy(DiskCacheStrategy.ALL)).preload();
        RegisterInfoHolder registerInfoHolder = RegisterInfoHolder.getInstance();
        if (registerInfoHolder != null) {
            String regiserJsonStr = JsonHelper.getInstance().toJson(registerInfoHolder);
            PrefsManager.getInstance().putString("key_registerinfoholder", regiserJsonStr);
        }
        clUploadPic.setVisibility(View.GONE);
        ctUploadComplete.setVisibility(View.VISIBLE);
        viewLineParams.width = screenWidth;
        viewLine.setLayoutParams(viewLineParams);

        String sex = RegisterInfoHolder.getInstance().getSex();
        String birthday = RegisterInfoHolder.getInstance().getBirthday();
        String imgUrl = RegisterInfoHolder.getInstance().getImgUrl();
        String height = RegisterInfoHolder.getInstance().getHeight();
        String nickName = RegisterInfoHolder.getInstance().getNickName();
        String weight = RegisterInfoHolder.getInstance().getWeight();
        String income = RegisterInfoHolder.getInstance().getIncome();
        String interestSex = RegisterInfoHolder.getInstance().getInterestSex();
        String interestRelationShip = RegisterInfoHolder.getInstance().getInterestRelationShip();

        // Only non-empty values go into the map. imgUrl is sent as "userPhoto", interestSex as
        // "interest" and interestRelationShip as "relationship".
        HashMap<String, String> mapList = new HashMap<>();
        if (!TextUtils.isEmpty(nickName)) {
            mapList.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(sex)) {
            mapList.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            mapList.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            mapList.put("userPhoto", imgUrl);
        }
        if (!TextUtils.isEmpty(interestSex)) {
            mapList.put("interest", interestSex);
        }
        if (!TextUtils.isEmpty(interestRelationShip)) {
            mapList.put("relationship", interestRelationShip);
        }

        // "FEMALE" sends weight and height, and "MALE" sends height and income. For example, MALE
        // with height "175" and an empty income adds only height. Any other sex value sends none
        // of the three.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("FEMALE")){//女，只有身高和体重
                if(!TextUtils.isEmpty(weight)){
                    mapList.put("weight",weight);
                }
                if(!TextUtils.isEmpty(height)){
                    mapList.put("height",height);
                }
            }else if (sex.equals("MALE")){
                if(!TextUtils.isEmpty(height)){
                    mapList.put("height",height);
                }
                //男，只有身高和收入
                if(!TextUtils.isEmpty(income)){
                    mapList.put("income",income);
                }
            }
        }
        presenter.fetchUserData(mapList);
    }

    /**
     * API 33 and above check READ_MEDIA_IMAGES, and older versions check WRITE_EXTERNAL_STORAGE.
     * If the permission is already granted, the picker opens directly. Otherwise requestEach
     * reports the result for that one permission.
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        String r = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 33) { // Tiramisu
            r = Manifest.permission.READ_MEDIA_IMAGES;
        }
        boolean permission = PermissionUtils.isGranted(this, r);
        if (permission) {
            openPicker();
        } else {
            permissionRequester.requestEach(r).subscribe(res -> onPermissionResult(permission, res));
        }
    }

    /**
     * This is only called from the branch where permission is false, so a denial always shows the
     * text that points to Settings.
     */
    private void onPermissionResult(boolean permission, Permission res) throws Exception {
        if (res.granted) {
            openPicker();
        } else {
            String s = "";
            if (permission) {
            } else {
                s = "You May enable “Storage” Permissions in Settings.";
            }
            showPermissionDeniedPopup(s);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back button is pressed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. If more than 1000 ms have passed since the recorded
        // press, a toast is shown and the time is reset. Otherwise the app exits. For example,
        // presses at t and t+800 exit, while a second press at t+1500 only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // exit directly
                AppStackManager.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new popup is built for each denial, unlike the shared two-button popup.
     */
    private void showPermissionDeniedPopup(CharSequence str) {
        final PermissionSetPopup popup = new PermissionSetPopup(this);
        popup.setMessage(str);
        popup.setTitle("Photos Access");
        popup.showPopupWindow();
    }

    /**
     * The flag is stored even when the activity is already destroyed. In that case MainActivity is
     * not started and finish is not called.
     */
    private void backToMainActivity(){
        PrefsManager.getInstance().putBoolean("key_is_first_report", true);
        if (!isDestroyed()) {
            Intent mainIntent = new Intent(UpLoadHeadActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

}
