/*
 * Serializable pair of strings, a link target and an image address, stored and returned as given
 * with no checks, both null until set.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class UserBannerBean implements Serializable {

    private String gotoUrl;
    private String imgUrl;

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
