package common;

/**
 * Whether a list video is playing in the current page: the video rows set it when playback starts
 * and clear it when it finishes.
 */
public class PageSession {

    private static final PageSession INSTANCE = new PageSession();

    private volatile boolean playing;

    private PageSession() {
    }

    public static PageSession getInstance() {
        return INSTANCE;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
