/*
 * Screen for composing a post with text, up to six photos or one video, and up to five topic tags
 * drawn from a list of MedalBean groups. initData loads the medals from the intent or saved state,
 * and showMedals builds two linked tag views from them: a flat tag cloud and a grouped list inside
 * a sliding panel. Picked media go from onActivityResult through handlePickedPath and uploadPhoto
 * to the presenter, and upload results come back through onImageUploaded or onUploadFailed.
 * Uploaded addresses collect in imageUrls and chosen tags in checkedTags; the title bar's right
 * button joins both with the text and hands them to the presenter's publish call. The photo
 * adapter's list is shared state: ImageDynamicAdapter.TAG marks an empty slot, and a video is held
 * in slot 0 as its local path ending in the video marker.
 */
package com.galbelix.catcheye.ui.dynamic.activity;

import com.blankj.utilcode.util.LogUtils;
import contract.MedalContract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moving.StringTagAdapter;
import app.api.ApiClient;
import app.avatar.AppKeys;
import app.presenter.MedalPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import text.TextBuilder;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.LabBean;
import com.galbelix.catcheye.model.MedalBean;
import com.galbelix.catcheye.ui.dynamic.adapter.AddMedalAdapter;
import com.galbelix.catcheye.ui.dynamic.adapter.ImageDynamicAdapter;
import com.galbelix.catcheye.widget.BitmapSaver;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;

import imageengine.ImageStyle;

import format.StringFormat;

import toast.ToastUtils2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import callback.UploadCallback;

import device.DeviceUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.luck.picture.lib.config.PictureMimeType;

import loading.LoadingDialog;
import util.PermissionUtils;

import capture.CaptureFile;
import capture.CaptureFileFactory;
import capture.FilePathResolver;

/**
 * Implements MedalContract.View for the medal and publish results, UploadCallback for the per-file
 * upload results, and OnTitleBarListener for the back and publish buttons.
 */
public class DynamicIssueActivity extends BaseCustomActivity<MedalPresenter> implements MedalContract.View , UploadCallback, OnTitleBarListener {

    /**
     * Serves as the log tag, as the key for tagIds in the intent and saved state, and as the key
     * of the result extra set in onPublishSuccess.
     */
    public static final String CLASS_NAME = DynamicIssueActivity.class.getName();
    @BindView(R.id.et_dynamic_issue_input)
    public EditText etInput;
    @BindView(R.id.iv_dynamic_issue_close)
    public ImageView ivClose;
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;
    @BindView(R.id.rl_dynamic_issue_add)
    public RelativeLayout rlAdd;
    @BindView(R.id.rl_dynamic_issue_counts)
    public RelativeLayout rlDynamicIssueCounts;
    @BindView(R.id.rl_dynamic_issue_expand)
    public RelativeLayout rlExpand;
    @BindView(R.id.rl_moment_label_seleted)
    public CustomTagFlowLayout rlLabelSeleted;
    @BindView(R.id.rl_moment_label)
    public CustomTagFlowLayout rlMomentLabel;
    @BindView(R.id.rlv_moment_add_photos)
    public RecyclerView rlvPhotoContainer;
    @BindView(R.id.rv_dynamic_issue_expand)
    public RecyclerView rvExpand;
    @BindView(R.id.tb_fg_home_top)
    public TitleBar titleBar;
    @BindView(R.id.tv_dynamic_issue_pics)
    public TextView tvPics;
    @BindView(R.id.tv_dynamic_issue_words)
    public TextView tvWords;
    private RxPermissions rxPermissions;
    private ImageDynamicAdapter photoAdapter;
    /**
     * Read from the intent under CLASS_NAME on first start and written back in
     * onSaveInstanceState, so it survives recreation.
     */
    private String tagIds;
    /**
     * While true, the first grouped-list selection that arrives with exactly five tags already
     * checked is dropped without a toast; onTagSelected sets it false at that point, and the
     * unselect handlers set it back to true.
     */
    public boolean isSkipWramForSelectMoreThanFiveTags = true;
    /**
     * Default limits; the text limit also sizes the input filter and the literal counter text, and
     * the slot limit sets how many placeholders the photo row starts with.
     */
    private static final int DEFALUT_WORD_NUMS = 100;
    private static final int DEFALUT_IMAGE_NUMS = 6;
    /**
     * maxWords only feeds the counter text in onInputChanged; the input length itself is capped by
     * the filter built from DEFALUT_WORD_NUMS in initWordLimit.
     */
    private int maxWords = DEFALUT_WORD_NUMS;
    /**
     * Bounds the number of slots, the picker's select count and the denominator of the picture
     * counter.
     */
    private int maxPhotos = DEFALUT_IMAGE_NUMS;
    private AddMedalAdapter medalAdapter;
    /**
     * Adapter for the chosen-tag row; it is refreshed from checkedTags through updateSelectedTags
     * after every add or remove.
     */
    public StringTagAdapter selectedTagAdapter;
    private StringTagAdapter momentTagAdapter;
    /**
     * Kept so a group's row view can be found by group index when a selection made in the flat
     * cloud is copied into the grouped list.
     */
    public LinearLayoutManager medalLayoutManager;
    /**
     * Medal groups passed in by the caller; each one supplies a tag type and its tags, and the
     * list is saved with the instance state.
     */
    private List<MedalBean> medals;
    /**
     * Tag names the user has picked, in pick order; every add first checks contains, so no name
     * appears twice. It is created in showMedals, so it stays null when that method finishes early
     * on an empty medal list.
     */
    public List<String> checkedTags;
    private MedalContract.Presenter presenter;
    private Uri photoUri;
    /**
     * Taken from the "fresh" intent extra; when it is non-empty, a successful publish also posts
     * the "medalFresh" event.
     */
    private String freshFlag;
    private CaptureFileFactory captureFileFactory;
    /**
     * Holds the capture made in onImageUploaded so the success handler of the thumbnail upload can
     * delete its file afterwards.
     */
    private CaptureFile captureFile;
    /**
     * Server addresses returned by uploads, in arrival order. For a video it holds the video
     * address followed by its thumbnail address, and publish turns that pair into one images
     * value.
     */
    private List<String> imageUrls;
    private FilePathResolver filePathResolver;

    {
        // Built when the activity object is constructed, so the presenter exists before any
        // lifecycle callback uses it; onDestroy releases it.
        presenter = new MedalPresenter(this);
    }

    /**
     * Looks up the DATA column of the first row the resolver returns for the uri. It falls back to
     * the uri's own path when the query returns no cursor or the column is absent, and closes the
     * cursor on both paths that read it.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
        if (idx == -1) {
            cursor.close();
            return contentUri.getPath();
        }
        String videoPath = cursor.getString(idx);
        cursor.close();
        return videoPath;
    }

    /**
     * Ensures a "files" folder exists under the external cache, then reads the video's width,
     * height and bitrate from its metadata and clamps the bitrate; any failure while reading is
     * printed and swallowed.
     */
    public String computeVideoThumbSize(Context context, String url) {

        String cacheFolderPath = context.getExternalCacheDir().getAbsolutePath() + "/files";

        File folder = new File(cacheFolderPath);
        // mkdir creates only the last level, so when it fails, mkdirs retries and also creates any
        // missing parents; both return false when the folder already exists.
        if (!folder.mkdir()) {

            folder.mkdirs();
        }

        String result = "";

        // extractMetadata returns null for a missing key, and parseInt then throws
        // NumberFormatException; the catch below prints that instead of letting it propagate, and
        // a bad data source fails the same way.
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(url);
            String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String bitrateStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            int width = Integer.parseInt(widthStr);
            int height = Integer.parseInt(heightStr);
            // clamp the source bitrate into 450000..921600
            int targetBitrate = Math.max(450000, Math.min(Integer.parseInt(bitrateStr), 921600));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Tapping an empty slot opens the picker in the mode set by slot 0, not by the tapped slot; if
     * slot 0 already holds a video, the tap only shows the one-video toast.
     */
    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        String item = photoAdapter.getItem(position);
        if (TextUtils.equals(item, ImageDynamicAdapter.TAG)) {
            if (photoAdapter.getItem(0).endsWith("woshishipin")) {
                ToastUtils2.showShort(getString(R.string.only_one_video_can_be_uploaded));
            } else {
                choosePhoto(photoAdapter.getItem(0));
            }
        } else {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < photoAdapter.getData().size(); i++) {
                String path = photoAdapter.getData().get(i);
                if (!TextUtils.equals(path, ImageDynamicAdapter.TAG)) {
                    if (path.endsWith("woshishipin")) {
                        path = item.split("woshishipin")[0];
                    }
                    list.add(path);
                }
            }
        }
    }

    /**
     * Bound to rlAdd in initListeners; expanding the panel makes the state listener there show the
     * grouped tag list.
     */
    private void expandPanel(View v) {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @SuppressLint("CheckResult")
    private void choosePhoto(String path) {
        openPictureSelector(path);


    }

    /**
     * Formats the count against maxPhotos, so with two images held the string resource receives 2
     * and 6.
     */
    private void updatePicCount(int size) {
        tvPics.setText(getString(R.string.str_dynamic_pic_counts, size, maxPhotos));
    }

    private void showPermissionPopup(String content) {
        PermissionSetPopup permissionPopup = new PermissionSetPopup(this);
        permissionPopup.setMessage(content);
        permissionPopup.showPopupWindow();
    }


    /**
     * Counts the filled slots so the picker offers no more than the free ones: with two images
     * held, maxSelectNum is 6 - 2 = 4.
     */
    private void openPictureSelector(String path) {
        int currentSize = 0;
        for (String item : photoAdapter.getData()) {
            if (TextUtils.equals(item, ImageDynamicAdapter.TAG)) {
                continue;
            }

            currentSize++;
        }

        boolean choosevideo = false;
        // The picker offers images and videos when the first slot is empty, video mode when it
        // already holds a video, otherwise image mode.
        if (path.endsWith("woshishipin") || path.equals(ImageDynamicAdapter.TAG)) {
            choosevideo = true;
        }
        // open the gallery picker; the result comes back in onActivityResult with request code 188
        PictureSelector.create(this)
                .openGallery(path.equals(ImageDynamicAdapter.TAG) ? PictureMimeType.ofAll() : choosevideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .loadImageEngine(ImageStyle.getStyle())
                .theme(R.style.picture_QQ_style)
                .isUseCustomCamera(true)
                .isWeChatStyle(true)
                .maxSelectNum(maxPhotos - currentSize)
                .maxVideoSelectNum(1)
                .queryFileSize(10.0F)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .isPreviewVideo(true)
                .isCamera(true)
                .isEnableCrop(false)
                .compressQuality(50)
                .isCompress(true)
                .minimumCompressSize(700)
                .rotateEnabled(false)
                .withAspectRatio(3, 5)
                .showCropFrame(false)
                .forResult(188);
    }

    /**
     * setFilters replaces any earlier filters with a single LengthFilter, so typed or pasted text
     * beyond 100 characters is cut, and the counter starts at 0/100.
     */
    private void initWordLimit() {
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFALUT_WORD_NUMS)});
        tvWords.setText(TextBuilder.of("0/").append(DEFALUT_WORD_NUMS).toString());
    }

    /**
     * Sends one picked file as a multipart form made of a type field and an imageFile part. For a
     * video, the marker is split off to get the real file, so "/x/v.mp4" plus the marker uploads
     * /x/v.mp4 with type "8"; an image goes up as image/jpeg with type "2".
     */
    private void uploadPhoto(String url) {
        boolean isContent = false;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // A placeholder or an empty path adds no part, leaves isContent false and therefore sends
        // nothing and shows no loading dialog.
        if (!TextUtils.equals(url, ImageDynamicAdapter.TAG) && !TextUtils.isEmpty(url)) {
            isContent = true;
            if (url.endsWith("woshishipin")) {
                String videoUrl = url.split("woshishipin")[0];

                String type = "8";
                builder.addFormDataPart("type", type);
                File file = new File(videoUrl);
                RequestBody contentBody = RequestBody.create(MediaType.parse("video/*"), file);
                builder.addFormDataPart("imageFile", file.getName(), contentBody);
                Log.e("TAG", "videoUrl==" + url + "准备上传视频" + "file" + file.getName());
            } else {
                String type = "2";
                builder.addFormDataPart("type", type);
                File file = new File(url);
                RequestBody contentBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                builder.addFormDataPart("imageFile", file.getName(), contentBody);
            }
        }
        if (isContent) {
            List<MultipartBody.Part> parts = builder.build().parts();
            // parts.get(0) is the type field, because it is added to the builder first.
            LogUtils.e(TextBuilder.of("upload===").append(parts.get(0).toString()).append("size===").append(parts.size()).toString());
            // The original path, marker included, goes to the presenter along with the parts;
            // onUploadFailed resets slot 0 only when the url it receives ends with the marker.
            presenter.uploadImage(parts, url);
            LoadingDialog.show(this);
        }
    }

    /**
     * Builds the publish parameters tags, images and content, or only shows a toast when no tag is
     * checked.
     */
    private void publish(List<String> photoUrls) {
        HashMap<String, String> params = new HashMap<>();
        if (!checkedTags.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < checkedTags.size(); i++) {
                stringBuilder.append(checkedTags.get(i));
                stringBuilder.append(",");
            }
            // Removes the trailing comma left by the loop, so [a, b] becomes "a,b".
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            params.put("tags", String.valueOf(stringBuilder));
            String images = "";
            if (photoUrls != null && photoUrls.size() > 0) {
                StringBuilder stringBuilderphotoUrls = new StringBuilder();
                // A first address containing "mp4" with more entries is treated as a video pair
                // and becomes the video address, "?p=" and the second imageUrls entry, for example
                // "v.mp4?p=t.jpg"; otherwise every address is joined with commas, such as
                // "x.jpg,y.jpg".
                if (photoUrls.get(0).contains("mp4") && photoUrls.size() > 1) {
                    stringBuilderphotoUrls.append(photoUrls.get(0));
                    stringBuilderphotoUrls.append("?p=");
                    stringBuilderphotoUrls.append(imageUrls.get(1));
                } else {
                    for (int i = 0; i < photoUrls.size(); i++) {
                        stringBuilderphotoUrls.append(photoUrls.get(i));
                        stringBuilderphotoUrls.append(",");
                    }
                    stringBuilderphotoUrls.deleteCharAt(stringBuilderphotoUrls.length() - 1);
                }
                images = String.valueOf(stringBuilderphotoUrls);
            }
            // With no uploads, images is sent as an empty string rather than left out.
            params.put("images", images);
            // Content is trimmed here, while onRightClick checks the untrimmed text.
            params.put("content", etInput.getText().toString().trim());

            LoadingDialog.show(this);
            presenter.publish(params);
        } else {
            ToastUtils2.showShort(getString(R.string.please_select_at_least_one_topic));
        }
    }

    /**
     * 初始化照片列表
     */
    private void initPhotoList() {
        // Fills the list with maxPhotos placeholders, so the row starts as six empty slots. Later
        // fills replace placeholders in place with set, so the list does not grow when media are
        // added.
        rxPermissions = new RxPermissions(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rlvPhotoContainer.setLayoutManager(layoutManager);
        List<String> photoList = new ArrayList<>();
        for (int i = 0; i < maxPhotos; i++) {
            photoList.add(ImageDynamicAdapter.TAG);
        }
        photoAdapter = new ImageDynamicAdapter(photoList);
        rlvPhotoContainer.setAdapter(photoAdapter);
        rlvPhotoContainer.setNestedScrollingEnabled(false);
        // Recounts the entries that are not placeholders whenever items are removed from the
        // adapter, keeping the picture counter in step with deletions.
        photoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                int selectedCount = 0;
                for (String photoUrl : photoAdapter.getData()) {
                    if (TextUtils.equals(photoUrl, ImageDynamicAdapter.TAG)) {
                        continue;
                    }
                    selectedCount++;
                }
                updatePicCount(selectedCount);
            }

        });
        photoAdapter.setOnItemClickListener(this::onPhotoItemClick);
        // Keeps imageUrls in step with deletions. Removing a video clears every address; removing
        // an image drops the entry equal to its slot text, which matches because onImageUploaded
        // stores the returned address in the slot.
        photoAdapter.setListener(new ImageDynamicAdapter.OnPhotoActionListener() {
            @Override
            public void onDelete(String url) {
                if (imageUrls == null || imageUrls.size() == 0) return;
                if (url.endsWith("woshishipin")) {
                    imageUrls.clear();
                } else {
                    imageUrls.remove(url);
                }

            }

            @Override
            public void onAdd(String url) {

            }
        });

    }

    /**
     * A video is put in slot 0 at once, before its upload finishes, and overwrites whatever slot 0
     * held. An image waits for onImageUploaded to fill the first free slot. Both then start the
     * upload.
     */
    private void handlePickedPath(String path) {
        Log.e("TAG", "  path==" + path);
        if (!TextUtils.isEmpty(path)) {
            List<String> data = photoAdapter.getData();
            if (path.endsWith("woshishipin")) {
                data.set(0, path);
                photoAdapter.notifyItemChanged(0);
            }
            uploadPhoto(path);
        }
    }

    @Override
    public void showInitialMedals() {
        // Builds the tag views from the medals that initData loaded.
        showMedals(medals);
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleBarListener(this);
        // Expanded shows the grouped tag list and hides the add row and the flat tag cloud;
        // collapsed reverses that. Other states, such as dragging, leave visibility unchanged.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {


                Log.i(CLASS_NAME, "onPanelStateChanged " + newState);
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    rlExpand.setVisibility(View.VISIBLE);
                    rlAdd.setVisibility(View.GONE);
                    rvExpand.setVisibility(View.VISIBLE);
                    rlMomentLabel.setVisibility(View.GONE);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    rlExpand.setVisibility(View.GONE);
                    rlAdd.setVisibility(View.VISIBLE);
                    rvExpand.setVisibility(View.GONE);
                    rlMomentLabel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(CLASS_NAME, "onPanelSlide, offset " + slideOffset);
            }
        });

        // Tapping the faded area over the content collapses the panel.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        rlAdd.setOnClickListener(this::expandPanel);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 发布成功
     */
    @Override
    public void onPublishSuccess() {
        ToastUtils2.showShort(getString(R.string.post_the_news_successfully));
        Intent result = getIntent();
        // Returns the flat tag view's tag as a string under CLASS_NAME on the launching intent;
        // when no tag is set, String.valueOf makes this the text "null".
        result.putExtra(CLASS_NAME, String.valueOf(rlMomentLabel.getTag()));
        setResult(RESULT_OK, result);


        // The event is posted before finish, while this activity is still registered with
        // EventBus, so its own onEventXYZ receives it as well.
        if (!TextUtils.isEmpty(freshFlag)) {
            EventBus.getDefault().post("medalFresh");
        }
        finish();
    }

    @Override
    public void showMedals(List<MedalBean> medals) {
        /**
         * 标签本地管理
         */
        if (medals == null || medals.size() == 0) {
            finish();
            return;
        }
        // Both adapters start with no data; selectedTagAdapter is later filled through
        // updateSelectedTags, and medalAdapter through setNewData.
        selectedTagAdapter = new StringTagAdapter(this, null, 3);
        rlLabelSeleted.setAdapter(selectedTagAdapter);
        medalAdapter = new AddMedalAdapter(null);
        medalLayoutManager = new LinearLayoutManager(this);
        rvExpand.setLayoutManager(medalLayoutManager);
        medalAdapter.bindToRecyclerView(rvExpand);
        rvExpand.setAdapter(medalAdapter);

        List<String> groups = new ArrayList<>();
        List<LabBean> labs = new ArrayList<>();

        // Group names are "# " plus the tag type, deduplicated in first-seen order. Types A, B, A
        // give the groups "# A" and "# B", and the inner loop then gathers the tags of both A
        // medals under "# A".
        LinkedHashSet<String> lhs = new LinkedHashSet<>(medals.size());
        for (int i = 0; i < medals.size(); i++) {
            lhs.add(TextBuilder.of("# ").append(medals.get(i).getTagType()).toString());
        }
        groups.addAll(lhs);
        for (int i = 0; i < groups.size(); i++) {

            LabBean lab = new LabBean();
            ArrayList<String> labels = new ArrayList<>();
            lab.setGroupName(groups.get(i));
            for (int j = 0; j < medals.size(); j++) {

                if (groups.get(i).equals(TextBuilder.of("# ").append(medals.get(j).getTagType()).toString())) {
                    labels.addAll(medals.get(j).getTags());
                }
            }
            lab.setLabels(labels);
            labs.add(lab);

        }
        medalAdapter.setNewData(labs);
        // The panel opens and closes again 10 ms later, with the loading dialog shown in between,
        // so the screen settles in the collapsed state.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        LoadingDialog.show(this);
        mLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss();

                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }, 10);

        // Flat list of tags across all medals in medal order; its indices are the positions used
        // by momentTagAdapter and rlMomentLabel, and a tag found in two medals appears twice.
        List<String> tags = new ArrayList<>();
        for (MedalBean medal : medals) {
            tags.addAll(medal.getTags());
        }
        checkedTags = new ArrayList<>();
        momentTagAdapter = new StringTagAdapter(this, tags, 2) {
            @Override
            public void onItemSelected(int position, View view) {
                super.onItemSelected(position, view);
                // The tag is added only once, and the chosen-tag row is refreshed only when it was
                // new.
                if (!checkedTags.contains(tags.get(position))) {
                    checkedTags.add(tags.get(position));
                    selectedTagAdapter.updateSelectedTags(checkedTags);
                }
                // Finds the tag in the grouped data. The scan does not stop at a match, so the
                // last matching group and label win, and 0,0 remains when nothing matches.
                List<LabBean> data = medalAdapter.getData();
                int groupIndex = 0;
                int labelIndex = 0;
                for (int i = 0; i < data.size(); i++) {
                    LabBean labBean = data.get(i);
                    for (int j = 0; j < labBean.getLabels().size(); j++) {

                        if (labBean.getLabels().get(j).equals(tags.get(position))) {

                            groupIndex = i;
                            labelIndex = j;
                        }
                    }
                }

                // findViewByPosition only returns rows that are currently laid out, so a group
                // without a row view is not marked in the grouped list.
                View labelItemView = medalLayoutManager.findViewByPosition(groupIndex);
                if (labelItemView != null) {
                    CustomTagFlowLayout labelsLayout = labelItemView.findViewById(R.id.flow_item_label);
                    labelsLayout.setItemSelected(labelIndex, true);
                }
            }

            @Override
            public void onItemUnselected(int position, View view) {
                super.onItemUnselected(position, view);
                if (checkedTags.contains(tags.get(position))) {
                    checkedTags.remove(tags.get(position));
                    selectedTagAdapter.updateSelectedTags(checkedTags);
                }
                List<LabBean> data = medalAdapter.getData();
                int groupIndex = 0;
                int labelIndex = 0;
                for (int i = 0; i < data.size(); i++) {
                    LabBean labBean = data.get(i);
                    for (int j = 0; j < labBean.getLabels().size(); j++) {

                        if (labBean.getLabels().get(j).equals(tags.get(position))) {

                            groupIndex = i;
                            labelIndex = j;
                        }
                    }
                }

                View labelItemView = medalLayoutManager.findViewByPosition(groupIndex);
                if (labelItemView != null) {
                    CustomTagFlowLayout labelsLayout = labelItemView.findViewById(R.id.flow_item_label);
                    labelsLayout.setItemSelected(labelIndex, false);
                    // The five-tag skip is re-armed here only when the group's row view was found.
                    isSkipWramForSelectMoreThanFiveTags = true;
                }
            }
        };
        rlMomentLabel.setAdapter(momentTagAdapter);
        // Limits the flat cloud to five picks, the same limit the grouped list enforces through
        // checkedTags.size().
        rlMomentLabel.setMaxSelectCount(5);

        medalAdapter.setListener(new AddMedalAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(List<String> tagNames2D, int position, String columnTag, int categoryPosition) {

                // Below five tags, a new tag is recorded and the first equal entry in the flat
                // cloud is selected; a tag that is already checked changes nothing.
                if (checkedTags.size() < 5) {
                    if (!checkedTags.contains(tagNames2D.get(position))) {
                        checkedTags.add(tagNames2D.get(position));
                        selectedTagAdapter.updateSelectedTags(checkedTags);

                        for (int i = 0; i < tags.size(); i++) {

                            if (tags.get(i).equals(tagNames2D.get(position))) {
                                rlMomentLabel.setItemSelected(i, true);

                                return;
                            }
                        }

                    }
                } else {

                    // At exactly five with the flag set, the event is dropped once, with no toast
                    // or undo, and the flag is cleared. The next over-limit tap, or any tap at
                    // more than five, deselects the tapped label in its group row and shows the
                    // toast. With five tags checked and the flag set, a sixth tag is ignored and a
                    // seventh is refused with the toast.
                    if (checkedTags.size() == 5 && isSkipWramForSelectMoreThanFiveTags) {
                        isSkipWramForSelectMoreThanFiveTags = false;
                        return;
                    }


                    View labelItemView = medalLayoutManager.findViewByPosition(categoryPosition);
                    if (labelItemView != null) {
                        CustomTagFlowLayout labelsLayout = labelItemView.findViewById(R.id.flow_item_label);
                        labelsLayout.setItemSelected(position, false);

                    }
                    ToastUtils2.showShort("You can choose 5 topics at most!");
                }
            }

            @Override
            public void onTagUnselected(List<String> tagNames2D, int position, int categoryPosition) {

                // Only a tag present in checkedTags is handled: it is removed, the first equal
                // entry in the flat cloud is cleared, and the five-tag skip is re-armed.
                if (checkedTags.contains(tagNames2D.get(position))) {
                    checkedTags.remove(tagNames2D.get(position));
                    selectedTagAdapter.updateSelectedTags(checkedTags);

                    for (int i = 0; i < tags.size(); i++) {

                        if (tags.get(i).equals(tagNames2D.get(position))) {
                            rlMomentLabel.setItemSelected(i, false);
                            isSkipWramForSelectMoreThanFiveTags = true;
                            return;
                        }
                    }
                }
            }
        });

        rlLabelSeleted.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagLongClick(View view, int position, FlowLayout parent) {
            }

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Looks up the tapped chip's text by position in the adapter's selected tags and
                // clears the first equal entry in the flat cloud, instead of editing checkedTags
                // here.
                List<String> selectedTags = selectedTagAdapter.getSelectedTags();
                for (int i = 0; i < tags.size(); i++) {

                    if (tags.get(i).equals(selectedTags.get(position))) {
                        rlMomentLabel.setItemSelected(i, false);
                        isSkipWramForSelectMoreThanFiveTags = true;
                        break;
                    }
                }
                return true;
            }
        });


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the keyboard when the focused view is an EditText and the press lands
        // outside it, then dispatches normally through super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View view = getCurrentFocus();
                if (isOutsideEditText(view, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent; any exception thrown
        // by the window is swallowed and also ends in onTouchEvent.
        try {
            if (getWindow().superDispatchTouchEvent(ev))
                return true;
        } catch (Exception localException) {
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event's window coordinates with the view's bounds in the window, and uses
     * strict inequalities. With an EditText at left 20, top 100, 300 wide and 50 high, a press is
     * inside only when 20 < x < 320 and 100 < y < 150, so a press at y = 150 counts as outside. A
     * null or non-EditText focus returns false, so the keyboard stays as it is.
     */
    public boolean isOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            boolean result = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
            return result;
        }

        return false;

    }

    @Override
    public void onUploadFailed(String url) {
        // Only a video failure changes the slots: slot 0 goes back to a placeholder so the picker
        // can offer video again. A failed image never occupied a slot, so nothing changes for it.
        List<String> data = photoAdapter.getData();
        if (url.endsWith("woshishipin")) {
            data.set(0, ImageDynamicAdapter.TAG);
            photoAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onImageUploaded(String url) {
        // Records every returned address. An address containing ".mp4" starts a second upload of a
        // thumbnail taken from the local video in the marker slot; any other address fills the
        // first placeholder slot.
        imageUrls.add(url);
        Log.e("TAG", "imageUrls" + url);

        boolean isContent = false;


        if (url.contains(".mp4")) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            for (int i = 0; i < photoAdapter.getData().size(); i++) {
                String path = photoAdapter.getData().get(i);

                if (!TextUtils.equals(path, ImageDynamicAdapter.TAG) && !TextUtils.isEmpty(path)) {
                    if (path.endsWith("woshishipin")) {
                        String filePath = path.split("woshishipin")[0];

                        // The FileProvider authority is the package name plus ".fileprovider". The
                        // capture object is created, initialised, prepared and saved in that order
                        // before its uri is resolved.
                        Uri uri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", new File(filePath));
                        getRealPathFromUri(uri);

                        captureFile = captureFileFactory.create(this, uri);
                        captureFile.init();
                        captureFile.prepare();
                        captureFile.save();
                        Uri captureUri = captureFile.getUri();
                        filePathResolver.resolvePath(captureUri);


                        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);

                        if (videoThumbnail != null) {
                            isContent = true;
                            // The thumbnail file name uses the hash of the uri path, so uploading
                            // the same video again overwrites the same cache file. A null
                            // thumbnail adds no part, and with no part nothing is uploaded and no
                            // dialog is shown.
                            String thumbPath = getExternalCacheDir().getPath() + "/" + uri.getPath().hashCode() + "_thumb.jpg";
                            Log.e("TAG", "videoUrl==: " + path + "准备上传图片" + "thumbPath==: " + thumbPath);
                            BitmapSaver.saveBitmap(videoThumbnail, thumbPath);

                            String type = "2";
                            builder.addFormDataPart("type", type);
                            RequestBody contentBody = RequestBody.create(MediaType.parse("image/*"), new File(thumbPath));
                            builder.addFormDataPart("imageFile", new File(thumbPath).getName(), contentBody);
                        }
                    }
                }


            }

            if (isContent) {

                List<MultipartBody.Part> parts = builder.build().parts();

                LoadingDialog.show(this);
                // The upload runs on the io scheduler, and its result is handled on the main
                // thread, where the slot and list changes below are made.
                ApiClient.getService().uploadFiles(parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResultResponse<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResultResponse<String> baseResponse) {

                                // Code 100 is the success code. On any other code or on an error,
                                // imageUrls is cleared and slot 0 goes back to TAG so the video
                                // can be picked again.
                                if (baseResponse.code == 100) {
                                    Log.e("TAG", "上传图片成功");
                                    LoadingDialog.dismiss();

                                    // The saved capture is removed from MediaStore by its resolved
                                    // path and from disk. The thumbnail address is then appended
                                    // after the video address, so publish can pair them.
                                    File file = new File(filePathResolver.resolvePath(captureFile.getUri()));
                                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?",
                                            new String[]{filePathResolver.resolvePath(captureFile.getUri())});
                                    file.delete();

                                    String data = baseResponse.data;
                                    imageUrls.add(data);

                                } else {
                                    imageUrls.clear();
                                    photoAdapter.getData().set(0, ImageDynamicAdapter.TAG);
                                    photoAdapter.notifyItemChanged(0);

                                    LoadingDialog.dismiss();
                                    ExceptionUtils.serviceException(baseResponse.code, baseResponse.msg);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadingDialog.dismiss();
                                imageUrls.clear();
                                photoAdapter.getData().set(0, ImageDynamicAdapter.TAG);
                                photoAdapter.notifyItemChanged(0);

                                ExceptionUtils.handleException(e, true);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            List<String> data = photoAdapter.getData();
            // Placeholders are filled from the left, so the first free slot takes the image. When
            // all six are full the address is not shown, though it stays in imageUrls. The count
            // is recomputed over every slot rather than incremented.
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i), ImageDynamicAdapter.TAG)) {
                    Log.e("insert", "  add==" + i);
                    data.set(i, url);
                    photoAdapter.notifyItemChanged(i);
                    int selectedCount = 0;
                    for (String photoUrl : data) {
                        if (!TextUtils.equals(photoUrl, ImageDynamicAdapter.TAG)) {
                            selectedCount++;
                        }
                    }
                    updatePicCount(selectedCount);
                    return;
                }
            }
        }


    }

    @Override
    public void initView() {
        // Sets up the helpers and the empty imageUrls list that the upload callbacks and onDelete
        // rely on, applies the word limit, builds the photo row and registers with EventBus;
        // onDestroy undoes the registration.
        captureFileFactory = new CaptureFileFactory();
        imageUrls = new ArrayList<>();
        filePathResolver = new FilePathResolver(this);

        initWordLimit();
        updatePicCount(0);
        initPhotoList();
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.rl_dynamic_issue_address)
    public void jumpToAreaList() {

    }

    @OnTextChanged(value = R.id.et_dynamic_issue_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onInputChanged(Editable editable) {
        // An empty field shows the literal "0/100"; otherwise the character count over maxWords is
        // shown, so 12 characters give "12/100".
        String content = editable.toString();
        if (TextUtils.isEmpty(content)) {
            tvWords.setText("0/100");
        } else {
            int inputWords = content.length();
            tvWords.setText(
                    inputWords + "/" + maxWords
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picked item is resolved to its Android Q path or its plain path, and videos are
        // passed through StringFormat.appendVideoMarker with the marker. Items are handled one by
        // one, so picking several images starts several uploads.
        if (requestCode == 188 && resultCode == RESULT_OK) {

            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : result) {

                final int mimeType = PictureMimeType.getMimeType(localMedia.getMimeType());
                boolean isAndroidQ = DeviceUtils.isAndroidQ();

                final String cutPath = mimeType == com.luck.picture.lib.config.PictureConfig.TYPE_VIDEO ? StringFormat.appendVideoMarker(isAndroidQ ? localMedia.getAndroidQToPath() : localMedia.getPath(), "woshishipin")
                        : (isAndroidQ ? localMedia.getAndroidQToPath() : localMedia.getPath());

                handlePickedPath(cutPath);
            }
        } else if (requestCode == 109 && resultCode == RESULT_OK) {

        } else if (requestCode == 48) {
            // Code 48 requests the location permissions whatever the result code is.
            PermissionUtils.requestPermission(this, AppKeys.locationPermissions);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter and drops the EventBus registration made in initView.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 在接收事件的类中定义方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXYZ(String eventMessage) {
        // EventBus.register throws when a class has no @Subscribe method, so this handler is what
        // lets initView register. It receives every String event on the main thread, including
        // this screen's own "medalFresh", and only logs it.
        Log.e("TAG", "efw");
    }


    @Override
    public void onTitleClick(View titleView) {

    }

    @Override
    public void onLeftClick(View leftView) {
        // The back button closes the screen without setting a result.
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        // Publishing needs at least one tag and non-empty text. The text check uses the untrimmed
        // input, so text of only spaces passes here and is sent as empty content once publish
        // trims it.
        if (checkedTags.isEmpty()) {
            ToastUtils2.showShort(getString(R.string.please_select_at_least_one_topic));
            return;
        }
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            ToastUtils2.showShort(getString(R.string.please_edit_your_mood_at_the_moment));
            return;
        }

        // Sends every uploaded address; media still uploading at this point are not included.
        publish(imageUrls);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves tagIds and medals so initData can rebuild the tag views after recreation; picked
        // media, imageUrls and checkedTags are not saved.
        outState.putString(CLASS_NAME, tagIds);
        outState.putSerializable("medals", (Serializable) medals);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent for tagIds and medals, but the fresh flag is always
        // read from the intent.
        if (savedInstanceState == null) {
            tagIds = getIntent().getStringExtra(CLASS_NAME);
            medals = (List<MedalBean>) getIntent().getSerializableExtra("medals");
        } else {
            tagIds = savedInstanceState.getString(CLASS_NAME);
            medals = (List<MedalBean>) savedInstanceState.getSerializable("medals");
        }
        freshFlag = getIntent().getStringExtra("fresh");
        showInitialMedals();
    }
}
