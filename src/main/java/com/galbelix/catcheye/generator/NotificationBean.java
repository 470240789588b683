/*
 * Mutable Serializable record with one plain getter and setter per field and no checks, defaults
 * or derived values, so whatever a setter receives, null included, is kept and returned as is.
 */
package com.galbelix.catcheye.generator;

import com.galbelix.catcheye.model.PushContentBean;

import java.io.Serializable;

/**
 * One stored custom notification (table NOTIFICATION_BEAN, see NotificationDB). The fields copy the
 * IM CustomNotification; userAccount is the account logged in when it arrived and isMarkRead its
 * read state. pushContentBean is not stored: the loaders parse it from content and set it.
 */
public class NotificationBean implements Serializable {
    /**
     * A boxed Long, so it stays null until set, and unboxing a null id to long throws
     * NullPointerException.
     */
    private Long id;
    private String sessionId;
    /**
     * A bare int code, 0 until set; nothing here limits its range.
     */
    private int sessionTypeValue;
    private String fromAccount;
    /**
     * A primitive, so an unset time reads as 0 rather than null.
     */
    private long time;
    private String content;
    private String apnsText;
    /**
     * Like every boolean flag here, false until a setter runs.
     */
    private boolean sendToOnlineUserOnly;
    private boolean antiSpamEnable;
    private String antiSpamConfigId;
    private String antiSpamContent;
    private boolean enablePushNick;
    private boolean enableUnreadCount;
    private String userAccount;
    /**
     * The getter is isMarkRead() but the setter is setIsMarkRead(), so JavaBeans naming reads them
     * as two properties, markRead and isMarkRead; keep both names when renaming.
     */
    private boolean isMarkRead;
    /**
     * Transient, so Java serialization skips it; a deserialized copy has it null until
     * setPushContentBean runs again.
     */
    private transient PushContentBean pushContentBean;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionTypeValue() {
        return sessionTypeValue;
    }

    public void setSessionTypeValue(int sessionTypeValue) {
        this.sessionTypeValue = sessionTypeValue;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApnsText() {
        return apnsText;
    }

    public void setApnsText(String apnsText) {
        this.apnsText = apnsText;
    }

    public boolean isSendToOnlineUserOnly() {
        return sendToOnlineUserOnly;
    }

    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
        this.sendToOnlineUserOnly = sendToOnlineUserOnly;
    }

    public boolean isAntiSpamEnable() {
        return antiSpamEnable;
    }

    public void setAntiSpamEnable(boolean antiSpamEnable) {
        this.antiSpamEnable = antiSpamEnable;
    }

    public String getAntiSpamConfigId() {
        return antiSpamConfigId;
    }

    public void setAntiSpamConfigId(String antiSpamConfigId) {
        this.antiSpamConfigId = antiSpamConfigId;
    }

    public String getAntiSpamContent() {
        return antiSpamContent;
    }

    public void setAntiSpamContent(String antiSpamContent) {
        this.antiSpamContent = antiSpamContent;
    }

    public boolean isEnablePushNick() {
        return enablePushNick;
    }

    public void setEnablePushNick(boolean enablePushNick) {
        this.enablePushNick = enablePushNick;
    }

    public boolean isEnableUnreadCount() {
        return enableUnreadCount;
    }

    public void setEnableUnreadCount(boolean enableUnreadCount) {
        this.enableUnreadCount = enableUnreadCount;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public boolean isMarkRead() {
        return isMarkRead;
    }

    /**
     * Named after the field rather than the getter; callers use this exact name.
     */
    public void setIsMarkRead(boolean isMarkRead) {
        this.isMarkRead = isMarkRead;
    }

    public PushContentBean getPushContentBean() {
        return pushContentBean;
    }

    public void setPushContentBean(PushContentBean pushContentBean) {
        this.pushContentBean = pushContentBean;
    }
}
