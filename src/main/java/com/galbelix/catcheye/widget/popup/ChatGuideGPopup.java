package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.base.app.MyApplication;

/**
 * Chat guide G: the other user (their avatar, loaded before it shows) next to mine, with the guide text. The rest is ChatGuideBasePopup's.
 */
public class ChatGuideGPopup extends ChatGuideBasePopup {
    public ChatGuideGPopup(Context context, GuideMsgBean guideMsg) {
        super(context, guideMsg);
        bindGuide(R.id.iv_pop_chat_guide_g_head, R.id.tv_pop_chat_guide_g_title, R.id.tv_pop_chat_guide_g_name,
                R.id.tv_pop_chat_guide_g_content, R.id.tv_pop_chat_guide_g_btn, R.id.iv_pop_chat_guide_g_close,
                guideMsg.getOtherAvatarGif(),
                guideMsg.getContent());
        ImageView ivMine = findViewById(R.id.iv_pop_chat_guide_g_mine);
        Glide.with(context).load(MyApplication.getLoginHead()).into(ivMine);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_guide_g);
    }
}
