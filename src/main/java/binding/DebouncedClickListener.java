package binding;

import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow until the main
 * thread has handled it (a double tap opens one screen, not two). Subclasses override doClick or
 * onDebouncedClick.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public void doClick(View v) {
        onDebouncedClick(v);
    }

    public void onDebouncedClick(View v) {
    }
}
