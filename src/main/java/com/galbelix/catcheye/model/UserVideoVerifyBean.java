/*
 * Read-only verification answer: an int action type plus realStatus and sex strings, reading 0 and
 * null until filled.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class UserVideoVerifyBean implements Serializable {
    private int actionType;
    private String realStatus;
    private String sex;

    public int getActionType() {
        return actionType;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public String getSex() {
        return sex;
    }
}
