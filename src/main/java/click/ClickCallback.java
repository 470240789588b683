package click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that tells a first tap from the quick repeats after it. A tap more than
 * MIN_INTERVAL after the last accepted one goes to onSingleClick (by default onConfirm); a repeat
 * within it goes to onFastClick (by default onRepeatClick, then onCancel) and is otherwise ignored.
 */
public abstract class ClickCallback implements View.OnClickListener {

    public static final long MIN_INTERVAL = ClickFilter.MIN_INTERVAL;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            onFastClick();
            return;
        }
        lastClickTime = now;
        onSingleClick();
    }

    public void onSingleClick() {
        onConfirm();
    }

    public void onFastClick() {
        onRepeatClick();
    }

    public void onRepeatClick() {
        onCancel();
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }
}
