/*
 * Wraps one boolean flag, false until setCheckShow is called, in a Serializable bean.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class ShowInterestBean implements Serializable{
    private boolean checkShow;

    public boolean isCheckShow() {
        return checkShow;
    }

    public void setCheckShow(boolean checkShow) {
        this.checkShow = checkShow;
    }
}
