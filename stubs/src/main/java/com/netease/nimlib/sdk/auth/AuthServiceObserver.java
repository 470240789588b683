// Stand-in for the NetEase IM SDK (NIM): login-state observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {

    /** register false removes the observer. */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
