package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GuideMsgBean;

/**
 * Chat guide F: a user who wrote to me, big avatar and what she said. The rest is ChatGuideBasePopup's.
 */
public class ChatGuideFPopup extends ChatGuideBasePopup {
    /** How many of these are showing; the chat list does not open its own guide over one. */
    private static int showingCount;

    public static boolean isAnyShowing() {
        return showingCount > 0;
    }

    public ChatGuideFPopup(Context context, GuideMsgBean guideMsg) {
        super(context, guideMsg);
        bindGuide(R.id.iv_pop_chat_guide_f_head, R.id.tv_pop_chat_guide_f_title, R.id.tv_pop_chat_guide_f_name,
                R.id.tv_pop_chat_guide_f_content, R.id.tv_pop_chat_guide_f_btn, R.id.iv_pop_chat_guide_f_close,
                guideMsg.getAvatarGif(),
                guideMsg.getContent());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_guide_f);
    }

    @Override
    public void onShowing() {
        super.onShowing();
        showingCount++;
    }

    @Override
    public void onDismiss() {
        showingCount = Math.max(0, showingCount - 1);
        super.onDismiss();
    }
}
