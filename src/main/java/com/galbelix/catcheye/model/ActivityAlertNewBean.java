/*
 * Carries one alert with a main button and a secondary button, each with its own target URL, plus
 * text, image and a numeric type; all values are read-only through getters.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class ActivityAlertNewBean implements Serializable {
    private ActivityAlertNewBean.CustomAlertBean customAlert;

    public ActivityAlertNewBean.CustomAlertBean getCustomAlert() {
        return customAlert;
    }

    /**
     * Within this class the simple name resolves to the nested type, not the top-level
     * CustomAlertBean of the package, so code outside must write
     * ActivityAlertNewBean.CustomAlertBean.
     */
    public static class CustomAlertBean implements Serializable {
        private String buttonGotoUrl;
        private String content;
        private String subButtonGotoUrl;
        private String buttonName;
        private String imageUrl;
        /**
         * Defaults to 0 when no value was supplied.
         */
        private int type;

        public String getButtonGotoUrl() {
            return buttonGotoUrl;
        }

        public String getContent() {
            return content;
        }

        public String getSubButtonGotoUrl() {
            return subButtonGotoUrl;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getType() {
            return type;
        }
    }
}
