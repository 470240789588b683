// Stand-in for the NetEase IM UI kit (NIM UIKit): the kit's cache of user info, read by the default
// UserInfoProvider and rebuilt after login.
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataCacheManager {

    private static final Map<String, UserInfo> users = new ConcurrentHashMap<>();

    private DataCacheManager() {
    }

    /** Empties the cache and fills it with the logged-in user and the recent conversations' peers. */
    public static void buildDataCache() {
        users.clear();
        cache(NimUIKit.getAccount());
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (result != null) {
                    for (RecentContact contact : result) {
                        cache(contact.getContactId());
                    }
                }
            }
        });
    }

    /** The cached user, else the SDK's (then cached); null when unknown. */
    public static UserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        UserInfo user = users.get(account);
        return user != null ? user : cache(account);
    }

    /** Takes the SDK's current info for the account (after it changed). */
    public static UserInfo cache(String account) {
        if (account == null) {
            return null;
        }
        UserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        if (user != null) {
            users.put(account, user);
        } else {
            users.remove(account);
        }
        return user;
    }
}
