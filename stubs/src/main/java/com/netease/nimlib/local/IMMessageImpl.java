// Stand-in for the NetEase IM SDK (NIM): the message object the in-process SDK builds, stores and hands out.
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage {

    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private String content;
    private long time;
    /** Order among messages stored at the same time. */
    long seq;
    /** Kept as JSON so a stored or serialized message is rebuilt through the parser. */
    private String attachStr;
    private transient MsgAttachment attachment;
    private CustomMessageConfig config;
    private HashMap<String, Object> remoteExtension;
    private String pushContent;
    private HashMap<String, Object> pushPayload;
    private boolean checked;

    /** A new message from the logged-in account. */
    public static IMMessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        IMMessageImpl message = new IMMessageImpl();
        message.uuid = UUID.randomUUID().toString();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = type;
        message.fromAccount = LocalNim.getAccount();
        message.time = System.currentTimeMillis();
        return message;
    }

    /** A detached copy: the attachment is packed and parsed again, as a stored message is. */
    public IMMessageImpl copy() {
        IMMessageImpl c = new IMMessageImpl();
        c.uuid = uuid;
        c.sessionId = sessionId;
        c.sessionType = sessionType;
        c.fromAccount = fromAccount;
        c.msgType = msgType;
        c.direct = direct;
        c.status = status;
        c.attachStatus = attachStatus;
        c.content = content;
        c.time = time;
        c.seq = seq;
        c.attachStr = getAttachStr();
        c.config = config;
        c.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        c.pushContent = pushContent;
        c.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
        c.checked = checked;
        return c;
    }

    /** Takes over what updateIMMessage stores. */
    void updateFrom(IMMessage m) {
        status = m.getStatus();
        attachStatus = m.getAttachStatus();
        content = m.getContent();
        attachStr = m.getAttachStr();
        attachment = null;
        config = m.getConfig();
        setRemoteExtension(m.getRemoteExtension());
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && TextUtils.equals(uuid, message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public String getFromNick() {
        NimUserInfo user = LocalNim.getUser(fromAccount);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && attachStr != null) {
            attachment = parse(msgType, attachStr);
        }
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachStr = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public String getAttachStr() {
        // The attachment object may have been changed since it was set; its current state counts.
        return attachment != null ? attachment.toJson(false) : attachStr;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        attachStr = getAttachStr();
        out.defaultWriteObject();
    }

    /** Built-in types are read here; custom attachments go through the parser the app registered. */
    static MsgAttachment parse(MsgTypeEnum type, String json) {
        if (type == MsgTypeEnum.custom) {
            return LocalNim.parseCustom(json);
        }
        try {
            JSONObject object = new JSONObject(json);
            switch (type) {
                case image: {
                    ImageAttachment a = new ImageAttachment();
                    a.load(object);
                    return a;
                }
                case video: {
                    VideoAttachment a = new VideoAttachment();
                    a.load(object);
                    return a;
                }
                case location: {
                    LocationAttachment a = new LocationAttachment();
                    a.load(object);
                    return a;
                }
                // Audio is read as a plain FileAttachment, where the SDK gives an AudioAttachment
                // carrying its duration; file, notification and other types not listed here come
                // back null, though the SDK parses them.
                case audio: {
                    FileAttachment a = new FileAttachment();
                    a.load(object);
                    return a;
                }
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }
}
