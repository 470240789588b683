/*
 * Adapts a custom listener onto the platform OnSeekBarChangeListener, adding the progress as a
 * share of max, and draws the progress number over the bar after the platform drawing. The text is
 * the raw progress followed by "%", so it reads as a percentage when max is 100. It is placed at
 * the thumb's share of the padded track, touching the top edge.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that shows its value as "NN%" above the thumb and reports progress changes with the
 * progress as a float share too.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSeekChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * An overload taking the custom listener type; null clears the platform listener, and the
     * fromUser flag is not passed on.
     */
    public void setOnSeekBarChangeListener(final OnSeekChangeListener listener) {
        super.setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A max of 0 gives 0 instead of dividing by zero; 30 of 120 gives 0.25.
                float share = getMax() == 0 ? 0f : (float) progress / getMax();
                listener.onProgressChanged(seekBar, progress, share);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when max is 0 or less.
        if (getMax() <= 0) return;
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // With width 500 and 20 px padding on each side, available is 460, so progress 50 of 100
        // puts the text at x = 250.
        float x = getPaddingLeft() + available * (float) getProgress() / getMax();
        // ascent is negative, so using -ascent as the baseline puts the top of the text at the
        // view's top edge.
        canvas.drawText(getProgress() + "%", x, -textPaint.ascent(), textPaint);
    }
}
