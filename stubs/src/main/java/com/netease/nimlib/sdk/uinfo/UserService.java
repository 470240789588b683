// Stand-in for the NetEase IM SDK (NIM): the user-info store (filled by com.netease.nimlib.local.LocalNim.putUser).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {

    /** The stored user, or null when nothing is known of the account. */
    NimUserInfo getUserInfo(String account);
}
