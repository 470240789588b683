// Stand-in for the NetEase IM SDK (NIM): how incoming messages are shown in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {

    /** Activity a tap opens; it gets the messages in the extra "com.netease.nim.EXTRA.NOTIFY_CONTENT". */
    public Class<? extends Activity> notificationEntrance;

    /** Small icon; 0 uses the app icon. */
    public int notificationSmallIconId;

    public boolean ring = true;

    public boolean vibrate = true;
}
