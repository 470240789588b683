/*
 * Runs a 1.8 s linear repeating animator whose value, phase, drives three filled discs centred in
 * the view, each growing from 30 % to 100 % of half the smaller side while fading out. The
 * animator starts on attach if the view is visible, follows later visibility changes while
 * attached, and is cancelled on detach.
 */
package com.galbelix.catcheye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws rings that spread out from the centre and fade (the "online" pulse behind an avatar).
 * It animates while it is attached and visible.
 */
public class SpreadView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF5C8A"));
        paint.setStyle(Paint.Style.FILL);
        animator.setDuration(1800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isAttachedToWindow()) return;
        // changedView may be an ancestor, so both the reported visibility and the view's own are
        // checked.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            if (!animator.isStarted()) animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the smaller side, so the widest disc fits inside the view.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        if (max <= 0) return;
        for (int i = 0; i < RINGS; i++) {
            // Discs are a third of a cycle apart: with phase 0.5 they are at 0.5, 0.83 and 0.17.
            float f = (phase + (float) i / RINGS) % 1f;
            // Alpha falls as a disc grows: f = 0.5 gives 80 and f = 0.17 gives 133.
            paint.setAlpha((int) (160 * (1f - f)));
            // The radius runs from 0.3 to 1.0 of max, so a disc never starts as a point and the
            // largest just fits.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * (0.3f + 0.7f * f), paint);
        }
    }
}
