/*
 * Read-only message state: avatar strings, seconds left, a bomb count, an int bomb status, and
 * type and from strings. The int fields read 0 when unset.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MessageStateBean implements Serializable {
    private List<String> avatars;
    private int leftSeconds;
    private int bombNum;
    private int bombStatus;
    private String type;
    private String from;

    public List<String> getAvatars() {
        return avatars;
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public int getBombNum() {
        return bombNum;
    }

    public int getBombStatus() {
        return bombStatus;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
