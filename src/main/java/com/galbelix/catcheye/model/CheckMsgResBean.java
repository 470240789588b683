/*
 * Result of a message check: source, type and text strings plus an optional lock popup bean, all
 * read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class CheckMsgResBean implements Serializable {
    private String from;
    private MsgLockPopBean msgLockPop;
    private String text;
    private String type;

    public String getFrom() {
        return from;
    }

    public MsgLockPopBean getMsgLockPop() {
        return msgLockPop;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
