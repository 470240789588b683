// Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), which no registry here serves.
// It draws the visible rows of its data with the current row in the middle, scrolls by vertical
// drags, snaps to the nearest row on release and tells the listener which row is now current.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintItem = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List data = new ArrayList();
    private boolean cyclic;
    private int selectedItemPosition;
    private int currentItemPosition;
    private float scrollOffset;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes are not read here, and the text size and colours are fixed. The library's
     * WheelPicker instead reads its styling from these XML attributes and otherwise falls back to
     * its own defaults.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintSelected.setTextSize(size);
        paintItem.setTextSize(size);
        paintSelected.setColor(0xFF000000);
        paintItem.setColor(0xFF888888);
        paintSelected.setTextAlign(Paint.Align.CENTER);
        paintItem.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selectedItemPosition > this.data.size() - 1 || currentItemPosition > this.data.size() - 1) {
            selectedItemPosition = currentItemPosition = Math.max(0, this.data.size() - 1);
        } else {
            selectedItemPosition = currentItemPosition;
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /** Moves the middle row to {@code position}; no animation runs here either way. */
    public void setSelectedItemPosition(int position, boolean animated) {
        int max = Math.max(0, data.size() - 1);
        position = Math.min(Math.max(position, 0), max);
        selectedItemPosition = position;
        currentItemPosition = position;
        scrollOffset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** The row in the middle now, after the last scroll. */
    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintSelected.getFontMetrics();
        return (fm.descent - fm.ascent) * 1.8f;
    }

    private int wrap(int index) {
        int n = data.size();
        if (n == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paintSelected.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = data.size();
        if (n == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = paintSelected.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = currentItemPosition + i;
            if (!cyclic && (index < 0 || index >= n)) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
            canvas.drawText(String.valueOf(data.get(wrap(index))), centerX, y + baseline,
                    middle ? paintSelected : paintItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                while (scrollOffset > itemHeight / 2f && (cyclic || currentItemPosition > 0)) {
                    scrollOffset -= itemHeight;
                    currentItemPosition = wrap(currentItemPosition - 1);
                }
                while (scrollOffset < -itemHeight / 2f && (cyclic || currentItemPosition < data.size() - 1)) {
                    scrollOffset += itemHeight;
                    currentItemPosition = wrap(currentItemPosition + 1);
                }
                invalidate();
                return true;
            // On release the row snaps into place at once, with no fling. The library's
            // WheelPicker instead flings with the release velocity and settles on a row
            // afterwards.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(currentItemPosition), currentItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
