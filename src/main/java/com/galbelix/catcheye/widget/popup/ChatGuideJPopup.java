/*
 * Builds chat guide J on the shared guide base. The content line prefers the active time over the
 * message content, and the recommendation reasons appear as non-selectable tags. The tag row is
 * hidden when there are no reasons.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GuideMsgBean;
import app.moving.StringTagAdapter;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.TagAdapter;

/**
 * Chat guide J: a recommended user with the reasons she fits (as tags) and when she was active. The rest is ChatGuideBasePopup's.
 */
public class ChatGuideJPopup extends ChatGuideBasePopup {
    public ChatGuideJPopup(Context context, GuideMsgBean guideMsg) {
        super(context, guideMsg);
        // The content line shows the active time when there is one. For example, an active time of
        // "5 min ago" wins over any content; an empty active time falls back to getContent().
        bindGuide(R.id.iv_pop_chat_guide_j_head, R.id.tv_pop_chat_guide_j_title, R.id.tv_pop_chat_guide_j_name,
                R.id.tv_pop_chat_guide_j_content, R.id.tv_pop_chat_guide_j_btn, R.id.iv_pop_chat_guide_j_close,
                guideMsg.getAvatarGif(),
                TextUtils.isEmpty(guideMsg.getActiveTime()) ? guideMsg.getContent() : guideMsg.getActiveTime());
        CustomTagFlowLayout flowReasons = findViewById(R.id.flow_pop_chat_guide_j_reasons);
        // A null list and an empty list both hide the tag row instead of showing an empty one.
        if (guideMsg.getRecReasons() != null && !guideMsg.getRecReasons().isEmpty()) {
            TagAdapter<String> reasons = new StringTagAdapter(context, guideMsg.getRecReasons(), StringTagAdapter.MODE_HASH);
            // Tags are display-only, so taps do not toggle them.
            reasons.setSelectable(false);
            flowReasons.setAdapter(reasons);
        } else {
            flowReasons.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_guide_j);
    }
}
