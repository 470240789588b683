/*
 * Shows a card-style chat prompt for one GuideMsgBean over a transparent background.
 * onCreateContentView inflates the layout and binds the annotated fields with ButterKnife.
 * bindData then fills the avatar, online badge, name line, distance and button, and attaches a
 * shake animation. Tapping the card or the button opens a chat for the bean's account with its
 * button source and dismisses; the close icon, shown only for action type 1, follows the
 * action-type rules in doClose. The window rings and vibrates while focused, stops on focus loss
 * or dismissal, and dismisses itself when the app-wide page-loaded value turns true.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_l;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import chat.ChatLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import imageloader.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

import util.SpanBuilder;

public class ChatGuideL3Pop extends BasePopupWindow {
    @BindView(R.id.ivClose)
    public ImageView ivClose;                  // 关闭
    @BindView(R.id.ivHead)
    public ImageView ivHead;                   // 头像
    @BindView(R.id.tvName)
    public TextView tvName;                    // 昵称
    @BindView(R.id.tvDistanceMile)
    public TextView tvDistanceMile;            // 距离
    @BindView(R.id.tvBtn)
    public TextView tvBtn;                     // 按钮
    @BindView(R.id.tvOnlineState)
    public ImageView tvOnlineState;            // 是否展示在线状态

    @BindView(R.id.ctlContent)
    public CardView ctlContent;                // 背景展示区域

    private Context context;

    /**
     * Kept in a field once bindData attaches it to the content card.
     */
    private Animation animation;

    private SharedViewModel sharedViewModel;

    public Vibrator vibrator;
    public MediaPlayer mediaPlayer;
    /**
     * Held so the click handlers can read the account id, the launch sources and the action type
     * after construction.
     */
    private final GuideMsgBean guideMsg;

    public ChatGuideL3Pop(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;
        this.guideMsg = guideMsg;

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mediaPlayer = MediaPlayer.create(ChatGuideL3Pop.this.context, R.raw.ring);

        // Outside taps do not dismiss the window, and the ARGB value #00000000 is fully
        // transparent, so the card is the only visible part.
        setAlignBackground(true);
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setClipChildren(false);
        setBackgroundColor(Color.parseColor("#00000000"));

        // bindData writes to the ButterKnife fields, so onCreateContentView must already have
        // bound them when this call runs.
        bindData(guideMsg);
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        sharedViewModel.getPageLoaded().observe(lifecycleOwner, this::onDismissEvent);
        return super.bindLifecycleOwner(lifecycleOwner);
    }

    private void onDismissEvent(Boolean aBoolean) {
        if (aBoolean) {
            dismiss();
        }
    }

    @Override
    public BasePopupWindow setBackPressEnable(boolean enable) {
        return super.setBackPressEnable(enable);
    }

    /**
     * Does nothing when guideMsg is null. Types 1 and 2 just dismiss, type 3 first launches the
     * chat with the close source, and any other type returns without dismissing.
     */
    @OnClick(R.id.ivClose)
    public void doClose(View view) {
        if (guideMsg != null) {
            int actionType = guideMsg.getActionType();
            switch (actionType) {
                case 1:
                case 2:
                    break;
                case 3:
                    new ChatLauncher(context, guideMsg.getAccountId())
                            .setFrom(guideMsg.getCloseFrom())
                            .launch();
                    break;
                default:
                    return;
            }
            dismiss();
        }
    }

    /**
     * Bound to both the content card and the button, so a tap on either launches the chat with the
     * button source and then dismisses.
     */
    @OnClick({R.id.ctlContent, R.id.tvBtn})
    public void doGetFreeGift(View view) {
        new ChatLauncher(context, guideMsg.getAccountId())
                .setFrom(guideMsg.getBtnFrom())
                .launch();
        dismiss();
    }

    /**
     * Fills every bound view from the bean and sets close-icon and back-press behaviour from its
     * action type.
     */
    public void bindData(GuideMsgBean guideMsg) {
        if (context != null) {
            ImageLoader.with(context)
                    .load(guideMsg.getAvatarGif())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivHead);
        }

        String activeTime = guideMsg.getActiveTime();
        // The badge shows only when activeTime exactly matches the localized online string;
        // TextUtils.equals also accepts nulls, so a null activeTime hides it.
        if (TextUtils.equals(context.getString(R.string.online), activeTime)) {
            tvOnlineState.setVisibility(View.VISIBLE);
        } else {
            tvOnlineState.setVisibility(View.GONE);
        }

        // The drawable gets bounds at its intrinsic minimum size, because a drawable with empty
        // bounds draws nothing inside the text.
        Drawable drawableVip = context.getResources().getDrawable(R.mipmap.skin3_icon_real_verify_small);
        drawableVip.setBounds(0, 0, drawableVip.getMinimumWidth(), drawableVip.getMinimumHeight());
        // Builds one styled line: the nickname and ", " in bold white, the age in normal white,
        // then a space and the verification icon, for example "nickname, 25 " followed by the
        // icon.
        SpanBuilder builder = new SpanBuilder();
        builder.appendColored(guideMsg.getNickName() + ", ", Color.parseColor("#ffffff"), android.graphics.Typeface.BOLD);
        builder.appendColored(guideMsg.getAge(), Color.parseColor("#ffffff"), android.graphics.Typeface.NORMAL);
        builder.appendText(" ");
        builder.appendDrawable(drawableVip);
        tvName.setText(builder.build());
        tvDistanceMile.setText(guideMsg.getDistanceMile());

        // An empty or null button name falls back to the chat_immediate string.
        if (TextUtils.isEmpty(guideMsg.getBtnName())) {
            tvBtn.setText(context.getString(R.string.chat_immediate));
        } else {
            tvBtn.setText(guideMsg.getBtnName());
        }

        // The card shakes through five cycles per run, and with repeat count 5 it plays six runs
        // of 800 ms, about 4.8 s in all; it is attached with setAnimation rather than started
        // explicitly.
        animation = createShakeAnimation(5);
        animation.setRepeatCount(5);
        ctlContent.setAnimation(animation);

        // Only action type 1 shows the close icon and disables back press; every other type hides
        // the icon and enables back press.
        if (guideMsg.getActionType() == 1) {
            ivClose.setVisibility(View.VISIBLE);
            setBackPressEnable(false);
        } else {
            ivClose.setVisibility(View.GONE);
            setBackPressEnable(true);
        }
    }

    /**
     * Moves the view along x between 0 and 10 px over 800 ms. CycleInterpolator applies a sine of
     * counts cycles, so the offset swings from -10 to +10 px; with counts 5 each cycle lasts 160
     * ms.
     */
    public Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0,
                0);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(counts);
        translateAnimation.setInterpolator(cycleInterpolator);
        translateAnimation.setDuration(800);
        return translateAnimation;
    }

    @Override
    public boolean onBackPressed() {
        // Reports the back press as handled; this override never dismisses.
        return true;
    }

    @Override
    public View onCreateContentView() {
        // Binding here fills the annotated fields and click handlers before the base class uses
        // the returned view.
        View popupView = createPopupById(R.layout.pop_chat_guide_skin_3_l_layout);
        ButterKnife.bind(this, popupView);
        return popupView;
    }

    /**
     * Checks isPlaying before release because a released player must not be queried; vibration is
     * cancelled after playback ends.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        vibrator.cancel();
    }

    /**
     * Gaining focus starts the looping vibration pattern (a 500 ms buzz every 1.5 s) and, only
     * when the app is in the foreground and unlocked, looping sound. Losing focus pauses the sound
     * at its position and cancels vibration.
     */
    @Override
    public void onWindowFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            long[] pattern = {1000, 500, 1000, 500}; // 停止 开启 停止 开启
            vibrator.vibrate(pattern, 0);
            try {
                if (!MyApplication.isInBackgroundOrLocked(context)) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        super.onWindowFocusChanged(v, hasFocus);
    }
}
