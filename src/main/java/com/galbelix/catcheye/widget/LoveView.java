/*
 * A main-looper Handler reposts the spawn runnable every intervalDuration while flying and repeat
 * are set, and each run adds one ImageView with a random fly drawable and starts its own
 * ValueAnimator. PointEvaluator moves that heart along a cubic bezier from the bottom centre of
 * the fly area to a random point on its top edge, using a randomly chosen interpolator, while its
 * alpha falls with the animated fraction. Each heart removes itself when its animation ends.
 * stopFly only stops new hearts; stop also removes the hearts already in flight, and detaching
 * stops spawning.
 */
package com.galbelix.catcheye.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Hearts flying up: while flying, every interval a new ImageView with one of the fly drawables
 * starts at the bottom centre of the fly area and floats up along a random bezier curve, fading
 * out on the way.
 */
public class LoveView extends FrameLayout {
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Drawable[] flyDrawables;
    private Interpolator[] interpolates;
    /**
     * Milliseconds between hearts; the setter keeps it at 50 or more.
     */
    private int intervalDuration = 500;
    private int flyDuration = 3000;
    /**
     * Size of each heart view, 18 dp by default.
     */
    private int drawableWidth;
    private int drawableHeight;
    /**
     * A zero area size falls back to the view's own size at the time each heart is added.
     */
    private int areaWidth;
    private int areaHeight;
    /**
     * Stops startFly from posting spawn a second time while a run is already going.
     */
    private boolean flying;
    private boolean repeat;

    private final Runnable spawn = new Runnable() {
        @Override
        public void run() {
            // Checked again when the runnable runs, because flying can change between posting and
            // running.
            if (!flying) return;
            addHeart();
            if (repeat) {
                handler.postDelayed(this, intervalDuration);
            } else {
                // Without repeat only one heart is sent, and clearing flying lets the next
                // startFly post again.
                flying = false;
            }
        }
    };

    public LoveView(Context context) {
        this(context, null);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        drawableWidth = size;
        drawableHeight = size;
        // Installs the default interpolators, so addHeart always has one to pick.
        setInterpolates(null);
    }

    public void setIntervalDuration(int intervalDuration) {
        // A smaller value is raised: 20 becomes 50.
        this.intervalDuration = Math.max(intervalDuration, 50);
    }

    public void setFlyDrawables(Drawable[] drawables) {
        this.flyDrawables = drawables;
    }

    /** Interpolators picked at random for each heart; null uses the usual four. */
    public void setInterpolates(Interpolator[] interpolates) {
        if (interpolates == null || interpolates.length == 0) {
            interpolates = new Interpolator[]{new LinearInterpolator(), new AccelerateInterpolator(),
                    new DecelerateInterpolator(), new AccelerateDecelerateInterpolator()};
        }
        this.interpolates = interpolates;
    }

    public void setFlyDrawableSize(int width, int height) {
        this.drawableWidth = width;
        this.drawableHeight = height;
    }

    public void setFlyAreaSize(int width, int height) {
        this.areaWidth = width;
        this.areaHeight = height;
    }

    /** Starts sending hearts; with repeat false only one heart flies. */
    public void startFly(boolean repeat) {
        // repeat is updated even when already flying, so startFly(false) during a repeating run
        // makes the next heart the last one.
        this.repeat = repeat;
        if (flying) return;
        flying = true;
        handler.post(spawn);
    }

    public void stopFly() {
        flying = false;
        handler.removeCallbacks(spawn);
    }

    public void start(boolean repeat) {
        startFly(repeat);
    }

    public void stop() {
        stopFly();
        removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFly();
        super.onDetachedFromWindow();
    }

    private void addHeart() {
        // Without drawables, or before the view or fly area has a size, no heart is added; with
        // repeat set, the loop keeps running anyway.
        if (flyDrawables == null || flyDrawables.length == 0) return;
        int w = areaWidth > 0 ? areaWidth : getWidth();
        int h = areaHeight > 0 ? areaHeight : getHeight();
        if (w <= 0 || h <= 0) return;
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(flyDrawables[random.nextInt(flyDrawables.length)]);
        addView(heart, new LayoutParams(drawableWidth, drawableHeight));
        // Starts horizontally centred and bottom-aligned, and ends at a random x on the top edge;
        // Math.max keeps the bound of nextInt positive. With w 300 and a 36 px drawable, the start
        // is (132, h − 36) and the end x falls in 0..263.
        PointF start = new PointF((w - drawableWidth) / 2f, h - drawableHeight);
        PointF end = new PointF(random.nextInt(Math.max(w - drawableWidth, 1)), 0);
        // The two control points take random x positions at 60% and 30% of the height, giving each
        // heart a different curve.
        PointF c1 = new PointF(random.nextInt(Math.max(w, 1)), h * 0.6f);
        PointF c2 = new PointF(random.nextInt(Math.max(w, 1)), h * 0.3f);
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(c1, c2), start, end);
        animator.setDuration(flyDuration);
        animator.setInterpolator(interpolates[random.nextInt(interpolates.length)]);
        animator.addUpdateListener(a -> {
            PointF p = (PointF) a.getAnimatedValue();
            heart.setX(p.x);
            heart.setY(p.y);
            // Opacity goes from 1 to 0 over the flight as the animated fraction rises.
            heart.setAlpha(1f - a.getAnimatedFraction());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the finished heart keeps spent views from piling up in the layout.
                removeView(heart);
            }
        });
        animator.start();
    }

    /** A cubic bezier between the animated start and end points through two control points. */
    public static class PointEvaluator implements TypeEvaluator<PointF> {
        private final PointF control1;
        private final PointF control2;

        public PointEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            // Cubic Bernstein weights: t = 0 gives start, t = 1 gives end, and t = 0.5 weights
            // start, control1, control2 and end by 1/8, 3/8, 3/8 and 1/8.
            float u = 1 - t;
            PointF p = new PointF();
            p.x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
            p.y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
            return p;
        }
    }
}
