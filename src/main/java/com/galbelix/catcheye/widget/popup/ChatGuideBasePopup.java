package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GuideMsgBean;

import chat.ChatLauncher;
import razerdp.basepopup.BasePopupWindow;

/**
 * What the chat guides F, G, J, K and L share: a user's avatar, title, "name, age", a content line and
 * a button on a dark, not outside-dismissable backdrop. The button (and the avatar) opens the chat with
 * that user, marked with the message's button source. The close button follows the message's
 * actionType: 1 and 2 just close (and with 1 back does nothing), 3 opens the chat marked with the close
 * source first.
 */
public abstract class ChatGuideBasePopup extends BasePopupWindow {
    protected final Context context;
    protected final GuideMsgBean guideMsg;

    protected ChatGuideBasePopup(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;
        this.guideMsg = guideMsg;
        setOutSideDismiss(false);
        setBackgroundColor(Color.parseColor("#cc000000"));
    }

    /**
     * Fills the shared views (found by this guide's own ids) and wires the button, avatar and close
     * button. Returns the name view (a guide may add to it).
     */
    protected TextView bindGuide(int headId, int titleId, int nameId, int contentId, int btnId, int closeId,
                                 String avatarUrl, CharSequence content) {
        ImageView ivHead = findViewById(headId);
        TextView tvTitle = findViewById(titleId);
        TextView tvName = findViewById(nameId);
        TextView tvContent = findViewById(contentId);
        TextView tvBtn = findViewById(btnId);
        View ivClose = findViewById(closeId);
        Glide.with(context).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);
        tvTitle.setText(guideMsg.getTitle());
        tvTitle.setVisibility(TextUtils.isEmpty(guideMsg.getTitle()) ? View.GONE : View.VISIBLE);
        String name = guideMsg.getNickName();
        if (!TextUtils.isEmpty(guideMsg.getAge())) name = name + ", " + guideMsg.getAge();
        tvName.setText(name);
        tvContent.setText(content);
        tvBtn.setText(TextUtils.isEmpty(guideMsg.getBtnName()) ? context.getString(R.string.see_what_she_said) : guideMsg.getBtnName());
        tvBtn.setOnClickListener(this::onChatClick);
        ivHead.setOnClickListener(this::onChatClick);
        ivClose.setVisibility(guideMsg.getActionType() == 0 ? View.GONE : View.VISIBLE);
        setBackPressEnable(guideMsg.getActionType() != 1);
        ivClose.setOnClickListener(this::onCloseClick);
        return tvName;
    }

    private void onChatClick(View view) {
        new ChatLauncher(context, guideMsg.getAccountId()).setFrom(guideMsg.getBtnFrom()).launch();
        dismiss();
    }

    private void onCloseClick(View view) {
        switch (guideMsg.getActionType()) {
            case 3:
                new ChatLauncher(context, guideMsg.getAccountId()).setFrom(guideMsg.getCloseFrom()).launch();
            case 1:
            case 2:
                dismiss();
                break;
            default:
                break;
        }
    }
}
