/*
 * Pairs a media URL with an int audit status, and both can be set. The one-argument constructor
 * fills only the URL and leaves auditStatus at 0.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class ImageAudioType implements Serializable {
    private String url;
    private int auditStatus;

    public ImageAudioType() {
    }

    public ImageAudioType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
