// Stand-in for the NetEase IM UI kit (NIM UIKit): the kit's state (context, account, options, providers,
// view-holder registry). NimUIKit is its public face.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.MsgForwardFilter;
import com.netease.nim.uikit.api.OnlineStateContentProvider;
import com.netease.nim.uikit.api.TeamProvider;
import com.netease.nim.uikit.api.UserInfoProvider;
import com.netease.nim.uikit.api.model.ContactChangedObservable;
import com.netease.nim.uikit.api.model.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.UserInfoObservable;
import com.netease.nim.uikit.business.ait.UIKitOptions;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.media.ImageLoaderKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.netease.nim.uikit.listener.LocationProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public final class NimUIKitImpl {

    private static Context context;
    private static String account;
    private static UIKitOptions options = new UIKitOptions();
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static ImageLoaderKit imageLoaderKit;
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();

    /** Names and avatars come from the kit's cache over the SDK's user store. */
    private static final UserInfoProvider userInfoProvider = DataCacheManager::getUserInfo;

    /** This stand-in has no group conversations. */
    private static final TeamProvider teamProvider = teamId -> null;

    /** Messages that did not go out (still sending, or failed) are not forwarded. */
    private static final MsgForwardFilter msgForwardFilter = message ->
            message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail;

    private static final Observer<List<NimUserInfo>> userInfoUpdateObserver = users -> {
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo user : users) {
            DataCacheManager.cache(user.getAccount());
            accounts.add(user.getAccount());
        }
        userInfoObservable.notifyUserInfoChanged(accounts);
    };

    private NimUIKitImpl() {
    }

    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        options = uiKitOptions != null ? uiKitOptions : new UIKitOptions();
        ScreenUtil.init(context);
        imageLoaderKit = new ImageLoaderKit(context);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, true);
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String newAccount) {
        account = newAccount;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    /**
     * Nothing in this stub can set this provider, unlike the kit, which has a setter for it. So it
     * stays null here, and enableOnlineState gives false.
     */
    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /**
     * The team provider here gives null for every team id, unlike the kit, whose default team
     * provider looks teams up in its team cache.
     */
    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }
}
