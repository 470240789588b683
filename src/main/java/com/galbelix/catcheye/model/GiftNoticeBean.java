/*
 * Carries four read-only strings for a gift notice: accountId, avatarGif, content and normalUrl.
 * No setter or constructor fills them, so each reads null unless it is set from outside the class.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GiftNoticeBean implements Serializable {
    private String accountId;
    private String avatarGif;
    private String content;
    private String normalUrl;

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getContent() {
        return content;
    }

    public String getNormalUrl() {
        return normalUrl;
    }
}
