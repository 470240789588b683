/*
 * Full-screen guide popup built from a GuideChatObjBean. It shows the guide message's avatar GIF,
 * a gradient title, an online marker, a name-and-age line and a button label. Tapping the button
 * or the flSubView card opens a chat with the message's account through ChatLauncher, then
 * dismisses. The close button is shown only when the action type is 1, and it only dismisses.
 * Views are bound by ButterKnife in onCreateContentView and must already be in place when the
 * constructor calls bindGuideMsg.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_b;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.GuideChatObjBean;

import chat.ChatLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import graphics.GradientHelper;

import razerdp.basepopup.BasePopupWindow;

public class ChatGuideB3Popup extends BasePopupWindow {

    /**
     * 弹框
     */
    @BindView(R.id.flSubView)
    public FrameLayout flSubView;
    /**
     * 关闭
     */
    @BindView(R.id.closeBtn)
    public ImageView closeBtn;
    /**
     * 标题
     */
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    /**
     * Gif头像
     */
    @BindView(R.id.sivHead)
    public ImageView sivHead;
    /**
     * 活跃度
     */
    @BindView(R.id.ivOnline)
    public ImageView ivOnline;
    /**
     * 用户信息
     */
    @BindView(R.id.tvName)
    public TextView tvName;
    /**
     * 跳转按钮
     */
    @BindView(R.id.tvBtn)
    public TextView tvBtn;

    private Context context;

    public ChatGuideB3Popup(Context context, @NonNull GuideChatObjBean guideObj) {
        super(context);
        this.context = context;
        setOverlayNavigationBarMode(536870912);
        setBackgroundColor(Color.parseColor("#f2000000"));
        bindGuideMsg(guideObj);
    }

    /**
     * Each optional view is made visible only when its field is non-empty. Nothing is hidden here,
     * so otherwise the layout's own visibility applies.
     */
    private void bindGuideMsg(GuideChatObjBean guideObj) {
        if (guideObj != null && guideObj.getGuideMsg() != null) {
            // Glide rejects loads for a destroyed activity, so the avatar is skipped in that case.
            // Because context is cast to Activity, it must be one.
            if (context != null && !((Activity) context).isDestroyed()) {
                Glide.with(context)
                        .load(guideObj.getGuideMsg().getAvatarGif())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(sivHead);
            }
            if (!TextUtils.isEmpty(guideObj.getGuideMsg().getTitle())) {
                tvTitle.setText(guideObj.getGuideMsg().getTitle());
                GradientHelper.applyGradient(tvTitle, new int[]{Color.parseColor("#FF904C"), Color.parseColor("#FB51E0")}, new float[]{0.1f, 1f});
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(guideObj.getGuideMsg().getActiveTime())) {
                ivOnline.setVisibility(View.VISIBLE);
            }
            // 用户信息
            StringBuilder infoContent = new StringBuilder();
            if (!TextUtils.isEmpty(guideObj.getGuideMsg().getNickName())) {
                infoContent.append(guideObj.getGuideMsg().getNickName()).append(", ");
            }
            if (!TextUtils.isEmpty(guideObj.getGuideMsg().getAge())) {
                infoContent.append(guideObj.getGuideMsg().getAge()).append(", ");
            }
            if (infoContent.length() > 0) {
                // Removes the comma of the last ", " pair, e.g. "Name, 25, " becomes "Name, 25 "
                // with the trailing space kept.
                infoContent.deleteCharAt(infoContent.length() - 2);
            }
            tvName.setText(infoContent);
            tvBtn.setText(guideObj.getGuideMsg().getBtnName());
            // Only action type 1 shows the close button; with any other value, the button or card
            // is the only exit besides dismissal from code.
            if (guideObj.getGuideMsg().getActionType() == 1) {
                closeBtn.setVisibility(View.VISIBLE);
            }
        }

        // The button and the card both launch the chat only when a guide message exists, but they
        // dismiss either way.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guideObj != null && guideObj.getGuideMsg() != null) {
                    new ChatLauncher(context, guideObj.getGuideMsg().getAccountId())
                            .withFrom(guideObj.getGuideMsg().getBtnFrom())
                            .launch();
                }
                dismiss();
            }
        });
        flSubView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guideObj != null && guideObj.getGuideMsg() != null) {
                    new ChatLauncher(context, guideObj.getGuideMsg().getAccountId())
                            .withFrom(guideObj.getGuideMsg().getBtnFrom())
                            .launch();
                }
                dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_chat_guide_skin_3_b_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns true without calling dismiss, replacing the base class's back-key handling.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
