/*
 * A named group of label strings. Both the group name and the list can be replaced through
 * setters, and getLabels returns the stored list itself.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class LabBean implements Serializable {
    private List<String> labels;
    private String groupName;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
