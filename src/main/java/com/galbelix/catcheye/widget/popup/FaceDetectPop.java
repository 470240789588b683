package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown over the face check when it timed out or the pictures could not be sent: "try again"
 * tells the listener's onRetryClicked, "quit" its onVerifyFinished. It cannot be closed any other
 * way, so the check always goes on one of the two paths.
 */
public class FaceDetectPop extends BasePopupWindow {
    private final TextView tvContent;
    private OnActionListener onActionListener;

    public interface OnActionListener {
        void onRetryClicked();

        void onVerifyFinished();

        /** The text the popup shows changed. */
        default void onHintChanged(String hintText) {
        }
    }

    public FaceDetectPop(Context context) {
        super(context);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        ((TextView) findViewById(R.id.tv_pop_face_detect_title)).setText(R.string.screen_face_detect_title);
        tvContent = findViewById(R.id.tv_pop_face_detect_content);
        tvContent.setText(R.string.screen_face_detect_timeout);
        TextView tvRetry = findViewById(R.id.tv_pop_face_detect_btn);
        TextView tvQuit = findViewById(R.id.tv_pop_face_detect_cancel);
        tvRetry.setText(R.string.screen_try_again);
        tvQuit.setText(R.string.screen_quit);
        tvRetry.setOnClickListener(v -> {
            dismiss();
            if (onActionListener != null) onActionListener.onRetryClicked();
        });
        tvQuit.setOnClickListener(v -> {
            dismiss();
            if (onActionListener != null) onActionListener.onVerifyFinished();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_face_detect);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    public void setMessage(CharSequence message) {
        tvContent.setText(message);
        if (onActionListener != null) onActionListener.onHintChanged(message == null ? null : message.toString());
    }

    /** Shows the popup over the given view; centred is the only placement the check uses. */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (gravity == Gravity.CENTER || parent == null) {
            showPopupWindow();
        } else {
            showPopupWindow(x, y);
        }
    }
}
