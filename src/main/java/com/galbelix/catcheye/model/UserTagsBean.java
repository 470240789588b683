/*
 * A tag type paired with its tag strings; getters only, and both null until filled.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class UserTagsBean implements Serializable {
    private String tagType;
    private List<String> tags;

    public String getTagType() {
        return tagType;
    }

    public List<String> getTags() {
        return tags;
    }
}
