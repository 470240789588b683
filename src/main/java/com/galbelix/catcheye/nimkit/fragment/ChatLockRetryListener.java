/*
 * Unlock listener for one message and its check result. A successful unlock retries the send after
 * a delay. The action button opens a gift popup for the fragment's account, and confirming that
 * popup retries the same send at once through doSendMessage with the stored message and bean.
 */
package com.galbelix.catcheye.nimkit.fragment;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.model.CheckMsgResBean;
import com.galbelix.catcheye.widget.popup.ChatLockPopup;
import com.galbelix.catcheye.widget.popup.SendGiftPopup;

class ChatLockRetryListener implements ChatLockPopup.UnlockListener{
    final NimMessageFragment fragment;
    final IMMessage message;
    final CheckMsgResBean bean;

    public ChatLockRetryListener(NimMessageFragment fragment, IMMessage message, CheckMsgResBean bean) {
        this.fragment = fragment;
        this.message = message;
        this.bean = bean;
    }

    @Override
    public void onSuccess() {
        // Waits 500 ms on the list view before resending through doSendMessage.
        fragment.rlvMsgList.postDelayed(new ResendCustomMessageTask(this), 500);
    }

    @Override
    public void onAction() {
        SendGiftPopup sendGiftPopup = new SendGiftPopup(fragment.getActivity(), fragment.account);
        sendGiftPopup.showPopupWindow();
        sendGiftPopup.setConfirmListener(new RetryGiftSentListener(this));
    }
}
