// Stand-in for the Facebook SDK's result callback (com.facebook.android:facebook-core), whose SDK
// needs an app id and its own start-up here.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
