/*
 * Shows a chat guide popup for one GuideMsgBean with an avatar, a name line with icons, a
 * gradient-coloured title, description and a continuously rotating aperture image. The constructor
 * configures the window and calls initViews, which looks up views in the popup layout, fills them
 * and attaches listeners that capture the message. Button and content clicks launch a chat with
 * the btn source and dismiss, and the close view acts on actionType. The rotation started in
 * initViews is cancelled in onDismiss, and bindLifecycleOwner lets the shared page-loaded signal
 * dismiss the popup.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_j;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import chat.ChatLauncher;

import razerdp.basepopup.BasePopupWindow;

import util.SpanBuilder;

import graphics.GradientHelper;

public class ChatGuideJ2Pop extends BasePopupWindow {
    private TextView titleText;
    private ImageView avatarView;
    private TextView onlineText;
    private TextView descText;
    private TextView actionButton;
    private ImageView closeView;
    private FrameLayout contentLayout;
    private ImageView apertureView;
    /**
     * Created by startRotation and cancelled and cleared by onDismiss; null before starting and
     * after dismissal.
     */
    private ObjectAnimator rotationAnimator = null;
    private TextView nameText;
    private SharedViewModel sharedViewModel;
    private Context context;

    public ChatGuideJ2Pop(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;

        setOverlayNavigationBarMode(536870912);
        setBackgroundColor(Color.parseColor("#f2000000"));

        // initViews looks views up in the popup's content layout, so it comes after the base
        // constructor.
        initViews(guideMsg);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_guide_skin_2_j_layout);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews(GuideMsgBean guideMsg) {
        titleText = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.iv_pop_chat_j_head);
        onlineText = findViewById(R.id.tv_online);
        descText = findViewById(R.id.tv_desc);
        actionButton = findViewById(R.id.tv_pop_chat_j_btn);
        closeView = findViewById(R.id.iv_pop_chat_j_close);
        contentLayout = findViewById(R.id.ct_pop_chat_j_content);
        apertureView = findViewById(R.id.iv_aperture);
        nameText = findViewById(R.id.tv_name);

        // The avatar URL is loaded unchanged with full disk caching.
        Glide.with(context).load(guideMsg.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);

        //处理昵称 认证图标相关
        SpanBuilder spanBuilder = new SpanBuilder();
        // Built as nickname, space, guide icon, space, plus the verified icon when the status
        // matches.
        spanBuilder.append(guideMsg.getNickName());
        spanBuilder.append(" ");

        Drawable drawable = context.getResources().getDrawable(R.mipmap.skin_user_msg_top_ld_icon_guide);
        // A freshly loaded drawable has empty bounds, so it is given its minimum width and height
        // before being appended.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spanBuilder.appendImage(drawable);
        spanBuilder.append(" ");
        //是否认证
        if (TextUtils.equals(guideMsg.getRealPersonAuthStatus(), context.getResources().getStringArray(R.array.VideoVerifyStatus)[2])) {
            // Added only when realPersonAuthStatus equals the entry at index 2 of
            // R.array.VideoVerifyStatus.
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.icon_real_verify_small);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            spanBuilder.appendImage(drawable1);
        }
        nameText.setText(spanBuilder.build());

        // A null or empty activeTime hides the online label; any other value shows it.
        if (TextUtils.isEmpty(guideMsg.getActiveTime())) {
            onlineText.setVisibility(View.GONE);
        } else {
            onlineText.setVisibility(View.VISIBLE);
        }

        // The title text is set before the gradient below is applied to it.
        titleText.setText(guideMsg.getActivityContent());
        descText.setText(guideMsg.getActivityContentText());
        // The title gradient that follows runs from #FFDD84 to #F6BA5F, with colour stops at 0.2
        // and 1.0.
        actionButton.setText(guideMsg.getBtnName());

        // 标题渐变色
        GradientHelper.setTextGradient(titleText, new int[]{

                Color.parseColor("#FFDD84"),
                Color.parseColor("#F6BA5F")
        }, new float[]{0.2f, 1.0f});

        // Both listeners capture guideMsg, so no message field is needed.
        actionButton.setOnClickListener(v -> this.onActionClick(guideMsg, v));
        contentLayout.setOnClickListener(v -> this.onContentClick(guideMsg, v));

        // 关闭按钮
        final int actionType = guideMsg.getActionType();
        // Only actionType 1 shows the close view and disables back-press dismissal; other values
        // hide it and enable back press.
        if (actionType == 1) {
            closeView.setVisibility(View.VISIBLE);
            setBackPressEnable(false);
        } else {
            closeView.setVisibility(View.GONE);
            setBackPressEnable(true);
        }

        // The close handler receives the final actionType captured above.
        closeView.setOnClickListener(v -> this.onCloseClick(actionType, guideMsg, v));

        startRotation(apertureView);
    }

    // 旋转逻辑
    private void startRotation(View imageView) {
        // 创建ObjectAnimator，设置旋转角度为360度，持续时间为8秒
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        // A full turn every 8000 ms at linear speed is 45 degrees per second, repeating until
        // cancelled.
        rotationAnimator.setDuration(8000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        rotationAnimator.start();
    }


    @Override
    public boolean onBackPressed() {
        // Returns true without the base implementation, so back presses are reported handled here.
        return true;
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(int actionType, GuideMsgBean guideMsg, View v) {
        // Case 3 falls through for lack of a break: it launches the chat with the close source,
        // then dismisses like types 1 and 2; other types do nothing.
        switch (actionType) {
            case 3:
                // 类型3先跳转，再关闭
                new ChatLauncher(context, guideMsg.getAccountId())
                        .setFrom(guideMsg.getCloseFrom())
                        .launch();

            case 1:
            case 2:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 主体视图点击
     *
     * @param v 主体视图弹窗
     */
    private void onContentClick(GuideMsgBean guideMsg, View v) {
        // 跳转
        new ChatLauncher(context, guideMsg.getAccountId())
                .setFrom(guideMsg.getBtnFrom())
                .launch();

        // 关闭弹窗
        dismiss();
    }

    /**
     * 按钮点击
     *
     * @param v 按钮
     */
    private void onActionClick(GuideMsgBean guideMsg, View v) {
        // 跳转
        new ChatLauncher(context, guideMsg.getAccountId())
                .setFrom(guideMsg.getBtnFrom())
                .launch();

        // 关闭弹窗
        dismiss();
    }

    /**
     * Needed for the page-loaded signal to dismiss this popup; the observer is registered with
     * owner.
     */
    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        // 在此接收全局的事件通知来关闭弹窗
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        sharedViewModel.getPageLoaded().observe(owner, this::dismissOnSignal);
        return super.bindLifecycleOwner(owner);
    }

    private void dismissOnSignal(Boolean isFinished) {
        // Only true dismisses; false leaves it showing.
        if (isFinished) {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // The endlessly repeating animator is cancelled after the base dismissal, and the field is
        // cleared so a later onDismiss skips it.
        super.onDismiss();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }
}
