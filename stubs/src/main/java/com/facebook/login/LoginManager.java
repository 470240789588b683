// Stand-in for the Facebook SDK's login manager (com.facebook.android:facebook-login), whose SDK
// needs an app id, the Facebook app or a browser, and its own start-up here. A sign-in stand-in:
// in place of Facebook's login screen it asks whether to sign in as this device's local user
// (a user id made once and kept in the app's preferences) or to cancel. The answer goes the SDK's
// way, as an activity result for the login request code through the CallbackManager to the
// registered FacebookCallback: RESULT_OK with a fresh token and that user id, or RESULT_CANCELED.
package com.facebook.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    /** The SDK's request code for the login activity. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static final String EXTRA_TOKEN = "com.facebook.stand_in.token";
    private static final String EXTRA_USER_ID = "com.facebook.stand_in.user_id";
    private static final String EXTRA_APP_ID = "com.facebook.stand_in.app_id";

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
            } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                        data.getStringExtra(EXTRA_APP_ID), data.getStringExtra(EXTRA_USER_ID))));
            } else {
                callback.onError(new FacebookException("Facebook login failed"));
            }
            return true;
        });
    }

    /** Asks for a sign-in with read permissions: continue as the local user, or cancel. */
    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final CallbackManager manager = callbackManager;
        if (manager == null || activity.isFinishing()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("com.facebook.stand_in", Activity.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = String.valueOf(100000000L + (UUID.randomUUID().getLeastSignificantBits() & 0x3fffffffL));
            prefs.edit().putString("userId", userId).apply();
        }
        final Intent signedIn = new Intent().putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString()).putExtra(EXTRA_APP_ID, activity.getPackageName());
        new AlertDialog.Builder(activity)
                .setTitle("Facebook")
                .setMessage("Continue as the local user " + userId + "?")
                .setPositiveButton("Continue", (d, w) -> manager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, signedIn))
                .setNegativeButton("Cancel", (d, w) -> d.cancel())
                .setOnCancelListener(d -> manager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, new Intent()))
                .show();
    }

    /** Signs out; the stand-in keeps no session between sign-ins. */
    public void logOut() {
    }
}
