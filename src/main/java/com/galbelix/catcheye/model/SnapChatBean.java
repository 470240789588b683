package com.galbelix.catcheye.model;

import java.io.Serializable;

public class SnapChatBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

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
    }
}
