/*
 * Runs a profile setup screen where the user enters a nickname, picks a gender, picks a birthday
 * from a bounded picker and chooses an avatar image. The avatar is uploaded as soon as it is
 * chosen, along the path requestPhotoPermission, openPicker, onActivityResult, uploadAvatar, then
 * onUploadResult or onUploadError. Those callbacks share photoUrl with onSubmitClicked.
 * updateSubmitButton runs after each input changes and enables submit only when all four inputs
 * are filled. Submitting sends the profile fields through UserDataPresenter. On onRegisterSuccess
 * the screen stores two preference flags, then sends a login request built from the stored account
 * and session ids, and opens MainActivity when that request succeeds.
 */
package com.galbelix.catcheye.ui.account.activity;

import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import text.TextBuilder;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.RegisterInfoHolder;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.CheckableRelativeLayout;
import com.galbelix.catcheye.widget.popup.LeftAndRightPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import imageengine.ImageStyle;

import io.reactivex.Observer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import userdata.UserDataContract;

import app.login.UserDataPresenter;

import io.reactivex.disposables.Disposable;

import com.bigkoo.pickerview.view.TimePickerView;

import app.api.ApiClient;

import com.luck.picture.lib.config.PictureMimeType;

import loading.LoadingDialog;
import util.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import account.AccountContract;
import account.AccountPresenterImpl;

/**
 * The activity implements both view contracts, so the two presenters it creates report back to
 * this one instance: the upload presenter through onUploadResult and onUploadError, the profile
 * presenter through onRegisterSuccess.
 */
public class CreatAccountIdActivity extends BaseCustomActivity<AccountPresenterImpl> implements AccountContract.AccountView, UserDataContract.UserDataView {
    @BindView(R.id.iv_account_cricle)
    public CircleImageView ivHead;
    @BindView(R.id.et_account_name)
    public EditText etName;
    @BindView(R.id.cr_account_male)
    public CheckableRelativeLayout crMale;
    @BindView(R.id.iv_account_male)
    public ImageView ivMale;
    @BindView(R.id.tv_account_male)
    public TextView tvMale;
    @BindView(R.id.cr_account_female)
    public CheckableRelativeLayout crFemale;
    @BindView(R.id.iv_account_female)
    public ImageView ivFemale;
    @BindView(R.id.tv_account_female)
    public TextView tvFemale;
    @BindView(R.id.tv_account_birthday)
    public TextView tvBirthday;
    @BindView(R.id.btn_account)
    public Button tvBtn;

    /**
     * Set only by onUploadResult when the first returned entry is non-empty, and cleared by
     * onUploadError. While it is null, submit leaves userPhoto out.
     */
    private String photoUrl;

    /**
     * Created in initView; requestPhotoPermission depends on it, so that must run after initView.
     */
    private RxPermissions permissions;
    /**
     * Built during field initialisation with this activity as its view, and used only by
     * uploadAvatar.
     */
    private AccountContract.AccountPresenter uploadPresenter = new AccountPresenterImpl(this);
    /**
     * Created in initView and used by onSubmitClicked to send the profile fields.
     */
    private UserDataPresenter accountPresenter;

    @Override
    public void onPreInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creat_accountid;
    }

    @Override
    public void initView() {
        initBackButton();
        // Only updateSubmitButton re-enables this. It runs after the name's "next" action, a
        // gender tap, a birthday pick and an avatar pick or upload.
        tvBtn.setEnabled(false);
        permissions = new RxPermissions(this);
        accountPresenter = new UserDataPresenter(this);
        initBirthdayPicker();
        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();
        //打开键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT);

        // The VPN alert appears only when the stored isCheckVpn flag is true and MyApplication
        // reports a connected VPN. The alert cannot be closed, has no delete button and offers a
        // single OK button carrying a scheme URL, and the event is reported through SchemeRouter.
        boolean isCjeckVpn = PrefsManager.getInstance().getBoolean("isCheckVpn", false);
        if (isCjeckVpn && MyApplication.isVpnConnected()) {
            CustomAlertBean customAlertBean = new CustomAlertBean();
            customAlertBean.setCanClose(false);
            customAlertBean.setContent(getResources().getString(R.string.checkvpn));
            customAlertBean.setHasDelButton(false);
            List<CustomAlertBean.ButtonsBean> buttonsBeans = new ArrayList<>();
            CustomAlertBean.ButtonsBean okButton = new CustomAlertBean.ButtonsBean();
            okButton.setName("OK");
            okButton.setGotoUrl("sjapp://close.app.html");
            buttonsBeans.add(okButton);
            customAlertBean.setButtons(buttonsBeans);
            SystemNotifyPop pop = new SystemNotifyPop(this, customAlertBean);
            pop.showPopupWindow();
            SchemeRouter.reportAction("VPN_INTERCEPT");
        }
    }

    /**
     * Both the camera icon and the avatar image lead here, through the click listeners set up in
     * CreatAccountIdActivity_ViewBinding.
     */
    @OnClick({R.id.iv_account_camare, R.id.iv_account_cricle})
    public void selecePhoto() {
        requestPhotoPermission();
    }

    @OnClick({R.id.iv_account_right_arrow, R.id.tv_account_birthday})
    public void seleteBirthday() {
        // birthdayPicker is only built in initBirthdayPicker, which initView calls, so this must
        // not run before initView.
        birthdayPicker.show();
    }

    public boolean isGenderSelected() {
        return crFemale.isChecked() || crMale.isChecked();
    }

    public boolean isNameEmpty() {
        // The raw text length is checked without trimming, so a name of two spaces has length 2
        // and counts as filled.
        return etName.getText().toString().length() == 0;
    }

    public boolean isBirthdaySet() {
        // The birthday counts as set once the label no longer shows the your_birthday placeholder;
        // onTimeSelect replaces that text with a yyyy-MM-dd date.
        return !getString(R.string.your_birthday).equals(tvBirthday.getText().toString());
    }

    public boolean isAvatarSet() {
        // Uses the image view's drawable rather than photoUrl, so the button can be enabled before
        // the upload returns. onUploadError clears the image, which makes this false again.
        return ivHead.getDrawable() != null;
    }

    @Override
    public void initListeners() {
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME "next" action is handled. Returning false lets the default handling
                // still run, such as moving focus.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    String inputText = etName.getText().toString().trim();
                    // The trimmed text is written back only when it is non-empty, so a name of
                    // only spaces is left as typed.
                    if (!TextUtils.isEmpty(inputText)) {
                        etName.setText(inputText);
                    }
                    //收起键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etName.getWindowToken(), 0);
                    etName.clearFocus();
                    updateSubmitButton();
                }
                return false;
            }
        });

        crFemale.setOnClickListener(this::onFemaleClicked);

        crMale.setOnClickListener(this::onMaleClicked);

        tvBtn.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void onLoadResult(Boolean aBoolean) {

    }

    @Override
    public void onUploadResult(List<String> strings, List<MultipartBody.Part> files) {
        //图片上传成功
        if (strings != null && !strings.isEmpty()) {
            // An empty first entry leaves any earlier photoUrl in place; updateSubmitButton still
            // runs so the button reflects the now-loaded avatar.
            if (!TextUtils.isEmpty(strings.get(0))) {
                photoUrl = strings.get(0);
            }
        }
        updateSubmitButton();
    }

    @Override
    public void onUploadError(Throwable throwable, List<MultipartBody.Part> file) {
        // Clearing both the URL and the displayed image makes isAvatarSet false, so the next
        // updateSubmitButton disables submit until a new avatar is picked.
        photoUrl = null;
        Glide.with(this).clear(ivHead);
        updateSubmitButton();
    }

    /**
     * 照相选图权限申请回调
     */
    private void onPermissionResult(boolean alreadyCamera, boolean alreadyStorage, Permission permission) throws Exception {
        // When permission.granted is false, only one message is shown. If both permissions were missing,
        // the storage text overwrites the camera text.
        if (permission.granted) {
            // permission is the result for sdPermission alone, because that is the only permission
            // passed to requestEach. The picker therefore opens whenever that one is granted, even
            // if alreadyCamera is false.
            openPicker();
        } else {
            String s = "";
            if (!alreadyCamera) s = getString(R.string.permission_camara);
            if (!alreadyStorage) s = getString(R.string.permission_sd);
            showPermissionPopup(s);
        }
    }

    /**
     * 选图
     */
    private void openPicker() {
        // Allows a single image with cropping at a 3:5 aspect and compression. The request code
        // 188 must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(ImageStyle.getInstance())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(false)
                .isCamera(false)
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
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

    /**
     * 选图结果回调,显示头像并上传服务器
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or any other request code, leaves the avatar and photoUrl
        // unchanged.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only index 0 is read because the picker allows exactly one image. The cut path is
            // both displayed and uploaded.
            LocalMedia localMedia = selectList.get(0);
            Glide.with(this).load(localMedia.getCutPath()).into(ivHead);
            updateSubmitButton();
            //进行图片上传
            File file = new File(selectList.get(0).getCutPath());
            file.length();
            // Passing null for check means the checkFace part is left out of the form.
            uploadAvatar(file, null);
        }
    }

    /**
     * 申请相机与存储权限后选图
     */
    @SuppressLint("CheckResult")
    private void requestPhotoPermission() {
        boolean alreadyCamera = PermissionUtils.isGranted(this, Manifest.permission.CAMERA);
        String sdPermission;
        // From Android 13 (TIRAMISU) image access needs READ_MEDIA_IMAGES, so
        // WRITE_EXTERNAL_STORAGE is used only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sdPermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            sdPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        boolean alreadyStorage = PermissionUtils.isGranted(this, sdPermission);
        // The picker opens directly only when both camera and storage are already granted.
        // Otherwise only the storage permission is requested, and the two granted flags are passed
        // on for the message.
        if (alreadyCamera && alreadyStorage) {
            openPicker();
        } else {
            permissions.requestEach(sdPermission).subscribe(permission -> onPermissionResult(alreadyCamera, alreadyStorage, permission));
        }
    }

    /**
     * 上传头像
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void uploadAvatar(File resultFile, String check) {
        // Builds a multipart form with type=1 and the file under imageFile, plus checkFace=true
        // when check is non-empty. parts.get(0) in the log is therefore the type part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), resultFile);
        builder.addFormDataPart("type", "1");
        builder.addFormDataPart("imageFile", resultFile.getName(), body);
        if (!TextUtils.isEmpty(check)) {
            builder.addFormDataPart("checkFace", "true");
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        LogUtils.e(TextBuilder.of("upload===").append(parts.get(0).toString()).append("size===").append(parts.size()).toString());
        LoadingDialog.showWithText(this, getString(R.string.uploading));
        // The result comes back through onUploadResult or onUploadError, which then update
        // photoUrl and the submit button.
        uploadPresenter.uploadImages(parts);
    }

    /**
     * 检测女性点击
     */
    private void onFemaleClicked(View view) {
        final LeftAndRightPop pop = new LeftAndRightPop(this);
        pop.setContent(getString(R.string.cannot_modify_the_gender));
        pop.setConfirmText(getString(R.string.go_on));
        pop.setCancelText(getString(R.string.modify));
        pop.showPopupWindow();
        // Both buttons only dismiss the popup. The female selection below is applied as soon as
        // the option is tapped, whichever button is pressed later.
        pop.setOnButtonClickListener(new LeftAndRightPop.LeftAndRightListener() {
            @Override
            public void onCancel() {
                pop.dismiss();
            }

            @Override
            public void onConfirm() {
                pop.dismiss();
            }
        });
        selectFemale();
        updateSubmitButton();
    }

    /**
     * 检测男性点击
     */
    private void onMaleClicked(View view) {
        selectMale();
        updateSubmitButton();
    }

    /**
     * selectFemale and selectMale each set one option checked and the other unchecked, along with
     * their text colours and icons. This keeps at most one gender checked, which onSubmitClicked
     * relies on to pick a single sex value.
     */
    private void selectFemale() {
        crFemale.setChecked(true);
        crMale.setChecked(false);
        tvFemale.setTextColor(Color.WHITE);
        Glide.with(this).load(R.mipmap.icon_female_sel).into(ivFemale);
        tvMale.setTextColor(getResources().getColor(R.color.black99));
        Glide.with(this).load(R.mipmap.icon_male_unsel).into(ivMale);
    }

    private void selectMale() {
        crFemale.setChecked(false);
        crMale.setChecked(true);
        tvMale.setTextColor(Color.WHITE);
        Glide.with(this).load(R.mipmap.icon_male_sel).into(ivMale);
        tvFemale.setTextColor(getResources().getColor(R.color.black99));
        Glide.with(this).load(R.mipmap.icon_female_unsel).into(ivFemale);
    }

    /**
     * 生日选择器
     */
    private TimePickerView birthdayPicker;


    /**
     * 提交资料
     */
    private void onSubmitClicked(View view) {
        // Each field is sent only when non-empty. photoUrl may be null when the upload failed or
        // has not returned, and TextUtils.isEmpty treats null as empty, so userPhoto is then
        // omitted.
        String sex = "";
        String birthday = "";
        String image = "";
        String nickName = "";
        if (crMale.isChecked()) {
            sex = "MALE";
        }
        if (crFemale.isChecked()) {
            sex = "FEMALE";
        }
        // Submit is enabled only when isBirthdaySet holds, so this text is the yyyy-MM-dd string
        // written by the picker and not the placeholder.
        birthday = tvBirthday.getText().toString();
        image = photoUrl;
        nickName = etName.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(image)) {
            params.put("userPhoto", image);
        }
        LoadingDialog.show(this);
        // A successful response arrives in onRegisterSuccess, which chains autoLogin.
        accountPresenter.fetchUserData(params);
    }

    @Override
    public void onRegisterSuccess(String accountJson) {
        // Both flags are stored before autoLogin, so they are already saved whether or not the
        // login request succeeds.
        PrefsManager.getInstance().put("key_login_user_data_finish", true);
        PrefsManager.getInstance().put("key_system_show_free_gift", true);
        initBackButton2(RegisterInfoHolder.getInstance().getImgUrl());
        //自动登录
        autoLogin();

    }

    private void autoLogin() {
        HashMap<String, String> params = new HashMap<>();
        // The ids are read from preferences stored elsewhere; an empty id is left out of the
        // request, while login=false is always sent.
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
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<User> response) {
                        // Only code 100 with non-null data counts as success. Any other code, and
                        // onError, do nothing, so the user stays on this screen.
                        if (response.code.intValue() == 100 && response.data != null) {
                            User user = response.data;
                            MyApplication.saveUserInfo(user);
                            // The response arrives asynchronously, so the activity may already be
                            // destroyed; in that case the user is still saved but no navigation
                            // happens.
                            if (!isDestroyed()) {
                                Intent intent = new Intent(CreatAccountIdActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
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

    private void showPermissionPopup(CharSequence msg) {
        PermissionSetPopup permissionPopup = new PermissionSetPopup(this);
        permissionPopup.setContent(msg);
        permissionPopup.showPopupWindow();
    }

    /**
     * All four checks must pass. For example, a name "Ann", male checked and a picked birthday but
     * no avatar drawable give false, and the button stays disabled.
     */
    public void updateSubmitButton() {
        boolean enable = !isNameEmpty() && isGenderSelected() && isBirthdaySet() && isAvatarSet();
        tvBtn.setEnabled(enable);
    }

    /**
     * A static helper that delegates to the instance's private formatBirthday; the picker's
     * anonymous listener calls it with the activity.
     */
    public static String formatDate(CreatAccountIdActivity defaultView, Date date) {
        return defaultView.formatBirthday(date);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private String formatBirthday(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale. A new SimpleDateFormat is
        // made on each call, so no formatter instance is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(date);
    }

    private void initBackButton() {
        setTitleLeftButton(R.mipmap.ic_back_left_black, this::onBackClicked);
    }

    private void initBirthdayPicker() {
        Calendar selected = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 makes the default selection 1 January 1995.
        selected.set(1995, 0, 1);
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        // month is raised by 1 and then lowered by 1, so the original month is kept. With today as
        // day 15 of month 6 in year Y, the range runs from day 14 of month 6 in Y-50 to day 14 of
        // month 6 in Y-18. On day 1, day-1 gives 0, which a lenient Calendar rolls back to the
        // last day of the previous month.
        start.set(year - 50, month - 1, day - 1);
        end.set(year - 18, month - 1, day - 1);

        birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvBirthday.setText(formatDate(CreatAccountIdActivity.this, date));
                updateSubmitButton();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selected).setTitleText(getString(R.string.your_birthday))
                .setTitleSize(18)
                .setSubCalSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(23)
                .setDividerColor(0xFFCCCCCC)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xff000000)
                .setCancelColor(0xFF888888)
                .setSubmitColor(0xFF0000FF)
                .setRangDate(start, end)
                .setLineSpacingMultiplier(2.5F)
                .setTextColorCenter(0xFF000000)
                .isDialog(true)
                .build();
        // A dialog exists only because isDialog(true) was set. The container is stretched to the
        // window with bottom gravity, and the window is given a slide animation, bottom placement
        // and a 0.37 dim, so the picker appears as a sheet at the bottom.
        Dialog mDialog = birthdayPicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);

            birthdayPicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.37f);//设置背景暗度
            }
        }
    }
}
