/*
 * Movement method for TextViews that gives pressable spans first claim on each touch and otherwise
 * falls back to plain touch scrolling. The single instance and its handler are static, so every
 * TextView using this method shares one pressed-span state.
 */
package app.span;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMethod extends LinkMovementMethod {

    private static LinkTouchMethod instance;

    private static SpanTouchHandler handler = new SpanTouchHandler();

    public static MovementMethod getInstance() {
        if (instance == null)
            instance = new LinkTouchMethod();

        return instance;
    }

    // span touches first, otherwise plain touch scrolling
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch.onTouchEvent is called instead of super, so LinkMovementMethod's own ClickableSpan
        // handling never runs.
        return handler.onTouch(widget, buffer, event) || Touch.onTouchEvent(widget, buffer, event);
    }
}
