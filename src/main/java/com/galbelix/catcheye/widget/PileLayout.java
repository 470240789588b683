/*
 * Measures and places visible children in a single overlapping row, each later child starting
 * pileWidth pixels to the right of the one before and drawn over it, since a ViewGroup draws
 * children in index order. onMeasure and onLayout both skip GONE children and advance only for
 * shown ones, so the measured width matches where the children are really placed.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in one row, each overlapping the one before it: a child starts
 * pileWidth pixels after the previous child's start (a pile of avatars).
 */
public class PileLayout extends ViewGroup {
    /**
     * Step between left edges in pixels; a step smaller than a child's width makes the children
     * overlap. Defaults to 20dp.
     */
    private int pileWidth;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pileWidth = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** The distance from one child's left edge to the next one's. */
    public void setPileWidth(int pileWidth) {
        this.pileWidth = pileWidth;
        // A new step changes both the row width and the child positions, so a full measure and
        // layout is needed, not only a redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int count = getChildCount();
        int shown = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The row ends at the farthest right edge: with pileWidth 60 and three 90px children
            // this is max(90, 150, 210) = 210.
            width = Math.max(width, shown * pileWidth + child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
            shown++;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize follows the parent's spec, capping the content size under AT_MOST and taking
        // the given size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Advances only after a shown child, matching the shown counter in onMeasure.
            left += pileWidth;
        }
    }
}
