package com.galbelix.catcheye.nimkit.actions;

import android.app.Activity;
import android.content.Intent;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.mine.activity.CustomFaceLivenessActivity;
import com.netease.nim.uikit.session.actions.BaseAction;

/**
 * "Verify": starts the face verification. Its result reaches the chat fragment as request 106,
 * which removes this action once the user is verified.
 */
public class VideoAuthAction extends BaseAction {

    /** The request code NimMessageFragment.onActivityResult reads. */
    private static final int REQUEST_FACE_LIVENESS = 106;

    public VideoAuthAction() {
        super(R.mipmap.icon_real_verify_small, R.string.nim_action_video_verify);
    }

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, CustomFaceLivenessActivity.class), REQUEST_FACE_LIVENESS);
        }
    }
}
