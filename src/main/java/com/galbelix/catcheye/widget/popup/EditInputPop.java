/*
 * Shows a text field pinned to the bottom, with the keyboard raised and a horizontal row of quick
 * replies. Tapping a reply puts its text into the field. Send trims the text, ignores it when
 * blank, and otherwise starts the chat with accountId's user, passing the text together with the
 * moment. It then closes the popup.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.DynamicBean;

import java.util.List;

import chat.ChatLauncher;
import razerdp.basepopup.BasePopupWindow;

/**
 * Commenting on a moment from the photo viewer: a field at the bottom with quick replies above it
 * (a tap fills the field); "send" opens the chat with the moment's author, sending the text as a
 * reply to that moment.
 */
public class EditInputPop extends BasePopupWindow {
    private final Activity activity;
    private final String accountId;
    /**
     * Passed to the chat launcher with the typed text, so the message is tied to this moment.
     */
    private final DynamicBean dynamic;
    private final EditText etInput;

    public EditInputPop(Activity activity, List<QuickRepalyBean> quickReplies, String accountId, DynamicBean dynamic) {
        super(activity);
        this.activity = activity;
        this.accountId = accountId;
        this.dynamic = dynamic;
        etInput = findViewById(R.id.et_pop_edit_input);
        RecyclerView rvQuick = findViewById(R.id.rv_pop_edit_input_quick);
        rvQuick.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter class is reused from CardEditInputPop, built on the given reply list.
        CardEditInputPop.QuickReplyAdapter adapter = new CardEditInputPop.QuickReplyAdapter(quickReplies);
        rvQuick.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            QuickRepalyBean bean = adapter.getItem(position);
            // A null item at the tapped position is ignored, leaving the field unchanged.
            if (bean == null) return;
            // The reply replaces the whole field text rather than being inserted. The cursor is
            // then placed at the end so the user can keep typing.
            etInput.setText(bean.getName());
            etInput.setSelection(etInput.getText().length());
        });
        findViewById(R.id.tv_pop_edit_input_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pop_edit_input_send).setOnClickListener(this::onSendClick);
        // Asks the base popup to raise the keyboard for etInput.
        setAutoShowInputMethod(etInput, true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_edit_input);
    }

    @Override
    public void showPopupWindow() {
        // As in the other bottom popups, gravity is changed only after the base show, and only for
        // FrameLayout params.
        super.showPopupWindow();
        View content = getContentView();
        if (content != null && content.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.BOTTOM;
            content.requestLayout();
        }
    }

    private void onSendClick(View view) {
        // Leading and trailing spaces are dropped: "  hi " is sent as "hi". Text that is only
        // spaces counts as empty.
        String content = etInput.getText().toString().trim();
        // Blank input keeps the popup open, and nothing is launched.
        if (TextUtils.isEmpty(content)) return;
        new ChatLauncher(activity, accountId).setTopicMessage(content, dynamic).start();
        // The popup closes only after the chat has been started.
        dismiss();
    }
}
