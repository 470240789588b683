/*
 * Shows one received "burn after reading" picture for a fixed ten-second countdown, then burns it
 * and removes itself. The message is read from the fragment arguments, and the picture URL is
 * parsed from its attachment JSON and loaded with Glide. A timer tick, a tap on the view, or the
 * host's back press all end in handleBackPressed, which calls burn once and removes the fragment.
 * The bubble views passed to the constructor are only touched in burn, so the chat row changes at
 * the moment the picture closes.
 */
package com.galbelix.catcheye.nimkit.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.SnapChatBean;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Locale;

/**
 * A received "burn after reading" picture, full screen over the chat (added into
 * R.id.container_snapshot). The picture shows for a few seconds with a countdown; when the time
 * is up, or on a tap or back press, it closes and the picture is burned: the message is marked
 * read (so its bubble shows the read placeholder from then on) and the bubble that opened it is
 * switched to that state at once.
 */
public class WatchSnapChatPictureFragment extends Fragment {
    /**
     * The countdown runs 10 × 1000 = 10000 ms, ticking every 1000 ms.
     */
    private static final int VIEW_SECONDS = 10;

    /**
     * These may be null: the no-arg constructor passes nulls, and burn checks each one before use.
     */
    private final RoundAngleImageFourView bubbleImage;
    private final TextView bubbleBurnText;
    private final ImageView bubbleBurnIcon;
    private IMMessage message;
    private CountDownTimer timer;
    /**
     * Set by the first burn, so a timer finish followed by a tap or back press does not mark or
     * redraw anything twice.
     */
    private boolean burned;

    /**
     * Android recreates fragments through the no-arg constructor, so a recreated instance has no
     * bubble views to switch.
     */
    public WatchSnapChatPictureFragment() {
        this(null, null, null);
    }

    public WatchSnapChatPictureFragment(RoundAngleImageFourView bubbleImage, TextView bubbleBurnText, ImageView bubbleBurnIcon) {
        this.bubbleImage = bubbleImage;
        this.bubbleBurnText = bubbleBurnText;
        this.bubbleBurnIcon = bubbleBurnIcon;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watch_snapchat_picture, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, or no entry under this key, message stays null; the picture then
        // stays blank but the countdown still runs and burn skips the status update.
        message = args == null ? null : (IMMessage) args.getSerializable("INTENT_EXTRA_IMAGE");
        ImageView picture = view.findViewById(R.id.iv_fg_watch_snap_picture);
        TextView countdown = view.findViewById(R.id.tv_fg_watch_snap_countdown);
        view.setOnClickListener(v -> handleBackPressed());
        String url = urlOf(message);
        // An empty or null URL skips loading rather than handing Glide an empty model.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture);
        }
        timer = new CountDownTimer(VIEW_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the seconds up so the label never shows 0s while time remains: 9400 ms
                // gives (9400 + 999) / 1000 = 10, and 1 ms gives 1.
                countdown.setText(String.format(Locale.US, "%ds", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Time running out takes the same path as a tap, so it burns and closes the
                // picture.
                handleBackPressed();
            }
        };
        timer.start();
    }

    /**
     * Returns null for a null message, an empty attachment, JSON that fails to parse, or a bean
     * with no data.
     */
    private static String urlOf(IMMessage message) {
        if (message == null || TextUtils.isEmpty(message.getAttachStr())) return null;
        try {
            SnapChatBean bean = JSONObject.parseObject(message.getAttachStr(), SnapChatBean.class);
            return bean == null || bean.getData() == null ? null : bean.getData().getUrl();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Closes the picture and burns it (the host's back press comes here while it shows). */
    public void handleBackPressed() {
        // Burns before the isAdded check, so the message is marked read even if the fragment is no
        // longer attached.
        burn();
        if (isAdded()) {
            // commitAllowingStateLoss lets the removal go through after the host has saved its
            // state, for example when the timer ends in the background, instead of throwing.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void burn() {
        if (burned) return;
        burned = true;
        if (timer != null) timer.cancel();
        if (message != null) {
            // The status is set on the message object first; updateIMMessageStatus then stores
            // that read status through the IM SDK.
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        }
        if (bubbleImage != null) bubbleImage.setImageResource(R.mipmap.message_view_holder_left_snapchat_isread);
        if (bubbleBurnText != null) bubbleBurnText.setVisibility(View.GONE);
        if (bubbleBurnIcon != null) bubbleBurnIcon.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so that onFinish cannot call handleBackPressed after the view is gone;
        // this step alone does not burn the picture.
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }
}
