/*
 * Serializable holder of a message, a leftTimes count and an actionType code. Its accessors come
 * before the field declarations, which Java permits, and both ints read 0 until set.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class SeeMeSurplusBean implements Serializable {

    public int getActionType() {
        return actionType;
    }

    public int getLeftTimes() {
        return leftTimes;
    }

    public String getMsg() {
        return msg;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setLeftTimes(int leftTimes) {
        this.leftTimes = leftTimes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;
    private int leftTimes;

    private int actionType;

}
