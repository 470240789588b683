/*
 * Shows a full-screen popup for a received message bomb and lets the user open a chat with its
 * sender. bindData must run after construction and before any click, because it stores the
 * IMMessage and bomb index that the click handlers read. It also loads the sender's avatar, fills
 * the texts and sets up the close icon according to openType. Clicks on the content area or the
 * button reach doResponse, which starts ChatLauncher for the message's session with source "BOMB_"
 * plus the index and then dismisses.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.bumptech.glide.RequestBuilder;

import chat.ChatLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Map;

import imageloader.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

public class MessageBoomReplayPopup extends BasePopupWindow {

    @BindView(R.id.iv_pop_msg_boom_replay_title)
    public ImageView ivImg;
    @BindView(R.id.iv_pop_msg_boom_close)
    public ImageView ivClose;
    @BindView(R.id.tv_pop_msg_boom_replay_btn)
    public TextView tvBtn;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    private Context context;
    private IMMessage message;
    private int bombIndex;

    public MessageBoomReplayPopup(Context context) {
        super(context);
        this.context = context;
        setOverlayNavigationBarMode(536870912);
        // Dims the area behind the popup with #f2000000, which is black at alpha 0xf2 (242 of
        // 255).
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without calling super, so the base class's back handling is never run here.
        return true;
    }

    @Override
    public void onWindowFocusChanged(View view, boolean z) {
        // Losing window focus dismisses the popup before the event is passed on.
        if (!z){
            dismiss();
        }
        super.onWindowFocusChanged(view, z);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_message_boom_replay_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ct_pop_msg_boom_replay_content,R.id.tv_pop_msg_boom_replay_btn})
    public void doResponse(View v) {
        // message is only set by bindData, so this handler depends on bindData having run first.
        String sessionId = message.getSessionId();
        new ChatLauncher(context, sessionId)
                .setSource("BOMB_"+bombIndex)
                .start();
        dismiss();
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public void bindData(String age,IMMessage message,int bombIndex,int openType) {
        this.message = message;
        this.bombIndex = bombIndex;
        // userInfo is looked up by the session id and used only when the push payload exists but
        // has no avatarGif; with no payload at all, no image is loaded.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());
        Map<String, Object> pushPayload = message.getPushPayload();
        if (pushPayload != null) {
            String avatarGif = (String) pushPayload.get("avatarGif");
            if (!TextUtils.isEmpty(avatarGif)) {
                // A URL without "_small" loads as given, while for example "a_small.gif" becomes
                // "a.gif" below. Every path caches all variants on disk, center-crops into ivImg,
                // and is skipped when context is null.
                if (!avatarGif.contains("_small")) {
                    if(context!=null){
                        RequestBuilder<Drawable> load = ImageLoader.with(context).load(avatarGif);
                        load.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivImg);
                    }
                }else {
                    // load the full-size image instead of the thumbnail
                    avatarGif = avatarGif.replace("_small","");
                    if(context!=null){
                        RequestBuilder<Drawable> load = ImageLoader.with(context).load(avatarGif);
                        load.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivImg);
                    }
                }
            } else if (userInfo != null) {
                avatarGif = userInfo.getAvatar();
                if (avatarGif.contains("_small")){
                    avatarGif = avatarGif.replace("_small","");
                    if(context!=null){
                        RequestBuilder<Drawable> load = ImageLoader.with(context).load(avatarGif);
                        load.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivImg);
                    }
                }else {
                    if(context!=null){
                        RequestBuilder<Drawable> load = ImageLoader.with(context).load(avatarGif);
                        load.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivImg);
                    }
                }
            }
        }
        tv_title.setText(message.getFromNick()+" Sent You Message Bomb!");
        tv_content.setText(message.getContent());
        // The button text depends on the current user's gender from MyApplication, not on the
        // sender.
        if(MyApplication.isMaleUser()){
            tvBtn.setText(R.string.chat_with_her);
        }else{
            tvBtn.setText(R.string.chat_with_he);
        }
        // openType 3 hides the close icon and 1 shows it; any other value leaves its visibility as
        // the layout defines it.
        if (openType == 3){
            ivClose.setVisibility(View.GONE);
        }else if (openType == 1){
            ivClose.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(view -> {
            handleClick(openType,bombIndex,view);
        });
    }

    private void handleClick(int openType, int bombIndex, View view) {
        // openType 1 only dismisses; 3 opens the chat as doResponse does and then dismisses; any
        // other value makes the close click do nothing.
        switch (openType){
            case 1:
                dismiss();
                break;
            case 3:
                String sessionId = message.getSessionId();
                new ChatLauncher(context, sessionId)
                        .setSource("BOMB_"+bombIndex)
                        .start();
                dismiss();
                break;
        }
    }

}
