/*
 * Wraps a list of image strings; the list is returned as stored and may be null.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class PrivatePhotoListBean implements Serializable {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
