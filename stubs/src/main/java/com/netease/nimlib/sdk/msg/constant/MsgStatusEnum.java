// Stand-in for the NetEase IM SDK (NIM): message states. The app marks a message read itself.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail,
    read
}
