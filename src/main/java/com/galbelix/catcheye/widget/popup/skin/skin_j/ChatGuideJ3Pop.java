/*
 * Shows a chat guide popup from a GuideMsgBean with an avatar, an optional gradient title, the
 * name with age and recommendation tags. The constructor configures the window and calls
 * initViews, which looks up views in the popup layout, fills them and wires listeners that capture
 * the message. Clicks on the action button or sub view launch a chat with the btn source and
 * dismiss, and the close view acts on actionType. bindLifecycleOwner lets the shared page-loaded
 * signal dismiss the popup, and with no animation here onDismiss just defers to the base class.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_j;

import app.moving.StringTagAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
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
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.TagAdapter;

import chat.ChatLauncher;

import razerdp.basepopup.BasePopupWindow;

import graphics.GradientHelper;

public class ChatGuideJ3Pop extends BasePopupWindow {

    private TextView actionButton;
    private TextView titleText;
    private TextView onlineText;
    private TextView nameText;
    private FrameLayout subView;
    private ImageView avatarView;
    private ImageView closeView;
    private CustomTagFlowLayout tagLayout;


    private SharedViewModel sharedViewModel;
    private Context context;

    public ChatGuideJ3Pop(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;

        setOverlayNavigationBarMode(536870912);
        setBackgroundColor(Color.parseColor("#f2000000"));

        // initViews reads views from the popup's content layout, so it runs after the base
        // constructor.
        initViews(guideMsg);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_guide_skin_3_j_layout);
    }

    private void initViews(GuideMsgBean guideMsg) {
        titleText = findViewById(R.id.tvTitle);
        avatarView = findViewById(R.id.ivHead);
        onlineText = findViewById(R.id.tvOnline);
        nameText = findViewById(R.id.tvName);
        tagLayout = findViewById(R.id.flowChat);
        actionButton = findViewById(R.id.tvBtn);
        closeView = findViewById(R.id.ivClose);
        subView = findViewById(R.id.flSubView);

        // The avatar URL is loaded unchanged with full disk caching.
        Glide.with(context).load(guideMsg.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
        // The title and its gradient (#FF904C to #FB51E0, stops at 0.1 and 1.0) are applied only
        // for a non-empty title; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(guideMsg.getTitle())) {
            titleText.setText(guideMsg.getTitle());
//        titleText渐变色
            GradientHelper.setTextGradient(titleText, new int[]{
                    Color.parseColor("#FF904C"),
                    Color.parseColor("#FB51E0")
            }, new float[]{0.1f, 1.0f});
        }

        // Only ever made visible here; with an empty activeTime the label keeps the visibility set
        // in the layout.
        if (!TextUtils.isEmpty(guideMsg.getActiveTime())) {
            onlineText.setVisibility(View.VISIBLE);
        }
        actionButton.setText(guideMsg.getBtnName());
        // Concatenation gives e.g. "abc, 25" for nickname "abc" and age 25; a null nickname would
        // appear as the text null.
        nameText.setText(guideMsg.getNickName() + ", " + guideMsg.getAge());

        // Tags are attached only for a non-null, non-empty recReasons list, with the adapter
        // switched to non-selectable first.
        if (guideMsg.getRecReasons() != null && guideMsg.getRecReasons().size() != 0) {
            TagAdapter<String> flowAdapter = new StringTagAdapter(context, guideMsg.getRecReasons(), 5);
            flowAdapter.setSelectable(false);
            tagLayout.setAdapter(flowAdapter);
        }

        actionButton.setOnClickListener(v -> this.onActionClick(guideMsg, v));
        subView.setOnClickListener(v -> this.onSubViewClick(guideMsg, v));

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

        // The close handler uses the final actionType captured above.
        closeView.setOnClickListener(v -> this.onCloseClick(actionType, guideMsg, v));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without the base implementation, so the back key is reported handled here.
        return true;
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(int actionType, GuideMsgBean guideMsg, View v) {
        // Case 3 lacks a break, so it launches the chat with the close source and then falls into
        // the dismiss of types 1 and 2; other types do nothing.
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
     * Launches the chat with the btn source before dismissing, the same as onSubViewClick.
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
     * Clicking the sub view behaves exactly like the action button.
     */
    private void onSubViewClick(GuideMsgBean guideMsg, View v) {
        // 跳转
        new ChatLauncher(context, guideMsg.getAccountId())
                .setFrom(guideMsg.getBtnFrom())
                .launch();

        // 关闭弹窗
        dismiss();
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        // 在此接收全局的事件通知来关闭弹窗
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        // The page-loaded signal can dismiss this popup only after this call; the observer is
        // registered with owner.
        sharedViewModel.getPageLoaded().observe(owner, this::dismissOnSignal);
        return super.bindLifecycleOwner(owner);
    }

    private void dismissOnSignal(Boolean isFinished) {
        // Only true dismisses; false keeps the popup open.
        if (isFinished) {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Nothing beyond the base dismissal needs releasing here.
        super.onDismiss();
    }
}
