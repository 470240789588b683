/*
 * A single float progress is shared by setProgress, the animator's update listener and onDraw, and
 * every writer calls invalidate so the next frame draws the new value. max is never changed in
 * this class, so the sweep is 3.6 degrees per unit of progress. The gradient shader is built
 * lazily in onDraw from colors and the view's centre; setProgressColor clears it so the new
 * colours appear on the next draw. At most one animator is kept: startProgress stops the previous
 * one first, and detaching the view cancels the current one.
 */
package com.galbelix.catcheye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A progress ring for a running boost: a grey track, an arc in the progress colours for the part
 * done, and an optional label in the middle. startProgress/animateProgress move the progress from
 * one value to another over a time in ms, telling the listener each step.
 */
public class BoostView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * SweepGradient needs at least two colours, which is why setProgressColor turns a single
     * colour into a pair.
     */
    private int[] colors = {Color.parseColor("#AB6AF7"), Color.parseColor("#684EF0")};
    private float progress;
    private float max = 100;
    private String labelText;
    private ValueAnimator valueAnimator;
    private OnChangeListener onChangeListener;

    public interface OnChangeListener {
        void onChange(float progress, float max);
    }

    public BoostView(Context context) {
        this(context, null);
    }

    public BoostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are in dp: at density 3 the 4dp stroke is 12px.
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setProgressColor(int... colors) {
        if (colors == null || colors.length == 0) return;
        this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        // Dropping the shader makes onDraw build a fresh gradient from the new colours.
        progressPaint.setShader(null);
        invalidate();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    /**
     * Null until the first startProgress call.
     */
    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    /** Moves the progress from `from` to `to` over `duration` ms. */
    public void startProgress(int from, int to, int duration) {
        // Removing the update listeners first means the old animation pushes no more values into
        // progress or the listener once the new one starts.
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(from, to);
        // A negative duration is raised to 0, because ValueAnimator.setDuration throws on negative
        // values.
        valueAnimator.setDuration(Math.max(duration, 0));
        // Linear timing: going from 0 to 100 over 1000 ms gives 50 at 500 ms.
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
            if (onChangeListener != null) {
                onChangeListener.onChange(progress, max);
            }
        });
        valueAnimator.start();
    }

    public void animateProgress(int from, int to, int duration) {
        startProgress(from, to, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null) valueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // The stroke width is subtracted so the half of the stroke that lies outside the arc line
        // stays inside the view. For a 100x80 view with a 12px stroke, size is 68, left is 16 and
        // top is 6.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) return;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        if (progressPaint.getShader() == null) {
            progressPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null));
        }
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, which is the top, and runs clockwise; progress 25 of max
        // 100 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, progressPaint);
        if (!TextUtils.isEmpty(labelText)) {
            // Moving the baseline by half of ascent plus descent centres the text vertically in
            // the view.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(labelText, getWidth() / 2f, y, textPaint);
        }
    }
}
