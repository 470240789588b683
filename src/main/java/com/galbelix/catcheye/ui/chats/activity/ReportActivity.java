/*
 * Screen for blocking and reporting another account. The user picks a reason, may type details,
 * and may attach up to three images before submitting. doReport gathers the form into a parameter
 * map. Without images it hands the map straight to the presenter; with images it first uploads
 * them, and onImagesUploaded adds the returned URLs before sending. Reports without a topic also
 * call reportLoatheAccount, which tells the registered loathe listeners. The image grid keeps a
 * placeholder entry at the end until it is full; the picker, permission and activity-result
 * callbacks feed chosen images into it through addImage.
 */
package com.galbelix.catcheye.ui.chats.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.presenter4.UserInfoPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.UserInfoBean;
import com.galbelix.catcheye.ui.chats.adapter.ReportImageAdapter;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

import events.Analytics;
import events.LoatheListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import toast.ToastUtils2;

import device.DeviceUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;


import contract.ProfileContract;

import com.luck.picture.lib.config.PictureMimeType;

import utils.BoolParser;
import common.KeyboardUtils;
import loading.LoadingDialog;
import util.PermissionUtils;

import dialog.OptionListDialog;

import imageengine.ImageStyle;

public class ReportActivity extends BaseCustomActivity<UserInfoPresenter> implements ProfileContract.ProfileCallback {

    /**
     * Both keys serve twice: as intent extras from start and startForResult, and as saved-state
     * keys in onSaveInstanceState.
     */
    private static final String ACCOUNT_ID_EXTRA = "ReportActivity.Impeach.Account.Id";
    private static final String TOPIC_ID_EXTRA = "ReportActivity.Impeach.Account.Topic.Id";

    @BindView(R.id.tv_headerview_center_txt)
    public TextView tvTitle;
    @BindView(R.id.ll_act_report_top_container)
    public View llTopContainer;
    @BindView(R.id.view_act_report_top_divide)
    public View viewTopDivider;
    @BindView(R.id.tv_act_report_content)
    public TextView tvContent;
    @BindView(R.id.tv_act_report_btn)
    public TextView tvReportBtn;
    @BindView(R.id.et_act_report_detail)
    public EditText etDetail;
    @BindView(R.id.tv_act_report_input_number)
    public TextView tvInputNumber;
    @BindView(R.id.rlv_act_report_images)
    public RecyclerView recyclerView;
    private ReportImageAdapter imageAdapter;
    private RxPermissions rxPermissions;
    private Uri photoUri;

    /**
     * Cap on grid entries. addImage and openImagePicker both count the placeholder entry against
     * it.
     */
    private int maxImages = 3;

    private String impeachAccountId;
    private String topicId;
    /**
     * One-based reason index sent to the server as "type".
     */
    private int reportType;
    private UserInfoPresenter presenter;

    /**
     * Enforced by the LengthFilter in initDetailInput and shown in the counter by
     * updateInputCount.
     */
    private int maxDetailLength = 300;
    private String selectedReportType;
    private ArrayList<String> reportTypes = new ArrayList<>();
    private OptionsPickerView<String> reportTypePicker;
    /**
     * Builds the reason wheel. setSelectOptions(2) opens it on index 2, which matches the default
     * selectedReportType set here. The picker must exist before onTopContainerClick calls show.
     */
    private void initReportTypePicker(){
        selectedReportType = getString(R.string.pronographic_vulgarity);
        reportTypes.add(getString(R.string.spam));
        reportTypes.add(getString(R.string.malicious_harassment));
        reportTypes.add(getString(R.string.pronographic_vulgarity));
        reportTypes.add(getString(R.string.photo_fraud));
        reportTypes.add(getString(R.string.illegal_act));
        reportTypes.add(getString(R.string.unde_rage));
        reportTypes.add(getString(R.string.not_interested));

        reportTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedReportType = reportTypes.get(options1);
                // The wheel index is zero-based and the server type one-based, so the first entry
                // (spam) is sent as 1 and the last (not interested) as 7.
                reportType = options1 + 1;
                tvContent.setText(selectedReportType);
            }
        })
                .setSubmitText("OK").setCancelText(getString(R.string.cancel)).setContentTextSize(17).setDividerColor(getResources().getColor(R.color.grey_ee)).setDividerType(WheelView.DividerType.WRAP).setSelectOptions(2).setBgColor(Color.parseColor("#ffffff")).setTitleBgColor(Color.parseColor("#ffffff")).setTitleColor(Color.parseColor("#333333")).setCancelColor(Color.parseColor("#333333")).setSubmitColor(Color.parseColor("#FE4234")).setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(Color.parseColor("#333333")).isRestoreItem(true).isCenterLabel(false).setItemVisibleCount(9).build();

        reportTypePicker.setPicker(reportTypes);
    }

    private void initImageList() {
        // Three columns, the same as maxImages, so all images fit in one row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_4);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = spacing;
                outRect.right = spacing;
                int position = parent.getChildAdapterPosition(view);
                // Adapter positions 0 to 2 form the first row and get no top gap; any later row
                // gets the spacing above it.
                if (position > 2) {
                    outRect.top = spacing;
                } else {
                    outRect.top = 0;
                }
            }
        });
        // The grid starts with a single placeholder tile; tapping it opens the image picker.
        imageAdapter = new ReportImageAdapter(this, createEmptyImageList(1));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
    }

    private List<String> createEmptyImageList(int size) {
        ArrayList<String> imageList = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            imageList.add("ReportImageAdapter.Tag.Empty.Image");
        }
        return imageList;
    }

    private void initTitleBar() {
        setTitleText("Block & Report");
        tvTitle.setTextSize(20f);
        setLeftIcon(R.mipmap.ic_back_left_black, this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Init widgets.
     */
    @Override
    public void initView() {
        initTitleBar();
        initPlaceholder();
        initDetailInput();
        initImageList();
        initRxPermissions();
        initReportTypePicker();
    }


    private void onTopContainerClick(View v) {
        // The soft keyboard from the detail field is hidden so it does not cover the wheel.
        reportTypePicker.show();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Init placeholder. e.g. imageLoader's placeholder.
     */
    private void initPlaceholder() {

    }

    /**
     * Bind widget's actions. e.g.{@link OnClick} set widget's click action.
     */
    @Override
    public void initListener() {
        llTopContainer.setOnClickListener(this::onTopContainerClick);
    }

    /**
     * Init widgets with data.
     */
    @Override
    public void initData() {

    }

    /**
     * Get activity's layout id.
     *
     * @return layout id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * Initialize current instance method, usually with {@link Bundle} argument.
     *
     * @param savedInstanceState The {@link Bundle} savedInstanceState.
     */
    @Override
    public void initInstance(Bundle savedInstanceState) {
        // Ids come from the launching intent on first creation and from the saved bundle after the
        // activity is recreated.
        presenter = new UserInfoPresenter(this);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            impeachAccountId = intent.getStringExtra(ACCOUNT_ID_EXTRA);
            topicId = intent.getStringExtra(TOPIC_ID_EXTRA);
        } else {
            impeachAccountId = savedInstanceState.getString(ACCOUNT_ID_EXTRA);
            topicId = savedInstanceState.getString(TOPIC_ID_EXTRA);
        }
        // With no target account, or when the target is the logged-in account, the screen closes
        // at once.
        if (TextUtils.isEmpty(impeachAccountId) || TextUtils.equals(impeachAccountId, MyApplication.getLoginAccountId())) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(topicId)) {
            // User info is requested only for plain account reports, which have no topic; the
            // result goes to onUserInfoLoaded.
            presenter.loadUserInfo(impeachAccountId);
        }
    }

    private void showReportTypeDialog() {
        // -1 marks "not chosen in this dialog"; doReport turns -1 into 6.
        reportType = -1;
        List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.FeedBackType));
        new OptionListDialog(this, dataList, 1) {
            @Override
            public void onItemSelected(int position, View view) {
                super.onItemSelected(position, view);
                // Dialog positions are zero-based, so the first entry becomes type 1.
                ReportActivity.this.reportType = position + 1;
            }
        }.show(getResources().getDimensionPixelSize(R.dimen.sp_12));
    }

    private void initDetailInput() {
        etDetail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDetailLength)});
        // Shows the counter before any typing has happened.
        this.updateInputCount(etDetail.getText());
    }

    @OnTextChanged(value = R.id.et_act_report_detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDetailChanged(Editable editable) {
        this.updateInputCount(editable);
    }

    private void updateInputCount(Editable editable) {
        // Empty input shows only the limit, for example "300". Otherwise the trimmed length is
        // shown, so "  hi " gives "2/300".
        if (TextUtils.isEmpty(editable)) {
            tvInputNumber.setText("" + maxDetailLength);
            return;
        }
        int length = editable.toString().trim().length();
        tvInputNumber.setText(length + "/" + maxDetailLength);
    }

    @OnClick(R.id.tv_act_report_btn)
    public void doReport(View v) {
        if (reportType == -1) {
            reportType = 6;
        }
        // A reason must be chosen. While tvContent still shows the select_report_type prompt text,
        // submission stops with a toast.
        if (tvContent.getText().toString().equals(getString(R.string.select_report_type))) {
            ToastUtils.showShort(getString(R.string.select_report_type));
            return;
        }
        String detailText = etDetail.getText().toString();
        ArrayList<String> localList = new ArrayList<>();
        // Placeholder entries are skipped, so only real image paths are uploaded.
        for (int index = 0; index < imageAdapter.getData().size(); index++) {
            String path = imageAdapter.getData().get(index);
            if (TextUtils.equals(path, "ReportImageAdapter.Tag.Empty.Image")) {
                continue;
            }
            localList.add(path);
        }
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("impeachAccountId", impeachAccountId);
        // The content field is sent only when the detail text is non-empty, and topicId only for
        // topic reports.
        if (!TextUtils.isEmpty(detailText)) {
            extraParams.put("content", detailText);
        }
        extraParams.put("type", String.valueOf(reportType));
        boolean isTopicExist = !TextUtils.isEmpty(topicId);
        if (isTopicExist) {
            extraParams.put("topicId", topicId);
        }

        // The loading dialog is shown before either branch, so every path below must lead to a
        // dismiss.
        LoadingDialog.show(ReportActivity.this);

        // With no images the report goes out at once: topic reports through loadSecretToken,
        // account reports through loadSecretKey followed by reportLoatheAccount.
        if (localList.isEmpty()) {
            if (isTopicExist) {
                presenter.loadSecretToken(extraParams);
            } else {
                presenter.loadSecretKey(extraParams);

                reportLoatheAccount();
            }
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The upload form carries a fixed "type" part of "4" and one "imageFile" part per image,
        // named after its file.
        builder.addFormDataPart("type", "4");

        for (String path : localList) {
            File file = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("imageFile", file.getName(), body);
        }
        List<MultipartBody.Part> partList = builder.build().parts();
        // The map is parked on the presenter because the upload finishes asynchronously and
        // onImagesUploaded reads it back from there.
        presenter.setExtraParams(extraParams);
        presenter.uploadImages(partList);
    }

    @Override
    public void onReportResult(String result) {
        // A result that does not parse counts as false, which leaves the screen open.
        if (BoolParser.parse(result, false)) {
            // 9991 is the same number startForResult uses as its request code. The intent carries
            // topicId back so the caller can tell which topic was reported.
            setResult(9991, getIntent().putExtra("topicId", topicId));
            ToastUtils2.show(getString(R.string.report_success));
            this.finish();
        }
    }

    @Override
    public void onImagesUploaded(List<String> serverUrlList, List<MultipartBody.Part> partList) {
        // This check also guarantees at least one character below, so deleteCharAt never receives
        // -1.
        if (serverUrlList == null || serverUrlList.isEmpty()) {
            ToastUtils.showShort(getString(R.string.server_error));
            return;
        }
        // Every URL is followed by a comma and the last comma is then removed, so ["a", "b"]
        // becomes "a,b".
        StringBuilder imgURL = new StringBuilder();
        for (int i = 0; i < serverUrlList.size(); i++) {
            imgURL.append(serverUrlList.get(i)).append(",");
        }
        imgURL.deleteCharAt(imgURL.length() - 1);
        HashMap<String, String> extracParams = presenter.getExtraParams();
        // If the presenter holds no parameter map, nothing is sent.
        if (extracParams != null) {
            extracParams.put("imageUrl", imgURL.toString());
            if (!TextUtils.isEmpty(topicId)) {
                presenter.loadSecretToken(extracParams);
            } else {
                presenter.loadSecretKey(extracParams);

                reportLoatheAccount();
            }
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean d) {

    }

    @Override
    public void onImagesUploadFailed(Throwable e, List<MultipartBody.Part> partList) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps both ids so that initInstance can restore them when the activity is recreated.
        outState.putString(ACCOUNT_ID_EXTRA, impeachAccountId);
        outState.putString(TOPIC_ID_EXTRA, topicId);
    }

    private void initRxPermissions() {
        rxPermissions = new RxPermissions(this);
    }

    private boolean addImage(String path) {
        int count = imageAdapter.getData().size();
        // The last index, where the placeholder sits while the grid is not full.
        int replacePosition = count - 1;
        // Trace with maxImages 3: [E] plus a gives [a, E]; plus b gives [a, b, E]. With c the
        // count is 3 and the last entry is the placeholder, so it is replaced, giving [a, b, c],
        // and the method returns false to say no slot is left.
        if (count >= maxImages && TextUtils.equals(imageAdapter.getItem(replacePosition), "ReportImageAdapter.Tag.Empty.Image")) {
            imageAdapter.getData().set(replacePosition, path);
            imageAdapter.notifyItemChanged(replacePosition);
            return false;
        }
        // Otherwise the path is inserted in front of the placeholder, which stays last.
        imageAdapter.getData().add(replacePosition, path);
        imageAdapter.notifyItemInserted(replacePosition);
        return true;
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        String item = imageAdapter.getItem(position);
        // Only the placeholder tile opens the picker; tapping an image already added does nothing
        // here.
        if (TextUtils.equals(item, "ReportImageAdapter.Tag.Empty.Image")) {
            requestStoragePermission();
        }
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        String target;
        // On Android 13 (API 33) and above, image access uses READ_MEDIA_IMAGES; older versions
        // ask for WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            target = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            target = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // When the permission is already held, the picker opens without a system prompt.
        if (PermissionUtils.isGranted(this, target)) {
            openImagePicker();
            return;
        }
        // The result arrives in onPermissionResult. The subscription is not kept, which is what
        // the CheckResult suppression on this method covers.
        rxPermissions.request(target).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean result) throws Exception {
        boolean isGranted = result;
        if (isGranted) {
            openImagePicker();
        } else {
            String content = getString(R.string.sd_permission);

            // On denial, a popup explains that the gallery needs storage access.
            showPermissionPopup(getString(R.string.permission_show_desc, getString(R.string.gallery), content));
        }
    }

    private void showPermissionPopup(CharSequence content) {
        PermissionSetPopup popup = new PermissionSetPopup(this);
        popup.setContent(content);
        popup.showPopupWindow();
    }

    public static void start(Context context, String accountId) {
        // An empty account id launches nothing.
        if (TextUtils.isEmpty(accountId)) {
            return;
        }
        Intent impeach = new Intent(context, ReportActivity.class);
        impeach.putExtra(ACCOUNT_ID_EXTRA, accountId);
        context.startActivity(impeach);
    }

    public static void startForResult(Context context, String accountId, String topicId) {
        // Both ids are required. The context is cast to Activity, so it must be one or the cast
        // throws.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent impeach = new Intent(context, ReportActivity.class);
        impeach.putExtra(ACCOUNT_ID_EXTRA, accountId);
        impeach.putExtra(TOPIC_ID_EXTRA, topicId);
        ((Activity) context).startActivityForResult(impeach, 9991);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAGG", "resultCode=" + resultCode);
        // 188: 相册选择的回调码
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            // 188 is the code passed to forResult in openImagePicker.
            List<LocalMedia> resultImages = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : resultImages) {
                // Under scoped storage the copied path is used, and the loop stops as soon as
                // addImage reports that the grid is full.
                if (DeviceUtils.useScopedStoragePath()) {
                    if (!addImage(localMedia.getAndroidQToPath())) {
                        return;
                    }
                } else {
                    addImage(localMedia.getPath());
                }
            }
        }
    }

    private void openCamera() {
        // The camera app writes the photo to this URI; the grant flags let it read and write
        // there.
        photoUri = createImageUri(false);
        if (photoUri == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 101);
    }

    private void openImagePicker() {
        // Counts the placeholder as used, so the +1 below adds it back. From [E], selectSize is 2
        // and up to 3 images may be chosen; from [a, E] up to 2.
        int selectSize = maxImages - imageAdapter.getData().size();

        // 打开相册选择图片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(ImageStyle.defaultStyle())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(true)
                .isCamera(true)
                .isWeChatStyle(true)
                .maxSelectNum(selectSize + 1)//最多选择n张
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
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

    public void reportLoatheAccount() {
        HashMap<String, String> map = new HashMap<>();
        // The login ids are read from preferences and sent only when non-empty; the target account
        // is always sent.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }

        map.put("loatheAccountId", impeachAccountId);

        RequestBody requestBody = ApiClient.toRequestBody(map);

        // The request runs on the io scheduler and the observer runs on the main thread, so it can
        // touch the UI.
        ApiClient.getService().loatheAccount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(ResultResponse<String> stringResultResponse) {
                        // Closes the loading dialog shown in doReport, on success and on a server
                        // error alike.
                        LoadingDialog.dismiss();

                        // Code 100 means success; each listener registered with Analytics is then
                        // told about the blocked account.
                        if (stringResultResponse.code == 100) {
                            for (LoatheListener listener : Analytics.getLoatheListeners()) {
                                listener.onLoathe(impeachAccountId);
                            }
                        } else {
                            ExceptionUtils.serviceException(stringResultResponse.code, stringResultResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures also close the dialog before the exception
                        // handler runs.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
