/*
 * Holds the fields of one message as mutable serializable properties. These are two int action
 * codes, avatar, account, reason, count, title, content, button and source strings, and a list of
 * CardsBean entries. No logic is present: getters return exactly what setters stored, strings and
 * the list are null until set, and both ints start at 0.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VisitedMsgBean implements Serializable{

    /**
     * Primitive int defaulting to 0. Its meaning, and that of closeActionType, is decided by the
     * code that reads it, since nothing here checks the value.
     */
    private int actionType;
    private String avatarGif;
    private String otherAccountId;
    private String otherAvatarGif;
    private String reason;
    /**
     * Kept as text even though it is named like a count. A caller needing a number must parse it
     * and handle null.
     */
    private String num;
    private String myAvatarGif;
    private String title;
    private String content;
    private String btnName;
    private String from;
    private int closeActionType;
    /**
     * Stored by reference; serializing requires the list implementation and every CardsBean to be
     * serializable.
     */
    private List<CardsBean> cards;

    
    public int getActionType() {
        return actionType;
    }

    
    public String getAvatarGif() {
        return avatarGif;
    }

    
    public String getBtnName() {
        return btnName;
    }

    
    public List<CardsBean> getCards() {
        return cards;
    }

    
    public int getCloseActionType() {
        return closeActionType;
    }

    
    public String getContent() {
        return content;
    }

    
    public String getFrom() {
        return from;
    }

    
    public String getMyAvatarGif() {
        return myAvatarGif;
    }

    
    public String getNum() {
        return num;
    }

    
    public String getOtherAccountId() {
        return otherAccountId;
    }

    
    public String getOtherAvatarGif() {
        return otherAvatarGif;
    }

    
    public String getReason() {
        return reason;
    }

    
    public String getTitle() {
        return title;
    }

    
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    
    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    
    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    
    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    
    public void setCloseActionType(int closeActionType) {
        this.closeActionType = closeActionType;
    }

    
    public void setContent(String content) {
        this.content = content;
    }

    
    public void setFrom(String from) {
        this.from = from;
    }

    
    public void setMyAvatarGif(String myAvatarGif) {
        this.myAvatarGif = myAvatarGif;
    }

    
    public void setNum(String num) {
        this.num = num;
    }

    
    public void setOtherAccountId(String otherAccountId) {
        this.otherAccountId = otherAccountId;
    }

    
    public void setOtherAvatarGif(String otherAvatarGif) {
        this.otherAvatarGif = otherAvatarGif;
    }

    
    public void setReason(String reason) {
        this.reason = reason;
    }

    
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Repeats three of the outer fields (avatarGif, otherAccountId, reason) for each card. Nothing
     * here copies values between the outer bean and its cards, so the two can differ.
     */
    public static class CardsBean  implements Serializable{

        private String avatarGif;
        private String otherAccountId;
        private String reason;
        
        public String getAvatarGif() {
            return avatarGif;
        }

        
        public String getOtherAccountId() {
            return otherAccountId;
        }

        
        public String getReason() {
            return reason;
        }

        
        public void setAvatarGif(String avatarGif) {
            this.avatarGif = avatarGif;
        }

        
        public void setOtherAccountId(String otherAccountId) {
            this.otherAccountId = otherAccountId;
        }

        
        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
