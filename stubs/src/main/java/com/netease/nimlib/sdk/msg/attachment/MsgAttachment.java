// Stand-in for the NetEase IM SDK (NIM): what a message carries besides its text.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    /** Packs the attachment as the JSON text stored with the message (IMMessage.getAttachStr). */
    String toJson(boolean send);
}
