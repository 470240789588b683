/*
 * Describes another user's profile: text details, numeric counters and flags, plus lists of
 * photos, topics and tags built from three nested types. Photos carry an image URL, an optional
 * lock object and a selected flag; tags carry a name. The selected flag and the tag name are the
 * only values with setters, so they are the parts callers may change after the object exists.
 * Everything else is read through getters that return fields directly, including the live lists.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class OtherUserBean implements Serializable {
    private List<AvatarDto> avatars;
    private List<UserTopicDto> userTopics;
    /**
     * Age and height are strings while weight is an int, so numeric handling differs field by
     * field.
     */
    private String age;
    private String cityName;
    private String distanceMile;
    private String height;
    private String nickName;
    private String profession;
    private List<TagsBean> tags;
    /**
     * Primitive int: an absent weight reads as 0.
     */
    private int weight;
    private String homeCityName;
    private String personalSignature;
    private String accountId;
    private String activeTime;
    private int activeType;
    /**
     * Counter stored as int, 0 when not filled; it is not updated by anything in this class.
     */
    private int likeNum;
    private String realPersonStatus;
    /**
     * Defaults to false when absent.
     */
    private boolean checkLike;
    private String sex;
    private String avatarGif;

    public List<AvatarDto> getAvatars() {
        return avatars;
    }

    public List<UserTopicDto> getUserTopics() {
        return userTopics;
    }

    public String getAge() {
        return age;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistanceMile() {
        return distanceMile;
    }

    public String getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfession() {
        return profession;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public int getWeight() {
        return weight;
    }

    public String getHomeCityName() {
        return homeCityName;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public int getActiveType() {
        return activeType;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getRealPersonStatus() {
        return realPersonStatus;
    }

    public boolean isCheckLike() {
        return checkLike;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public static class AvatarDto implements Serializable {
        private String imageUrl;
        private LockBean lock;
        private boolean selected;

        public String getImageUrl() {
            return imageUrl;
        }

        public LockBean getLock() {
            return lock;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes only this photo; no other entry in avatars is cleared, so keeping a single
         * selected photo is up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** Present when the picture is locked (shown blurred); null when it is open. */
        public static class LockBean implements Serializable {
        }
    }

    /**
     * Has no fields, so each element of userTopics carries no data beyond its presence in the
     * list.
     */
    public static class UserTopicDto implements Serializable {
    }

    public static class TagsBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        /**
         * Lets callers replace a tag's text after the object is built; since the tags list holds
         * this same object, the change is seen through getTags too.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
