/*
 * One ValueAnimator loops a phase from 0 to 1 every two seconds, and each update redraws the view.
 * onDraw places five hearts at evenly staggered offsets of that phase, so they rise one after
 * another. start only starts an idle animator, stop cancels it and redraws an empty view, and
 * detaching cancels it so it stops invalidating a view that is off screen.
 */
package com.galbelix.catcheye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Small hearts that pop up from the bottom centre, rise and fade while the animation runs.
 */
public class LovePopView extends View {
    private static final int HEARTS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;

    public LovePopView(Context context) {
        this(context, null);
    }

    public LovePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF5C8A"));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        if (!animator.isStarted()) animator.start();
    }

    public void stop() {
        animator.cancel();
        phase = 0;
        invalidate();
    }

    public void startAnimation() {
        start();
    }

    public void stopAnimation() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After cancel the animator is no longer running, so the invalidate in stop leaves the
        // view blank.
        if (!animator.isRunning() || getWidth() == 0) return;
        float size = Math.min(getWidth(), getHeight()) / 6f;
        for (int i = 0; i < HEARTS; i++) {
            // Each heart is offset by a fifth of the cycle: at phase 0.9, heart 1 is at 0.1 near
            // the bottom while heart 0 is at 0.9 near the top.
            float f = (phase + (float) i / HEARTS) % 1f;
            // Sways sideways by up to a quarter of the width around the centre.
            float x = getWidth() / 2f + (float) Math.sin((f + i) * Math.PI * 2) * getWidth() / 4f;
            // y runs from the bottom edge at f = 0 up to size at f = 1.
            float y = getHeight() - f * (getHeight() - size);
            // Opacity falls from 255 to 0 as the heart rises.
            paint.setAlpha((int) (255 * (1f - f)));
            drawHeart(canvas, x, y, size);
        }
    }

    /**
     * Two mirrored cubic curves run from the bottom point up to the dip 0.8·s above it; s is a
     * sixth of the smaller side.
     */
    private void drawHeart(Canvas canvas, float cx, float cy, float s) {
        heart.reset();
        heart.moveTo(cx, cy);
        heart.cubicTo(cx - s, cy - s * 0.6f, cx - s * 0.5f, cy - s * 1.3f, cx, cy - s * 0.8f);
        heart.cubicTo(cx + s * 0.5f, cy - s * 1.3f, cx + s, cy - s * 0.6f, cx, cy);
        canvas.drawPath(heart, paint);
    }
}
