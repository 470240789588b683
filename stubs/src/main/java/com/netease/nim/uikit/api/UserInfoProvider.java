// Stand-in for the NetEase IM UI kit (NIM UIKit): where the kit reads user names and avatars.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {

    /** null when nothing is known of the account. */
    UserInfo getUserInfo(String account);
}
