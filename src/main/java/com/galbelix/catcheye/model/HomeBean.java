/*
 * Describes one user card on a home listing, and HomeDataBean holds a list of these cards. Profile
 * fields sit at the top level, and nested static types hold the avatars with their own locks, a
 * lock for the whole card, medals, tags and activity information. Three top-level parts can be
 * replaced after creation: tipsyView, avatarLock and userLock. ActivityInfoBean's unlock flag can
 * also be flipped, and everything else is read-only. Every nested type implements Serializable,
 * which Java serialization of the outer bean needs because each one is held in one of its fields.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
    private ActivityInfoBean activityInfo;
    /**
     * The setter lets a caller replace this view object after the card is built.
     */
    private TipsyViewBean tipsyView;
    private String accountId;
    private List<AvatarsBean> avatars;
    /**
     * avatarLock is an int with a setter, so callers can change it after the card arrives. It
     * reads 0 if it is never set.
     */
    private int avatarLock;
    private String nickName;
    /**
     * userLock applies to the whole card, unlike the per-image LockBean inside each AvatarsBean.
     * setUserLock can swap it, or clear it by passing null.
     */
    private HomeBean.UserLockBean userLock;
    /**
     * age, activeTime and distanceMile are strings, so callers must parse them before doing any
     * arithmetic.
     */
    private String age;
    private String activeTime;
    private String sex;
    private int activeType;
    private String city;
    private String distanceMile;
    private String introduction;
    private List<MedalsBean> medals;
    private String realPersonAuth;
    private List<String> recReasons;
    private List<TagsBean> tags;
    /**
     * vipStatus is a primitive boolean, so an absent value reads false.
     */
    private boolean vipStatus;
    private String score;

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public TipsyViewBean getTipsyView() {
        return tipsyView;
    }

    public void setTipsyView(TipsyViewBean tipsyView) {
        this.tipsyView = tipsyView;
    }

    public String getAccountId() {
        return accountId;
    }

    public List<AvatarsBean> getAvatars() {
        return avatars;
    }

    public int getAvatarLock() {
        return avatarLock;
    }

    public void setAvatarLock(int avatarLock) {
        this.avatarLock = avatarLock;
    }

    public String getNickName() {
        return nickName;
    }

    public HomeBean.UserLockBean getUserLock() {
        return userLock;
    }

    public String getAge() {
        return age;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getSex() {
        return sex;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getCity() {
        return city;
    }

    public String getDistanceMile() {
        return distanceMile;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<MedalsBean> getMedals() {
        return medals;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public List<String> getRecReasons() {
        return recReasons;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setUserLock(HomeBean.UserLockBean userLock) {
        this.userLock = userLock;
    }

    public String getScore() {
        return score;
    }

    /**
     * One avatar image together with its lock data. lock reads null when none was supplied, so
     * callers should check it before reading the lock texts.
     */
    public static class AvatarsBean implements Serializable {
        private String imageUrl;
        private LockBean lock;

        public String getImageUrl() {
            return imageUrl;
        }

        public LockBean getLock() {
            return lock;
        }

        /**
         * Text, button name and goto URL for the lock on a single avatar image.
         */
        public static class LockBean implements Serializable {
            private String text;
            private String btnName;
            private String gotoUrl;

            public String getText() {
                return text;
            }

            public String getBtnName() {
                return btnName;
            }

            public String getGotoUrl() {
                return gotoUrl;
            }
        }
    }

    /**
     * Lock that covers the whole card, with title, content, image, button text and a goto URL.
     * type is a plain string, and checkMove is a boolean that is false unless supplied.
     */
    public static class UserLockBean implements Serializable {
        private String gotoUrl;
        private String type;
        private String button;
        private String content;
        private String imageUrl;
        private String title;
        private boolean checkMove;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getType() {
            return type;
        }

        public String getButton() {
            return button;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheckMove() {
            return checkMove;
        }
    }

    /**
     * A medal pairs an image URL with a tag string.
     */
    public static class MedalsBean implements Serializable {
        private String imageUrl;
        private String tag;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Wraps a single tag name, so tags arrive as objects rather than bare strings.
     */
    public static class TagsBean implements Serializable {
        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }

    /**
     * Activity details attached to the card. unlock is the only mutable field and is set through
     * setUnlock, so a caller can mark the activity unlocked without rebuilding the card.
     */
    public static class ActivityInfoBean implements Serializable {
        private String tipsySpot;
        private String tipsyTime;
        private String tipsyMoment;
        private String tipsyQuestion;
        private String activitySkin;
        private String activityTag;
        private String bubbleText;
        private String text;
        private boolean unlock;

        public String getTipsySpot() {
            return tipsySpot;
        }

        public String getTipsyTime() {
            return tipsyTime;
        }

        public String getTipsyMoment() {
            return tipsyMoment;
        }

        public String getTipsyQuestion() {
            return tipsyQuestion;
        }

        public String getActivitySkin() {
            return activitySkin;
        }

        public String getActivityTag() {
            return activityTag;
        }

        public String getBubbleText() {
            return bubbleText;
        }

        public String getText() {
            return text;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public void setUnlock(boolean unlock) {
            this.unlock = unlock;
        }
    }
}
