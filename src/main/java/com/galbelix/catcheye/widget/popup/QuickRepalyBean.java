package com.galbelix.catcheye.widget.popup;

import java.io.Serializable;

/**
 * One quick reply offered under a card or a post: its text (an emoji or a phrase) and its type
 * (1 for the emoji row the home card builds itself).
 */
public class QuickRepalyBean implements Serializable {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }
}
