/*
 * One contact: the number and the kind of contact, both as text.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class ContactInfosBean implements Serializable {
    private String number;
    private String contactType;

    public String getNumber() {
        return number;
    }

    public String getContactType() {
        return contactType;
    }
}
