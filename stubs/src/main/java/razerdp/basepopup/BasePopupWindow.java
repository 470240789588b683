// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow): the registry serves only the 3.x
// line, whose constructor no longer builds the content view. As in 2.x, the constructor builds the
// content through onCreateContentView(); showPopupWindow() shows it centred (or at a view) over a
// full-screen mask in its own window (a Dialog), and dismiss() closes that window. Only the members
// the app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    /** The mask colour 2.x draws behind the content unless told otherwise. */
    public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#8f000000");

    protected Context mContext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout decorView;
    private final View maskView;
    private View mContentView;
    private Dialog dialog;
    private View anchorView;
    private int showX = -1;
    private int showY = -1;

    private boolean backPressEnable = true;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable;
    private boolean alignBackground;
    private boolean overlayNavigationBar = true;
    private Drawable background = new ColorDrawable(DEFAULT_BACKGROUND_COLOR);
    private EditText autoShowInputEdit;
    private boolean autoShowInputMethod;
    private boolean dismissing;

    private OnDismissListener mOnDismissListener;
    private LifecycleOwner lifecycleOwner;
    private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy();
            }
        }
    };

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.mContext = context;
        decorView = new FrameLayout(context) {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                super.onWindowFocusChanged(hasWindowFocus);
                BasePopupWindow.this.onWindowFocusChanged(this, hasWindowFocus);
            }
        };
        maskView = new View(context);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOutSideTouch();
            }
        });
        decorView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Follows the activity's lifecycle until bindLifecycleOwner names another owner. As the
        // library does, through the overridable bindLifecycleOwner: the purchase popups set up
        // their pay observers there (before their own field initialisers run).
        Activity activity = findActivity(context);
        if (context instanceof LifecycleOwner) {
            bindLifecycleOwner((LifecycleOwner) context);
        } else if (activity instanceof LifecycleOwner) {
            bindLifecycleOwner((LifecycleOwner) activity);
        }
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    lp != null ? lp.width : width, lp != null ? lp.height : height, Gravity.CENTER);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                params.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            // The content takes the clicks that land on it, so they never reach the mask.
            if (!mContentView.isClickable()) mContentView.setClickable(true);
            decorView.addView(mContentView, params);
        }
    }

    /** Builds the popup's content; called once, from the constructor. */
    public abstract View onCreateContentView();

    /** Inflates a layout as the popup's content, keeping the root's layout params. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) return null;
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    // ---- showing ----

    /** Shows the content centred on the screen. */
    public void showPopupWindow() {
        anchorView = null;
        showX = -1;
        showY = -1;
        tryToShow();
    }

    /** Shows the content just below the anchor view. */
    public void showPopupWindow(View anchorView) {
        this.anchorView = anchorView;
        showX = -1;
        showY = -1;
        tryToShow();
    }

    /** Shows the content with its top left corner at (x, y) on the screen. */
    public void showPopupWindow(int x, int y) {
        anchorView = null;
        showX = x;
        showY = y;
        tryToShow();
    }

    private void tryToShow() {
        Activity activity = getContext();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return;
        if (isShowing() || mContentView == null) return;
        dismissing = false;
        placeContent();
        applyBackground();
        if (dialog == null) dialog = createDialog();
        dialog.show();
        onShowing();
        Animation showAnimation = onCreateShowAnimation();
        if (showAnimation != null) mContentView.startAnimation(showAnimation);
        if (autoShowInputMethod && autoShowInputEdit != null) {
            final EditText edit = autoShowInputEdit;
            edit.requestFocus();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    private Dialog createDialog() {
        Context context = getContext() != null ? getContext() : mContext;
        // A full-screen, untitled, see-through window: the mask and the content draw everything.
        Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
                if (BasePopupWindow.this.onDispatchKeyEvent(event)) return true;
                return super.dispatchKeyEvent(event);
            }

            @Override
            public void onBackPressed() {
                BasePopupWindow.this.onBackPressed();
            }
        };
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        if (decorView.getParent() instanceof ViewGroup) ((ViewGroup) decorView.getParent()).removeView(decorView);
        d.setContentView(decorView);
        d.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface di) {
                BasePopupWindow.this.onDismiss();
            }
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (outSideTouchable) {
                // Touches outside the content go on to the screen below: the window is only as
                // big as the content and is not modal.
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (overlayNavigationBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            if (autoShowInputMethod) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        return d;
    }

    private void placeContent() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        maskParams.topMargin = 0;
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            params.gravity = Gravity.TOP | Gravity.START;
            params.leftMargin = location[0];
            params.topMargin = location[1] + anchorView.getHeight();
            if (alignBackground) maskParams.topMargin = params.topMargin;
        } else if (showX >= 0 || showY >= 0) {
            params.gravity = Gravity.TOP | Gravity.START;
            params.leftMargin = Math.max(showX, 0);
            params.topMargin = Math.max(showY, 0);
        } else {
            params.gravity = Gravity.CENTER;
        }
        mContentView.setLayoutParams(params);
        maskView.setLayoutParams(maskParams);
    }

    private void applyBackground() {
        maskView.setBackground(outSideTouchable ? null : background);
        maskView.setVisibility(outSideTouchable ? View.GONE : View.VISIBLE);
    }

    /** Lays the content out again in place, for instance after its data changed. */
    public void update() {
        if (mContentView == null) return;
        if (isShowing()) placeContent();
        mContentView.requestLayout();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    // ---- dismissing ----

    public void dismiss() {
        dismiss(true);
    }

    /** Closes the popup, after its dismiss animation when animated. onBeforeDismiss can veto it. */
    public void dismiss(boolean animateDismiss) {
        if (!isShowing() || dismissing) return;
        if (!onBeforeDismiss()) return;
        Animation dismissAnimation = animateDismiss ? onCreateDismissAnimation() : null;
        if (dismissAnimation != null && mContentView != null) {
            dismissing = true;
            mContentView.clearAnimation();
            mContentView.startAnimation(dismissAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeWindow();
                }
            }, Math.max(dismissAnimation.getDuration(), 0));
        } else {
            closeWindow();
        }
    }

    private void closeWindow() {
        dismissing = false;
        if (dialog != null && dialog.isShowing()) {
            if (mContentView != null) mContentView.clearAnimation();
            dialog.dismiss();
        }
    }

    /** Return false to keep the popup open. */
    public boolean onBeforeDismiss() {
        return mOnDismissListener == null || mOnDismissListener.onBeforeDismiss();
    }

    /** Called once the popup's window has closed. */
    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** Called while the popup is being shown. */
    public void onShowing() {
    }

    /** Back key: dismisses the popup when back-press is enabled. Returns whether it was handled. */
    public boolean onBackPressed() {
        if (backPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    /** A tap on the mask outside the content: dismisses when outside dismiss is on. */
    public boolean onOutSideTouch() {
        if (outSideDismiss) {
            dismiss();
            return true;
        }
        return false;
    }

    /** Every key event reaches this first; return true to consume it. */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void onWindowFocusChanged(View popupDecorView, boolean hasWindowFocus) {
    }

    /** The bound lifecycle ended: the popup closes without animation and lets go of it. */
    public void onDestroy() {
        if (isShowing()) {
            if (mContentView != null) mContentView.clearAnimation();
            // told at once, as the library's popup tells it, while the owner's views are still bound
            // (the dialog's own listener would run after the owner is gone)
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            onDismiss();
        }
        handler.removeCallbacksAndMessages(null);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleOwner = null;
        }
    }

    /** The popup closes when the owner is destroyed. */
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        observe(owner);
        return this;
    }

    private void observe(LifecycleOwner owner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    // ---- settings ----

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /** When on, touches outside the content go on to the screen below and no mask is drawn. */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        this.outSideTouchable = touchable;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (touchable) {
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                } else {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                }
            }
            applyBackground();
        }
        return this;
    }

    /** The colour of the mask behind the content. */
    public BasePopupWindow setBackgroundColor(int color) {
        this.background = new ColorDrawable(color);
        if (isShowing()) applyBackground();
        return this;
    }

    public BasePopupWindow setBackground(int drawableResId) {
        return setBackground(drawableResId == 0 ? null : mContext.getResources().getDrawable(drawableResId));
    }

    public BasePopupWindow setBackground(Drawable background) {
        this.background = background;
        if (isShowing()) applyBackground();
        return this;
    }

    /** With an anchor, the mask starts below the anchor instead of covering it. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setClipChildren(boolean clipChildren) {
        decorView.setClipChildren(clipChildren);
        decorView.setClipToPadding(clipChildren);
        if (mContentView instanceof ViewGroup) {
            ((ViewGroup) mContentView).setClipChildren(clipChildren);
        }
        return this;
    }

    /** Whether the popup window may lay out under the navigation bar. */
    public BasePopupWindow setOverlayNavigationBar(boolean overlay) {
        this.overlayNavigationBar = overlay;
        return this;
    }

    /** A non-zero mode lets the popup window lay out under the navigation bar; 0 keeps it above. */
    public BasePopupWindow setOverlayNavigationBarMode(int mode) {
        this.overlayNavigationBar = mode != 0;
        return this;
    }

    /** Focuses the edit text and raises the soft keyboard when the popup shows. */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        this.autoShowInputEdit = editText;
        this.autoShowInputMethod = autoShow;
        return this;
    }

    // ---- access ----

    /** The activity the popup was made for (null when it was made outside one). */
    public Activity getContext() {
        return findActivity(mContext);
    }

    public View getContentView() {
        return mContentView;
    }

    public <T extends View> T findViewById(int id) {
        if (mContentView != null && id != 0) {
            return mContentView.findViewById(id);
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            if (!(context instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) return null;
            context = base;
        }
        return null;
    }

    /** Dismiss callbacks; onBeforeDismiss can keep the popup open. */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }
}
