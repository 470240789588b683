// Stand-in for the NetEase IM SDK (NIM): options handed to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {

    /** App key; a LoginInfo carrying its own app key overrides it. */
    public String appKey;

    /** Folder for files the SDK writes, such as video thumbnails. */
    public String sdkStorageRootPath;

    /** Status-bar notifications for incoming messages; null shows none. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
