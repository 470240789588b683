/*
 * Holds one topic post with its author details, content, image list, like count and state, and
 * extends LoatheType. Each field has a plain getter and setter that store and return values as
 * given, with no checks and no derived values.
 */
package com.galbelix.catcheye.model;

import java.util.ArrayList;

public class TopicDtoBean extends LoatheType {
    private String topicId;
    private String accountId;
    /**
     * createTime and createTimeMillis are both Strings, so a caller that needs a number must parse
     * createTimeMillis and handle a null or non-numeric value itself.
     */
    private String createTime;
    private String createTimeMillis;
    private String nickName;
    /**
     * age and state are ints that read 0 when never set, so a 0 cannot be told apart from an
     * absent value.
     */
    private int age;
    private String position;
    private String medalName;
    private String medalId;
    /**
     * imgList is declared as ArrayList, so setImgList needs that concrete type. getImgList returns
     * the same instance, so edits to it change this bean, and the list is null until set.
     */
    private ArrayList<String> imgList;
    private String content;
    private int state;
    /**
     * likeNum and userLiked are separate fields. Setting either one leaves the other as it was, so
     * nothing here keeps the count consistent with the liked flag.
     */
    private int likeNum;
    private boolean userLiked;
    private String avatarGif;
    private boolean vipStatus;

    public String getAccountId() {
        return accountId;
    }

    public int getAge() {
        return age;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeMillis() {
        return createTimeMillis;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeMillis(String createTimeMillis) {
        this.createTimeMillis = createTimeMillis;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserLiked(boolean userLiked) {
        this.userLiked = userLiked;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }
}
