/*
 * Mutable pair of strings, an image URL and a message body, for a gift notification. Both start as
 * null and are changed through their setters.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GiftNotifyBodyBean implements Serializable {
    private String imgUrl;
    private String messageBody;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
