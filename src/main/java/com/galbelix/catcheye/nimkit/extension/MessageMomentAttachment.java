/*
 * Carries a moment card between sender and receiver as plain fields. parseData fills them from the
 * "data" object, and packData writes the same keys back, so a parsed card can be packed again with
 * the same keys.
 */
package com.galbelix.catcheye.nimkit.extension;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment (topic post) card sent in the chat when a chat starts from someone's post: its first
 * picture, its text and medals, when it was posted, and whose it is.
 */
public class MessageMomentAttachment extends CustomAttachment {

    private String content;
    /**
     * Read and written as a long; 0 when the key is absent.
     */
    private long createTime;
    private String fromAccountId;
    private String toAccountId;
    private String toName;
    private String topicId;
    /**
     * Null when the packed data has no "imgList", not an empty list; callers need to check for
     * null.
     */
    private List<String> imgList;
    /**
     * Null when the packed data has no "medalName", in the same way as imgList.
     */
    private List<String> medalName;

    public MessageMomentAttachment() {
        super(CustomAttachmentType.MOMENT);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    /** The post's owner. */
    public String getToAccountId() {
        return toAccountId;
    }

    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Takes an ArrayList, but the field and the getter use the List type.
     */
    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getMedalName() {
        return medalName;
    }

    public void setMedalName(List<String> medalName) {
        this.medalName = medalName;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        // getLongValue returns 0 for a missing key instead of null.
        createTime = data.getLongValue("createTime");
        fromAccountId = data.getString("fromAccountId");
        toAccountId = data.getString("toAccountId");
        toName = data.getString("toName");
        topicId = data.getString("topicId");
        JSONArray imgs = data.getJSONArray("imgList");
        // toJavaList converts each array element to a String.
        imgList = imgs == null ? null : imgs.toJavaList(String.class);
        JSONArray medals = data.getJSONArray("medalName");
        medalName = medals == null ? null : medals.toJavaList(String.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("createTime", createTime);
        data.put("fromAccountId", fromAccountId);
        data.put("toAccountId", toAccountId);
        data.put("toName", toName);
        data.put("topicId", topicId);
        // fastjson leaves null values out of toJSONString by default, so a null list is not
        // written, and parsing the result gives null again.
        data.put("imgList", imgList);
        data.put("medalName", medalName);
        return data;
    }
}
