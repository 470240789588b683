package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MessageStateBean implements Serializable {
    private List<String> avatars;
    private int leftSeconds;
    private int bombNum;
    private int bombStatus;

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
}
