/*
 * Pairs a type string and a source string with a list of MedalBean entries.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class TagBean implements Serializable {

    private String type;
    private String from;
    /**
     * medalBeans is public, so it can be read or replaced directly as well as through
     * getMedalBeans and setMedalBeans. Both paths reach the same field.
     */
    public List<MedalBean> medalBeans;

    public String getFrom() {
        return from;
    }

    public List<MedalBean> getMedalBeans() {
        return medalBeans;
    }

    public String getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMedalBeans(List<MedalBean> medalBeans) {
        this.medalBeans = medalBeans;
    }

    public void setType(String type) {
        this.type = type;
    }


}
