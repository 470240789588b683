/*
 * Holds the data for a banner area: a list of image-and-link pairs, one separate bottom entry with
 * the same two fields, and a message block with colors, button text, an icon and a link. Each part
 * sits in its own static Serializable class and is returned by reference from the outer getters
 * with no defaults, so any part never filled is null.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class NearbyBannerBean implements Serializable {
    /**
     * Returned as the stored list; it may be null or empty, and callers must handle both.
     */
    private List<BannersBean> banners;
    private BottomEntryBean bottomEntry;
    private DtoBean dto;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public BottomEntryBean getBottomEntry() {
        return bottomEntry;
    }

    public DtoBean getDto() {
        return dto;
    }

    public static class BottomEntryBean implements Serializable {
        private String imgUrl;
        private String gotoUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }
    }

    public static class DtoBean implements Serializable {
        /**
         * Colors are kept as strings; no format is checked here, so parsing them and handling bad
         * values is left to the reader.
         */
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

    /**
     * Same two fields as BottomEntryBean but a separate type, so a value of one cannot be passed
     * where the other is expected.
     */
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
