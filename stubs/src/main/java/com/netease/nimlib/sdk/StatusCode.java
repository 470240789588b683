// Stand-in for the NetEase IM SDK (NIM): the login state the online-status observers hear of.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN("not logged in"),
    LOGINING("logging in"),
    LOGINED("logged in"),
    PWD_ERROR("wrong account or token");

    private final String desc;

    StatusCode(String desc) {
        this.desc = desc;
    }

    /** True for states the SDK will not leave by logging in again on its own. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }

    public String getDesc() {
        return desc;
    }
}
