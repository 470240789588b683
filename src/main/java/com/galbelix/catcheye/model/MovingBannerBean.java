/*
 * Holds a list of image banners, each a goto URL paired with an image URL, and one DtoBean that
 * describes a styled message bar. Both nested types are static and Serializable, so they can be
 * built and serialized without an outer instance.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MovingBannerBean implements Serializable {
    private List<BannersBean> banners;
    private DtoBean dto;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public DtoBean getDto() {
        return dto;
    }

    /**
     * The bar's colours (anoColor, backGroundColor, btnColor, normalColor) are strings, so their
     * format is whatever the data supplies. The bar also carries a message, a left icon, a button
     * name and a goto URL.
     */
    public static class DtoBean implements Serializable {
        private String anoColor;
        private String backGroundColor;
        private String btnColor;
        private String btnName;
        private String gotoUrl;
        private String leftIcon;
        private String msg;
        private String normalColor;

        public String getAnoColor() {
            return anoColor;
        }

        public String getBackGroundColor() {
            return backGroundColor;
        }

        public String getBtnColor() {
            return btnColor;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getLeftIcon() {
            return leftIcon;
        }

        public String getMsg() {
            return msg;
        }

        public String getNormalColor() {
            return normalColor;
        }
    }

    public static class BannersBean implements Serializable {
        private String gotoUrl;
        private String imgUrl;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
