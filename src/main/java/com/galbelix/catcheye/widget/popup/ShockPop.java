/*
 * Shows an alert for another user: an avatar with a wave effect, a text line and an action button,
 * plus a shake animation, a looping ring tone and a vibration pattern. The constructor gets the
 * shared view model, vibrator and media player, fills the views and registers the popup with
 * Analytics, whose listener list isShockPopShowing scans. Sound and vibration start when the
 * window gains focus, and losing focus stops them and closes the popup; onDismiss releases the
 * player and unregisters.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.ShockPopBean;
import com.galbelix.catcheye.ui.main.activity.ClubActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.WaveView;

import java.util.List;

import imageloader.ImageLoader;

import graphics.GradientHelper;

import razerdp.basepopup.BasePopupWindow;

import events.Analytics;
import events.Dismissable;

import chat.ChatLauncher;

import common.ActivityStack;

public class ShockPop extends BasePopupWindow implements Dismissable {
    /**
     * Created in the constructor from the ring resource, then released and set to null in
     * onDismiss, so it must not be used after dismissal.
     */
    public MediaPlayer player;
    @BindView(R.id.iv_pop_shock_close)
    public ImageView ivClose;
    @BindView(R.id.iv_pop_shock_head)
    public ImageView ivHead;
    @BindView(R.id.wave_pop_shock_head)
    public WaveView waveHead;
    @BindView(R.id.tv_pop_shock_content)
    public TextView tvContent;
    @BindView(R.id.tv_pop_shock_btn)
    public TextView tvBtn;
    @BindView(R.id.ctl_pop_shock_content)
    public FrameLayout ctlContent;
    private Context context;
    private ShockPopBean bean;
    private SharedViewModel viewModel;
    private Vibrator vibrator;
    private Animation shakeAnimation;

    public ShockPop(Context context, ShockPopBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        // The application context is cast to MyApplication, so it must be of that class.
        viewModel = ((MyApplication) context.getApplicationContext()).getAppViewModel(SharedViewModel.class);
        if (this.context != null) {
            vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
            player = MediaPlayer.create(this.context, R.raw.ring);
        }
        setAlignBackground(true);
        setOutSideTouchable(true);
        // Outside touches reach the window below but do not close the popup; the close icon, the
        // content and a focus loss dismiss it.
        setOutSideDismiss(false);
        //不进行裁剪动画时作用范围的裁剪
        setClipChildren(false);
        setBackgroundColor(Color.parseColor("#00000000"));
        bindListeners();
        populateContent();
        // Registration lasts until onDismiss unregisters and marks this popup as present for
        // isShockPopShowing.
        Analytics.register(this);
    }

    public static Vibrator getVibrator(ShockPop pop) {
        return pop.vibrator;
    }

    private void bindListeners() {
        tvBtn.setOnClickListener(this::doGetFreeGift);
        ctlContent.setOnClickListener(this::doGetFreeGift);
        ivClose.setOnClickListener(this::doClose);
    }

    /**
     * True when any registered Dismissable is a ShockPop, meaning one has been built and not yet
     * dismissed, whether or not it is on screen.
     */
    public static boolean isShockPopShowing() {
        List<Dismissable> listeners = Analytics.getListeners();
        boolean showing = false;
        if (listeners.isEmpty()) return showing;
        for (int i = 0; i < listeners.size(); i++) {
            Dismissable dismissable = listeners.get(i);
            if (dismissable instanceof ShockPop) {
                showing = true;
                break;
            }
        }
        return showing;
    }

    @Override
    public void onEvent(String reason) {

    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle();
        Log.e("TAG", "lifecycle" + lifecycleOwner.getLifecycle().getCurrentState());
        return super.bindLifecycleOwner(lifecycleOwner);
    }

    public void doClose(View view) {
        dismiss();
    }

    /**
     * With ClubActivity on top, flips the shared refresh trigger instead of opening a chat;
     * otherwise opens a chat with the bean's account and source. The popup closes in both cases.
     */
    public void doGetFreeGift(View view) {
        //获取最上面的那个activity
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity instanceof ClubActivity) {
            viewModel.setRefreshTrigger(true);
        } else {
            //打开聊天窗口
            String fromAccountId = bean.getAccountId();
            new ChatLauncher(context, fromAccountId)
                    .setFrom(bean.getMsgTopUserFrom())
                    .start();
        }
        dismiss();
    }

    public void populateContent() {
        //加载头像图片
        if (context != null) {
            ImageLoader.with(context).load(bean.getAvatarGif()).into(ivHead);
        }
        waveHead.start();

        tvContent.setText(bean.getPopText());

        //没有按钮文字时使用默认文字
        if (TextUtils.isEmpty(bean.getPopBtnName())) {
            tvBtn.setText(R.string.see_what_he_said);
        } else {
            tvBtn.setText(bean.getPopBtnName());
        }

        int toColorInt = Color.parseColor("#FF8F59");
        int fromColorInt = Color.parseColor("#FF0A48");
        GradientHelper.apply(tvBtn, new int[]{fromColorInt, toColorInt}, new float[]{0.2f, 1.0f});

        // Five swings of a 10 px horizontal shake in 800 ms, played once and repeated five times
        // for about 4.8 s in total; when it ends the vibration is cancelled.
        shakeAnimation = createShakeAnimation(5);
        shakeAnimation.setRepeatCount(5);
        ctlContent.setAnimation(shakeAnimation);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vibrator.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public Animation createShakeAnimation(int counts) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(800);
        return animation;
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.pop_shock_layout);
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    /**
     * Stops the wave, stops and releases the player, cancels the vibration and unregisters, so
     * isShockPopShowing stops counting this popup.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        waveHead.stop();
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
        vibrator.cancel();
        Analytics.unregister(this);
    }

    @Override
    public void onWindowFocusChanged(View decorView, boolean hasWindowFocus) {
        Log.e("Replay", "hasWindowFocus==" + hasWindowFocus);
        // The pattern waits 1000 ms, vibrates 500 ms, waits 1000 ms and vibrates 500 ms, and
        // repeat index 0 loops it until cancel. The ring plays looped only while the app is in the
        // foreground and unlocked, and a player error is printed, not thrown.
        if (hasWindowFocus) {
            long[] pattern = {1000, 500, 1000, 500};
            vibrator.vibrate(pattern, 0);
            try {
                if (!MyApplication.isInBackgroundOrLocked(context)) {
                    player.start();
                    player.setLooping(true);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // Losing focus silences sound and vibration and closes the popup, so the alert lasts
            // only while its window has focus.
            if (player.isPlaying()) {
                player.stop();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
            dismiss();
        }
        super.onWindowFocusChanged(decorView, hasWindowFocus);
    }

    @Override
    public BasePopupWindow setBackPressEnable(boolean isBackPressEnable) {
        return super.setBackPressEnable(isBackPressEnable);
    }
}
