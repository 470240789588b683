/*
 * Identifies a user by account id, nickname and avatarGif. All three are read-only strings that
 * stay null unless filled from outside.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class LoatheUserBean implements Serializable {
    private String accountId;
    private String nickName;
    private String avatarGif;

    public String getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarGif() {
        return avatarGif;
    }
}
