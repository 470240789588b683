package com.galbelix.catcheye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The card's photo pager: a tap on its left third asks for the previous photo, on its right
 * third for the next one, and in the middle counts as a tap on the image. Drags still page.
 */
public class ClicklViewPager extends ViewPager {
    private OnImageClickListener onImageClickListener;
    private final GestureDetector detector;

    public interface OnImageClickListener {
        void onImageClick();

        void onNext();

        void onPrevious();
    }

    public ClicklViewPager(Context context) {
        this(context, null);
    }

    public ClicklViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onImageClickListener == null || getWidth() == 0) return false;
                float x = e.getX();
                if (x < getWidth() / 3f) {
                    onImageClickListener.onPrevious();
                } else if (x > getWidth() * 2f / 3f) {
                    onImageClickListener.onNext();
                } else {
                    onImageClickListener.onImageClick();
                }
                return true;
            }
        });
    }

    public void setOnImageClickLitener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
