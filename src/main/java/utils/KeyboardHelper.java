/*
 * Hides the soft keyboard by passing a view's window token to the InputMethodManager. The activity
 * form uses the focused view, or the decor view when nothing has focus; the list form does this
 * for each non-null view and also clears its focus, and falls back to the activity form when the
 * list is null or empty.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/** Hides the soft keyboard from an activity or from given fields. */
public class KeyboardHelper {

    private KeyboardHelper() {
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // The decor view belongs to the same window, so there is still a token to hide with when
        // no view holds focus.
        hide(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Hides the keyboard from each of the views and clears their focus. */
    public static void hideKeyboard(Activity activity, List<? extends View> views) {
        if (activity == null) {
            return;
        }
        if (views == null || views.isEmpty()) {
            hideKeyboard(activity);
            return;
        }
        for (View view : views) {
            if (view != null) {
                hide(activity, view);
                view.clearFocus();
            }
        }
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
