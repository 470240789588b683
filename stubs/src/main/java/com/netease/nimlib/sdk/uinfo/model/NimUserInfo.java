// Stand-in for the NetEase IM SDK (NIM): a user as the SDK stores it, with free-form extension fields.
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

public interface NimUserInfo extends UserInfo {

    /** Extension fields the app server attached to the user; may be null. */
    Map<String, Object> getExtensionMap();
}
