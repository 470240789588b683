package views;

import android.graphics.Rect;
import android.text.InputFilter;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;

/** Small view helpers. */
public class TextViewUtils {

    private TextViewUtils() {
    }

    /** Makes the view take touches up to the given pixels beyond each of its edges. */
    public static void expandTouchArea(final View view, final int extra) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= extra;
                rect.top -= extra;
                rect.right += extra;
                rect.bottom += extra;
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /** Caps the text the field takes at the given length. */
    public static void setMaxLength(EditText editText, int maxLength) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }
}
