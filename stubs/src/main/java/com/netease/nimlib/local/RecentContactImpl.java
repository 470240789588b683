// Stand-in for the NetEase IM SDK (NIM): a snapshot of one conversation for the recent list.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * A snapshot of one conversation built from its latest stored message; most getters read that
 * message, so later messages need a new snapshot. setMsgStatus changes only this object, while
 * setTag also records the tag in LocalNim.
 */
final class RecentContactImpl implements RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final IMMessageImpl latest;
    private final int unreadCount;
    private long tag;
    private MsgStatusEnum status;

    RecentContactImpl(String contactId, SessionTypeEnum sessionType, IMMessageImpl latest, int unreadCount, long tag) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.latest = latest;
        this.unreadCount = unreadCount;
        this.tag = tag;
        this.status = latest == null ? null : latest.getStatus();
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return latest == null ? null : latest.getFromAccount();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return latest == null ? null : latest.getUuid();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return latest == null ? null : latest.getMsgType();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return status;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return latest == null ? null : latest.getContent();
    }

    @Override
    public MsgAttachment getAttachment() {
        return latest == null ? null : latest.getAttachment();
    }

    @Override
    public long getTime() {
        return latest == null ? 0 : latest.getTime();
    }

    /** Storage order of the latest message, to order conversations whose latest messages share a time. */
    long latestSeq() {
        return latest == null ? 0 : latest.seq;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
        LocalNim.setTag(contactId, sessionType, tag);
    }
}
