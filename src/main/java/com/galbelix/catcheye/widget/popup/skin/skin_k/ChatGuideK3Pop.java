/*
 * Shows a full-screen incoming-chat prompt for one GuideMsgBean. The constructor loads a sound and
 * the vibrator, dims the backdrop and fills the views, and the window then rings and vibrates
 * while it has focus. Accepting opens a chat for the bean's account with its button source and
 * then dismisses; the accept text, the content area and sliding the toggle to status 1 all do
 * this, while refusing depends on the action type. An app-wide page-loaded signal, observed once a
 * lifecycle owner is bound, also dismisses the window, and onDismiss releases the player and stops
 * vibration.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_k;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.slidetogglelib.SlideToggleView;

import text.TextBuilder;

import chat.ChatLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import razerdp.basepopup.BasePopupWindow;

public class ChatGuideK3Pop extends BasePopupWindow {
    private Context context;

    private TextView tvTitle;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvDistance;

    private TextView tvAccept;
    private TextView tvRefuse;
    private FrameLayout contentFrame;
    private CustomTagFlowLayout tagFlowLayout;

    private SlideToggleView slideToggleView;
    private SharedViewModel sharedViewModel;

    /**
     * Created in the constructor, started and paused by onWindowFocusChanged, and released in
     * onDismiss, which also sets mediaPlayer to null.
     */
    public Vibrator vibrator;
    public MediaPlayer mediaPlayer;

    public ChatGuideK3Pop(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // MediaPlayer.create returns a player that is already prepared, so onWindowFocusChanged
        // can call start on it directly.
        mediaPlayer = MediaPlayer.create(context, R.raw.chatk);

        setOverlayNavigationBarMode(536870912);
        // The ARGB value #b3000000 is black at alpha 0xB3, which is 179 of 255 or about 70
        // percent, so it dims whatever lies behind the popup.
        setBackgroundColor(Color.parseColor("#b3000000"));

        // initViews looks views up with findViewById, so the content view must already exist when
        // the constructor reaches this call.
        initViews(guideMsg);
    }

    private void initViews(GuideMsgBean guideMsg) {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvAccept = (TextView) findViewById(R.id.ivAccept);
        tvRefuse = (TextView) findViewById(R.id.ivRefuse);
        contentFrame = (FrameLayout) findViewById(R.id.ctContent);
        slideToggleView = (SlideToggleView) findViewById(R.id.slideToggleView);

        // The avatar is loaded through Glide with DiskCacheStrategy.ALL, which keeps both the
        // source data and the resized result in the disk cache.
        tvTitle.setText(guideMsg.getTitle());
        ((RequestBuilder) Glide.with(context)
                .load(guideMsg.getAvatarGif())
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivHead);
        tvName.setText(guideMsg.getNickName());
        // Distance is shown only when it is non-empty; otherwise its visibility stays as the
        // layout set it.
        if (!TextUtils.isEmpty(guideMsg.getDistanceMile())) {
            tvDistance.setText(guideMsg.getDistanceMile());
            tvDistance.setVisibility(View.VISIBLE);
        }

        // Accept and a tap on the content area take the same path: they launch the chat with the
        // button source, then dismiss.
        tvAccept.setOnClickListener(view -> onAcceptClick(guideMsg, view));
        contentFrame.setOnClickListener(view -> onContentClick(guideMsg, view));

        // Only the final toggle event is acted on, and only status 1 launches the chat; other
        // statuses leave the popup open.
        slideToggleView.setSlideToggleListener(new SlideToggleView.OnSlideToggleListener() {
            @Override
            public void onSlideChanged(SlideToggleView slideToggleView, int percent, int slideDirection, int slideStatus) {

            }

            @Override
            public void onSlideToggled(SlideToggleView slideToggleView, int status) {
                if (status == 1) {
                    new ChatLauncher(context, guideMsg.getAccountId())
                            .setFrom(guideMsg.getBtnFrom())
                            .launch();
                    dismiss();
                }
            }
        });

        // The slider's close text is the button name with a run of spaces put before it.
        slideToggleView.setCloseText(TextBuilder.of("      ").append(guideMsg.getBtnName()).toString());

        int actionType = guideMsg.getActionType();
        // Action type 3 replaces the accept and refuse texts with the slider and enables back
        // press; every other value shows both texts and disables back press.
        if (actionType == 3) {
            setBackPressEnable(true);
            tvRefuse.setVisibility(View.GONE);
            tvAccept.setVisibility(View.GONE);
            slideToggleView.setVisibility(View.VISIBLE);
        } else {
            setBackPressEnable(false);
            tvRefuse.setVisibility(View.VISIBLE);
            tvAccept.setVisibility(View.VISIBLE);
            slideToggleView.setVisibility(View.GONE);
        }

        // actionType is captured here, so the refuse handler keeps the value read when the views
        // were built.
        tvRefuse.setOnClickListener(view -> onRefuseClick(actionType, guideMsg, view));
    }

    /**
     * Types 1 and 2 only dismiss. Type 3 launches the chat with the close source and then
     * dismisses. Any other value returns early, so the popup stays open.
     */
    private void onRefuseClick(int actionType, GuideMsgBean guideMsg, View view) {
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

    private void onAcceptClick(GuideMsgBean guideMsg, View view) {
        new ChatLauncher(context, guideMsg.getAccountId())
                .setFrom(guideMsg.getBtnFrom())
                .launch();
        dismiss();
    }

    private void onContentClick(GuideMsgBean guideMsg, View view) {
        new ChatLauncher(context, guideMsg.getAccountId())
                .setFrom(guideMsg.getBtnFrom())
                .launch();
        dismiss();
    }

    /**
     * Observes the shared page-loaded value for as long as the owner's lifecycle allows, then lets
     * the base class bind the owner as usual.
     */
    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        sharedViewModel.getPageLoaded().observe(lifecycleOwner, this::onDismissEvent);
        return super.bindLifecycleOwner(lifecycleOwner);
    }

    /**
     * A true value dismisses the popup; false is ignored.
     */
    private void onDismissEvent(Boolean aBoolean) {
        if (aBoolean) {
            dismiss();
        }
    }

    /**
     * Reports the back press as handled; this override never dismisses.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_guide_skin_3_k_layout);
    }

    /**
     * The isPlaying check comes before release because a released player must not be queried
     * again; vibration is cancelled last.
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
     * Gaining focus starts a repeating vibration and, in the foreground, looping sound; losing
     * focus pauses the sound and stops vibrating.
     */
    @Override
    public void onWindowFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // With repeat index 0 the pattern loops from its start: wait 1000 ms, vibrate 500,
            // wait 1000, vibrate 500. That is a 500 ms buzz every 1.5 s until cancel.
            long[] pattern = {1000, 500, 1000, 500}; // 停止 开启 停止 开启
            vibrator.vibrate(pattern, 0);
            try {
                // Vibration starts in every case, but sound plays only while the app is neither in
                // the background nor locked.
                if (!MyApplication.isInBackgroundOrLocked(context)) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // pause keeps the playback position, so the next focus gain resumes the loop instead
            // of restarting it.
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
