/*
 * Three fields drive the spin: animator is the current turn, flipRequested holds a flip() call
 * made while a turn runs or while onFlipRound is running, and inRound marks that callback. When a
 * turn ends, rounds is increased and reported; a pending request then starts the next turn through
 * post, and otherwise onFlipStop is called. onMeasure gives each avatar a quarter of the square's
 * side, and onLayout sets the avatars evenly round a circle, starting at the top.
 */
package com.galbelix.catcheye.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Avatars placed round a circle that spins (the matching wheel). setMenuItemIconsAndTexts places
 * one round avatar per url and starts the first turn; each finished turn tells the listener its
 * count through onFlipRound, where flip() starts another turn; a turn after which no new flip was
 * asked for ends the spin with onFlipStop.
 */
public class CircleMenuLayout extends ViewGroup {
    private OnMenuItemFlipListener listener;
    private ObjectAnimator animator;
    /**
     * The number of turns finished since the avatars were last set; the first onFlipRound receives
     * 1.
     */
    private int rounds;
    private boolean flipRequested;
    private boolean inRound;

    public interface OnMenuItemFlipListener {
        void onFlipRound(int stopTime);

        void onFlipStop();
    }

    public CircleMenuLayout(Context context) {
        super(context);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemFlipListener(OnMenuItemFlipListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every avatar and resets the turn count, then posts the first turn to the view's
     * message queue instead of starting it inside this call.
     */
    public void setMenuItemIconsAndTexts(String[] urls) {
        removeAllViews();
        if (urls != null) {
            for (String url : urls) {
                // This is the hdodenhof library's CircleImageView, not the widget of the same name
                // in this package.
                CircleImageView item = new CircleImageView(getContext());
                item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(item);
                try {
                    Glide.with(getContext()).load(url).into(item);
                } catch (IllegalArgumentException e) {
                    // The activity is gone; the avatar stays empty.
                }
            }
        }
        rounds = 0;
        post(this::flip);
    }

    /** Spins the wheel one more turn. */
    public void flip() {
        // The request is recorded before the busy check, so a call made during a turn or inside
        // onFlipRound is kept rather than dropped. Several such calls still add only one more
        // turn.
        flipRequested = true;
        // Reads as inRound || (animator running). By the time onAnimationEnd runs the animator may
        // no longer report running, which is why inRound is also needed.
        if (inRound || animator != null && animator.isRunning()) return;
        // This call starts the turn itself, so nothing is left pending.
        flipRequested = false;
        // The whole layout rotates from 0 to 360 degrees, so all avatars turn together, and each
        // turn ends where it started.
        animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            // Each turn's listener has its own flag; a cancel is followed by onAnimationEnd, and
            // this flag stops that end from counting a round or reporting a stop.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                rounds++;
                // While onFlipRound runs, a flip() call only sets flipRequested, so the next turn
                // starts through the post below.
                inRound = true;
                if (listener != null) listener.onFlipRound(rounds);
                inRound = false;
                if (flipRequested) {
                    flipRequested = false;
                    // Posted so that the next turn starts after this end callback has returned.
                    post(CircleMenuLayout.this::flip);
                } else if (listener != null) {
                    listener.onFlipStop();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach sets the cancelled flag, so no round or stop callbacks arrive
        // afterwards.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The square side is the smaller spec size: a 400x300 spec gives 300, so each avatar is
        // 75. If one size is 0 the larger one is used, and if both are 0 the side is 200dp.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (size == 0) size = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (size == 0) size = (int) (200 * getResources().getDisplayMetrics().density);
        int item = size / 4;
        int spec = MeasureSpec.makeMeasureSpec(item, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // resolveSize keeps the chosen side within any limit the specs set.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (n == 0) return;
        int w = r - l;
        int h = b - t;
        int item = Math.min(w, h) / 4;
        // The radius keeps each avatar inside the view: with a side of 300 and avatars of 75, the
        // radius is 150 - 37.5 = 112.5.
        float radius = Math.min(w, h) / 2f - item / 2f;
        for (int i = 0; i < n; i++) {
            // Angles start at -π/2, the top, and because y grows downward they go clockwise: four
            // avatars sit at the top, right, bottom and left.
            double a = 2 * Math.PI * i / n - Math.PI / 2;
            int cx = (int) (w / 2f + radius * Math.cos(a));
            int cy = (int) (h / 2f + radius * Math.sin(a));
            getChildAt(i).layout(cx - item / 2, cy - item / 2, cx + item / 2, cy + item / 2);
        }
    }
}
