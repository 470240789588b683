package ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

/**
 * Enhanced popup window with ButterKnife view binding and configurable dimming.
 */
public abstract class BasePopupWindow2 extends PopupWindow {

    public Activity activity;
    public boolean dimEnabled = true;

    public BasePopupWindow2(Activity activity) {
        super(activity);
        this.activity = activity;
        // initView() runs inside this constructor, so the abstract hooks run before any subclass
        // field initializers or constructor body. They must not depend on subclass state.
        initView();
    }

    private void initView() {
        int layoutId = getLayoutId();
        View rootView;
        if (layoutId != 0) {
            // With a null root the inflated view has no parent, so the layout_ attributes on the
            // layout's root element are not applied.
            rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        } else {
            rootView = createContentView();
        }
        // If getLayoutId() is 0 and createContentView() returns null, nothing is bound, no content
        // is set and onContentReady() is never called.
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
            bindViews();
            setContentView(rootView);
            onContentReady();
        }
    }

    /**
     * Return the layout resource ID for the popup content.
     * Return 0 if createContentView() is used instead.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Alternative to getLayoutId() for dynamically created views.
     */
    public View createContentView() {
        return null;
    }

    /**
     * Called after the content view is ready and ButterKnife binding is complete.
     */
    public abstract void onContentReady();

    /**
     * Called after ButterKnife binding, before the content view is set.
     */
    public abstract void bindViews();

    /**
     * Return the dim alpha value (0.0 = fully transparent, 1.0 = fully opaque).
     */
    @FloatRange(from = 0.0, to = 1.0)
    public abstract float getDimAlpha();

    /**
     * This changes the whole activity window, not the popup. It sets the window's alpha, stretches
     * it to MATCH_PARENT and turns on FLAG_DIM_BEHIND.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public View getFocusView() {
        return null;
    }

    public void setDimEnabled(boolean enabled) {
        this.dimEnabled = enabled;
    }

    public boolean getDimEnabled() {
        return dimEnabled;
    }

    private void applyDimming() {
        if (dimEnabled) {
            float alpha = getDimAlpha();
            // Values outside 0..1 are skipped without notice, leaving the window as it was.
            if (alpha >= 0.0f && alpha <= 1.0f) {
                setWindowAlpha(alpha);
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
        applyDimming();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        applyDimming();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha and the dim flag are restored on every dismiss, even when dimming was disabled.
        setWindowAlpha(1.0f);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Hide keyboard if a focus view is set
        View focusView = getFocusView();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }
}
