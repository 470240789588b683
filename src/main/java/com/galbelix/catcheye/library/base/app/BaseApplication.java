package com.galbelix.catcheye.library.base.app;

import android.app.Application;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Base of the app's Application. It owns the application-wide ViewModelStore (the subclass
 * supplies it), so screens and fragments share view models scoped to the application, and it
 * keeps the signed-in user's avatar URL that the login screens hand over.
 */
public abstract class BaseApplication extends Application implements ViewModelStoreOwner {
    private static volatile String userAvatar;

    /** The signed-in user's avatar URL, set by the login screens; null before any login. */
    public static String getUserAvatar() {
        return userAvatar;
    }

    public static void setUserAvatar(String avatarUrl) {
        userAvatar = avatarUrl;
    }
}
