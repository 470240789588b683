/*
 * Shows a guide popup built from a GuideMsgBean that leads the user into a chat with the message's
 * account. The constructor sets up the window, registers the popup with Analytics and fills the
 * views that ButterKnife binds in onCreateContentView through ChatGuideF3Pop_ViewBinding. Clicking
 * the body or the button launches ChatLauncher with the btn source and dismisses, while the close
 * view acts on actionType. Once bindLifecycleOwner has been called, the app-wide page-loaded
 * signal also dismisses it. On dismiss, entries of this type leave the shared showing list that
 * isAnyShowing reads, and the popup unregisters from Analytics.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_f;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import java.util.List;

import chat.ChatLauncher;

import imageloader.ImageLoader;

import events.Analytics;
import events.Dismissable;

import razerdp.basepopup.BasePopupWindow;

public class ChatGuideF3Pop extends BasePopupWindow implements Dismissable {
    @BindView(R.id.ivImg)
    public ImageView ivImg;

    @BindView(R.id.tvDesc)
    public TextView tvDesc;

    @BindView(R.id.tvBtn)
    public TextView tvBtn;

    /**
     * Kept so closeThis can read the action type and close source after construction, and
     * doResponse the btn source.
     */
    private GuideMsgBean guideMsg;

    private Context context;

    /**
     * Set in bindContent and used by doResponse as the chat target.
     */
    private String accountId;
    private SharedViewModel sharedViewModel;
    @BindView(R.id.ivBack)
    public ImageView ivBack;

    public ChatGuideF3Pop(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;
        this.guideMsg = guideMsg;

        setOverlayNavigationBarMode(536870912);

        // Outside touches are set not to dismiss, so the popup closes through its own views, back
        // press when enabled, or the page-loaded signal.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setBackgroundColor(Color.parseColor("#f2000000"));

        // 注册popupWindow
        Analytics.register(this);

        // bindContent writes to ivImg, tvDesc, tvBtn and ivBack, which only the ButterKnife
        // binding in onCreateContentView assigns, so it must run after that binding.
        bindContent(context, guideMsg);
    }

    /**
     * 检查是否有相关弹窗在显示
     */
    public static boolean isAnyShowing() {
        // Answers true as soon as any Dismissable in the shared list is a ChatGuideF3Pop,
        // whichever instance it is; an empty list returns false at once.
        List<Dismissable> showingList = Analytics.getShowingList();
        if (showingList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < showingList.size(); i++) {
            Dismissable item = showingList.get(i);
            if (item instanceof ChatGuideF3Pop) {
                return true;
            }
        }

        return false;
    }

    /**
     * Events delivered through the Dismissable interface cause no action here.
     */
    @Override
    public void onEvent(String event) {
    }

    /**
     * Must be called for the page-loaded signal to close this popup; the observer is registered
     * with owner, then the base binding continues.
     */
    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        // 在此接收全局的事件通知来关闭弹窗
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        sharedViewModel.getPageLoaded().observe(owner, this::dismissOnSignal);
        return super.bindLifecycleOwner(owner);
    }

    /**
     * Only true dismisses; false leaves the popup showing.
     */
    private void dismissOnSignal(Boolean isFinished) {
        if (isFinished) {
            dismiss();
        }
    }

    /**
     * A URL containing "_small" is loaded with every occurrence of that marker removed, e.g.
     * "a_small.gif" becomes "a.gif"; otherwise it is loaded unchanged, and with a null context no
     * image loads. The button falls back to R.string.see_what_she_said when btnName is null or
     * empty.
     */
    private void bindContent(Context context, GuideMsgBean guideMsg) {
        String avatarGif = guideMsg.getAvatarGif();

        // 头像
        accountId = guideMsg.getAccountId();
        if (guideMsg.getAvatarGif().contains("_small")) {
            avatarGif = avatarGif.replace("_small", "");
            if (context != null) {
                ImageLoader.with(context)
                        .load(avatarGif)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(ivImg);
            }
        } else {
            if (context != null) {
                ImageLoader.with(context)
                        .load(avatarGif)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivImg);
            }
        }

        // 文本
        tvDesc.setText(guideMsg.getContent());

        // 按钮文本
        if (TextUtils.isEmpty(guideMsg.getBtnName())) {
            tvBtn.setText(R.string.see_what_she_said);
        } else {
            tvBtn.setText(guideMsg.getBtnName());
        }

        // 关闭按钮
        if (guideMsg.getActionType() == 1) {
            // Only actionType 1 shows the close view and turns off back-press dismissal; every
            // other value hides it and turns back-press dismissal on.
            ivBack.setVisibility(View.VISIBLE);
            setBackPressEnable(false);
        } else {
            ivBack.setVisibility(View.GONE);
            setBackPressEnable(true);
        }
    }

    /**
     * Returns true without calling the base implementation, so the back key is reported handled
     * here instead of being left to the base class.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateContentView() {
        // 绑定butterKnife
        View popupWindowView = createPopupById(R.layout.pop_chat_guide_skin_3_f_layout);
        ButterKnife.bind(this, popupWindowView);
        return popupWindowView;
    }

    /**
     * Case 3 has no break, so after launching the chat with the close source it falls into the
     * dismiss shared with types 1 and 2; other types, or a null guideMsg, leave the popup open.
     */
    @OnClick(R.id.ivBack)
    public void closeThis(View v) {
        if (guideMsg != null) {
            switch (guideMsg.getActionType()) {
                case 3:
                    // 类型3先跳转，再关闭
                    String accountId = guideMsg.getAccountId();
                    new ChatLauncher(context, accountId)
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
    }

    /**
     * Bound to both flSubView and tvBtn; uses the accountId saved by bindContent with the btn
     * source, then dismisses.
     */
    @OnClick({R.id.flSubView, R.id.tvBtn})
    public void doResponse(View v) {
        // 点击响应， 和btn按钮一样
        // 事件跳转
        new ChatLauncher(context, accountId)
                .setFrom(guideMsg.getBtnFrom())
                .launch();

        // 关闭弹窗
        dismiss();
    }

    /**
     * Entries of any ChatGuideF3Pop instance are dropped from the shared list so isAnyShowing
     * stops counting them; the base dismissal runs before unregistering from Analytics.
     */
    @Override
    public void onDismiss() {
        // 从显示列表中移除
        List<Dismissable> showingList = Analytics.getShowingList();

        for (int i = 0; i < showingList.size(); i++) {
            Dismissable dismissable = showingList.get(i);
            if (dismissable instanceof ChatGuideF3Pop) {
                showingList.remove(dismissable);
            }
        }

        super.onDismiss();

        // 注销popupWindow
        Analytics.unregister(this);
    }
}
