// Stand-in for the NetEase IM SDK (NIM): the state of a message's attachment file.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
