// Stand-in for the NetEase IM SDK (NIM): app hooks for pushes delivered by a vendor channel (FCM).
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {

    /** A tapped push notification; returning true means the app opened the right screen itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** Asked to remove the vendor channel's notifications; true when the app did it. */
    boolean cleanMixPushNotifications(int pushType);
}
