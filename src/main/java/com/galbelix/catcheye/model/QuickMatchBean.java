/*
 * Read-only record of a match result: both parties' avatar links, the other account id, result
 * text, a main button and a secondary button with its own name, subname and link. All fields are
 * filled only from outside the class; nothing here validates or derives them.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class QuickMatchBean implements Serializable {
    private String otherAccountId;
    private String subBtnName;
    private String subBtnSubName;
    /**
     * backType and helpType are plain ints defaulting to 0; no values are defined in this class,
     * so their meaning lies with the code that reads them.
     */
    private int backType;
    private String btnFrom;
    private String btnName;
    private int helpType;
    private String matchedText;
    private String myAvatarGif;
    private String otherAvatarGif;
    private String subBtnGotoUrl;
    private String type;
    private String from;

    public String getOtherAccountId() {
        return otherAccountId;
    }

    public String getSubBtnName() {
        return subBtnName;
    }

    public String getSubBtnSubName() {
        return subBtnSubName;
    }

    public int getBackType() {
        return backType;
    }

    public String getBtnFrom() {
        return btnFrom;
    }

    public String getBtnName() {
        return btnName;
    }

    public int getHelpType() {
        return helpType;
    }

    public String getMatchedText() {
        return matchedText;
    }

    public String getMyAvatarGif() {
        return myAvatarGif;
    }

    public String getOtherAvatarGif() {
        return otherAvatarGif;
    }

    public String getSubBtnGotoUrl() {
        return subBtnGotoUrl;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
