/*
 * Describes one received gift: its name, two image URLs (blackUrl and normalUrl) and the received
 * count. The count is stored as a string rather than a number.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class GiftReceivedBean implements Serializable {
    private String blackUrl;
    private String name;
    private String normalUrl;
    private String receivedCount;

    public String getBlackUrl() {
        return blackUrl;
    }

    public String getName() {
        return name;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public String getReceivedCount() {
        return receivedCount;
    }
}
