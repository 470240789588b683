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
 * Chat guide F: a user who wrote to me, big avatar and what she said. The button (and the avatar) opens the chat with that user, marked with the message's
 * button source. The close button follows the message's actionType: 1 and 2 just close (and with 1
 * back does nothing), 3 opens the chat marked with the close source first.
 */
public class ChatGuideFPopup extends BasePopupWindow {
    /** How many of these are showing; the chat list does not open its own guide over one. */
    private static int showingCount;

    public static boolean isAnyShowing() {
        return showingCount > 0;
    }

    private final Context context;
    private final GuideMsgBean guideMsg;

    public ChatGuideFPopup(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;
        this.guideMsg = guideMsg;
        setOutSideDismiss(false);
        setBackgroundColor(Color.parseColor("#cc000000"));
        ImageView ivHead = findViewById(R.id.iv_pop_chat_guide_f_head);
        TextView tvTitle = findViewById(R.id.tv_pop_chat_guide_f_title);
        TextView tvName = findViewById(R.id.tv_pop_chat_guide_f_name);
        TextView tvContent = findViewById(R.id.tv_pop_chat_guide_f_content);
        TextView tvBtn = findViewById(R.id.tv_pop_chat_guide_f_btn);
        View ivClose = findViewById(R.id.iv_pop_chat_guide_f_close);
        Glide.with(context).load(guideMsg.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);
        tvTitle.setText(guideMsg.getTitle());
        tvTitle.setVisibility(TextUtils.isEmpty(guideMsg.getTitle()) ? View.GONE : View.VISIBLE);
        String name = guideMsg.getNickName();
        if (!TextUtils.isEmpty(guideMsg.getAge())) name = name + ", " + guideMsg.getAge();
        tvName.setText(name);
        tvContent.setText(guideMsg.getContent());
        tvBtn.setText(TextUtils.isEmpty(guideMsg.getBtnName()) ? context.getString(R.string.see_what_she_said) : guideMsg.getBtnName());
        tvBtn.setOnClickListener(this::onChatClick);
        ivHead.setOnClickListener(this::onChatClick);
        ivClose.setVisibility(guideMsg.getActionType() == 0 ? View.GONE : View.VISIBLE);
        setBackPressEnable(guideMsg.getActionType() != 1);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_chat_guide_f);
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
