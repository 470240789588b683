/*
 * Groups two serializable sections, each reached through a getter on the outer object: one holds a
 * list of authority entries (title and link) plus text fields and an int status, the other holds a
 * list of products. Every field is read-only except the product checked flag, which is the only
 * value here that callers can change after the object exists. The nested classes are static and
 * each implements Serializable, so the whole tree can be written and read through Java
 * serialization as one object graph.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MyVipBean implements Serializable {
    private VipTabBean vipTab;
    private VisitedTabBean visitedTab;

    public VipTabBean getVipTab() {
        return vipTab;
    }

    public VisitedTabBean getVisitedTab() {
        return visitedTab;
    }

    public static class VipTabBean implements Serializable {
        /**
         * Returned as the stored reference, not a copy: it is null when never filled, and changes
         * made through the returned list change this object.
         */
        private List<VipTabBean.AuthoritiesBean> authorities;
        private String deadlineText;
        private String text;
        /**
         * Primitive int, so a missing value reads as 0 rather than null; callers cannot tell an
         * absent status from an explicit 0.
         */
        private int vipStatusNew;

        public List<VipTabBean.AuthoritiesBean> getAuthorities() {
            return authorities;
        }

        public String getDeadlineText() {
            return deadlineText;
        }

        public String getText() {
            return text;
        }

        public int getVipStatusNew() {
            return vipStatusNew;
        }

        public static class AuthoritiesBean implements Serializable {
            private String gotoUrl;
            private String title;

            public String getGotoUrl() {
                return gotoUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    public static class VisitedTabBean implements Serializable {
        private List<VisitedTabBean.ProductsNewBean> productsNew;

        public List<VisitedTabBean.ProductsNewBean> getProductsNew() {
            return productsNew;
        }

        public static class ProductsNewBean implements Serializable {
            private String id;
            private boolean checked;
            private String buttonName;
            private String salePrice;

            public String getId() {
                return id;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * The only mutator in this class tree; it changes this product's flag alone and does
             * not clear the flag on other entries of productsNew, so any one-at-a-time selection
             * has to be kept by the caller.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getButtonName() {
                return buttonName;
            }

            public String getSalePrice() {
                return salePrice;
            }
        }
    }
}
