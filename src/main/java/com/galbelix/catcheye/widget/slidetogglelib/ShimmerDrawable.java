/*
 * Paints a gradient band over the drawable's bounds and moves it with a ValueAnimator. setShimmer
 * stores the config, sets the blend mode, and rebuilds the shader and the animator. onBoundsChange
 * rebuilds the shader for the new size and may auto-start the animation. Each animator frame calls
 * invalidateSelf, and draw then reads the animator's current value to place the shader. Nothing is
 * drawn until both a config and non-zero bounds have produced a shader.
 */
package com.galbelix.catcheye.widget.slidetogglelib;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Draws the moving shimmer gradient of a {@link ShimmerConfig} over its bounds. */
public class ShimmerDrawable extends Drawable {

    /**
     * One listener instance is shared by every animator that updateValueAnimator creates, so each
     * frame triggers a redraw.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = animation -> invalidateSelf();

    private final Paint shimmerPaint = new Paint();
    private final Rect drawRect = new Rect();
    private final Matrix shaderMatrix = new Matrix();

    @Nullable
    private ValueAnimator valueAnimator;
    @Nullable
    private ShimmerConfig shimmer;

    public ShimmerDrawable() {
        shimmerPaint.setAntiAlias(true);
    }

    public void setShimmer(@Nullable ShimmerConfig shimmer) {
        this.shimmer = shimmer;
        if (shimmer != null) {
            // DST_IN keeps what is already drawn, scaled by the gradient's alpha. SRC_IN paints
            // the gradient's colours only where pixels already exist.
            shimmerPaint.setXfermode(new PorterDuffXfermode(
                    shimmer.alphaShimmer ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.SRC_IN));
        }
        // The shader and animator are rebuilt before invalidating, so the next draw uses both.
        updateShader();
        updateValueAnimator();
        invalidateSelf();
    }

    public void startShimmer() {
        // Without a callback, invalidateSelf reaches no view, so the animation would run with
        // nothing redrawing.
        if (valueAnimator != null && !isShimmerStarted() && getCallback() != null) {
            valueAnimator.start();
        }
    }

    public void stopShimmer() {
        if (valueAnimator != null && isShimmerStarted()) {
            valueAnimator.cancel();
        }
    }

    public boolean isShimmerStarted() {
        return valueAnimator != null && valueAnimator.isStarted();
    }

    /** Starts the animation if the config asks for auto start and a view shows this drawable. */
    public void maybeStartShimmer() {
        if (valueAnimator != null && !valueAnimator.isStarted() && shimmer != null
                && shimmer.autoStart && getCallback() != null) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only the size is kept; the rectangle sits at the origin.
        drawRect.set(0, 0, bounds.width(), bounds.height());
        updateShader();
        maybeStartShimmer();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (shimmer == null || shimmerPaint.getShader() == null) {
            return;
        }
        float tiltTan = (float) Math.tan(Math.toRadians(shimmer.tilt));
        // The travel is widened by the tilt so a slanted band fully leaves the rectangle. For
        // example, width 200, height 100 and tilt 20° give tan ≈ 0.364 and translateWidth ≈ 236.4,
        // so a left-to-right sweep runs dx from -236.4 to 236.4.
        float translateHeight = drawRect.height() + tiltTan * drawRect.width();
        float translateWidth = drawRect.width() + tiltTan * drawRect.height();
        // The value can exceed 1 during the repeat delay. offset then extrapolates past the end,
        // which keeps the band off screen for that pause.
        float animatedValue = valueAnimator != null ? (Float) valueAnimator.getAnimatedValue() : 0f;
        float dx;
        float dy;
        switch (shimmer.direction) {
            case ShimmerConfig.DIRECTION_RIGHT_TO_LEFT:
                dx = offset(translateWidth, -translateWidth, animatedValue);
                dy = 0;
                break;
            case ShimmerConfig.DIRECTION_TOP_TO_BOTTOM:
                dx = 0;
                dy = offset(-translateHeight, translateHeight, animatedValue);
                break;
            case ShimmerConfig.DIRECTION_BOTTOM_TO_TOP:
                dx = 0;
                dy = offset(translateHeight, -translateHeight, animatedValue);
                break;
            case ShimmerConfig.DIRECTION_LEFT_TO_RIGHT:
            default:
                dx = offset(-translateWidth, translateWidth, animatedValue);
                dy = 0;
                break;
        }
        shaderMatrix.reset();
        // The shader is rotated about the rectangle's centre first, then shifted along the sweep.
        shaderMatrix.setRotate(shimmer.tilt, drawRect.width() / 2f, drawRect.height() / 2f);
        shaderMatrix.postTranslate(dx, dy);
        shimmerPaint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawRect(drawRect, shimmerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // The config's colours carry the alpha.
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Not supported: the shader's colours come from the config.
    }

    @Override
    public int getOpacity() {
        // Blending with what lies below makes the result translucent.
        return shimmer != null && (shimmer.useHardwareLayer || shimmer.alphaShimmer)
                ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    /**
     * Linear interpolation; percent values above 1 extrapolate beyond end.
     */
    private static float offset(float start, float end, float percent) {
        return start + (end - start) * percent;
    }

    private void updateValueAnimator() {
        if (shimmer == null) {
            return;
        }
        // The old animator's running state is remembered so that replacing it keeps the shimmer
        // going.
        boolean started = false;
        if (valueAnimator != null) {
            started = valueAnimator.isStarted();
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
        // The range is stretched by delay over duration. For example, a duration of 1000 and a
        // delay of 500 give 0 to 1.5, where values above 1 are the idle tail.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f + (float) shimmer.repeatDelay / shimmer.animationDuration);
        valueAnimator.setRepeatMode(shimmer.repeatMode);
        valueAnimator.setRepeatCount(shimmer.repeatCount);
        // The total time includes the delay, in the same proportion as the stretched value range.
        valueAnimator.setDuration(shimmer.animationDuration + shimmer.repeatDelay);
        valueAnimator.addUpdateListener(updateListener);
        if (started) {
            valueAnimator.start();
        }
    }

    private void updateShader() {
        Rect bounds = getBounds();
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        // Zero-sized bounds or no config leave the previous shader in place.
        if (boundsWidth == 0 || boundsHeight == 0 || shimmer == null) {
            return;
        }
        int width = shimmer.width(boundsWidth);
        int height = shimmer.height(boundsHeight);
        Shader shader;
        if (shimmer.shape == ShimmerConfig.SHAPE_RADIAL) {
            // The radius is the larger side over √2. For example, 200×100 gives a radius of about
            // 141.4.
            shader = new RadialGradient(width / 2f, height / 2f,
                    (float) (Math.max(width, height) / Math.sqrt(2)),
                    shimmer.colors, shimmer.positions, Shader.TileMode.CLAMP);
        } else {
            boolean vertical = shimmer.direction == ShimmerConfig.DIRECTION_TOP_TO_BOTTOM
                    || shimmer.direction == ShimmerConfig.DIRECTION_BOTTOM_TO_TOP;
            // The gradient runs along the sweep axis: vertical directions vary in y, all others in
            // x.
            int endX = vertical ? 0 : width;
            int endY = vertical ? height : 0;
            shader = new LinearGradient(0, 0, endX, endY, shimmer.colors, shimmer.positions, Shader.TileMode.CLAMP);
        }
        shimmerPaint.setShader(shader);
    }
}
