package widget;

/**
 * A text view that wants to know whether the current touch landed on a pressable span, so it can
 * leave the touch to the span (and not treat it as a tap on the whole view).
 */
public interface SpanTouchView {
    void setTouchSpanHit(boolean hit);
}
