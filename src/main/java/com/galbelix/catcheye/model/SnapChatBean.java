/*
 * Maps a message attachment's JSON onto a bean whose media details sit under one nested data
 * object; the picture viewer parses a message's attachment string into it and loads data.url when
 * no local path is known.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class SnapChatBean implements Serializable {
    /**
     * Null until the JSON supplies a data object, so readers check it before going further, as the
     * viewer does.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The setters are how fastjson fills the bean from a message's attachment JSON. */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Details of one media item; the numeric fields read 0 and the strings null unless a setter
     * fills them.
     */
    public static class DataBean implements Serializable {
        private String url;
        private String path;
        private String md5;
        private long size;
        private int width;
        private int height;
        private long duration;

        public String getUrl() {
            return url;
        }

        public String getPath() {
            return path;
        }

        public String getMd5() {
            return md5;
        }

        public long getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getDuration() {
            return duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
