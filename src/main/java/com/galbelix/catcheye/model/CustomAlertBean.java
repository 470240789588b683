/*
 * Describes a configurable alert: a list of buttons each with a name and target, a close flag, a
 * delete-button flag, content, title, image with its own link, a name tag and a numeric type.
 * Content, title, image URL, buttons and both flags can be set, so the alert can be built or
 * edited in code; name tag, image link and type are read-only.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class CustomAlertBean implements Serializable {
    /**
     * Null when none was supplied; setButtons stores the given list reference without copying.
     */
    private List<ButtonsBean> buttons;
    /**
     * Defaults to false, as does hasDelButton, when the bean is created or loaded without them.
     */
    private boolean canClose;
    private String content;
    private boolean hasDelButton;
    private String imageUrl;
    private String nameTag;
    private String title;
    private String imageGotoUrl;
    private int type;

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    /**
     * Replaces the whole list; passing null leaves the alert with no buttons list.
     */
    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasDelButton() {
        return hasDelButton;
    }

    public void setHasDelButton(boolean hasDelButton) {
        this.hasDelButton = hasDelButton;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNameTag() {
        return nameTag;
    }

    public String getTitle() {
        return title;
    }

    public String getImageGotoUrl() {
        return imageGotoUrl;
    }

    public int getType() {
        return type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both name and target can be set, so buttons can be created in code, e.g. setName("OK") with
     * setGotoUrl(url).
     */
    public static class ButtonsBean implements Serializable {
        private String gotoUrl;
        private String name;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
