/*
 * Describes a message bomb popup: a bomb count, a from string, body text, a button label and a
 * list of avatar strings. bombNum reads 0 when it is unset.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MessageBombPopBean implements Serializable {
    private int bombNum;
    private String from;
    private String content;
    private String buttonName;
    private List<String> avatars;

    public int getBombNum() {
        return bombNum;
    }

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public String getButtonName() {
        return buttonName;
    }

    public List<String> getAvatars() {
        return avatars;
    }
}
