/*
 * Shows the chat tab: a list of recent conversations under a header of entry cards (system
 * notices, a "see me" card, a visited-entrance card, a VIP purchase banner), plus a promotional
 * strip with rotating avatars and floating hearts. Contacts are read from the IM SDK's local store
 * into recentContacts. loadVisitExtras then asks the server for per-contact extras, and only
 * contacts whose account appears among the adapter's visible extras are copied into
 * filteredContacts, which becomes the adapter data. SDK observers for incoming messages, contact
 * changes, deletions and message status keep the list current and decide which reply or notice
 * popup to show. A notification LiveData feeds the header cards, and unread totals and row counts
 * go out through the ChatPageCallback; a server-supplied age limit prunes old conversations once
 * it is known.
 */
package com.galbelix.catcheye.ui.chats.fragment;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.db.NotificationDB;
import com.galbelix.catcheye.generator.NotificationBean;
import com.bumptech.glide.RequestBuilder;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.mixpush.NotificationHelper;
import com.galbelix.catcheye.model.AntiSpamBean;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.model.MessageExtraBean;
import com.galbelix.catcheye.model.MsgStatisticsBean;
import com.galbelix.catcheye.model.PushContentBean;
import com.galbelix.catcheye.model.ShockPopBean;
import com.galbelix.catcheye.nimkit.extension.ContactAttachment;
import com.galbelix.catcheye.nimkit.extension.GiftAttachment;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;
import com.galbelix.catcheye.nimkit.extension.SendWeChatAttachment;
import com.galbelix.catcheye.nimkit.extension.ShockAttachment;
import com.galbelix.catcheye.nimkit.extension.TipsAttachment;
import com.galbelix.catcheye.nimkit.extension.WxAlertAttachment;
import com.galbelix.catcheye.ui.chats.activity.SystemNotifyActivity;
import com.galbelix.catcheye.ui.chats.adapter.ChatsListAdapter;
import com.galbelix.catcheye.ui.main.activity.ClubActivity;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.splash.activity.SplashActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.vip.popup.NewMessagePop;
import com.galbelix.catcheye.ui.web.WebViewActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.LoveView;
import com.galbelix.catcheye.widget.RotateAvatarView;
import com.galbelix.catcheye.widget.popup.ChatGuideBottomPop;
import com.galbelix.catcheye.widget.popup.ChatGuideFPopup;
import com.galbelix.catcheye.widget.popup.ChatHGuidePop;
import com.galbelix.catcheye.widget.popup.MessageBoomReplayPopup;
import com.galbelix.catcheye.widget.popup.ReplayPopup;
import com.galbelix.catcheye.widget.popup.ShockPop;

import chat.ChatLauncher;

import click.ClickCallback;

import common.ActivityStack;
import util.DimenUtils;
import common.JsonHelper;

import app.notification.NotificationDao;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialog.PopupDialogs;

import app.api.ApiClient;

import imageloader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import callback.ChatPageCallback;
import events.LoatheListener;
import events.Analytics;

import app.livedata.PurchaseViewModel;

import notify.NotificationStatus;

import observer.ResultObserver;

import okhttp3.RequestBody;

/**
 * Implements LoatheListener so that onLoathe can drop a contact's conversation. It is registered
 * with Analytics in initListener and unregistered in onDestroyView, so the callback only arrives
 * while the view exists.
 */
public class RecentChatsFragment extends BaseLazyFragment implements LoatheListener {

    @BindView(R.id.rlv_chats_recent)
    public RecyclerView mRecyclerView;
    @BindView(R.id.fly_fg_recent_heart)
    public LoveView flyHeart;

    private ChatsListAdapter chatsAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Master list of every recent contact the SDK reported. It is mutated in place (clear, addAll,
     * add, remove) rather than replaced. It is the source for unread totals and for the otherIds
     * sent to the server, even when the adapter is showing only the filtered subset.
     */
    private List<RecentContact> recentContacts;

    // 筛选过的List
    private List<RecentContact> filteredContacts;

    //最近联系人界面头部
    public LinearLayout headerView;
    public ImageView systemTipsIcon;
    public ViewFlipper systemFlipper;
    public TextView flipperDesc;
    public ConstraintLayout systemContainer;
    public CircleImageView systemHead;
    public TextView systemUnreadCount;
    public TextView systemName;
    public TextView systemMsg;
    public TextView systemDate;
    //VIP
    public FrameLayout vipContainer;
    public TextView vipTitle;
    public TextView vipDesc;
    public TextView vipButton;

    // 最近联系人
    private ConstraintLayout contactCard;
    private CircleImageView contactHead;
    private TextView contactTitle;
    private TextView contactDesc;
    private CircleImageView contactRedDot;
    private ImageView contactLabelView;

    // see me
    public ConstraintLayout seeMeContainer;
    public CircleImageView seeMeHead;
    public TextView seeMeUnreadCount;
    public TextView seeMeName;
    public TextView seeMeMsg;
    public TextView seeMeDate;

    // empty view ui
    private TextView emptyText;
    private View emptyView;
    private ImageView emptyImageView;

    /**
     * Written both by onVisibleChanged (shared view model) and by setUserVisibleHint; the buy
     * guide in observeBuyGuide and showChatGuide only shows while it is true.
     */
    private boolean isVisibleToUser = false;

    private ChatPageCallback unreadCountListener;

    private UserInfoObserver userInfoObserver;

    /**
     * Stays true until the first onVisibleChanged call. While true, refreshMessages skips the
     * server extras request, so an early onResume only re-sorts and recounts.
     */
    private boolean firstLoad = true;

    /**
     * Zero until the first extras response supplies a limit. While zero, recent-contact queries
     * load the list as is; once non-zero, they go through loadContactsWithLimit, which deletes
     * conversations whose last message is older than the limit.
     */
    private long msgLimitTime;
    /**
     * Used instead of msgLimitTime for contacts that UserInfoHelper.isMajia reports true.
     */
    private long msgLimitTimeMajia;

    private Handler handler;

    private ChatGuideBottomPop chatGuidePop;

    /**
     * Orders contacts with bit 0 of the tag set first, then newest first. Example: o1 tag 1 and o2
     * tag 0 gives sticky = 1, so the result is -1 and o1 goes first. With both tags 0, o1 time
     * 2000 and o2 time 1000, time = 1000 > 0, so the result is -1 and the newer o1 goes first.
     * Returning a sign instead of casting the long difference to int keeps large time gaps from
     * overflowing into the wrong order.
     */
    private static final Comparator<RecentContact> recentContactComparator = (o1, o2) -> {
        // 先比较置顶tag
        long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
        if (sticky != 0) {
            return sticky > 0 ? -1 : 1;
        } else {
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };


    private boolean autoRefresh = true;

    // see me sem
    @BindView(R.id.fl_fg_recent_sem_images)
    public RotateAvatarView ravSemImages;
    @BindView(R.id.tv_fg_recent_sem_text)
    public TextView tvSemTxt;
    @BindView(R.id.ll_fg_recent_sem_container)
    public View llSemContainer;
    @BindView(R.id.iv_chats_recent_hi)
    public ImageView ivHi;

    /**
     * Ten heart frames loaded by initHeartDrawables. Both strip updates read index 0 to size the
     * flying hearts, so this must be filled before either LiveData emits.
     */
    private Drawable[] heartDrawables;
    private SeeMeChatsFragment seeMeFragment;
    private ChatsAdapterObserver adapterDataObserver;
    /**
     * Set true once a recent-contact query has been applied through onRecentContactsLoaded. From
     * then on, requestMessages and queryRecentContactsAndRefresh return at once. observeBuyGuide
     * only acts while it is true.
     */
    private boolean isLoading = false;

    private SharedViewModel sharedViewModel;
    private PurchaseViewModel vipStateSource;

    private MsgStatisticsBean msgStatistics;
    private List<String> antiSpamRemind;

    private int loadCount = 0;

    private int retryCount = 0;

    // 第一次新消息弹窗对应的账号
    private String lastChatAccount;

    // 第二次新消息弹窗对应的账号
    private String lastAlertAccount;

    private NewMessagePop newMessagePop;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recent_chats;
    }


    /**
     * The order matters here. initViews must create the adapter before initSystemNotifyHeader adds
     * the header to it, and the heart drawables must exist before any strip update. The first
     * contact query and SDK observer registration come after the views exist because their
     * callbacks touch the adapter and header views.
     */
    @Override
    public void initView(View view) {
        initViews();
        initSystemNotifyHeader();

        initHeartDrawables();
        // Fills recentContacts and posts the unread total, but sends no server request, so
        // filtering by extras only happens on a later refresh.
        queryRecentContacts2();
        registerObservers(true);

        sharedViewModel = (SharedViewModel) getViewModel(SharedViewModel.class);
        MyApplication applicatin = (MyApplication) Utils.getApp();
        vipStateSource = applicatin.appServices.purchaseViewModel;

        // Payment results arrive as a map; onVipStateChanged reloads the page for three product
        // types. Tied to the view lifecycle, so the observer is dropped with the view.
        vipStateSource.getPayParamsLiveData().observe(getViewLifecycleOwner(), vipChange -> {
            onVipStateChanged(vipChange);
        });
        // Default header text colours are applied first and then overridden for the "skin3" skin
        // type. onLazyResume repeats the same pair so the colours match the skin after each
        // resume.
        systemName.setTextColor(Color.parseColor("#ff333333"));
        systemDate.setTextColor(Color.parseColor("#aaaaaa"));
        systemMsg.setTextColor(Color.parseColor("#aaaaaa"));

        seeMeName.setTextColor(Color.parseColor("#ff333333"));
        seeMeDate.setTextColor(Color.parseColor("#aaaaaa"));
        seeMeMsg.setTextColor(Color.parseColor("#aaaaaa"));

        contactTitle.setTextColor(Color.parseColor("#ff333333"));
        contactDesc.setTextColor(Color.parseColor("#aaaaaa"));

        String activitySkinType = MyApplication.getActivitySkinType();
        if(TextUtils.equals(activitySkinType,"skin3")){
            systemName.setTextColor(Color.parseColor("#FFFFFF"));
            systemDate.setTextColor(Color.parseColor("#6D687A"));
            systemMsg.setTextColor(Color.parseColor("#6D687A"));

            seeMeName.setTextColor(Color.parseColor("#FFFFFF"));
            seeMeDate.setTextColor(Color.parseColor("#6D687A"));
            seeMeMsg.setTextColor(Color.parseColor("#6D687A"));

            contactTitle.setTextColor(Color.parseColor("#FFFFFF"));
            contactDesc.setTextColor(Color.parseColor("#6D687A"));
        }

        // These observers use the fragment itself as lifecycle owner, not the view lifecycle, so
        // they stay attached across view recreation until the fragment is destroyed.
        sharedViewModel.getChatEnabled().observe(this, aBoolean -> {
            onDismissGuide(aBoolean);

        });

        // Visitor-shown true triggers onLazyLoad, and quick-match-shown true triggers
        // onLazyResume. The instant-chat flag sets isVisibleToUser directly, and the two bean
        // streams each redraw the shared promotional strip.
        sharedViewModel.getVisitorShown().observe(this, aBoolean -> onLazyLoadVisible(aBoolean));
        sharedViewModel.getQuickMatchShown().observe(this, aBoolean -> onLazyResumeVisible(aBoolean));
        sharedViewModel.getInstantChatShown().observe(this, aBoolean -> onVisibleChanged(aBoolean));
        sharedViewModel.getInstantChatBean().observe(this, instantChatBean -> updateInstantChatSem(instantChatBean));
        sharedViewModel.getVisitedMarketingBean().observe(this, visitedMarketingBean -> updateVisitedMarketingSem(visitedMarketingBean));
        sharedViewModel.getDialogVisible().observe(this, aBoolean -> {
            dismissGuideIfHidden(aBoolean);
        });

    }

    //更新 Instant Chat 信息到 UI
    private void updateInstantChatSem(ChatPageBean.InstantChatBean bean){
        // While MyApplication.isVipOnlineAudit is true, the strip stays hidden whatever bean
        // arrives. Otherwise a null bean hides the strip and stops the rotation.
        if(MyApplication.isVipOnlineAudit()){
            llSemContainer.setVisibility(View.GONE);
        }else{
            if(bean!=null && !MyApplication.isVipOnlineAudit()){
                llSemContainer.setOnClickListener(v -> onInstantChatClick(bean, v));
                llSemContainer.setBackground(getResources().getDrawable(R.drawable.sem_recent_chat_bg));

                // 布局设置
                ravSemImages.setCircleRadius(DimenUtils.dp2px(getActivity(), 30d));
                ravSemImages.setDividerWidth(getResources().getDimensionPixelSize(R.dimen.dp_8));
                ravSemImages.setBorderColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                ravSemImages.setBorderWidth(DimenUtils.dp2px(getActivity(), 1d));
                llSemContainer.setVisibility(View.VISIBLE);
                ivHi.setVisibility(View.VISIBLE);

                // Title and subtitle are joined with a newline before markup styling, so both
                // lines pick up the highlight span.
                ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.parseColor("#FFE966"));
                tvSemTxt.setText(MyApplication.applyMarkupStyles(bean.getText()+"\n"+bean.getSubText(),graySpan));
                boolean notVisitedMe = !bean.isCheckVisited();

                ravSemImages.setBlur(notVisitedMe);
                // The avatars are reloaded and rotation restarted only when the image list looks
                // changed or the view has stopped rotating, so repeated LiveData emissions with
                // the same images do not restart the animation.
                if (isSemImagesChanged(bean.getImages()) || !ravSemImages.isRotating()) {
                    ravSemImages.setImagesList(bean.getImages());
                    ravSemImages.startRotate();
                }
                if (flyHeart != null) {
                    flyHeart.setIntervalDuration(500);
                    flyHeart.setFlyDrawables(heartDrawables);
                    flyHeart.setInterpolates(null);

                    // Intrinsic sizes of 0 or less (drawables without a fixed size) are clamped to
                    // 1, so the division below cannot be by zero.
                    int drawablesHeight = heartDrawables[0].getIntrinsicHeight();
                    int drawablesWidth = heartDrawables[0].getIntrinsicWidth();
                    drawablesHeight = drawablesHeight <= 0 ? 1 : drawablesHeight;
                    drawablesWidth = drawablesWidth <= 0 ? 1 : drawablesWidth;
                    int dpToPx = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_18);
                    // Width is fixed to dp_18 in pixels and height keeps the first frame's aspect
                    // ratio with integer truncation. Example: intrinsic 40 high by 32 wide with
                    // dp_18 = 54 px gives a height of 40 * 54 / 32 = 67.
                    flyHeart.setFlyDrawableSize(dpToPx, drawablesHeight * dpToPx / drawablesWidth);

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flyHeart.getLayoutParams();
                    flyHeart.setFlyAreaSize(layoutParams.width, layoutParams.height);
                    flyHeart.startFly(true);
                }

            }else{
                llSemContainer.setVisibility(View.GONE);
                ivHi.setVisibility(View.GONE);
                ravSemImages.stopRotate();
            }
        }

    }

    /**
     * Does the same work as updateInstantChatSem, with a single text line and a different
     * background, and without the outer audit branch. Both methods write the same strip, so
     * whichever LiveData emits last owns its text, images and click target.
     */
    private void updateVisitedMarketingSem(ChatPageBean.VisitedMarketingBean bean) {

        if(bean!=null && !MyApplication.isVipOnlineAudit()){
            llSemContainer.setOnClickListener(v -> onVisitedMarketingClick(bean, v));
            llSemContainer.setBackground(getResources().getDrawable(R.drawable.sem_recent_bg));

            // 布局设置
            ravSemImages.setCircleRadius(DimenUtils.dp2px(getActivity(), 30d));
            ravSemImages.setDividerWidth(getResources().getDimensionPixelSize(R.dimen.dp_8));
            ravSemImages.setBorderColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            ravSemImages.setBorderWidth(DimenUtils.dp2px(getActivity(), 1d));
            llSemContainer.setVisibility(View.VISIBLE);
            ivHi.setVisibility(View.VISIBLE);

            ForegroundColorSpan Span = new ForegroundColorSpan(Color.parseColor("#FFE966"));
            tvSemTxt.setText(MyApplication.applyMarkupStyles(bean.getText(),Span));
            boolean notVisitedMe = !bean.isCheckVisited();

            ravSemImages.setBlur(notVisitedMe);
            if (isSemImagesChanged(bean.getImages()) || !ravSemImages.isRotating()) {
                ravSemImages.setImagesList(bean.getImages());
                ravSemImages.startRotate();
            }
            if (flyHeart != null) {
                flyHeart.setIntervalDuration(500);
                flyHeart.setFlyDrawables(heartDrawables);
                flyHeart.setInterpolates(null);

                int drawablesHeight = heartDrawables[0].getIntrinsicHeight();
                int drawablesWidth = heartDrawables[0].getIntrinsicWidth();
                drawablesHeight = drawablesHeight <= 0 ? 1 : drawablesHeight;
                drawablesWidth = drawablesWidth <= 0 ? 1 : drawablesWidth;
                int dpToPx = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_18);
                flyHeart.setFlyDrawableSize(dpToPx, drawablesHeight * dpToPx / drawablesWidth);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flyHeart.getLayoutParams();
                flyHeart.setFlyAreaSize(layoutParams.width, layoutParams.height);
                flyHeart.startFly(true);
            }

        }else{
            llSemContainer.setVisibility(View.GONE);
            ivHi.setVisibility(View.GONE);
            ravSemImages.stopRotate();
        }

    }



    /**
     * Only the size and the first and last URLs are compared. Example: the current list is
     * [a,b,c]. A new [a,x,c] counts as unchanged and [x,b,c] as changed. A list of a different
     * length, or an empty or null list, also returns false here, so the caller reloads in those
     * cases only when needsReload is set or rotation has stopped.
     */
    private boolean isSemImagesChanged(List<String> imgs){
        if(ravSemImages.needsReload()){
            return true;
        }
        if (imgs != null && !imgs.isEmpty()) {
            List<String> imageList = ravSemImages.getImageList();
            if (imgs.size() == imageList.size()) {
                // 比较第一张和最后一张图片
                return !TextUtils.equals(imgs.get(0), imageList.get(0)) ||
                        !TextUtils.equals(imgs.get(imgs.size() - 1), imageList.get(imageList.size() - 1));
            }
        }
        return false;
    }

    /**
     * Dismisses the bottom guide when the shared dialog flag turns false; true leaves it alone.
     */
    private void dismissGuideIfHidden(Boolean inVisible){
        if(inVisible==false){
            if(chatGuidePop!=null){
                chatGuidePop.dismiss();
            }
        }
    }

    /**
     * Creates the list containers before the adapter so the adapter is built around
     * recentContacts. It registers the data observer that reports the row count on every adapter
     * change.
     */
    private void initViews() {
        newMessagePop = new NewMessagePop(getActivity());
        newMessagePop.setBackPressEnable(false);
        llSemContainer.setVisibility(View.GONE);
        ivHi.setVisibility(View.GONE);
        recentContacts = new ArrayList<>();
        tempContacts = new ArrayList<>();
        filteredContacts = new ArrayList<>();
        extraContacts = new ArrayList<>();
        chatsAdapter = new ChatsListAdapter(recentContacts);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(chatsAdapter);
        adapterDataObserver = new ChatsAdapterObserver();
        chatsAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Frames come from the application context, so they do not hold a reference to the activity.
     */
    private void initHeartDrawables() {
        heartDrawables = new Drawable[10];
        Drawable heart0 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_0);
        Drawable heart1 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_1);
        Drawable heart2 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_2);
        Drawable heart3 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_3);
        Drawable heart4 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_4);
        Drawable heart5 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_5);
        Drawable heart6 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_6);
        Drawable heart7 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_7);
        Drawable heart8 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_8);
        Drawable heart9 = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_message_heart_9);
        heartDrawables[0] = heart0;
        heartDrawables[1] = heart1;
        heartDrawables[2] = heart2;
        heartDrawables[3] = heart3;
        heartDrawables[4] = heart4;
        heartDrawables[5] = heart5;
        heartDrawables[6] = heart6;
        heartDrawables[7] = heart7;
        heartDrawables[8] = heart8;
        heartDrawables[9] = heart9;
    }

    /**
     * Binds every header view and adds the header to the adapter. Every card starts hidden and is
     * shown only when notifications or server extras arrive. The adapter must already exist, so
     * this runs after initViews.
     */
    private void initSystemNotifyHeader() {
        // The RecyclerView's parent is passed only for layout params; attachToRoot is false
        // because the adapter attaches the header itself.
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.recent_chat_system_layout, (ViewGroup) mRecyclerView.getParent(), false);
        systemContainer = headerView.findViewById(R.id.ctl_chats_system_notify_container);
        systemTipsIcon = headerView.findViewById(R.id.iv_chats_system_tips);
        systemFlipper = headerView.findViewById(R.id.flipper_chats_system_header);
        flipperDesc = headerView.findViewById(R.id.tv_chats_system_flipper_desc);
        systemHead = (CircleImageView) systemContainer.findViewById(R.id.biv_chats_system_head);
        systemUnreadCount = systemContainer.findViewById(R.id.unread_chats_system_count);
        systemName = (TextView) systemContainer.findViewById(R.id.tv_chats_system_name);
        systemMsg = (TextView) systemContainer.findViewById(R.id.tv_chats_system_msg);
        systemDate = (TextView) systemContainer.findViewById(R.id.tv_chats_system_date);
        vipContainer = headerView.findViewById(R.id.fl_chatVIPView);
        vipTitle = headerView.findViewById(R.id.fl_chatVIPTitle);
        vipDesc = headerView.findViewById(R.id.fl_chatVIPDesc);
        vipButton = headerView.findViewById(R.id.fl_chatVIPBtn);
        //最近联系人入口
        contactCard = headerView.findViewById(R.id.ct_chats_recent_contact);
        contactHead = contactCard.findViewById(R.id.iv_chats_rencent_contact_head);
        contactTitle = contactCard.findViewById(R.id.tv_chats_recent_contact_title);
        contactDesc = contactCard.findViewById(R.id.tv_chats_recent_contact_des);
        contactRedDot = contactCard.findViewById(R.id.iv_chats_recent_contanct_red);
        contactLabelView = contactCard.findViewById(R.id.iv_chats_recnet_contact_lable);

        seeMeContainer = headerView.findViewById(R.id.ctl_chats_see_me_container);
        seeMeHead = (CircleImageView) seeMeContainer.findViewById(R.id.biv_chats_see_head);
        seeMeUnreadCount = seeMeContainer.findViewById(R.id.unread_chats_see_count);
        seeMeName = (TextView) seeMeContainer.findViewById(R.id.tv_chats_see_name);
        seeMeMsg = (TextView) seeMeContainer.findViewById(R.id.tv_chats_see_msg);
        seeMeDate = (TextView) seeMeContainer.findViewById(R.id.tv_chats_see_date);
        chatsAdapter.addHeaderView(headerView);
        systemFlipper.setInAnimation(getActivity(), R.anim.anim_marquee_in);
        systemFlipper.setOutAnimation(getActivity(), R.anim.anim_marquee_out);
        systemFlipper.setVisibility(View.GONE);
        flipperDesc.setVisibility(View.GONE);
        systemContainer.setVisibility(View.GONE);

        //see me 不显示
        seeMeContainer.setVisibility(View.GONE);

        // The empty placeholder is registered with the adapter here. updateEmptyView re-attaches
        // it, and updateSeeMeView and updateSystemView strip its children once a header card has
        // content.
        emptyView = inflateEmptyView((ViewGroup) mRecyclerView.getParent());
        emptyText = emptyView.findViewById(R.id.tv_empty_dir);
        emptyImageView = emptyView.findViewById(R.id.iv_empty_image);
        emptyImageView.setImageResource(R.mipmap.ic_data_nothing);
        emptyText.setText(R.string.no_one_contacted_you_yet);
        chatsAdapter.setEmptyView(emptyView);
        // Reminder texts are cached from a JSON string in preferences. The field stays null when
        // the string is missing or does not parse to a bean with a remind list.
        String antiSpamRemindStr = PrefsManager.getInstance().getString("key_anti_spam_remind");
        AntiSpamBean bean = JsonHelper.getInstance().fromJson(antiSpamRemindStr, AntiSpamBean.class);
        if (bean != null && bean.getRemind() != null) {
            antiSpamRemind = bean.getRemind();
        }

        systemTipsIcon.setOnClickListener(v -> {
            onTipsClick(v);
        });
        flipperDesc.setOnClickListener(v -> {
            onSystemFlipperClick(v);
        });
        systemContainer.setOnClickListener(v -> {
            onSystemClick(v);
        });
        // When the user is logged in, opens the notification screen with type SEEME, zeroes the
        // card badge and marks notifications of type 1 read. When logged out, the tap goes to the
        // login screen instead.
        seeMeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "SEEME");
                    ActivityUtils.startActivity(bundle, SystemNotifyActivity.class);
                    setSeeMeUnreadCount(0);
                    NotificationHelper.markAsRead(1);
                } else {
                    ActivityUtils.startActivity(SplashLoginActivity.class);
                }
            }
        });
    }


    /**
     * tips 点击回调
     */
    private void onTipsClick(View view) {
        // The URL is read from a view tag stored under chat_recent_head_tips_id. Only a String tag
        // opens the web view; a missing or other-typed tag makes the tap do nothing.
        Object tipTag = systemTipsIcon.getTag(R.id.chat_recent_head_tips_id);
        if (tipTag instanceof String) {
            String url = (String) tipTag;
            WebViewActivity.start(getActivity(), url);
        }
    }

    /**
     * 跑马灯点击回调
     */
    private void onSystemFlipperClick(View view) {
        // Switches MainActivity to message tab 1. The lifecycle check avoids touching a finishing
        // activity; hosts other than MainActivity ignore the tap.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).selectMessageTab(1,true);
            }
        }
    }


    /**
     * 系统通知点击
     */
    private void onSystemClick(View view) {
        // Mirrors the see-me card with type SYSTEM and markAsRead(0). The local badge is zeroed at
        // once instead of waiting for the notification LiveData.
        if (MyApplication.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "SYSTEM");
            ActivityUtils.startActivity(bundle, SystemNotifyActivity.class);
            setSystemUnreadCount(0);
            NotificationHelper.markAsRead(0);
        } else {
            ActivityUtils.startActivity(SplashLoginActivity.class);
        }

    }


    /**
     * 聊天列表项点击回调
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every branch opens the chat for the row's contact id with source msgDetail. When extras
        // exist, the extra at the same position is read for its bomb flag, so this assumes extras
        // are indexed like the adapter rows.
        RecentContact recent = chatsAdapter.getItem(position);
        List<MessageExtraBean.ExtrasBean> extraList = chatsAdapter.getAllExtras();
        if (recent != null) {
            if (extraList!=null && extraList.size()!=0) {
                MessageExtraBean.ExtrasBean extraBean = extraList.get(position);
                boolean bombMsgFlag = extraBean.isBombMsgFlag();
                String account = recent.getContactId();
                if (bombMsgFlag) {
                    new ChatLauncher(getActivity(),account).setFrom("msgDetail").launch();
                }else{
                    new ChatLauncher(getActivity(),account).setFrom("msgDetail").launch();
                }
            }else{
                String account = recent.getContactId();
                new ChatLauncher(getActivity(),account).setFrom("msgDetail").launch();
            }


        }
    }


    /**
     * 长按列表项，弹出删除列表项菜单
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns true only when a contact exists at that position, which consumes the long press
        // so no normal click follows.
        RecentContact recent = chatsAdapter.getItem(position);
        if (recent != null) {
            showDeleteDialog(recent);
            return true;
        }

        return false;
    }

    /**
     * The dialog's only item deletes the conversation through deleteContactAction. Its title is
     * resolved from the contact id and session type.
     */
    private void showDeleteDialog(RecentContact recent) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setTitle(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        dialog.addItem(getString(R.string.main_msg_list_delete_chatting), () -> deleteContactAction(recent));
        dialog.show();
    }

    /**
     * vip状态变化
     */
    private void onVipStateChanged(HashMap vipChange) {
        // productType is read from the untyped map and cast to CharSequence. VIP, CLUBMEMBER and
        // VISITED trigger a full refresh, which requests new extras unless firstLoad is still set;
        // other types are ignored.
        if (TextUtils.equals((CharSequence) vipChange.get("productType"), "VIP")
                ||TextUtils.equals((CharSequence) vipChange.get("productType"), "CLUBMEMBER")
                ||TextUtils.equals((CharSequence) vipChange.get("productType"), "VISITED")
        ) {
            //重新获取接口，刷新界面
          refreshMessages(true);
        }
    }


    /**
     * 隐藏引导
     *
     * @param aBoolean
     */
    private void onDismissGuide(Boolean aBoolean) {
        // A true chat-enabled value dismisses the guide; false does nothing.
        if (aBoolean) {
            if (chatGuidePop != null) {
                chatGuidePop.dismiss();
            }

        }
    }

    private void onLazyLoadVisible(Boolean aBoolean) {
        if (aBoolean) {
            onLazyLoad();
        }
    }


    private void onLazyResumeVisible(Boolean aBoolean) {
        if (aBoolean) {
            onLazyResume();
        }
    }

    /**
     * Hiding stops the avatar rotation and the hearts, and showing triggers a refresh with totals.
     * firstLoad is cleared only after that refresh, so the first call does not request extras and
     * later refreshMessages calls do.
     */
    private void onVisibleChanged(Boolean aBoolean) {
        isVisibleToUser = aBoolean;
        Log.e("recent", "isVisiable==  " + isVisibleToUser);
        if(!isVisibleToUser){
            ravSemImages.stopRotate();
            flyHeart.stopFly();
        }
        if (isVisibleToUser) {
            refreshMessages(true);
        }
        firstLoad = false;
    }

    private void onInstantChatClick(ChatPageBean.InstantChatBean instantChatBean, View v) {
        SchemeRouter.interceptUrl(getActivity(), instantChatBean.getGotoUrl(), false);
    }

    private void onVisitedMarketingClick(ChatPageBean.VisitedMarketingBean instantChatBean, View v) {
        SchemeRouter.interceptUrl(getActivity(), instantChatBean.getGotoUrl(), false);

    }

    /**
     * 刷新最近联系人列表
     */
    private void refreshRecentList(boolean total,boolean queryLatest) {
        // Has two modes. When queryLatest is true, the filtering waits for the server response in
        // loadVisitExtras. When false, it reuses the adapter's cached visible extras and filters
        // locally. With total set, the unread sum is posted to the callback and the launcher
        // badge.
        sortRecentContacts(recentContacts);
        if (!queryLatest) {
            List<MessageExtraBean.ExtrasBean> extraBeans = chatsAdapter.getVisibleExtras();
            if (extraBeans != null && extraBeans.size() != 0) {

                filteredContacts.clear();


                // For each visible extra, every contact with the same account is added, so rows
                // follow the extras. An account repeated in the extras would appear twice, and a
                // contact without an extra is left out.
                for (MessageExtraBean.ExtrasBean extra : extraBeans) {
                    for (RecentContact recent : recentContacts) {
                        if (extra.getAccountId().equals(recent.getContactId())) {
                            //最后一条消息是自己发的，清除红包和秒回标记
                            if(MyApplication.getLoginAccountId()!=null && MyApplication.getLoginAccountId().equals(recent.getFromAccount())){
                                extra.setBombMsgFlag(false);
                                extra.setSuperExposure(false);
                            }
                            filteredContacts.add(recent);
                        }
                    }
                }
                sortRecentContacts(filteredContacts);
                chatsAdapter.setNewData(filteredContacts);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // With no visible extras cached, the list is emptied. showEmptyRecentList still
                // fires a server request that can refill it.
                showEmptyRecentList();
            }
        } else {
            loadVisitExtras(chatsAdapter);

        }
        if(total){
            // Unread counts are summed over all of recentContacts, not only the filtered rows, so
            // hidden contacts still raise the badge. Example: contacts with 2, 0 and 5 unread post
            // 7.
            int count = 0;
            for (RecentContact recent : recentContacts) {
                count += recent.getUnreadCount();
            }
            if (unreadCountListener != null) {
                unreadCountListener.onTotalUnreadChanged(count);
            }
            Badger.updateBadgerCount(count);
        }
        updateEmptyView();
    }

    /**
     * Runs on resume, user-info changes, VIP changes, visibility and bulk deletion. It re-sorts,
     * requests extras once firstLoad is cleared, checks the buy guide, optionally posts unread
     * totals, then redraws. The redraw here shows the current adapter data; the server response
     * replaces it later.
     */
    private void refreshMessages(final boolean total) {
        sortRecentContacts(recentContacts);
        if (!firstLoad) {
            loadVisitExtras(chatsAdapter);
        }

        observeBuyGuide(recentContacts);

        if (total) {
            int unreadNum = 0;
            for (RecentContact r : recentContacts) {
                unreadNum += r.getUnreadCount();
            }
            if (unreadCountListener != null) {
                unreadCountListener.onTotalUnreadChanged(unreadNum);
            }
            Badger.updateBadgerCount(unreadNum);
        }
        chatsAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Clears the adapter data and still requests extras, so if recentContacts is not empty, the
     * response can fill the list again.
     */
    private void showEmptyRecentList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        loadVisitExtras(chatsAdapter);
        sortRecentContacts(recentContacts);
        chatsAdapter.setNewData(null);
        updateEmptyView();
    }

    /**
     * Only re-attaches the empty placeholder, and only when the master list is empty and no header
     * card is visible. Removing it is left to the header update methods.
     */
    private void updateEmptyView() {
        boolean emptyState = (recentContacts == null || recentContacts.isEmpty());
        if (emptyState) {
            if (systemContainer.getVisibility() != View.VISIBLE &&
                    seeMeContainer.getVisibility() != View.VISIBLE &&
                    contactCard.getVisibility() != View.VISIBLE
                    && chatsAdapter != null) {
                chatsAdapter.setEmptyView(emptyView);
            }
        }

    }


    /**
     * 请求最近联系人的额外信息（红包状态、访客入口、VIP 购买入口等）
     */
    private void loadVisitExtras(ChatsListAdapter chatsAdapter) {
        // Sends the login account and session ids from preferences when they are present, plus
        // otherIds, the contact ids joined by commas. Example: contacts a, b and c give "a,b,c"
        // once the trailing comma is dropped.
        Log.e("recent", "请求extra开始==" + System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        StringBuilder sb = new StringBuilder();
        // Returns before building otherIds, because deleteCharAt(-1) on an empty builder would
        // throw StringIndexOutOfBoundsException.
        if(recentContacts==null || recentContacts.size()==0){
            mRecyclerView.setVisibility(View.VISIBLE);
            sortRecentContacts(recentContacts);
            chatsAdapter.setNewData(null);
            updateEmptyView();
            return;
        }
        for (int i = 0; i < recentContacts.size(); i++) {
            sb.append(recentContacts.get(i).getContactId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        map.put("otherIds", String.valueOf(sb));
        RequestBody body = ApiClient.toRequestBody(map);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the callbacks below touch views and the adapter.
        ApiClient.getService().getMessageExtras(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResultResponse<MessageExtraBean>>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResultResponse<MessageExtraBean> response) {
                        // Only code 100 is handled as success. Any other code is passed to
                        // ExceptionUtils.serviceException with false, and the list is still made
                        // visible.
                        if (response.code == 100) {

                            List<MessageExtraBean.ExtrasBean> extras = response.data.getExtras();
                            // setExtras runs before getVisibleExtras so the filtering below sees
                            // the new response. The visited entrance and the VIP banner are then
                            // redrawn from the same payload.
                            chatsAdapter.setExtras(extras);
                            Log.e("recent", "请求extra完成=" + System.currentTimeMillis());

                            updateVisitedEntrance(response.data.getVisitedEntrance());

                            // 更新 vip buy
                            updateVipBuy(response.data.getVipBuy());

                            List<MessageExtraBean.ExtrasBean> visiableExtraBeans = chatsAdapter.getVisibleExtras();

                            if (visiableExtraBeans != null && visiableExtraBeans.size() != 0) {

                                filteredContacts.clear();


                                // Same filtering as refreshRecentList, but without clearing the
                                // bomb flags for self-sent last messages.
                                for (MessageExtraBean.ExtrasBean extra : visiableExtraBeans) {
                                    for (RecentContact recent : recentContacts) {
                                        if (extra.getAccountId().equals(recent.getContactId())) {
                                            filteredContacts.add(recent);
                                        }
                                    }
                                }
                                sortRecentContacts(filteredContacts);
                                chatsAdapter.setNewData(filteredContacts);
                                mRecyclerView.setVisibility(View.VISIBLE);

                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                sortRecentContacts(recentContacts);
                                chatsAdapter.setNewData(null);
                                updateEmptyView();
                            }

                            // The isAdded guard matters because setMsgLimitTime can start pruning
                            // the conversation list through the SDK.
                            if (isAdded()) {
                                setMsgLimitTime(response.data.getMsgLimitTime(), response.data.getMsgLimitTimeForMajia());
                            }


                            // When the preference flag is false, each extra's account is appended
                            // as a "[id]," token to a string kept in MyApplication. Example:
                            // "[a]," plus b gives "[a],[b],". The brackets and comma keep "[a],"
                            // from matching inside "[ab],", so the contains check only blocks
                            // exact repeats.
                            if (!PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false)) {
                                for (int i = 0; i < extras.size(); i++) {
                                    if (!MyApplication.getChatWithEachOtherId().contains("[" + extras.get(i).getAccountId() + "],")) {
                                        MyApplication.setChatWithEachOtherId(MyApplication.getChatWithEachOtherId() + "[" + extras.get(i).getAccountId() + "]," );

                                    }
                                }
                            }


                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            ExceptionUtils.serviceException(response.code, response.msg, false);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a network error the list is made visible without changing its data,
                        // and the error goes to ExceptionUtils.handleException.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does nothing unless a live top activity exists, because that activity is the image loader's
     * context. The callback gets -1 when an entrance is present and 0 when it is absent. The card
     * itself is shown only when the entrance has an image URL.
     */
    public void updateVisitedEntrance(MessageExtraBean.VisitedEntranceBean visitedEntrance) {
        Activity currentActivity = ActivityStack.getInstance().getTopActivity();
        if(currentActivity!=null && !currentActivity.isDestroyed()){
            if (visitedEntrance != null) {
                if(unreadCountListener!=null){
                    unreadCountListener.onVisitedEntranceChanged(-1);
                }
            } else {
                if(unreadCountListener!=null){
                    unreadCountListener.onVisitedEntranceChanged(0);
                }
            }
            if (contactCard != null) {
                if (visitedEntrance != null && !TextUtils.isEmpty(visitedEntrance.getImgUrl())) {
                    contactCard.setVisibility(View.VISIBLE);
                    // 渲染头像
                    RequestBuilder<Drawable> drawableGlideRequest = ImageLoader.with(currentActivity)
                            .load(visitedEntrance.getImgUrl()).centerCrop();
                    // Every action type except 4 gets a radius-25 blur. Type 4 is also the one
                    // that opens a chat directly in onVisitedEntranceClick.
                    if (visitedEntrance.getActionType() != 4) {
                        drawableGlideRequest = drawableGlideRequest.transform(new BlurTransformation(25));
                    }
                    drawableGlideRequest.into(contactHead);

                    if (visitedEntrance.isRedFlag()) {
                        contactRedDot.setVisibility(View.VISIBLE);
                    } else {
                        contactRedDot.setVisibility(View.GONE);
                    }

                    // 渲染 label
                    if (!TextUtils.isEmpty(visitedEntrance.getLabelUrl())) {
                        contactLabelView.setVisibility(View.VISIBLE);
                        Glide.with(this).load(visitedEntrance.getLabelUrl())
                                .into(contactLabelView);
                    } else {
                        contactLabelView.setVisibility(View.GONE);
                    }
                    contactTitle.setText(visitedEntrance.getTitle());
                    contactDesc.setText(visitedEntrance.getContent());

                    contactCard.setOnClickListener(view
                            -> onVisitedEntranceClick(visitedEntrance, currentActivity, view));
                } else {
                    contactCard.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A null bean hides the banner. Otherwise the texts are filled and a tap routes the bean's
     * goto URL through SchemeRouter from the top activity. Repeat taps go to onRepeatClick, which
     * is empty.
     */
    public void updateVipBuy(MessageExtraBean.VipBuyBean vipBuy) {
        if (vipBuy == null) {
            vipContainer.setVisibility(View.GONE);
        } else {
            vipTitle.setText(vipBuy.getTitle());
            vipDesc.setText(vipBuy.getDesc());
            vipButton.setText(vipBuy.getBtnName());
            vipContainer.setOnClickListener(new ClickCallback() {
                @Override
                public void onRepeatClick() {

                }

                @Override
                public void onSingleClick() {
                    Log.e("TAG","我点击了去购买VIP-View");
                    SchemeRouter.interceptUrl(ActivityStack.getInstance().getTopActivity(), vipBuy.getGotoUrl(), false);
                }
            });
            vipContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Action type 1 switches to message tab 1. Type 2 opens the visit purchase popup with entry 6
     * of VisitForm, and type 3 opens the VIP popup with entry 19 of VipForm. Types 4 and 5 open a
     * chat with the entrance's account from MESSAGE_PAGE_VISITED, and any other type does nothing.
     */
    private void onVisitedEntranceClick(MessageExtraBean.VisitedEntranceBean bean, Activity mActivity, View view) {
        if (bean.getActionType() == 1) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).selectMessageTab(1,true);
                }

            }
        } else if (bean.getActionType() == 2) {
            String[] visitForms = getResources().getStringArray(R.array.VisitForm);
            new BuyVisitPGPopup(mActivity, visitForms[6], "");
        } else if (bean.getActionType() == 3) { // 开通VIP
            String[] vipForms = getResources().getStringArray(R.array.VipForm);
            new BuyVipPopupWindow(mActivity, "VISITED", vipForms[19]);
        } else if (bean.getActionType() == 4) {
            new ChatLauncher(mActivity, bean.getAccountId()).setFrom("MESSAGE_PAGE_VISITED").launch();

        } else if (bean.getActionType() == 5) {
            new ChatLauncher(mActivity, bean.getAccountId()).setFrom("MESSAGE_PAGE_VISITED").launch();
        }

    }


    /**
     * One flag registers or unregisters all five SDK observers and the user-info observer.
     * initView calls it with true and onDestroy with false, so the same observer objects must be
     * passed both times.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactObserver, register);
        service.observeMsgStatus(msgStatusObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
        service.observeReceiveMessage(messageObserver,register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    /**
     * The observer is created once and reused, so unregistering passes the same instance. A
     * user-info change redraws rows without recounting the badge.
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    refreshMessages(false);
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    /**
     * Only logs the new online status; it changes no state.
     */
    public Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                Log.e("userstatus", "kick out desc: "
                        + code.getDesc() + " code==" + code);
            } else {
                Log.e("userstatus", "kick out desc: "
                        + code.getDesc() + " code==" + code);
            }
        }
    };

    /**
     * Cleared inside the history query below once that query returns at least one message. Nothing
     * in this class sets it true again, so the read-marking runs for at most one such batch per
     * fragment instance.
     */
    public boolean canMarkRead = true;

    /**
     * Only the first message of each batch is examined. An incoming message first dismisses the
     * guide, reloads extras if its sender is currently hidden, and may mark earlier outgoing
     * messages read. Then one popup is chosen, based on whether the activity named in
     * isTopActivityNamed is on top and on the attachment type.
     */
    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages.isEmpty()) {
                return;
            }
            if(chatGuidePop!=null){
                chatGuidePop.dismiss();
            }
            //消息以收到 就加载额外信息
            IMMessage msg = messages.get(0);
            if (msg.getDirect().equals(MsgDirectionEnum.In)) {

                List<MessageExtraBean.ExtrasBean> videoCallHiddenBeans = chatsAdapter.getHiddenExtras();
                if(videoCallHiddenBeans!=null && !videoCallHiddenBeans.isEmpty()){
                    for (MessageExtraBean.ExtrasBean extra : videoCallHiddenBeans) {
                        if (extra.getAccountId().equals(msg.getFromAccount())) {
                            loadVisitExtras(chatsAdapter);
                            break;
                        }
                    }
                }
            }
            //消息已读
            if (canMarkRead && msg.getDirect() == MsgDirectionEnum.In) {
                // Fetches up to 10 messages older than the incoming one, sets every outgoing one
                // among them to read and saves that status through the SDK. Failures are ignored.
                NIMClient.getService(MsgService.class).queryMessageListExTime(msg, 0, QueryDirectionEnum.QUERY_OLD, 10).setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        //有几条自己发的消息就回执已读
                        for(int i = 0; i<param.size(); i++){
                            if(param.get(i).getDirect()==MsgDirectionEnum.Out){
                                param.get(i).setStatus(MsgStatusEnum.read);
                                NIMClient.getService(MsgService.class).updateIMMessageStatus(param.get(i));
                            }
                            canMarkRead = false;
                        }


                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
            // True when ClubActivity is on top. It suppresses the shock and reply popups and is
            // required for the in-chat notice further down.
            boolean isSameClass  = ActivityStack.getInstance().getTopActivity()  instanceof ClubActivity;

            Log.e("TAGG", "msg==" + msg+"payload"+ msg.getPushPayload());
            // Read once here, so every branch below decides with the state at the moment the
            // message arrived.
            boolean shockPopShowing = ShockPop.isShockPopShowing();
            if(!SchemeRouter.isTopActivityNamed(RecentChatsFragment.this.getActivity(),"NimP2PMessageActivity")){
                if (msg.getDirect() == MsgDirectionEnum.In) {
                    MsgAttachment attachment = msg.getAttachment();
                    Map<String, Object> pushPayload = msg.getPushPayload();

                    // The push payload's avatarGif is shown in MainActivity's header head view; a
                    // missing key passes null.
                    if (pushPayload != null) {
                        String avatarGif = (String) pushPayload.get("avatarGif");
                        if(getActivity()!=null && !getActivity().isDestroyed()) {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).setHeadVisible2(false, avatarGif);
                            }
                        }
                    }
                    //秒回消息
                    Map<String, Object> remoteExtension = msg.getRemoteExtension();
                    // A message with a bombType extension forces a server refresh, so the bomb
                    // flags in the list update before any popup shows.
                    if (remoteExtension != null && remoteExtension.get("bombType") != null) {
                        refreshRecentList(true,true);
                    }


                    //优先展示抖一下
                    if (attachment instanceof ShockAttachment) {

                        // A shock attachment is copied into a ShockPopBean and shown over the live
                        // top activity, but only outside ClubActivity and only when no shock popup
                        // was already showing. vipLevel is copied only when it is not empty.
                        if(!isSameClass){
                            ShockAttachment shockAttachment = (ShockAttachment) attachment;
                            String popBtnName = shockAttachment.getPopBtnName();
                            String avatarGif = shockAttachment.getAvatarGif();
                            String popText = shockAttachment.getPopText();
                            String realPersonAuthStatus = shockAttachment.getRealPersonAuthStatus();
                            String accountId = shockAttachment.getAccountId();
                            String msgTopUserFrom = shockAttachment.getMsgTopUserFrom();


                            ShockPopBean shockPopBean = new ShockPopBean();
                            shockPopBean.setAccountId(accountId);
                            shockPopBean.setAvatarGif(avatarGif);
                            shockPopBean.setPopText(popText);
                            shockPopBean.setMsgTopUserFrom(msgTopUserFrom);
                            shockPopBean.setPopBtnName(popBtnName);
                            if(!TextUtils.isEmpty(shockAttachment.getVipLevel())){
                                shockPopBean.setVipLevel(shockAttachment.getVipLevel());
                            }
                            shockPopBean.setRealPersonAuthStatus(realPersonAuthStatus);
                            if(!shockPopShowing){
                                Activity top = ActivityStack.getInstance().getTopActivity();
                                if(top!=null){
                                    if(!top.isDestroyed()){
                                        ShockPop shockPop = new ShockPop(top,shockPopBean);
                                        shockPop.showPopupWindow();
                                    }

                                }


                            }

                        }

                    } else if(!(attachment instanceof TipsAttachment) && !(attachment instanceof WxAlertAttachment)  && !shockPopShowing){
                        // Other attachments, except tips and wx alerts, and only when no shock
                        // popup is showing, advance a message counter kept in preferences, so the
                        // count survives restarts. Counts 1 and 2 lead to the reply popup. Later
                        // counts lead to the bomb popup or the generic notice.
                        int key = PrefsManager.getInstance().getInt("message_count", 0);
                        final int count = key + 1;
                        PrefsManager.getInstance().putInt("message_count", count);
                        Activity top;
                        //前两条消息弹回复弹窗
                        if (count <= 2) {
                            // Under the skin3 skin type the method returns after the counter was
                            // already incremented, so the first two messages pass without any
                            // popup.
                            if(MyApplication.getActivitySkinType().equals("skin3")){
                                return;
                            }
                            if(!isSameClass){
                                // The sender of message 1 and of message 2 is remembered. Example:
                                // if both came from the same account, the second popup is skipped
                                // in onResourceReady; if from different accounts, it shows.
                                if(count==1){
                                    lastChatAccount = msg.getFromAccount();
                                }else if(count==2){
                                    lastAlertAccount = msg.getFromAccount();
                                }
                                Map<String, Object> latestPayload = msg.getPushPayload();

                                if (latestPayload != null) {
                                    String  headUrl = (String) latestPayload.get("avatarGif");
                                    String sex = (String) pushPayload.get("sex");
                                    Activity current = ActivityStack.getInstance().getTopActivity();
                                    if(current==null || current.isDestroyed()){
                                        return;
                                    }
                                    // The sender's avatar is loaded first with
                                    // DiskCacheStrategy.ALL, and the popup is built only in
                                    // onResourceReady. If the image never becomes ready, no popup
                                    // appears.
                                    ImageLoader.with(current)
                                            .load(headUrl)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new CustomTarget<Drawable>() {
                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                                @Override
                                                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                                    Activity topActivity = ActivityStack.getInstance().getTopActivity();
                                                    if(topActivity==null || topActivity.isDestroyed()){
                                                        return;
                                                    }
                                                    // The top activity is looked up again because the
                                                    // image load is asynchronous and the screen may have
                                                    // changed meanwhile.
                                                    if (count==2){
                                                        if (lastAlertAccount.equals(lastChatAccount)){

                                                            return;
                                                        }
                                                        // A sex value of "MALE" picks the male variant, and
                                                        // anything else, null included, picks the female
                                                        // one.
                                                        if ("MALE".equals(sex)) {
                                                            new ReplayPopup(topActivity).showReply("MALE",msg);
                                                        }else{
                                                            new ReplayPopup(topActivity).showReply("FEMALE",msg);
                                                        }
                                                    }else{
                                                        if ("MALE".equals(sex)){
                                                            new ReplayPopup(topActivity).showReply("MALE",msg);

                                                        }else{
                                                            new ReplayPopup(topActivity).showReply("FEMALE",msg);
                                                        }

                                                    }
                                                }

                                            });

                                }
                                // Returning here keeps the generic notice at the end from also
                                // showing outside ClubActivity. Inside ClubActivity, the code
                                // falls through to the notice checks instead.
                                return;
                            }
                            top = ActivityStack.getInstance().getTopActivity();
                            // Within the first two messages, contact, card and gift attachments
                            // also skip the notice while the splash screen is on top. Other types
                            // only need a live top activity.
                            if (msg.getAttachment() instanceof ContactAttachment || msg.getAttachment() instanceof MyCardAttachment || msg.getAttachment() instanceof GiftAttachment) {
                                if (top == null || top.isDestroyed() || top instanceof SplashActivity) {
                                    return;
                                }
                            } else if (top == null || top.isDestroyed()){
                                return;
                            }
                        } else {
                            // From the third message on, a bombType extension shows the bomb reply
                            // popup instead of the notice. bombType and actionTypeBomb default to
                            // 1 when absent or not Integer.
                            if (remoteExtension != null && remoteExtension.get("bombType") != null) {
                                //秒回消息弹窗
                                Object bombType = remoteExtension.get("bombType");
                                int bombTypeInt = 1;
                                if (bombType instanceof Integer) {
                                    bombTypeInt = (Integer) bombType;
                                }

                                int actionTypeBombInt = 1;
                                if (remoteExtension.get("actionTypeBomb") != null) {
                                    Object actionTypeBomb = remoteExtension.get("actionTypeBomb");
                                    if (actionTypeBomb instanceof Integer) {
                                        actionTypeBombInt = (Integer) actionTypeBomb;
                                    }
                                }
                                // Odd values use the "sent you" text and even values use the
                                // "replied" text. Example: 3 gives 1, the odd branch; 4 gives 0,
                                // the even branch. A negative odd value such as -3 gives -1 in
                                // Java, matching neither branch, so nothing shows but the method
                                // still returns.
                                if (bombTypeInt % 2 == 1) {
                                    MessageBoomReplayPopup messageBoomReplayPopup = new MessageBoomReplayPopup(RecentChatsFragment.this.getActivity());
                                    if (pushPayload == null) {
                                        return;
                                    }
                                    String sex = (String) pushPayload.get("sex");
                                    String text;
                                    if ("FEMALE".equals(sex)) {
                                        text = getString(R.string.she_sent_you_message_bomb);
                                    } else {
                                        text = getString(R.string.he_sent_you_message_bomb);
                                    }
                                    messageBoomReplayPopup.bindData(text, msg, bombTypeInt, actionTypeBombInt);
                                    messageBoomReplayPopup.showPopupWindow();
                                } else if (bombTypeInt % 2 == 0) {
                                    MessageBoomReplayPopup messageBoomReplayPopup = new MessageBoomReplayPopup(RecentChatsFragment.this.getActivity());
                                    if (pushPayload == null) {
                                        return;
                                    }
                                    String sex = (String) pushPayload.get("sex");
                                    String text;
                                    if ("FEMALE".equals(sex)) {
                                        text = getString(R.string.she_replay_your_message_bomb);
                                    } else {
                                        text = getString(R.string.he_replay_your_message_bomb);
                                    }
                                    messageBoomReplayPopup.bindData(text, msg, bombTypeInt, actionTypeBombInt);
                                    messageBoomReplayPopup.showPopupWindow();
                                }
                                return;
                            }
                            top = ActivityStack.getInstance().getTopActivity();
                            if (msg.getAttachment() instanceof ContactAttachment || msg.getAttachment() instanceof MyCardAttachment || msg.getAttachment() instanceof GiftAttachment) {
                                if (top == null || top.isDestroyed()) {
                                    return;
                                }
                            } else if (top == null || top.isDestroyed()){
                                return;
                            }
                        }

                        // This is reached with a live top activity; false is passed as the
                        // notice's flag, while the in-chat path below passes true.
                        PopupDialogs.getInstance().showMessageNotice(top, false, msg);
                    }

                }
            }else{
                // When the activity named in isTopActivityNamed is on top, only a plain notice is
                // possible. A WeChat attachment with showType "2" is skipped. Shock, tips and wx
                // alert attachments are skipped too, and the notice needs ClubActivity to be on
                // top as well.
                if (msg.getDirect() == MsgDirectionEnum.In) {
                    MsgAttachment attachment = msg.getAttachment();

                    if (attachment instanceof SendWeChatAttachment) {
                        SendWeChatAttachment sendWeChatAttachment = (SendWeChatAttachment) attachment;
                        if (!TextUtils.isEmpty(sendWeChatAttachment.getShowType()) && sendWeChatAttachment.getShowType().equals("2")) {
                            return;
                        }
                    }
                    if(!(attachment instanceof  ShockAttachment) && !(attachment instanceof TipsAttachment) && !(attachment instanceof WxAlertAttachment) && isSameClass){
                        Activity top = ActivityStack.getInstance().getTopActivity();
                        // 当前 Activity
                        if (msg.getAttachment() instanceof ContactAttachment || msg.getAttachment() instanceof MyCardAttachment || msg.getAttachment() instanceof GiftAttachment) {
                            if (top == null || top.isDestroyed()) {
                                return;
                            }
                        } else {
                            if (top == null || top.isDestroyed()) {
                                return;
                            }
                        }
                        PopupDialogs.getInstance().showMessageNotice(top,true, msg);
                    }
                }
            }
        }
    };

    /**
     * Finds the contact whose recent message id equals this message's uuid and copies its status.
     * No adapter notify happens here, so the row shows the new status on its next redraw.
     */
    public Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = getItemIndex(message.getUuid());
            if (index >= 0 && index < recentContacts.size()) {
                RecentContact item = recentContacts.get(index);
                item.setMsgStatus(message.getStatus());
            }
        }
    };

    /**
     * Each changed contact replaces any entry with the same contact id and session type and is
     * appended, and the sort inside refreshRecentList restores order. A known contact is
     * re-filtered from cached extras, while a new one triggers a server request. The refresh runs
     * once per contact, so a batch of three changes refreshes three times.
     */
    public Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {

        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            for (RecentContact r : recentContacts) {
                int index = -1;
                for (int i = 0; i < RecentChatsFragment.this.recentContacts.size(); i++) {
                    if (r.getContactId().equals(RecentChatsFragment.this.recentContacts.get(i).getContactId()) && r.getSessionType() == (RecentChatsFragment.this.recentContacts.get(i).getSessionType())) {
                        index = i;
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (getActivity() instanceof MainActivity) {
                                if(r.getUnreadCount() == 0 ){
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    if(mainActivity!=null && !mainActivity.isDestroyed()){
                                        mainActivity.setHeadVisible2(false,null);
                                    }
                                }

                            }
                        }
                        break;
                    }
                }

                // Removing by index after the inner loop has ended avoids changing the list while
                // it is being iterated.
                if (index >= 0) {
                    RecentChatsFragment.this.recentContacts.remove(index);
                }

                RecentChatsFragment.this.recentContacts.add(r);
                if (index >= 0) {
                    refreshRecentList(true,false);
                }else{
                    refreshRecentList(true,true);
                }


            }
        }
    };

    /**
     * A null event means every conversation was removed, so the list is cleared and totals
     * recounted. Otherwise the first entry with the same contact id and session type is removed.
     */
    public Observer<RecentContact> recentDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recent) {
            if (recent != null) {
                for (RecentContact item : recentContacts) {
                    if (TextUtils.equals(item.getContactId(), recent.getContactId()) && item.getSessionType() == recent.getSessionType()) {
                        // The break right after removing keeps the for-each loop from advancing
                        // its iterator over a modified list, which would throw
                        // ConcurrentModificationException.
                        recentContacts.remove(item);
                        if (chatsAdapter != null) {
                            chatsAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                        break;
                    }
                }
            } else {
                recentContacts.clear();
                refreshMessages(true);
            }
        }
    };

    /**
     * Computes the see-me card state off the main thread with computeSystemNotifyStatus and
     * applies it on the main thread. With no matching bean, the card is hidden only if it was not
     * already visible, so an empty query does not clear a shown card. Errors hide it.
     */
    public void loadSeeMeNotify() {
        NotificationDao notificationDao = NotificationDB.getInstance(Utils.getApp()).notificationDao();
        if (notificationDao != null) {
            Observable.just(notificationDao).map(dao -> computeSystemNotifyStatus(dao)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<NotificationStatus>() {
                        @Override
                        public void onNext(@NonNull NotificationStatus status) {
                            NotificationBean notifyBean = status.getBean();
                            int unreadCount = status.getUnreadCount();
                            if (notifyBean == null) {
                                if (seeMeContainer.getVisibility() != View.VISIBLE) {
                                    hideSeeMeView();
                                }
                            } else {
                                updateSeeMeView(notifyBean, unreadCount);
                                setSeeMeUnreadCount(0);
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            hideSeeMeView();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            hideSeeMeView();
        }

    }


    /**
     * 隐藏看过我入口
     */
    private void hideSeeMeView() {
        // Resets the card's texts as well as hiding it, so stale content cannot reappear when it
        // is shown again.
        seeMeContainer.setVisibility(View.GONE);
        seeMeName.setText(R.string.recent_visitor);
        seeMeMsg.setText("");
        seeMeDate.setText("");
        seeMeUnreadCount.setVisibility(View.GONE);
    }

    /**
     * Hides the card when the JSON does not parse and nothing is unread. The masked-name branch
     * only runs when no content bean exists; a parsed bean shows its title. Example of the mask: a
     * nickname "abc" becomes "a****" when the visit-right preference is false.
     */
    public void updateSeeMeView(NotificationBean notifyBean, int unreadCount) {
        String messagePayload = notifyBean.getContent();
        PushContentBean contentBean = JsonHelper.getInstance().fromJson(messagePayload, PushContentBean.class);
        if (contentBean == null && unreadCount <= 0) {
            hideSeeMeView();
        } else {
            seeMeContainer.setVisibility(View.GONE);
            String dateShow = TimeUtil.getChatTimeShowString(notifyBean.getTime(), true);

            seeMeDate.setText(dateShow);
            String message = contentBean == null ? null : contentBean.getMessageBody();
            String[] systemNotifyTypeEnum = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            String nikeName = contentBean == null ? null : contentBean.getNickName();
            String type = contentBean == null ? null : contentBean.getType();
            String title = contentBean == null ? null : contentBean.getTitle();
            if (contentBean == null) {
                if (!PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false)) {//用户未开通权限
                    if (!TextUtils.isEmpty(nikeName)) {
                        // Keeps only the first character of the nickname and appends four
                        // asterisks.
                        nikeName = nikeName.substring(0, 1) + "****";
                    } else {
                        nikeName = "";
                    }
                }
                StringBuilder msgContent = new StringBuilder();
                if (TextUtils.equals(systemNotifyTypeEnum[0], type)) {//系统消息
                    msgContent.append(message);
                } else if (TextUtils.equals(systemNotifyTypeEnum[1], type)) {//喜欢了你的主页
                    msgContent.append(nikeName).append("  ").append(getString(R.string.like_your_homepage));
                } else if (TextUtils.equals(systemNotifyTypeEnum[30], type)) {//赞了你的动态
                    msgContent.append(nikeName).append("  ").append(getString(R.string.like_your_dynamic));
                } else if (TextUtils.equals(systemNotifyTypeEnum[2], type)) {//看过您的主页
                    msgContent.append(nikeName).append("  ").append(getString(R.string.seen_you_homepage));
                    if (!notifyBean.isMarkRead()) {
                        handleSeenNotify();
                    }
                }
                seeMeMsg.setText(msgContent.toString());
            } else {
                seeMeMsg.setText(title);

            }


            // Once a header card has content, the placeholder's children are removed and the
            // adapter redrawn, so the "nobody contacted you" message does not show under a filled
            // header.
            if (chatsAdapter.getEmptyViewCount() > 0) {
                View emptyView = chatsAdapter.getEmptyView();
                if (emptyView instanceof ViewGroup) {
                    ((ViewGroup) emptyView).removeAllViews();
                    chatsAdapter.notifyDataSetChanged();
                }
            }
        }


    }

    private void handleSeenNotify() {
    }

    /**
     * Builds the system card text by notification type. Entry 0 of SystemNotifyTypeEnum shows the
     * message body, entries 1, 30 and 2 show the title, and any other type shows the body. It also
     * clears the empty placeholder the same way as the see-me card.
     */
    public void updateSystemView(NotificationBean notifyBean, int unreadCount) {
        String messagePayload = notifyBean.getContent();
        PushContentBean contentBean = JsonHelper.getInstance().fromJson(messagePayload, PushContentBean.class);
        if (contentBean == null && unreadCount <= 0) {
            hideSystemNotify();
        } else {
            systemContainer.setVisibility(View.VISIBLE);
            String dateShow = TimeUtil.getChatTimeShowString(notifyBean.getTime(), true);
            systemDate.setText(dateShow);
            String message = contentBean == null ? null : contentBean.getMessageBody();
            String[] systemNotifyTypeEnum = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            String nikeName = contentBean == null ? null : contentBean.getNickName();
            String type = contentBean == null ? null : contentBean.getType();
            String title = contentBean == null ? null : contentBean.getTitle();
            StringBuilder msgContent = new StringBuilder();
            if (TextUtils.equals(systemNotifyTypeEnum[0], type)) {//系统消息
                msgContent.append(message);
            } else if (TextUtils.equals(systemNotifyTypeEnum[1], type) || TextUtils.equals(systemNotifyTypeEnum[30], type)) {//喜欢了你的主页
                msgContent.append(title);
            } else if (TextUtils.equals(systemNotifyTypeEnum[2], type)) {//看过您的主页
                msgContent.append(title);
                if (!notifyBean.isMarkRead()) {
                    handleSeenNotify();
                }

            } else {
                msgContent.append(message);
            }
            systemMsg.setText(msgContent);
            if (chatsAdapter.getEmptyViewCount() > 0) {
                View emptyView = chatsAdapter.getEmptyView();
                if (emptyView instanceof ViewGroup) {
                    ((ViewGroup) emptyView).removeAllViews();
                    chatsAdapter.notifyDataSetChanged();
                }
            }
        }


    }

    /**
     * The same flow as loadSeeMeNotify but through computeMsgNotifyStatus, which picks the types
     * outside entries 1, 2 and 30; the badge shows the computed unread count.
     */
    public void loadSystemNotify() {
        NotificationDao notificationDao = NotificationDB.getInstance(Utils.getApp()).notificationDao();
        if (notificationDao != null) {
            Observable.just(notificationDao).map(dao -> computeMsgNotifyStatus(dao)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<NotificationStatus>() {
                        @Override
                        public void onNext(@NonNull NotificationStatus status) {
                            NotificationBean notifyBean = status.getBean();
                            int unreadCount = status.getUnreadCount();
                            if (notifyBean == null) {
                                if (systemContainer.getVisibility() != View.VISIBLE) {
                                    hideSystemNotify();
                                }
                            } else {
                                updateSystemView(notifyBean, unreadCount);
                                setSystemUnreadCount(unreadCount);
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            hideSystemNotify();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            hideSystemNotify();
        }

    }

    private void hideSystemNotify() {
        systemContainer.setVisibility(View.GONE);
        systemDate.setText("");
        systemUnreadCount.setVisibility(View.GONE);
    }

    /**
     * Scans the unread query result from the end. The first bean for the logged-in account whose
     * type is not entry 1, 2 or 30 becomes the status bean; a match of those types sets null, so
     * scanning keeps looking. Unread beans of the other types are counted. Example: [A sys unread,
     * B like unread, C sys read] is scanned C, B, A; C is chosen and the count is 1.
     */
    private NotificationStatus computeMsgNotifyStatus(NotificationDao notificationDao) throws Exception {
        NotificationStatus status = new NotificationStatus();
        String targetAccount = MyApplication.getLoginAccountId();
        List<NotificationBean> beans = notificationDao.getUnreadByAccount(0, targetAccount);
        if (beans == null || beans.isEmpty()) {
            return status;
        }
        int count = 0;
        for (int i = beans.size() - 1; i >= 0; i--) {
            NotificationBean bean = beans.get(i);
            boolean match = TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId());
            boolean markRead = bean.isMarkRead();
            String payload = bean.getContent();
            PushContentBean contentBean = JsonHelper.getInstance().fromJson(payload, PushContentBean.class);
            if (match) {
                String[] eventArray = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
                // setBean(null) keeps getBean() null, so a skipped see-me bean lets the next
                // matching bean be tried.
                if (status.getBean() == null) {
                    NotificationBean tempBean = bean;
                    if (TextUtils.equals(eventArray[1], contentBean.getType()) || TextUtils.equals(eventArray[2], contentBean.getType()) || TextUtils.equals(eventArray[30], contentBean.getType())) {
                        tempBean = null;
                    }
                    status.setBean(tempBean);
                }
                if (!TextUtils.equals(eventArray[1], contentBean.getType()) && !TextUtils.equals(eventArray[2], contentBean.getType()) && !TextUtils.equals(eventArray[30], contentBean.getType())) {
                    if (!markRead) {
                        ++count;
                    }
                }
            }
        }
        status.setUnreadCount(count);
        return status;
    }

    /**
     * The mirror of computeMsgNotifyStatus. Only types at entries 1, 2 and 30 can become the bean
     * and be counted. With the same [A, B, C] list, B is chosen and the count is 1.
     */
    private NotificationStatus computeSystemNotifyStatus(NotificationDao notificationDao) throws Exception {
        NotificationStatus status = new NotificationStatus();
        String targetAccount = MyApplication.getLoginAccountId();
        List<NotificationBean> beans = notificationDao.getUnreadByAccount(0, targetAccount);
        if (beans == null || beans.isEmpty()) {
            return status;
        }
        int count = 0;
        for (int i = beans.size() - 1; i >= 0; i--) {
            NotificationBean bean = beans.get(i);
            boolean match = TextUtils.equals(bean.getUserAccount(), MyApplication.getLoginAccountId());
            boolean markRead = bean.isMarkRead();
            String payload = bean.getContent();
            PushContentBean contentBean = JsonHelper.getInstance().fromJson(payload, PushContentBean.class);
            String[] eventArray = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            if (match) {
                if (status.getBean() == null) {
                    NotificationBean tempBean = bean;
                    if (!TextUtils.equals(eventArray[1], contentBean.getType()) && !TextUtils.equals(eventArray[2], contentBean.getType()) && !TextUtils.equals(eventArray[30], contentBean.getType())) {
                        tempBean = null;
                    }
                    status.setBean(tempBean);
                }
                if (TextUtils.equals(eventArray[1], contentBean.getType())
                        || TextUtils.equals(eventArray[2], contentBean.getType())
                        || TextUtils.equals(eventArray[30], contentBean.getType())) {
                    if (!markRead) {
                        ++count;
                    }
                }
            }
        }
        status.setUnreadCount(count);
        return status;
    }

    public void dismissChatGuide() {
        if (chatGuidePop != null) {
            chatGuidePop.dismiss();
        }
    }

    public void setUnreadCountListener(ChatPageCallback chatPageCallback) {
        this.unreadCountListener = chatPageCallback;
    }

    /**
     * Only acts after a load has finished, for male users, when the list is null or when it is
     * empty while the page is visible and audit mode is off. Old observers are removed first, so
     * repeated calls do not stack duplicate guide callbacks.
     */
    public void observeBuyGuide(List<RecentContact> recentContactList) {
        if (isLoading && MyApplication.isMaleUser() && (recentContactList == null || (recentContactList.size() == 0 && isVisibleToUser && !MyApplication.isVipOnlineAudit()))) {
            sharedViewModel.getQuickMatchBean().removeObservers(this);
            sharedViewModel.getQuickMatchBean().observe(this, quickMatchBean -> {
                showChatGuide(recentContactList,quickMatchBean);
            });
        }
    }

    /**
     * The pop is built once with the first QuickMatchBean; later emissions reuse it with its
     * original data. The first showing needs no ChatHGuidePop instance, and later showings also
     * need no ChatGuideFPopup showing, always with an empty list and a visible page.
     */
    private void showChatGuide(List<RecentContact> recentContactList, ChatPageBean.QuickMatchBean recentChatData) {
        if(chatGuidePop==null){
            chatGuidePop = new ChatGuideBottomPop(getActivity(),recentChatData);
            if(recentContactList == null || (recentContactList.size() == 0 && isVisibleToUser && !ChatHGuidePop.hasInstance())){
                chatGuidePop.showPopupWindow();
            }
        }else{
            if ( !ChatGuideFPopup.isAnyShowing() && !ChatHGuidePop.hasInstance()) {
                if(recentContactList == null || (recentContactList.size() == 0 && isVisibleToUser)) {
                    chatGuidePop.showPopupWindow();
                }
            }

        }
    }

    public void setSeeMeFragment(SeeMeChatsFragment seeMeFragment) {
        this.seeMeFragment = seeMeFragment;
    }

    /**
     * On every kind of adapter change, it reports the adapter's row count, not an unread count,
     * through onChatCountChanged.
     */
    public class ChatsAdapterObserver extends RecyclerView.AdapterDataObserver {

        private void updateUnreadCount() {
            int count = 0;
            // The count is the adapter data size, so header and empty views are not included.
            count += chatsAdapter.getData().size();
            if (unreadCountListener != null) {
                unreadCountListener.onChatCountChanged(count);
            }
        }

        @Override
        public void onChanged() {
            updateUnreadCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateUnreadCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            updateUnreadCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateUnreadCount();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateUnreadCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateUnreadCount();
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Loads immediately. requestMessages still does nothing once isLoading is set.
     */
    @Override
    public void onLazyLoad() {
        Log.e("recent", "进入页面==" + System.currentTimeMillis());
         requestMessages(false);
        LogUtil.e("TAGG", "onlazyload.= true");

    }

    /**
     * Hides MainActivity's header avatar and reapplies the skin colours set in initView.
     */
    @Override
    public void onLazyResume() {
        super.onLazyResume();
        Log.e("recent", "进入页面==" + System.currentTimeMillis());
        LogUtil.e("TAGG", "Recentchatsfragment + onlazyresume");
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setHeadVisible2(false, null);
        }
        systemName.setTextColor(Color.parseColor("#ff333333"));
        systemDate.setTextColor(Color.parseColor("#aaaaaa"));
        systemMsg.setTextColor(Color.parseColor("#aaaaaa"));

        seeMeName.setTextColor(Color.parseColor("#ff333333"));
        seeMeDate.setTextColor(Color.parseColor("#aaaaaa"));
        seeMeMsg.setTextColor(Color.parseColor("#aaaaaa"));

        contactTitle.setTextColor(Color.parseColor("#ff333333"));
        contactDesc.setTextColor(Color.parseColor("#aaaaaa"));

        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            systemName.setTextColor(Color.parseColor("#FFFFFF"));
            systemDate.setTextColor(Color.parseColor("#6D687A"));
            systemMsg.setTextColor(Color.parseColor("#6D687A"));

            seeMeName.setTextColor(Color.parseColor("#FFFFFF"));
            seeMeDate.setTextColor(Color.parseColor("#6D687A"));
            seeMeMsg.setTextColor(Color.parseColor("#6D687A"));

            contactTitle.setTextColor(Color.parseColor("#FFFFFF"));
            contactDesc.setTextColor(Color.parseColor("#6D687A"));
        }
    }

    private List<RecentContact> tempContacts;

    /**
     * Hand-off between an SDK query callback and onRecentContactsLoaded, which copies the list and
     * clears the field back to null.
     */
    private List<RecentContact> pendingContacts;

    /**
     * Initial load from initView. A result is used only with code 200 and a non-null list. With a
     * known limit, the list is pruned first; otherwise it is copied, sorted and counted for the
     * badge. isLoading is not set here, so the later lazy load still runs.
     */
    private void queryRecentContacts2() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents,
                                         Throwable exception) {
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                        if (code == 200 && recents != null) {
                            Log.e("recent", "查询联系人结束==" + System.currentTimeMillis());
                            if (msgLimitTime != 0) {
                                loadContactsWithLimit(recents);

                            } else {
                                if (isAdded()) {
                                    recentContacts.clear();
                                    recentContacts.addAll(recents);
                                    sortRecentContacts(recentContacts);
                                    int unreadNum = 0;
                                    for (RecentContact r : recentContacts) {
                                        unreadNum += r.getUnreadCount();
                                    }
                                    if (unreadCountListener != null) {
                                        unreadCountListener.onTotalUnreadChanged(unreadNum);
                                    }
                                    Badger.updateBadgerCount(unreadNum);
                                    updateEmptyView();
                                }


                            }
                        }

                    }


                });

    }

    /**
     * 查询最近联系人
     */
    public void requestMessages(boolean delay) {

        // isLoading is checked here and again after the delay, because a load may finish while the
        // posted task waits.
        if(isLoading){
            return;
        }

        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper. onDestroyView removes
            // its pending tasks, so a delayed query cannot run after the view is gone.
            handler = new Handler();
        }
        // A delayed request waits 250 ms; otherwise the task is posted with no delay.
        handler.postDelayed(() -> {
            queryRecentContactsAndRefresh(delay);
        }, delay ? 250 : 0);
    }

    /**
     * With no limit known, the result is applied directly and isLoading is set. With a limit, the
     * list is pruned and queried again in loadContactsWithLimit. In both cases the guide check
     * runs with the current contact list.
     */
    private void queryRecentContactsAndRefresh(boolean delay) {

        if(isLoading){
            return;
        }

        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents,
                                         Throwable exception) {
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                        if (code == 200 && recents != null) {
                            pendingContacts = recents;
                            Log.e("recent", "查询联系人结束==" + System.currentTimeMillis());
                            if(msgLimitTime==0){

                                isLoading = true;

                                if (isAdded()) {
                                    onRecentContactsLoaded();
                                }
                                observeBuyGuide(recentContacts);

                            }else{
                                loadContactsWithLimit(recents);

                            }
                            if(getActivity()!= null && !getActivity().isDestroyed()){
                                if(getActivity() instanceof MainActivity){
                                    // The header avatar in MainActivity is hidden only for
                                    // requests made without a delay.
                                    if(!delay){
                                        ((MainActivity) getActivity()).setHeadVisible2(false,null);
                                    }
                                }
                            }
                            observeBuyGuide(recentContacts);



                        }

                    }


                });
    }


    /**
     * Sorts in place with recentContactComparator; an empty list returns at once.
     */
    private void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }

        Collections.sort(list, recentContactComparator);
    }

    private List<RecentContact> extraContacts;

    /**
     * Deletes every conversation and its history when its last message time is strictly before the
     * applicable limit, then queries the SDK again and applies what remains. Example: with a limit
     * of 1,000,000, a contact at 999,999 is deleted and one at 1,000,000 is kept.
     */
    private void loadContactsWithLimit(List<RecentContact> recents){
        for (RecentContact r : recents) {
            long lastTime = r.getTime();
            long limitTime = UserInfoHelper.isMajia(r.getContactId()) ? msgLimitTimeMajia : msgLimitTime;
            // Contacts for which UserInfoHelper.isMajia is true are compared against
            // msgLimitTimeMajia, all others against msgLimitTime.
            if (lastTime < limitTime) {
                NIMClient.getService(MsgService.class).deleteRecentContact(r);
                NIMClient.getService(MsgService.class).clearChattingHistory(r.getContactId(), r.getSessionType());
            }
        }
        //获取本地最近联系人列表之后删除过期的，然后根据删除的结果重新去获取最近联系人列表和消息
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> remaining, Throwable exception) {
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                        if (code == 200 && remaining != null) {
                            pendingContacts = remaining;
                            isLoading = true;
                            if (isAdded()) {
                                onRecentContactsLoaded();
                            }
                            observeBuyGuide(recentContacts);

                        }
                    }
                });
    }

    /**
     * 删除最近联系人及其聊天记录
     *
     * @param contact
     */
    private void deleteContact(final RecentContact contact) {
        // Removes the conversation from the SDK, including its history, and from both local lists,
        // so the master list and the shown rows stay in step.
        NIMClient.getService(MsgService.class).deleteRecentContact(contact);
        NIMClient.getService(MsgService.class).clearChattingHistory(contact.getContactId(), contact.getSessionType());
        recentContacts.remove(contact);
        if (filteredContacts.contains(contact)) {
            filteredContacts.remove(contact);

        }
        // Only a contact with unread messages needs the full refresh that recounts the badge;
        // otherwise a redraw is enough.
        if (contact.getUnreadCount() > 0) {
            refreshMessages(true);
        } else {
            chatsAdapter.notifyDataSetChanged();
            updateEmptyView();
        }

    }

    /**
     * Matches on the recent message id, so only a contact whose latest message is the given one is
     * found; otherwise -1.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < recentContacts.size(); i++) {
            RecentContact item = recentContacts.get(i);
            if (TextUtils.equals(item.getRecentMessageId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Deletes the first conversation with that account id and returns at once, since deleteContact
     * shrinks the list being indexed.
     */
    @Override
    public void onLoathe(String accountId) {
        if (recentContacts != null) {
            for (int i = 0; i < recentContacts.size(); i++) {
                RecentContact contact = recentContacts.get(i);
                if (TextUtils.equals(contact.getContactId(), accountId)) {
                    deleteContact(contact);
                    return;
                }
            }
        }
    }

    /**
     * Stops the flipper, the avatar rotation, the hearts and the pending handler tasks, and
     * unhooks the adapter observer and Analytics. The SDK observers stay registered until
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Analytics.unregister(this);
        if (chatsAdapter != null && adapterDataObserver != null) {
            chatsAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if (systemFlipper != null) {
            systemFlipper.stopFlipping();
        }
        if (ravSemImages != null) {
            ravSemImages.stopRotate();
        }
        if(flyHeart!=null){
            flyHeart.stopFly();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same observer instances that initView registered.
        registerObservers(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume redraws the list and reposts the unread total to the callback and the
        // launcher badge.
        refreshMessages(true);
    }

    @Override
    public void setUserVisibleHint(boolean visibleHint) {
        // The page counts as visible only when the hint is true and the fragment is also visible;
        // losing visibility dismisses the guide.
        super.setUserVisibleHint(visibleHint);
        boolean visible = isVisible();
        isVisibleToUser = visibleHint && visible;
        Log.e("recent", "isVisiable==  " + isVisibleToUser);
        if (!isVisibleToUser) {
            if (chatGuidePop != null) {
                chatGuidePop.dismiss();
            }
        }
    }

    @Override
    public void initListener() {
        Analytics.register(this);
        // Item taps and long presses are routed to onItemClick and onItemLongClick.
        chatsAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        chatsAdapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        // Observes the logged-in account's notifications with the view lifecycle. Each emission
        // rebuilds both header cards from scratch.
        NotificationDB.getInstance(Utils.getApp()).notificationDao().observeByAccount(MyApplication.getLoginAccountId())
                .observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<NotificationBean>>() {
                    @Override
                    public void onChanged(List<NotificationBean> notifyBeans) {
                        NotificationBean systemBean = null;
                        NotificationBean seeMeBean = null;
                        int systemUnread = 0;
                        int seeMeUnread = 0;
                        // Beans are taken in list order. The first bean outside types 1, 2 and 30
                        // feeds the system card, and the first of those types feeds the see-me
                        // card; unread beans are counted per card. Beans whose JSON does not parse
                        // are skipped. Example: [like unread, sys unread, sys read] gives system
                        // unread 1 and see-me unread 1.
                        for (NotificationBean bean : notifyBeans) {
                            boolean markRead = bean.isMarkRead();
                            String payload = bean.getContent();
                            PushContentBean contentBean = JsonHelper.getInstance().fromJson(payload, PushContentBean.class);
                            String[] eventArray = getResources().getStringArray(R.array.SystemNotifyTypeEnum);
                            if (contentBean != null) {
                                if (!TextUtils.equals(eventArray[1], contentBean.getType())
                                        && !TextUtils.equals(eventArray[2], contentBean.getType())
                                        && !TextUtils.equals(eventArray[30], contentBean.getType())) {
                                    // 系统通知
                                    if (systemBean == null) {
                                        systemBean = bean;
                                    }
                                    if (!markRead) {
                                        systemUnread++;
                                    }
                                    continue;
                                }
                                // 看过我、喜欢、点赞通知
                                if (seeMeBean == null) {
                                    seeMeBean = bean;
                                }
                                if (!markRead) {
                                    seeMeUnread++;
                                }
                            }
                        }
                        if (systemBean == null) {
                            if (systemContainer.getVisibility() != View.VISIBLE) {
                                hideSystemNotify();
                            }
                        } else {
                            updateSystemView(systemBean, systemUnread);
                            setSystemUnreadCount(systemUnread);
                        }
                        if (seeMeBean == null) {
                            if (seeMeContainer.getVisibility() != View.VISIBLE) {
                                hideSeeMeView();
                            }
                        } else {
                            updateSeeMeView(seeMeBean, seeMeUnread);
                            setSeeMeUnreadCount(0);
                        }
                    }
                });
    }

    /**
     * The callback gets the count floored at 0 plus the current row count. The badge is shown only
     * for positive counts. Example: 150 shows "99+" and 5 shows "5"; at 0 the text is left
     * unchanged because the badge is hidden.
     */
    private void setSystemUnreadCount(int unreadCount) {
        if (unreadCountListener != null) {
            unreadCountListener.onSystemUnreadChanged(Math.max(unreadCount, 0));
            int chatCount = chatsAdapter.getData().size();
            unreadCountListener.onChatCountChanged(chatCount);
        }
        int systemUnreadCountVisibility = unreadCount > 0 ? View.VISIBLE : View.GONE;
        systemUnreadCount.setVisibility(systemUnreadCountVisibility);
        if (unreadCount > 99) {
            systemUnreadCount.setText("99+");
        } else if (unreadCount > 0) {
            systemUnreadCount.setText(String.valueOf(unreadCount));
        }
    }

    private void deleteContactAction(RecentContact recentContact) {
        deleteContact(recentContact);
    }

    /**
     * After the first limit, later responses only update the two fields for future queries. A copy
     * of recentContacts is passed so the pruning loop iterates a snapshot.
     */
    private void setMsgLimitTime(long msgLimitTime,long msgLimitTimeForMajia){
        // The first limit comes after the queries that apply it, so it is applied here once.
        boolean first = this.msgLimitTime == 0 && msgLimitTime != 0;
        this.msgLimitTime = msgLimitTime;
        this.msgLimitTimeMajia = msgLimitTimeForMajia;
        if (first) {
            loadContactsWithLimit(new ArrayList<>(recentContacts));
        }
    }


    /**
     * Same rules as setSystemUnreadCount, but it reports through onSeeMeUnreadChanged and drives
     * the see-me badge.
     */
    private void setSeeMeUnreadCount(int unreadCount) {

        if (unreadCountListener != null) {
            unreadCountListener.onSeeMeUnreadChanged(Math.max(unreadCount, 0));
            int chatCount = chatsAdapter.getData().size();
            unreadCountListener.onChatCountChanged(chatCount);
        }
        int seeMeUnreadCountVisibility = unreadCount > 0 ? View.VISIBLE : View.GONE;
        seeMeUnreadCount.setVisibility(seeMeUnreadCountVisibility);
        if (unreadCount > 99) {
            seeMeUnreadCount.setText("99+");
        } else if (unreadCount > 0) {
            seeMeUnreadCount.setText(String.valueOf(unreadCount));
        }
    }

    private void onRecentContactsLoaded(){
        // The master list is cleared even when no pending result exists, so that case ends in an
        // empty refresh.
        recentContacts.clear();
        if(pendingContacts!=null){
            recentContacts.addAll(pendingContacts);
            // The check uses the first entry in SDK order, before sorting. If it has unread
            // messages and a non-empty avatar, that avatar is shown in MainActivity's header.
            if(recentContacts!=null && recentContacts.size()!=0 && recentContacts.get(0).getUnreadCount()!=0){
                UserInfo userInfo = NimUIKit.getUserInfoProvider().
                        getUserInfo(recentContacts.get(0).getContactId());
                if(userInfo!=null){
                    if(!TextUtils.isEmpty(userInfo.getAvatar())){
                        String avatar = userInfo.getAvatar();
                        if(getActivity()!= null && !getActivity().isDestroyed()){
                            if(getActivity() instanceof MainActivity){
                                MainActivity mainActivity = (MainActivity) getActivity();
                                mainActivity.setHeadVisible2(false,avatar);
                            }
                        }
                    }
                }
            }
            pendingContacts = null;
        }
        // Always asks the server for extras, so the shown rows are re-filtered against the new
        // list.
        refreshRecentList(true,true);
    }

    public void fetchUnreadSystemCount(){
        NotificationHelper.observeUnreadCountByType(new ResultObserver<Integer>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Integer count) {
                // A null count is treated as zero before it reaches the badge; errors leave the
                // badge unchanged.
                int unreadCount = count == null ? 0 : count.intValue();
                setSystemUnreadCount(unreadCount);
            }
        });
    }

    public void fetchUnreadSeeMeCount(){
        NotificationHelper.observeUnreadCount(new ResultObserver<Integer>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Integer count) {
                // Same as fetchUnreadSystemCount, but it feeds the see-me badge through
                // setSeeMeUnreadCount.
                int unreadCount = count == null ? 0 : count.intValue();
                setSeeMeUnreadCount(unreadCount);
            }
        });
    }
}
