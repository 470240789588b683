package com.galbelix.catcheye.widget.slidetogglelib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.catcheye.R;

/**
 * The shimmer effect highlights the content of the container. The color and look of the shimmer are configurable via {@link ShimmerConfig} that
 * can be applied using the {@link #setShimmer(ShimmerConfig)} method.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private final ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
    private final Paint paint = new Paint();

    /**
     * Constructor that is called when inflating ShimmerFrameLayout from xml.
     *
     * @param context The context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShimmerFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // ViewGroups skip their own drawing by default; clearing the flag keeps this layout
        // drawing for the shimmer.
        setWillNotDraw(false);
        // Lets the drawable's invalidations reach this view; verifyDrawable below must accept it
        // for them to take effect.
        shimmerDrawable.setCallback(this);

        // Views created from code get the default config.
        if (attrs == null) {
            setShimmer(new ShimmerConfig.ShimmerConfigBuilder().build());
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, 0, 0);
        try {
            // Styleable index 4, when present and true, selects the variant builder; both builders
            // read the same attributes.
            ShimmerConfig.ShimmerConfigBuilder builder = a.hasValue(4)
                    && a.getBoolean(4, false)
                    ? new ShimmerConfig.ShimmerConfigVariant()
                    : new ShimmerConfig.ShimmerConfigBuilder();

            setShimmer(builder.consumeAttributes(a).build());
        } finally {
            // Recycled in finally so the TypedArray is released even if reading attributes throws.
            a.recycle();
        }
    }

    /**
     * Returns the current state of the shimmer effect.
     */
    public boolean isShimmerStarted() {
        return shimmerDrawable.isShimmerStarted();
    }

    /**
     * Sets the shimmer configuration. Can be used with the {@link ShimmerConfig.ShimmerConfigBuilder}
     * class for convenience and easy updates.
     *
     * @param shimmerConfig the configuration for the shimmer effect.
     */
    public ShimmerFrameLayout setShimmer(@Nullable ShimmerConfig shimmerConfig) {
        shimmerDrawable.setShimmer(shimmerConfig);

        // A null config, or one without useHardwareLayer, drops back to no layer.
        if (shimmerConfig != null && shimmerConfig.useHardwareLayer) {
            setLayerType(LAYER_TYPE_HARDWARE, paint);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }

        return this;
    }

    /**
     * Starts the shimmer animation to highlight the content within this container
     */
    public void startShimmer() {
        shimmerDrawable.startShimmer();
    }

    /**
     * Draws the shimmer on the canvas
     *
     * @param canvas The shimmer is drawn on this canvas. The shimmer is always drawn on top of the
     *               layout's children.
     */
    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        shimmerDrawable.draw(canvas);
    }

    /**
     * Stops the shimmer animation
     */
    public void stopShimmer() {
        shimmerDrawable.stopShimmer();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching stops the shimmer, so reattaching lets the drawable start it again.
        shimmerDrawable.maybeStartShimmer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopShimmer();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // Bounds start at 0,0 because dispatchDraw draws in the view's own coordinates; redone on
        // every layout so the shimmer follows size changes.
        shimmerDrawable.setBounds(0, 0, width, height);
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        // Without this, invalidations coming from shimmerDrawable would be ignored by the view.
        return super.verifyDrawable(who) || (who == shimmerDrawable);
    }
}
