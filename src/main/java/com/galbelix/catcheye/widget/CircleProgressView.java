/*
 * progress is an int percent, and every change, each animation frame included, goes through
 * setProgress, which clamps it to 0..100. onDraw turns progress into a clockwise arc from the top
 * over a full grey track, with "N%" centred inside. showAnimation cancels any animation still
 * running before it starts a new one, and detaching the view cancels the current one.
 */
package com.galbelix.catcheye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a percentage (0..100) with the number in its middle; showAnimation counts
 * the ring up from 0 to the value.
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF5C8A"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setProgress(int progress) {
        // 130 becomes 100 and -10 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void showAnimation(int progress) {
        if (animator != null) animator.cancel();
        // The target is clamped the same way, and the count always starts at 0, whatever the
        // current value is.
        animator = ValueAnimator.ofInt(0, Math.max(0, Math.min(progress, 100)));
        // One second, using ValueAnimator's default accelerate-decelerate timing.
        animator.setDuration(1000);
        animator.addUpdateListener(a -> setProgress((int) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // The stroke width is subtracted so the whole stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) return;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // 3.6 degrees per percent: 50 sweeps 180 degrees, starting at the top.
        canvas.drawArc(rect, -90, 3.6f * progress, false, progressPaint);
        // Moving the baseline by half of ascent plus descent centres the label vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
