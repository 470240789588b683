/*
 * Holds a topic wall: a link, a guide index, a text line and a list of DynamicBean topics, each
 * stored and returned as given.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class TopicWallBean implements Serializable {

    /**
     * gotoUrl :
     * guideIndex : 0
     * text :
     * topics : [{"accountId":null,"age":0,"avatarGif":"","content":"","createTime":"","createTimeMillis":0,"imgList":null,"liked":false,"likeNum":0,"medalId":"","medalName":"","nickName":"","position":"","state":0,"topicId":""}]
     */

    private String gotoUrl;
    /**
     * guideIndex is a primitive int that reads 0 when never set. Nothing here checks it against
     * the size of topics.
     */
    private int guideIndex;
    private String text;
    /**
     * topics holds DynamicBean entries and is null until set. The sample in the class comment
     * shows the keys one entry carries.
     */
    private List<DynamicBean> topics;

    public String getGotoUrl() {
        return gotoUrl;
    }

    public int getGuideIndex() {
        return guideIndex;
    }

    public String getText() {
        return text;
    }

    public List<DynamicBean> getTopics() {
        return topics;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setGuideIndex(int guideIndex) {
        this.guideIndex = guideIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTopics(List<DynamicBean> topics) {
        this.topics = topics;
    }
}
