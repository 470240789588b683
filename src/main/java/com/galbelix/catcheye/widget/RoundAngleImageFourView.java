/*
 * Clips the ImageView's drawing to a rounded rectangle the size of the view before the normal
 * draw, with the radius defaulting to 8dp and images center-cropped to fill the shape. With radius
 * 0 or an unsized view it draws without clipping.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose four corners are rounded: the picture is clipped to a rounded rectangle
 * before it is drawn.
 */
public class RoundAngleImageFourView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundAngleImageFourView(Context context) {
        this(context, null);
    }

    public RoundAngleImageFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        // Cropping to fill the bounds keeps the picture reaching into the corners that get
        // rounded.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0 && getWidth() > 0 && getHeight() > 0) {
            // The path is rebuilt on every draw, so a change of size or radius is picked up.
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // save and restore confine the clip to the image draw.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
