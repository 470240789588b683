/*
 * Builds chat guide K on the shared guide base, with the content and an optional sub-content below
 * it as the content line.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GuideMsgBean;

/**
 * Chat guide K: a user waiting for my answer, with her message. The rest is ChatGuideBasePopup's.
 */
public class ChatGuideKPopup extends ChatGuideBasePopup {
    public ChatGuideKPopup(Context context, GuideMsgBean guideMsg) {
        super(context, guideMsg);
        // The sub-content goes on its own line under the content. For example, "Hi" and "Still
        // there?" become "Hi\nStill there?". An empty sub-content leaves just "Hi".
        bindGuide(R.id.iv_pop_chat_guide_k_head, R.id.tv_pop_chat_guide_k_title, R.id.tv_pop_chat_guide_k_name,
                R.id.tv_pop_chat_guide_k_content, R.id.tv_pop_chat_guide_k_btn, R.id.iv_pop_chat_guide_k_close,
                guideMsg.getAvatarGif(),
                TextUtils.isEmpty(guideMsg.getSubContent()) ? guideMsg.getContent() : guideMsg.getContent() + "\n" + guideMsg.getSubContent());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_guide_k);
    }
}
