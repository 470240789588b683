/*
 * Wraps a single alert description (target URL, button label, text, image and a numeric type) in a
 * serializable holder with getters only, so its values come from reflective filling or
 * deserialization.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class ActivityAlertBean implements Serializable {
    private ActivityAlertBean.CustomAlertBean customAlert;

    public ActivityAlertBean.CustomAlertBean getCustomAlert() {
        return customAlert;
    }

    /**
     * Inside this class the simple name CustomAlertBean means this nested type, which shadows the
     * top-level CustomAlertBean in the same package.
     */
    public static class CustomAlertBean implements Serializable {
        private String gotoUrl;
        private String btnName;
        private String content;
        private String imageUrl;
        /**
         * An int, so an alert read without a type reports 0.
         */
        private int type;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getType() {
            return type;
        }
    }
}
