// Stand-in for the NetEase IM SDK (NIM): per-message switches.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {

    /** False keeps the message from raising the conversation's unread count. */
    public boolean enableUnreadCount = true;

    /** False keeps the message out of the status bar. */
    public boolean enablePush = true;
}
