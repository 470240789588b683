/*
 * Shows the quick-match invitation pinned to the bottom of the screen, with touches outside
 * passing through to the views below. The constructor fills the texts, using the layout's own text
 * for any field the offer leaves empty, and keeps the offer's link. The button routes that link,
 * or a fixed default link, through SchemeRouter and then closes the popup.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import razerdp.basepopup.BasePopupWindow;

/**
 * The empty chat list's invitation at the bottom of the screen: the chat page's quick-match offer
 * (its title, text and button, or the usual ones). The button starts the quick match (its link, or
 * the quick-match popup); touches outside still reach the list.
 */
public class ChatGuideBottomPop extends BasePopupWindow {
    private final Context context;
    /**
     * Taken once in the constructor. It is null when no offer was given, and onMatchClick treats
     * null and empty the same way.
     */
    private final String gotoUrl;

    public ChatGuideBottomPop(Context context, ChatPageBean.QuickMatchBean quickMatch) {
        super(context);
        this.context = context;
        // Outside touches are not consumed by the popup, so the list under it stays usable while
        // the popup is open.
        setOutSideTouchable(true);
        TextView tvTitle = findViewById(R.id.tv_pop_chat_guide_bottom_title);
        TextView tvContent = findViewById(R.id.tv_pop_chat_guide_bottom_content);
        TextView tvBtn = findViewById(R.id.tv_pop_chat_guide_bottom_btn);
        gotoUrl = quickMatch == null ? null : quickMatch.getGotoUrl();
        if (quickMatch != null) {
            // Each text is replaced only when the offer's value is non-empty. With a null offer,
            // or an empty title, the layout's default text stays.
            if (!TextUtils.isEmpty(quickMatch.getTitle())) tvTitle.setText(quickMatch.getTitle());
            if (!TextUtils.isEmpty(quickMatch.getContent())) tvContent.setText(quickMatch.getContent());
            if (!TextUtils.isEmpty(quickMatch.getBtnName())) tvBtn.setText(quickMatch.getBtnName());
        }
        tvBtn.setOnClickListener(this::onMatchClick);
        findViewById(R.id.iv_pop_chat_guide_bottom_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_guide_bottom);
    }

    @Override
    public void showPopupWindow() {
        // The content view is moved only after the base class has shown it, and only when its
        // layout params are FrameLayout params. Any other params keep the base placement.
        super.showPopupWindow();
        View content = getContentView();
        if (content != null && content.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.BOTTOM;
            content.requestLayout();
        }
    }

    private void onMatchClick(View view) {
        // An empty or null gotoUrl falls back to the fixed link. The popup closes whatever the
        // router does.
        SchemeRouter.interceptUrl(context, TextUtils.isEmpty(gotoUrl) ? "sjapp://chat.guide.h.pop.html" : gotoUrl, false);
        dismiss();
    }
}
