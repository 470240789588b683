// Stand-in for GSYVideoPlayer's player manager (com.shuyu:gsyVideoPlayer-java), which no registry
// here serves (the real one drives the native ijkplayer). It tracks the players the app binds and
// pauses or releases them; nothing is decoded or played.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final List<StandardGSYVideoPlayer> PLAYERS = new ArrayList<>();

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    /** The tag and list position of the player that last started; "" and -22 when none. */
    private String playTag = "";
    private int playPosition = -22;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Leaves full screen when a player is in it and reports whether it did. The stand-in players
     * never enter a full-screen window, so there is nothing to leave.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    /** Resumes the paused player (seek: continue from the saved position); nothing plays here. */
    public static void onResume(boolean seek) {
        for (StandardGSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.onVideoResume(seek);
        }
    }

    /** Called by a player when an option builder binds it. */
    public static void register(StandardGSYVideoPlayer player) {
        if (!PLAYERS.contains(player)) {
            PLAYERS.add(player);
        }
    }

    /** Pauses every player that is playing. */
    public static void onPause() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.onVideoPause();
        }
    }

    /** Releases every player, as the app does when its host screen goes away. */
    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.release();
        }
        PLAYERS.clear();
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -22;
    }
}
