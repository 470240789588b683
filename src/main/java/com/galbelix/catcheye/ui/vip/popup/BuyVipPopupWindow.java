/*
 * Shows a VIP purchase popup with a product grid, a banner carousel and a rotating notice flipper.
 * Each constructor registers the instance in the shared Analytics popup list, binds views and
 * wires listeners. It then either asks the presenter for data, showing it later in onVipPopLoaded,
 * or shows at once with a supplied bean. applySkin is the central step: it sets skin colours,
 * fills the grid and productIds, sets the dismiss rules, binds the banners and fills the flipper.
 * The purchase button opens PayPopupWindow, and a VIP payment reported through the app-wide
 * purchase LiveData dismisses the popup once bindLifecycleOwner has been called.
 */
package com.galbelix.catcheye.ui.vip.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.MyPopupWindow;
import com.galbelix.catcheye.model.SaveBean;
import com.galbelix.catcheye.model.VipPopDtoBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.adapter.VipKindAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.ui.web.WebViewActivity;
import com.galbelix.catcheye.widget.RewriteBGBanner;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import collection.MapUtils;

import events.Analytics;
import events.Dismissable;

import app.vip.VipPopContract;

import app.presenter3.VipPopPresenter;

import imageloader.ImageLoader;

import click.ClickCallback;

import razerdp.basepopup.BasePopupWindow;

import app.avatar.AppKeys;

import app.dialog.PopupDialogs;

import utils.BoolParser;
import common.JsonHelper;
import loading.LoadingDialog;
import util.SpanBuilder;

import app.livedata.PurchaseViewModel;

/**
 * A popup that lists VIP products with a banner carousel and a rotating notice flipper. It either
 * requests its data through the presenter or is given a bean. It registers itself in the Analytics
 * popup list at construction, and every BuyVipPopupWindow entry is removed from that list on
 * dismiss(boolean); a load with no data removes only its own entry.
 */
public class BuyVipPopupWindow extends MyPopupWindow<VipPopPresenter> implements VipPopContract.VipPopView, Dismissable {

    private Activity activity;
    private VipKindAdapter kindAdapter;
    private RecyclerView kindList;
    private TextView cancelButton;
    private TextView purchaseButton;
    private ViewFlipper flipper;
    private RewriteBGBanner banner;
    private TextView coinSaveTip;
    /**
     * Product ids in the same order as the grid rows, so the selected position passed to
     * PayPopupWindow indexes into it; null until bindProducts receives a non-empty product list.
     */
    private ArrayList<String> productIds;
    /**
     * Created during field initialisation, before any constructor body runs, with this popup as
     * its view; load results come back through onVipPopLoaded.
     */
    private VipPopContract.VipPopPresenterApi presenter = new VipPopPresenter(this);
    /**
     * Stored only by onVipPopLoaded; the constructor that receives a bean passes it straight to
     * applySkin without keeping it here.
     */
    private VipPopDtoBean popData;
    /**
     * Sent as the "from" pay parameter when non-empty; a loaded bean replaces the constructor
     * value with its own from.
     */
    private String from;
    private String bannerType;
    /**
     * Chooses the default purchase label, the renew text when true and the open-now text when
     * false, whenever no product button name overrides it.
     */
    private boolean renewVip;
    /**
     * When true, the background is transparent, outside taps and back presses never dismiss, and
     * the flag is handed to the product adapter.
     */
    private boolean closeDisabled;
    /**
     * Taken from the last bean passed to applySkin and read by showAfterVipPop; null until a bean
     * has been applied.
     */
    private VipPopDtoBean.AfterVipPopBean afterVipPop;
    private SharedViewModel sharedViewModel;
    private CardView cardBg;
    private LinearLayout titleLayout;
    private ImageView skin1Icon1;
    private ImageView skin1Icon2;
    private TextView activityContent;
    private ImageView skin1Image;
    private View contentView;
    private ImageView bannerTipsBg;
    private TextView termsDesc;
    /**
     * Both stay null until bindLifecycleOwner runs, which is why dismiss(boolean) checks
     * payLiveData before removing the observer.
     */
    private PurchaseViewModel payLiveData;
    private Observer<HashMap<String, String>> payObserver;


    /**
     * Delegates with closeDisabled false, so the popup can be closed and the data is fetched
     * rather than supplied.
     */
    public BuyVipPopupWindow(Activity activity, String bannerType, String from) {
        this(activity, bannerType, from, false);


    }

    /**
     * The order matters: register runs before bindView, so hasActiveInstance reports true while
     * the request is in flight. The popup is not shown here; onVipPopLoaded shows it once a
     * non-null bean arrives.
     */
    public BuyVipPopupWindow(Activity activity, String bannerType, String from, boolean closeDisabled) {
        super(activity, true);

        this.activity = activity;
        this.closeDisabled = closeDisabled;
        this.bannerType = bannerType;
        this.from = from;
        register();
        if (closeDisabled) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Uses a nearly opaque black dim (alpha f2) behind the card when closing is allowed.
            setBackgroundColor(Color.parseColor("#f2000000"));
        }
        bindView();
        setupKindList();
        setupListeners();
        // Builds the request parameters: bannerType is added only when non-empty, while from is
        // always put, even when it is null.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(bannerType)) {
            map.put("bannerType", bannerType);
        }
        map.put("from", from);
        LoadingDialog.show(this.activity);

        presenter.loadVipPop(map);

    }

    /**
     * Skips the presenter request entirely. It forces closeDisabled to false, shows the popup if
     * it is not already showing, and then styles it from the supplied bean.
     */
    public BuyVipPopupWindow(Activity activity, String bannerType, String from, VipPopDtoBean popData) {
        super(activity, true);
        this.activity = activity;
        this.closeDisabled = false;
        this.bannerType = bannerType;
        this.from = from;
        register();
        setBackgroundColor(Color.parseColor("#f2000000"));
        bindView();
        setupKindList();
        setupListeners();
        if (!isShowing()) {
            showPopupWindow();
        }

        // Runs after showPopupWindow, so the views are filled in while the popup is already
        // visible.
        applySkin(popData);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_buy_vip_layout);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /**
     * Resets the purchase label to the default chosen by renewVip; the bean argument is not read.
     */
    public void resetButtonText(VipPopDtoBean bean) {
        updateButtonText(null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Subscribes to the application-wide purchase LiveData for the given owner's lifecycle; until
     * this is called, finished payments do not reach this popup.
     */
    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        payLiveData = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        payObserver = new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> payPrams) {
                Log.e("pay-message-observe", "  payPrams=" + payPrams + "  position==butvipPop");
                // Reacts only to payloads whose productType is "VIP", the value the purchase
                // button puts in its own params. It shows the after-VIP dialog, sets the login
                // trigger, and then dismisses this popup if it is showing.
                if (TextUtils.equals(payPrams.get("productType"), "VIP")) {
                    showAfterVipPop();
                    sharedViewModel.setLoginTrigger(true);

                    // Passes the cached token value to setAvatarUrl only when it is non-empty.
                    if (!StringUtils.isEmpty(AppKeys.cachedToken)) {
                        sharedViewModel.setAvatarUrl(AppKeys.cachedToken);
                    }

                    if (isShowing()) dismiss();

                }
            }
        };
        // The observer is tied to the owner's lifecycle and is also removed explicitly in
        // dismiss(boolean), so a closed popup stops reacting before the owner is destroyed.
        payLiveData.getPayParamsLiveData().observe(lifecycleOwner, payObserver);
        return super.bindLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reports the close action and stops the flipper and banner so their timers no longer run on a
     * closed popup. It detaches the purchase observer, then removes this entry and every other
     * BuyVipPopupWindow entry from the shared list before the base dismissal.
     */
    @Override
    public void dismiss(boolean tryPop) {
        SchemeRouter.reportActionDetail("VIP_POP_CLOSE", "closeVipPop", "", "");
        if (flipper != null) {
            flipper.stopFlipping();
            flipper.removeAllViews();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (payLiveData != null) {
            payLiveData.getPayParamsLiveData().removeObserver(payObserver);
        }
        Analytics.remove(this);
        unregisterAll();
        super.dismiss(tryPop);

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onVipPopLoaded(VipPopDtoBean bean) {
        // A result that arrives while the popup is already showing is dropped. A null bean leaves
        // the popup hidden and drops its registry entry. This is the only place the popup is shown
        // when the constructor fetched the data itself.
        if (isShowing()) return;
        if (bean != null) {
            showPopupWindow();
            // Keeps the bean and takes its from value, so later purchase params carry the from
            // value the loaded bean reports.
            this.popData = bean;
            from = bean.getFrom();
            applySkin(bean);
        } else {
            Analytics.remove(this);
        }
    }

    @Override
    public void onSkinTitle(String activityContent) {
    }

    /**
     * Looks up every view from the content view created for the base class in onCreateContentView,
     * so it must run after the super constructor. It then sets the default label and chooses
     * between the terms links (online-audit mode) and flipper animation setup; in audit mode the
     * flipper keeps its layout defaults.
     */
    private void bindView() {
        // Fetches the app-scoped SharedViewModel; the purchase observer uses it to set the login
        // trigger and the avatar URL.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        flipper = (ViewFlipper) findViewById(R.id.flipper_buy_vip);
        kindList = (RecyclerView) findViewById(R.id.rv_buy_vip_kind);
        purchaseButton = (TextView) findViewById(R.id.btn_buy_vip_purchase);
        cancelButton = (TextView) findViewById(R.id.btn_buy_vip_cancle);
        banner = (RewriteBGBanner) findViewById(R.id.banner_popup_buy_vip_head);
        coinSaveTip = (TextView) findViewById(R.id.tv_pop_coin_save);
        cardBg = findViewById(R.id.cd_popBg);
        titleLayout = findViewById(R.id.ll_skin1TitleView);
        skin1Icon1 = findViewById(R.id.iv_skin1Icon1);
        skin1Icon2 = findViewById(R.id.iv_skin1Icon2);
        activityContent = findViewById(R.id.tv_skin1ActivityContent);
        skin1Image = findViewById(R.id.iv_skin1ImgView);
        bannerTipsBg = findViewById(R.id.iv_bannerTipsBg);
        termsDesc = findViewById(R.id.tv_termsDesc);
        //默认
        updateButtonText(null);

        if (MyApplication.isVipOnlineAudit()) {  //线上审核
            setupTermsLinks();
        } else {
            setupNoSkinFlipper();
        }
    }

    /**
     * Turns the flipper into a ticker: with auto start on, it advances every 2500 ms, each notice
     * sliding in from the right and the previous one sliding out to the left.
     */
    private void setupNoSkinFlipper() {
        flipper.setFlipInterval(2500);
        flipper.setAutoStart(true);
        flipper.setInAnimation(createSlideAnimation(true));
        flipper.setOutAnimation(createSlideAnimation(false));
    }

    /*
     *添加条款点击
     */
    private void setupTermsLinks() {
        // Takes the text already in the layout and makes the two legal phrases in it clickable. A
        // phrase that is missing yields index -1 and gets no span.
        String msg = termsDesc.getText().toString();
        SpannableString spannableString = new SpannableString(msg);
        int index1 = msg.indexOf("Terms Of Purchase");
        int index2 = msg.indexOf("Privacy Policy");
        int lineColor = Color.parseColor("#ffffff");
        // Each span opens its legal page in WebViewActivity and draws in white, bold and
        // underlined, with any shadow cleared.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.start(activity, "https://legal.example/terms-of-purchase.htm");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(lineColor);
                ds.setSubpixelText(true);
                ds.setFakeBoldText(true);
                ds.setLinearText(true);
                // 设置下划线
                ds.setUnderlineText(true);
                ds.clearShadowLayer();

            }


        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.start(activity, "https://legal.example/privacy-policy.htm");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(lineColor);
                ds.setSubpixelText(true);
                ds.setFakeBoldText(true);
                ds.setLinearText(true);
                // 设置下划线
                ds.setUnderlineText(true);
                ds.clearShadowLayer();

            }


        };
        if (index1 >= 0) {
            // 17 is the length of "Terms Of Purchase" (5 + 1 + 2 + 1 + 8), so the span covers
            // exactly that phrase.
            spannableString.setSpan(clickableSpan1, index1, index1 + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (index2 >= 0) {
            // 14 is the length of "Privacy Policy" (7 + 1 + 6).
            spannableString.setSpan(clickableSpan2, index2, index2 + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        termsDesc.setText(spannableString);
        //textview防止高亮背景
        termsDesc.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would not respond.
        termsDesc.setMovementMethod(LinkMovementMethod.getInstance());
        termsDesc.setVisibility(View.VISIBLE);

    }

    /**
     * The purchase button goes through ClickCallback: onFastClick does nothing, so only
     * onSingleClick starts a purchase.
     */
    private void setupListeners() {
        if (purchaseButton != null) {
            purchaseButton.setOnClickListener(new ClickCallback() {
                @Override
                public void onFastClick() {

                }

                @Override
                public void onSingleClick() {
                    // Reads the product at the adapter's selected position; when that yields null,
                    // the click does nothing.
                    VipPopDtoBean.ProductsBean productsBean = kindAdapter.getItem(kindAdapter.getSelectedPosition());
                    if (productsBean != null) {
                        // Builds the payment parameters: product id, amount, and "VIP" as both the
                        // product type and the pay product type, plus from when it is non-empty.
                        HashMap payPrams = MapUtils.mapOf("productId", productsBean.getProductId());
                        payPrams.put("payAmount", productsBean.getAmount());
                        payPrams.put("productType", "VIP");
                        payPrams.put("payProductType", "VIP");
                        if (!TextUtils.isEmpty(from)) {
                            payPrams.put("from", from);
                        }
                        if (!productIds.isEmpty()) {
                            // Hands over the params, the selected index, the "subs" type and the
                            // full productIds list, whose order matches the grid.
                            PayPopupWindow payPopupWindow = new PayPopupWindow(activity, payPrams, kindAdapter.getSelectedPosition(), "subs", productIds);
                            // When the payment popup is cancelled, the VIP data is requested again
                            // with only bannerType, without from. onVipPopLoaded ignores the
                            // result if this popup is still showing.
                            payPopupWindow.setCancelCallback(new PayPopupWindow.PayCancelCallback() {
                                @Override
                                public void onCancel() {
                                    HashMap<String, String> map = new HashMap<>();
                                    if (!TextUtils.isEmpty(bannerType)) {
                                        map.put("bannerType", bannerType);
                                    }

                                    LoadingDialog.show(activity);

                                    presenter.loadVipPop(map);
                                }


                            });
                        } else {
                            // An empty product id list gets a prompt to choose a product instead
                            // of opening the payment popup.
                            ToastUtils.showShort(activity.getString(R.string.please_select_a_product));
                        }
                    }
                }
            });
        }
        // The cancel button calls the no-argument dismiss, and no purchase parameters are sent.
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Sets up the product grid: three columns, an adapter that starts without data, and a
     * decoration that gives every item zero offsets. The second item (position 1) is preselected
     * whatever closeDisabled is, until bindProducts picks the first product marked checked.
     */
    private void setupKindList() {
        kindAdapter = new VipKindAdapter(null, closeDisabled, activity);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        kindList.setLayoutManager(layoutManager);
        kindList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view)
                        != 0
                        && parent.getChildAdapterPosition(view)
                        != layoutManager.getItemCount() - 1) {

                }
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        kindList.setAdapter(kindAdapter);

        int defaultSelectedPosition = 1;
        if (closeDisabled) {
            defaultSelectedPosition = 1;

        }

        kindAdapter.setSelectedPosition(defaultSelectedPosition);//默认选中的项
        kindAdapter.setOnItemClickListener(this::onKindItemClick);
    }

    /**
     * Moves the selection to the tapped product and shows its buttonDesc as the saving tip, or
     * hides the tip when it is empty. The product's buttonName then becomes the label, falling
     * back to the default label when empty.
     */
    private void onKindItemClick(BaseQuickAdapter adapter, View view, int position) {
        kindAdapter.setSelectedPosition(position);
        VipPopDtoBean.ProductsBean productsBean = kindAdapter.getItem(position);
        if (productsBean != null) {
            if (TextUtils.isEmpty(productsBean.getButtonDesc())) {
                coinSaveTip.setVisibility(View.GONE);
            } else {
                coinSaveTip.setVisibility(View.VISIBLE);
                coinSaveTip.setText(productsBean.getButtonDesc());
            }
            updateButtonText(productsBean.getButtonName());
        }
    }

    public boolean isRenewVip() {
        return renewVip;
    }

    /**
     * Changing the renew flag recomputes the label at once; a selected product with a button name
     * still overrides the default.
     */
    public void setRenewVip(boolean renewVip) {
        this.renewVip = renewVip;
        final VipPopDtoBean.ProductsBean productsBean = kindAdapter.getItem(kindAdapter.getSelectedPosition());
        updateButtonText(productsBean == null ? null : productsBean.getButtonName());
    }

    /**
     * Writes the default label first, then overwrites it only with non-empty text. For example,
     * renewVip false and text null leave the open-immediately string.
     */
    private void updateButtonText(String text) {
        // The activity is set before bindView runs in every constructor, so this guard only
        // matters for calls made on a popup built without an activity.
        if (activity != null) {
            String renewVipRight = activity.getString(R.string.renew_vip_right);
            String openImmediately = activity.getString(R.string.open_immediately);
            SpanBuilder spanBuilder = new SpanBuilder();

            if (renewVip) {
                spanBuilder.append(renewVipRight);
            } else {
                spanBuilder.append(openImmediately);
            }
            purchaseButton.setText(spanBuilder.build());
            if (!TextUtils.isEmpty(text)) {
                purchaseButton.setText(text);
            }
        }
    }

    /**
     * Binds one carousel page. Only BannersBean models are handled. The title and description are
     * set in white for skin1 or skin2 and in dark grey otherwise. The banner type then selects an
     * icon and one of several avatar views that receive the bean's avatar GIF; unmatched types get
     * only text.
     */
    private void bindBannerItem(VipPopDtoBean popDtoBean, RewriteBGBanner banner, View view, Object model, int position) {
        if (model instanceof VipPopDtoBean.BannersBean) {
            VipPopDtoBean.BannersBean bannersBean = (VipPopDtoBean.BannersBean) model;
            ImageView imgIcon = view.findViewById(R.id.iv_vip_top_banner_img);
            CircleImageView logo = (CircleImageView) view.findViewById(R.id.iv_vip_top_banner_logo);
            CircleImageView logoHeader = (CircleImageView) view.findViewById(R.id.iv_vip_top_banner_logo_header);
            CircleImageView logoVisited = (CircleImageView) view.findViewById(R.id.iv_vip_top_banner_logo_visited);
            CircleImageView logoVisitied = (CircleImageView) view.findViewById(R.id.iv_vip_top_banner_logo_visitied);

            CircleImageView expLogo = (CircleImageView) view.findViewById(R.id.iv_vip_top_banner_exp_logo);
            CircleImageView leftLogo = (CircleImageView) view.findViewById(R.id.iv_vip_top_banner_left_logo);
            RoundAngleImageFourView ivRecLogo = (RoundAngleImageFourView) view.findViewById(R.id.iv_vip_top_banner_rec_logo);
            CircleImageView rightLogo = view.findViewById(R.id.iv_vip_top_banner_right_logo);


            TextView name = view.findViewById(R.id.tv_vip_top_banner_title);
            TextView description = view.findViewById(R.id.tv_vip_top_banner_desc);
            // A null or empty name becomes an empty title, while the description is set as given.
            name.setText(TextUtils.isEmpty(bannersBean.getName()) ? "" : bannersBean.getName());
            description.setText(bannersBean.getText());
            if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                    ||
                    !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                name.setTextColor(Color.parseColor("#ffffff"));
                description.setTextColor(Color.parseColor("#ffffff"));
            } else {
                name.setTextColor(Color.parseColor("#ff333333"));
                description.setTextColor(Color.parseColor("#66000000"));
            }

            switch (bannersBean.getType()) {
                case "FILTER":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_fileter_skin1 : R.mipmap.icon_male_fileter_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_fileter : R.mipmap.icon_male_fileter);
                    }
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoHeader);
                    break;
                case "EXPOSURE":
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(expLogo);
                    break;
                case "HEADER":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_header_skin1 : R.mipmap.icon_female_header_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_header : R.mipmap.icon_female_header);
                    }

                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoHeader);
                    break;
                case "LIKED":
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoVisitied);
                    break;
                case "BOMB_MSG":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_female_bomb_msg_skin1 : R.mipmap.icon_male_bomb_msg_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_bomb_msg : R.mipmap.icon_female_bomb_msg);

                    }
                    break;
                case "BOOST":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_boost_skin1 : R.mipmap.icon_female_boost_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_boost : R.mipmap.icon_female_boost);
                    }
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoHeader);
                    break;
                case "VISITED":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_female_visited_skin1 : R.mipmap.icon_female_visited_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_visited : R.mipmap.icon_male_visited);
                    }
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoVisited);
                    break;
                case "VIP_LABEL":
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);
                    break;
                case "RECOMMEND":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_female_recommend_skin1 : R.mipmap.icon_male_recommend_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_female_recommend : R.mipmap.icon_male_recommend);
                    }
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivRecLogo);

                    break;
                case "CHAT":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {

                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_chat_skin1 : R.mipmap.icon_female_chat_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_chat : R.mipmap.icon_female_chat);
                    }

                    // This case loads through Glide directly, not ImageLoader, but with the same
                    // disk caching.
                    com.bumptech.glide.Glide.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(leftLogo);

                    break;
                case "VMESSAGE":
                    ImageLoader.with(activity).load(popDtoBean.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(rightLogo);
                    break;
                case "PRIVACY":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_female_privacy_skin1 : R.mipmap.icon_female_privacy_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_female_privacy : R.mipmap.icon_female_privacy);
                    }
                    break;
                case "VIEW":
                    if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")
                            ||
                            !TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_view_skin1 : R.mipmap.icon_female_view_skin1);
                    } else {
                        imgIcon.setImageResource(MyApplication.isMaleUser() ? R.mipmap.icon_male_view : R.mipmap.icon_female_view);
                    }
                    break;
            }
            // Auto play is restarted on the field banner each time a page is bound, not on the
            // banner argument.
            this.banner.startAutoPlay();
        }

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Counts a view only when the count flag pref parses as true. The stored count is incremented
     * and capped: a stored 10000 becomes 10001 and is clamped back to 10000.
     */
    private void recordVipPopView() {
        String countFlag = PrefsManager.getInstance().getString(AppKeys.vipCountFlagKey());
        if (BoolParser.isTrue(countFlag)) {
            int vipShowCount = PrefsManager.getInstance().getInt(AppKeys.vipShowCountKey(), 0);
            vipShowCount++;
            // 计数最多累计到10000
            if (vipShowCount > 10000) {
                vipShowCount = 10000;
            }
            PrefsManager.getInstance().put(AppKeys.vipShowCountKey(), vipShowCount);
        }
    }


    /**
     * Adds this popup to the shared Analytics list; hasActiveInstance and unregisterAll read that
     * list.
     */
    private void register() {
        Analytics.add(this);


    }

    /**
     * Static, so it clears the entries of every BuyVipPopupWindow, not just the caller's. After a
     * removal, i-- keeps the index on the element that moved into the freed slot. For [A, V1, V2,
     * B], removing V1 at i=1 sets i to 0, and the loop's increment then checks V2 at index 1.
     */
    public static void unregisterAll() {
        List<Dismissable> registers = Analytics.getPopups();
        for (int i = 0; i < registers.size(); i++) {
            final Dismissable item = registers.get(i);
            if (item instanceof BuyVipPopupWindow) { //移除Vip窗口
                registers.remove(item);
                i--;
            }
        }
    }


    /**
     * Applies a bean's visual theme and data. The tips background is hidden first and shown again
     * only for skin2. skin1 and skin2 show the title row and a coloured card, while any other or
     * empty skin hides the title row on a white card.
     */
    private void applySkin(VipPopDtoBean popDtoBean) {
        bannerTipsBg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin1")) {
            activityContent.setText(popDtoBean.getActivityContent());
            skin1Image.setImageResource(R.mipmap.skin1_buy_vip_tp_title_icon);
            titleLayout.setVisibility(View.VISIBLE);
            skin1Icon1.setVisibility(View.VISIBLE);
            skin1Icon2.setVisibility(View.VISIBLE);
            cardBg.setCardBackgroundColor(Color.parseColor("#AA100D"));
            banner.setPointDrawableResId(R.drawable.skin1_banner_point);
            purchaseButton.setBackgroundResource(R.drawable.btn_corner_red_shape);
            //优惠价格按钮
            coinSaveTip.setBackgroundResource(R.drawable.bg_button_tips);


        } else if (!TextUtils.isEmpty(popDtoBean.getActivitySkin()) && popDtoBean.getActivitySkin().equals("skin2")) {
            activityContent.setText(popDtoBean.getActivityContent());
            skin1Image.setImageResource(R.mipmap.skin2_buy_vip_tp_title_icon);
            titleLayout.setVisibility(View.VISIBLE);
            skin1Icon1.setVisibility(View.VISIBLE);
            skin1Icon2.setVisibility(View.VISIBLE);
            cardBg.setCardBackgroundColor(Color.parseColor("#01364B"));
            bannerTipsBg.setVisibility(View.VISIBLE);
            banner.setPointDrawableResId(R.drawable.skin1_banner_point);
            purchaseButton.setBackgroundResource(R.drawable.skin2_vip_pop_btn_bg);
            //优惠价格按钮
            coinSaveTip.setBackgroundResource(R.drawable.skin2_button_tips_bg);


        } else {
            titleLayout.setVisibility(View.GONE);
            skin1Icon1.setVisibility(View.GONE);
            skin1Icon2.setVisibility(View.GONE);
            cardBg.setCardBackgroundColor(Color.parseColor("#ffffff"));
            banner.setPointDrawableResId(R.drawable.bga_vip_banner_selector_point);
            purchaseButton.setBackgroundResource(R.drawable.btn_corner_red_shape);
            //优惠价格按钮
            coinSaveTip.setBackgroundResource(R.drawable.bg_button_tips);
        }
        // Runs before the selected product is read below, so the label reflects the product the
        // bean marks as checked.
        bindProducts(popDtoBean);
        afterVipPop = popDtoBean.getAfterVipPop();
        // The bean's close flag decides whether outside taps and back presses dismiss. Debug
        // builds always allow both, and closeDisabled forbids both whatever the bean says.
        boolean showAd = popDtoBean.getClose();
        if (closeDisabled) {
            setOutSideDismiss(false);
            setBackPressEnable(false);
        } else {

            setOutSideDismiss((MyApplication.isDebugBuild() ? true : showAd));
            setBackPressEnable((MyApplication.isDebugBuild() ? true : showAd));

        }


        final List<VipPopDtoBean.BannersBean> banners = popDtoBean.getBanners();
        // A null banner list leaves the carousel data and adapter as they were; the lambda
        // captures this bean for bindBannerItem.
        if (banners != null) {
            banner.setData(R.layout.item_vip_top_banner_layout, banners, null);
            banner.setAdapter((bannerRoot, baseView, model, position) ->
                    bindBannerItem(popDtoBean, bannerRoot, baseView, model, position));
        }
        final VipPopDtoBean.ProductsBean productsBean = kindAdapter.getItem(kindAdapter.getSelectedPosition());

        // Changes the label only when the selected product has a non-empty button name; otherwise
        // the current label stays.
        if (productsBean != null) {
            if (!TextUtils.isEmpty(productsBean.getButtonName())) {
                updateButtonText(productsBean.getButtonName());
            }
        }


        // Runs last, so each applied bean also records one VIP popup view through showBarrage.
        showBarrage(flipper, popDtoBean);


    }

    /**
     * Shows the success dialog only after applySkin has stored an after-VIP bean; the purchase
     * observer calls this before dismissing.
     */
    public void showAfterVipPop() {
        if (afterVipPop != null) {
            PopupDialogs.getInstance().showBuyVipSuccessDialog(activity, afterVipPop);
        }
    }

    /**
     * A null or empty product list changes nothing: the grid, the selection and productIds stay as
     * they were. Otherwise the first product marked checked is selected, and its buttonDesc drives
     * the saving tip.
     */
    private void bindProducts(VipPopDtoBean bean) {
        List<VipPopDtoBean.ProductsBean> products = bean.getProducts();
        if (products != null && !products.isEmpty()) {

            kindList.setVisibility(View.VISIBLE);

            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).isChecked()) {
                    kindAdapter.setSelectedPosition(i);
                    if (TextUtils.isEmpty(bean.getProducts().get(i).getButtonDesc())) {
                        coinSaveTip.setVisibility(View.GONE);
                    } else {
                        coinSaveTip.setVisibility(View.VISIBLE);
                        coinSaveTip.setText(bean.getProducts().get(i).getButtonDesc());
                    }
                    break;
                }
            }

            // Rebuilt on every non-empty load, in product order, so indices match the grid rows
            // passed on to the payment popup.
            productIds = new ArrayList<>();
            for (VipPopDtoBean.ProductsBean productsBean : products) {
                productIds.add(productsBean.getProductId());
            }

            // Replaces the grid data, then passes the bean and its skin name, or an empty string
            // when none, to the adapter.
            kindAdapter.setNewData(products);
            //设置皮肤
            kindAdapter.setPopData(bean, (!TextUtils.isEmpty(bean.getActivitySkin()) ? bean.getActivitySkin() : ""));
        }
    }


    /**
     * 成为VIP的弹幕
     */
    private void showBarrage(ViewFlipper flipper, final VipPopDtoBean popDtoBean) {
        // Records the view count before anything else, so the count rises even when the flipper
        // ends up empty. The notices come from the JSON stored under "load_file_bean", not from
        // the popup bean.
        recordVipPopView();
        if (flipper != null) {
            // Clears previous notices so reapplying a bean does not add a second set to the
            // flipper.
            flipper.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            final String loadResult = PrefsManager.getInstance().getString("load_file_bean");
            SaveBean saveBean = JsonHelper.getInstance().fromJson(loadResult, SaveBean.class);
            if (saveBean != null) {
                List<SaveBean.VipNoticesBean> vipNotices = saveBean.getVipNotices();
                // No notices leaves the flipper empty and not flipping.
                if (vipNotices == null || vipNotices.size() == 0)
                    return;
                //list乱序
                Collections.shuffle(vipNotices);
                for (int i = 0; i < vipNotices.size(); i++) {
                    String nickName = null;
                    String action = null;
                    String time = null;
                    String avatarGif = null;

                    SaveBean.VipNoticesBean vipNoticesBean = vipNotices.get(i);
                    avatarGif = vipNoticesBean.getAvatarGif();
                    nickName = vipNoticesBean.getNickName();
                    action = vipNoticesBean.getAction();
                    time = vipNoticesBean.getTime();
                    View barrageView = mInflater.inflate(R.layout.vip_chat_barrage_layout, null);
                    CircleImageView avatar = barrageView.findViewById(R.id.civ_vip_chat_barrage_avatar);
                    TextView barrage = (TextView) barrageView.findViewById(R.id.tv_vip_chat_barrage_txt);
                    ImageLoader.with(getContext()).load(avatarGif).into(avatar);
                    // Joins the three parts with no separator: nickName "x", time "y" and action
                    // "z" give "xyz".
                    barrage.setText(nickName + time + action);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    flipper.addView(barrageView, params);
                }
                // Started only after all notice views are added, and stopped again in
                // dismiss(boolean).
                flipper.startFlipping();
            }

        }
    }

    /**
     * Returns true as soon as an instance is constructed, even before it is shown. It stays true
     * until some instance's dismiss(boolean) clears the list, or its load returns no data.
     */
    public static boolean hasActiveInstance() {
        List<Dismissable> registers = Analytics.getPopups();
        // An empty list returns false at once, without running the loop.
        if (registers.isEmpty()) return false;
        for (int i = 0; i < registers.size(); i++) {
            final Dismissable item = registers.get(i);
            if (item instanceof BuyVipPopupWindow) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文字侧滑
     */
    private Animation createSlideAnimation(boolean isShow) {
        // Offsets are fractions of the view's own width. Incoming notices move from 1 (one full
        // width to the right) to 0 over 1000 ms, and outgoing ones from 0 to -1 (one width left)
        // over 500 ms, with no vertical movement.
        float xFrom = isShow ? 1f : 0f;  // 开始 X 位置
        float xTo = isShow ? 0f : -1f;    // 结束 X 位置
        float yFrom = 0f;    // 开始 Y 位置
        float yTo = 0f;      // 结束 Y 位置

        TranslateAnimation translate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, xFrom,
                TranslateAnimation.RELATIVE_TO_SELF, xTo,
                TranslateAnimation.RELATIVE_TO_SELF, yFrom,
                TranslateAnimation.RELATIVE_TO_SELF, yTo
        );
        translate.setDuration(isShow ? 1000 : 500);  // 动画持续时间（毫秒）
        return translate;
    }


}
