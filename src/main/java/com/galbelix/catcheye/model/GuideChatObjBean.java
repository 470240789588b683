/*
 * Pairs a GuideMsgBean with an int guide type. The type can be changed later through
 * setGuideTypeInt, while the message itself stays read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GuideChatObjBean implements Serializable {
    private GuideMsgBean guideMsg;
    private int guideTypeInt;

    public GuideMsgBean getGuideMsg() {
        return guideMsg;
    }

    public int getGuideTypeInt() {
        return guideTypeInt;
    }

    public void setGuideTypeInt(int guideTypeInt) {
        this.guideTypeInt = guideTypeInt;
    }
}
