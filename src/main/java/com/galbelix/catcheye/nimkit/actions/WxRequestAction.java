/*
 * On tap, sends the peer a custom SendWeChatAttachment with show type "1", through the chat
 * fragment's own sendMessage and its sessionType instead of the action's, and only while that
 * fragment is attached.
 */
package com.galbelix.catcheye.nimkit.actions;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.extension.SendWeChatAttachment;
import com.galbelix.catcheye.nimkit.fragment.NimMessageFragment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * "WeChat": asks the peer to exchange WeChat contacts.
 */
public class WxRequestAction extends BaseAction {

    private final String account;
    /**
     * transient: null after Java deserialization, and onClick then does nothing.
     */
    private final transient NimMessageFragment fragment;

    public WxRequestAction(String account, NimMessageFragment fragment) {
        super(R.mipmap.icon_action_contact_small, R.string.nim_action_wechat);
        this.account = account;
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        SendWeChatAttachment attachment = new SendWeChatAttachment();
        attachment.setShowType("1");
        fragment.sendMessage(MessageBuilder.createCustomMessage(account, fragment.sessionType, attachment));
    }
}
