// Stand-in for the NetEase IM SDK (NIM): login and logout.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {

    /**
     * Records the account as logged in and tells the online-status observers. An empty account or
     * token is refused with code 302 (StatusCode.PWD_ERROR); there is no server to check a token.
     */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    /** Clears the account; the observers hear StatusCode.UNLOGIN. */
    void logout();
}
