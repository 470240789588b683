/*
 * Holds an update's description text and full download URL, read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class AppUpdateBean implements Serializable {
    private String desc;
    private String fullUrl;

    public String getDesc() {
        return desc;
    }

    public String getFullUrl() {
        return fullUrl;
    }
}
