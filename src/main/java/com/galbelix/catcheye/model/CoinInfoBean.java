/*
 * Summarises a coin account: remaining coins as an int, pending and withdrawable amounts as text,
 * a sex string, a flag for the withdraw option, a tip with button and link, and a list of coin log
 * entries. Top-level fields are read-only; only log entries have setters.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class CoinInfoBean implements Serializable {
    private TipDtoBean tipDto;
    private List<CoinLogsBean> coinLogs;
    /**
     * An int while the other two balances are Strings, so comparing them needs parsing first.
     */
    private int leftCoin;
    private String sex;
    private String waitCoin;
    private String withdrawCoin;
    /**
     * Defaults to false, so an unfilled bean hides withdraw.
     */
    private boolean showWithdraw;

    public TipDtoBean getTipDto() {
        return tipDto;
    }

    public List<CoinLogsBean> getCoinLogs() {
        return coinLogs;
    }

    public int getLeftCoin() {
        return leftCoin;
    }

    public String getSex() {
        return sex;
    }

    public String getWaitCoin() {
        return waitCoin;
    }

    public String getWithdrawCoin() {
        return withdrawCoin;
    }

    public boolean isShowWithdraw() {
        return showWithdraw;
    }

    /**
     * A message with one button label and its target URL.
     */
    public static class TipDtoBean implements Serializable {
        private String btnName;
        private String gotoUrl;
        private String msg;

        public String getBtnName() {
            return btnName;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * One coin record with title, creation time and amount, all text; the setters let an entry be
     * rewritten in place, e.g. for display formatting.
     */
    public static class CoinLogsBean implements Serializable {
        private String title;
        private String createTime;
        private String coinAmount;

        public String getTitle() {
            return title;
        }

        /**
         * Replaces only the title; time and amount are unchanged.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCoinAmount() {
            return coinAmount;
        }

        public void setCoinAmount(String coinAmount) {
            this.coinAmount = coinAmount;
        }
    }
}
