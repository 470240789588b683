package com.galbelix.catcheye.mixpush;

import android.text.TextUtils;

import com.galbelix.catcheye.base.app.MyApplication;
import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

import settings.NotificationConfigStore;
import util.PrefsManager;

/**
 * Options for starting the IM SDK: the app key the splash stored, a storage folder under the
 * app's own files, and the saved status-bar notification settings.
 */
public final class NimSDKOptionConfig {

    private NimSDKOptionConfig() {
    }

    public static SDKOptions getSDKOptions(MyApplication context) {
        SDKOptions options = new SDKOptions();
        String appKey = PrefsManager.getInstance().getString("init_app_key");
        if (!TextUtils.isEmpty(appKey)) {
            options.appKey = appKey;
        }
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";
        options.statusBarNotificationConfig = NotificationConfigStore.getStatusBarConfig();
        return options;
    }

    /** The app's external files folder when there is one, else its internal files folder. */
    public static String getAppCacheDir(MyApplication context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }
}
