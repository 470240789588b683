// Stand-in for the Facebook SDK's login result (com.facebook.android:facebook-login), whose SDK
// needs an app id and its own start-up here.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
