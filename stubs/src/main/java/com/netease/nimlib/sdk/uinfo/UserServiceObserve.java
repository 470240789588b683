// Stand-in for the NetEase IM SDK (NIM): observers of the user-info store.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserServiceObserve {

    /** Users whose stored info changed. */
    void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register);
}
