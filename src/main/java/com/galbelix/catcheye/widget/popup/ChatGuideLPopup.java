/*
 * Builds chat guide L on the shared guide base. The pick reason replaces the content when present,
 * and the distance is added to the name line.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GuideMsgBean;

/**
 * Chat guide L: a user nearby (distance) and why she was picked. The rest is ChatGuideBasePopup's.
 */
public class ChatGuideLPopup extends ChatGuideBasePopup {
    public ChatGuideLPopup(Context context, GuideMsgBean guideMsg) {
        super(context, guideMsg);
        // The name view returned by bindGuide already holds "name, age". A non-empty reason is
        // shown instead of the content.
        TextView tvName = bindGuide(R.id.iv_pop_chat_guide_l_head, R.id.tv_pop_chat_guide_l_title, R.id.tv_pop_chat_guide_l_name,
                R.id.tv_pop_chat_guide_l_content, R.id.tv_pop_chat_guide_l_btn, R.id.iv_pop_chat_guide_l_close,
                guideMsg.getAvatarGif(),
                TextUtils.isEmpty(guideMsg.getReason()) ? guideMsg.getContent() : guideMsg.getReason());
        if (!TextUtils.isEmpty(guideMsg.getDistanceMile())) {
            // The distance is appended, not set, so "name, 24" becomes "name, 24 · " followed by
            // the distance string. An empty distance leaves the name line as bindGuide set it.
            tvName.append(" \u00b7 " + guideMsg.getDistanceMile());
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_guide_l);
    }
}
