package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * A question with two buttons side by side. The left one confirms (go on), the right one cancels
 * (change it); the texts are the caller's. A tap tells the listener (onLeftClick/onConfirm for the
 * left, onRightClick/onCancel for the right) and the caller closes the popup, or the popup closes
 * itself when the listener does not.
 */
public class LeftAndRightPop extends BasePopupWindow {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvLeft;
    private final TextView tvRight;
    private LeftAndRightListener listener;

    /** Both button pairs of names lead to the same two taps; implement the pair you use. */
    public interface LeftAndRightListener {
        default void onLeftClick() {
            onConfirm();
        }

        default void onRightClick() {
            onCancel();
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    public LeftAndRightPop(Context context) {
        super(context);
        tvTitle = findViewById(R.id.tv_pop_left_right_title);
        tvContent = findViewById(R.id.tv_pop_left_right_content);
        tvLeft = findViewById(R.id.tv_pop_left_right_left);
        tvRight = findViewById(R.id.tv_pop_left_right_right);
        tvContent.setText(R.string.screen_give_up_changes);
        tvLeft.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick();
            dismiss();
        });
        tvRight.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick();
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_left_right);
    }

    public void setListener(LeftAndRightListener listener) {
        this.listener = listener;
    }

    public void setOnButtonClickListener(LeftAndRightListener listener) {
        setListener(listener);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setContentText(CharSequence content) {
        setContent(content);
    }

    public void setMessage(CharSequence message) {
        setContent(message);
    }

    public void setLeftText(CharSequence text) {
        tvLeft.setText(text);
    }

    public void setLeftButtonText(CharSequence text) {
        setLeftText(text);
    }

    public void setConfirmText(CharSequence text) {
        setLeftText(text);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    public void setRightButtonText(CharSequence text) {
        setRightText(text);
    }

    public void setCancelText(CharSequence text) {
        setRightText(text);
    }
}
