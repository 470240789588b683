package com.galbelix.catcheye.library.type;

import java.io.Serializable;
import java.util.List;

/**
 * One region of a region file (assets, e.g. adcode.json): its name (label) and the regions inside
 * it (children: a state's counties or cities). Read with Gson, so the fields are the JSON keys.
 */
public class RegionBean implements Serializable {
    private String label;
    private List<RegionBean> children;

    public String getLabel() {
        return label;
    }

    public List<RegionBean> getChildren() {
        return children;
    }
}
