/*
 * Routes touches the same way as LinkTouchMethod but extends ScrollingMovementMethod. It has its
 * own static handler, so pressed state is shared among views using this class but kept apart from
 * LinkTouchMethod's.
 */
package app.span;

import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScrollLinkTouchMethod extends ScrollingMovementMethod {

    private static ScrollLinkTouchMethod instance;

    private static SpanTouchHandler handler = new SpanTouchHandler();

    public static MovementMethod getInstance() {
        if (instance == null)
            instance = new ScrollLinkTouchMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // When the handler returns true, scrolling is skipped for that event.
        return handler.onTouch(widget, buffer, event) || Touch.onTouchEvent(widget, buffer, event);
    }
}
