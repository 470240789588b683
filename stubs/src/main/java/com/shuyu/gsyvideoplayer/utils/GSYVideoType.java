// Stand-in for GSYVideoPlayer's global display settings (com.shuyu:gsyVideoPlayer-java), which no
// registry here serves.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** Default: the video keeps its aspect ratio inside the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** The video fills the view, cropping what does not fit. */
    public static final int SCREEN_TYPE_FULL = 4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    /** Sets the show type for every player (a global setting). */
    public static void setShowType(int type) {
        sShowType = type;
    }
}
