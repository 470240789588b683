package listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores taps coming less than a second after the last one it took. */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000L;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
