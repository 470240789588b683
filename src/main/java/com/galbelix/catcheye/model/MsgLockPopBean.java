/*
 * Describes a lock popup with an image, title, content and subcontent. It also holds a list of
 * buttons, each with a name, a sub-name and its own goto URL.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class MsgLockPopBean implements Serializable {
    private List<ButtonsBean> buttons;
    private String imgUrl;
    private String content;
    private String subContent;
    private String title;

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each button carries its own gotoUrl, so one popup can send its buttons to different targets.
     */
    public static class ButtonsBean implements Serializable {
        private String name;
        private String subName;
        private String gotoUrl;

        public String getName() {
            return name;
        }

        public String getSubName() {
            return subName;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }
    }
}
