/*
 * Holds a nickname, an avatar string, a type string, an image-type number and one nested
 * PopVipVisitedAvatarsBean as mutable properties. The nested bean carries a title, content, a
 * button label with target URL, a show-type number, a visited flag and a list of avatar strings.
 * Getters return exactly what the setters stored, and both classes implement Serializable.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VipVisitorAvatarBean implements Serializable {


    private String nickName;
    private String avatarGif;
    private String type;
    /**
     * Primitive int, so it reads 0 when never set. No range is checked, so any int is kept as
     * given.
     */
    private int imageType;
    /**
     * The field is named data, but its accessors are getPopVipVisitedAvatars and
     * setPopVipVisitedAvatars. Field-based mappers see the name data, while accessor-based ones
     * see popVipVisitedAvatars. It stays null until set.
     */
    private PopVipVisitedAvatarsBean data;

    public String getNickName() {
        return nickName;
    }

    
    public String getAvatarGif() {
        return avatarGif;
    }

    
    public String getType() {
        return type;
    }

    
    public int getImageType() {
        return imageType;
    }

    
    public PopVipVisitedAvatarsBean getPopVipVisitedAvatars() {
        return data;
    }

    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    
    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    
    public void setType(String type) {
        this.type = type;
    }

    
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    
    public void setPopVipVisitedAvatars(PopVipVisitedAvatarsBean PopVipVisitedAvatars) {
        this.data = PopVipVisitedAvatars;
    }

    public static class PopVipVisitedAvatarsBean  implements Serializable{

        private String btnName;
        private String content;
        private String gotoUrl;
        private String title;
        /**
         * Primitive int that defaults to 0 and is stored unchecked.
         */
        private int showType;
        /**
         * Primitive boolean that reads false until setCheckVisited(true) is called.
         */
        private boolean checkVisited;
        /**
         * The caller's list is kept by reference. Serializing the enclosing bean requires the
         * runtime list implementation to be serializable.
         */
        private List<String> avatars;

        
        public List<String> getAvatars() {
            return avatars;
        }

        
        public String getBtnName() {
            return btnName;
        }

        
        public String getContent() {
            return content;
        }

        
        public String getGotoUrl() {
            return gotoUrl;
        }

        
        public int getShowType() {
            return showType;
        }

        
        public String getTitle() {
            return title;
        }

        
        public boolean isCheckVisited() {
            return checkVisited;
        }

        
        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        
        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        
        public void setCheckVisited(boolean checkVisited) {
            this.checkVisited = checkVisited;
        }

        
        public void setContent(String content) {
            this.content = content;
        }

        
        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        
        public void setShowType(int showType) {
            this.showType = showType;
        }

        
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
