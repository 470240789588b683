// Stand-in for the NetEase IM SDK (NIM): sending, storing and querying messages, kept in memory in this process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    /** setChattingAccount value for "no conversation is open". */
    String MSG_CHATTING_ACCOUNT_NONE = "none";

    /**
     * Stores the message with its session and tells the status and recent-contact observers. The
     * status ends as success while logged in, else fail with code 408. A file attachment's path
     * becomes its url ("uploaded" inside this process).
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores the message at the given time without sending it; notify tells the receive observers. */
    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    /** Conversations that have messages, latest first, with their unread counts. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /**
     * Up to limit messages of the anchor's session on one side of it, stopping at toTime (0: no
     * stop), in time order (oldest first).
     */
    InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime,
                                                             QueryDirectionEnum direction, int limit);

    /** Like queryMessageListExTime without a stop time; asc false returns newest first. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                         int limit, boolean asc);

    /** Removes the conversation from the recent list (its messages stay) and tells the observers. */
    void deleteRecentContact(RecentContact recent);

    /** Deletes every stored message of the session. */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Stores the message's current attachment, extensions and status. */
    void updateIMMessage(IMMessage message);

    /** Stores the message's status and tells the status observers. */
    void updateIMMessageStatus(IMMessage message);

    /**
     * The conversation on screen: its unread count is cleared and messages arriving in it neither
     * count as unread nor show in the status bar. MSG_CHATTING_ACCOUNT_NONE clears it.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** The parser that turns stored custom-message JSON back into attachments. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** There is no peer in this process: the notification is accepted and goes nowhere. */
    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** Tells the peer the conversation was read up to the message (recorded; no peer is told). */
    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);

    /** Makes the attachment file available at its path: copies it from a file url, else fails (404). */
    InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb);
}
