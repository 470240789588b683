/*
 * Loads the user's editable profile through UserInfoPresenter on every resume and fills a form:
 * six photo slots in a three-column grid, text fields, picker-backed fields, a personal label flow
 * and a completeness bar. editDetail keeps the server snapshot, editedDetail collects values
 * chosen in pickers and dialogs, and the is*Changed methods compare the two, together with the
 * live text fields, so that submitEdit sends only changed fields. Photo changes go through the
 * picture selector and come back in onActivityResult. uploadPhotosThenSubmit then uploads any
 * local files, onUploadSuccess swaps those paths for the returned remote URLs, and submitEdit
 * runs. The local progress counter is raised and lowered as fields are filled, and it drives which
 * completion icons the seek bar listener shows.
 */
package com.galbelix.catcheye.ui.mine.activity;

import util.PrefsManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BirthdayPickerDialog;
import app.dialog.PopupDialogs;
import app.presenter5.UserInfoPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.galbelix.catcheye.library.type.RegionBean;
import com.galbelix.catcheye.library.utils.RegionUtils;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.model.ImageAudioType;
import com.galbelix.catcheye.model.RegisterConfigBean;
import com.galbelix.catcheye.model.UserInfoBean;
import com.galbelix.catcheye.ui.mine.adapter.ImageEditAdapter;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.CustomItemTouchHelperCallBack;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.IndicatorSeekBar;
import com.galbelix.catcheye.widget.popup.LeftAndRightPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.galbelix.catcheye.widget.popup.WheelPickerPopup;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dates.DateHelper;
import imageengine.ImageStyle;
import views.TextViewUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import tags.TagFlowAdapter;
import tags.TagsAdapter;


import contract.UserInfoContract;

import com.luck.picture.lib.config.PictureMimeType;

import common.JsonHelper;
import loading.LoadingDialog;
import util.PermissionUtils;

public class EditInfoActivity extends BaseCustomActivity implements WheelPickerPopup.OnSelectionConfirmListener, UserInfoContract.View, LeftAndRightPop.LeftAndRightListener {

    public static final String TAG = "EditInfoActivity";

    private static final String AUDIT_IMAGE_URLS_KEY = "audit_unquicnil_image_urls";

    @BindView(R.id.ll_aboutView)
    public LinearLayout ll_aboutView;
    @BindView(R.id.iv_edit_complete100)
    public ImageView iv_edit_complete100;
    @BindView(R.id.iv_edit_uncomplete100)
    public ImageView iv_edit_uncomplete100;
    @BindView(R.id.iv_edit_complete40)
    public ImageView iv_edit_complete40;
    @BindView(R.id.iv_edit_uncomplete40)
    public ImageView iv_edit_uncomplete40;
    @BindView(R.id.iv_edit_complete100_two)
    public ImageView iv_edit_complete100Two;
    @BindView(R.id.iv_edit_uncomplete100_two)
    public ImageView iv_edit_uncomplete100Two;
    @BindView(R.id.iv_edit_complete40_two)
    public ImageView iv_edit_complete40Two;
    @BindView(R.id.iv_edit_uncomplete40_two)
    public ImageView iv_edit_uncomplete40Two;
    @BindView(R.id.rl_goddess)
    public RelativeLayout rl_goddess;
    @BindView(R.id.tv_user_content_state)
    public TextView tvUserContentState;
    @BindView(R.id.tv_goddess_content)
    public TextView tvGoddessContent;
    @BindView(R.id.rl_user_state)
    public RelativeLayout rlState;
    @BindView(R.id.rl_complete)
    public RelativeLayout rlComplete;
    @BindView(R.id.rl_complete80)
    public RelativeLayout rlComplete80;
    @BindView(R.id.indicator_seek_bar)
    public IndicatorSeekBar indicatorSeekBar;
    @BindView(R.id.ctl_empty_layout_root)
    public View emptyView;
    @BindView(R.id.iv_empty_image)
    public ImageView emptyImage;
    @BindView(R.id.tv_empty_dir)
    public TextView emptyDir;
    @BindView(R.id.nsl_act_edit_info)
    public NestedScrollView scrollView;
    @BindView(R.id.tv_headerview_right_txt)
    public TextView tvHeaderRightTxt;

    @BindView(R.id.et_act_edit_info_nick)
    public EditText etNick;
    @BindView(R.id.ll_act_edit_info_birthday_container)
    public LinearLayout llBirthdayContainer;
    @BindView(R.id.tv_act_edit_info_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_act_edit_info_height_container)
    public LinearLayout llHeightContainer;
    @BindView(R.id.tv_act_edit_info_height)
    public TextView tvHeight;
    @BindView(R.id.ll_act_edit_info_weight_container)
    public LinearLayout llWeightContainer;
    @BindView(R.id.tv_act_edit_info_weight)
    public TextView tvWeight;
    @BindView(R.id.sb_edit_info_switch)
    public SwitchButton sbEditInfoSwitch;

    @BindView(R.id.ll_act_edit_info_income_container)
    public LinearLayout llIncomeContainer;
    @BindView(R.id.tv_act_edit_info_income)
    public TextView tvIncome;
    @BindView(R.id.ll_act_edit_info_education_container)
    public LinearLayout llEducationContainer;
    @BindView(R.id.tv_act_edit_info_education)
    public TextView tvEducation;
    @BindView(R.id.ll_act_edit_info_sign_container)
    public LinearLayout llSignContainer;
    @BindView(R.id.ll_act_edit_info_sign_container_two)
    public LinearLayout llSignContainerTwo;

    @BindView(R.id.tv_act_edit_info_sign)
    public TextView tv_act_edit_info_sign;
    @BindView(R.id.et_act_edit_info_friend_said)
    public EditText etFriendSaid;
    @BindView(R.id.tv_act_edit_info_friend_said_input_count)
    public TextView tvFriendSaidInputCount;


    @BindView(R.id.rlv_act_edit_info_photo)
    public RecyclerView rlvPhotoContainer;

    @BindView(R.id.ll_act_edit_info_job_container)
    public LinearLayout llJobContainer;
    @BindView(R.id.et_act_edit_info_job)
    public TextView etJob;
    @BindView(R.id.ll_act_edit_info_home_container)
    public LinearLayout llHomeContainer;
    @BindView(R.id.tv_act_edit_info_home)
    public TextView tvHome;
    @BindView(R.id.tv_wx_number)
    public TextView tvWxNumber;
    @BindView(R.id.rl_data_compile)
    public RelativeLayout rl_data_compile;
    @BindView(R.id.flow_mine_mylable_seleted)
    public CustomTagFlowLayout flowMineMylableSeleted;
    private TagFlowAdapter labelAdapter;

    private ImageEditAdapter photoAdapter;
    /**
     * Cap for the nickname field's length filter, which initFilters installs.
     */
    private int nickMaxLength = 12;
    /**
     * "TRUE" or "FALSE" taken from the smart-photo switch. It is written only as a side effect of
     * isSmartPhotoChanged, so submitEdit reads it right after calling that check.
     */
    private String smartPhotoFlag;

    private int jobMaxLength = 20;
    /**
     * Cap for the signature field's filter, and also the denominator of its "count/max" label.
     */
    private int friendSaidMaxLength = 120;

    private int descMaxLength = 50;

    /**
     * Number of grid slots initPhotoGrid creates. The first empty slot is also derived from it.
     */
    private int maxPhotos = 6;

    /**
     * Server snapshot set by showDetail. It stays null until the first load succeeds and is the
     * baseline for every change check.
     */
    private EditDetailBean editDetail;

    /**
     * Starts with all fields unset. Only picker and dialog selections fill it, so a null, empty or
     * zero field means "not chosen this session".
     */
    private EditDetailBean editedDetail;

    /**
     * Last text passed to setFieldText. While it is null or empty, the next setFieldText call adds
     * 10 to progress.
     */
    private String lastText;

    /**
     * URL of the last tapped grid cell. onActivityResult compares it with the add-placeholder
     * marker to decide whether the pick filled an empty slot.
     */
    private String clickedPhotoUrl;
    private List<EditDetailBean.AvatarDto> avatars;

    private UserInfoPresenter presenter;

    private WheelPickerPopup wheelPickerPopup;

    private RxPermissions rxPermissions;


    private SparseArray<Uri> uriCache;

    private Uri cameraUri;

    private Uri imageUri;

    /**
     * Local copy of the completeness value. populateDetail seeds it from the server's integrity,
     * and later edits move it by 5 or 10 before pushing it to the bar.
     */
    private int progress;

    /**
     * Grid slot that the next picked photo will overwrite. onPhotoItemClicked sets it and
     * onActivityResult advances it once per returned file.
     */
    private int pendingPhotoIndex = 0;

    /**
     * True after a successful upload has replaced local paths with remote ones, so Done submits
     * without uploading again. Adding a photo, an upload error or initHeader sets it back to
     * false.
     */
    private boolean uploadPending;

    /**
     * Once labels come back from the label screen, populateDetail stops resetting progress from
     * the server value, which keeps the local adjustments across the reload in onResume.
     */
    private boolean labelsEdited = false;

    /**
     * Set by Done and by onSubmitRequested. onGalleryAuditResult closes the page only when it is
     * set.
     */
    private boolean exitRequested = false;
    private LeftAndRightPop leftRightPop;
    private SharedViewModel sharedViewModel;
    private List<String> personalLabels;
    private String sex;
    private String wxNumber;
    /**
     * Records that the job field has already earned its 5 progress points, so picking a job again
     * does not add them twice.
     */
    private boolean jobAdded = false;
    /**
     * Epoch millis as text, handed to the birthday dialog as its starting date. It stays empty
     * until copied from the server snapshot or set by a selection.
     */
    private String birthdayMillis = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initView() {
        // The shared view model comes from the application object. Done and submit use it to raise
        // the scroll-to-top flag.
        if (com.blankj.utilcode.util.Utils.getApp() != null) {
            sharedViewModel = ((MyApplication) com.blankj.utilcode.util.Utils.getApp()).getAppViewModel(SharedViewModel.class);
        }
        initHeader();
        initFilters();
        initPicker();

        // Must run before setupListeners, which hands photoAdapter to the touch helper.
        initPhotoGrid();

        setupListeners();

        // The about section stays hidden while the app is in online-audit mode.
        if (!MyApplication.isVipOnlineAudit()) {
            ll_aboutView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 188 is the picture selector. Each file takes its compressed path first, then its
        // cropped path, then its real path, and fills consecutive slots from pendingPhotoIndex.
        // Example: with 2 photos and 4 placeholders the index is 6 - 4 = 2, so two picks fill
        // slots 2 and 3.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String path;
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        path = media.getRealPath();
                    }
                }
                replacePhoto(path);
                pendingPhotoIndex++;
            }
            // A batch that filled an add slot raises progress by 5 once, however many files it
            // held.
            if (TextUtils.equals(clickedPhotoUrl, "ImageEditAdapter_onlyAdd")) {
                progress += 5;
                indicatorSeekBar.setProgress(progress);
                if (progress >= 70) {
                    rl_goddess.setVisibility(View.GONE);
                }
            }
            // New photos are uploaded and the profile submitted right away, without waiting for
            // Done.
            uploadPhotosThenSubmit();
        }
        // Request 201 is the label screen. Marking labels as edited stops the onResume reload from
        // overwriting progress, and a job that had been counted gives back its 5 points.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            labelsEdited = true;
            if (jobAdded) {
                progress -= 5;
                indicatorSeekBar.setProgress(progress);
                if (progress < 70 && "FEMALE".equals(sex)) {
                    rl_goddess.setVisibility(View.GONE);
                }
                jobAdded = false;
            }

        }

        // Request 202 is the job screen. The 5 points are added only while the field still shows
        // the "to be perfected" placeholder and the job has not been counted yet; then the
        // returned "job" extra replaces the text.
        if (requestCode == 202 && resultCode == JobDataActivity.RESULT_JOB) {
            String extra = "" + etJob.getText();
            if (getString(R.string.to_be_perfected).equals(extra)) {
                if (!jobAdded) {
                    progress += 5;
                    indicatorSeekBar.setProgress(progress);
                    if (progress >= 70) {
                        rl_goddess.setVisibility(View.GONE);
                    }
                }
                jobAdded = true;
            }
            extra = data.getStringExtra("job");
            etJob.setText(extra);
            etJob.setTextColor(getResources().getColor(R.color.black20));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its work and its reference to this view.
        presenter.release();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new UserInfoPresenter(this);
        handleIntent(savedInstanceState);
    }

    @Override
    public void onViewsReady() {
    }

    private void handleIntent(Bundle savedInstanceState) {
        editedDetail = new EditDetailBean();
        // When the "frind" extra is "true", the signature field takes focus and the soft keyboard
        // is forced open.
        String frind = getIntent().getStringExtra("frind");
        if ("true".equals(frind)) {
            etFriendSaid.setFocusable(true);
            etFriendSaid.setFocusableInTouchMode(true);
            etFriendSaid.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Clears the empty-state message left over from the layout.
        emptyDir.setText("");
    }

    private void initHeader() {
        uploadPending = false;
        setHeaderTitle(R.string.edit_info);
        // The header's right text acts as the Done button and runs doDone.
        setHeaderRightText("Done", view -> doDone(view));
    }

    private void initPicker() {
        uriCache = new SparseArray<>();
        wheelPickerPopup = new WheelPickerPopup(this);
        wheelPickerPopup.setListener(this);
    }

    private void setupListeners() {
        rxPermissions = new RxPermissions(this);
        rlvPhotoContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Moving the item inside the adapter's own list keeps the dragged order. submitEdit builds
        // the photo string from that list, so the new order is sent.
        CustomItemTouchHelperCallBack customItemTouchHelperCallBack = new CustomItemTouchHelperCallBack(photoAdapter) {
            @Override
            public void onMove(int srcPosition, int targetPosition) {
                List<ImageAudioType> data = photoAdapter.getData();
                ImageAudioType moved = data.get(srcPosition);
                data.remove(srcPosition);
                data.add(targetPosition, moved);
                photoAdapter.notifyItemMoved(srcPosition, targetPosition);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(customItemTouchHelperCallBack);
        itemTouchHelper.attachToRecyclerView(rlvPhotoContainer);
        indicatorSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar view, int progress, float progressFloat) {
                if (progress >= 70) {
                    if (progress >= 70 && progress <= 80) {
                        iv_edit_complete40.setVisibility(View.VISIBLE);
                        iv_edit_uncomplete40.setVisibility(View.GONE);
                        iv_edit_complete100.setVisibility(View.GONE);
                        iv_edit_uncomplete100.setVisibility(View.VISIBLE);
                        rlComplete.setVisibility(View.VISIBLE);
                        rlComplete80.setVisibility(View.GONE);
                        iv_edit_complete40Two.setVisibility(View.GONE);
                        iv_edit_uncomplete40Two.setVisibility(View.GONE);
                        iv_edit_complete100Two.setVisibility(View.GONE);
                        iv_edit_uncomplete100Two.setVisibility(View.GONE);
                        // Returning here keeps the shared tail below from switching the second-row
                        // 100 icons back on.
                        return;
                    } else if (progress > 80 && progress < 100) {
                        iv_edit_complete40.setVisibility(View.GONE);
                        iv_edit_uncomplete40.setVisibility(View.GONE);
                        iv_edit_complete100.setVisibility(View.GONE);
                        iv_edit_uncomplete100.setVisibility(View.GONE);
                        rlComplete.setVisibility(View.GONE);
                        rlComplete80.setVisibility(View.VISIBLE);
                        iv_edit_complete40Two.setVisibility(View.VISIBLE);
                        iv_edit_uncomplete40Two.setVisibility(View.GONE);
                    } else {
                        if (progress != 100) {
                            // Values above 100 leave every icon as it already was.
                            return;
                        }
                        iv_edit_complete40.setVisibility(View.GONE);
                        iv_edit_uncomplete40.setVisibility(View.GONE);
                        iv_edit_complete100.setVisibility(View.GONE);
                        iv_edit_uncomplete100.setVisibility(View.GONE);
                        rlComplete.setVisibility(View.GONE);
                        rlComplete80.setVisibility(View.VISIBLE);
                        iv_edit_complete40Two.setVisibility(View.VISIBLE);
                        iv_edit_uncomplete40Two.setVisibility(View.GONE);
                        iv_edit_complete100Two.setVisibility(View.VISIBLE);
                        iv_edit_uncomplete100Two.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    iv_edit_complete40.setVisibility(View.GONE);
                    iv_edit_uncomplete40.setVisibility(View.GONE);
                    iv_edit_complete100.setVisibility(View.GONE);
                    iv_edit_uncomplete100.setVisibility(View.GONE);
                    rlComplete.setVisibility(View.GONE);
                    rlComplete80.setVisibility(View.VISIBLE);
                    iv_edit_complete40Two.setVisibility(View.GONE);
                    iv_edit_uncomplete40Two.setVisibility(View.VISIBLE);
                }
                // Reached only from the below-70 and 81-to-99 branches; both mark the 100 goal as
                // not reached.
                iv_edit_complete100Two.setVisibility(View.GONE);
                iv_edit_uncomplete100Two.setVisibility(View.VISIBLE);
            }
        });
        // The progress bar only displays completeness; swallow user touches
        indicatorSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }


    private void initPhotoGrid() {
        // The grid starts as maxPhotos add placeholders. populateDetail later writes server URLs
        // into these same items by index.
        List<ImageAudioType> list = new ArrayList<>();
        for (int i = 0; i < maxPhotos; i++) {
            list.add(ImageEditAdapter.createPlaceholder());
        }
        photoAdapter = new ImageEditAdapter(this, list);
        photoAdapter.setOnDeleteListener(new ImageEditAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Deleting a photo takes away 5 points and submits at once, so the server learns
                // of the removal without Done.
                progress -= 5;
                indicatorSeekBar.setProgress(progress);
                if (progress < 70) {
                    if ("FEMALE".equals(sex)) {
                        rl_goddess.setVisibility(View.GONE);
                    }
                }
                submitEdit();
            }
        });
        // Three columns lay the six slots out as two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rlvPhotoContainer.setLayoutManager(gridLayoutManager);
        rlvPhotoContainer.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onPhotoItemClicked(adapter, view, position));
    }

    private void initFilters() {
        etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nickMaxLength)});
        etFriendSaid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(friendSaidMaxLength)});
        etJob.setFilters(new InputFilter[]{new InputFilter.LengthFilter(jobMaxLength)});
        // The counter label starts at zero before any signature text is loaded.
        tvFriendSaidInputCount.setText(getString(R.string.fifty_words, 0));
        TextViewUtils.setMaxLength(etNick, 20);
    }


    /**
     * Overwrites only the slot at pendingPhotoIndex and returns true. It returns false for an
     * empty path or an index past the list, for example index 6 with six slots, so surplus picks
     * are dropped.
     */
    private boolean replacePhoto(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A new local photo means the last upload no longer covers the grid, so Done must upload
        // again.
        uploadPending = false;
        List<ImageAudioType> oldPhotos = photoAdapter.getData();
        for (int i = 0; i < oldPhotos.size(); i++) {
            ImageAudioType audioType = oldPhotos.get(i);
            if (pendingPhotoIndex == i) {
                oldPhotos.set(i, new ImageAudioType(url));
                photoAdapter.notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    private void onPhotoItemClicked(BaseQuickAdapter adapter, View view, int position) {
        ImageAudioType photo = photoAdapter.getItem(position);
        clickedPhotoUrl = photo == null ? null : photo.getUrl();

        // Counts add placeholders. The first empty slot is taken as maxPhotos minus that count,
        // which points at the first placeholder when all photos sit before the placeholders.
        int addImageCount = 0;
        for (ImageAudioType item : photoAdapter.getData()) {
            if (item.getUrl().equals("ImageEditAdapter_onlyAdd")) {
                addImageCount++;
            }
        }
        if (TextUtils.equals(clickedPhotoUrl, "ImageEditAdapter_onlyAdd")) {
            pendingPhotoIndex = maxPhotos - addImageCount;
            requestPhotoPermission();
        } else {

            // The preview gets only real photos. The tapped grid position is passed as the start
            // index, which lines up while photos come before placeholders.
            ArrayList<String> previewUrls = new ArrayList<>();

            for (int index = 0; index < photoAdapter.getData().size(); index++) {
                String url = photoAdapter.getData().get(index).getUrl();
                if (!TextUtils.equals(url, "ImageEditAdapter_onlyAdd")) {
                    previewUrls.add(url);
                }
            }
            if (previewUrls.size() > 0) {
                BGAPhotoPreviewActivity.Builder photoPreviewBuilder = new BGAPhotoPreviewActivity.Builder(this);

                photoPreviewBuilder
                        .putPreviewPhotos(previewUrls)
                        .putFrom("my")
                        .putCurrentPosition(position);
                // The save folder is offered only when the media or storage permission below is
                // already granted.
                if (PermissionUtils.isGranted(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    photoPreviewBuilder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
                }
                startActivity(photoPreviewBuilder.build());
            }
        }
    }


    @SuppressLint("CheckResult")
    private void requestPhotoPermission() {
        String permission;
        // Android 13 and later use READ_MEDIA_IMAGES; older versions use WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (PermissionUtils.isGranted(this, permission)) {
            openPictureSelector();
        } else {
            // Without the permission, RxPermissions asks for it, and the answer goes to
            // onPhotoPermissionResult.
            rxPermissions.request(permission).subscribe((Boolean result) -> onPhotoPermissionResult(result));
        }
    }

    /**
     * On denial, a popup opens with text built from the gallery and storage permission strings
     * instead of the selector.
     */
    private void onPhotoPermissionResult(Boolean result) throws Exception {
        if (result) {
            openPictureSelector();
        } else {
            String dir = getString(R.string.gallery);
            String byCamera = getString(R.string.sd_permission);
            showPermissionSetPopup(getString(R.string.permission_show_desc, dir, byCamera));
        }
    }

    private void showPermissionSetPopup(String content) {
        PermissionSetPopup popup = new PermissionSetPopup(this);
        popup.setContent(content);
        popup.showPopupWindow();
    }

    /**
     * Lets the user pick up to 6 minus the filled slots, for example 2 when four photos exist,
     * with at least 1. Files above the minimum compress size are compressed at quality 90, and the
     * result returns under request 188.
     */
    private void openPictureSelector() {
        int selectedCount = 0;
        for (ImageAudioType item : photoAdapter.getData()) {
            if (!TextUtils.equals(item.getUrl(), "ImageEditAdapter_onlyAdd")) {
                selectedCount++;
            }
        }
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).loadImageEngine(ImageStyle.getInstance()).theme(R.style.picture_QQ_style).isUseCustomCamera(true).isCamera(true)
                .isWeChatStyle(true).maxSelectNum(6 - selectedCount).minSelectNum(1).imageSpanCount(4).selectionMode(2).isSyncCover(true).previewImage(true).isCamera(true).enableCrop(false).compressQuality(90).compress(true).minimumCompressSize(700).rotateEnabled(false)
                .withAspectRatio(3, 5).showCropFrame(false).forResult(188);
    }

    private void openCamera() {
        cameraUri = createCaptureUri(false);
        if (cameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            this.startActivityForResult(intent, 101);
        }
    }

    private boolean canSubmit(boolean show) {

        return true;
    }

    @OnTextChanged(value = R.id.et_act_edit_info_nick, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNickChanged(Editable editable) {
        adjustTextSize(etNick);
    }

    @OnTextChanged(value = R.id.et_act_edit_info_friend_said, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFriendSaidChanged(Editable editable) {
        // The counter uses the trimmed length. For example, "  hi " shows "2/120", and blank text
        // falls back to the zero-count string.
        String text = editable.toString().trim();
        if (TextUtils.isEmpty(text)) {
            tvFriendSaidInputCount.setText(getString(R.string.fifty_words, 0));
        } else {
            int count = text.length();
            tvFriendSaidInputCount.setText(count + "/" + friendSaidMaxLength);
        }
        adjustTextSize(etFriendSaid);
    }

    /**
     * An empty field uses the 12sp dimension so its hint looks small; any text switches it to
     * 16sp.
     */
    private void adjustTextSize(EditText scrollView) {
        Editable descText = scrollView.getText();
        int hintSize = getResources().getDimensionPixelSize(R.dimen.sp_12);
        int textSize = getResources().getDimensionPixelSize(R.dimen.sp_16);
        scrollView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextUtils.isEmpty(descText) ? hintSize : textSize);
    }

    private void setTextFromRes(TextView dst, @StringRes int resId) {
        setTextOrHint(dst, getString(resId), true);
    }

    /**
     * When isHint is true, an EditText gets txt as its hint and a plain TextView gets it as text
     * in black7f. When false, txt becomes the text, and a TextView gets black26. The size is 12sp
     * for a hint and 16sp for text.
     */
    private void setTextOrHint(TextView dst, String txt, boolean isHint) {
        Log.e(TAG, txt);
        int color = ContextCompat.getColor(this, R.color.black7f);
        int hintColor = ContextCompat.getColor(this, R.color.black26);
        int minSize = getResources()
                .getDimensionPixelSize(R.dimen.sp_12);
        int textSize = getResources()
                .getDimensionPixelSize(R.dimen.sp_16);
        if (dst instanceof EditText) {
            if (isHint) {
                ((EditText) dst).setHint(txt);
            } else {
                ((EditText) dst).setText(txt);
            }
        } else {
            dst.setText(txt);
            dst.setTextColor(isHint ? color : hintColor);
        }
        dst.setTextSize(TypedValue.COMPLEX_UNIT_PX, isHint ? minSize : textSize);
    }

    @Override
    public void onResume() {
        // Reloads before the base resume, so every return to this screen, including from the
        // photo, label and job screens, refills the form from the server.
        refreshState();
        super.onResume();
    }

    /**
     * Hides the form and clears the Done label until showDetail brings both back, so Done cannot
     * be tapped on a stale form. The loading dialog cannot be cancelled.
     */
    private void refreshState() {
        scrollView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
        LoadingDialog.showWithCancelable(this, false);
        tvHeaderRightTxt.setText("");
        presenter.loadEditDetail();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Tapping the error layout retries the same load that onResume starts.
     */
    @OnClick(R.id.ctl_empty_layout_root)
    public void reloadUserInfo(View view) {
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        LoadingDialog.showWithCancelable(this, false);
        presenter.loadEditDetail();
    }

    private void loadRegionData() {
        // The country comes from the first system locale on Android N and later. GB is renamed UK
        // to match the country codes in the stored registration config.
        String country = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault())
                .getCountry();
        if ("GB".equals(country)) {
            country = "UK";
        }
        String configJson = PrefsManager.getInstance().getString("key_regist_config");
        RegisterConfigBean configBean = JsonHelper.getInstance().fromJson(configJson, RegisterConfigBean.class);
        // Without a stored config no regions load, and doSetHome then never opens the home picker.
        if (configBean == null) {
            return;
        }
        // restoreHomeRegion runs only once regions have loaded, because it looks up the saved
        // province in them.
        RegionUtils.RegionCallback callback = regions -> {
            wheelPickerPopup.setRegions(regions);
            restoreHomeRegion();
        };
        List<RegisterConfigBean.CountryCodesBean> countryCodes = configBean.getCountryCodes();
        if (countryCodes != null && countryCodes.size() > 0) {
            List<String> nameBriefs = new ArrayList<>();
            for (RegisterConfigBean.CountryCodesBean codesBean : countryCodes) {
                nameBriefs.add(codesBean.getNameBrief());
            }
            if (nameBriefs.contains(country)) {
                // A supported local country without its own region file loads nothing
                if ("US".equals(country)) {
                    RegionUtils.loadRegions(this, "adcode.json", callback);
                } else if ("UK".equals(country)) {
                    RegionUtils.loadRegions(this, "UK-stateCounty.json", callback);
                } else if ("AU".equals(country)) {
                    RegionUtils.loadRegions(this, "stateCounty-aus.json", callback);
                } else if ("CA".equals(country)) {
                    RegionUtils.loadRegions(this, "stateCounty-can.json", callback);
                }
            } else {
                // When the local country is not configured, the first configured country chooses
                // the region file, and adcode.json is the default.
                String firstCountry = countryCodes.get(0).getNameBrief();
                if ("US".equals(firstCountry)) {
                    RegionUtils.loadRegions(this, "adcode.json", callback);
                } else if ("UK".equals(firstCountry)) {
                    RegionUtils.loadRegions(this, "UK-stateCounty.json", callback);
                } else if ("AU".equals(firstCountry)) {
                    RegionUtils.loadRegions(this, "stateCounty-aus.json", callback);
                } else if ("CA".equals(firstCountry)) {
                    RegionUtils.loadRegions(this, "stateCounty-can.json", callback);
                } else {
                    RegionUtils.loadRegions(this, "adcode.json", callback);
                }
            }
        } else {
            // A config with no country codes falls back to adcode.json.
            RegionUtils.loadRegions(this, "adcode.json", callback);
        }
    }

    private void populateDetail() {
        if (null != editDetail) {
            loadRegionData();
            // The smart-photo switch is on only when the server sends exactly "TRUE".
            sbEditInfoSwitch.setChecked("TRUE".equals(editDetail.getSmartPhoto()));
            avatars = editDetail.getAvatars();
            List<ImageAudioType> data = photoAdapter.getData();
            // Server avatars fill grid slots by index; avatars beyond the slot count are ignored.
            // Remaining slots keep their current URL with audit status 0. An empty avatar list
            // leaves the grid untouched.
            if (avatars != null && !avatars.isEmpty()) {
                final int SIZE = avatars.size();
                for (int i = 0; i < data.size(); i++) {
                    ImageAudioType item = data.get(i);
                    if (i < SIZE) {
                        EditDetailBean.AvatarDto photoBean = avatars.get(i);
                        String imageUrl = photoBean.getImageUrl();
                        // Only slot 0 is checked against the avatar review status.
                        int auditStatus = getAuditStatus(imageUrl, i == 0);
                        item.setAuditStatus(auditStatus);
                        item.setUrl(imageUrl);
                    } else {
                        int auditStatus = getAuditStatus(item.getUrl(), false);
                        item.setAuditStatus(auditStatus);
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();

            String realPersonStatus = editDetail.getRealPersonStatus();
            // Only a "PASS" real-person status hides the verification row.
            if ("PASS".equals(realPersonStatus)) {
                rlState.setVisibility(View.GONE);
            } else {
                rlState.setVisibility(View.VISIBLE);
                tvUserContentState.setText(R.string.my_edit_content_two);
            }
            tvGoddessContent.setText(editDetail.getGoddessMsg());
            sex = editDetail.getSex();
            llIncomeContainer.setVisibility(View.GONE);
            llWeightContainer.setVisibility(View.VISIBLE);
            rl_data_compile.setVisibility(View.GONE);
            // The bar is reset from the server's integrity unless labels were edited this session.
            if (!labelsEdited) {
                indicatorSeekBar.setProgress(editDetail.getIntegrity());
                progress = editDetail.getIntegrity();
                rl_goddess.setVisibility(View.GONE);
            }
            String nickName = editDetail.getNickName();
            personalLabels = editDetail.getPersonalLabel();

            // With labels present, an "add" tag is appended as the last chip. Every tap removes it
            // again before the labels go to the label screen, so it is never passed along as a
            // real label.
            if (personalLabels != null && personalLabels.size() > 0) {
                llSignContainerTwo.setVisibility(View.VISIBLE);
                llSignContainer.setVisibility(View.GONE);
                personalLabels.add(getString(R.string.add_personal_lab));
                labelAdapter = new TagFlowAdapter(this, personalLabels);
                flowMineMylableSeleted.setAdapter(labelAdapter);
                labelAdapter.setOnTagClickListener(new TagsAdapter.OnTagClickListener() {
                    @Override
                    public void onTagClick(View view) {

                        UserInfoBean infoBean = new UserInfoBean();
                        personalLabels.remove(getString(R.string.add_personal_lab));
                        infoBean.setPersonalLabel(personalLabels);
                        Intent intent = new Intent(EditInfoActivity.this, MyLabActivity.class);
                        intent.putExtra("userinfo", infoBean);
                        startActivityForResult(intent, 201);
                    }
                });
            } else {
                llSignContainerTwo.setVisibility(View.GONE);
                llSignContainer.setVisibility(View.VISIBLE);
                labelAdapter = new TagFlowAdapter(this, personalLabels);
                flowMineMylableSeleted.setAdapter(labelAdapter);
            }


            if (!TextUtils.isEmpty(nickName)) {

                // Passed as real text rather than hint, with the cursor moved to the end for
                // editing.
                setTextOrHint(etNick, nickName, false);
                etNick.setSelection(etNick.getText().length());
            }

            EditDetailBean.VMessageInfoVo vmsgInfo = editDetail.getVmsgInfo();
            // A saved messenger ID shows as plain text. Without one, the field becomes a
            // white-on-badge prompt: the server's empty description if present, otherwise a prompt
            // chosen by sex.
            if (vmsgInfo != null) {
                wxNumber = vmsgInfo.getVmessage();
                String vm = vmsgInfo.getEmptyDesc();
                if (!TextUtils.isEmpty(wxNumber)) {
                    tvWxNumber.setText(wxNumber);
                    tvWxNumber.setTextColor(getResources().getColor(R.color.black26));
                    tvWxNumber.setBackground(null);
                } else {
                    tvWxNumber.setTextColor(getResources().getColor(R.color.white));
                    tvWxNumber.setBackgroundResource(R.drawable.edit_wx_bg);

                    if (!TextUtils.isEmpty(vm)) {
                        tvWxNumber.setText(vm);
                    } else {
                        if ("MALE".equals(editDetail.getSex())) {
                            tvWxNumber.setText(R.string.let_more_beautis_find_you);
                        } else if ("FEMALE".equals(editDetail.getSex())) {
                            tvWxNumber.setText(R.string.let_more_handsome_guys_find_you);
                        }
                    }
                }
            }
            restoreBirthday();
            restoreHeightAndWeight();
            restoreIncome();
            String personalSignature = editDetail.getPersonalSignature();
            if (!TextUtils.isEmpty(personalSignature)) {
                setTextOrHint(etFriendSaid, personalSignature, false);
            }
            String profession = editDetail.getProfession();
            if (!TextUtils.isEmpty(profession)) {
                etJob.setText(profession);
                etJob.setTextColor(getResources().getColor(R.color.black20));
            }
        }
    }

    /**
     * Maps the snapshot's avatar status for slot 0: 0 gives 1, 1 gives 3, 2 gives 2. Any other
     * value, or any other slot, gives 0.
     */
    private int getAuditStatus(String url, boolean checkAvatar) {
        int status = 0;
        if (checkAvatar && editDetail != null) {
            int avatarStatus = editDetail.getAvatarGiftStatus();
            if (avatarStatus == 0) {
                status = 1;
            } else if (avatarStatus == 1) {
                status = 3;
            } else if (avatarStatus == 2) {
                status = 2;
            }
        }

        return status;
    }

    private void restoreBirthday() {
        String birthday = editDetail.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            setTextOrHint(tvBirthday, birthday, false);
        }
    }

    private void restoreHeightAndWeight() {

        String height = editDetail.getHeight();
        if (!TextUtils.isEmpty(height)) {
            setTextOrHint(tvHeight, height, false);
            // The picker's default index is the height's position in the column-4 value list minus
            // 150.
            int defaultPosition = DateHelper.getValues(4).indexOf(height);
            wheelPickerPopup.setDefaultPosition(4, (defaultPosition - 150));
        }
        int weight = editDetail.getWeight();
        if (weight != 0) {
            // Weight is shown with an "lb" suffix, and the picker default is weight minus 80, for
            // example 150 lb gives 70. Zero means no weight and is skipped.
            String weightText = weight + "lb";
            setTextOrHint(tvWeight, weightText, false);
            wheelPickerPopup.setDefaultPosition(10, (weight - 80));
        }
    }

    private void restoreHomeRegion() {
        String province = editDetail.getHomeProvince();
        String city = editDetail.getHomeCity();
        List<RegionBean> selectorData = wheelPickerPopup.getRegions();
        if (selectorData != null) {
            RegionBean region;
            // Sets the province column's default. A city missing from the province's children is
            // looked for one level deeper, under the first child.
            int found = RegionUtils.indexOfRegion(selectorData, province);
            if (found != -1) {
                wheelPickerPopup.setDefaultPosition(6, found);
                RegionBean provinceObj = selectorData.get(found);
                found = RegionUtils.indexOfRegion(provinceObj.getChildren(), city);
                if (found == -1) {
                    // Cities may sit one level deeper, under the first child
                    List<RegionBean> cityList = provinceObj.getChildren().get(0).getChildren();
                    found = RegionUtils.indexOfRegion(cityList, city);
                    if (found != -1) {
                        region = cityList.get(found);
                    }
                } else {
                    region = provinceObj.getChildren().get(found);
                }
            }
        }
        // Goes through setFieldText, so the first restored home also adds 10 to progress and fills
        // lastText; later calls add nothing.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            setFieldText(tvHome, StringUtils.join(province, " ", city), false);
        }
    }

    /**
     * Needs at least province and city. The stored values are the matched region labels, not the
     * raw picker strings. A city not found directly is searched under the province's first child,
     * and an unmatched city leaves only the province set.
     */
    private void applyHomeRegion(List<String> pickerVal) {
        if (pickerVal != null && pickerVal.size() >= 2) {
            List<RegionBean> regions = wheelPickerPopup.getRegions();
            String provinceName = pickerVal.get(0);
            String cityName = pickerVal.get(1);
            RegionBean province = RegionUtils.findRegion(regions, provinceName);
            if (province != null) {
                editedDetail.setHomeProvince(province.getLabel());
                List<RegionBean> children = province.getChildren();
                RegionBean city = RegionUtils.findRegion(children, cityName);
                if (city == null) {
                    city = RegionUtils.findRegion(children.get(0).getChildren(), cityName);
                }
                if (city != null) {
                    editedDetail.setHomeCity(city.getLabel());
                }
            }
        }
    }

    /**
     * IncomeEnum and IncomeStr are parallel arrays. The server enum is looked up in the first, and
     * the same index gives the display text and the picker default.
     */
    private void restoreIncome() {
        String valueEng = editDetail.getIncome();
        String[] incomes = getResources().getStringArray(R.array.IncomeEnum);
        String[] incomesStr = getResources().getStringArray(R.array.IncomeStr);
        int found = indexOfValue(incomes, valueEng);
        if (found != -1) {
            setTextOrHint(tvIncome, incomesStr[found], false);
            wheelPickerPopup.setDefaultPosition(5, found);
        }
    }

    /**
     * Linear search using TextUtils.equals, so a null value can match a null entry. A null array
     * or no match gives -1.
     */
    private int indexOfValue(String[] values, String val) {
        if (values != null) {
            int found;
            for (found = 0; found < values.length; found++) {
                if (TextUtils.equals(values[found], val)) {
                    return found;
                }
            }
        }
        return -1;
    }

    /**
     * Cuts the first unit suffix: "165cm" gives "165" and "150lb" gives "150". A null or unit-less
     * value, even "150", gives "0".
     */
    private String stripUnit(String value) {
        if (value != null) {
            int cmIndex = value.indexOf("cm");
            if (cmIndex >= 0) {
                return value.substring(0, cmIndex);
            }
            int lbIndex = value.indexOf("lb");
            if (lbIndex >= 0) {
                return value.substring(0, lbIndex);
            }
        }
        return "0";
    }

    @Override
    public void onConfirm(@Nullable int[] pickerTypes, List<String> pickerVal) {
        // A single picker column is handled by type: 4 sets height, 10 sets weight, 5 sets income
        // and 9 only changes the displayed education.
        if (pickerTypes != null && pickerVal != null && !pickerVal.isEmpty()) {
            if (pickerTypes.length == 1) {
                String val = pickerVal.get(0);
                if (pickerTypes[0] == 4) {
                    setTextOrHint(tvHeight, val, false);
                    editedDetail.setHeight(val);
                } else if (pickerTypes[0] == 10) {
                    setTextOrHint(tvWeight, val, false);
                    // The weight is stored as a number, so "150lb" becomes 150.
                    String weight = stripUnit(val);
                    editedDetail.setWeight(Integer.parseInt(weight));
                } else if (pickerTypes[0] == 5) {
                    setTextOrHint(tvIncome, val, false);
                    // The income display text is turned back into its enum before storing; no
                    // match stores "".
                    val = getIncomeEnum(val);
                    editedDetail.setIncome(val);
                } else if (pickerTypes[0] == 9) {
                    setTextOrHint(tvEducation, val, false);
                }
            } else if (pickerTypes.length == 2) {
                // Home picker with columns 6 and 7. Two different names are joined with a space,
                // and identical names collapse to one, so a repeated name shows once.
                if (pickerTypes[0] == 6 && pickerTypes[1] == 7) {
                    StringBuilder builder =
                            new StringBuilder();
                    int len = pickerVal.size();
                    if (len == 2) {
                        String valOne = pickerVal.get(0);
                        String valTwo = pickerVal.get(1);
                        builder.append(valOne);
                        if (!TextUtils.equals(valOne, valTwo)) {
                            builder.append(" ").append(valTwo);
                        }
                    } else {
                        for (int index = 0; index < len; index++) {
                            builder.append(pickerVal.get(index));
                        }
                    }
                    setFieldText(tvHome, String.valueOf(builder), false);
                    applyHomeRegion(pickerVal);
                }
            } else if (pickerTypes[0] == 1 && pickerTypes[1] == 2 && pickerTypes[2] == 3) {
                StringBuilder builder = new StringBuilder();
                builder.append(pickerVal.get(1)).append(" ").append(pickerVal.get(2)).append(",").append(pickerVal.get(0));
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                setTextOrHint(tvBirthday, String.valueOf(builder), false);
                String birthday= formatBirthday(pickerVal);
                editedDetail.setBirthday(birthday);
            }
        }
    }

    /**
     * Parses yyyy-MM-dd in the default time zone, for example "1990-05-03" gives local midnight of
     * that day. Unparseable text returns 0.
     */
    public long parseBirthdayMillis(String birthday) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Turns [year, English month name, day] into year-MM-day, for example ["1990", "May", "03"]
     * gives "1990-05-03". The day is copied as given. A list that is not exactly three items
     * returns "1990-01-01".
     */
    private String formatBirthday(List<String> pickerVal) {
        if (pickerVal != null && pickerVal.size() == 3) {
            StringBuilder builder = new StringBuilder();
            builder.append(pickerVal.get(0)).append("-");
            switch (pickerVal.get(1)) {
                case "January":
                    builder.append("01");
                    break;
                case "February":
                    builder.append("02");
                    break;
                case "March":
                    builder.append("03");
                    break;
                case "April":
                    builder.append("04");
                    break;
                case "May":
                    builder.append("05");
                    break;
                case "June":
                    builder.append("06");
                    break;
                case "July":
                    builder.append("07");
                    break;
                case "August":
                    builder.append("08");
                    break;
                case "September":
                    builder.append("09");
                    break;
                case "October":
                    builder.append("10");
                    break;
                case "November":
                    builder.append("11");
                    break;
                case "December":
                    builder.append("12");
                    break;
            }
            builder.append("-").append(pickerVal.get(2));
            return String.valueOf(builder);
        }
        return "1990-01-01";
    }

    /**
     * Reverse of the mapping in restoreIncome, from display text back to enum, with "" when there
     * is no match.
     */
    private String getIncomeEnum(String valueStr) {
        String[] incomes = getResources().getStringArray(R.array.IncomeStr);
        int found = indexOfValue(incomes, valueStr);
        if (found >= 0) {
            return getResources().getStringArray(R.array.IncomeEnum)[found];
        }
        return "";
    }

    private String getEducationEnum(String val) {
        String[] educations = getResources().getStringArray(R.array.EducationStr);
        int found = indexOfValue(educations, val);
        if (found != -1) {
            return getResources().getStringArray(R.array.EducationEnum)[found];
        }
        return "";
    }

    /**
     * Same display rules as setTextOrHint, but the first call while lastText is null or empty also
     * adds 10 to progress. Both home restore and home selection use it, so only the first home
     * text is counted.
     */
    private void setFieldText(TextView dst, String txt, boolean isHint) {
        if ("".equals(lastText) || lastText == null) {
            progress += 10;
            indicatorSeekBar.setProgress(progress);
            if (progress >= 70) {
                rl_goddess.setVisibility(View.GONE);
            }
        }
        lastText = txt;
        int color = ContextCompat.getColor(this, R.color.black7f);
        int hintColor = ContextCompat.getColor(this, R.color.black26);
        int minSize = getResources()
                .getDimensionPixelSize(R.dimen.sp_12);
        int textSize = getResources()
                .getDimensionPixelSize(R.dimen.sp_16);
        if (dst instanceof EditText) {
            if (isHint) {
                ((EditText) dst).setHint(txt);
            } else {
                ((EditText) dst).setText(txt);
            }
        } else {
            dst.setText(txt);
            dst.setTextColor(isHint ? color : hintColor);
        }
        dst.setTextSize(TypedValue.COMPLEX_UNIT_PX, isHint ? minSize : textSize);
    }


    @OnClick(R.id.ll_act_edit_info_job_container)
    public void doJob(View view) {
        // The current job text goes along as "name", and the choice comes back under request 202.
        Intent intent = new Intent(this, JobDataActivity.class);
        intent.putExtra("name", "" + etJob.getText());
        startActivityForResult(intent, 202);
    }

    @OnClick(R.id.rl_wx_chat)
    public void doMyweChat(View view) {
        if (editDetail != null) {
            editDetail.getSex();
            onMyWeChatClicked();
        }
    }

    private void onMyWeChatClicked() {
    }

    @OnClick(R.id.ll_act_edit_info_home_container)
    public void doSetHome(View view) {
        // The home picker opens only after loadRegionData has delivered regions.
        List<RegionBean> data = wheelPickerPopup.getRegions();
        if (data != null) {
            int[] numbers = new int[]{6, 7};
            wheelPickerPopup.setPickerTypes(numbers);
            wheelPickerPopup.showPopupWindow();
        }
    }

    @OnClick(R.id.ll_act_edit_info_height_container)
    public void doSetHeight(View view) {
        int[] numbers = new int[]{4};
        wheelPickerPopup.setPickerTypes(numbers);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_weight_container)
    public void doSetWeight(View view) {
        int[] numbers = new int[]{10};
        wheelPickerPopup.setPickerTypes(numbers);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_birthday_container)
    public void doSetBirthday(View view) {
        // The server's birthday millis seed the dialog only while no birthday has been chosen this
        // session; after a choice, the chosen millis are reused.
        if (editDetail != null && TextUtils.isEmpty(editedDetail.getBirthday())) {
            birthdayMillis = editDetail.getBirthdayMillis();
        }
        PopupDialogs.getInstance().showTransparentDialog(this, birthdayMillis, new BirthdayPickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String timeformat, String year, String month, String day) {
                // Shows the dialog's format text, the day and the year, and stores year-month-day
                // for submitEdit.
                tvBirthday.setText(StringUtils.join(timeformat, " ", day, ", ", year));
                editedDetail.setBirthday(StringUtils.join(year,"-",month,"-",day));
                birthdayMillis = String.valueOf(parseBirthdayMillis(StringUtils.join(year,"-",month,"-",day)));
            }
        });
    }


    @OnClick(R.id.ll_act_edit_info_education_container)
    public void doSetEducation(View view) {
        int[] numbers = new int[]{9};
        wheelPickerPopup.setPickerTypes(numbers);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_income_container)
    public void doSetIncome(View view) {
        int[] numbers = new int[]{5};
        wheelPickerPopup.setPickerTypes(numbers);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick({R.id.ll_act_edit_info_sign_container, R.id.ll_act_edit_info_sign_container_two})
    public void doSign(View view) {
        // The "add" chip is removed before the labels go to the label screen, whose result returns
        // under request 201.
        Intent intent = new Intent(this, MyLabActivity.class);
        UserInfoBean infoBean = new UserInfoBean();
        if (personalLabels != null) {
            personalLabels.remove(getString(R.string.add_personal_lab));
        }
        infoBean.setPersonalLabel(personalLabels);
        intent.putExtra("userinfo", infoBean);
        startActivityForResult(intent, 201);
    }

    @OnClick(R.id.rl_user_state)
    public void doUserState(View view) {
        startActivity(new Intent(this, VideoVerifyActivity.class));
    }

    /**
     * With no snapshot loaded, Done just closes the page. Otherwise it submits directly after a
     * successful upload, or uploads local photos first; that path submits straight away when there
     * are none.
     */
    private void doDone(View view) {
        exitRequested = true;
        sharedViewModel.setScrollToTop(true);
        if (editDetail == null) {
            finish();
            return;
        }
        if (canSubmit(true)) {
            if (uploadPending) {
                submitEdit();
            } else {
                uploadPhotosThenSubmit();
            }
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onRequestError(Throwable e) {
    }

    /**
     * A null detail shows the server-error view, unless an empty view is already visible.
     * Otherwise the Done label and the form come back and are filled.
     */
    @Override
    public void showDetail(EditDetailBean detail) {
        editDetail = detail;
        if (null == detail) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.INVISIBLE);
                emptyImage.setImageResource(R.mipmap.ic_data_error);
                emptyDir.setText(getString(R.string.server_error));
            }
        } else {
            editDetail = detail;
            tvHeaderRightTxt.setText("Done");
            if (scrollView.getVisibility() != View.VISIBLE) {
                scrollView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            populateDetail();
        }
    }

    /**
     * Unlike showDetail, this keeps editDetail as it was and refills the form from it.
     */
    @Override
    public void showUserInfo(UserInfoBean bean) {
        if (null == bean) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.INVISIBLE);
                emptyImage.setImageResource(R.mipmap.ic_data_error);
                emptyDir.setText(getString(R.string.server_error));
            }
        } else {
            tvHeaderRightTxt.setText("Done");
            if (scrollView.getVisibility() != View.VISIBLE) {
                scrollView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            populateDetail();
        }
    }

    @Override
    public void showError(String errorMsg) {
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        // A message containing the network string shows the network error image; anything else,
        // including an empty message, shows the server error.
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains(getString(R.string.net))) {
            emptyImage.setImageResource(R.mipmap.ic_network_error);
            emptyDir.setText(getString(R.string.net_error));
        } else {
            emptyImage.setImageResource(R.mipmap.ic_data_error);
            emptyDir.setText(getString(R.string.server_error));
        }
    }


    /**
     * tags holds the returned remote URLs, and presenter.getTags holds the local paths recorded at
     * upload, in the same order. Paths are swapped only when both lists have the same size. An
     * empty reply leaves uploadPending unchanged and skips the submit.
     */
    @Override
    public void onUploadSuccess(List<String> tags, List<MultipartBody.Part> sources) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        uploadPending = true;
        List<String> urls = presenter.getTags();
        if (urls != null) {
            if (urls.size() == tags.size()) {
                for (int i = 0; i < urls.size(); i++) {
                    String origin = urls.get(i);
                    String newPath = tags.get(i);
                    photoAdapter.replaceUrl(origin, newPath);
                }
            }
        }
        submitEdit();
    }

    @Override
    public void onUploadError(Throwable e, List<MultipartBody.Part> sources) {
        uploadPending = false;
    }

    /**
     * Same upload-or-submit choice as Done, but without the shortcut that closes the page when no
     * snapshot exists.
     */
    @Override
    public void onSubmitRequested() {
        if (!canSubmit(false)) {
            return;
        }
        exitRequested = true;
        if (uploadPending) {
            submitEdit();
        } else {
            uploadPhotosThenSubmit();
        }
    }

    /**
     * Collects only changed fields into a map keyed by server field name, then hands it to the
     * presenter. Each field's check compares the current value with editDetail.
     */
    private void submitEdit() {
        HashMap<String, String> urls = new HashMap<>();
        if (isNickChanged()) {
            String nick = etNick.getText().toString().trim();
            urls.put("nickName", nick);
        }
        if (isBirthdayChanged()) {
            String birthday = editedDetail.getBirthday();
            urls.put("birthday", birthday);
        }
        if (isHeightChanged()) {
            String height = editedDetail.getHeight();
            urls.put("height", "" + height);
        }
        if (isWeightChanged()) {
            int weight = editedDetail.getWeight();
            urls.put("weight", "" + weight);
        }
        if (isSmartPhotoChanged()) {
            urls.put("smartPhotos", smartPhotoFlag);
        }
        if (isIncomeChanged()) {
            String income = editedDetail.getIncome();
            urls.put("income", income);
        }
        String signature = etFriendSaid.getText().toString().trim();
        if (isSignatureChanged()) {
            urls.put("personalSignature", signature);
        }
        if (isHomeProvinceChanged()) {
            String homeProvince = editedDetail.getHomeProvince();
            urls.put("homeProvince", homeProvince);
        }
        if (isHomeCityChanged()) {
            String homeCity = editedDetail.getHomeCity();
            urls.put("homeCity", homeCity);
        }
        if (isJobChanged()) {
            String jobData = etJob.getText().toString().trim();
            urls.put("profession", jobData);
        }
        // Photos are joined by commas in grid order, skipping placeholders. A local path is
        // replaced by its remote URL from the adapter and dropped if it has none. Example: remote
        // a, local b mapped to c, then a placeholder gives "a,c".
        List<ImageAudioType> data = photoAdapter.getData();
        if (!data.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                String url = data.get(i).getUrl();
                if (!TextUtils.equals(url, "ImageEditAdapter_onlyAdd") && url != null) {
                    if (!url.startsWith("http")) {
                        url = photoAdapter.getRemoteUrl(url);
                        if (url == null) {
                            continue;
                        }
                    }
                    builder.append(url).append(",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                urls.put("userPhoto", String.valueOf(builder));
            } else if (arePhotosChanged()) {
                // Every photo was deleted: the empty list tells the server so.
                urls.put("userPhoto", "");
            }
        }
        presenter.loadLoginInfo(urls);
        LoadingDialog.show(this);
        sharedViewModel.setScrollToTop(true);
    }

    /**
     * An empty nickname never counts as changed, so clearing the field sends nothing.
     */
    private boolean isNickChanged() {
        String nick = etNick.getText().toString().trim();
        boolean changed = !TextUtils.isEmpty(nick) && !TextUtils.equals(nick, editDetail.getNickName());
        return changed;
    }

    /**
     * A null birthday means none was picked this session.
     */
    private boolean isBirthdayChanged() {
        String bot = editedDetail.getBirthday();
        boolean changed = bot != null && !TextUtils.equals(bot, editDetail.getBirthday());
        return changed;
    }

    private boolean isHeightChanged() {
        String bot = editedDetail.getHeight();
        boolean changed = !TextUtils.isEmpty(bot) && !bot.equals(editDetail.getHeight());
        return changed;
    }

    /**
     * Zero means no weight was picked.
     */
    private boolean isWeightChanged() {
        int bot = editedDetail.getWeight();
        boolean changed = bot != 0 && bot != editDetail.getWeight();
        return changed;
    }

    /**
     * Also refreshes smartPhotoFlag. A snapshot with no smart-photo value never reports a change.
     */
    private boolean isSmartPhotoChanged() {
        boolean changed = false;
        boolean checked = sbEditInfoSwitch.isChecked();
        smartPhotoFlag = checked ? "TRUE" : "FALSE";
        if (editDetail != null && editDetail.getSmartPhoto() != null) {
            String originDetailChecked = editDetail.getSmartPhoto();
            changed = !smartPhotoFlag.equals(originDetailChecked);
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean isIncomeChanged() {
        String bot = editedDetail.getIncome();
        boolean changed = bot != null && !TextUtils.equals(bot, editDetail.getIncome());
        return changed;
    }

    private boolean isSignatureChanged() {
        String signature = etFriendSaid.getText().toString().trim();
        boolean changed = !TextUtils.isEmpty(signature) && !TextUtils.equals(signature, editDetail.getPersonalSignature());
        return changed;
    }

    private boolean isHomeProvinceChanged() {
        String bot = editedDetail.getHomeProvince();
        boolean changed = !TextUtils.isEmpty(bot) && !bot.equals(editDetail.getHomeProvince());
        return changed;
    }

    private boolean isHomeCityChanged() {
        String bot = editedDetail.getHomeCity();
        boolean changed = !TextUtils.isEmpty(bot) && !bot.equals(editDetail.getHomeCity());
        return changed;
    }

    /**
     * The "to be perfected" placeholder is not a real job and is never sent.
     */
    private boolean isJobChanged() {
        String jobData = etJob.getText().toString().trim();
        boolean changed = !TextUtils.isEmpty(jobData) && !TextUtils.equals(jobData, editDetail.getProfession());
        if (getString(R.string.to_be_perfected).equals(jobData)) {
            changed = false;
        }
        return changed;
    }

    /**
     * With no server avatars, photos count as changed only when slot 0 holds something other than
     * the add placeholder, and an empty grid is unchanged. Otherwise slots are compared one by
     * one, with slots past the server list expected to be placeholders. Local paths are compared
     * through their remote URL. Reordering counts: server [a, b] against grid [b, a] differs at
     * slot 0.
     */
    private boolean arePhotosChanged() {
        List<EditDetailBean.AvatarDto> originAlbums = editDetail == null ? null : editDetail.getAvatars();
        List<ImageAudioType> photos = photoAdapter.getData();

        if (originAlbums == null || originAlbums.size() == 0) {
            if (photos.isEmpty()) {
                return false;
            }
            return !TextUtils.equals(photos.get(0).getUrl(), "ImageEditAdapter_onlyAdd");
        }
        int limit = originAlbums.size();
        int total = photos.size();
        for (int i = 0; i < total; i++) {
            String currentUrl = photos.get(i).getUrl();
            String originUrl;
            if (i < limit) {
                originUrl = originAlbums.get(i).getImageUrl();
            } else {
                originUrl = "ImageEditAdapter_onlyAdd";
            }
            if (currentUrl.startsWith("http")
                    || TextUtils.equals(originUrl, "ImageEditAdapter_onlyAdd")) {
                if (!TextUtils.equals(originUrl, currentUrl)) {
                    return true;
                }
            } else {
                if (!TextUtils.equals(photoAdapter.getRemoteUrl(currentUrl), originUrl)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runs the same checks submitEdit uses. Nothing counts as edited before a snapshot has loaded.
     */
    private boolean checkEdited() {
        boolean edited = editDetail != null && (arePhotosChanged()
                || isNickChanged()
                || isBirthdayChanged()
                || isHeightChanged()
                || isWeightChanged()
                || isIncomeChanged()
                || isSignatureChanged()
                || isHomeProvinceChanged()
                || isHomeCityChanged()
                || isJobChanged()
                || isSmartPhotoChanged())
        ;

        return edited;
    }

    /**
     * Clears focus from the nickname field whichever field was focused, then hides the keyboard
     * for the given window token.
     */
    private void hideKeyboard(IBinder binder) {
        etNick.clearFocus();
        if (binder != null) {
            InputMethodManager mgr =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.hideSoftInputFromWindow(binder,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * A null context does nothing.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the focused EditText hides the keyboard. The event is still passed on,
        // so the tapped view reacts as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Edges count as outside because the comparisons are strict. When focus is not on an EditText,
     * the touch is never outside.
     */
    private boolean isTouchOutside(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] coords = {0, 0};
            v.getLocationInWindow(coords);
            int left = coords[0];
            int top = coords[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    private boolean isInputFocused() {
        return etNick.hasFocus() || etFriendSaid.hasFocus();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with unsaved edits opens the confirm popup, created once, and consumes the key;
        // otherwise the default back runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && checkEdited()) {
            if (leftRightPop == null) {
                leftRightPop = new LeftAndRightPop(this);
                leftRightPop.setListener(this);
            }
            leftRightPop.showPopupWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGalleryAuditResult(int code, String msg) {
        // Code 100 stores the gallery-audit failure flag and sets RESULT_OK. The page closes only
        // after a Done or submit request.
        if (code == 100) {
            PrefsManager.getInstance("magnify_class").put("key_gallery_audit_fail_flag", true);
            setResult(RESULT_OK);
            if (exitRequested) {
                finish();
            }
        }
    }

    /**
     * Builds one multipart form with type "1" and an imageFile part for each local path. urls is
     * filled in the same order as the parts, so onUploadSuccess can pair them by index. With no
     * local files it submits directly.
     */
    private void uploadPhotosThenSubmit() {
        List<ImageAudioType> data = photoAdapter.getData();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "1");
        ArrayList<String> urls = new ArrayList<>();
        boolean hasLocalMedia = false;
        for (int i = 0; i < data.size(); i++) {
            String url = data.get(i).getUrl();
            if ((url != null)
                    && !TextUtils.equals(url, "ImageEditAdapter_onlyAdd")
                    && !url.startsWith("http")) {
                urls.add(url);
                File file = new File(url);
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("imageFile", file.getName(), body);
                hasLocalMedia = true;
            }
        }
        if (hasLocalMedia) {
            List<MultipartBody.Part> parts = builder.build().parts();
            presenter.uploadImages(parts);
            presenter.setTags(urls);
            LoadingDialog.show(this);
        } else {
            submitEdit();
        }
    }

    @Override
    public void initSmartPhotoSwitch() {
        // The switch's background changes to the green drawable when checked and the gray one when
        // unchecked.
        sbEditInfoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sbEditInfoSwitch.setBackDrawable(isChecked ? getDrawable(R.drawable.green_bg_full_corner) : getDrawable(R.drawable.gray_bg_full_corner));
            }
        });
    }

}
