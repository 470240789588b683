/*
 * Limits EditText input so that a decimal number keeps at most two digits after the point. A text
 * watcher trims a third fractional digit and turns a leading point into 0., and a focus listener
 * drops a trailing point when the field loses focus. The enum's single INSTANCE is used through
 * limitTwoDecimalPlaces.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

public enum EditTextHelper {
    INSTANCE;

    private void attachDecimalLimit(@NonNull final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean limitReached = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                //必须判断内容中是否含有“.”,否则lastIndexOf会返回-1
                if (text.toString().contains(".")) {
                    // Counts the point plus the characters after it. For 1.234 the length is 5 and
                    // the point is at index 1, so 5 - 1 = 4 and the limit is hit. For 1.23 the
                    // result is 3, so it is not.
                    limitReached = (text.length() - text.toString().lastIndexOf(".")) >= 4;//限制输入到小数点后两位
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                //只能输入两位小数
                if (limitReached) {
                    // Drops the last character, so 1.234 becomes 1.23; setText moves the cursor,
                    // hence setSelection to the end. This setText runs the watcher again, and
                    // onTextChanged then recomputes the flag on the shorter text.
                    editText.setText(s.toString().substring(0, s.toString().length() - 1));
                    editText.setSelection(editText.getText().length());
                }
                //修正小数点的问题，即将 .1 修正为 0.1
                if (s.toString().startsWith(".")) {
                    // Prepends a zero, so .5 becomes 0.5.
                    editText.setText("0" + s);
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        // setOnFocusChangeListener replaces any focus listener already set on this view.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                EditText tmpEdit = (EditText) v;
                //失去焦点时去掉末尾的小数点，即将 1. 修正为 1
                if (hasFocus == false) {
                    if (tmpEdit.getText() != null) {
                        String text = tmpEdit.getText().toString();
                        if (text.endsWith(".")) {
                            // Removes the final character, so 1. becomes 1 once focus leaves.
                            editText.setText(tmpEdit.getText().subSequence(0, tmpEdit.getText().length() - 1));
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });
    }

    /**
     * Each given EditText gets its own watcher and flag; an empty argument list does nothing.
     */
    public void limitTwoDecimalPlaces(@NonNull EditText... editTexts) {
        for (EditText editText : editTexts) {
            attachDecimalLimit(editText);
        }
    }
}
