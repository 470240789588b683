/*
 * Span contract for SpanTouchHandler: setPressed toggles the pressed look, and onClick runs on
 * release.
 */
package app.span;

import android.view.View;

public interface PressableSpan {

    void setPressed(boolean isSelected);

    void onClick(View widget);

}
