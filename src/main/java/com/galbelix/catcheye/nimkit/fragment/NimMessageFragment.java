package com.galbelix.catcheye.nimkit.fragment;

import util.PrefsManager;
import util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;

import com.bumptech.glide.request.target.Target;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jp.wasabeef.glide.transformations.BlurTransformation;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseFragment;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.AntiSpamBean;
import com.galbelix.catcheye.model.CheckMsgResBean;
import com.galbelix.catcheye.model.ContactBean;
import com.galbelix.catcheye.model.ContactInfosBean;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.model.MsgLockPopBean;
import com.galbelix.catcheye.model.MsgUserTopBean;
import com.galbelix.catcheye.model.MyCardBean;
import com.galbelix.catcheye.model.QuickGiftBean;
import com.galbelix.catcheye.model.SendCardBean;
import com.galbelix.catcheye.model.TipsyUnlockBean;
import com.galbelix.catcheye.model.UrgentPopBean;
import com.galbelix.catcheye.model.VipTransPopBean;
import com.galbelix.catcheye.nimkit.actions.NimImageAction;
import com.galbelix.catcheye.nimkit.actions.NimLocationAction;
import com.galbelix.catcheye.nimkit.actions.NimPhotoAction;
import com.galbelix.catcheye.nimkit.actions.SendGiftAction;
import com.galbelix.catcheye.nimkit.actions.ShockAction;
import com.galbelix.catcheye.nimkit.actions.SnapChatAction;
import com.galbelix.catcheye.nimkit.actions.VideoAuthAction;
import com.galbelix.catcheye.nimkit.actions.WxRequestAction;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;
import com.galbelix.catcheye.nimkit.adapter.ContactAdapter;
import com.galbelix.catcheye.nimkit.adapter.GiftSendAdapter;
import com.galbelix.catcheye.nimkit.adapter.ImageTopAdapter;
import com.galbelix.catcheye.nimkit.adapter.QuickMessageAdapter;
import com.galbelix.catcheye.nimkit.extension.MessageExtensionPanel;
import com.galbelix.catcheye.nimkit.extension.MessageMomentAttachment;
import com.galbelix.catcheye.nimkit.extension.SendWeChatAttachment;
import com.galbelix.catcheye.nimkit.extension.TipsAttachment;
import com.galbelix.catcheye.nimkit.extension.WalletAttachment;
import com.galbelix.catcheye.nimkit.extension.WxAlertAttachment;
import com.galbelix.catcheye.nimkit.message.CustomMessageListPanelEx;
import com.galbelix.catcheye.ui.mine.activity.CustomFaceLivenessActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyChatTimesPopup;
import com.galbelix.catcheye.ui.vip.popup.BuyCoinByBCPopup;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.ChatLeftTimesPopup;
import com.galbelix.catcheye.ui.vip.popup.ConsumeCoinByPGPopup;
import com.galbelix.catcheye.ui.vip.popup.GiftPopupNew;
import com.galbelix.catcheye.ui.vip.popup.RestrainChatPopup;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.SpacesItemDecoration;
import com.galbelix.catcheye.widget.popup.AddContactPop;
import com.galbelix.catcheye.widget.popup.AddPhoneNumberPop;
import com.galbelix.catcheye.widget.popup.ChatLockPopup;
import com.galbelix.catcheye.widget.popup.ImageAuditFailPop;
import com.galbelix.catcheye.widget.popup.NoContactPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.galbelix.catcheye.widget.popup.SendContactPop;
import com.galbelix.catcheye.widget.popup.SendFreeGiftPopup;
import com.galbelix.catcheye.widget.popup.VipTransChatPop;
import com.galbelix.catcheye.widget.popup.VipUrgentChatPop;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import callback.GiftPageData;

import ge.VideoVerifyHelper;

import gf.GiftAnimHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import toast.ToastUtils2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import com.galbelix.catcheye.nimkit.actions.ActionPagerHelper;

import imageloader.ImageLoader;

import click.ClickCallback;

import observer.ResultObserver;

import okhttp3.RequestBody;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import util.DimenUtils;

import razerdp.basepopup.BasePopupWindow;

import app.avatar.AppKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import app.api.ApiClient;

import app.dialog.PopupDialogs;

import utils.KeyboardHelper;
import utils.ImageUtils;
import common.JsonHelper;
import loading.LoadingDialog;
import util.PermissionUtils;
import util.SpanBuilder;

import app.livedata.PurchaseViewModel;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * 单聊界面
 */
public class NimMessageFragment extends BaseFragment implements ModuleProxy, GiftPageData<GiftVoBean> {

    public static final String MESSAGE_ACTIVITY_TAG = "MessageActivity";
    public TextView authDescText;
    /**
     * Peer account read from the "account" argument; it serves as the NIM session id, as
     * toAccountId or targetAccountId in server requests, and as the value incoming messages are
     * matched against to tell whether they belong to this chat.
     */
    public String account;
    public ImageView authSignIcon;
    /**
     * Session type read from the "type" argument; every message built here passes it to
     * MessageBuilder, and onResume passes it to setChattingAccount.
     */
    public SessionTypeEnum sessionType;
    /**
     * The "from" argument; sendFlashChat adds it to the request as "from" only when it is
     * non-empty.
     */
    private String fromSource;
    private String fromTag;
    /**
     * Text from the "flash_chat" argument; parseIntent sends it as a flash chat once, and the
     * literal string "null" is turned into an empty message.
     */
    private String flashChatText;
    /**
     * Text from the "quick_message" argument; parseIntent sends it straight away and also places
     * it in the input box.
     */
    private String quickMessageText;
    /**
     * JSON for an UrgentPopBean; parseIntent parses it and shows VipUrgentChatPop only when no
     * such popup exists yet.
     */
    private String urgentPopData;
    /**
     * Set by showContacts to the index of the first contact with no number, or to 0 when every
     * contact has one; the adapter and other classes can read it because it is public.
     */
    public int contactTopIndex;
    private String extraString;
    private String extraTag;
    private AnimatorSet animatorSet;

    /**
     * Created once in parseIntent and reloaded with a new Container on later calls; most methods
     * here use it without a null check, so it must exist before onResume and any incoming message.
     */
    public CustomMessageListPanelEx messageListPanel;
    /**
     * Set to false while a coin gift request is in flight and back to true on its response or
     * error, so onGiftItemClick ignores taps that arrive in the meantime.
     */
    private boolean canSendGift = true;
    private SendGiftAction sendGiftAction;
    /**
     * Set in onFirstVisible and cleared by checkFirstChatGuide once its conditions hold.
     */
    private boolean guideShown;
    /**
     * Last VIP purchase window opened from a check result or from a card request; showGiftPopup
     * reads it so the gift popup does not open on top of it.
     */
    private BuyVipPopupWindow buyVipPopup = null;

    /** Keeps the VIP window a message check opened, so the chat can tell whether one is showing. */
    public void setBuyVipPopup(BuyVipPopupWindow popup) {
        this.buyVipPopup = popup;
    }
    @BindView(R.id.quickAction)
    public ConstraintLayout actionContian;
    private boolean pendingVipFlag = false;
    private LinearLayoutCompat giftAnimLayout;
    private LinearLayout contactHeaderView;
    public LinearLayout headerView;
    private LinearLayout skin1View;
    private ConstraintLayout openingLayout;
    public ConstraintLayout topContainer;
    public RecyclerView galleryRecycler;
    private Animation giftBadgeAnimation;
    public TextView dataMoreText;
    public View friendSayBackground;
    public TextView friendSayTitle;
    public TextView friendSayContent;
    public LinearLayout footerView;
    private ConstraintLayout vipGuideLayout;
    private CircleImageView vipGuideImage;
    private TextView vipGuideTitle;
    private TextView vipGuideContent;
    private TextView vipGuideButton;
    private ConstraintLayout notificationLayout;
    private TextView notificationTitle;
    private ConstraintLayout notificationBigLayout;
    private TextView notificationBigTitle;
    private ImageView notificationClose;
    private GiftAnimHelper giftAnimHelper;
    /**
     * Number of gifts in the last quick-gift response; showQuickGifts adds the gift strip header
     * only once this is above zero.
     */
    private int giftCount = 0;
    /**
     * Keeps giftHeaderView from being added to giftSendAdapter more than once across repeated
     * quick-gift responses.
     */
    private boolean giftsInitialized = false;
    private GiftSendAdapter giftSendAdapter;
    private ImageTopAdapter imageTopAdapter;
    /**
     * Passed to refreshReadReceipt when an incoming message marks the peer's view of our messages
     * as read.
     */
    private boolean receiptEnabled = true;
    private GiftPopupNew giftPopup = null;
    private SendFreeGiftPopup sendFreeGiftPopup = null;
    /**
     * True while the free-gift popup from showFreeGiftPopup is open; its dismiss listener clears
     * it, and showGiftPopup does not open the gift popup while it is true.
     */
    private boolean popupShown = false;
    private NimImageAction imageAction;
    private NimLocationAction locationAction;
    private NimPhotoAction photoAction;
    private SnapChatAction snapChatAction;
    /**
     * Server data for the top of the chat, taken from arguments or from requestUserTopInfo; most
     * display methods and the tipsy and footer logic read it, and many of them skip their work
     * when it is null.
     */
    MsgUserTopBean userTopInfo;
    /**
     * VIP trans-chat data, taken from the server bean or from the one-shot "vipTransData"
     * preference in parseIntent; when it is null initVipTransChat shows nothing and the layout's
     * click does nothing.
     */
    private VipTransPopBean vipTransPopBean = null;
    private SessionCustomization customization;
    private WxRequestAction wxRequestAction;
    private SharedViewModel sharedViewModel;
    public MessageExtensionPanel actionPanel;
    private ShockAction shockAction;
    @BindView(R.id.ivTipsyImg)
    public ImageView ivTipsyImg;
    @BindView(R.id.flTipsyLockView)
    public FrameLayout flTipsyLockView;
    @BindView(R.id.flTipsyMomentView)
    public LinearLayout flTipsyMomentView;
    @BindView(R.id.llTipsyContentView)
    public LinearLayout llTipsyContentView;
    @BindView(R.id.pAGTipsyPAGView)
    public PAGView pAGTipsyPAGView;
    @BindView(R.id.tvTipsyBtn)
    public TextView tvTipsyBtn;
    @BindView(R.id.tvTipsyLocation)
    public TextView tvTipsyLocation;
    @BindView(R.id.tvTipsyMsgNum)
    public TextView tvTipsyMsgNum;
    @BindView(R.id.tvTipsyPhone)
    public TextView tvTipsyPhone;
    @BindView(R.id.tvTipsySubTitle)
    public TextView tvTipsySubTitle;
    @BindView(R.id.tvTipsyTitle)
    public TextView tvTipsyTitle;
    @BindView(R.id.editTextMessage)
    public EditText editText;
    private int lastPosition = -1;
    private VipTransChatPop vipTransChatPop;

    @BindView(R.id.rlv_nim_fg_p2p_quick_message)
    public RecyclerView rlQuickMessage;

    @BindView(R.id.rlv_nim_fg_p2p_contact)
    public RecyclerView rlContact;

    @BindView(R.id.tv_nim_fg_p2p_quick_message_title)
    public TextView tvQuickMessageTitle;
    @BindView(R.id.tv_nim_fg_p2p_contact_title)
    public TextView tvContactTitle;

    private LinearLayout giftHeaderContainer;
    private LinearLayout giftHeaderView;
    private View bagLabelView;

    @BindView(R.id.rlv_nim_fg_p2p_gift)
    public RecyclerView rlvGiftSend;
    @BindView(R.id.tv_nim_fg_p2p_count)
    public ImageView tvWeChatCount;
    @BindView(R.id.messageListView)
    public RecyclerView rlvMsgList;

    @BindView(R.id.buttonMoreFuntionInText)
    public ImageView ivAction5;
    @BindView(R.id.action1)
    public ImageView ivAction1;
    @BindView(R.id.action2)
    public ImageView ivAction2;
    @BindView(R.id.action3)
    public ImageView ivAction3;
    @BindView(R.id.action4)
    public ImageView ivAction4;

    @BindView(R.id.ll_input_top_view)
    public LinearLayout llInputTopView;

    @BindView(R.id.stub_nim_fg_p2p_vip_hint)
    public ViewStub stubVipHint;
    @BindView(R.id.iv_nim_p2p_vip_retain_img)
    public ImageView ivRetainImg;

    @BindView(R.id.stub_nim_fg_p2p_gift_anim)
    public ViewStub viewStub;

    @BindView(R.id.message_activity_list_view_container)
    public ConstraintLayout viewContainer;

    @BindView(R.id.messageActivityLayout)
    public View viewParent;
    private PurchaseViewModel mapLiveData;
    private QuickGiftBean quickGiftBean = null;
    private boolean tipsyMomentFlag = false;
    private TextView vipTransSubTitle;
    private RelativeLayout vipTransChatLayout;
    private ImageView bottomImage;
    private ConstraintLayout bottomHintLayout;
    private ImageView skin1Image;
    private TextView skin1Title1;
    private TextView skin1Title2;
    private TextView skin1Title3;
    private TextView skin1Desc1;
    private TextView skin1Desc2;
    private TextView skin1Tips;
    private TextView constellationText;
    private RxPermissions rxPermissions;
    /**
     * 待审核消息个数
     **/
    private int pendingCheckCount;
    /**
     * 防刷屏
     **/
    private long lastUrgeTime;
    /**
     * Minimum gap in milliseconds that sendFlashChat needs between now and lastUrgeTime before it
     * sends a request.
     */
    private long minUrgeInterval = 2000L;
    /**
     * Phrases read from the "key_anti_spam_remind" preference; stays null when that JSON is
     * missing or has no remind list.
     */
    private List<String> antiSpamList;
    private TextView topBarTitleView;
    /**
     * Lets the VIP trans-chat popup's dismiss listener bring the floating layout back;
     * sendQuickText sets it to false so the layout stays hidden after a message has gone out.
     */
    private boolean vipTransVisible = true;
    /**
     * Online-status observer, registered in onActivityCreated and removed in onDestroy; for any
     * status on which the SDK will not log in by itself, it logs in again with the key stored
     * under "init_app_key" and shows a network toast.
     */
    public Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            code.getDesc();
            if (code.wontAutoLogin()) {
                MyApplication.loginNim(PrefsManager.getInstance().getString("init_app_key"));
                ToastUtils2.show("Please check your network connection and try again");
            }
        }
    };
    /**
     * Result of the face-liveness flow, set in onActivityResult; increasePendingCheck compares it
     * with entries 0 and 3 of the VideoVerifyStatus array to decide whether to remind the user to
     * verify.
     */
    private String videoVerifyStatus;

    /**
     * Receipt observer, registered only when the UIKit options enable receipt handling; each batch
     * of receipts just makes the list panel redraw its receipt state.
     */
    private Observer<List<MessageReceipt>> receiptObserver =
            new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    messageListPanel.receiveReceipt();
                }
            };

    /**
     * Fills the dating-opening card in the header; when the bean has no datingOpening the card is
     * hidden, and when it has one both avatars are loaded and one bullet line is added per content
     * entry.
     */
    private void showDatingOpening(MsgUserTopBean bean) {
        MsgUserTopBean.DatingOpeningBean datingOpening = bean.getDatingOpening();
        if (datingOpening != null) {
            openingLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(datingOpening.getAvatarGif()).into(openingMineAvatar);
            Glide.with(this).load(datingOpening.getOtherAvatarGif()).into(openingOtherAvatar);
            // A raw List whose entries are cast to String, so each entry must be a string or the
            // cast throws.
            List contents = datingOpening.getContents();
            // Old bullet lines are removed first so that calling this again for fresh data does
            // not stack duplicate lines.
            openingContainer.removeAllViews();
            if (contents != null && contents.size() != 0) {

                for (int j = 0; j < contents.size(); j++) {
                    TextView textView = new TextView(getActivity());
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setText("· " + (String) contents.get(j));
                    textView.setTextSize(14);
                    openingContainer.addView(textView);

                    // Only lines after the first get a 6dp top margin; the cast holds because
                    // addView without params gives each child LinearLayout.LayoutParams from its
                    // LinearLayout parent.
                    if (j != 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        layoutParams.setMargins(0, DimenUtils.dp2px(getActivity(), 6.0F), 0, 0);
                        textView.setLayoutParams(layoutParams);
                    }
                }
            }

            // Picks colours and icons by the exact type string: "Hook Up" blue, "Long-term"
            // yellow, "Like" pink, while "Dating", "Hang Out" and any other value get the red
            // style, and only "Hang Out" changes the label to its own icon.
            String datingType = datingOpening.getDatingType();
            if ("Hook Up".equals(datingType)) {
                openingHalfView.setBackground(getResources().getDrawable(R.drawable.bg_gradiant_blue_half_corner));
                openingLayout.setBackground(getResources().getDrawable(R.drawable.bg_blue_strock_corner10));
                openingLabel.setImageResource(R.mipmap.icon_hook_up);
                openingIcon.setImageResource(R.mipmap.icon_love_hook_up);
            } else if ("Dating".equals(datingType)) {
                openingHalfView.setBackground(getResources().getDrawable(R.drawable.bg_gradiant_red_half_corner));
                openingLayout.setBackground(getResources().getDrawable(R.drawable.bg_red_strock_corner10));
                openingLabel.setImageResource(R.mipmap.icon_dataing);
                openingIcon.setImageResource(R.mipmap.icon_love_data);
            } else if ("Hang Out".equals(datingType)) {
                openingHalfView.setBackground(getResources().getDrawable(R.drawable.bg_gradiant_red_half_corner));
                openingLayout.setBackground(getResources().getDrawable(R.drawable.bg_red_strock_corner10));
                openingLabel.setImageResource(R.mipmap.icon_hang_out);
                openingIcon.setImageResource(R.mipmap.icon_love_data);
            } else if ("Long-term".equals(datingType)) {
                openingHalfView.setBackground(getResources().getDrawable(R.drawable.bg_gradiant_yellow_half_corner));
                openingLayout.setBackground(getResources().getDrawable(R.drawable.bg_yellow_strock_corner10));
                openingLabel.setImageResource(R.mipmap.icon_long_tem);
                openingIcon.setImageResource(R.mipmap.icon_love_long_term);
            } else if ("Like".equals(datingType)) {
                openingHalfView.setBackground(getResources().getDrawable(R.drawable.bg_gradiant_pink_half_corner));
                openingLayout.setBackground(getResources().getDrawable(R.drawable.bg_pink_strock_corner10));
                openingLabel.setImageResource(R.mipmap.icon_like);
                openingIcon.setImageResource(R.mipmap.icon_love_like);
            } else {
                openingHalfView.setBackground(getResources().getDrawable(R.drawable.bg_gradiant_red_half_corner));
                openingLayout.setBackground(getResources().getDrawable(R.drawable.bg_red_strock_corner10));
                openingLabel.setImageResource(R.mipmap.icon_dataing);
                openingIcon.setImageResource(R.mipmap.icon_love_data);
            }
        } else {
            openingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Created in initListener and removed in onDestroyView; it moves the bottom hint and keeps the
     * tipsy panel in place while the message list scrolls.
     */
    private ScrollSlideListener scrollListener;

    private boolean isActionBlocked(int action) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_chat_p2p_fragment;
    }

    /**
     * Runs before parseIntent: it stores contentView and builds headerView, footerView, the gift
     * strip and the gallery, all of which CustomMessageListPanelEx and later binding calls need.
     */
    @Override
    public void initView(View view) {
        contentView = view;
        initAntiSpam();
        initGiftSendList();
        initHeaderViews();
        initGallery();
        // The adapter is created here with no data, and initContactList attaches it to rlContact
        // in onActivityCreated.
        contactAdapter = new ContactAdapter(null);
        mapLiveData = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        // Observes with the view's lifecycle owner, so pay results are delivered only while this
        // view exists and the observer goes away with the view.
        mapLiveData.getPayParamsLiveData().observe(getViewLifecycleOwner(), payParams -> onPayResult(payParams));
    }

    /**
     * Resets the pending-check counter, creates the RxPermissions helper used for video
     * verification, and loads the anti-spam phrases when the stored JSON has a remind list.
     */
    private void initAntiSpam() {
        pendingCheckCount = 0;
        rxPermissions = new RxPermissions(this);
        String json = PrefsManager.getInstance().getString("key_anti_spam_remind");
        AntiSpamBean bean = JsonHelper.getInstance().fromJson(json, AntiSpamBean.class);
        if (bean != null && bean.getRemind() != null) {
            antiSpamList = bean.getRemind();
            Log.d("TAGK", "mAntiSpamList=" + antiSpamList.toString());
        }
    }

    /**
     * Built in parseIntent from the activity, account, session type and this fragment as
     * ModuleProxy, then shared by the list panel and the action panel.
     */
    private Container container;

    /**
     * Sets up the horizontal quick-gift strip; clicks go to onGiftItemClick, and showQuickGifts
     * supplies the data later.
     */
    private void initGiftSendList() {
        giftSendAdapter = new GiftSendAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rlvGiftSend.setLayoutManager(linearLayoutManager);
        rlvGiftSend.setAdapter(giftSendAdapter);
        // Spacing from the decoration below: the first item gets 7dp on both sides and every later
        // item 7dp on the right only, so items sit 7dp apart, for example 7|A|7|B|7 for two gifts.
        final int mItemOffset = DimenUtils.dp2px(getActivity(), 7.0);
        rlvGiftSend.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = mItemOffset;
                } else {
                    outRect.left = 0;
                }
                outRect.right = mItemOffset;
            }
        });
        giftSendAdapter.setOnItemClickListener((adapter, view, position) -> onGiftItemClick(adapter, view, position));
    }

    /**
     * Stores the target URL and always wires the click, then shows the banner only after its image
     * loads; an empty image URL hides it at once.
     */
    public void setMarketingBanner(@Nullable String bannerImg, @Nullable String gotoUrl) {
        this.marketingGotoUrl = gotoUrl;
        ivRetainImg.setOnClickListener(v -> SchemeRouter.interceptUrl(getActivity(), gotoUrl, false));
        if (TextUtils.isEmpty(bannerImg)) {
            ivRetainImg.setVisibility(View.GONE);
        } else {
            // Posted so that ivRetainImg has been laid out and getWidth returns its real width,
            // which sizes the image in loadRetainImage.
            ivRetainImg.post(() -> loadRetainImage(bannerImg));
        }

    }

    private String marketingGotoUrl;

    /**
     * Computes a target size from the image URL and the view's width, and lets the load result
     * decide visibility: shown when the image is ready, hidden when loading fails.
     */
    private void loadRetainImage(String bannerImg) {
        int[] target = ImageUtils.getDisplaySize(bannerImg, ivRetainImg.getWidth(), true);

        ImageLoader.with(this)
                .load(bannerImg)
                .override(target[0], target[1])
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ivRetainImg.setVisibility(View.VISIBLE);
                        // Returning false lets Glide go on and set the drawable into the view; the
                        // listener only changes visibility.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ivRetainImg.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivRetainImg);
    }

    public void setTopBarTitleView(TextView topBarTitleView) {
        this.topBarTitleView = topBarTitleView;
    }

    private String vipPaidFlag;

    /**
     * Handles purchase results from the shared PurchaseViewModel: a VIP purchase hides the
     * marketing banner and pushes the bottom hint out of sight, and VIP, CLUBMEMBER and VMESSAGE
     * all reload the top info so the screen shows the new state.
     */
    private void onPayResult(HashMap payParams) {
        Log.e("pay_ob_receivemess", "  payPrams=" + payParams + " position==nimfragment");

        if (TextUtils.equals((CharSequence) payParams.get("productType"), "VIP")) {
            vipPaidFlag = "true";
            if (null != ivRetainImg) {
                ivRetainImg.setVisibility(View.GONE);
            }
            if (null != bottomHintLayout) {
                bottomHintLayout.setVisibility(View.INVISIBLE);
                // The dp_80 offset matches ScrollSlideListener.slideOffset, so a later
                // showBottomHint call animates the hint back in from that position.
                bottomHintLayout.setTranslationX(getResources().getDimensionPixelOffset(R.dimen.dp_80));
            }
        } else if (!TextUtils.equals((CharSequence) payParams.get("productType"), "CLUBMEMBER")
                && !TextUtils.equals((CharSequence) payParams.get("productType"), "VMESSAGE")) {
            // Any other product type leaves the screen alone and makes no request.
            return;
        }

        requestUserTopInfo();
    }

    /**
     * Sends the topic text passed in arguments at most once: the field is cleared before the
     * request, so later bindUserTopInfo or refreshUserTopInfo calls find it empty and skip.
     */
    private void sendTopicContent() {
        if (!TextUtils.isEmpty(topicContent)) {
            final String content = topicContent;
            topicContent = null;
            LoadingDialog.show(getActivity());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("toAccountId", account);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                hashMap.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                hashMap.put("sessionId", sessionId);
            }
            RequestBody requestBody = ApiClient.toRequestBody(hashMap);
            // The check result goes through onMessageChecked exactly like a typed message, so a
            // refused check opens the same popups instead of sending.
            ApiClient.getService().checkMessage(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<CheckMsgResBean>>() {
                        @Override
                        public void onNext(ResultResponse<CheckMsgResBean> result) {
                            LoadingDialog.dismiss();
                            // 校验通过后把话题内容作为文本消息发出
                            IMMessage message = MessageBuilder.createTextMessage(account, sessionType, content);
                            onMessageChecked(message, result.code, result.msg, result.data);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LoadingDialog.dismiss();
                            ExceptionUtils.handleException(throwable);
                        }
                    });
        }
        // The quick-message row is hidden whether or not a topic text was sent.
        tvQuickMessageTitle.setVisibility(View.GONE);
        rlQuickMessage.setVisibility(View.GONE);
    }

    /**
     * When a topic gift was passed in, posts two custom messages, an alert line and a moment card,
     * into the chat and sends them, then pays for the gift from the free bag or with coins;
     * topicGift is cleared in both payment paths so this runs once.
     */
    private void sendTopicGift() {
        if (topicGift != null) {
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            final WxAlertAttachment attachment1 = new WxAlertAttachment();
            // The "from" side texts depend on the user's gender, while the "to" texts wrap the
            // dynamic label in <# #> markers that the alert attachment renders.
            attachment1.setFromText(MyApplication.isMaleUser() ? getString(R.string.start_chat_with_her_dynamic) : getString(R.string.start_chat_with_his_dynamic));
            attachment1.setFromTitle(MyApplication.isMaleUser() ? getString(R.string.start_chat_with_her_dynamic) : getString(R.string.start_chat_with_his_dynamic));
            attachment1.setToText(getString(R.string.he_passed) + "<#" + getString(R.string.your_dynamic) + "#>" + getString(R.string.start_chat));
            attachment1.setToTitle(getString(R.string.he_passed) + "<#" + getString(R.string.your_dynamic) + "#>" + getString(R.string.start_chat));
            attachment1.setToGotoUrl("sjapp://topic.list.mine.html");
            attachment1.setShowBackGround(true);
            IMMessage message1 = MessageBuilder.createCustomMessage(account, sessionType, attachment1);
            // A single config is shared by both messages and turns off unread counting, so these
            // automatic messages do not add to the peer's unread badge.
            CustomMessageConfig customMessageConfig = new CustomMessageConfig();
            customMessageConfig.enableUnreadCount = false;
            message1.setConfig(customMessageConfig);

            final MessageMomentAttachment messageMomentAttachment = new MessageMomentAttachment();
            // Without a topicBean the moment card is sent with empty fields.
            if (null != topicBean) {
                ArrayList<String> imgList = new ArrayList<>();
                // The moment card uses only the first image, if there is one.
                if (!topicBean.getImgList().isEmpty()) {
                    imgList.add((String) topicBean.getImgList().get(0));
                }
                messageMomentAttachment.setContent(topicBean.getContent());
                messageMomentAttachment.setMedalName(topicBean.getTags());
                messageMomentAttachment.setCreateTime(topicBean.getCreateTimeMillis());
                messageMomentAttachment.setFromAccountId(MyApplication.getLoginAccountId());
                messageMomentAttachment.setToName(topicBean.getNickName());
                messageMomentAttachment.setToAccountId(account);
                messageMomentAttachment.setImgList(imgList);
                messageMomentAttachment.setTopicId("" + topicBean.getTopicId());
            }

            IMMessage messageMoment = MessageBuilder.createCustomMessage(account, sessionType, messageMomentAttachment);
            customMessageConfig.enableUnreadCount = false;
            messageMoment.setConfig(customMessageConfig);

            // 更新本地消息 您发起了约会
            messageListPanel.onMsgSend(message1);
            clearInput(message1);
            increasePendingCheck();
            // 发送到云端 您发起了约会
            NIMClient.getService(MsgService.class).sendMessage(message1, false);
            // 更新本地消息 动态卡片
            messageListPanel.onMsgSend(messageMoment);
            clearInput(messageMoment);
            increasePendingCheck();
            // 发送到云端 动态卡片
            NIMClient.getService(MsgService.class).sendMessage(messageMoment, false);


            // topicGiftFree comes from the "topic_gift_FREE" argument and picks sendBagGift with
            // the gift id; otherwise consumeCoin charges the gift's coin amount to this chat's
            // peer.
            if (topicGiftFree) {
                HashMap<String, String> map = new HashMap<>();
                map.put("giftId", topicGift.getId());
                topicGift = null;
                map.put("toAccountId", account);
                if (!StringUtils.isEmpty(accountId)) {
                    map.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    map.put("sessionId", sessionId);
                }
                RequestBody requestBody = ApiClient.toRequestBody(map);
                LoadingDialog.show(getContext());
                ApiClient.getService().sendBagGift(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse resultResponse) {
                        LoadingDialog.dismiss();
                        // Any code other than 100 is passed to serviceException, which decides the
                        // message shown.
                        if (resultResponse.code.intValue() != 100) {
                            ExceptionUtils.serviceException(resultResponse.code.intValue(), resultResponse.msg, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(throwable);
                    }
                });
            } else {
                // Uses entry 6 of the CoinUseType array, the same consume type onGiftItemClick
                // uses for coin gifts.
                String consumeType = Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[6];
                String productId = topicGift.getId();
                String coinAmount = topicGift.getCoinAmount();
                topicGift = null;

                HashMap<String, String> map = new HashMap<>();
                map.put("productId", productId);
                map.put("consumeType", consumeType);
                map.put("coinAmount", coinAmount);
                map.put("targetAccountId", account);
                if (!StringUtils.isEmpty(accountId)) {
                    map.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    map.put("sessionId", sessionId);
                }
                RequestBody requestBody = ApiClient.toRequestBody(map);
                LoadingDialog.show(getContext());
                ApiClient.getService().consumeCoin(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                    @Override
                    public void onNext(ResultResponse<Boolean> resultResponse) {
                        LoadingDialog.dismiss();
                        // Code 112 creates a BuyCoinByBCPopup; other codes besides 100 go to
                        // serviceException.
                        if (resultResponse.code.intValue() == 112) {
                            new BuyCoinByBCPopup(getActivity());
                        } else if (resultResponse.code.intValue() != 100) {
                            ExceptionUtils.serviceException(resultResponse.code.intValue(), resultResponse.msg, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(throwable);
                    }
                });
            }

        }

        tvQuickMessageTitle.setVisibility(View.GONE);
        rlQuickMessage.setVisibility(View.GONE);
    }

    /**
     * Receives every batch of incoming messages from the SDK; the whole batch goes to the list
     * panel, but the session checks below look only at the first message of the batch.
     */
    public Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(final List<IMMessage> list) {
            if (list.isEmpty()) {
                return;
            }

            final IMMessage message = list.get(0);

            LogUtil.e("incomingMessageObserver", message.getContent());

            // An incoming SendWeChatAttachment stops and hides the badge on tvWeChatCount.
            if (message.getDirect() == MsgDirectionEnum.In && message.getAttachment() instanceof SendWeChatAttachment) {
                tvWeChatCount.clearAnimation();
                tvWeChatCount.setVisibility(View.GONE);
            }

            messageListPanel.onIncomingMessage(filterMessages(list));
            // The subscribed flag, receipt, notification and read marking below run only for a
            // batch led by a message of this session.
            if (message.getDirect() == MsgDirectionEnum.In && message.getSessionId().equals(account)) {
                sharedViewModel.setSubscribed(true);
            }
            // 发送已读回执
            if (message.getSessionId().equals(account) && !(message.getAttachment() instanceof TipsAttachment)) {
                messageListPanel.sendReceipt();

                CustomNotification notification = new CustomNotification();
                notification.setSessionId(account);
                notification.setSessionType(sessionType);
                JSONObject json = new JSONObject();
                json.put("type", "IN_MSG_DETAIL");
                notification.setContent(json.toString());
                notification.setSendToOnlineUserOnly(false);
                CustomNotificationConfig config = new CustomNotificationConfig();
                config.enablePush = false;
                config.enableUnreadCount = false;
                notification.setConfig(config);
                // 发送自定义通知
                NIMClient.getService(MsgService.class).sendCustomNotification(notification);
            }


            if (message.getDirect() == MsgDirectionEnum.In && message.getSessionId().equals(account)) {
                markSentMessagesRead(message);
            }
            // Re-evaluated after each batch because the list may have gone from empty to
            // non-empty, which changes which notification banner is shown.
            updateNotificationTip();
        }
    };

    /**
     * Loads up to 10 messages older than the incoming one and marks our outgoing ones among them
     * as read in local storage, after telling the list panel to redraw receipts; failures are
     * ignored.
     */
    private void markSentMessagesRead(IMMessage message) {
        NIMClient.getService(MsgService.class).queryMessageListExTime(message, 0L, QueryDirectionEnum.QUERY_OLD, 10).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> imMessages) {
                messageListPanel.refreshReadReceipt(receiptEnabled);
                for (int i = 0; i < imMessages.size(); i++) {
                    if (imMessages.get(i).getDirect() == MsgDirectionEnum.Out) {
                        imMessages.get(i).setStatus(MsgStatusEnum.read);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(imMessages.get(i));
                    }
                }

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Builds a new list with every message of reg in the same order, which is the list the panel
     * receives from incomingMessageObserver.
     */
    private List<IMMessage> filterMessages(List<IMMessage> reg) {
        //过滤手机号或微信号
        List<String> list = antiSpamList;
        boolean hasAntiSpamList = !(list == null || list.isEmpty());
        List<IMMessage> filtered = new ArrayList<>();
        for (IMMessage imMessage : reg) {
            filtered.add(imMessage);
            String sent = imMessage.getFromAccount();
            boolean isRemotelySent = messageListPanel.isReceivedMessage(imMessage);
            boolean isMySentMsg = TextUtils.equals(sent, MyApplication.getLoginAccountId());

            boolean text = imMessage.getMsgType() == MsgTypeEnum.text;
            boolean customMessage = imMessage.getMsgType() == MsgTypeEnum.custom;
            boolean wallet = false;
            if (customMessage) {
                wallet = imMessage.getAttachment() instanceof WalletAttachment;
            }

            boolean filterNeeded = isRemotelySent && hasAntiSpamList && text;

            if (filterNeeded) {
                String msg = imMessage.getContent();
                if (!TextUtils.isEmpty(msg)) {
                    for (String re : antiSpamList) {
                        if (msg.contains(re)) {
                            break;
                        }
                    }
                }
            }

        }
        Log.d("TAGK", "filtered.size=" + filtered.size());

        return filtered;
    }

    /**
     * Inflates the list header, the list footer, the gift strip header and the contact header
     * against their future parents without attaching them, so their layout params match those
     * parents, and keeps references to every child view that later binding code fills.
     */
    private void initHeaderViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerView = (LinearLayout) inflater.inflate(R.layout.nim_chat_p2p_header_view, (ViewGroup) rlvMsgList.getParent(), false);

        footerView = (LinearLayout) inflater.inflate(R.layout.view_msg_footer_lay, (ViewGroup) rlvMsgList.getParent(), false);

        realAuthContainer = headerView.findViewById(R.id.ll_act_nim_p2p_real_auth_container);
        authSignIcon = headerView.findViewById(R.id.iv_act_nim_p2p_real_auth_sign);
        authDescText = headerView.findViewById(R.id.tv_act_nim_p2p_real_auth_desc);
        topContainer = headerView.findViewById(R.id.ctl_act_nim_p2p_top_container);
        galleryRecycler = headerView.findViewById(R.id.rlv_act_nim_p2p_gallery);

        dataMoreText = headerView.findViewById(R.id.tv_act_nim_p2p_data_more);
        friendSayBackground = headerView.findViewById(R.id.view_act_nim_p2p_friend_say_bg);
        friendSayTitle = headerView.findViewById(R.id.tv_act_nim_p2p_friend_say);
        friendSayContent = headerView.findViewById(R.id.tv_act_nim_p2p_friend_say_content);
        ageText = headerView.findViewById(R.id.tv_act_nim_p2p_age);
        constellationText = headerView.findViewById(R.id.tv_act_nim_p2p_constellation);
        vipGuideLayout = headerView.findViewById(R.id.ct_nim_vip_guide);
        vipGuideTitle = headerView.findViewById(R.id.tv_nim_vip_guide);
        vipGuideImage = headerView.findViewById(R.id.iv_nim_vip_guide);
        vipGuideContent = headerView.findViewById(R.id.tv_nim_vip_guide_content);
        vipGuideButton = headerView.findViewById(R.id.tv_nim_vip_btn);
        notificationLayout = headerView.findViewById(R.id.ct_act_nim_p2p_notification);
        notificationTitle = headerView.findViewById(R.id.tv_act_nim_p2p_notification_title);
        notificationBigLayout = headerView.findViewById(R.id.ct_act_nim_p2p_notification_big);
        notificationBigTitle = headerView.findViewById(R.id.tv_act_nim_p2p_notification_title_big);
        notificationClose = headerView.findViewById(R.id.iv_act_nim_p2p_notification_close);

        // Added to giftSendAdapter as a header by showQuickGifts; a click opens the gift popup on
        // tab 1.
        giftHeaderView = (LinearLayout) inflater.inflate(R.layout.gift_head_layout, (ViewGroup) rlvGiftSend.getParent(), false);
        bagLabelView = giftHeaderView.findViewById(R.id.iv_gift_header);

        openingLayout = headerView.findViewById(R.id.ctl_act_nim_p2p_opening);
        openingHalfView = headerView.findViewById(R.id.view_act_nim_p2p_opening_half);
        openingLabel = headerView.findViewById(R.id.iv_act_nim_p2p_opening_lab);
        openingMineAvatar = headerView.findViewById(R.id.iv_act_nim_p2p_opening_mine);
        openingOtherAvatar = headerView.findViewById(R.id.iv_act_nim_p2p_opening_other);
        openingIcon = headerView.findViewById(R.id.iv_act_nim_p2p_opening_icon);
        openingContainer = headerView.findViewById(R.id.ll_act_nim_p2p_opening_container);

        skin1View = headerView.findViewById(R.id.ll_skin1View);
        skin1Image = headerView.findViewById(R.id.siv_skin1Img);
        skin1Title1 = headerView.findViewById(R.id.tv_skin1Title1);
        skin1Title2 = headerView.findViewById(R.id.tv_skin1Title2);
        skin1Title3 = headerView.findViewById(R.id.tv_skin1Title3);
        skin1Desc1 = headerView.findViewById(R.id.tv_skin1Desc1);
        skin1Desc2 = headerView.findViewById(R.id.tv_skin1Desc2);
        skin1Tips = headerView.findViewById(R.id.tv_skin1Tips);
        giftHeaderContainer = headerView.findViewById(R.id.llAddHeadView);

        // Added to contactAdapter at position 0 by initContactList; a click sends the contact
        // card.
        contactHeaderView = (LinearLayout) inflater.inflate(R.layout.contact_head_layout, (ViewGroup) rlContact.getParent(), false);
        contactHeaderIcon = contactHeaderView.findViewById(R.id.iv_contact_header);

        giftHeaderView.setOnClickListener(this::onGiftHeaderClick);
    }

    /**
     * The gallery adapter starts empty; showProfileTop fills it and sets its click handler.
     */
    private void initGallery() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        galleryRecycler.setLayoutManager(linearLayoutManager);
        imageTopAdapter = new ImageTopAdapter(null);
        galleryRecycler.setAdapter(imageTopAdapter);
    }


    public ContactAdapter contactAdapter;
    public LinearLayout realAuthContainer;
    private TextView ageText;
    private LinearLayout openingContainer;
    private View openingHalfView;
    private ImageView openingLabel;
    private CircleImageView openingMineAvatar;
    private CircleImageView openingOtherAvatar;
    private ImageView openingIcon, contactHeaderIcon;

    /**
     * Shows the profile block at the top of the chat: photos win over the signature, so with
     * photos the gallery and the base info text show and the signature block is hidden; with only
     * a signature the signature block shows; with neither the whole block is hidden.
     */
    public void showProfileTop(List<String> imgList, String personalSignature, MsgUserTopBean msgUserTopInfo) {
        if (null == topContainer) return;
        topContainer.setOnClickListener(this::openUserHome);

        imageTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SchemeRouter.openOtherUserHome(getActivity(), account);
            }
        });

        boolean isImgListEmpty = imgList == null || imgList.isEmpty();

        boolean isStrEmpty = TextUtils.isEmpty(personalSignature);

        if (isImgListEmpty && isStrEmpty) {
            topContainer.setVisibility(View.GONE);
        } else {
            topContainer.setVisibility(View.VISIBLE);
            if (!isImgListEmpty) {
                galleryRecycler.setVisibility(View.VISIBLE);
                dataMoreText.setVisibility(View.VISIBLE);
                friendSayBackground.setVisibility(View.GONE);
                friendSayTitle.setVisibility(View.GONE);
                friendSayContent.setVisibility(View.GONE);
                imageTopAdapter.setNewData(imgList);
                ageText.setVisibility(View.VISIBLE);
                SpanBuilder spanBuilder = new SpanBuilder();
                // Only in the photo case is msgUserTopInfo read, so callers must pass a non-null
                // bean whenever imgList has items.
                spanBuilder.append(msgUserTopInfo.getOtherInfo().getBaseInfoText());
                ageText.setText(spanBuilder.create());
            } else {
                galleryRecycler.setVisibility(View.GONE);
                dataMoreText.setVisibility(View.INVISIBLE);
                friendSayBackground.setVisibility(View.VISIBLE);
                friendSayTitle.setVisibility(View.VISIBLE);
                friendSayContent.setVisibility(View.VISIBLE);
                friendSayContent.setText(personalSignature);
                ageText.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void openUserHome(View view) {
        SchemeRouter.openOtherUserHome(getActivity(), account);
    }


    /**
     * Marks the list panel's VIP state, then inflates the bottom hint from its ViewStub the first
     * time a bottom image URL is present; the image and click handler are bound only on that first
     * inflation, so later calls reuse them.
     */
    private void showBottomHint(boolean vipMsg, MsgUserTopBean msgUserTopInfo) {
        if (messageListPanel != null) {
            messageListPanel.setVipMsg(vipMsg, true);
        }

        // 显示下半部分的浮层
        if (!TextUtils.isEmpty(msgUserTopInfo.getBottomImageUrl())) {
            if (bottomHintLayout == null) {
                bottomHintLayout = (ConstraintLayout) stubVipHint.inflate();
                bottomImage = (ImageView) bottomHintLayout.getViewById(R.id.iv_nim_p2p_bottom);
                Glide.with(this).load(msgUserTopInfo.getBottomImageUrl()).into(bottomImage);
                bottomHintLayout.setOnClickListener(v -> onBottomHintClick(msgUserTopInfo, v));
            }
            // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE; while the list is moving the hint
            // stays where ScrollSlideListener put it.
            if (rlvMsgList.getScrollState() == 0) {
                bottomHintLayout.setVisibility(View.VISIBLE);
                // Animates from the current offset to 0 in 500 ms, for example from dp_80 after a
                // VIP purchase, or stays still when it is already at 0.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomHintLayout, View.TRANSLATION_X, bottomHintLayout.getTranslationX(), 0.0F);
                objectAnimator.setDuration(500);
                objectAnimator.start();
            }
        }
    }

    private void onBottomHintClick(MsgUserTopBean msgUserTopInfo, View v) {
        SchemeRouter.interceptUrl(getActivity(), msgUserTopInfo.getBottomGotoUrl(), false);
        hideKeyboard();
    }


    /**
     * Contact messages are enabled in the list panel only when the status is exactly 1; the action
     * pager is rebuilt afterwards.
     */
    private void updateContactMsgStatus(MsgUserTopBean msgUserTopInfo) {
        if (null != messageListPanel) {
            messageListPanel.setContactMsgEnabled(msgUserTopInfo.getContactMsgStatus() == 1);
        }
        refreshActionPager();
    }

    String topicContent;
    DynamicBean topicBean;
    private GiftVoBean topicGift;
    private boolean topicGiftFree;

    /**
     * 按消息校验结果发送或提示
     */
    private void onMessageChecked(IMMessage object, int isVerify, String verifyText, CheckMsgResBean checkMsgResBean) {
        if (isVerify == 100) {

            // When the last message in the list was received and its remote extension carries an
            // odd bombType, the reply carries bombType plus one and the same actionTypeBomb; for a
            // last message we sent, the odd value is read from msgTypeForBomb. For example
            // bombType 3 becomes 4 and bombType 4 adds nothing. Both values are cast to Integer,
            // so they must be stored as integers.
            List<IMMessage> list = messageListPanel.getItems();
            if (list != null && list.size() != 0) {
                IMMessage lastMessage = list.get(list.size() - 1);
                if (lastMessage.getDirect() == MsgDirectionEnum.In) {
                    Map<String, Object> pushPayload = lastMessage.getRemoteExtension();
                    if (pushPayload != null && pushPayload.get("bombType") != null) {
                        int bombType = (Integer) pushPayload.get("bombType");
                        int bombTypeAction = (Integer) pushPayload.get("actionTypeBomb");
                        if (bombType % 2 == 1) {
                            HashMap<String, Object> pushPayload2 = new HashMap<String, Object>();
                            pushPayload2.put("bombType", bombType + 1);
                            pushPayload2.put("actionTypeBomb", bombTypeAction);
                            object.setRemoteExtension(pushPayload2);
                        }
                    }
                } else {
                    Map<String, Object> pushPayload = lastMessage.getRemoteExtension();
                    if (pushPayload != null && pushPayload.get("msgTypeForBomb") != null) {
                        int bombType = (Integer) pushPayload.get("msgTypeForBomb");
                        int bombTypeAction = (Integer) pushPayload.get("actionTypeBomb");
                        if (bombType % 2 == 1) {
                            HashMap<String, Object> pushPayload2 = new HashMap<String, Object>();
                            pushPayload2.put("bombType", bombType + 1);
                            pushPayload2.put("actionTypeBomb", bombTypeAction);
                            object.setRemoteExtension(pushPayload2);
                        }
                    }
                }
            }

            doSendMessage(object, checkMsgResBean);
            updateNotificationTip();
        } else if (isVerify < 0) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            ToastUtils2.show(verifyText);

            if (isVerify == -102 && null != userTopInfo && userTopInfo.getVipBuy() != null) {
                // 延迟一秒后刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addFooterChildView(1);
                    }
                }, 1000L);
            }
        } else if (isVerify == 103) {

            if (!TextUtils.isEmpty(verifyText)) {
                ToastUtils2.show(verifyText);
            }
            if (checkMsgResBean != null) {
                String tpye = checkMsgResBean.getType();
                String from = checkMsgResBean.getFrom();

                buyVipPopup = new BuyVipPopupWindow(getActivity(), tpye, from);
            } else {
                buyVipPopup = new BuyVipPopupWindow(getActivity(), "", "");
            }
        } else if (isVerify == 105) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            ImageAuditFailPop imageAuditFailPop = new ImageAuditFailPop(getActivity(), true);
            imageAuditFailPop.showAuditFail(verifyText, true);
            imageAuditFailPop.showPopupWindow();

            hideKeyboard();
        } else if (isVerify == 114 || isVerify == 115) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
            String text = (isVerify == 114) ? coinUseTypes[1] : coinUseTypes[2];
            new ConsumeCoinByPGPopup(getActivity(), text).showPopupWindow();
            hideKeyboard();
        } else if (isVerify == 214 || isVerify == 215) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            String[] coinUseTypes = getResources().getStringArray(R.array.CoinUseType);
            String consumeType = (isVerify == 214) ? coinUseTypes[1] : coinUseTypes[2];
            String source = getResources().getStringArray(R.array.VipForm)[18];

            buyVipPopup = new BuyVipPopupWindow(getActivity(), consumeType, source);

            hideKeyboard();
        } else if (isVerify == 219) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            RestrainChatPopup restrainChatPopup = new RestrainChatPopup(getActivity(), account);
            restrainChatPopup.setGiftListener(this);
            restrainChatPopup.showPopupWindow();
            hideKeyboard();
        } else if (isVerify == 211) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            new BuyChatTimesPopup(getActivity());
        } else if (isVerify == 212) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            new ChatLeftTimesPopup(getActivity(), messageListPanel, object, actionPanel, account);
        } else if (isVerify == 227) {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            MsgLockPopBean msgLockPopBean = checkMsgResBean.getMsgLockPop();
            if (msgLockPopBean != null) {
                ChatLockPopup chatLockPopup = new ChatLockPopup(getActivity(), msgLockPopBean);
                chatLockPopup.showPopupWindow();
                // 解锁后直接发送这条消息
                chatLockPopup.setListener(new ChatLockRetryListener(this, object, checkMsgResBean));
            }

        } else {
            if (getView() != null) {
                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            // Codes 101, 401 and 102 hide the keyboard before serviceException reports the result.
            if (isVerify == 101 || isVerify == 401 || isVerify == 102 || isVerify == 103) {
                hideKeyboard();
                if (isVerify == 103) {
                    ToastUtils2.show(verifyText);
                }
            }
            ExceptionUtils.serviceException(isVerify, verifyText);
        }

    }

    /**
     * Plays the animation for the first gift only and hides the quick-message row.
     */
    @Override
    public void onGiftsSelected(GiftVoBean... gifts) {
        if (gifts != null && gifts.length > 0) {
            playGiftAnim(gifts[0]);
            tvQuickMessageTitle.setVisibility(View.GONE);
            rlQuickMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the message is added to the list and the input is cleared before the network
     * send, so the UI updates without waiting; the send callback only logs the code.
     */
    void doSendMessage(IMMessage message, CheckMsgResBean checkMsgResBean) {
        messageListPanel.onMsgSend(message);
        clearInput(message);
        // 待审核+1
        increasePendingCheck();
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallbackWrapper<Void>() {

                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        Log.e("MessageActivity", "code:" + code);
                        if (code == 200) {
                            if (checkMsgResBean != null) {
                                TextUtils.isEmpty(checkMsgResBean.getText());
                            }
                        }
                    }

                });

        tvQuickMessageTitle.setVisibility(View.GONE);
        rlQuickMessage.setVisibility(View.GONE);
    }

    /**
     * Also refreshes the tipsy panel. When notifications are off, an empty chat shows the small
     * banner and a chat with messages shows the big one, each hidden again after 8000 ms; when
     * notifications are on both are hidden.
     */
    private void updateNotificationTip() {
        showTipsyMoment();

        List<IMMessage> list = messageListPanel.getItems();

        if (getActivity() != null) {
            boolean enable = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();


            if (list == null || list.size() == 0) {
                if (!enable) {
                    notificationLayout.setVisibility(View.VISIBLE);
                    notificationLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notificationLayout.setVisibility(View.GONE);
                        }
                    }, 8000L);

                } else {
                    notificationBigLayout.setVisibility(View.GONE);
                    notificationLayout.setVisibility(View.GONE);
                }
            } else {
                notificationLayout.setVisibility(View.GONE);
                if (!enable) {
                    notificationBigLayout.setVisibility(View.VISIBLE);
                    notificationBigLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notificationBigLayout.setVisibility(View.GONE);
                        }
                    }, 8000L);
                } else {
                    notificationBigLayout.setVisibility(View.GONE);
                    notificationLayout.setVisibility(View.GONE);
                }
            }

            // The click listeners are set again on every call; both banners open the app's
            // notification settings and the close icon hides only the big banner.
            notificationLayout.setOnClickListener(this::onNotificationClick);
            notificationBigLayout.setOnClickListener(this::onNotificationBigClick);
            notificationClose.setOnClickListener(this::onNotificationCloseClick);
        }
    }

    private void onNotificationClick(View view) {
        openNotificationSettings();
    }

    private void onNotificationBigClick(View view) {
        openNotificationSettings();
    }

    private void onNotificationCloseClick(View view) {
        notificationBigLayout.setVisibility(View.GONE);
    }


    /**
     * Only the change from 0 to 1 checks the video-verify status, so the reminder is sent at most
     * once until initAntiSpam resets the counter; for example the first message sent may remind
     * and the second and later ones never do.
     */
    void increasePendingCheck() {
        pendingCheckCount++;
        if (pendingCheckCount == 1) {
            if (!TextUtils.isEmpty(videoVerifyStatus)) {
                String[] verifyArray = getResources().getStringArray(R.array.VideoVerifyStatus);
                if (TextUtils.equals(verifyArray[0], videoVerifyStatus)
                        || TextUtils.equals(verifyArray[3], videoVerifyStatus)) {
                    VideoVerifyHelper.remindVerify(account);
                }
            }
        }
    }

    /**
     * Only text messages clear the input and hide the send button, since images, gifts and cards
     * are not sent from the text box.
     */
    void clearInput(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            if (null != getView()) {
                EditText messageEditText = (EditText) getView().findViewById(R.id.editTextMessage);
                if (messageEditText != null) {
                    messageEditText.setText("");
                }

                View sendButton = getView().findViewById(R.id.buttonSendMessage);
                if (sendButton != null) {
                    sendButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * The shared showToast value only triggers a refresh of the notification banners when true.
     */
    private void onShowToast(Boolean flag) {
        if (flag) {
            updateNotificationTip();
        }
    }

    /**
     * Sends the text that arrives through the shared avatarUrl LiveData as a normal checked
     * message, after filling the push content and payload; if the VIP trans-chat popup exists it
     * is dismissed and its floating layout is kept hidden from then on.
     */
    private void sendQuickText(String text) {
        IMMessage message = MessageBuilder.createTextMessage(account, sessionType, text);

        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        if (provider != null) {
            String payload = provider.getPushContent(message);
            Map<String, Object> content = provider.getPushPayload(message);
            if (!TextUtils.isEmpty(payload)) {
                message.setPushContent(payload);
            }
            if (content != null) {
                content.put("nickName", UserInfoHelper.getUserName(MyApplication.getLoginAccountId()));
                content.put("avatarGif", MyApplication.getLoginHead());
                content.put("sex", MyApplication.isMaleUser() ? "MALE" : "FEMALE");
                message.setPushPayload(content);
            }
        }
        sendMessage(message);

        if (vipTransChatPop != null) {
            vipTransChatPop.dismiss();
            vipTransChatPop = null;
            vipTransChatLayout.setVisibility(View.GONE);
            vipTransVisible = false;
        }
    }


    /**
     * On a true login trigger, hides the VIP trans-chat layout, drops the vipBuy entry from
     * userTopInfo and rebuilds the footer; with vipBuy cleared, addFooterChildView(1) only empties
     * the footer.
     */
    private void onLoginTrigger(Boolean aBoolean) {
        if (aBoolean) {
            if (vipTransChatLayout.getVisibility() == View.VISIBLE) {
                vipTransChatLayout.setVisibility(View.GONE);
            }

            if (userTopInfo != null && userTopInfo.getVipBuy() != null) {
                userTopInfo.setVipBuy(null);
            }
            addFooterChildView(1);
        }
    }

    /**
     * Reached through the shared toastMessage value that sendMyCard sets on success, so it reloads
     * contacts with the type just sent moved to the front.
     */
    private void requestContactsByType(String contactType) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        hashMap.put("otherId", accountId);
        hashMap.put("from", "QuickAction");

        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        Observable<ResultResponse<ContactBean>> observable = ApiClient.getService().getContactInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultObserver<ResultResponse<ContactBean>>() {
            @Override
            public void onNext(ResultResponse<ContactBean> contactBeanResultResponse) {
                int code = contactBeanResultResponse.code;
                int index = 0;
                if (code == 100 && contactBeanResultResponse.data != null && NimMessageFragment.this.isAdded()) {
                    ArrayList<ContactInfosBean> tempList = new ArrayList<>();
                    // 选中的类型排在最前，其次是已填写的，最后是未填写的
                    for (ContactInfosBean data : contactBeanResultResponse.data.getContactInfos()) {
                        if (!TextUtils.isEmpty(data.getNumber()) && contactType.equals(data.getContactType())) {
                            tempList.add(data);
                            break;
                        }
                    }
                    for (ContactInfosBean data : contactBeanResultResponse.data.getContactInfos()) {
                        if (!TextUtils.isEmpty(data.getNumber()) && !contactType.equals(data.getContactType())) {
                            tempList.add(data);
                        }
                    }
                    for (ContactInfosBean data : contactBeanResultResponse.data.getContactInfos()) {
                        if (TextUtils.isEmpty(data.getNumber())) {
                            tempList.add(data);
                        }
                    }
                    for (; index < tempList.size() && !TextUtils.isEmpty(tempList.get(index).getNumber()); index++) {
                    }
                    contactAdapter.setNewData(tempList);
                    // The old item decoration is removed before the list is redrawn.
                    if (itemDecoration != null) {
                        rlContact.removeItemDecoration(itemDecoration);
                    }
                    contactAdapter.notifyDataSetChanged();
                    return;
                }
                ExceptionUtils.serviceException(contactBeanResultResponse.code.intValue(), contactBeanResultResponse.msg, false);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private static void onInputEnabledChanged(Boolean enabled) {
        // The value is ignored; any change closes the shared dialog.
        PopupDialogs.getInstance().dismissCurrent();
    }

    /**
     * Asks the server to send the user's own card of the given type; on code 100 it scrolls to the
     * bottom and publishes the type, which requestContactsByType picks up; on 103 it shows the
     * text and a VIP window.
     */
    private void sendMyCard(String contactType) {
        LoadingDialog.show(getActivity());
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        hashMap.put("toAccountId", account);
        hashMap.put("contactType", contactType);
        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        Observable<ResultResponse<MyCardBean>> observable = ApiClient.getService().sendMyCard(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultObserver<ResultResponse<MyCardBean>>() {


            @Override
            public void onNext(ResultResponse<MyCardBean> sendCardBeanResultResponse) {

                LoadingDialog.dismiss();
                if (sendCardBeanResultResponse.code.intValue() == 100) {
                    messageListPanel.scrollToBottom();
                    sharedViewModel.setToastMessage(contactType);
                } else if (sendCardBeanResultResponse.code.intValue() == 103) {
                    if (!TextUtils.isEmpty(sendCardBeanResultResponse.msg)) {
                        ToastUtils2.show(sendCardBeanResultResponse.msg);
                    }
                    if (sendCardBeanResultResponse.data != null) {
                        String tpye = sendCardBeanResultResponse.data.getType();
                        String from = sendCardBeanResultResponse.data.getFrom();

                        buyVipPopup = new BuyVipPopupWindow(getActivity(), tpye, from);
                    } else {
                        buyVipPopup = new BuyVipPopupWindow(getActivity(), "", "");
                    }
                } else {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialog.dismiss();
            }
        });

    }

    /**
     * Rebuilt by each getActionList call; refreshActionPager uses it for the pager, and
     * onActivityResult can remove a VideoAuthAction from it.
     */
    private List<BaseAction> actionList;

    /**
     * The same method registers and unregisters, so onDestroy passing false undoes exactly what
     * parseIntent set up, including the receipt observer only when receipts are handled.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);

        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(receiptObserver, register);
        }
    }

    /**
     * Reads the session arguments, sets up the VIP trans-chat data, the Container, both panels and
     * the action objects, sends any flash, quick or urgent message that was passed in, then
     * registers SDK observers and the shared LiveData observers.
     */
    private void parseIntent() {
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        if (getArguments() != null) {
            this.account = getArguments().getString("account");
            // Publishes the current peer into AppKeys.pendingValue for other code to read.
            AppKeys.pendingValue = account;
            this.sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
            this.fromSource = getArguments().getString("from");
            this.flashChatText = getArguments().getString("flash_chat");
            this.quickMessageText = getArguments().getString("quick_message");
            this.urgentPopData = getArguments().getString("urgent_pop_data");
            this.topicContent = getArguments().getString("topic_content");
            this.topicGift = (GiftVoBean) getArguments().getSerializable("topic_gift");
            this.topicGiftFree = getArguments().getBoolean("topic_gift_FREE");

        }

        // Unlike the block above, these reads assume arguments are present.
        userTopInfo = (MsgUserTopBean) getArguments().getSerializable("msgUserTopInfo");

        PrefsManager.getInstance().getString("is_vip", "false");
        // Runs only for non-VIP users. The stored vipTransData is read only when
        // AppKeys.vipTransAccountId is set, and both are cleared so it is used once.
        if (!PrefsManager.getInstance().getString("is_vip", "false").equals("true")) {
            if (!StringUtils.isEmpty(AppKeys.vipTransAccountId) && !StringUtils.isEmpty(PrefsManager.getInstance().getString("vipTransData"))) {
                vipTransPopBean = JsonHelper.getInstance().fromJson(PrefsManager.getInstance().getString("vipTransData"), VipTransPopBean.class);
                PrefsManager.getInstance().put("vipTransData", "");
                AppKeys.vipTransAccountId = null;
            }

            // Server data from the top info wins over the stored one-shot data, and the stored
            // copy is cleared as well.
            if (userTopInfo != null && userTopInfo.getVipTransPopBean() != null) {
                PrefsManager.getInstance().put("vipTransData", "");
                vipTransPopBean = userTopInfo.getVipTransPopBean();
            }
            vipTransVisible = true;
        }

        this.customization = (SessionCustomization) getArguments().getSerializable("customization");
        topicBean = (DynamicBean) getArguments().getSerializable("topic_bean");
        container = new Container(getActivity(), account, sessionType, this, true);

        // The panel is built once with the header and footer views from initView; on a second call
        // it is reloaded with the new Container.
        if (messageListPanel == null) {
            messageListPanel = new CustomMessageListPanelEx(container, contentView, false, false, headerView, footerView, tvWeChatCount, sharedViewModel, userTopInfo);
        } else {
            messageListPanel.reload(container, null);
        }

        // The action objects are created before actionPanel, because getActionList adds these
        // fields to the list it returns.
        wxRequestAction = new WxRequestAction(account, this);
        imageAction = new NimImageAction();
        imageAction.setSessionId(account);
        locationAction = new NimLocationAction();
        locationAction.setSessionId(account);
        sendGiftAction = new SendGiftAction(account, this);
        snapChatAction = new SnapChatAction();
        photoAction = new NimPhotoAction();
        shockAction = new ShockAction(account);

        // getActionList is called only when the panel is first built; a reload passes only the
        // Container and customization.
        if (actionPanel == null) {
            actionPanel = new MessageExtensionPanel(container, contentView, getActionList(), true, this);
            actionPanel.setCustomization(customization);
        } else {
            actionPanel.reload(container, customization);
        }

        // A "flash_chat" value of the string "null" sends a flash chat with no "msg" field,
        // because sendFlashChat adds msg only when the text is non-empty.
        if (!TextUtils.isEmpty(flashChatText)) {
            if ("null".equals(flashChatText)) {
                sendFlashChat("");
            } else {
                sendFlashChat(flashChatText);
            }
        }

        if (!TextUtils.isEmpty(quickMessageText)) {
            IMMessage message = MessageBuilder.createTextMessage(account, sessionType, quickMessageText);
            sendMessage(message);
            editText.setText(quickMessageText);
        }

        // The instance check is repeated after parsing so that only one urgent popup exists even
        // if the JSON took time or another one appeared.
        if (!TextUtils.isEmpty(urgentPopData) && VipUrgentChatPop.findInstance() == null) {
            UrgentPopBean bean = JsonHelper.getInstance().fromJson(urgentPopData, UrgentPopBean.class);
            if (bean != null && VipUrgentChatPop.findInstance() == null) {
                VipUrgentChatPop urgentChatPop = new VipUrgentChatPop(getActivity(), bean);
                urgentChatPop.showPopupWindow();
            }
        }

        // 添加数据观察者
        registerObservers(true);

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        // These LiveData observers use the fragment as owner, so they stay until onDestroy;
        // several of them start sends or requests.
        sharedViewModel.getShowToast().observe(this, this::onShowToast);
        sharedViewModel.getAvatarUrl().observe(this, this::sendQuickText);
        sharedViewModel.getLoginTrigger().observe(this, this::onLoginTrigger);
        sharedViewModel.getToastMessage().observe(this, this::requestContactsByType);
        sharedViewModel.getInputEnabled().observe(this, NimMessageFragment::onInputEnabledChanged);
    }

    /**
     * Redraws the top-info views from a known bean without storing it, without the quick-gift
     * request and without the activity skin block; the contact toggles use it to restore views.
     * The topic sends do nothing here once their fields have been cleared.
     */
    private void refreshUserTopInfo(MsgUserTopBean msgUserTopInfo, boolean b) {

        if (actionPanel != null) {
            actionPanel.setGifNames(msgUserTopInfo.getGifNames());
        }
        String personalSignature = msgUserTopInfo.getOtherInfo().getPersonalSignature();
        List<String> images = msgUserTopInfo.getOtherInfo().getImages();
        showMsgWarn(msgUserTopInfo);
        showProfileTop(images, personalSignature, msgUserTopInfo);
        showBottomHint(msgUserTopInfo.isCheckVip(), msgUserTopInfo);
        setMarketingBanner(msgUserTopInfo.getMarketingImageUrl(), msgUserTopInfo.getMarketingGotoUrl());
        showFreeGiftPopup(msgUserTopInfo.getPopGift());
        setupQuickActions(msgUserTopInfo);
        sendTopicContent();
        sendTopicGift();

        if (msgUserTopInfo.getVipGuide() == null) {
            vipGuideLayout.setVisibility(View.GONE);
        } else {
            vipGuideLayout.setVisibility(View.VISIBLE);
            MsgUserTopBean.VipGuideBean vipGuideBean = msgUserTopInfo.getVipGuide();
            vipGuideTitle.setText(vipGuideBean.getTitle());
            vipGuideContent.setText(vipGuideBean.getContent());
            Glide.with(getActivity()).load(vipGuideBean.getImgUrl()).into(vipGuideImage);
            vipGuideButton.setText(vipGuideBean.getButtonName());
            vipGuideButton.setOnClickListener(v -> SchemeRouter.interceptUrl(getActivity(), vipGuideBean.getButtonGotoUrl(), false));
        }

        if (!TextUtils.isEmpty(msgUserTopInfo.getPopGotoUrl())) {
            SchemeRouter.interceptUrl(getActivity(), msgUserTopInfo.getPopGotoUrl(), false);
        }

        showDatingOpening(msgUserTopInfo);

        showQuickMessages(msgUserTopInfo);

        if (msgUserTopInfo.getVipBuy() != null && msgUserTopInfo.getVipBuy().isShow()) {
            addFooterChildView(1);
        }
    }

    /**
     * Stores the bean and binds every top-info view: list panel state, action GIF names, warning,
     * profile block, bottom hint, contact-message state, quick gifts, banner, free-gift popup,
     * quick actions, one-shot topic sends, VIP guide, dating card, quick messages, VIP footer and
     * activity skin.
     */
    void bindUserTopInfo(MsgUserTopBean msgUserTopInfo) {
        userTopInfo = msgUserTopInfo;
        if (messageListPanel != null) {
            messageListPanel.setUserTopInfo(msgUserTopInfo);
            // The VIP flag is set to true here, then showBottomHint sets it again from isCheckVip.
            messageListPanel.setVipMsg(true, true);
        }
        if (actionPanel != null) {
            actionPanel.setGifNames(msgUserTopInfo.getGifNames());
        }
        String personalSignature = msgUserTopInfo.getOtherInfo().getPersonalSignature();
        List<String> images = msgUserTopInfo.getOtherInfo().getImages();
        showMsgWarn(msgUserTopInfo);
        showProfileTop(images, personalSignature, msgUserTopInfo);
        boolean vipMsg = msgUserTopInfo.isCheckVip();
        updateContactMsgStatus(msgUserTopInfo);
        showBottomHint(vipMsg, msgUserTopInfo);
        // Quick gifts are fetched only when the server flags this chat for them.
        if (msgUserTopInfo.isCheckGetGiftQuickInfo()) {
            requestQuickGifts();
        }
        setMarketingBanner(msgUserTopInfo.getMarketingImageUrl(), msgUserTopInfo.getMarketingGotoUrl());
        showFreeGiftPopup(msgUserTopInfo.getPopGift());
        setupQuickActions(msgUserTopInfo);
        sendTopicContent();
        sendTopicGift();

        if (msgUserTopInfo.getVipGuide() == null) {
            vipGuideLayout.setVisibility(View.GONE);
        } else {
            vipGuideLayout.setVisibility(View.VISIBLE);
            MsgUserTopBean.VipGuideBean vipGuideBean = msgUserTopInfo.getVipGuide();
            vipGuideTitle.setText(vipGuideBean.getTitle());
            vipGuideContent.setText(vipGuideBean.getContent());
            Glide.with(getActivity()).load(vipGuideBean.getImgUrl()).into(vipGuideImage);
            vipGuideButton.setText(vipGuideBean.getButtonName());
            vipGuideButton.setOnClickListener(v -> SchemeRouter.interceptUrl(getActivity(), vipGuideBean.getButtonGotoUrl(), false));
        }

        // A non-empty popGotoUrl is opened through SchemeRouter at once, each time this runs.
        if (!TextUtils.isEmpty(msgUserTopInfo.getPopGotoUrl())) {
            SchemeRouter.interceptUrl(getActivity(), msgUserTopInfo.getPopGotoUrl(), false);
        }

        showDatingOpening(msgUserTopInfo);


        showQuickMessages(msgUserTopInfo);

        // The VIP footer is added only when the server both sends a vipBuy entry and marks it to
        // be shown.
        if (msgUserTopInfo.getVipBuy() != null && msgUserTopInfo.getVipBuy().isShow()) {
            addFooterChildView(1);
        }

        // The activity skin shows the peer's avatar with grey placeholders and fills only the
        // fields its type uses: FANS_PUSH fills title 1, description 1 and the tip; KIKI_PUSH
        // fills title 3 and the tip; SUIT_PUSH fills title 2 and puts the tip into description 2.
        // Other types show the avatar only.
        if (msgUserTopInfo.getActivityInfo() != null) {
            ImageLoader.with(getActivity())
                    .load(msgUserTopInfo.getOtherInfo().getAvatarGif())
                    .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                    .apply(new RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .error(new ColorDrawable(Color.parseColor("#E2E2E2")))
                            .placeholder(new ColorDrawable(Color.parseColor("#E2E2E2")))
                            .fallback(new ColorDrawable(Color.parseColor("#E2E2E2"))))
                    .into(skin1Image);
            switch (msgUserTopInfo.getActivityInfo().getType()) {
                case "FANS_PUSH":
                    if (!TextUtils.isEmpty(msgUserTopInfo.getActivityInfo().getTitle())) {
                        skin1Title1.setText(msgUserTopInfo.getActivityInfo().getTitle());
                        skin1Title1.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(msgUserTopInfo.getActivityInfo().getContent())) {
                        skin1Desc1.setText(msgUserTopInfo.getActivityInfo().getContent());
                        skin1Desc1.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(msgUserTopInfo.getActivityInfo().getTip())) {
                        skin1Tips.setText(msgUserTopInfo.getActivityInfo().getTip());
                        skin1Tips.setVisibility(View.VISIBLE);
                    }
                    break;
                case "KIKI_PUSH":
                    if (!TextUtils.isEmpty(msgUserTopInfo.getActivityInfo().getTitle())) {
                        skin1Title3.setText(msgUserTopInfo.getActivityInfo().getTitle());
                        skin1Title3.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(msgUserTopInfo.getActivityInfo().getTip())) {
                        skin1Tips.setText(msgUserTopInfo.getActivityInfo().getTip());
                        skin1Tips.setVisibility(View.VISIBLE);
                    }
                    break;
                case "SUIT_PUSH":
                    if (!TextUtils.isEmpty(msgUserTopInfo.getActivityInfo().getTitle())) {
                        skin1Title2.setText(msgUserTopInfo.getActivityInfo().getTitle());
                        skin1Title2.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(msgUserTopInfo.getActivityInfo().getTip())) {
                        skin1Desc2.setText(msgUserTopInfo.getActivityInfo().getTip());
                        skin1Desc2.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            skin1View.setVisibility(View.VISIBLE);
        } else {
            skin1View.setVisibility(View.GONE);
        }
    }

    /**
     * The quick-action row is hidden under VIP online audit or when no list was sent; with 5
     * entries all five buttons are wired, with 4 the fifth is hidden, and any other count returns
     * with the row visible and its buttons left as they were.
     */
    private void setupQuickActions(MsgUserTopBean msgUserTopInfo) {
        List<String> quickActionList = msgUserTopInfo.getQuickActions();
        if (quickActionList != null && !MyApplication.isVipOnlineAudit()) {
            actionContian.setVisibility(View.VISIBLE);
            if (quickActionList.size() == 5) {
                setupActionIcons(quickActionList);
                ivAction1.setOnClickListener(v -> onQuickActionClick(quickActionList, 0, v));
                ivAction2.setOnClickListener(v -> onQuickActionClick(quickActionList, 1, v));
                ivAction3.setOnClickListener(v -> onQuickActionClick(quickActionList, 2, v));
                ivAction4.setOnClickListener(v -> onQuickActionClick(quickActionList, 3, v));
                ivAction5.setOnClickListener(v -> onQuickActionClick(quickActionList, 4, v));
            } else if (quickActionList.size() == 4) {
                ivAction5.setVisibility(View.GONE);
                setupActionIcons(quickActionList);
                ivAction1.setOnClickListener(v -> onQuickActionClick(quickActionList, 0, v));
                ivAction2.setOnClickListener(v -> onQuickActionClick(quickActionList, 1, v));
                ivAction3.setOnClickListener(v -> onQuickActionClick(quickActionList, 2, v));
                ivAction4.setOnClickListener(v -> onQuickActionClick(quickActionList, 3, v));
            } else {
                return;
            }

        } else {
            actionContian.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the user's contacts for the contact row, using the same request as
     * requestContactsByType, and applies them only when the code is 100, data came back and the
     * fragment is still added.
     */
    private void requestContacts() {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        hashMap.put("otherId", accountId);
        hashMap.put("from", "QuickAction");

        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        Observable<ResultResponse<ContactBean>> observable = ApiClient.getService().getContactInfo(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultObserver<ResultResponse<ContactBean>>() {
            @Override
            public void onNext(ResultResponse<ContactBean> contactBeanResultResponse) {
                if (contactBeanResultResponse.code.intValue() == 100 && contactBeanResultResponse.data != null && NimMessageFragment.this.isAdded()) {

                    showContacts(contactBeanResultResponse.data);
                } else {
                    ExceptionUtils.serviceException(contactBeanResultResponse.code.intValue(), contactBeanResultResponse.msg, false);

                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

    }

    /**
     * Moves contacts with a number ahead of empty ones, keeping server order within each group,
     * and records the first empty index. For example [A filled, B empty, C filled] becomes [A, C,
     * B] with contactTopIndex 2; an empty or null list returns without changing the adapter.
     */
    private void showContacts(ContactBean bean) {
        List<ContactInfosBean> list = bean.getContactInfos();
        ArrayList<ContactInfosBean> tempList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return;
        }
        contactTopIndex = 0;

        for (ContactInfosBean data : list) {
            if (!TextUtils.isEmpty(data.getNumber())) {
                tempList.add(data);
            }
        }
        for (ContactInfosBean data : list) {
            if (TextUtils.isEmpty(data.getNumber())) {
                tempList.add(data);
            }
        }

        for (int i = 0; i < tempList.size(); i++) {
            if (TextUtils.isEmpty(tempList.get(i).getNumber())) {
                contactTopIndex = i;
                break;
            }
        }
        contactAdapter.setNewData(tempList);
    }


    /**
     * Sets up the horizontal contact row with the card header at position 0; tapping a contact
     * with no number opens the matching add popup, and tapping one with a number sends that card.
     */
    private void initContactList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rlContact.setLayoutManager(linearLayoutManager);
        rlContact.setAdapter(contactAdapter);
        contactAdapter.addHeaderView(contactHeaderView, 0, 0);
        contactHeaderView.setOnClickListener(this::onContactHeaderClick);

        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // contactAdapter.getData holds only the contacts, and BaseQuickAdapter item clicks
                // report positions within that data, which is why the index can be used on this
                // list directly.
                List<ContactInfosBean> list = contactAdapter.getData();
                if ("PHONE".equals(list.get(i).getContactType())) {
                    if (TextUtils.isEmpty(list.get(i).getNumber())) {
                        AddPhoneNumberPop addPhoneNumberPop = new AddPhoneNumberPop(NimMessageFragment.this.getActivity(), null);
                        addPhoneNumberPop.showPopupWindow();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(list.get(i).getNumber())) {
                        AddContactPop addContactPop = new AddContactPop(NimMessageFragment.this.getActivity(), null, list.get(i).getContactType());
                        addContactPop.showPopupWindow();
                        return;
                    }
                }
                sendMyCard(list.get(i).getContactType());
            }
        });
    }

    private void onContactHeaderClick(View view) {
        sendContactCard();
    }


    /**
     * Runs the action for the key the server put at this button; "giftbig" and "giftsmall" both
     * open the gift action, and the contact keys toggle the contact row using the tag set by
     * setupActionIcons.
     */
    private void onQuickActionClick(List<String> list, int position, View v) {
        switch (list.get(position)) {
            case "camara":
                photoAction.onClick();
                break;
            case "picture":
                imageAction.onClick();
                break;
            case "location":
                locationAction.onClick();
                break;
            case "giftbig":
            case "giftsmall":
                sendGiftAction.onClick();
                break;
            case "readafter":
                snapChatAction.onClick();
                break;
            case "vibrate":
                shockAction.onClick();
                break;
            // First tap on the big contact button, tag "big_unselected": shows the contact row and
            // hides the gift strip, badge and quick messages. Second tap, tag "big_selected":
            // hides contacts, brings back the gift strip when gifts exist and the badge when no
            // gift was ever sent, then redraws the top info.
            case "contactbig":
                requestContacts();
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(R.mipmap.icon_action_contact_big);

                }
                if ("big_unselected".equals(v.getTag())) {
                    v.setTag("big_selected");
                    rlContact.setVisibility(View.VISIBLE);
                    tvContactTitle.setVisibility(View.VISIBLE);
                    rlvGiftSend.setVisibility(View.GONE);
                    tvWeChatCount.setVisibility(View.GONE);
                    if (giftBadgeAnimation != null) {
                        giftBadgeAnimation.cancel();
                    }

                    tvQuickMessageTitle.setVisibility(View.GONE);
                    rlQuickMessage.setVisibility(View.GONE);
                } else if ("big_selected".equals(v.getTag())) {
                    v.setTag("big_unselected");
                    rlContact.setVisibility(View.GONE);
                    tvContactTitle.setVisibility(View.GONE);
                    if (quickGiftBean != null && quickGiftBean.getGifts() != null && quickGiftBean.getGifts().size() > 0) {
                        rlvGiftSend.setVisibility(View.VISIBLE);
                        boolean isGiftSended = PrefsManager.getInstance().getBoolean("key_is_gift_sended", false);
                        if (!isGiftSended) {
                            tvWeChatCount.setVisibility(View.VISIBLE);
                            giftBadgeAnimation = createShakeAnimation(5);
                            giftBadgeAnimation.setRepeatCount(Animation.INFINITE);
                            tvWeChatCount.setAnimation(giftBadgeAnimation);
                        }

                    }
                    refreshUserTopInfo(userTopInfo, true);
                }
                break;

            // The small contact button follows the same two-state toggle with its own "small_"
            // tags and icon.
            case "contactsmall":
                requestContacts();
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(R.mipmap.icon_action_contact_small);
                }
                if ("small_unselected".equals(v.getTag())) {
                    v.setTag("small_selected");
                    rlContact.setVisibility(View.VISIBLE);
                    tvContactTitle.setVisibility(View.VISIBLE);
                    rlvGiftSend.setVisibility(View.GONE);
                    if (giftBadgeAnimation != null) {
                        giftBadgeAnimation.cancel();
                    }
                    tvWeChatCount.setVisibility(View.GONE);

                    tvQuickMessageTitle.setVisibility(View.GONE);
                    rlQuickMessage.setVisibility(View.GONE);
                } else if ("small_selected".equals(v.getTag())) {
                    v.setTag("small_unselected");
                    rlContact.setVisibility(View.GONE);
                    tvContactTitle.setVisibility(View.GONE);

                    if (quickGiftBean != null && quickGiftBean.getGifts() != null && quickGiftBean.getGifts().size() > 0) {
                        rlvGiftSend.setVisibility(View.VISIBLE);
                        boolean isGiftSended = PrefsManager.getInstance().getBoolean("key_is_gift_sended", false);
                        if (!isGiftSended) {
                            tvWeChatCount.setVisibility(View.VISIBLE);
                            giftBadgeAnimation = createShakeAnimation(5);
                            giftBadgeAnimation.setRepeatCount(Animation.INFINITE);
                            tvWeChatCount.setAnimation(giftBadgeAnimation);
                        }

                    }
                    refreshUserTopInfo(userTopInfo, true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Inflates the gift animation stub on first use, plays the gift, and reloads the quick-gift
     * strip when the gift is not already in it, so gifts sent from the popup show up in the strip.
     */
    public void playGiftAnim(GiftVoBean giftVoBean) {
        if (!isAdded()) {
            return;
        }
        if (giftAnimLayout == null) {
            giftAnimLayout = (LinearLayoutCompat) viewStub.inflate();
            giftAnimHelper = new GiftAnimHelper(getActivity(), giftAnimLayout);
        }

        giftAnimHelper.play(giftVoBean);
        if (!giftSendAdapter.hasData() || !giftSendAdapter.getData().contains(giftVoBean)) {
            requestQuickGifts();
        }
    }


    /**
     * Sets icons by key, ignores keys with no icon, and maps positions 0 to 3 onto ivAction1 to
     * ivAction4 and position 4 onto ivAction5; the contact buttons get their starting "unselected"
     * tag here, which the toggle in onQuickActionClick relies on.
     */
    private void setupActionIcons(List<String> list) {
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>() {
            {
                put("picture", R.mipmap.icon_action_picture);
                put("location", R.mipmap.icon_action_location);
                put("readafter", R.mipmap.icon_action_readafter);
                put("giftbig", R.mipmap.icon_action_gift_big);
                put("giftsmall", R.mipmap.icon_action_gift_small);
                put("camara", R.mipmap.icon_camara);
                put("vibrate", R.mipmap.msg_shock);
                put("contactbig", R.mipmap.icon_action_contact_big);
                put("contactsmall", R.mipmap.icon_action_contact_small);

            }
        };

        ImageView[] imageViews = new ImageView[]{ivAction1, ivAction2, ivAction3, ivAction4};
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            Integer resId = hashMap.get(key);
            if (resId != null) {
                ImageView imageView = null;
                if (i < 4) {
                    imageView = imageViews[i];
                } else if (i == 4) {
                    imageView = ivAction5;
                    imageView.setImageResource(resId);
                }

                if (imageView != null) {
                    if (key.equals("contactbig")) {
                        imageView.setTag("big_unselected");
                    } else if (key.equals("contactsmall")) {
                        imageView.setTag("small_unselected");
                    }
                    imageView.setImageResource(resId);
                }
            }
        }

    }

    /**
     * Order: parseIntent builds the panels, then the top info is bound from arguments or fetched,
     * the contact row is set up, online status is watched and the VIP trans-chat layout is
     * prepared.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        parseIntent();
        if (getArguments() != null) {

            // Top info passed in by the caller is bound directly; only when it is missing is it
            // requested from the server.
            MsgUserTopBean serializable = (MsgUserTopBean) getArguments().getSerializable("msgUserTopInfo");
            userTopInfo = serializable;
            if (serializable != null) {
                bindUserTopInfo(serializable);
            } else {
                requestUserTopInfo();
            }
        } else {
            requestUserTopInfo();
        }
        initContactList();
        LogUtils.d(MyApplication.getLoginAccountId(), account);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        initVipTransChat();
    }

    /**
     * Requests top info for the peer; the request always carries from "BuySuccessed". The response
     * is bound only on code 100 with data and while the fragment is still added, and network
     * errors are ignored.
     */
    public void requestUserTopInfo() {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("toAccountId", account);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        hashMap.put("from", "BuySuccessed");

        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        Observable<ResultResponse<MsgUserTopBean>> observable = ApiClient.getService().getMsgUserTop(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultObserver<ResultResponse<MsgUserTopBean>>() {
            @Override
            public void onNext(ResultResponse<MsgUserTopBean> msgUserTopBeanResultResponse) {
                if (msgUserTopBeanResultResponse.code.intValue() == 100 && msgUserTopBeanResultResponse.data != null && NimMessageFragment.this.isAdded()) {
                    bindUserTopInfo(msgUserTopBeanResultResponse.data);
                } else {
                    ExceptionUtils.serviceException(msgUserTopBeanResultResponse.code.intValue(), msgUserTopBeanResultResponse.msg, false);

                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Sets the notification banner titles from the peer's nickname, shows the warning row only
     * when there is warning text, and passes the bean to the host activity when it is
     * NimP2PMessageActivity; it returns early when the header has not been built yet.
     */
    public void showMsgWarn(MsgUserTopBean msgUserTopInfo) {
        if (msgUserTopInfo != null) {
            if (null == realAuthContainer) return;
            notificationTitle.setText("See when " + msgUserTopInfo.getOtherInfo().getNickName() + " messages you");
            notificationBigTitle.setText("See when " + msgUserTopInfo.getOtherInfo().getNickName() + " answers");

            if (TextUtils.isEmpty(msgUserTopInfo.getMsgWarnText())) {
                realAuthContainer.setVisibility(View.GONE);
            } else {
                realAuthContainer.setVisibility(View.VISIBLE);
                ImageLoader.with(getActivity())
                        .load(msgUserTopInfo.getMsgWarnIcon())
                        .into(authSignIcon);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#197DFF"));
                // The warning text goes through applyMarkupStyles with a blue span for its marked
                // parts.
                authDescText.setText(MyApplication.applyMarkupStyles(msgUserTopInfo.getMsgWarnText(), colorSpan));

            }

            if (getActivity() instanceof NimP2PMessageActivity) {
                ((NimP2PMessageActivity) getActivity()).onUserTopInfo(msgUserTopInfo);
            }
        }
    }

    /**
     * Removed from rlContact before the contact list is redrawn in requestContactsByType.
     */
    public SpacesItemDecoration itemDecoration;

    /**
     * Rebuilds the action pager only when the layout has both a ViewPager and a LinearLayout
     * indicator and there are actions to show.
     */
    private void refreshActionPager() {
        View viewPager = contentView.findViewById(R.id.viewPager);
        View indicator = contentView.findViewById(R.id.actions_page_indicator);
        if (actionList != null && !actionList.isEmpty() && viewPager instanceof ViewPager && indicator instanceof LinearLayout) {
            ActionPagerHelper.init(contentView, actionList);
        }
    }


    /**
     * ui & actions
     */
    public List<BaseAction> getActionList() {
        // Male users get the gift action third and others get it fifth; the shock action always
        // comes after the built-in ones, followed by any actions from the session customization.
        actionList = new ArrayList<BaseAction>();
        if (MyApplication.isMaleUser()) {
            actionList.add(imageAction);
            actionList.add(locationAction);
            actionList.add(sendGiftAction);
            actionList.add(snapChatAction);
            actionList.add(photoAction);
        } else {
            actionList.add(imageAction);
            actionList.add(locationAction);
            actionList.add(snapChatAction);
            actionList.add(photoAction);
            actionList.add(sendGiftAction);
        }
        actionList.add(shockAction);
        if (customization != null && customization.actions != null) {
            actionList.addAll(customization.actions);
        }

        return actionList;
    }

    /**
     * Clearing the chatting account tells the SDK no chat is in front, which affects how it treats
     * unread counts and notices for this session.
     */
    @Override
    public void onPause() {
        super.onPause();

        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        actionPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        // Setting the chatting account marks this chat as open in the SDK while the fragment is
        // resumed.
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
        // Volume keys then control the voice-call stream, which is used for playing voice messages
        // in the chat.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        checkFirstChatGuide();
        showGiftPopIfNeeded();
        updateNotificationTip();
        refreshMessageList();
    }

    private void showGiftPopIfNeeded() {
        // The argument is cleared once used, so the gift popup opens only on the first resume.
        if (isResumed() && getArguments() != null && getArguments().getBoolean("gift_pop_immediately", false)) {
            getArguments().remove("gift_pop_immediately");
            initGiftPopup();
            showGiftPopup();
        }
    }

    /**
     * Clears guideShown only when the first-chat guide preference is unset, this is the first
     * login, the fragment has been visible and the input box exists.
     */
    private void checkFirstChatGuide() {
        if (!PrefsManager.getInstance().getBoolean("key_first_chat_guide_tag", false) && MyApplication.isFirstLogin() && guideShown
                && viewParent.findViewById(R.id.editTextMessage) != null) {
            guideShown = false;
        }
    }

    @Override
    public void onFirstVisible() {
        guideShown = true;
    }

    /**
     * Opens the gift popup only when no BuyVipPopupWindow instance is active, neither the
     * free-gift popup nor this fragment's VIP window is showing, and the popup exists and
     * popupShown is false.
     */
    public void showGiftPopup() {
        if (BuyVipPopupWindow.hasActiveInstance()) {
            return;
        }

        if (sendFreeGiftPopup != null && sendFreeGiftPopup.isShowing()) {
            return;
        }

        if (buyVipPopup != null && buyVipPopup.isShowing()) {
            return;
        }

        if (giftPopup != null && !popupShown) {
            giftPopup.showPopupWindow();
        }
    }

    /**
     * Forwards every result to the action panel first; request code 106 is the face-liveness
     * result from startFaceLiveness.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        actionPanel.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            final String[] verifyArray = getResources().getStringArray(R.array.VideoVerifyStatus);
            // A successful result counts as status entry 1; otherwise the stored status is used.
            if (resultCode == Activity.RESULT_OK) {
                videoVerifyStatus = verifyArray[1];
            } else {
                videoVerifyStatus = PrefsManager.getInstance().getString("key_login_user_video_status");
            }
            // With status entry 1 or 2, the last VideoAuthAction in actionList is removed and the
            // pager rebuilt, so the verify action no longer shows.
            if (TextUtils.equals(videoVerifyStatus, verifyArray[1])
                    || TextUtils.equals(videoVerifyStatus, verifyArray[2])) {

                if (actionList != null) {
                    int videoIndex = -1;
                    for (int i = actionList.size() - 1; i >= 0; --i) {
                        if (actionList.get(i) instanceof VideoAuthAction) {
                            videoIndex = i;
                            break;
                        }
                    }

                    if (videoIndex >= 0) {
                        actionList.remove(videoIndex);
                        refreshActionPager();
                    }
                }
            }
        }
    }


    /**
     * Collapsing the action panel consumes the back press first; otherwise the list panel decides.
     */
    public boolean onBackPressed() {
        if (actionPanel.collapse(true)) {
            return true;
        }

        return messageListPanel.onBackPressed();
    }

    /**
     * Tears down panels, SDK observers, the online-status observer, the gift animation, the badge
     * animation and the sound player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        actionPanel.onDestroy();
        registerObservers(false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        if (giftAnimHelper != null) {
            giftAnimHelper.release();
        }
        if (giftBadgeAnimation != null) {
            giftBadgeAnimation.cancel();
        }
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener is removed with the view because it moves views that belong to that
        // view; releasePlayer clears giftPlayer, so the call in onDestroy afterwards does nothing.
        rlvMsgList.removeOnScrollListener(scrollListener);
        releasePlayer();
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        actionPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are disabled while the action panel is recording.
        return !actionPanel.isRecording();
    }

    /**
     * Always returns false at once: the message is sent only later, after checkMessage answers and
     * onMessageChecked runs, and a network error reports a failed send to the action panel.
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        if (!isAllowSendMessage(msg)) {
            return false;
        }
        tvQuickMessageTitle.setVisibility(View.GONE);
        rlQuickMessage.setVisibility(View.GONE);
        // Push content and payload are set before the check so the message is complete when
        // doSendMessage sends it.
        appendPushConfig(msg);

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("toAccountId", String.valueOf(account));
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        // 先校验是否允许发送，校验结果回来后再真正发送
        ApiClient.getService().checkMessage(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ResultResponse<CheckMsgResBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultResponse<CheckMsgResBean> result) {
                onMessageChecked(msg, result.code, result.msg, result.data);
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.handleException(e, true);
                if (actionPanel != null) {
                    actionPanel.onSendFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return false;
    }

    public boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    /**
     * Releases the tipsy sound player and clears the field; exceptions from release are ignored.
     */
    public void releasePlayer() {
        try {
            if (giftPlayer != null) {
                giftPlayer.release();
                giftPlayer = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a flash chat through the server when at least minUrgeInterval milliseconds have passed
     * since lastUrgeTime; if the server returns any code but 100, the text goes back into the
     * input box so the user can send it again.
     */
    private void sendFlashChat(final String text) {
        if (System.currentTimeMillis() - lastUrgeTime >= minUrgeInterval) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("toAccountId", account);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                hashMap.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                hashMap.put("sessionId", sessionId);
            }
            if (!TextUtils.isEmpty(text)) {
                hashMap.put("msg", text);
            }
            if (!TextUtils.isEmpty(fromSource)) {
                hashMap.put("from", fromSource);
            }
            RequestBody requestBody = ApiClient.toRequestBody(hashMap);
            ApiClient.getService().sendFlashChat(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse>() {
                @Override
                public void onNext(ResultResponse result) {
                    if (result.code.intValue() != 100) {
                        editText.setText(text);
                        ExceptionUtils.serviceException(result.code.intValue(), result.msg);
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable throwable) {
                    ExceptionUtils.handleException(throwable);

                }
            });
        }
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    /**
     * 配置 push
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        if (provider == null) {
            return;
        }
        String content = provider.getPushContent(message);
        Map<String, Object> payload = provider.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            payload.put("nickName", UserInfoHelper.getUserName(MyApplication.getLoginAccountId()));
            payload.put("avatarGif", MyApplication.getLoginHead());
            payload.put("sex", MyApplication.isMaleUser() ? "MALE" : "FEMALE");
            message.setPushPayload(payload);
        }
    }

    /**
     * Skipped under VIP online audit; only code 100 with data updates the strip, and errors are
     * ignored, so the old strip stays.
     */
    private void requestQuickGifts() {
        if (MyApplication.isVipOnlineAudit()) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<String, String>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        Observable<ResultResponse<QuickGiftBean>> observable = ApiClient.getService().getQuickGift(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultObserver<ResultResponse<QuickGiftBean>>() {

            @Override
            public void onNext(ResultResponse<QuickGiftBean> result) {
                if (result.code.intValue() == 100) {
                    if (result.data != null) {
                        showQuickGifts(result.data);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Shows the bag label, records the gift count, starts the shake badge when no gift was ever
     * sent and the strip is visible, adds the strip header once, loads the gifts and scrolls the
     * chat to the bottom.
     */
    private void showQuickGifts(QuickGiftBean data) {
        if (!isAdded()) {
            return;
        }
        quickGiftBean = data;

        if (data.isShowBagLabel()) {
            bagLabelView.setVisibility(View.VISIBLE);
        } else {
            bagLabelView.setVisibility(View.GONE);
        }
        if (data.getGifts() != null) {
            tvWeChatCount.setOnClickListener(this::onBadgeClick);
            this.giftCount = data.getGifts().size();

            if (!PrefsManager.getInstance().getBoolean("key_is_gift_sended", false) && rlvGiftSend.getVisibility() == View.VISIBLE) {
                tvWeChatCount.setVisibility(View.VISIBLE);
                giftBadgeAnimation = createShakeAnimation(5);
                giftBadgeAnimation.setRepeatCount(Animation.INFINITE);
                tvWeChatCount.setAnimation(giftBadgeAnimation);
            }
        }

        if (giftCount > 0 && !giftsInitialized) {
            giftSendAdapter.addHeaderView(giftHeaderView, 0, 0);
            giftsInitialized = true;
        }
        giftSendAdapter.setNewData(data.getGifts());
        messageListPanel.scrollToBottom();
        // The strip is shown only when the adapter has items, the header included, and the
        // quick-message row is hidden, so the two rows never show together.
        if (giftSendAdapter != null && giftSendAdapter.getItemCount() > 0 && rlQuickMessage.getVisibility() == View.GONE) {
            rlvGiftSend.setVisibility(View.VISIBLE);
        } else {
            rlvGiftSend.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the badge and cancels its shake.
     */
    private void onBadgeClick(View view) {
        tvWeChatCount.setVisibility(View.GONE);
        giftBadgeAnimation.cancel();
    }

    /**
     * Builds the gift popup once for this peer with this fragment as selection listener; later
     * calls only reload its data.
     */
    public void initGiftPopup() {
        if (giftPopup != null) {
            giftPopup.loadAllData();
        } else {
            giftPopup = new GiftPopupNew((AppCompatActivity) getActivity(), account);
            giftPopup.setSelectionListener(this);
        }
    }

    /**
     * The strip header opens the popup on tab 1.
     */
    private void onGiftHeaderClick(View view) {
        initGiftPopup();
        giftPopup.selectTab(1);
        showGiftPopup();
        canSendGift = true;
    }

    /**
     * After a coin gift: code 100 records that a gift was sent, which stops the badge from coming
     * back, and plays the animation; code 112 reopens the gift popup marked as waiting for a
     * deposit and shows the server text; other codes go to serviceException.
     */
    private void onGiftSendResult(int resultCode, String resultMsg, GiftVoBean giftVoBean) {
        if (!isAdded()) {
            return;
        }
        if (resultCode == 100) {
            PrefsManager.getInstance().put("key_is_gift_sended", true);
            playGiftAnim(giftVoBean);
        } else if (resultCode == 112) {
            initGiftPopup();
            giftPopup.setDepositPending(true);
            showGiftPopup();
            ToastUtils2.show(resultMsg);
        } else {
            ExceptionUtils.serviceException(resultCode, resultMsg);
        }
    }

    /**
     * Hides the badge on any tap, then ignores the tap while a coin send is running; the "more"
     * item opens the gift popup, a bag gift is sent for free and the strip reloaded, and any other
     * gift is paid with coins.
     */
    private void onGiftItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (tvWeChatCount.getVisibility() == View.VISIBLE) {
            tvWeChatCount.clearAnimation();
            tvWeChatCount.setVisibility(View.GONE);
        }

        GiftVoBean giftVoBean = giftSendAdapter.getItem(position);

        if (!canSendGift || giftVoBean == null) {
            return;
        }

        if (giftVoBean.isMoreButtonBean()) {
            initGiftPopup();
            showGiftPopup();
            canSendGift = true;
        } else if (giftVoBean.isCheckBag()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("giftId", giftVoBean.getId());
            map.put("toAccountId", String.valueOf(account));
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            RequestBody requestBody = ApiClient.toRequestBody(map);
            LoadingDialog.show(getContext());
            ApiClient.getService().sendBagGift(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse>() {
                @Override
                public void onNext(ResultResponse result) {
                    LoadingDialog.dismiss();
                    if (result.code.intValue() != 100) {
                        ExceptionUtils.serviceException(result.code.intValue(), result.msg, true);
                        return;
                    }
                    PrefsManager.getInstance().put("key_is_gift_sended", true);
                    requestQuickGifts();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable throwable) {
                    LoadingDialog.dismiss();
                    ExceptionUtils.handleException(throwable);
                }
            });
        } else {
            LoadingDialog.show(getActivity());
            String consumeType = getResources().getStringArray(R.array.CoinUseType)[6];
            String productId = giftVoBean.getId();
            String coinAmount = giftVoBean.getCoinAmount();
            HashMap<String, String> map = new HashMap<>();
            map.put("productId", productId);
            map.put("consumeType", consumeType);
            map.put("coinAmount", coinAmount);
            map.put("targetAccountId", String.valueOf(account));
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            RequestBody requestBody = ApiClient.toRequestBody(map);
            // Cleared just before the request so taps during it are ignored; both the response and
            // the error set it back.
            canSendGift = false;
            ApiClient.getService().consumeCoin(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                @Override
                public void onNext(ResultResponse<Boolean> result) {
                    LoadingDialog.dismiss();

                    // The Integer code is unboxed into onGiftSendResult's int parameter.
                    onGiftSendResult(result.code, result.msg, giftVoBean);
                    canSendGift = true;
                    requestQuickGifts();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable throwable) {
                    LoadingDialog.dismiss();
                    ExceptionUtils.handleException(throwable);
                    canSendGift = true;
                }
            });
        }
    }

    /**
     * The scroll listener starts here; the parent click only stops the badge.
     */
    @Override
    public void initListener() {
        scrollListener = new ScrollSlideListener();
        rlvMsgList.addOnScrollListener(scrollListener);

        viewParent.setOnClickListener(this::onParentClick);
    }


    private void onParentClick(View v) {
        if (tvWeChatCount.getVisibility() == View.VISIBLE) {
            tvWeChatCount.clearAnimation();
            tvWeChatCount.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the badge shake: a 50px downward move driven by a CycleInterpolator over 10000 ms, so
     * 5 cycles give one down-and-back swing every 2000 ms; callers set an infinite repeat.
     */
    public Animation createShakeAnimation(int cycles) {
        Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 50.0F);
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(10000L);
        return animation;
    }

    /**
     * Empties both the input-top view and the list footer, then adds the VIP purchase card to the
     * footer only for type 1 while userTopInfo has a vipBuy entry and the activity is alive; any
     * other call just clears them.
     */
    @SuppressLint("MissingInflatedId")
    public void addFooterChildView(int type) {
        Log.e("TAG", "addFooterChildView=: " + type);
        if (llInputTopView != null && llInputTopView.getChildCount() > 0) {
            llInputTopView.removeAllViews();
        }
        if (footerView != null && footerView.getChildCount() > 0) {
            footerView.removeAllViews();
        }
        if (userTopInfo != null && userTopInfo.getVipBuy() != null && type == 1) {
            if (userTopInfo != null && userTopInfo.getVipBuy() != null && getActivity() != null && !getActivity().isDestroyed()) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_msg_chat_vip_lay, null, false);
                FrameLayout vipView = (FrameLayout) view.findViewById(R.id.fl_chatVIPView);
                TextView vipTitle = (TextView) view.findViewById(R.id.fl_chatVIPTitle);
                TextView vipDesc = (TextView) view.findViewById(R.id.fl_chatVIPDesc);
                TextView vipBtn = (TextView) view.findViewById(R.id.fl_chatVIPBtn);
                vipView.setVisibility(View.VISIBLE);
                if (userTopInfo.getVipBuy() != null) {
                    vipTitle.setText(userTopInfo.getVipBuy().getTitle());
                    vipDesc.setText(userTopInfo.getVipBuy().getDesc());
                    vipBtn.setText(userTopInfo.getVipBuy().getBtnName());
                    // ClickCallback splits fast repeat clicks from single ones; only a single
                    // click opens the VIP window, with the vipBuy source.
                    vipView.setOnClickListener(new ClickCallback() {
                        @Override
                        public void onFastClick() {
                        }

                        @Override
                        public void onSingleClick() {
                            Log.e("TAG", "我点击了去购买VIP-View");
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                new BuyVipPopupWindow(getActivity(), "", userTopInfo.getVipBuy().getFrom());
                            }
                        }
                    });
                }
                footerView.addView(view);
            }
        }
    }

    /**
     * Draws the tipsy panel from userTopInfo, or hides it when there is no tipsy info: title,
     * location and contact text, an unlock button while locked, and a lock animation that depends
     * on how many messages each side has sent.
     */
    public void showTipsyMoment() {
        if (null != userTopInfo && null != userTopInfo.getTipsyInfo()) {
            // Shown again here: a run before the info arrived (onResume) hid it.
            flTipsyMomentView.setVisibility(View.VISIBLE);
            flTipsyMomentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        editText.clearFocus();
                    }
                }
            });
            Drawable drawable = null;
            if (getActivity() != null && !getActivity().isDestroyed()) {
                drawable = getActivity().getResources().getDrawable(R.mipmap.skin3_tipsy_time_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // The title is the clock icon, a space and the tipsy time; when the activity is gone
            // the drawable stays null and is passed as is.
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.appendImage(drawable);
            spanBuilder.append(" ");
            spanBuilder.append(userTopInfo.getTipsyInfo().getTipsyTime());
            tvTipsyTitle.setText(spanBuilder.create());
            if (!TextUtils.isEmpty(userTopInfo.getTipsyInfo().getAfterTitle())) {
                tvTipsySubTitle.setText(userTopInfo.getTipsyInfo().getAfterTitle());
                tvTipsySubTitle.setVisibility(View.VISIBLE);
            }
            tvTipsyLocation.setText(userTopInfo.getTipsyInfo().getTipsySpot());

            // A vague contact is drawn blurred with a radius-10 BlurMaskFilter over its whole
            // length, so it is visible but not readable until unlocked.
            if (!TextUtils.isEmpty(userTopInfo.getTipsyInfo().getContact())) {
                if (userTopInfo.getTipsyInfo().isContactVague()) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(userTopInfo.getTipsyInfo().getContact());
                    MaskFilterSpan vague = new MaskFilterSpan(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.NORMAL));
                    builder.setSpan(vague, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //设置字符的模糊度
                    tvTipsyPhone.setText(builder);
                } else {
                    tvTipsyPhone.setText(userTopInfo.getTipsyInfo().getContact());
                }
            }
            // The button is hidden first and shown again only when there is a button name and the
            // tipsy is still locked.
            tvTipsyBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userTopInfo.getTipsyInfo().getBtnName()) && !userTopInfo.getTipsyInfo().isUnlock()) {
                tvTipsyBtn.setText(userTopInfo.getTipsyInfo().getBtnName());
                tvTipsyBtn.setOnClickListener(new ClickCallback() {
                    @Override
                    public void onFastClick() {

                    }

                    @Override
                    public void onSingleClick() {
                        unlockTipsy();
                    }
                });
                tvTipsyBtn.setVisibility(View.VISIBLE);
            }
            //判断相互发的消息的数量来显示解锁效果
            if (null != userTopInfo && null != userTopInfo.getTipsyInfo() && !userTopInfo.getTipsyInfo().isUnlock()) {
                int receivedNum = 0;
                int sendNum = 0;
                if (null != messageListPanel) {
                    for (int i = 0; i < messageListPanel.getItems().size(); i++) {
                        if (((IMMessage) messageListPanel.getItems().get(i)).getDirect() == MsgDirectionEnum.In) {
                            receivedNum = receivedNum + 1;
                        } else if (((IMMessage) messageListPanel.getItems().get(i)).getDirect() == MsgDirectionEnum.Out) {
                            sendNum = sendNum + 1;
                        }
                    }
                }

                // The lock view stays while either side has sent 5 or fewer messages; it shows the
                // blurred peer avatar and a glass animation picked from the counts.
                if (receivedNum <= 5 || sendNum <= 5) {
                    if (userTopInfo.getOtherInfo() != null && !TextUtils.isEmpty(userTopInfo.getOtherInfo().getAvatarGif())
                            && getActivity() != null && !getActivity().isDestroyed()) {
                        ImageLoader.with(getActivity())
                                .load(userTopInfo.getOtherInfo().getAvatarGif())
                                .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                                .apply(new RequestOptions()
                                        .dontAnimate()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(false)
                                        .transform(new BlurTransformation(25, 3)))
                                .into(ivTipsyImg);
                    }
                    // The nested loops end with the number of the smaller count. For example 3
                    // received and 2 sent give glass_animation2.pag, 7 received and 4 sent give
                    // glass_animation4.pag, and if either count is 0 the file stays
                    // glass_animation0.pag.
                    String pagName = "glass_animation0.pag";
                    for (int i = 0; i < receivedNum; i++) {
                        for (int j = 0; j < sendNum; j++) {
                            if (i == j) {
                                pagName = "glass_animation" + (i + 1) + ".pag";
                            }
                        }
                    }

                    // When the file has not changed, it returns with the views as they are, so
                    // repeated calls from onResume and incoming messages do not restart the
                    // animation.
                    if (pagName.equals(currentPagFile)) {
                        return;
                    }

                    currentPagFile = pagName;

                    PAGFile pagFile = PAGFile.Load(getActivity().getAssets(), "pag/" + pagName);
                    // The listener is removed before it is added again so a view never holds it
                    // twice.
                    pAGTipsyPAGView.removeListener(pagListener);
                    pAGTipsyPAGView.setComposition(pagFile);
                    pAGTipsyPAGView.setRepeatCount(1);
                    pAGTipsyPAGView.setScaleMode(3);
                    pAGTipsyPAGView.play();

                    pAGTipsyPAGView.addListener(pagListener);
                    tvTipsyMsgNum.setText(userTopInfo.getTipsyInfo().getBeforeTitle());
                    llTipsyContentView.setVisibility(View.GONE);
                    flTipsyLockView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached once the tipsy is unlocked or both sides have sent more than 5 messages; the
            // content replaces the lock view.
            llTipsyContentView.setVisibility(View.VISIBLE);
            flTipsyLockView.setVisibility(View.GONE);
            return;
        }
        flTipsyMomentView.setVisibility(View.GONE);
    }

    private MediaPlayer giftPlayer;
    /**
     * Drives sound and looping of the glass animation and reveals the tipsy content when the last
     * stage ends.
     */
    private PAGView.PAGViewListener pagListener = new PAGView.PAGViewListener() {
        @Override
        public void onAnimationStart(PAGView pagView) {
        }

        @Override
        public void onAnimationEnd(PAGView pagView) {
            Log.e("TAG", "onAnimationEnd==: " + currentPagFile);
            // Only the end of glass_animation5.pag reveals the content; other stages loop instead
            // of ending.
            if (currentPagFile.equals("glass_animation5.pag")) {
                ThreadUtils.runOnUiThread(() -> showTipsyContent());
            }

        }

        @Override
        public void onAnimationUpdate(PAGView pagView) {

            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }

            // At frame 12 any earlier sound player is released and the cheers sound plays once,
            // then releases itself when done.
            if (pagView.currentFrame() == 12L) {
                releasePlayer();
                try {
                    giftPlayer = MediaPlayer.create(getActivity(), R.raw.skin3_tipsy_moment_cheers);
                    giftPlayer.start();
                    giftPlayer.setLooping(false);
                    giftPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            releasePlayer();
                        }
                    });
                } catch (Exception e) {

                }
            }
            // For every stage but the last, reaching frame 66 or 89 jumps back to a fixed progress
            // and repeats forever, so the animation loops its last part until a new file is
            // loaded.
            if (!currentPagFile.equals("glass_animation5.pag")) {
                if (pagView.currentFrame() == 66L || pagView.currentFrame() == 89L) {
                    pAGTipsyPAGView.setProgress(0.7528089887640449);
                    pAGTipsyPAGView.setRepeatCount(-1);
                    pAGTipsyPAGView.play();
                }
            }
        }

        @Override
        public void onAnimationCancel(PAGView pagView) {

        }

        @Override
        public void onAnimationRepeat(PAGView pagView) {

        }

        private void showTipsyContent() {
            llTipsyContentView.setVisibility(View.VISIBLE);
            flTipsyLockView.setVisibility(View.GONE);
        }
    };

    /**
     * Name of the PAG file now loaded; compared in showTipsyMoment to avoid reloading and in the
     * listener to find the last stage.
     */
    private String currentPagFile = "";

    /**
     * Asks the server to unlock the tipsy for this peer; a returned after-pop opens the tipsy
     * dialog, while a returned contact unlocks the local data, redraws the panel and publishes
     * this account through the shared view model.
     */
    public void unlockTipsy() {
        LoadingDialog.show(getActivity());
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        hashMap.put("targetAccountId", account);

        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        Observable<ResultResponse<TipsyUnlockBean>> observable = ApiClient.getService().unlockTipsy(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultObserver<ResultResponse<TipsyUnlockBean>>() {
            @Override
            public void onNext(ResultResponse<TipsyUnlockBean> tipsyUnlockBeanResultResponse) {
                if (tipsyUnlockBeanResultResponse.code.intValue() == 100 && tipsyUnlockBeanResultResponse.data != null) {
                    if (tipsyUnlockBeanResultResponse.data.getTipsyAfterPop() != null) {
                        tipsyUnlockBeanResultResponse.data.getTipsyAfterPop().setToAccountId(account);
                        PopupDialogs.getInstance().showTipsyMomentDialog(getActivity(), null, tipsyUnlockBeanResultResponse.data);
                    } else if (null != userTopInfo && null != userTopInfo.getTipsyInfo() && !TextUtils.isEmpty(tipsyUnlockBeanResultResponse.data.getContact())) {
                        userTopInfo.getTipsyInfo().setContactVague(false);
                        userTopInfo.getTipsyInfo().setUnlock(true);
                        userTopInfo.getTipsyInfo().setContact(tipsyUnlockBeanResultResponse.data.getContact());
                        showTipsyMoment();
                        if (null != sharedViewModel) {
                            sharedViewModel.setTipsyText(account);
                        }
                    }
                } else {
                    ExceptionUtils.serviceException(tipsyUnlockBeanResultResponse.code.intValue(), tipsyUnlockBeanResultResponse.msg, true);
                }
                // The loading dialog is dismissed after either outcome; the error path dismisses
                // it as well.
                LoadingDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialog.dismiss();
                ExceptionUtils.handleException(throwable, true);
            }
        });
    }

    /**
     * Keeps the tipsy panel lined up with the header while scrolling; itemTop assumes items of
     * equal height. For example a first visible item at position 0 with height 120 and top -30
     * gives itemTop 0 × 120 + 30 = 30.
     */
    public void updateTipsyPosition() {
        if (userTopInfo != null && userTopInfo.getTipsyInfo() != null) {
            LinearLayoutManager manager = (LinearLayoutManager) (rlvMsgList.getLayoutManager());
            if (manager == null) return;
            int position = manager.findFirstVisibleItemPosition();
            View firstVisibleView = manager.findViewByPosition(position);
            if (firstVisibleView == null) return;
            int itemTop = firstVisibleView.getHeight() * position - firstVisibleView.getTop();
            Log.e("TAG", "position==: " + position);

            // The eighth child of the header, when it is a LinearLayout, is the reference row the
            // panel follows.
            if (headerView.getChildCount() >= 8 && headerView.getChildAt(7) instanceof LinearLayout) {
                // Until the flag is set, the panel stays at its home position when the footer and
                // list have content; otherwise the flag turns on and tracking starts.
                if (!tipsyMomentFlag) {
                    if (footerView != null && footerView.getChildCount() > 0 && rlvMsgList.getAdapter() != null && rlvMsgList.getAdapter().getItemCount() > 0) {
                        flTipsyMomentView.setTranslationY(0.0F);
                    } else {
                        tipsyMomentFlag = true;
                    }
                }

                LinearLayout giftView = (LinearLayout) headerView.getChildAt(7);
                // While the list is at position 0 and the reference row is still below the scroll
                // amount, the panel moves by the difference; for example a row top of 200 and
                // itemTop 30 give a translation of 170.
                if (itemTop < giftView.getTop() && position < 1) {
                    // 最底部小黄标跟随头部布局移动
                    if (itemTop <= giftView.getTop() || position == 0) {
                        if (tipsyMomentFlag) {
                            flTipsyMomentView.setTranslationY(giftView.getTop() - itemTop);
                        }
                        tipsyMomentFlag = true;
                    }
                } else {
                    if (tipsyMomentFlag) {
                        flTipsyMomentView.setTranslationY(0.0F);
                    }
                    tipsyMomentFlag = true;
                }

                Log.e("TAG", "recyclerView滑动的距离=：" + itemTop + "      需要固定的布局距离顶部的距离=：" + giftView.getTop() + "      滑动距离-固定的布局距离顶部的距离=： " + (itemTop - giftView.getTop()));
            }
            // The gift header container shows only when there is tipsy info.
            giftHeaderContainer.setVisibility(View.VISIBLE);
        } else {
            giftHeaderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the bottom hint out to the right by dp_80 while the list scrolls and back when
     * scrolling stops.
     */
    public class ScrollSlideListener extends RecyclerView.OnScrollListener {
        public int scrollState = 0;
        /**
         * This initializer calls getResources, so the listener can only be built while the
         * fragment is attached, as in initListener.
         */
        public float slideOffset = getResources().getDimension(R.dimen.dp_80);
        public boolean animating = false;

        /**
         * Moves the hint from the given offset back to 0 in 500 ms.
         */
        private void slideIn(float from) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomHintLayout, View.TRANSLATION_X, from, 0.0F);
            objectAnimator.setDuration(500L);
            objectAnimator.start();
        }

        /**
         * animating stays true until the slide ends or is cancelled; if the list is idle by then,
         * the hint slides straight back.
         */
        private void slideOut(float to) {
            animating = true;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomHintLayout, View.TRANSLATION_X, 0.0F, to);
            objectAnimator.setDuration(500L);
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    if (scrollState == 0) {
                        slideIn(to);
                    }
                }
            });
        }

        /**
         * Idle is state 0; a visible hint that is fully out, at dp_80 or more, is brought back in.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            scrollState = newState;
            if (bottomHintLayout != null && bottomHintLayout.getVisibility() == View.VISIBLE && newState == 0) {
                float translationX = bottomHintLayout.getTranslationX();
                float offset = slideOffset;
                if (translationX >= offset) {
                    slideIn(offset);
                }
            }
        }

        /**
         * A vertical scroll starts the slide-out only when the hint is visible, no slide is
         * running and the hint is at home, under 1px from 0.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateTipsyPosition();
            if (bottomHintLayout != null && bottomHintLayout.getVisibility() == View.VISIBLE && dy != 0 && !animating
                    && bottomHintLayout.getTranslationX() < 1.0F) {
                animating = true;
                slideOut(slideOffset);
            }
        }
    }

    /**
     * Wires the floating VIP trans-chat layout to open its popup, then shows the popup once at
     * once when data exists; each dismiss brings the layout back only while vipTransVisible is
     * true.
     */
    private void initVipTransChat() {
        vipTransChatLayout = (RelativeLayout) contentView.findViewById(R.id.open_vip_trans_chat_pop);
        vipTransSubTitle = (TextView) contentView.findViewById(R.id.open_vip_trans_chat_sub);

        vipTransChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vipTransPopBean == null) {
                    return;
                }

                if (vipTransChatPop == null) {
                    vipTransChatPop = new VipTransChatPop(getActivity(), vipTransPopBean);
                    vipTransChatPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (vipTransVisible) {
                                vipTransChatLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                vipTransChatPop.showPopupWindow();
                // The layout hides while the popup is open, and the dismiss listener decides
                // whether it comes back.
                vipTransChatLayout.setVisibility(View.GONE);
            }
        });

        if (vipTransPopBean == null) {
            return;
        }

        // The sub-title reads getTalkedMostChatPage without a null check, so the bean must carry
        // it.
        vipTransSubTitle.setText(vipTransPopBean.getTalkedMostChatPage().getContent());
        if (vipTransChatPop == null) {
            vipTransChatPop = new VipTransChatPop(getActivity(), vipTransPopBean);
            vipTransChatPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (vipTransVisible) {
                        vipTransChatLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        vipTransChatPop.showPopupWindow();
    }

    private View contentView;

    /**
     * Shows the server's quick messages in a new horizontal adapter, or hides the row when there
     * are none; tapping one sends it like a typed message with push data and hides the row.
     */
    private void showQuickMessages(MsgUserTopBean bean) {
        List<String> quickMessages = bean.getQuickMessages();
        if (quickMessages != null && quickMessages.size() != 0) {
            tvQuickMessageTitle.setVisibility(View.VISIBLE);
            rlQuickMessage.setVisibility(View.VISIBLE);
            QuickMessageAdapter adapter = new QuickMessageAdapter(null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rlQuickMessage.setLayoutManager(linearLayoutManager);
            rlQuickMessage.setAdapter(adapter);
            adapter.setNewData(quickMessages);

            sharedViewModel.getSheetVisible().observe(this, visible -> onSheetVisibleChanged(bean, visible));

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    List list = adapter.getData();

                    IMMessage message = MessageBuilder.createTextMessage(account, sessionType, (String) list.get(i));

                    CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
                    if (provider != null) {
                        String payload = provider.getPushContent(message);
                        Map<String, Object> content = provider.getPushPayload(message);
                        if (!TextUtils.isEmpty(payload)) {
                            message.setPushContent(payload);
                        }
                        if (content != null) {
                            content.put("nickName", UserInfoHelper.getUserName(MyApplication.getLoginAccountId()));
                            content.put("avatarGif", MyApplication.getLoginHead());
                            content.put("sex", MyApplication.isMaleUser() ? "MALE" : "FEMALE");
                            message.setPushPayload(content);
                        }
                    }
                    sendMessage(message);
                    tvQuickMessageTitle.setVisibility(View.GONE);
                    rlQuickMessage.setVisibility(View.GONE);
                    // In the SUIT_PUSH skin, the gift strip is shown in place of the quick-message
                    // row once a quick message is sent and gifts exist.
                    if (bean != null && bean.getActivityInfo() != null && bean.getActivityInfo().getType().equals("SUIT_PUSH")
                            && giftSendAdapter != null && giftSendAdapter.getItemCount() > 0) {
                        rlvGiftSend.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            tvQuickMessageTitle.setVisibility(View.GONE);
            rlQuickMessage.setVisibility(View.GONE);
        }
    }

    /**
     * When the shared sheet closes in the SUIT_PUSH skin while the skin view is hidden, the
     * quick-message row is hidden too.
     */
    private void onSheetVisibleChanged(MsgUserTopBean bean, Boolean visible) {
        if (!visible && bean != null && bean.getActivityInfo() != null
                && bean.getActivityInfo().getType().equals("SUIT_PUSH") && skin1View.getVisibility() == View.GONE) {
            tvQuickMessageTitle.setVisibility(View.GONE);
            rlQuickMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the free-gift popup when the bean has a non-zero id and marks popupShown so the gift
     * popup waits; closing it clears the flag and hides the quick-message row.
     */
    private void showFreeGiftPopup(MsgUserTopBean.PopGiftBean popGiftBean) {
        if (null != popGiftBean) {
            int popGiftId = popGiftBean.getId();
            popGiftBean.getNormalUrl();
            if (popGiftId != 0) {
                sendFreeGiftPopup = new SendFreeGiftPopup(getActivity(), account, popGiftBean);
                sendFreeGiftPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupShown = false;
                        tvQuickMessageTitle.setVisibility(View.GONE);
                        rlQuickMessage.setVisibility(View.GONE);
                    }
                });
                sendFreeGiftPopup.showPopupWindow();
                popupShown = true;
            }
        }
    }

    /**
     * Asks the server to send a contact card; code 100 with pop tips opens NoContactPop when the
     * tips have no secondary button name and SendContactPop otherwise, code 103 opens a VIP
     * window, and other codes go to serviceException.
     */
    private void sendContactCard() {
        LoadingDialog.show(getActivity());
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        hashMap.put("toAccountId", account);
        RequestBody requestBody = ApiClient.toRequestBody(hashMap);
        Observable<ResultResponse<SendCardBean>> observable = ApiClient.getService().sendContactCard(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultObserver<ResultResponse<SendCardBean>>() {
            @Override
            public void onNext(ResultResponse<SendCardBean> sendCardBeanResultResponse) {
                LoadingDialog.dismiss();
                if (sendCardBeanResultResponse.code.intValue() == 100) {
                    SendCardBean data = sendCardBeanResultResponse.data;
                    // data is read without a null check on code 100, so the server must return it
                    // with that code.
                    if (data.getPopTips() != null) {
                        BasePopupWindow popup = TextUtils.isEmpty(data.getPopTips().getSubBtnName())
                                ? new NoContactPop(getActivity(), data.getPopTips())
                                : new SendContactPop(getActivity(), data.getPopTips(), account);
                        popup.showPopupWindow();
                    }
                } else if (sendCardBeanResultResponse.code.intValue() == 103) {
                    if (!TextUtils.isEmpty(sendCardBeanResultResponse.msg)) {
                        ToastUtils2.show(sendCardBeanResultResponse.msg);
                    }
                    if (sendCardBeanResultResponse.data != null) {
                        String tpye = sendCardBeanResultResponse.data.getType();
                        String from = sendCardBeanResultResponse.data.getFrom();

                        buyVipPopup = new BuyVipPopupWindow(getActivity(), tpye, from);
                    } else {
                        buyVipPopup = new BuyVipPopupWindow(getActivity(), "", "");
                    }
                } else {
                    ExceptionUtils.serviceException(sendCardBeanResultResponse.code.intValue(), sendCardBeanResultResponse.msg, true);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialog.dismiss();
                ExceptionUtils.handleException(throwable);
            }
        });
    }

    void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardHelper.hideKeyboard(getActivity());
        }
    }

    /**
     * Shows the permission guide popup with the given text.
     */
    private void showPermissionPopup(CharSequence content) {
        PermissionSetPopup popup = new PermissionSetPopup(getActivity());
        popup.setContent(content);
        popup.showPopupWindow();
    }

    /**
     * Called with the combined result of the permission request, which counts as granted only when
     * every permission was granted; otherwise the text lists the permissions that were missing
     * before the request, joined by "、", and the last separator is removed, so both missing gives
     * camera、storage.
     */
    private void onPermissionResult(boolean cameraGranted, boolean storageGranted, Permission permission) throws Exception {
        if (permission.granted) {
            startFaceLiveness();
        } else {
            String title = getString(R.string.video_verify);
            StringBuilder builder = new StringBuilder();
            if (!cameraGranted) {
                builder.append(getString(R.string.camera_permission));
                builder.append("、");
            }
            if (!storageGranted) {
                builder.append(getString(R.string.sd_permission));
                builder.append("、");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            showPermissionPopup(getString(R.string.permission_show_desc, title, String.valueOf(builder)));
        }
    }

    /**
     * Uses request code 106, which onActivityResult reads to update the video-verify status.
     */
    private void startFaceLiveness() {
        startActivityForResult(new Intent(getActivity(), CustomFaceLivenessActivity.class), 106);
    }

    /**
     * Starts face liveness at once when camera and the chosen storage permission are already
     * granted; otherwise it asks for them together. On API 33 and above storage means
     * READ_MEDIA_IMAGES, and below it is READ and WRITE_EXTERNAL_STORAGE.
     */
    @SuppressLint("CheckResult")
    public void requestVideoVerifyPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.CAMERA");
        String storagePermission;
        if (Build.VERSION.SDK_INT >= 33) {
            storagePermission = "android.permission.READ_MEDIA_IMAGES";
        } else {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            storagePermission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        permissions.add(storagePermission);
        boolean cameraGranted = PermissionUtils.isGranted(getActivity(), "android.permission.CAMERA");
        boolean storageGranted = PermissionUtils.isGranted(getActivity(), storagePermission);
        if (cameraGranted && storageGranted) {
            startFaceLiveness();
        } else {
            rxPermissions.requestEachCombined(permissions.toArray(new String[0]))
                    .subscribe(permission -> onPermissionResult(cameraGranted, storageGranted, permission));
        }
    }

    /**
     * Opens the app's notification settings, with the package passed as the platform extra on API
     * 26 and above and as app_package with app_uid below; if starting it throws, the app details
     * page opens instead.
     */
    public void openNotificationSettings() {
        String packageName = getActivity().getPackageName();
        try {
            Intent intent = new Intent();
            int uid = getActivity().getApplicationInfo().uid;
            String extraKey;
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                extraKey = "android.provider.extra.CHANNEL_ID";
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", packageName);
                extraKey = "app_uid";
            }
            intent.putExtra(extraKey, uid);
            startActivityForResult(intent, 110);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
            startActivityForResult(intent, 110);
        }
    }

}
