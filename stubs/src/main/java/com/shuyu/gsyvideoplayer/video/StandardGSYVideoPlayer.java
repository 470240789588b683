// Stand-in for GSYVideoPlayer's standard player view (com.shuyu:gsyVideoPlayer-java), which no
// registry here serves (the real one decodes through the native ijkplayer). It lays out the cover,
// a start button, a back button and a full-screen button. No decoder is available here, so a press
// on start reports that the video could not be played.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private final FrameLayout thumbImageViewLayout;
    private final ImageView startButton;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    private String url;
    private String playTag = "";
    private int playPosition = -22;
    private boolean looping;
    private boolean ifCurrentIsFullscreen;
    private int currentState = CURRENT_STATE_NORMAL;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageViewLayout = new FrameLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int button = (int) (40 * getResources().getDisplayMetrics().density);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(button, button, Gravity.CENTER));
        startButton.setOnClickListener(v -> startPlayLogic());

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(backButton, new LayoutParams(button, button, Gravity.TOP | Gravity.START));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(button, button, Gravity.BOTTOM | Gravity.END));
    }

    public boolean setUp(String url) {
        this.url = url;
        currentState = CURRENT_STATE_NORMAL;
        startButton.setVisibility(View.VISIBLE);
        GSYVideoManager.register(this);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Stored but never read, so looping changes nothing here; the library's looping player starts
     * the video again when it ends.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** One of the CURRENT_STATE_* values. */
    public int getCurrentState() {
        return currentState;
    }

    /**
     * Always false in this stub, which never opens a full-screen window; the library reports true
     * for the player shown full screen.
     */
    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** The decoded video's width; 0 while nothing is decoded. */
    public int getCurrentVideoWidth() {
        return 0;
    }

    /** The decoded video's height; 0 while nothing is decoded. */
    public int getCurrentVideoHeight() {
        return 0;
    }

    /** Starts preparing the set url. With no decoder here, preparing ends in an error. */
    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        currentState = CURRENT_STATE_PREPAREING;
        GSYVideoManager.instance().setPlayTag(playTag);
        GSYVideoManager.instance().setPlayPosition(playPosition);
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, playTag, playPosition);
        }
        currentState = CURRENT_STATE_ERROR;
        startButton.setVisibility(View.VISIBLE);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(url, playTag, playPosition);
        }
    }

    /**
     * Only a preparing player becomes paused, as this stub never reaches a playing state; the
     * library's onVideoPause pauses playback.
     */
    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PREPAREING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    /** Continues after onVideoPause; a paused prepare goes back to preparing. */
    public void onVideoResume(boolean seek) {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PREPAREING;
        }
    }

    /**
     * Resets the state and start button only; the library's release also stops and frees the
     * native player.
     */
    public void release() {
        currentState = CURRENT_STATE_NORMAL;
        startButton.setVisibility(View.VISIBLE);
    }
}
