/*
 * Describes a popup that offers a single gift. The nested GiftBean names the gift by id and coin
 * amount, and the outer fields hold the seconds left, an avatarGif, a button label, body text and
 * a list of title lines.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class GiftOnePopBean implements Serializable {
    private GiftBean gift;
    private int leftSeconds;
    private String avatarGif;
    private String buttonName;
    private String content;
    private List<String> title;

    public GiftBean getGift() {
        return gift;
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getContent() {
        return content;
    }

    public List<String> getTitle() {
        return title;
    }

    /**
     * Static nested type, so it needs no outer instance and can be serialized on its own.
     * coinAmount is kept as a string, not a number.
     */
    public static class GiftBean implements Serializable {
        private String coinAmount;
        private String id;

        public String getCoinAmount() {
            return coinAmount;
        }

        public String getId() {
            return id;
        }
    }
}
