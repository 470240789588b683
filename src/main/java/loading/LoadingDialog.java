/*
 * Static helpers track at most one loading dialog through a weak reference in current. Every show
 * variant ends in the three-argument show, which dismisses the tracked dialog, builds a fresh
 * Dialog around the view from createContent and records it. isShowing and dismiss read the same
 * reference, and hide and hideLoading only call dismiss. The show, isShowing and dismiss methods
 * lock on the class, so a dismiss racing a show sees either the old dialog or the new one.
 */
package loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The app's one modal progress dialog: a spinner (with an optional text) shown over the given
 * activity, not cancelable unless asked, and dismissed by dismiss()/hide()/hideLoading().
 * Showing it again replaces the one showing.
 */
public class LoadingDialog {

    /**
     * Weak, so this static field does not keep the dialog, and through it its activity, reachable
     * after the screen is gone; once it is collected, isShowing reports false and dismiss does
     * nothing.
     */
    private static WeakReference<Dialog> current;

    private LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, null, false);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, false);
    }

    public static void showLoading(Context context) {
        show(context, null, false);
    }

    public static void showWithText(Context context, CharSequence text) {
        show(context, text, false);
    }

    /**
     * The only entry that lets the back key cancel the dialog; every other show variant passes
     * false.
     */
    public static void showWithCancelable(Context context, boolean cancelable) {
        show(context, null, cancelable);
    }

    public static synchronized void show(Context context, CharSequence text, boolean cancelable) {
        Activity activity = findActivity(context);
        // A dialog needs a live activity window, so nothing is shown when the context's wrapper
        // chain holds no Activity or the activity is finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Closes and forgets the previous dialog before the new one is made, so only the latest is
        // tracked.
        dismiss();
        Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView, so this call has to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContent(activity, text));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded box from createContent show,
            // while the 0.2 dim lightly darkens the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        dialog.show();
        current = new WeakReference<>(dialog);
    }

    public static synchronized boolean isShowing() {
        Dialog dialog = current != null ? current.get() : null;
        return dialog != null && dialog.isShowing();
    }

    public static synchronized void dismiss() {
        Dialog dialog = current != null ? current.get() : null;
        // The reference is cleared first, so even when the dialog is skipped below, isShowing
        // reports false and the next show starts afresh.
        current = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        Activity activity = findActivity(context);
        // A destroyed activity has already torn down its windows, so dismissing is skipped.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already gone with its activity.
        }
    }

    public static void hide() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    private static View createContent(Context context, CharSequence text) {
        // Sizes are given in dp and multiplied by density; at density 2.0 the padding is 40 px,
        // the box at least 192 px square and the spinner 80 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC, about 80 percent opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        box.setBackground(bg);
        box.setMinimumWidth((int) (96 * density));
        box.setMinimumHeight((int) (96 * density));
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        box.addView(progress, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        // Null or empty text gives a box with only the spinner.
        if (!TextUtils.isEmpty(text)) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            label.setTextSize(14);
            label.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (10 * density);
            box.addView(label, lp);
        }
        return box;
    }

    private static Activity findActivity(Context context) {
        // Unwraps getBaseContext step by step until an Activity turns up; a chain that ends
        // without one, as with the Application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
