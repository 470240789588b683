/*
 * Shows a full-screen alert with a ringtone for an incoming chat reply. The constructor creates a
 * MediaPlayer for the answerring sound. showReply fills in the texts, the avatar and the close
 * icon from the message and a stored close-action setting, then shows the window. Focus changes
 * start or pause the sound, and dismissal stops and releases the player. The close icon and the
 * reply areas lead to the chat or to the sender's home page depending on that setting, and every
 * path ends in dismiss.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import chat.ChatLauncher;

import java.util.Map;

import util.PrefsManager;

import imageloader.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

public class ReplayPopup extends BasePopupWindow {

    /**
     * Owned by this popup: created once in the constructor, then released and set to null in
     * onDismiss, so each instance has sound for a single showing.
     */
    public MediaPlayer player;

    @BindView(R.id.iv_pop_replay_title)
    public ImageView ivImg;
    @BindView(R.id.iv_pop_replay_close)
    public ImageView ivClose;
    @BindView(R.id.tv_pop_replay_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_pop_replay_btn)
    public TextView tvBtn;

    private Context context;
    private IMMessage message;

    public ReplayPopup(Context context) {
        super(context);
        this.context = context;
        setOverlayNavigationBarMode(536870912);
        setBackgroundColor(Color.parseColor("#f2000000"));
        player = MediaPlayer.create(this.context, R.raw.answerring);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_replay_layout);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        // The player is stopped only while it is playing but is released in every case. Setting it
        // to null afterwards drops the reference to the released player.
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
    }

    public void showReply(String gender, IMMessage message) {
        // Stored first because closeThis and doResponse read its session id when clicked.
        this.message = message;
        // A null gender or any value other than "MALE" picks the "she" label.
        if (TextUtils.equals(gender, "MALE")) {
            tvBtn.setText(R.string.see_what_he_said);
        } else {
            tvBtn.setText(R.string.see_what_she_said);
        }

        tvDesc.setText(message.getFromNick() + " Replied to You");

        NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());
        Map<String, Object> map = message.getPushPayload();
        if (map != null) {
            String url = (String) map.get("avatarGif");
            if (!TextUtils.isEmpty(url)) {
                // Removes every "_small" in the URL, so ".../a_small.gif" becomes ".../a.gif". An
                // absent or empty avatarGif leaves the image view untouched.
                if (url.contains("_small")) {
                    url = url.replace("_small", "");
                }
                ImageLoader.with(context).load(url).centerCrop().into(ivImg);
            }
        }

        // Setting 3 hides the close icon. The default 0, and 1, 2 or any other value, show it.
        int closeType = PrefsManager.getInstance().getInt("fullScreenReplyCloseActionType", 0);
        if (closeType == 3) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }

        showPopupWindow();
    }

    @OnClick(R.id.iv_pop_replay_close)
    public void closeThis(View v) {
        // The setting is read again at click time, so it can differ from the value seen in
        // showReply. Type 2 opens the chat with the sender, type 1 opens the sender's home page,
        // and any other type only dismisses.
        int closeType = PrefsManager.getInstance().getInt("fullScreenReplyCloseActionType", 0);
        if (closeType == 2) {
            String sid = message.getSessionId();
            new ChatLauncher(context, sid).setSource("QuitChat").launch();
        } else if (closeType == 1) {
            SchemeRouter.openOtherUserHome(context, message.getSessionId());
        }
        dismiss();
    }

    @OnClick({R.id.tv_pop_replay_btn, R.id.ct_pop_replay_content})
    public void doResponse(View v) {
        // message is set by showReply, so the popup must have been shown through that method
        // before a click can reach here.
        String sid = message.getSessionId();
        new ChatLauncher(context, sid).setSource("QuitChat").launch();
        dismiss();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Sound starts when the window gains focus and the screen is not locked, and pauses when focus
     * is lost. An exception from the lock check or from start is only printed, and the popup stays
     * silent.
     */
    @Override
    public void onWindowFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            try {
                boolean isScreenLock = MyApplication.isScreenLocked(context);
                if (!isScreenLock) {
                    player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (player.isPlaying()) {
                player.pause();
            }
        }
        super.onWindowFocusChanged(v, hasFocus);
    }
}
