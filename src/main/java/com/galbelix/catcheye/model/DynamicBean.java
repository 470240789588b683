/*
 * Holds one feed post: images, text, tags, position, like count and like flag, author id, name and
 * avatar, creation time in milliseconds, topic id, status flags and a type string. Two optional
 * nested beans carry a marketing image with a link and a titled list of suggested users. Only
 * likeNum and userLiked have setters, so a like can be toggled in place while everything else
 * stays as loaded.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable {
    private List<String> imgList;
    private String content;
    /**
     * An int count, 0 when absent.
     */
    private int likeNum;
    private String realPersonAuthStatus;
    private List<String> tags;
    private String position;
    private String activeType;
    private boolean userLiked;
    private String accountId;
    private String nickName;
    private String avatarGif;
    /**
     * Milliseconds as a long; an int would overflow, since the current time in milliseconds is far
     * above 2,147,483,647.
     */
    private long createTimeMillis;
    /**
     * A long id, 0 when missing.
     */
    private long topicId;
    private boolean vipStatus;
    private GuideMarketingBean guideMarketing;
    private String type;
    private UserMarketingBean userMarketing;
    private boolean goddessFlag;

    public List<String> getImgList() {
        return imgList;
    }

    public String getContent() {
        return content;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Writes the count only; it does not touch userLiked, so both setters must be called when a
     * like changes, e.g. 5 to 6 together with true.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getPosition() {
        return position;
    }

    public String getActiveType() {
        return activeType;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

    /**
     * Independent of likeNum; neither setter updates the other.
     */
    public void setUserLiked(boolean userLiked) {
        this.userLiked = userLiked;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    public long getTopicId() {
        return topicId;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public GuideMarketingBean getGuideMarketing() {
        return guideMarketing;
    }

    public String getType() {
        return type;
    }

    public UserMarketingBean getUserMarketing() {
        return userMarketing;
    }

    public boolean isGoddessFlag() {
        return goddessFlag;
    }

    /**
     * A title plus a list of ListBean users, both read-only.
     */
    public static class UserMarketingBean implements Serializable {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One suggested user: activity type, sex, avatar, name, a realPersonAuth string, a reason
         * text, a VIP flag and an id, all read-only.
         */
        public static class ListBean implements Serializable {
            private String activeType;
            private String sex;
            private String avatarGif;
            private String nickName;
            private String realPersonAuth;
            private String showReason;
            private boolean vipStatus;
            private String accountId;

            public String getActiveType() {
                return activeType;
            }

            public String getSex() {
                return sex;
            }

            public String getAvatarGif() {
                return avatarGif;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRealPersonAuth() {
                return realPersonAuth;
            }

            public String getShowReason() {
                return showReason;
            }

            public boolean isVipStatus() {
                return vipStatus;
            }

            public String getAccountId() {
                return accountId;
            }
        }
    }

    /**
     * One image with its link, both read-only.
     */
    public static class GuideMarketingBean implements Serializable {
        private String gotoUrl;
        private String imgUrl;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
