/*
 * Serializable group of display values: title, subtitle, image URL, button name and a times count.
 * All are stored and returned unchanged, and times reads 0 until set.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class SeeMePopwonBean implements Serializable {

    private int times;
    private String buttonName;
    private String imgUrl;
    private String subTitle;
    private String title;

    public String getButtonName() {
        return buttonName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
