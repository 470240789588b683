/*
 * Custom View that draws a pill-shaped track, centred text and a round thumb, and lets the user
 * drag the thumb rightwards. onTouchEvent updates thumbOffset, clamped to 0..maxOffset, and onDraw
 * reads it to place the thumb. Moves report a percent to the listener. Release or cancel decides
 * open or closed, always snaps the thumb back to the left, and tells the listener.
 */
package com.galbelix.catcheye.widget.slidetogglelib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * "Slide to open": a rounded track with a round thumb at its left and a text. Dragging the thumb
 * reports the percent; letting go past the end toggles it open (status 1) and tells the listener,
 * otherwise it springs back (status 0).
 */
public class SlideToggleView extends View {
    public static final int SLIDE_DIRECTION_RIGHT = 1;
    public static final int SLIDE_DIRECTION_LEFT = -1;
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_SLIDING = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String closeText = "";
    private float thumbOffset;
    private float downX;
    private float lastX;
    private boolean dragging;
    private OnSlideToggleListener listener;

    public interface OnSlideToggleListener {
        void onSlideChanged(SlideToggleView slideToggleView, int percent, int slideDirection, int slideStatus);

        void onSlideToggled(SlideToggleView slideToggleView, int status);
    }

    public SlideToggleView(Context context) {
        this(context, null);
    }

    public SlideToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FF5C8A"));
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSlideToggleListener(OnSlideToggleListener listener) {
        this.listener = listener;
    }

    public void setCloseText(String closeText) {
        this.closeText = closeText == null ? "" : closeText;
        invalidate();
    }

    /**
     * The thumb is a circle as wide as the view is tall, so its travel is width minus height.
     */
    private float maxOffset() {
        return Math.max(getWidth() - getHeight(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                // A press counts only inside the thumb's square. Returning false then means no
                // further events of that gesture arrive here.
                dragging = downX <= thumbOffset + getHeight();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                float x = event.getX();
                // The direction compares with the previous move, not with the press point.
                int direction = x >= lastX ? SLIDE_DIRECTION_RIGHT : SLIDE_DIRECTION_LEFT;
                lastX = x;
                // The offset is measured from the press point. For example, with width 500 and
                // height 100 the limit is 400, so a drag of 450 clamps to 400 and reports percent
                // 100.
                thumbOffset = Math.max(0, Math.min(x - downX, maxOffset()));
                invalidate();
                if (listener != null) {
                    // A view no wider than it is tall has no travel, so 0 is reported instead of
                    // dividing by zero.
                    int percent = maxOffset() == 0 ? 0 : (int) (100 * thumbOffset / maxOffset());
                    listener.onSlideChanged(this, percent, direction, STATUS_SLIDING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                // Opening needs 90% of the travel: with a limit of 400, an offset of 360 or more
                // opens. A cancel is judged the same way.
                boolean open = maxOffset() > 0 && thumbOffset >= maxOffset() * 0.9f;
                thumbOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSlideToggled(this, open ? STATUS_OPEN : STATUS_CLOSE);
                }
                if (open) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        if (h <= 0) return;
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, trackPaint);
        // Shifts the baseline so the text's vertical middle sits on the track's centre line.
        float y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(closeText, getWidth() / 2f, y, textPaint);
        // The thumb's radius is reduced by 8% of the height, leaving a margin of track around it.
        float inset = h * 0.08f;
        canvas.drawCircle(thumbOffset + h / 2f, h / 2f, h / 2f - inset, thumbPaint);
    }
}
