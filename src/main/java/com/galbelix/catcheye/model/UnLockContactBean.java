/*
 * Holds four strings for unlocking a contact: a contact type, a source, a number and a further
 * type code. Each is null until set and returned as stored.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class UnLockContactBean implements Serializable {

    private String contactType;
    private String from;
    /**
     * number is text, so leading zeros or a plus sign are kept exactly as given.
     */
    private String number;
    private String type;

    public String getContactType() {
        return contactType;
    }

    public String getFrom() {
        return from;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
