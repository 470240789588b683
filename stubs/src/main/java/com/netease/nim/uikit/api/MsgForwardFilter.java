// Stand-in for the NetEase IM UI kit (NIM UIKit): messages that may not be forwarded.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {

    boolean shouldIgnore(IMMessage message);
}
