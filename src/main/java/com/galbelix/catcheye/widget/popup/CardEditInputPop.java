/*
 * Wires a popup's input field, a horizontal quick-reply list and two buttons together in the
 * constructor, with etInput as the only state the handlers share. The initial text and each quick
 * reply leave the cursor at the end. Both buttons report through the one OnInputListener before
 * dismissing. showPopupWindow moves the content's gravity to the bottom each time it shows.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;

import java.util.List;

import chat.ChatLauncher;
import razerdp.basepopup.BasePopupWindow;

/**
 * The home card's greeting editor at the bottom of the screen: it starts from the card's draft,
 * quick replies above the field fill it with a tap; "done" hands the text back to the card,
 * "send" opens the chat with the card's user sending the text (and empties the card's draft).
 */
public class CardEditInputPop extends BasePopupWindow {
    private final Context context;
    private final String accountId;
    private final EditText etInput;
    private OnInputListener inputListener;

    public interface OnInputListener {
        void onInput(String content);
    }

    public CardEditInputPop(Context context, List<QuickRepalyBean> quickData, String accountId, String text) {
        super(context);
        this.context = context;
        this.accountId = accountId;
        etInput = findViewById(R.id.et_pop_card_edit);
        etInput.setText(text);
        // The cursor goes after the prefilled draft, so typing continues it.
        if (text != null) etInput.setSelection(text.length());
        RecyclerView rvQuick = findViewById(R.id.rv_pop_card_edit_quick);
        rvQuick.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        QuickReplyAdapter adapter = new QuickReplyAdapter(quickData);
        rvQuick.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            QuickRepalyBean bean = adapter.getItem(position);
            if (bean == null) return;
            // A quick reply replaces the whole text rather than adding to it.
            etInput.setText(bean.getName());
            etInput.setSelection(etInput.getText().length());
        });
        findViewById(R.id.tv_pop_card_edit_done).setOnClickListener(v -> {
            // Done passes the text untrimmed, even when it is empty.
            if (inputListener != null) inputListener.onInput(etInput.getText().toString());
            dismiss();
        });
        findViewById(R.id.tv_pop_card_edit_send).setOnClickListener(this::onSendClick);
        setAutoShowInputMethod(etInput, true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_card_edit_input);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        View content = getContentView();
        // Gravity is set only after showing and only when the content's layout params are
        // FrameLayout ones; requestLayout applies the change.
        if (content != null && content.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.BOTTOM;
            content.requestLayout();
        }
    }

    public void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    private void onSendClick(View view) {
        // Send trims the text and does nothing for blank input, leaving the popup open.
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) return;
        // The accountId given to the constructor selects the chat, and the trimmed text is the
        // message.
        new ChatLauncher(context, accountId).withMessage(content).send();
        if (inputListener != null) inputListener.onInput("");
        dismiss();
    }

    /** The quick replies as tappable chips. */
    static class QuickReplyAdapter extends BaseQuickAdapter<QuickRepalyBean, BaseViewHolder> {
        QuickReplyAdapter(List<QuickRepalyBean> data) {
            super(R.layout.item_scr_quick_reply, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuickRepalyBean item) {
            ((TextView) helper.getView(R.id.tv_item_scr_quick_reply)).setText(item.getName());
        }
    }
}
