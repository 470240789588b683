/*
 * Picks one picture through the system picker, copies it into the cache with PickedMedia, and
 * sends a custom message whose SnapChatAttachment carries the copy's path, size and file
 * extension.
 */
package com.galbelix.catcheye.nimkit.actions;

import android.app.Activity;
import android.content.Intent;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * "Read after burn": picks a picture and sends it as a read-after-burn message.
 */
public class SnapChatAction extends BaseAction {

    private static final int PICK = 3;

    public SnapChatAction() {
        super(R.mipmap.icon_action_readafter, R.string.nim_action_snapchat);
    }

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, makeRequestCode(PICK));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ends here for another request, a cancel, no result data or a detached activity.
        if (requestCode != PICK || resultCode != Activity.RESULT_OK || data == null || getActivity() == null) {
            return;
        }
        PickedMedia media = PickedMedia.copy(getActivity(), data.getData());
        if (media == null) {
            return;
        }
        SnapChatAttachment attachment = new SnapChatAttachment();
        attachment.setPath(media.file.getPath());
        // Size is measured on the copy, after PickedMedia has written it fully.
        attachment.setSize(media.file.length());
        String name = media.file.getName();
        // Cache files are named <millis>.<extension>, so the text after the last dot is the
        // extension: 123.png gives png.
        attachment.setExtension(name.substring(name.lastIndexOf('.') + 1));
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment));
    }
}
