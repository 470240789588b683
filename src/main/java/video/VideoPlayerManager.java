/*
 * Drives auto-play in a RecyclerView of video rows. onScroll records the first visible position
 * and the visible count; when the list goes idle, playVideo scans the visible children for the
 * first player shown in full and schedules a delayed start on the main thread. Only one start is
 * pending at a time: a newer one cancels the older.
 */
package video;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Auto-play for a list of video rows: when the list stops scrolling, the first fully visible row
 * player (view id {@code playViewId}) whose middle lies between {@code rangeTop} and
 * {@code rangeBottom} on screen starts, if it is idle and the device is on Wi-Fi.
 */
public class VideoPlayerManager {

    /**
     * The range and Wi-Fi check runs after this delay, against where the row is then, not where it
     * was when the list stopped.
     */
    private static final long PLAY_DELAY_MS = 400L;

    private final int playViewId;
    private final int rangeTop;
    private final int rangeBottom;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int firstVisible = -1;
    private int visibleCount;
    private Runnable pendingPlay;

    public VideoPlayerManager(int playViewId, int rangeTop, int rangeBottom) {
        this.playViewId = playViewId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // The stored count is only refreshed when the first visible position changes.
        if (firstVisible == firstVisibleItem) {
            return;
        }
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
    }

    private void playVideo(RecyclerView view) {
        if (view == null || view.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // visibleCount is last - first, so the last visible row is child visibleCount.
        int count = Math.min(visibleCount + 1, layoutManager.getChildCount());
        StandardGSYVideoPlayer player = null;
        for (int i = 0; i < count; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            View found = child.findViewById(playViewId);
            if (!(found instanceof StandardGSYVideoPlayer)) {
                continue;
            }
            Rect rect = new Rect();
            found.getLocalVisibleRect(rect);
            // Fully shown means the visible rect runs from 0 to the full height; a 300 px player
            // clipped by 40 px at the top gives top 40 and is skipped.
            if (rect.top == 0 && rect.bottom == found.getHeight()) {
                StandardGSYVideoPlayer candidate = (StandardGSYVideoPlayer) found;
                int state = candidate.getCurrentState();
                if (state == StandardGSYVideoPlayer.CURRENT_STATE_NORMAL
                        || state == StandardGSYVideoPlayer.CURRENT_STATE_ERROR) {
                    player = candidate;
                }
                // The scan stops at the first fully shown player even when it is already playing,
                // so no later row starts on this pass.
                break;
            }
        }
        if (player == null) {
            return;
        }
        if (pendingPlay != null) {
            handler.removeCallbacks(pendingPlay);
        }
        final StandardGSYVideoPlayer target = player;
        // With rangeTop 200 and rangeBottom 1200, a 400 px player at y 900 has middle 1100 and
        // starts; at y 1000 the middle is 1200 and still starts, since both ends are inclusive.
        pendingPlay = () -> {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            int middle = location[1] + target.getHeight() / 2;
            if (middle >= rangeTop && middle <= rangeBottom && NetworkUtils.isWifiConnected()) {
                target.startPlayLogic();
            }
        };
        handler.postDelayed(pendingPlay, PLAY_DELAY_MS);
    }
}
