/*
 * Describes one visitor entry: an avatar list, an image, account id, ageDistance text, name,
 * status text, a timestamp and a visited flag; every field is read-only and returned as stored.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class RecentVisitorBean implements Serializable {
    /**
     * Returned as the stored list and may be null.
     */
    private List<String> avatars;
    private String imageUrl;
    private String accountId;
    private String ageDistance;
    private String avatarGif;
    private String nickName;
    private String realPersonAuthStatus;
    private String text;
    /**
     * Held as a long and 0 when absent; no unit is fixed by this class.
     */
    private long timestamps;
    /**
     * Primitive boolean defaulting to false.
     */
    private boolean checkVisited;

    public List<String> getAvatars() {
        return avatars;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAgeDistance() {
        return ageDistance;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public String getText() {
        return text;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public boolean isCheckVisited() {
        return checkVisited;
    }
}
