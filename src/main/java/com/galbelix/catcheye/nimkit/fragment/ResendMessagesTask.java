/*
 * Runs 500 ms after a chat lock unlock, once ChatLockListener posts it. It sends the three stored
 * messages through the fragment of the stored subscriber.
 */
package com.galbelix.catcheye.nimkit.fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

class ResendMessagesTask implements Runnable {
    private final ChatLockListener listener;

    public ResendMessagesTask(ChatLockListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each message is shown in the list, the input cleared and the pending count raised before
        // the SDK send. The order (alert card, topic card, text) matches the code-100 path.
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
