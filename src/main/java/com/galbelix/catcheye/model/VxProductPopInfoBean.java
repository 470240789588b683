/*
 * A popup title over a list of VipProductBean products; getters hand back the held list, null
 * until filled.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VxProductPopInfoBean implements Serializable {
    private String title;
    private List<VipProductBean> products;

    public String getTitle() {
        return title;
    }

    public List<VipProductBean> getProducts() {
        return products;
    }
}
