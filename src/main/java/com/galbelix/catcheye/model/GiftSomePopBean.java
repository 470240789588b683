/*
 * Describes a popup that offers several gifts, each a GiftVoBean. It holds a title, body text, a
 * primary button label, and a second button that has its own label and goto URL.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class GiftSomePopBean implements Serializable {
    private String buttonName;
    private String content;
    private List<GiftVoBean> gifts;
    private String secondButtonGotoUrl;
    private String secondButtonName;
    private String title;

    public String getButtonName() {
        return buttonName;
    }

    public String getContent() {
        return content;
    }

    public List<GiftVoBean> getGifts() {
        return gifts;
    }

    public String getSecondButtonGotoUrl() {
        return secondButtonGotoUrl;
    }

    public String getSecondButtonName() {
        return secondButtonName;
    }

    public String getTitle() {
        return title;
    }
}
