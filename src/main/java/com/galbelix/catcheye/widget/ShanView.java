/*
 * Centres its text and paints a translucent white gradient band, a third of the view's width,
 * across the text from left to right as a linear animator runs from 0 to 1 every 1.5 s. An offset
 * below zero means no band is drawn. autoRun decides whether the animator runs: setAutoRun starts
 * it only while attached and onAttachedToWindow starts it otherwise, while detaching cancels it
 * but leaves autoRun set, so reattaching resumes the sweep.
 */
package com.galbelix.catcheye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button text with a flash ("shan"): a light band sweeps across it. With auto-run on the sweep
 * repeats until stopAnimation/stopAutoRun.
 */
public class ShanView extends AppCompatTextView {
    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private LinearGradient gradient;
    /**
     * Position from 0 to 1 of the band in its sweep; -1 hides it.
     */
    private float offset = -1f;
    private boolean autoRun;

    public ShanView(Context context) {
        this(context, null);
    }

    public ShanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
        if (autoRun) {
            // When not attached yet, onAttachedToWindow starts it instead.
            if (isAttachedToWindow() && !animator.isStarted()) animator.start();
        } else {
            stopAnimation();
        }
    }

    public void stopAutoRun() {
        autoRun = false;
        stopAnimation();
    }

    public void stopAnimation() {
        animator.cancel();
        // Resets to hidden so the band does not stay frozen where the sweep was cancelled.
        offset = -1f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRun && !animator.isStarted()) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (offset < 0 || getWidth() == 0) return;
        float band = getWidth() / 3f;
        if (gradient == null) {
            // Built once, bright in the middle and clear at both ends, spanning x = 0 to band.
            gradient = new LinearGradient(0, 0, band, 0,
                    new int[]{Color.TRANSPARENT, Color.argb(120, 255, 255, 255), Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP);
            flashPaint.setShader(gradient);
        }
        // Offset 0 puts the band just off the left edge and 1 just past the right: width 300 gives
        // band 100, and offset 0.5 gives x = 100.
        float x = -band + offset * (getWidth() + band);
        matrix.setTranslate(x, 0);
        // Moves the gradient with the rectangle so the bright middle stays centred in the band.
        gradient.setLocalMatrix(matrix);
        canvas.drawRect(x, 0, x + band, getHeight(), flashPaint);
    }
}
