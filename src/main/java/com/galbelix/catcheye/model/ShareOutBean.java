/*
 * Holds the four strings of one outgoing share (image link, title, target link and body text) with
 * plain getters and setters and no checks, so any field never set reads as null.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class ShareOutBean implements Serializable {
    private String imageUrl;
    private String title;
    private String gotoUrl;
    private String content;

    public String getContent() {
        return content;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
