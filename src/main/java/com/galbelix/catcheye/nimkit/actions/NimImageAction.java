/*
 * Sends a picked picture or video in two steps: onClick opens the system picker under a request
 * code from makeRequestCode, and onActivityResult, once the pick succeeds, copies the uri into a
 * cache file through PickedMedia and builds a video or image message from that file according to
 * the copy's video flag.
 */
package com.galbelix.catcheye.nimkit.actions;

import android.app.Activity;
import android.content.Intent;

import com.galbelix.catcheye.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * "Picture": picks a picture or video on the device and sends it to the conversation.
 */
public class NimImageAction extends BaseAction {

    private static final int PICK = 1;

    private String sessionId;

    public NimImageAction() {
        super(R.mipmap.icon_action_picture, R.string.nim_action_picture);
    }

    /** The conversation to send to; without it the panel's conversation is used. */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // A wildcard type plus EXTRA_MIME_TYPES lets one picker offer both images and videos.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, makeRequestCode(PICK));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request, a cancel, an empty result or a detached activity ends here with
        // nothing sent.
        if (requestCode != PICK || resultCode != Activity.RESULT_OK || data == null || getActivity() == null) {
            return;
        }
        PickedMedia media = PickedMedia.copy(getActivity(), data.getData());
        if (media == null) {
            return;
        }
        // For example, after setSessionId("abc") the message goes to abc whatever getAccount
        // returns; with null it falls back.
        String to = sessionId != null ? sessionId : getAccount();
        IMMessage message = media.video
                ? MessageBuilder.createVideoMessage(to, getSessionType(), media.file)
                : MessageBuilder.createImageMessage(to, getSessionType(), media.file);
        sendMessage(message);
    }
}
