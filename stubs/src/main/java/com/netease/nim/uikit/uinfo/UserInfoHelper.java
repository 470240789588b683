// Stand-in for the NetEase IM UI kit (NIM UIKit, the app's customised fork): names of users and conversations.
package com.netease.nim.uikit.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Map;

public final class UserInfoHelper {

    private UserInfoHelper() {
    }

    /** The user's name, else the account itself. */
    public static String getUserName(String account) {
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }

    /** Title of a conversation: "Me" for one with oneself, the peer's name, or the group's name. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            if (TextUtils.equals(id, NimUIKit.getAccount())) {
                return "Me";
            }
            return getUserName(id);
        } else if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(id);
            return team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : id;
        }
        return id;
    }

    /**
     * True for an alternate ("majia") account: one whose user info carries the extension field
     * "majia" set to true, 1 or "1".
     */
    public static boolean isMajia(String account) {
        UserInfo user = DataCacheManager.getUserInfo(account);
        if (!(user instanceof NimUserInfo)) {
            return false;
        }
        Map<String, Object> extension = ((NimUserInfo) user).getExtensionMap();
        Object value = extension == null ? null : extension.get("majia");
        return Boolean.TRUE.equals(value) || "1".equals(String.valueOf(value)) || "true".equals(String.valueOf(value));
    }

    public static void registerObserver(UserInfoObserver observer) {
        NimUIKit.getUserInfoObservable().registerObserver(observer, true);
    }

    public static void unregisterObserver(UserInfoObserver observer) {
        NimUIKit.getUserInfoObservable().registerObserver(observer, false);
    }
}
