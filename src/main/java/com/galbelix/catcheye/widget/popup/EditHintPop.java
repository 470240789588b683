/*
 * Asks whether to save or discard changes. Each button closes the popup and then calls the
 * listener's onConfirm or onCancel. Without a listener, both buttons only close it.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asked when leaving an editor with unsaved changes: "save" tells the listener's onConfirm,
 * "discard" its onCancel; both close the popup.
 */
public class EditHintPop extends BasePopupWindow {
    /**
     * Optional. It is read at click time, so a listener set after construction still takes effect.
     */
    private EditHintListener listener;

    public interface EditHintListener {
        void onConfirm();

        void onCancel();
    }

    public EditHintPop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.tv_pop_edit_hint_content)).setText(R.string.screen_save_changes);
        TextView tvSave = findViewById(R.id.tv_pop_edit_hint_btn);
        TextView tvDiscard = findViewById(R.id.tv_pop_edit_hint_cancel);
        tvSave.setText(R.string.screen_save);
        tvDiscard.setText(R.string.screen_discard);
        tvSave.setOnClickListener(v -> {
            // The popup is dismissed before the callback runs, so the listener sees it already
            // closed.
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        tvDiscard.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_edit_hint);
    }

    /**
     * Replaces any earlier listener. Null turns both buttons into plain close buttons.
     */
    public void setListener(EditHintListener listener) {
        this.listener = listener;
    }
}
