package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class PropsBean implements Serializable {
    private List<PropsCategoryListBean> propsCategoryList;

    public List<PropsCategoryListBean> getPropsCategoryList() {
        return propsCategoryList;
    }

    public static class PropsCategoryListBean implements Serializable {

        public static class PropsListBean implements Serializable {
            private String gotoUrl;

            public String getGotoUrl() {
                return gotoUrl;
            }
        }
    }
}
