/*
 * Read-only holder for a list of contact entries plus a type and a from string; nothing here
 * assigns them, so each stays null until filled from outside.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MyCardBean implements Serializable {
    private List<ContactInfosBean> contactInfos;
    private String type;
    private String from;

    public List<ContactInfosBean> getContactInfos() {
        return contactInfos;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
