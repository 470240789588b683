/*
 * Loads each url with Glide into a slot of a bitmap list and draws a row of circular faces, each
 * over a border disc, with a grey disc standing in for a face that is not loaded yet. A repeating
 * animator holds still and then slides every face one step left, and on each repeat advances
 * first, the index of the leftmost face, so the row wraps through the list. A generation counter
 * drops Glide results that belong to an earlier setImagesList call.
 */
package com.galbelix.catcheye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of round avatars (the "who saw me" faces) that slides left in turn while rotating: every
 * few seconds the first face moves to the end. Faces are loaded from their urls; with blur on
 * they are drawn veiled.
 */
public class RotateAvatarView extends View {
    /**
     * imageList and bitmaps are parallel; a null bitmap is a face still loading.
     */
    private final List<String> imageList = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int circleRadius;
    private int dividerWidth;
    private int borderWidth;
    private boolean blur;
    /**
     * Index in imageList of the face drawn in the leftmost slot.
     */
    private int first;
    /**
     * Fraction from 0 to 1 of one step that the row has slid left.
     */
    private float shift;
    /**
     * Bumped by each setImagesList; load callbacks capture it and ignore their result once it has
     * changed.
     */
    private int loadGeneration;

    public RotateAvatarView(Context context) {
        this(context, null);
    }

    public RotateAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        circleRadius = (int) (30 * density);
        dividerWidth = (int) (8 * density);
        borderPaint.setColor(Color.WHITE);
        veilPaint.setColor(Color.argb(170, 255, 255, 255));
        placeholderPaint.setColor(Color.parseColor("#DDDDDD"));
        animator.setDuration(2500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // Still for the first 80 % of each turn, then one face slides out.
            shift = f < 0.8f ? 0f : (f - 0.8f) / 0.2f;
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // At the end of a slide each face sits one step left, so advancing first by one
                // while shift restarts at 0 shows the same picture and the loop has no jump.
                if (!imageList.isEmpty()) first = (first + 1) % imageList.size();
            }
        });
    }

    public void setCircleRadius(int radius) {
        this.circleRadius = radius;
        // The radius sets the measured size, so a new measure is needed.
        requestLayout();
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        invalidate();
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
        invalidate();
    }

    public List<String> getImageList() {
        // Returns a copy, so callers cannot change the list the view draws.
        return new ArrayList<>(imageList);
    }

    /** True when some face has not been loaded yet. */
    public boolean needsReload() {
        // With no urls nothing is waiting to load.
        if (imageList.isEmpty()) return false;
        for (Bitmap b : bitmaps) {
            if (b == null) return true;
        }
        return false;
    }

    public void setImagesList(List<String> images) {
        imageList.clear();
        bitmaps.clear();
        first = 0;
        // Makes callbacks from the previous list's loads stale.
        loadGeneration++;
        if (images != null) imageList.addAll(images);
        for (int i = 0; i < imageList.size(); i++) {
            // Placeholder slot, filled later by the load callback.
            bitmaps.add(null);
            final int index = i;
            final int generation = loadGeneration;
            try {
                Glide.with(getContext()).asBitmap().load(imageList.get(i)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Writes only if the load belongs to the current list and its slot still
                        // exists.
                        if (generation == loadGeneration && index < bitmaps.size()) {
                            bitmaps.set(index, resource);
                            invalidate();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            } catch (IllegalArgumentException e) {
                // The activity is gone; the face stays a placeholder.
            }
        }
        invalidate();
    }

    public void startRotate() {
        if (!animator.isStarted()) animator.start();
    }

    public void stopRotate() {
        animator.cancel();
        shift = 0f;
        invalidate();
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One face's diameter including the border; the width fits three such diameters unless the
        // parent's spec says otherwise.
        int size = 2 * (circleRadius + borderWidth);
        setMeasuredDimension(resolveSize(size * 3, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = imageList.size();
        if (n == 0) return;
        float outer = circleRadius + borderWidth;
        // Neighbouring faces overlap by dividerWidth: with outer 90 and dividerWidth 24 the
        // centres are 156 apart.
        float step = 2 * outer - dividerWidth;
        float cy = getHeight() / 2f;
        // Faces that fit the width plus two more, so a face sliding in at the right edge is
        // already drawn, capped at the list size; width 540 with step 156 gives 3 + 2 = 5.
        int visible = Math.min(n, (int) (getWidth() / step) + 2);
        // Drawn right to left so each face covers the overlapping edge of its right neighbour.
        for (int k = visible - 1; k >= 0; k--) {
            int index = (first + k) % n;
            // As shift goes from 0 to 1 every face moves left by one step.
            float cx = outer + (k - shift) * step;
            canvas.drawCircle(cx, cy, outer, borderPaint);
            Bitmap bitmap = bitmaps.get(index);
            if (bitmap != null) {
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // Scales the shorter side to the diameter so the picture covers the circle: a 200
                // by 300 bitmap with radius 90 scales by 0.9 to 180 by 270.
                float scale = 2f * circleRadius / Math.min(bitmap.getWidth(), bitmap.getHeight());
                matrix.setScale(scale, scale);
                // Centres the scaled bitmap on the face, cropping its longer side.
                matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
                shader.setLocalMatrix(matrix);
                imagePaint.setShader(shader);
                canvas.drawCircle(cx, cy, circleRadius, imagePaint);
            } else {
                canvas.drawCircle(cx, cy, circleRadius, placeholderPaint);
            }
            // Lays a translucent white disc over the face.
            if (blur) canvas.drawCircle(cx, cy, circleRadius, veilPaint);
        }
    }
}
