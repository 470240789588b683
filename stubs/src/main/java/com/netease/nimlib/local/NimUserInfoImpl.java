// Stand-in for the NetEase IM SDK (NIM): a stored user.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

final class NimUserInfoImpl implements NimUserInfo {

    private final String account;
    private final String name;
    private final String avatar;
    private final HashMap<String, Object> extension;

    NimUserInfoImpl(String account, String name, String avatar, Map<String, Object> extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension == null ? null : new HashMap<>(extension);
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return extension;
    }
}
