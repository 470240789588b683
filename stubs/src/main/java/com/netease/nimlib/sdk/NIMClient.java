// Stand-in for the NetEase IM SDK (NIM): the entry point. Everything runs in this process, in memory
// (com.netease.nimlib.local.LocalNim); nothing talks to NetEase's servers.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalNim;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {

    private NIMClient() {
    }

    /** Starts the SDK; with a LoginInfo it logs in at once, as the real SDK logs in by itself. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalNim.init(context, info, options);
    }

    /** AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService, UserServiceObserve or MixPushService. */
    public static <T> T getService(Class<T> clazz) {
        return LocalNim.service(clazz);
    }

    /** Whether incoming messages show in the status bar. */
    public static void toggleNotification(boolean on) {
        LocalNim.toggleNotification(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        LocalNim.updateStatusBarNotificationConfig(config);
    }
}
