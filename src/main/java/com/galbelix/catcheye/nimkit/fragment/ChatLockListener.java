/*
 * Handles the two outcomes of the chat lock popup that the subscriber shows for response code 227.
 * An unlock schedules the three prepared messages to be sent after 500 ms. The action button
 * instead opens a gift popup for the fragment's account, and confirming it sends the messages at
 * once. The subscriber and the three messages are kept here for those later callbacks.
 */
package com.galbelix.catcheye.nimkit.fragment;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.widget.popup.ChatLockPopup;
import com.galbelix.catcheye.widget.popup.SendGiftPopup;

class ChatLockListener implements ChatLockPopup.UnlockListener{
    final CheckMsgSubscriber subscriber;
    final IMMessage customMessage01;
    final IMMessage customMessage02;
    final IMMessage message03;

    public ChatLockListener(CheckMsgSubscriber subscriber, IMMessage customMessage01, IMMessage customMessage02, IMMessage message03) {
        this.subscriber = subscriber;
        this.customMessage01 = customMessage01;
        this.customMessage02 = customMessage02;
        this.message03 = message03;
    }

    @Override
    public void onSuccess() {
        subscriber.f.rlvMsgList.postDelayed(new ResendMessagesTask(this), 500);
    }

    @Override
    public void onAction() {
        SendGiftPopup sendGiftPopup = new SendGiftPopup(subscriber.f.getActivity(), subscriber.f.account);
        sendGiftPopup.showPopupWindow();
        sendGiftPopup.setConfirmListener(new GiftSentListener(this));
    }
}
