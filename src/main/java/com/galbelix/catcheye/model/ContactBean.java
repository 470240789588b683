/*
 * Holds a list of ContactInfosBean entries, null when absent.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class ContactBean implements Serializable {
    private List<ContactInfosBean> contactInfos;

    public List<ContactInfosBean> getContactInfos() {
        return contactInfos;
    }
}
