/*
 * The tag is compared with "avatarStatus" twice: once in the constructor to pick the title, text
 * and button label, and again on click to pick the action. Because both checks use the same test,
 * the texts and the action always belong to the same case. Any tag other than "avatarStatus", null
 * included, gets the failed-verification texts and actions.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.UserVideoVerifyBean;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * Why video verification cannot start yet. "avatarStatus" (action 2): the avatar is not approved,
 * so the button opens the profile editor to change it (for the given request code). "realFail"
 * (action 3): the last verification failed, so the button starts a new one.
 */
public class VideoVerifyPop extends BasePopupWindow {
    private final Activity activity;
    private final String tag;
    private final int requestCode;

    public VideoVerifyPop(Activity activity, UserVideoVerifyBean verifyBean, String tag, int requestCode) {
        super(activity);
        this.activity = activity;
        this.tag = tag;
        this.requestCode = requestCode;
        // TextUtils.equals accepts null, so a null tag just picks the failed-verification branch.
        boolean avatar = TextUtils.equals("avatarStatus", tag);
        ((TextView) findViewById(R.id.tv_pop_video_verify_title)).setText(
                avatar ? R.string.screen_verify_avatar_title : R.string.screen_verify_fail_title);
        ((TextView) findViewById(R.id.tv_pop_video_verify_content)).setText(
                avatar ? R.string.screen_verify_avatar_content : R.string.screen_verify_failed);
        TextView tvBtn = findViewById(R.id.tv_pop_video_verify_btn);
        tvBtn.setText(avatar ? R.string.screen_change_avatar : R.string.screen_verify_again);
        tvBtn.setOnClickListener(this::onActionClick);
        findViewById(R.id.tv_pop_video_verify_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_video_verify);
    }

    /**
     * The popup is dismissed before the next screen or permission request starts.
     */
    private void onActionClick(View view) {
        dismiss();
        if (TextUtils.equals("avatarStatus", tag)) {
            // startActivityForResult delivers requestCode back to the calling activity when the
            // profile editor returns, so the caller can check the new avatar.
            activity.startActivityForResult(new Intent(activity, EditInfoActivity.class), requestCode);
        } else if (activity instanceof VideoVerifyActivity) {
            ((VideoVerifyActivity) activity).requestCameraPermissions();
        } else {
            // Reached only from activities other than VideoVerifyActivity; inside that activity
            // the branch above asks for camera permissions again instead of opening a second copy.
            activity.startActivity(new Intent(activity, VideoVerifyActivity.class));
        }
    }
}
