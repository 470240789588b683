/*
 * Describes one page of a nearby list: an outer object with a position string and a list of
 * entries, where each entry carries profile text, flags, topic images and an optional marketing
 * block. The marketing block nests two parts, one holding a title with a list of short user cards
 * and one holding a single image with a link. All classes are static nested and read-only; every
 * getter returns its field directly, so callers see nulls, zeros and false for anything never
 * filled, and receive the live lists rather than copies. No serialVersionUID is declared, so the
 * JVM derives one from each class's shape; adding or removing fields changes it, and previously
 * serialized instances will then fail to read back.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class NearByDateBean implements Serializable {
    private List<NearbyListBean> nearbyList;
    /**
     * Kept as an opaque string beside the list; nothing in this class ties it to any entry or
     * parses it.
     */
    private String position;

    public List<NearbyListBean> getNearbyList() {
        return nearbyList;
    }

    public String getPosition() {
        return position;
    }

    public static class NearbyListBean implements Serializable {
        /**
         * May be null; code calling getUserMarketing or getGuideMarketing on it must check for
         * null first.
         */
        private MarketingModuleBean marketingModule;
        /**
         * Stored as text, not a number, so sorting or comparing entries by distance needs parsing
         * by the caller.
         */
        private String distance;
        private String activeTime;
        private String activeTimeType;
        /**
         * Unlike height and income, which are strings, age is a primitive int; an entry without it
         * reports 0.
         */
        private int age;
        private String avatarGif;
        private String nickName;
        private String type;
        /**
         * Primitive booleans here and below default to false, so a missing flag cannot be told
         * apart from an explicit false.
         */
        private boolean hasVx;
        private String accountId;
        private String desc;
        private String deviceType;
        private String height;
        private String income;
        private String realPersonAuth;
        /**
         * Element type is the nested TopicsBean, whose only data is an image URL; the list itself
         * may be null.
         */
        private List<NearbyListBean.TopicsBean> topics;
        private boolean goddessFlag;
        private boolean vipStatus;
        private String areaName;
        private String profession;
        /**
         * Plain strings with no structure enforced; null when the entry carries none.
         */
        private List<String> recReasons;
        private String sex;
        private String score;

        public MarketingModuleBean getMarketingModule() {
            return marketingModule;
        }

        public String getDistance() {
            return distance;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public String getActiveTimeType() {
            return activeTimeType;
        }

        public int getAge() {
            return age;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getNickName() {
            return nickName;
        }

        public String getType() {
            return type;
        }

        public boolean isHasVx() {
            return hasVx;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getDesc() {
            return desc;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getHeight() {
            return height;
        }

        public String getIncome() {
            return income;
        }

        public String getRealPersonAuth() {
            return realPersonAuth;
        }

        public List<NearbyListBean.TopicsBean> getTopics() {
            return topics;
        }

        public boolean isGoddessFlag() {
            return goddessFlag;
        }

        public boolean isVipStatus() {
            return vipStatus;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getProfession() {
            return profession;
        }

        public List<String> getRecReasons() {
            return recReasons;
        }

        public String getSex() {
            return sex;
        }

        public String getScore() {
            return score;
        }

        public static class MarketingModuleBean implements Serializable {
            /**
             * Either part may be null independently of the other.
             */
            private UserMarketingBean userMarketing;
            private GuideMarketingBean guideMarketing;

            public UserMarketingBean getUserMarketing() {
                return userMarketing;
            }

            public GuideMarketingBean getGuideMarketing() {
                return guideMarketing;
            }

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

            public static class UserMarketingBean implements Serializable {
                private String title;
                /**
                 * Each ListBean card carries its own gotoUrl, separate from the link in the guide
                 * block.
                 */
                private List<ListBean> list;

                public String getTitle() {
                    return title;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean implements Serializable {
                    private String onlineStatus;
                    private String sex;
                    private String avatarGif;
                    private String gotoUrl;
                    private String nickName;
                    private String realPersonAuth;
                    private String showReason;
                    /**
                     * The only non-string value on a card; the other card fields, including
                     * onlineStatus and realPersonAuth, are text, so their allowed values are not
                     * checked here.
                     */
                    private boolean vipStatus;

                    public String getOnlineStatus() {
                        return onlineStatus;
                    }

                    public String getSex() {
                        return sex;
                    }

                    public String getAvatarGif() {
                        return avatarGif;
                    }

                    public String getGotoUrl() {
                        return gotoUrl;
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
                }
            }
        }

        public static class TopicsBean implements Serializable {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
