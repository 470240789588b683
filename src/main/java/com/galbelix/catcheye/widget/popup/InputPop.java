/*
 * Builds a text-entry popup around one EditText. The constructor caps the input length, wires a
 * live character counter and the two buttons, and asks the library to raise the keyboard when the
 * popup shows. The listener is optional and can be set at any time before a tap, because both
 * click handlers read the field only when they run.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks for one short text (a new label): the keyboard opens with it; "confirm" hands the trimmed
 * text to the listener's onInput when it is not empty, "cancel" calls onCancel. Both close it.
 */
public class InputPop extends BasePopupWindow {
    /**
     * The one cap used by both the length filter and the counter label, so the two always agree.
     */
    private static final int MAX_LENGTH = 20;
    private final EditText etInput;
    private InputListener inputListener;

    public interface InputListener {
        void onInput(String inputStr);

        void onCancel();
    }

    public InputPop(Context context) {
        super(context);
        etInput = findViewById(R.id.et_pop_input);
        TextView tvCount = findViewById(R.id.tv_pop_input_count);
        // Typing or pasting stops at 20 characters, so the counter never goes past "20/20".
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        tvCount.setText("0/" + MAX_LENGTH);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        findViewById(R.id.tv_pop_input_btn).setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty.
            String text = etInput.getText().toString().trim();
            // On empty input the popup stays open and the listener is not called.
            if (TextUtils.isEmpty(text)) return;
            // The popup closes before onInput runs, so a listener that opens another popup does it
            // after this one is gone.
            dismiss();
            if (inputListener != null) inputListener.onInput(text);
        });
        findViewById(R.id.tv_pop_input_cancel).setOnClickListener(v -> {
            dismiss();
            if (inputListener != null) inputListener.onCancel();
        });
        setAutoShowInputMethod(etInput, true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_input);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }
}
