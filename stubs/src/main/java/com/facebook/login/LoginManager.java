// Stand-in for the Facebook SDK's login manager (com.facebook.android:facebook-login), whose SDK
// needs an app id, the Facebook app or a browser, and its own start-up here. A sign-in stand-in:
// no Facebook sign-in can happen here, so every login request ends as if the user cancelled. The
// answer goes the SDK's way, as an activity result (RESULT_CANCELED for the login request code)
// through the CallbackManager to the registered FacebookCallback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    /** The SDK's request code for the login activity. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static volatile LoginManager instance;

    private CallbackManager callbackManager;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Facebook login is not available"));
            }
            return true;
        });
    }

    /** Asks for a sign-in with read permissions. With no Facebook here the answer is "cancelled". */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManager manager = callbackManager;
        if (manager == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                manager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, new Intent()));
    }

    /** Signs out; no Facebook session is ever held here, so nothing remains. */
    public void logOut() {
    }
}
