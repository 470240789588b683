/*
 * After chat times are bought, redraws the fragment's top user info by passing its stored
 * userTopInfo back to bindUserTopInfo.
 */
package com.galbelix.catcheye.nimkit.fragment;

import com.galbelix.catcheye.ui.vip.popup.BuyChatTimesPopup;

class ChatTimesBoughtListener implements BuyChatTimesPopup.SuccessListener {
    private final CheckMsgSubscriber subscriber;

    public ChatTimesBoughtListener(CheckMsgSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onPurchased() {
        subscriber.f.bindUserTopInfo(subscriber.f.userTopInfo);
    }
}
