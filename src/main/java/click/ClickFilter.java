package click;

import android.os.SystemClock;

/** Tells taps that come too soon after the last accepted one. */
public class ClickFilter {

    /** Taps closer together than this (ms) count as one. */
    public static final long MIN_INTERVAL = 1000L;

    private static long lastClickTime;

    private ClickFilter() {
    }

    /** True when the previous accepted tap was less than MIN_INTERVAL ago; else records this one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
