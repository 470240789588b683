package com.galbelix.catcheye.ui.dialog.inputmsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The input dialog's root: it watches its own height to tell when the soft keyboard opens
 * (-3, the layout shrank) and closes (-2, it grew back), after it has first been laid out
 * (-1, init).
 */
public class KeyboardLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private boolean mHasInit;
    private boolean mHasKeybord;
    private int mHeight;
    /** Set by the dialog when it has acted on a keyboard change; cleared to listen again. */
    public boolean keyboardFlag;
    private OnKeyboardStateListener listener;

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    public void setmHasInit(boolean hasInit) {
        this.mHasInit = hasInit;
    }

    public void setmHasKeybord(boolean hasKeybord) {
        this.mHasKeybord = hasKeybord;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            if (listener != null) listener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
        } else {
            mHeight = Math.max(mHeight, b);
        }
        if (mHasInit && mHeight > b) {
            mHasKeybord = true;
            if (listener != null) listener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
        }
        if (mHasInit && mHasKeybord && mHeight == b) {
            mHasKeybord = false;
            if (listener != null) listener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
        }
    }
}
