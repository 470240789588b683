// Stand-in for the NetEase IM UI kit (NIM UIKit): options handed to NimUIKit.init.
package com.netease.nim.uikit.business.ait;

public class UIKitOptions {

    /** Folder for the kit's own files. */
    public String appCacheDir;

    /** Whether chat screens listen for read receipts. */
    public boolean shouldHandleReceipt = true;
}
