/*
 * Holds seven independent properties: a title, body content, a button text, a remaining-seconds
 * count, and three URL strings for a gift image, a marketing image and a marketing target. No
 * logic lives here. Values go in through setters and come back unchanged from getters, and each is
 * null or 0 until set.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class VipRetainBean implements Serializable {

    private String title;
    private String content;
    private String buttonName;
    /**
     * Primitive int that defaults to 0. The class neither counts it down nor rejects negative
     * values, so any countdown has to be driven and clamped by the code that reads it; for
     * example, a stored 30 stays 30 no matter how much time passes.
     */
    private int leftSeconds;
    private String giftImageUrl;
    private String marketingImageUrl;
    private String marketingGotoUrl;

    
    public String getButtonName() {
        return buttonName;
    }

    
    public String getContent() {
        return content;
    }

    
    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    
    public int getLeftSeconds() {
        return leftSeconds;
    }

    
    public String getMarketingGotoUrl() {
        return marketingGotoUrl;
    }

    
    public String getMarketingImageUrl() {
        return marketingImageUrl;
    }

    
    public String getTitle() {
        return title;
    }

    
    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    
    public void setContent(String content) {
        this.content = content;
    }

    
    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    
    public void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    
    public void setMarketingGotoUrl(String marketingGotoUrl) {
        this.marketingGotoUrl = marketingGotoUrl;
    }

    
    public void setMarketingImageUrl(String marketingImageUrl) {
        this.marketingImageUrl = marketingImageUrl;
    }

    
    public void setTitle(String title) {
        this.title = title;
    }
}
