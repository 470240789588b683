// Stand-in for the NetEase IM SDK (NIM): a video.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {

    private int width;
    private int height;
    private long duration;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * An image to show for the video: the saved thumbnail when there is one, else the video itself
     * (image loaders take a frame from a video file). There is no server making frames.
     */
    public String getThumbUrl() {
        String thumb = getThumbPath();
        if (thumb != null) {
            return thumb;
        }
        return url != null ? url : path;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("w", width);
        json.put("h", height);
        json.put("dur", duration);
    }

    @Override
    public void load(JSONObject json) {
        super.load(json);
        width = json.optInt("w");
        height = json.optInt("h");
        duration = json.optLong("dur");
    }
}
