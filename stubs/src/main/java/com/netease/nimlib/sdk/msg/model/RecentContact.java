// Stand-in for the NetEase IM SDK (NIM): one conversation in the recent list, with its latest message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {

    /** The peer's account (the session id). */
    String getContactId();

    /** Sender of the latest message. */
    String getFromAccount();

    SessionTypeEnum getSessionType();

    /** uuid of the latest message. */
    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getMsgStatus();

    void setMsgStatus(MsgStatusEnum status);

    int getUnreadCount();

    String getContent();

    MsgAttachment getAttachment();

    /** Time of the latest message, in milliseconds. */
    long getTime();

    long getTag();

    void setTag(long tag);
}
