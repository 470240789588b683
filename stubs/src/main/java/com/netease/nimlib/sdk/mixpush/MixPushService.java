// Stand-in for the NetEase IM SDK (NIM): reading pushes that arrived through FCM.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

public interface MixPushService {

    /** True for an intent opened from an FCM notification (it carries "google.message_id"). */
    boolean isFCMIntent(Intent intent);

    /** The FCM intent's string extras as one JSON object, or null for another intent. */
    String parseFCMPayload(Intent intent);
}
