/*
 * Shows a popup telling the user that an uploaded image failed review; taps outside do not close
 * it. The constructor finds the views and sets the button label and bottom hint from isReupload.
 * showAuditFail then fills the image and texts for either an avatar or an album photo. The button
 * opens EditInfoActivity, closes the popup and then tells the optional AuditCallback, while the
 * close icon only dismisses.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import callback.AuditCallback;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import razerdp.basepopup.BasePopupWindow;

import util.DimenUtils;
import util.SpanBuilder;

/**
 * 图片审核失败的对话框
 */

public class ImageAuditFailPop extends BasePopupWindow {

    private Context context;
    private ImageView dismissView;
    private ImageView urlView;
    private ImageView hintView;
    private TextView desc01View;
    private TextView desc02View;
    private TextView btnView;
    private TextView bottomDirView;
    /**
     * isAvatar and imageUrl are recorded on each showAuditFail call.
     */
    private boolean isAvatar;
    private String imageUrl;
    private AuditCallback callback;
    /**
     * Fixed at construction; it chooses the button text and whether the bottom hint is shown.
     */
    private boolean isReupload;


    public ImageAuditFailPop(Context context) {
        // Defaults to the variant that is not a reupload.
        this(context, false);
    }

    public ImageAuditFailPop(Context context, boolean isReupload) {
        super(context);
        this.context = context;
        this.isReupload = isReupload;
        // Only the close icon or the button can close this popup.
        setOutSideDismiss(false);
        initViews();
    }

    /**
     * findViewById needs the content view from onCreateContentView, so this runs in the
     * constructor after super.
     */
    private void initViews() {
        dismissView = findViewById(R.id.iv_pop_image_fail_dismiss);
        urlView = findViewById(R.id.iv_pop_image_fail_url);
        hintView = findViewById(R.id.iv_pop_image_fail_hint);
        desc01View = findViewById(R.id.tv_pop_image_fail_desc_01);
        desc02View = findViewById(R.id.tv_pop_image_fail_desc_02);
        btnView = findViewById(R.id.tv_pop_image_fail_btn);
        bottomDirView = findViewById(R.id.iv_pop_image_fail_bottom_dir);
        if (isReupload) {
            btnView.setText(R.string.reUpload);
            bottomDirView.setVisibility(View.VISIBLE);
        } else {
            btnView.setText(R.string.goto_see);
            bottomDirView.setVisibility(View.GONE);
        }
        dismissView.setOnClickListener(this::onDismissClick);
        btnView.setOnClickListener(this::onGotoClick);
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    /**
     * The activity is started before dismiss, and the callback fires last, once the popup has been
     * told to close.
     */
    private void onGotoClick(View view) {
        List<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        }
        EditInfoActivity.start(context);
        dismiss();
        if (callback != null) {
            callback.onGoto();
        }
    }

    public AuditCallback getCallback() {
        return callback;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_audit_fail_layout);
    }

    /**
     * Call this after construction to fill the popup. It can be called again, because both
     * branches set every view and margin it touches.
     */
    public void showAuditFail(String imageUrl, boolean isAvatar) {
        this.imageUrl = imageUrl;
        this.isAvatar = isAvatar;
        SpanBuilder sb1 = new SpanBuilder();
        // hintView
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hintView.getLayoutParams();
        // An avatar shows the uploaded image with 6dp rounded corners and the hint icon at zero
        // margins. An album photo shows a fixed camera icon, with the hint offset by dp_8 on the
        // right and dp_2 at the bottom.
        if (isAvatar) {
            sb1.append(context.getString(R.string.your_avatar_isnot_compliant));
            hintView.setImageResource(R.mipmap.ic_exclamation_red_stroke);
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            ImageLoader.withContext(context)
                    .load(imageUrl)
                    .transform(new RoundedCornersTransformation(DimenUtils.dp2px(context, 6.0), 0))
                    .into(urlView);
        } else {
            urlView.setImageResource(R.mipmap.ic_camera_purplish);
            lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_2);
            sb1.append(context.getString(R.string.album_photo_settings_are_unqualified));
            hintView.setImageResource(R.mipmap.ic_exclamation_purplish);
        }
        // The params object was changed in place, so it is set back on the view to apply the new
        // margins.
        hintView.setLayoutParams(lp);
        // The second line is the same in both cases; the real and clear words are emphasized
        // through appendStyle in the blackd9 color.
        SpanBuilder sb2 = new SpanBuilder()
                .append(context.getString(R.string.please_upload_youself))
                .appendStyle(context.getString(R.string.real), ContextCompat.getColor(context, R.color.blackd9), 1.2f, 1)
                .append(" ")
                .appendStyle(context.getString(R.string.clear), ContextCompat.getColor(context, R.color.blackd9), 1.2f, 1)
                .append(context.getString(R.string.photo));
        desc01View.setText(sb1.build());
        desc02View.setText(sb2.build());
    }

    /**
     * A null callback is allowed, since onGotoClick checks for it.
     */
    public void setCallback(AuditCallback callback) {
        this.callback = callback;
    }
}
