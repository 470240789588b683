// Stand-in for the NetEase IM UI kit (NIM UIKit): the app's push text and payload for an outgoing message.
package com.netease.nim.uikit.listener;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {

    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
