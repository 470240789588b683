/*
 * Read-only withdrawal check answer: an int result and a dialog's title, content and image, plus
 * two buttons whose names pair with links by suffix, btnName1 with gotoUrl1 and btnName2 with
 * gotoUrl2. The result reads 0 until filled.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class WithdrawCheckBean implements Serializable {
    private String btnName1;
    private String btnName2;
    private String content;
    private String gotoUrl1;
    private String gotoUrl2;
    private String image;
    private int result;
    private String title;

    public String getBtnName1() {
        return btnName1;
    }

    public String getBtnName2() {
        return btnName2;
    }

    public String getContent() {
        return content;
    }

    public String getGotoUrl1() {
        return gotoUrl1;
    }

    public String getGotoUrl2() {
        return gotoUrl2;
    }

    public String getImage() {
        return image;
    }

    public int getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }
}
