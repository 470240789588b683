/*
 * Holds registration settings: a list of country-code entries, a regType string and a showRelation
 * flag. Each entry pairs an int code with a full and a brief name.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class RegisterConfigBean implements Serializable {
    private List<CountryCodesBean> countryCodes;
    private String regType;
    private boolean showRelation;

    public List<CountryCodesBean> getCountryCodes() {
        return countryCodes;
    }

    public String getRegType() {
        return regType;
    }

    public boolean isShowRelation() {
        return showRelation;
    }

    public static class CountryCodesBean implements Serializable {
        /**
         * Stored as int, so leading zeros and a plus sign are not kept; add them when formatting
         * for display.
         */
        private int code;
        private String nameBrief;
        private String name;

        public int getCode() {
            return code;
        }

        public String getNameBrief() {
            return nameBrief;
        }

        public String getName() {
            return name;
        }
    }
}
