/*
 * Carries the text, image and button labels of a popup as seven fields, each reached through a
 * plain getter and setter with no checks.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class SuccessPop1Bean implements Serializable {
    /**
     * authorities : ["a1","a2","a3"]
     * btnName :
     * imageUrl :
     * subBtnName :
     * subGotoUrl :
     * subTitle :
     * title :
     */

    private String btnName;
    private String imageUrl;
    /**
     * subBtnName pairs with subGotoUrl for the second button. The main button has only btnName
     * here and no URL field of its own.
     */
    private String subBtnName;
    private String subGotoUrl;
    private String subTitle;
    private String title;
    /**
     * authorities is a list of strings, like the sample array in the class comment. getAuthorities
     * returns that same list instance, so edits through it change this bean, and the list is null
     * until set.
     */
    private List<String> authorities;

    public List<String> getAuthorities() {
        return authorities;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubBtnName() {
        return subBtnName;
    }

    public String getSubGotoUrl() {
        return subGotoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthorities(List<String> authorities) {
        this.authorities = authorities;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubBtnName(String subBtnName) {
        this.subBtnName = subBtnName;
    }

    public void setSubGotoUrl(String subGotoUrl) {
        this.subGotoUrl = subGotoUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
