/*
 * Shows a full-screen club promotion pop whose content and message feed come from a ChatContract
 * presenter, a ClubImp built in initView from the intent extras. The presenter calls back into the
 * View methods: showActivatePop draws a PAG animation or an image, while showMessages and
 * showMessageGroup fill the messages list that the ViewSwitcherEx adapter reads to flip message
 * previews. Live data from the purchase view model and the app-wide SharedViewModel stop or
 * restart the presenter session. initListener dereferences sharedViewModel, which only initView
 * assigns, so initView must run first, and dismissal goes through showEmpty, which finishes only
 * under its own conditions.
 */
package com.galbelix.catcheye.ui.main.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import app.notice.FlipperNotices;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.GenericTransitionOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.model.SaveBean;
import com.galbelix.catcheye.model.ShockPopBean;
import com.galbelix.catcheye.nimkit.extension.SendWeChatAttachment;
import com.galbelix.catcheye.nimkit.extension.ShockAttachment;
import com.galbelix.catcheye.nimkit.extension.TipsAttachment;
import com.galbelix.catcheye.ui.main.presenter.ClubImp;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.PayPopupWindow;
import com.galbelix.catcheye.widget.FileDownloader;
import com.galbelix.catcheye.widget.ViewSwitcherEx;
import com.galbelix.catcheye.widget.popup.ShockPop;

import events.Analytics;
import events.Dismissable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.contract.ChatContract;

import imageloader.ImageLoader;

import listener.OnViewClickListener;

import org.libpag.PAGView;

import app.config.AppConfig;

import app.dialog.PopupDialogs;

import loading.LoadingDialog;

import app.livedata.PurchaseViewModel;

import com.bumptech.glide.request.RequestOptions;

import route.club.ClubNavigator;

public class ClubActivity extends BaseCustomActivity implements ChatContract.View2, Dismissable {
    /**
     * Static accessor used from the anonymous observers and click listener; it returns null until
     * initView has assigned the field.
     */
    public static SharedViewModel getSharedViewModel(ClubActivity activity) {
        return activity.sharedViewModel;
    }
    @BindView(R.id.iv_dismissBtn)
    public ImageView iv_dismissBtn;
    @BindView(R.id.iv_imgView)
    public ImageView iv_imgView;
    @BindView(R.id.pagView)
    public PAGView pagView;
    @BindView(R.id.vse_viewSwitcherEx)
    public ViewSwitcherEx vse_viewSwitcherEx;
    /**
     * True until the first batch of messages arrives; that batch replaces the list wholesale, and
     * later messages are appended one at a time.
     */
    private boolean firstLoad = true;
    public static ChatContract.Presenter getPresenter(ClubActivity activity) {
        return activity.presenter;
    }

    public static List getMessages(ClubActivity activity) {
        return activity.messages;
    }

    private PurchaseViewModel messageViewModel;
    private SharedViewModel sharedViewModel;
    private ChatContract.Presenter presenter;
    /**
     * Backing data for the switcher adapter; it is only changed in place, through clear, addAll
     * and add, so the adapter's getCount and onBindView always see the current contents.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * The dismiss button goes through showEmpty, which may leave the activity open; the background
     * image and the PAG view share one action, starting the presenter session.
     */
    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.iv_dismissBtn:
                    showEmpty();
                    break;
                case R.id.iv_imgView:
                case R.id.pagView:
                    if (getPresenter(ClubActivity.this) != null) {
                        getPresenter(ClubActivity.this).startSession();
                    }
                    break;
            }
        }
    };

    /**
     * Receives the pay-params map from the purchase live data and stops the session when its
     * productType entry is CLUBMEMBER; a missing entry gives null, which TextUtils.equals treats
     * as no match.
     */
    private void onProductTypeReceived(HashMap productType) {
        String type = (String) productType.get("productType");
        if (TextUtils.equals(type, "CLUBMEMBER")) {
            if (presenter != null) presenter.stopSession();
        }
    }

    /**
     * Bound to the shared view model's tipsy-dismissed flag: true restarts the session, false does
     * nothing.
     */
    private void onVipStatusChanged(Boolean isVip) {
        if (isVip) {
            if (presenter != null) presenter.startSession();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_club_layout_old;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(false).navigationBarDarkIcon(false).init();
    }

    @Override
    public void initListener() {
        Analytics.register(this);
        iv_imgView.setOnClickListener(clickListener);
        pagView.setOnClickListener(clickListener);
        iv_dismissBtn.setOnClickListener(clickListener);
        // The purchase view model lives in the application's services, so its live data outlives
        // this activity; observing with this as owner ties each subscription to this activity's
        // lifecycle.
        MyApplication app = (MyApplication) Utils.getApp();
        messageViewModel = app.appServices.purchaseViewModel;
        messageViewModel.getPayParamsLiveData().observe(this, this::onProductTypeReceived);
        sharedViewModel.getTipsyDismissed().observe(this, this::onVipStatusChanged);
        // The result-ready flag is consumed: it is reset to false before the session starts, so
        // the observer's next call sees false and skips, and each true value starts the session
        // once.
        sharedViewModel.getResultReady().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isResultReady) {
                if (isResultReady) {
                    getSharedViewModel(ClubActivity.this).setResultReady(false);
                    if (getPresenter(ClubActivity.this) != null) {
                        getPresenter(ClubActivity.this).startSession();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // Forces the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MyApplication app = (MyApplication) Utils.getApp();
        sharedViewModel = app.getAppViewModel(SharedViewModel.class);
        // The presenter gets the launch extras; later call sites check it for null before use.
        this.presenter = new ClubImp(this, getIntent().getExtras());
    }
    @Override
    public void showUnreadCount(int counts) {

    }

    @Override
    public void showEmpty() {
        // Closing needs a presenter and either an edit in progress or the online-audit flag; with
        // isEditing false and isVipOnlineAudit false, for example, the method returns and the
        // activity stays open.
        if (presenter == null) return;
        if (!presenter.isEditing() && !MyApplication.isVipOnlineAudit()) return;
        // Hides any loading dialog and stops the flipper before finishing.
        setLoadingState(false);
        vse_viewSwitcherEx.stopFlipping();
        finish();
    }


    @Override
    public void dismissLoading() {

    }

    @Override
    public void showMessages(List<IMMessage> messages) {
        // Only the first delivered batch is used; once firstLoad is cleared, later calls change
        // nothing.
        if (firstLoad) {
            setMessageList(messages);
            firstLoad = false;
        }

    }

    @Override
    public void showMessageGroup(IMMessage message, List<IMMessage> groupedMessages) {
        try {
            // While a shock popup is on screen the incoming message is dropped, not queued.
            if (ShockPop.isShockPopShowing()) return;
            MsgAttachment attachment = message.getAttachment();
            // WeChat attachments whose showType is "2" are dropped; any other showType falls
            // through to the general branch below.
            if (attachment instanceof SendWeChatAttachment) {
                SendWeChatAttachment wechatAttachment = (SendWeChatAttachment) attachment;
                if (!TextUtils.isEmpty(wechatAttachment.getShowType())
                        && wechatAttachment.getShowType().equals("2")) return;
            }
            // A shock message is stored in the feed without a notice popup, and its attachment
            // fields are copied into a bean for a new ShockPop.
            if (attachment instanceof ShockAttachment) {
                addMessage(message, false, true);
                String headImgUrl = ((ShockAttachment) attachment).getAvatarGif();
                String content = ((ShockAttachment) attachment).getPopText();
                String btnName = ((ShockAttachment) attachment).getPopBtnName();
                String realPersonAuthStatus = ((ShockAttachment) attachment).getRealPersonAuthStatus();
                String accountId = ((ShockAttachment) attachment).getAccountId();
                String msgTopUserFrom = ((ShockAttachment) attachment).getMsgTopUserFrom();
                ShockPopBean shockPopBean = new ShockPopBean();
                shockPopBean.setAccountId(accountId);
                shockPopBean.setAvatarGif(headImgUrl);
                shockPopBean.setPopText(content);
                shockPopBean.setMsgTopUserFrom(msgTopUserFrom);
                shockPopBean.setPopBtnName(btnName);
                String vipLevel;
                // vipLevel is only set when non-empty, so an empty value leaves the bean's own
                // default.
                if (!TextUtils.isEmpty(((ShockAttachment) attachment).getVipLevel())) {
                    vipLevel = ((ShockAttachment) attachment).getVipLevel();
                    shockPopBean.setVipLevel(vipLevel);
                }
                shockPopBean.setRealPersonAuthStatus(realPersonAuthStatus);
                new ShockPop(ClubActivity.this, shockPopBean).showPopupWindow();
            } else if (!(attachment instanceof TipsAttachment)) {
                // On first load the whole group replaces the list and the notice is shown for its
                // first entry without adding that entry again; the size check keeps get(0) off an
                // empty group.
                if (firstLoad) {
                    setMessageList(groupedMessages);
                    firstLoad = false;
                    if (groupedMessages.size() > 0) {
                        addMessage(groupedMessages.get(0), true, false);
                    }
                } else {
                    addMessage(message, true, true);
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleProductType(String type) {
        if (TextUtils.equals(type, "CLUBMEMBER")) {
            if (presenter != null) presenter.stopSession();
        }
    }

    @Override
    public void setLoadingState(boolean loading) {
        if (loading) {
            LoadingDialog.show(this);
        } else {
            LoadingDialog.dismiss();
        }
    }


    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showActivatePop(ActivatePopBean popBean) {
        // A null bean means there is nothing to show, so the activity finishes.
        if (popBean != null) {
            // isClose decides whether the dismiss button shows; INVISIBLE keeps its layout space.
            iv_dismissBtn.setVisibility(popBean.isClose() ? View.VISIBLE : View.INVISIBLE);
            // Stops here if the activity is already destroyed, so no download or image load is
            // started for it.
            if (isDestroyed()) return;
            String url = popBean.getBackgroundImgUrl();
            // A URL ending in .pag is downloaded to the cached host folder and played in the PAG
            // view; any other URL, including null, goes to the image loader.
            if (url != null && url.endsWith(".pag")) {
                String fileName = FileDownloader.getFileNameFromUrl(url);
                // Falls back to a fixed file name when none can be taken from the URL.
                if (fileName == null) {
                    fileName = "ClubPag.pag";
                }
                new FileDownloader().setListener(new FileDownloader.DownloadListener() {
                    @Override
                    public void onDownloadComplete(String filename) {
                        Log.e("FileDownLoadUtils-->", "downLoadSuccess: " + filename);
                        pagView.setVisibility(View.VISIBLE);
                        pagView.setPath(filename);
                        pagView.setRepeatCount(-1);
                        pagView.play();
                    }

                    @Override
                    public void onProgress(long percentage) {

                    }
                }).download(url, AppConfig.cachedHost, fileName);

            } else {
                // The same translucent black, about 70 percent opaque, is used for fallback,
                // placeholder and error, so a null URL, a pending load and a failed load all show
                // one dim backdrop; DiskCacheStrategy.ALL caches both source and transformed
                // image.
                RequestOptions options = new RequestOptions().centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .fallback(new ColorDrawable(Color.parseColor("#B3000000")))
                        .placeholder(new ColorDrawable(Color.parseColor("#B3000000")))
                        .error(new ColorDrawable(Color.parseColor("#B3000000")));
                ImageLoader.with(this).load(popBean.getBackgroundImgUrl()).transition(GenericTransitionOptions.with(R.anim.anim_user_img_in)).apply(options).into(iv_imgView);
                // The image view is made visible as soon as the load is requested, so the
                // placeholder shows while it runs.
                iv_imgView.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }

    }

    @Override
    public void showSavedPop(ActivatePopBean popBean) {
        // The after-pop opens only when the bean carries one; the activity finishes either way,
        // including for a null bean.
        if (popBean != null) {
            if (popBean.getAfterPop() != null) ClubNavigator.showAfterPop(this, popBean);
        }
        finish();
    }


    @Override
    public void showSaveResult(SaveBean bean) {

    }

    @Override
    public void showSelectedItems(HashMap<String, String> item, List<String> items) {
        PayPopupWindow window = new PayPopupWindow(this, item, 0, "inapp", items);
        window.setCancelCallback(new PayPopupWindow.PayCancelCallback() {
            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void updateItemState(int position, boolean selected) {

    }

    @Override
    public void onDestroy() {
        // Releases the presenter, drops the analytics registration made in initListener and
        // dismisses any loading dialog so it does not outlive the activity.
        super.onDestroy();
        if (presenter != null) presenter.release();
        Analytics.unregister(this);
        setLoadingState(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to showEmpty and never reaches super.onKeyDown, so whether back
        // closes the activity depends on showEmpty's conditions.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            showEmpty();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * isInstanceNotice shows a message notice popup unless the activity is destroyed; putLocal
     * appends to the feed and starts the flipper if it is not already running. Each call also logs
     * the message serialized with Gson.
     */
    public void addMessage(IMMessage wrappedMessage, boolean isInstanceNotice, boolean putLocal) {
        Log.e("TAG", "addMessageData=: " + new Gson().toJson(wrappedMessage));
        if (isInstanceNotice && !isDestroyed())
            PopupDialogs.getInstance().showMessageNotice(this, true, wrappedMessage);
        if (putLocal) {
            messages.add(wrappedMessage);
            // 通知UI更新数据
            if (!vse_viewSwitcherEx.isFlipping()) vse_viewSwitcherEx.startFlipping();
        }
    }

    /**
     * Replaces the feed contents in place; flipping starts only when the new list is non-empty,
     * and an empty list leaves any current flipping untouched.
     */
    public void setMessageList(List<IMMessage> wrappedMessageList) {
        Log.e("TAG", "addMessageListData=: " + new Gson().toJson(wrappedMessageList));
        messages.clear();
        messages.addAll(wrappedMessageList);
        if (messages.size() > 0) {
            vse_viewSwitcherEx.startFlipping();
        }
    }
    /**
     * The adapter reads messages live: getCount reports its current size and onBindView skips a
     * position past the end, which can happen after the list is cleared and refilled with fewer
     * items.
     */
    private void setupSwitcher() {
        vse_viewSwitcherEx.setAdapter(new ViewSwitcherEx.Adapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(ClubActivity.this)
                        .inflate(R.layout.flipper_message_switch_layout_pin, parent, false);
            }

            @Override
            public void onBindView(int position, View view) {
                if (messages.size() > position) {
                    IMMessage message = messages.get(position);
                    FlipperNotices.showMessagePreview(ClubActivity.this, view, message);
                }
            }
        });
        // Incoming views slide down and fade in, outgoing ones slide up and fade out.
        vse_viewSwitcherEx.setInAnimation(createSwitchAnimation(true));
        vse_viewSwitcherEx.setOutAnimation(createSwitchAnimation(false));
    }

    @Override
    public void initData() {
        // The presenter's data load is requested before the switcher adapter and animations are
        // set.
        if (presenter != null) presenter.data();
        setupSwitcher();
    }

    /**
     * Builds one slide-and-fade step for the switcher. The set's duration, 1000 ms for in and 500
     * ms for out, applies to both children, and true makes them share the set's interpolator. In
     * moves from 500 px above to rest while alpha goes 0 to 1; out moves from rest to 500 px above
     * while alpha goes 1 to 0.
     */
    public Animation createSwitchAnimation(boolean isIn) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(isIn ? 1000 : 500);

        Animation moveAnimation;
        AlphaAnimation alphaAnimation;

        if (isIn) {
            // In动画：从上往下进入
            moveAnimation = new TranslateAnimation(0, 0, -500, 0);
            moveAnimation.setFillEnabled(true); // 设置填充效果
            moveAnimation.setFillAfter(true); // 动画执行完毕后保留状态
            moveAnimation.setFillBefore(true); // 动画执行前保持状态

            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            // Out动画：从当前位置向上移出并淡出
            moveAnimation = new TranslateAnimation(0, 0, 0, -500);

            moveAnimation.setFillEnabled(true); // 设置填充效果
            moveAnimation.setFillAfter(true);
            moveAnimation.setFillBefore(true);
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }

        // 将移动和透明度动画添加到动画集中
        animationSet.addAnimation(moveAnimation);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }
}
