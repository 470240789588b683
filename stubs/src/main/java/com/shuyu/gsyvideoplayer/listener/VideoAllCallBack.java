// Stand-in for GSYVideoPlayer's playback callbacks (com.shuyu:gsyVideoPlayer-java), which no
// registry here serves. Only the callbacks the stand-in player raises are declared.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** The start button was pressed and preparing began. */
    void onStartPrepared(String url, Object... objects);

    /** The video is prepared and starts playing. */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end. */
    void onAutoComplete(String url, Object... objects);

    /** The player left full screen. */
    void onQuitFullscreen(String url, Object... objects);

    /** The video could not be played. */
    void onPlayError(String url, Object... objects);
}
