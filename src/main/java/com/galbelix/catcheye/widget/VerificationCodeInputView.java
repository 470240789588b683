/*
 * Shows a six-digit code as six boxes, while an invisible number field a single pixel wide holds
 * the text. Each change in the field runs showCode, which copies character i into box i and then
 * reports to the listener. The field is therefore the one source of the code, and clear() and
 * getCode() both work through it. Taps on this view or on its box row only move focus to the
 * field, so typing goes there.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes for an SMS code. Digits typed into the hidden edit text show one per box; when
 * all boxes are full the listener gets onComplete(code), and onIncomplete when a digit is removed
 * again.
 */
public class VerificationCodeInputView extends LinearLayout {
    /**
     * Number of boxes and also the field's length limit, so the field never holds more characters
     * than there are boxes.
     */
    private static final int LENGTH = 6;
    /** The edit text that takes the typing (the boxes only show it). */
    public EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputListener onInputListener;

    public interface OnInputListener {
        void onComplete(String code);

        void onIncomplete();
    }

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // Boxes are 44 dp square with 4 dp on each side: at density 3.0 that is 132 px boxes with
        // 12 px margins, and the same size is reused for the field's height.
        int size = (int) (44 * density);
        int margin = (int) (4 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundColor(Color.parseColor("#F2F2F2"));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts typed or pasted text at six characters, so showCode never sees
        // more than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // Transparent 1 sp text, no cursor and no background keep the field invisible while it
        // still takes input; only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The 1 px width takes almost no room beside the boxes while the field stays laid out and
        // can take focus.
        addView(editText, new LayoutParams(1, size));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText in clear(), so boxes and listener
                // stay in step with the field.
                showCode(s.toString());
            }
        });
        setOnClickListener(v -> editText.requestFocus());
        row.setOnClickListener(v -> editText.requestFocus());
    }

    /**
     * Fills boxes from the left and blanks the rest: for "12" boxes 0 and 1 show 1 and 2 and boxes
     * 2 to 5 are empty. The listener is then told on every change: exactly six characters give
     * onComplete, and any shorter text, while typing or after clearing, gives onIncomplete.
     */
    private void showCode(String code) {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (onInputListener == null) return;
        if (code.length() == LENGTH) {
            onInputListener.onComplete(code);
        } else {
            onInputListener.onIncomplete();
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /** Empties every box. */
    public void clear() {
        editText.setText("");
    }

    @Override
    public boolean hasFocus() {
        // Reports the field's focus rather than this layout's, since taps hand focus to the field.
        return editText.hasFocus();
    }

    public String getCode() {
        return editText.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The field is disabled too, otherwise it could still take input while the view is
        // disabled.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
