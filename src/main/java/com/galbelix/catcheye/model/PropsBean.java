/*
 * Two-level catalog: the outer object holds a list of categories, and each category has a category
 * key, a name, tips text and its own list of items with link, icon, name and description. Items
 * are the only level with setters, covering icon, name and description, so those three can change
 * after the object exists while the link and every category field stay read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class PropsBean implements Serializable {
    private List<PropsCategoryListBean> propsCategoryList;

    public List<PropsCategoryListBean> getPropsCategoryList() {
        return propsCategoryList;
    }

    public static class PropsCategoryListBean implements Serializable {
        private String category;
        private String name;
        private String tips;
        /**
         * Returned as the stored list, so item edits made through it are seen by everyone holding
         * this catalog.
         */
        private List<PropsListBean> propsList;

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public String getTips() {
            return tips;
        }

        public List<PropsListBean> getPropsList() {
            return propsList;
        }

        public static class PropsListBean implements Serializable {
            private String gotoUrl;
            private String iconUrl;
            private String name;
            private String desc;

            public String getGotoUrl() {
                return gotoUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            /**
             * The setters change the item object in place; there is no copy to keep the earlier
             * value.
             */
            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
