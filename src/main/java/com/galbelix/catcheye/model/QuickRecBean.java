/*
 * Holds a button label, content text, result text and a remaining-seconds count.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class QuickRecBean implements Serializable {
    private String buttonName;
    private String content;
    /**
     * Seconds as int, 0 when absent; the class does not count it down.
     */
    private int leftSeconds;
    private String recResult;

    public String getButtonName() {
        return buttonName;
    }

    public String getContent() {
        return content;
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public String getRecResult() {
        return recResult;
    }
}
