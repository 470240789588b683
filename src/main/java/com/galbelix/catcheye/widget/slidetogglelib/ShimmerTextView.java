package com.galbelix.catcheye.widget.slidetogglelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galbelix.catcheye.R;

/**
 * Text view with the same shimmer handling as ShimmerFrameLayout, with the shimmer drawn over the
 * text.
 */
public class ShimmerTextView extends AppCompatTextView {

    private final ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
    private final Paint paint = new Paint();

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The {@link Context} the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ShimmerTextView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ShimmerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Perform initialization of the view.
     * The view is initialized based on the given style parameters specified by the attrs.
     *
     * @param context  to initialize the view with.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public ShimmerTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Initialization of the view.
     *
     * @param context to initialize the view with.
     * @param attrs   The custom attributes for the shimmer effect
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        // Makes sure the view is not skipped during drawing, so the shimmer drawn in dispatchDraw
        // shows.
        setWillNotDraw(false);

        // Routes the drawable's invalidations to this view; verifyDrawable must also accept it.
        shimmerDrawable.setCallback(this);

        // Without XML attributes the default config is used.
        if (attrs == null) {
            setShimmer(new ShimmerConfig.ShimmerConfigBuilder().build());
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerTextView, 0, 0);
        try {
            // Styleable index 4, when present and true, picks the variant builder; otherwise the
            // plain builder reads the attributes.
            ShimmerConfig.ShimmerConfigBuilder builder = a.hasValue(4)
                    && a.getBoolean(4, false)
                    ? new ShimmerConfig.ShimmerConfigVariant()
                    : new ShimmerConfig.ShimmerConfigBuilder();

            setShimmer(builder.consumeAttributes(a).build());
        } finally {
            // Released in finally so the TypedArray is returned even when consumeAttributes
            // throws.
            a.recycle();
        }
    }

    /**
     * Draws the shimmer on the canvas
     *
     * @param canvas The shimmer is drawn on this canvas. The shimmer is always drawn on top of the
     *               View's children.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // View.draw calls dispatchDraw after onDraw, so the shimmer lands on top of the text.
        shimmerDrawable.draw(canvas);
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
    public ShimmerTextView setShimmer(@Nullable ShimmerConfig shimmerConfig) {
        shimmerDrawable.setShimmer(shimmerConfig);

        // Hardware layer only when the config asks for it; a null config clears the layer.
        if (shimmerConfig != null && shimmerConfig.useHardwareLayer) {
            setLayerType(LAYER_TYPE_HARDWARE, paint);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with stopShimmer on detach, so the animation can resume when the view comes back.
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
        // Kept in step with the view size on every layout, in local coordinates, so the shimmer
        // spans the whole text view.
        shimmerDrawable.setBounds(0, 0, width, height);
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        // Needed for the drawable's invalidateSelf calls to trigger a redraw of this view.
        return super.verifyDrawable(who) || (who == shimmerDrawable);
    }

    /**
     * Starts the shimmer animation to highlight the content within this container
     */
    public void startShimmer() {
        shimmerDrawable.startShimmer();
    }

    /**
     * Stops the shimmer animation
     */
    public void stopShimmer() {
        shimmerDrawable.stopShimmer();
    }
}
