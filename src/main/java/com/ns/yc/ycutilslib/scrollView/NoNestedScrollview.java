/*
 * A NestedScrollView that takes vertical drags away from its children once the finger has moved
 * past the touch slop, and reports its scroll position to an optional ScrollViewListener. Each
 * constructor reads the slop from ViewConfiguration, onInterceptTouchEvent compares raw Y
 * positions against it, and computeScroll and onScrollChanged pass positions to the listener set
 * by setScrollViewListener.
 */
package com.ns.yc.ycutilslib.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import listener.ScrollViewListener;

//解决Srcollview与recyclerview冲突
public class NoNestedScrollview extends NestedScrollView {
    private int lastRawX;
    private int lastRawY;
    /**
     * Distance in pixels, scaled for the display, that a move must exceed to count as a drag;
     * every constructor sets it.
     */
    private int touchSlop;
    /**
     * Null until setScrollViewListener is called; both callbacks check for null, so passing null
     * turns reporting off.
     */
    private ScrollViewListener scrollViewListener = null;

    public NoNestedScrollview(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public NoNestedScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public NoNestedScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrollViewListener != null) {
            // Runs on each step of a fling or smooth scroll, so the listener sees every
            // intermediate scroll Y.
            scrollViewListener.onComputeScroll(getScrollY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //用于nestscrollview 和 recycleriview的上下滑动处理
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //判断一下是否滑动一下
                int moveY = (int) ev.getRawY();
                // Only vertical distance in raw screen coordinates counts. Example: with a slop of
                // 16, a move from raw Y 400 to 420 differs by 20, so this view claims the gesture
                // and its children receive a cancel.
                if (Math.abs(moveY - lastRawY) > touchSlop) {
                    return true;
                }
            }
        }
        // Smaller moves and all other actions fall back to NestedScrollView's own interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    //设置滚动接口
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
