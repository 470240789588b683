/*
 * Shows one suggested user with avatar, name, distance and a styled reason, runs a wave animation,
 * plays a looping ringtone, and opens a chat with that user when the button or the content area is
 * tapped. The constructor creates the MediaPlayer before bindView fills and wires the views.
 * onWindowFocusChanged starts or pauses the ring, and onDismiss stops the wave and then stops and
 * releases the player. After bindLifecycleOwner, a page-loaded event from the shared app view
 * model closes the popup.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import chat.ChatLauncher;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

import imageloader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import razerdp.basepopup.BasePopupWindow;

public class ChatGuideEPopup extends BasePopupWindow {
    private Context context;
    private GuideMsgBean guideMsg;
    private SharedViewModel sharedViewModel;
    private WaveView waveView;
    private Drawable verifyIcon;
    /**
     * Created in the constructor, then released and set to null in onDismiss, so nothing may use
     * it after the popup is dismissed.
     */
    public MediaPlayer ringPlayer;


    public ChatGuideEPopup(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;
        this.guideMsg = guideMsg;
        ringPlayer = MediaPlayer.create(context, R.raw.ring);
        bindView();
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_guide_e_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops the wave animation that bindView started.
        waveView.stop();
        if (ringPlayer.isPlaying()) {
            ringPlayer.stop();
        }
        // Release frees the player's resources after any playback has stopped; the field is
        // cleared afterwards.
        ringPlayer.release();
        ringPlayer = null;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        //绑定Activity生命周期
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        sharedViewModel.getPageLoaded().observe(owner, this::onDismissEvent);
        return super.bindLifecycleOwner(owner);
    }

    private void onDismissEvent(Boolean isPageDismiss) {
        if (isPageDismiss) {
            dismiss();//收到通知时关闭弹窗
        }
    }

    private void bindView() {
        ImageView iv_popup_chat_guide_d_close = findViewById(R.id.iv_popup_chat_guide_d_close);
        TextView tv_pop_chat_guide_e_onlinestate = findViewById(R.id.tv_pop_chat_guide_e_onlinestate);
        CircleImageView iv_pop_chat_guide_e_head = findViewById(R.id.iv_pop_chat_guide_e_head);
        waveView = findViewById(R.id.wave_pop_chat_guide_e_head);
        TextView tv_pop_chat_guide_e_name = findViewById(R.id.tv_pop_chat_guide_e_name);
        TextView tv_pop_chat_guide_e_distance = findViewById(R.id.tv_pop_chat_guide_e_distance);
        TextView tv_pop_chat_guide_e_des = findViewById(R.id.tv_pop_chat_guide_e_des);
        RelativeLayout rl_pop_guide_e_btn = findViewById(R.id.rl_pop_guide_e_btn);
        TextView tv_pop_chat_guide_e_btn = findViewById(R.id.tv_pop_chat_guide_e_btn);
        ConstraintLayout ct_pop_chat_guide_e_content = findViewById(R.id.ct_pop_chat_guide_e_content);

        //在线状态
        String textValue = guideMsg.getActiveTime();
        // The online label shows only when the active-time text exactly equals the localized
        // online string.
        if (TextUtils.equals(context.getString(R.string.online), textValue)){
            tv_pop_chat_guide_e_onlinestate.setVisibility(View.VISIBLE);
        }else{
            tv_pop_chat_guide_e_onlinestate.setVisibility(View.GONE);
        }
        ImageLoader.with(context).load(guideMsg.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_pop_chat_guide_e_head);
        tv_pop_chat_guide_e_name.setText(guideMsg.getNickName());
        // A verified badge is drawn after the name only when the auth status is exactly "PASS".
        // Its bounds must be set first, because setCompoundDrawables uses the drawable's own
        // bounds.
        if (TextUtils.equals("PASS", guideMsg.getRealPersonAuthStatus())){
            verifyIcon = context.getResources().getDrawable(R.mipmap.icon_real_verify_small);
            verifyIcon.setBounds(0, 0, verifyIcon.getMinimumWidth(), verifyIcon.getMinimumHeight());
            tv_pop_chat_guide_e_name.setCompoundDrawables(null, null, verifyIcon, null);
            tv_pop_chat_guide_e_name.setCompoundDrawablePadding(5);
        }
        tv_pop_chat_guide_e_distance.setText(guideMsg.getDistanceMile());
        // The reason text is passed through MyApplication.applyMarkupStyles along with a
        // foreground color span.
        tv_pop_chat_guide_e_des.setText(MyApplication.applyMarkupStyles(guideMsg.getReason(), new ForegroundColorSpan(Color.parseColor("#EE4C4A"))));
        String genderText =guideMsg.getSex();
        // Sex "2" and sex "1" each pick a button label; any other value keeps the layout's default
        // text.
        if (TextUtils.equals(genderText,"2")){
            tv_pop_chat_guide_e_btn.setText(com.galbelix.catcheye.R.string.talk_with_her); // 显示女用户文案
        }else if (TextUtils.equals(genderText,"1")){
            tv_pop_chat_guide_e_btn.setText(com.galbelix.catcheye.R.string.talk_with_he); // 显示男用户文案
        }
        waveView.start();
        final int actionType = guideMsg.getActionType();
        // Action type 1 shows the close icon and disables back-press closing; any other type hides
        // the icon.
        if (actionType==1){
            iv_popup_chat_guide_d_close.setVisibility(View.VISIBLE);
            setBackPressEnable(false);
        }else{
            iv_popup_chat_guide_d_close.setVisibility(View.GONE);
            setBackPressEnable(true);
        }
        iv_popup_chat_guide_d_close.setOnClickListener(v -> onActionClick(actionType,v));
        rl_pop_guide_e_btn.setOnClickListener(v -> onLayoutClick(v));
        ct_pop_chat_guide_e_content.setOnClickListener(v -> onGroupClick(v));
    }
    /**
     * Types 1 and 2 only close the popup. Type 3 first opens a chat tagged with the close source,
     * then closes.
     */
    private void onActionClick(int actionType,View view) {
        switch (actionType){
            case 1:
            case 2:
                dismiss();
                break;
            case 3:
                String accountId = guideMsg.getAccountId();
                new ChatLauncher(context,accountId).setFrom(guideMsg.getCloseFrom()).launch();
                dismiss();
                break;

        }

    }
    /**
     * The button and the content area open the same chat, both tagged with the button source, then
     * close the popup.
     */
    private void onLayoutClick(View view) {
        new ChatLauncher(context,guideMsg.getAccountId()).setFrom(guideMsg.getBtnFrom()).launch();
        dismiss();
    }
    private void onGroupClick(View view) {
        new ChatLauncher(context,guideMsg.getAccountId()).setFrom(guideMsg.getBtnFrom()).launch();
        dismiss();
    }
    @Override
    public void onWindowFocusChanged(View contentView, boolean hasWindowFocus) {
        // The ringtone starts only when the popup gains focus while the app is in the foreground
        // and the device is unlocked. Losing focus pauses it. Player exceptions are printed, not
        // rethrown.
        if (hasWindowFocus) {
            try {
                if (!MyApplication.isInBackgroundOrLocked(context)) {
                    ringPlayer.start();
                    ringPlayer.setLooping(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The isPlaying check means pause is called only while the ring is actually playing.
            if (ringPlayer.isPlaying()) {
                ringPlayer.pause();
            }

        }
        super.onWindowFocusChanged(contentView, hasWindowFocus);

    }

}
