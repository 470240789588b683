/*
 * Collects extra data for the message screen. It holds a list of ExtrasBean flags, one per
 * account, a visited-entrance card, a VIP buy prompt and two long time values. Only the ExtrasBean
 * flags can change after creation; the outer bean and its other nested types expose getters alone.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MessageExtraBean implements Serializable {
    private List<ExtrasBean> extras;
    private VisitedEntranceBean visitedEntrance;
    private VipBuyBean vipBuy;
    /**
     * Both limit times are longs that read 0 when no value was supplied. The class does no
     * comparison or conversion on them.
     */
    private long msgLimitTime;
    private long msgLimitTimeForMajia;

    public List<ExtrasBean> getExtras() {
        return extras;
    }

    public VisitedEntranceBean getVisitedEntrance() {
        return visitedEntrance;
    }

    public VipBuyBean getVipBuy() {
        return vipBuy;
    }

    public long getMsgLimitTime() {
        return msgLimitTime;
    }

    public long getMsgLimitTimeForMajia() {
        return msgLimitTimeForMajia;
    }

    /**
     * Card for a visited entrance. It carries an int action type, title and content texts, two
     * image URLs and a redFlag boolean that reads false when unset.
     */
    public static class VisitedEntranceBean implements Serializable {
        private int actionType;
        private String accountId;
        private String imgUrl;
        private String labelUrl;
        private String content;
        private String title;
        private boolean redFlag;

        public int getActionType() {
            return actionType;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRedFlag() {
            return redFlag;
        }
    }

    /**
     * Flags for one account id. bombMsgFlag, superExposure and hide each have a setter, so a
     * caller can update them in place on the list entry rather than replacing the entry.
     */
    public static class ExtrasBean implements Serializable {
        private String accountId;
        private boolean bombMsgFlag;
        private boolean superExposure;
        private boolean hide;

        public String getAccountId() {
            return accountId;
        }

        public boolean isBombMsgFlag() {
            return bombMsgFlag;
        }

        public void setBombMsgFlag(boolean bombMsgFlag) {
            this.bombMsgFlag = bombMsgFlag;
        }

        public boolean isSuperExposure() {
            return superExposure;
        }

        public void setSuperExposure(boolean superExposure) {
            this.superExposure = superExposure;
        }

        public boolean isHide() {
            return hide;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }
    }

    /**
     * VIP purchase prompt with a title, description, button name and goto URL. Unlike
     * MsgUserTopBean.VipBuyBean, it has no show flag or from field.
     */
    public static class VipBuyBean implements Serializable {
        private String btnName;
        private String desc;
        private String gotoUrl;
        private String title;

        public String getBtnName() {
            return btnName;
        }

        public String getDesc() {
            return desc;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
