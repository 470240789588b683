/*
 * When the gift popup opened from the retry lock is confirmed, resends the stored message and bean
 * through doSendMessage at once, without the unlock delay.
 */
package com.galbelix.catcheye.nimkit.fragment;

import com.galbelix.catcheye.widget.popup.SendGiftPopup;

class RetryGiftSentListener implements SendGiftPopup.ConfirmListener {
    private final ChatLockRetryListener listener;

    public RetryGiftSentListener(ChatLockRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.fragment.doSendMessage(listener.message, listener.bean);
    }
}
