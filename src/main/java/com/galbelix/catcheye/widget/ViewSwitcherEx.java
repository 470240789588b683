/*
 * Cycles one adapter through the two child views of a ViewSwitcher. setAdapter makes both views
 * through the factory and binds position 0. While the flipping flag is set, a runnable on the
 * main-thread handler calls showNextItem every three seconds and then posts itself again. position
 * is the only index kept; startFlipping, stopFlipping and detaching from the window start and
 * cancel that runnable.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

/**
 * A ViewSwitcher fed by an adapter: its two views come from onCreateView, and while flipping it
 * binds the next position into the hidden view and shows it every few seconds, wrapping round
 * at the end of the data.
 */
public class ViewSwitcherEx extends ViewSwitcher {
    private static final long FLIP_INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Adapter adapter;
    private int position;
    private boolean flipping;

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            if (!flipping) return;
            showNextItem();
            handler.postDelayed(this, FLIP_INTERVAL);
        }
    };

    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View onCreateView(ViewGroup parent);

        public abstract void onBindView(int position, View view);
    }

    public ViewSwitcherEx(Context context) {
        super(context);
    }

    public ViewSwitcherEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // ViewSwitcher takes at most two children and setFactory creates two more, so the old pair
        // must go first; position restarts at 0 for the new data.
        removeAllViews();
        position = 0;
        if (adapter == null) return;
        setFactory(() -> adapter.onCreateView(ViewSwitcherEx.this));
        if (adapter.getCount() > 0) {
            adapter.onBindView(0, getCurrentView());
        }
    }

    private void showNextItem() {
        if (adapter == null || adapter.getCount() == 0) return;
        // Wraps round: with 3 items, position 2 becomes 0.
        position = (position + 1) % adapter.getCount();
        // The hidden view is bound before showNext brings it in, so it already shows the new item
        // when it appears.
        adapter.onBindView(position, getNextView());
        showNext();
    }

    public void startFlipping() {
        // A second call while flipping would queue a second runnable and double the rate, so it
        // returns early.
        if (flipping) return;
        flipping = true;
        if (adapter != null && adapter.getCount() > 0 && getCurrentView() != null) {
            // Rebinds the current view, taking the modulus in case the data shrank: position 4
            // with 3 items shows item 1.
            adapter.onBindView(position % adapter.getCount(), getCurrentView());
        }
        handler.postDelayed(flipRunnable, FLIP_INTERVAL);
    }

    public void stopFlipping() {
        flipping = false;
        handler.removeCallbacks(flipRunnable);
    }

    public boolean isFlipping() {
        return flipping;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending run when the view leaves the window; after reattaching, flipping
        // stays off until startFlipping is called again.
        stopFlipping();
        super.onDetachedFromWindow();
    }
}
