// Stand-in for the NetEase IM UI kit (NIM UIKit, the app's customised fork): a phone-number field with a
// clear button. The number is grouped with "-" by the country code set with setType (61: 4-3-3, other
// codes 3-3-4), and getInputText returns its digits.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearableEditTextWithIcon extends EditText implements TextWatcher {

    public interface TextChangeListener {
        /** value is the digits typed. */
        void textChange(String value);
    }

    private int type;
    private TextChangeListener textChangeListener;
    private boolean formatting;
    private final Drawable clearIcon;

    public ClearableEditTextWithIcon(Context context) {
        this(context, null);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(this);
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    public void setType(int type) {
        this.type = type;
        format(getText());
    }

    public int getType() {
        return type;
    }

    /** The digits of the field, without the grouping dashes. */
    public String getInputText() {
        return getText() == null ? "" : getText().toString().replaceAll("[^0-9]", "");
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - icon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        format(s);
        updateClearIcon();
        if (textChangeListener != null) {
            textChangeListener.textChange(getInputText());
        }
    }

    private void format(Editable s) {
        if (s == null) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        int[] groups = type == 61 ? new int[]{4, 3} : new int[]{3, 3};
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int g : groups) {
            if (digits.length() - pos <= g) {
                break;
            }
            out.append(digits, pos, pos + g).append('-');
            pos += g;
        }
        out.append(digits.substring(pos));
        if (!out.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), out);
            formatting = false;
        }
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable icon = hasFocus() && length() > 0 ? clearIcon : null;
        if (drawables[2] != icon) {
            setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
        }
    }
}
