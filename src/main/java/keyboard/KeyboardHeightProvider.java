package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible full-height, zero-width popup over the activity is
 * resized by the keyboard (adjustResize), and the part of the screen it loses is the keyboard's
 * height. The listener hears the height in px on every change (0 when the keyboard is hidden).
 */
public class KeyboardHeightProvider extends PopupWindow {

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    private final Activity activity;
    private final View popupView;
    private VisibilityListener listener;
    private int keyboardHeight = -1;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::measure;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Shows the measuring popup once the activity's window can hold it. */
    public KeyboardHeightProvider init() {
        final View parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            return this;
        }
        parent.post(() -> {
            if (!isShowing() && parent.getWindowToken() != null && !activity.isFinishing()) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        return this;
    }

    public KeyboardHeightProvider setVisibilityListener(VisibilityListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
        super.dismiss();
    }

    private void measure() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int height = Math.max(0, screenHeight - visible.bottom);
        // Below a small threshold the difference is the navigation bar, not a keyboard.
        if (height < screenHeight / 8) {
            height = 0;
        }
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (listener != null) {
                listener.onVisibilityChanged(height);
            }
        }
    }
}
