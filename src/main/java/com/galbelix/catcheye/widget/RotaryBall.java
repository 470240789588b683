/*
 * Draws eight balls spaced evenly on a circle with rising opacity, and spins the whole view by
 * animating its rotation property from 0 to 360 degrees every 1.6 s, repeating at constant speed.
 * startRotating and stopRotating delegate to startRotate and stopRotate.
 */
package com.galbelix.catcheye.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring of small balls that turns round its centre while rotating (the matching spinner).
 */
public class RotaryBall extends View {
    private static final int BALLS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ObjectAnimator animator;

    public RotaryBall(Context context) {
        this(context, null);
    }

    public RotaryBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF5C8A"));
        // Rotates the View itself, so onDraw keeps fixed geometry and the turn comes from the
        // view's rotation.
        animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        animator.setDuration(1600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void startRotate() {
        // The isStarted guard keeps a second call from restarting the turn at 0 degrees.
        if (!animator.isStarted()) animator.start();
    }

    public void stopRotate() {
        animator.cancel();
        // cancel leaves the view at its last angle, so it is set back upright.
        setRotation(0f);
    }

    public void startRotating() {
        startRotate();
    }

    public void stopRotating() {
        stopRotate();
    }

    public boolean isRotating() {
        return animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // Sizes fit the view: a 100px view gives ball radius 10 and ring radius 40, so the
        // outermost ball edge reaches 50, half the size.
        float ball = size / 10f;
        float ring = size / 2f - ball;
        for (int i = 0; i < BALLS; i++) {
            // Balls sit 45 degrees apart.
            double a = 2 * Math.PI * i / BALLS;
            // Alpha rises with the index in integer steps: ball 0 gets 80 and ball 7 gets 80 +
            // 1225 / 8 = 233, giving a fading tail.
            paint.setAlpha(80 + 175 * i / BALLS);
            canvas.drawCircle((float) (getWidth() / 2f + ring * Math.cos(a)),
                    (float) (getHeight() / 2f + ring * Math.sin(a)), ball, paint);
        }
    }
}
