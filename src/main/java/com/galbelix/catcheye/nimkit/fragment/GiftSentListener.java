/*
 * Runs after a gift is confirmed in the popup opened from the chat lock. It sends the three
 * messages held by the ChatLockListener straight away, without the unlock delay.
 */
package com.galbelix.catcheye.nimkit.fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.galbelix.catcheye.widget.popup.SendGiftPopup;

class GiftSentListener implements SendGiftPopup.ConfirmListener {
    private final ChatLockListener listener;

    public GiftSentListener(ChatLockListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
            // Same steps as the code-100 path: show the message in the list, clear the input,
            // raise the pending count, then send. The alert card goes first, the topic card second
            // and the text last.
            listener.subscriber.f.messageListPanel.onMsgSend(listener.customMessage01);
            listener.subscriber.f.clearInput(listener.customMessage01);
            listener.subscriber.f.increasePendingCheck();
            NIMClient.getService(MsgService.class).sendMessage(listener.customMessage01, false);
            listener.subscriber.f.messageListPanel.onMsgSend(listener.customMessage02);
            listener.subscriber.f.clearInput(listener.customMessage02);
            listener.subscriber.f.increasePendingCheck();
            NIMClient.getService(MsgService.class).sendMessage(listener.customMessage02, false);
            listener.subscriber.f.messageListPanel.onMsgSend(listener.message03);
            listener.subscriber.f.clearInput(listener.message03);
            listener.subscriber.f.increasePendingCheck();
            NIMClient.getService(MsgService.class).sendMessage(listener.message03, false);
    }
}
