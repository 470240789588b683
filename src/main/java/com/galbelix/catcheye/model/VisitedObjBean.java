/*
 * Adds one VisitedMsgBean payload, null until set, to what GuideBaseBean declares; the field is
 * named data while its accessors use the name VisitedMsgBean.
 */
package com.galbelix.catcheye.model;

public class VisitedObjBean extends GuideBaseBean {

    private VisitedMsgBean data;

    
    public VisitedMsgBean getVisitedMsgBean() {
        return data;
    }

    
    public void setVisitedMsgBean(VisitedMsgBean data) {
        this.data = data;
    }

}
