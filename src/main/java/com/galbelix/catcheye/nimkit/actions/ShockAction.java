/*
 * Builds a ShockAttachment from the logged-in user's sex, account id and avatar plus popup text
 * and a reply button label, and sends it as a custom message to the account given at construction
 * rather than the panel's.
 */
package com.galbelix.catcheye.nimkit.actions;

import android.app.Activity;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.nimkit.extension.ShockAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * "Shake": sends the peer a shake, carrying what their popup shows of the user (sex, avatar,
 * "he/she sent a shake").
 */
public class ShockAction extends BaseAction {

    private final String account;

    public ShockAction(String account) {
        super(R.mipmap.msg_shock, R.string.nim_action_shock);
        this.account = account;
    }

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean male = MyApplication.isMaleUser();
        ShockAttachment attachment = new ShockAttachment();
        // Sex travels as an int: 1 for a male user, 0 otherwise.
        attachment.setSex(male ? 1 : 0);
        attachment.setAccountId(MyApplication.getLoginAccountId());
        attachment.setAvatarGif(MyApplication.getLoginHead());
        // Both texts come from the sender's own resources, so the peer sees them as resolved here.
        attachment.setPopText(activity.getString(male ? R.string.he_send_a_shock : R.string.she_send_a_shock));
        attachment.setPopBtnName(activity.getString(R.string.nim_shock_reply));
        attachment.setMsgTopUserFrom("shock");
        sendMessage(MessageBuilder.createCustomMessage(account, getSessionType(), attachment));
    }
}
