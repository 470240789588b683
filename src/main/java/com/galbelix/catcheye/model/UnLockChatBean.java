/*
 * Holds the data for unlocking a chat: an avatar and nickname, three coin counts and a list of
 * GiftVoBean products, all reached through plain accessors.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class UnLockChatBean implements Serializable {
    private String avatarGif;
    /**
     * The three coin counts are independent ints with no checks. Nothing here derives one from the
     * others, so each must be set on its own, and an unset count reads 0.
     */
    private int chatNeedCoins;
    private int hasGivenCoins;
    private int leftCoins;
    private String nickName; 
    /**
     * products is null until set and is returned as the same list instance.
     */
    private List<GiftVoBean> products;

    public String getAvatarGif() {
        return avatarGif;
    }

    public int getChatNeedCoins() {
        return chatNeedCoins;
    }

    public int getHasGivenCoins() {
        return hasGivenCoins;
    }

    public int getLeftCoins() {
        return leftCoins;
    }

    public String getNickName() {
        return nickName;
    }

    public List<GiftVoBean> getProducts() {
        return products;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public void setChatNeedCoins(int chatNeedCoins) {
        this.chatNeedCoins = chatNeedCoins;
    }

    public void setHasGivenCoins(int hasGivenCoins) {
        this.hasGivenCoins = hasGivenCoins;
    }

    public void setLeftCoins(int leftCoins) {
        this.leftCoins = leftCoins;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProducts(List<GiftVoBean> products) {
        this.products = products;
    }
}
