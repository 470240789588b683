/*
 * Holds the shimmer settings as package-private fields with defaults, plus two four-entry arrays
 * of gradient colours and stops derived from them. A builder fills the fields from an attribute
 * TypedArray. build() then derives colors and positions from shape, intensity and dropoff and
 * returns the config. width() and height() turn a view size into the mask size. The arrays are
 * derived only in build(), so a field changed afterwards has no effect on them until updateColors
 * and updatePositions run again.
 */
package com.galbelix.catcheye.widget.slidetogglelib;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.galbelix.catcheye.R;

/**
 * How a shimmer looks and moves: the gradient's colours and stops, direction, tilt, size and
 * timing. Built with {@link ShimmerConfigBuilder} (the highlight is an alpha mask over the content)
 * or {@link ShimmerConfigVariant} (the highlight is drawn in colour over the content).
 */
public class ShimmerConfig {

    /**
     * Four stops per gradient; both arrays below use this size.
     */
    static final int COMPONENT_COUNT = 4;

    /**
     * Shape values checked by updateColors and updatePositions; any value other than SHAPE_RADIAL
     * takes the linear branch.
     */
    public static final int SHAPE_LINEAR = 0;
    public static final int SHAPE_RADIAL = 1;

    public static final int DIRECTION_LEFT_TO_RIGHT = 0;
    public static final int DIRECTION_TOP_TO_BOTTOM = 1;
    public static final int DIRECTION_RIGHT_TO_LEFT = 2;
    public static final int DIRECTION_BOTTOM_TO_TOP = 3;

    /**
     * Gradient stops in the range 0 to 1, filled by updatePositions and paired by index with
     * colors.
     */
    final float[] positions = new float[COMPONENT_COUNT];
    final int[] colors = new int[COMPONENT_COUNT];

    int direction = DIRECTION_LEFT_TO_RIGHT;
    int highlightColor = Color.WHITE;
    int baseColor = 0x4cffffff;
    int shape = SHAPE_LINEAR;
    /**
     * Zero means the ratio applies; a positive fixed size overrides the ratio in width() and
     * height().
     */
    int fixedWidth = 0;
    int fixedHeight = 0;
    float widthRatio = 1f;
    float heightRatio = 1f;
    /**
     * Intensity widens the fully highlighted core and dropoff widens the fade around it; see
     * updatePositions.
     */
    float intensity = 0f;
    float dropoff = 0.5f;
    float tilt = 20f;

    /** Draw the view on a hardware layer, so the shimmer is clipped to the children's pixels. */
    public boolean useHardwareLayer = true;
    boolean autoStart = true;
    /**
     * True for the alpha-mask builder and false for the colour variant; each builder's constructor
     * sets it.
     */
    boolean alphaShimmer = true;

    /**
     * With these defaults the animation loops forever, restarting each cycle, at 1000 ms per pass
     * and with no delay, since repeatDelay starts at 0.
     */
    int repeatCount = ValueAnimator.INFINITE;
    int repeatMode = ValueAnimator.RESTART;
    long animationDuration = 1000L;
    long repeatDelay;

    ShimmerConfig() {
    }

    /**
     * A positive fixed width wins; otherwise the ratio times the view width is rounded, so ratio
     * 0.5 on 301 px gives Math.round(150.5) = 151.
     */
    int width(int width) {
        return fixedWidth > 0 ? fixedWidth : Math.round(widthRatio * width);
    }

    int height(int height) {
        return fixedHeight > 0 ? fixedHeight : Math.round(heightRatio * height);
    }

    /**
     * Linear puts base colour at both ends and highlight in the middle band; radial puts highlight
     * at the centre and fades to base outward.
     */
    void updateColors() {
        if (shape == SHAPE_RADIAL) {
            colors[0] = highlightColor;
            colors[1] = highlightColor;
            colors[2] = baseColor;
            colors[3] = baseColor;
        } else {
            colors[0] = baseColor;
            colors[1] = highlightColor;
            colors[2] = highlightColor;
            colors[3] = baseColor;
        }
    }

    /**
     * Linear with intensity 0 and dropoff 0.5 gives 0.25, 0.4995, 0.5005 and 0.75: a thin
     * highlight in the middle that fades over a quarter of the span on each side. The 0.001 keeps
     * the two middle stops apart even at intensity 0. Radial with intensity 0.2 and dropoff 0.5
     * gives 0, 0.2, 0.7 and 1.
     */
    void updatePositions() {
        if (shape == SHAPE_RADIAL) {
            positions[0] = 0f;
            positions[1] = Math.min(intensity, 1f);
            positions[2] = Math.min(intensity + dropoff, 1f);
            positions[3] = 1f;
        } else {
            // The clamps keep every stop inside 0 to 1 when intensity plus dropoff is more than 1.
            positions[0] = Math.max((1f - intensity - dropoff) / 2f, 0f);
            positions[1] = Math.max((1f - intensity - 0.001f) / 2f, 0f);
            positions[2] = Math.min((1f + intensity + 0.001f) / 2f, 1f);
            positions[3] = Math.min((1f + intensity + dropoff) / 2f, 1f);
        }
    }

    /** The default builder: the highlight is an alpha mask (the content shows through it). */
    public static class ShimmerConfigBuilder {

        /**
         * The config being filled; the variant subclass writes its colour fields directly.
         */
        final ShimmerConfig config = new ShimmerConfig();

        public ShimmerConfigBuilder() {
            config.alphaShimmer = true;
        }

        /** Reads the shimmer_* attributes of a ShimmerFrameLayout / ShimmerTextView tag. */
        public ShimmerConfigBuilder consumeAttributes(TypedArray a) {
            // Each attribute is read only when it is present, so unset attributes keep the
            // defaults above.
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children)) {
                config.useHardwareLayer = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children, config.useHardwareLayer);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_auto_start)) {
                config.autoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, config.autoStart);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_base_alpha)) {
                // Alpha attributes go through setBaseAlpha and setHighlightAlpha, so only the
                // alpha byte of each colour changes.
                setBaseAlpha(a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_base_alpha, 0.3f));
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha)) {
                setHighlightAlpha(a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha, 1f));
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_duration)) {
                // Read as an int and widened back into the long field.
                config.animationDuration = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, (int) config.animationDuration);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_count)) {
                config.repeatCount = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_count, config.repeatCount);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay)) {
                config.repeatDelay = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay, (int) config.repeatDelay);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode)) {
                config.repeatMode = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode, config.repeatMode);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_direction)) {
                config.direction = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_direction, config.direction);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_shape)) {
                config.shape = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_shape, config.shape);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_dropoff)) {
                config.dropoff = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_dropoff, config.dropoff);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_fixed_width)) {
                // Dimension attributes are converted to whole pixels.
                config.fixedWidth = a.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_width, config.fixedWidth);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_fixed_height)) {
                config.fixedHeight = a.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_height, config.fixedHeight);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_intensity)) {
                config.intensity = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_intensity, config.intensity);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_width_ratio)) {
                config.widthRatio = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_width_ratio, config.widthRatio);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_height_ratio)) {
                config.heightRatio = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_height_ratio, config.heightRatio);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_tilt)) {
                config.tilt = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_tilt, config.tilt);
            }
            return this;
        }

        void setBaseAlpha(float alpha) {
            // Clamped to 0..1 and scaled, so 0.3 gives (int) 76.5 = 76. The result goes into the
            // top byte, and the low 24 bits keep the colour's RGB.
            int intAlpha = (int) (clamp(alpha) * 255f);
            config.baseColor = intAlpha << 24 | (config.baseColor & 0x00FFFFFF);
        }

        void setHighlightAlpha(float alpha) {
            int intAlpha = (int) (clamp(alpha) * 255f);
            // Same rule for the highlight: alpha 1 gives 255 and the highlight's RGB is kept.
            config.highlightColor = intAlpha << 24 | (config.highlightColor & 0x00FFFFFF);
        }

        private static float clamp(float value) {
            return Math.min(1f, Math.max(0f, value));
        }

        /**
         * Call this after all fields are set, because the colour and stop arrays are derived only
         * here. Each call returns the same instance.
         */
        public ShimmerConfig build() {
            config.updateColors();
            config.updatePositions();
            return config;
        }
    }

    /** Colour highlight: base and highlight colours are drawn over the content. */
    public static class ShimmerConfigVariant extends ShimmerConfigBuilder {

        public ShimmerConfigVariant() {
            // Runs after the base constructor, which set this to true.
            config.alphaShimmer = false;
        }

        @Override
        public ShimmerConfigBuilder consumeAttributes(TypedArray a) {
            // The base reads run first, so any shimmer_base_alpha is already in baseColor when the
            // base colour is merged below.
            super.consumeAttributes(a);
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_base_color)) {
                int color = a.getColor(R.styleable.ShimmerFrameLayout_shimmer_base_color, config.baseColor);
                // Takes the attribute colour's RGB but keeps the current alpha byte, so
                // shimmer_base_alpha still decides transparency; with alpha 0.3 the merged colour
                // has alpha 76.
                config.baseColor = (color & 0x00FFFFFF) | (config.baseColor & 0xFF000000);
            }
            if (a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_highlight_color)) {
                // The highlight colour replaces the whole value, including any alpha that
                // shimmer_highlight_alpha set.
                config.highlightColor = a.getColor(R.styleable.ShimmerFrameLayout_shimmer_highlight_color, config.highlightColor);
            }
            return this;
        }
    }
}
