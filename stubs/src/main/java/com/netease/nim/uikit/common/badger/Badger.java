// Stand-in for the NetEase IM UI kit (NIM UIKit): the unread count on the launcher icon.
package com.netease.nim.uikit.common.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.NimUIKit;

public final class Badger {

    private static int count = -1;

    private Badger() {
    }

    /**
     * Sends the launcher the count (the BADGE_COUNT_UPDATE broadcast launchers with badges read),
     * only when it changed. 0 clears the badge.
     */
    public static void updateBadgerCount(int unreadCount) {
        int value = Math.max(0, Math.min(unreadCount, 99));
        Context context = NimUIKit.getContext();
        if (context == null || value == count) {
            return;
        }
        count = value;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", value);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? null : component.getClassName());
        context.sendBroadcast(intent);
    }
}
