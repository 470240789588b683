/*
 * Tracks one pressed PressableSpan across a touch gesture. On DOWN it finds and presses the span
 * under the finger and selects its text. MOVE releases the span if the finger leaves it, UP
 * releases and clicks it, and any other action releases it without a click. The pressed span is
 * held weakly in activeSpan between events, so a span collected mid-gesture counts as none. Each
 * branch tells a SpanTouchView whether a span is being touched, and the return value says whether
 * the event was consumed.
 */
package app.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import widget.SpanTouchView;

public class SpanTouchHandler {

    /**
     * Weak so the handler, which lives in a static field, does not keep spans or their text alive.
     */
    private WeakReference<PressableSpan> activeSpan;

    /**
     * Locates the {@link PressableSpan} at the supplied {@link MotionEvent}
     */
    public PressableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        PressableSpan touchedSpan = null;

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: padding is subtracted and scroll is
        // added. For example, x 50 with left padding 20 and scrollX 10 gives 40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);

        try {
            int off = layout.getOffsetForHorizontal(line, x);

            // getOffsetForHorizontal snaps to the nearest character, so a touch past the end of a
            // short line would otherwise land on the last span. Setting off to -1 makes the lookup
            // match nothing, and the catch covers an out-of-range lookup.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                // Touches beyond the bounds of the line hit no span
                off = -1;
            }

            PressableSpan[] touchedSpans = buffer.getSpans(off, off, PressableSpan.class);
            if (touchedSpans.length > 0) {
                // When spans overlap, only the first one returned is used.
                touchedSpan = touchedSpans[0];
            }
        } catch (IndexOutOfBoundsException e) {
            // treated as no span hit
        }

        return touchedSpan;
    }

    public boolean onTouch(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            PressableSpan pressedSpan = findSpanAt(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                // Selecting the span's range highlights it for as long as it stays pressed.
                Selection.setSelection(buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));

                activeSpan = new WeakReference<>(pressedSpan);
            }

            if (widget instanceof SpanTouchView) {
                ((SpanTouchView) widget).setTouchSpanHit(pressedSpan != null);
            }

            // Returns true only when a span was hit; otherwise the caller's plain touch scrolling
            // handles the DOWN.
            return pressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            PressableSpan touchedSpan = findSpanAt(widget, buffer, event);
            PressableSpan pressedSpan = activeSpan != null ? activeSpan.get() : null;
            // Staying on the same span keeps it pressed. Moving onto a different span releases the
            // old one without pressing the new one.
            if (pressedSpan != null && pressedSpan != touchedSpan) {
                // the touch moved off the pressed span, so release it
                pressedSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(buffer);

                pressedSpan = null;
            }

            if (widget instanceof SpanTouchView) {
                ((SpanTouchView) widget).setTouchSpanHit(pressedSpan != null);
            }

            return pressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean activePressed = false;
            if (activeSpan != null) {
                PressableSpan pressedSpan = activeSpan.get();
                // The click fires only if the span pressed on DOWN is still referenced and was not
                // released by a MOVE.
                if (pressedSpan != null) {
                    activePressed = true;

                    pressedSpan.setPressed(false);

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        pressedSpan.onClick(widget);
                    }
                }
            }
            // Cleared whether or not a click happened, so the next gesture starts with no span
            // pressed.
            activeSpan = null;

            Selection.removeSelection(buffer);

            if (widget instanceof SpanTouchView) {
                ((SpanTouchView) widget).setTouchSpanHit(activePressed);
            }

            return activePressed;
        }

        // any other action releases the pressed span
        if (activeSpan != null) {
            PressableSpan pressedSpan = activeSpan.get();
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
            }
        }

        if (widget instanceof SpanTouchView) {
            ((SpanTouchView) widget).setTouchSpanHit(false);
        }

        activeSpan = null;
        Selection.removeSelection(buffer);

        // Returning false lets actions such as ACTION_CANCEL fall through to the default touch
        // handling.
        return false;
    }
}
