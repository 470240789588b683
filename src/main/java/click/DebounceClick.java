/*
 * Each apply call makes a new wrapper with its own lastClickTime, so every view debounces on its
 * own. ClickFilter, by contrast, keeps one static timestamp.
 */
package click;

import android.os.SystemClock;
import android.view.View;

/** Sets a click listener that lets through one tap per {@link ClickFilter#MIN_INTERVAL} on the view. */
public class DebounceClick {

    private DebounceClick() {
    }

    public static void apply(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // A null listener clears any earlier one, wrapper included.
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // 0 means no tap has passed yet, so the first tap always goes through.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // With taps at 5000 and 5600 ms, 600 < 1000 drops the second; a tap at 6000
                // passes.
                if (lastClickTime != 0 && now - lastClickTime < ClickFilter.MIN_INTERVAL) {
                    return;
                }
                lastClickTime = now;
                listener.onClick(v);
            }
        });
    }
}
