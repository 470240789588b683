/*
 * Runs the home swipe-card screen: it gets a device location, reports it, loads pages of cards
 * through the presenter and shows them in a CardStackView whose callbacks come back into this
 * fragment. The main path is onLazyLoad, applyForPermissions, loadData, onLocationReceived,
 * reportLocationForTraffic, presenter.loadHomeData, onHomeDataResult and showCards; loadData sends
 * guests straight to the presenter without a location. A swipe, or a half drag once remUrl is 0 or
 * below, goes to reportSwipeToServer, and its reply in onCardSwipedFix can rewind the card and
 * reset remUrl. onInitView must run before the rest, because it builds the presenter, adapter,
 * manager, sharedViewModel and location objects that the other methods use.
 */
package com.galbelix.catcheye.ui.home.fragment;

import com.galbelix.catcheye.library.base.mvvm.base.BaseFragment;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.model.AfterActivityHomePopBean;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.GiveGiftBean;
import com.galbelix.catcheye.model.HomeBean;
import com.galbelix.catcheye.model.HomeDataBean;
import com.galbelix.catcheye.model.NoticeBean;
import com.galbelix.catcheye.model.OtherViewDtoBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.TipsyViewBean;
import com.galbelix.catcheye.model.UserLockBean;
import com.galbelix.catcheye.model.VideoMatchInfoVo;
import com.galbelix.catcheye.ui.home.adapter.CardStackAdapter;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.DiffuseView;
import com.galbelix.catcheye.widget.RotaryBall;
import com.galbelix.catcheye.widget.popup.FreeGiftPopup;
import com.galbelix.catcheye.widget.popup.NoGpsPop;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;
import com.yuyakaido.android.cardstackview.RewindAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiClient;
import app.avatar.AppKeys;
import chat.ChatLauncher;
import util.PrefsManager;
import util.StringUtils;
import app.contract.HomeContract;
import app.dialog.PopupDialogs;
import events.Analytics;
import events.LoatheListener;
import imageloader.ImageLoader;
import app.livedata.PurchaseViewModel;
import app.location.GeoLocation;
import observer.ResultObserver;
import app.presenter.HomePresenter;
import toast.ToastUtils2;
import common.ActivityStack;
import utils.BoolParser;
import common.JsonHelper;
import loading.LoadingDialog;
import util.LocationUtils;
import util.PermissionUtils;
import route.club.ClubNavigator;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * Home card stack screen. Cards come from presenter.loadHomeData, which is reached only after a
 * location fix or in guest mode. Each swipe is reported to the server, and the server's answer can
 * rewind the card. remUrl holds the server's remaining-swipe value: onCardSwipedFix sets it from
 * leftNum or to 0, and onCardDragging and reportSwipeToServer change behaviour once it drops to 0 or below.
 */
public class HomeFragment extends BaseLazyFragment<HomePresenter> implements CardStackListener, HomeContract.View, LoatheListener {

    /**
     * Request code for the app-details settings screen opened by doRequestLocationPermiss when
     * permission is missing. onActivityResult matches it and runs applyForPermissions again, so
     * returning from settings retries the whole permission-and-load path.
     */
    private static final int RC_ACTION_APPLICATION_DETAILS_SETTINGS = 48;

    /**
     * Fused-provider callback built in onInitView and registered by loadData only when
     * getLastLocation returns null. It removes itself after the first result that holds any
     * location, and onDestroyView removes it too in case no result arrived.
     */
    private LocationCallback locationCallback;
    /**
     * Platform fallback set up in loadData. Before a new listener is registered, any earlier one
     * is removed, so at most one platform listener is active. onDestroyView unregisters it and
     * nulls the field.
     */
    private LocationManager locationManager;
    private LocationListener platformLocationListener;
    private String pendingAddress;
    /**
     * Built once in onInitView with a 5000 ms interval, a 3000 ms fastest interval and
     * high-accuracy priority. loadData passes it to requestLocationUpdates on the main looper.
     */
    public LocationRequest locationRequest;
    @BindView(R.id.csv_fg_home_content)
    public CardStackView csvContent;
    @BindView(R.id.ct_fg_home_wide)
    public ConstraintLayout ctWide;
    @BindView(R.id.ctl_item_card_container)
    public ConstraintLayout ctlEmptyContainer;
    @BindView(R.id.ctl_request_location_root)
    public ConstraintLayout ctlReLocRoot;
    @BindView(R.id.fl_item_card_error_root)
    public View emptyRoot;
    /**
     * Count of browsed cards. onCardSwiped raises it but stops at Integer.MAX_VALUE so it cannot
     * wrap, onCardRewound lowers it but never below 0, and initCardData sets it to 0.
     */
    private int mHadBrowsedCount;
    private CardStackLayoutManager manager;
    private CardStackAdapter adapter;
    private HomeContract.Presenter presenter;
    @BindView(R.id.iv_item_card_error_icon)
    public ImageView ivEmptyImg;
    @BindView(R.id.iv_item_card_error_head)
    public CircleImageView ivHead;
    /**
     * Paging cursor taken from the last card of the newest page in showCards and passed by
     * onCardSwiped to loadMoreCards. requestCardData sets both fields to null when either value
     * reaches it empty.
     */
    private String mLastAccountId;
    private String mLastScore;
    private CardScrollListener mScrollListener;
    /**
     * mLastDisappearedPos and mHadDisappeared are written by onCardDisappeared and read by
     * CardScrollListener when scrolling stops, which then clears the flag.
     */
    private int mLastDisappearedPos;
    private boolean mHadDisappeared;
    private List<String> mCachedImgList;
    /**
     * True until loadMoreCards has sent its one empty-view report (id -1) for a registered user.
     * resetFragmentState sets it back to true.
     */
    private boolean first;
    @BindView(R.id.rb_fg_home_wide)
    public RotaryBall rotaryBall;
    /**
     * Holds the popup window created for reply codes 216 and 213 in onCardSwipedFix; code 103
     * creates its window without keeping it here.
     */
    private BuyVipPopupWindow vipPopPop;
    @BindView(R.id.search_item_card_error)
    public ConstraintLayout searchAnimView;
    @BindView(R.id.tv_item_card_error_btn)
    public TextView tvEmptyBtn;
    @BindView(R.id.tv_item_card_error_desc)
    public TextView tvEmptyTxt;
    @BindView(R.id.tv_reloca_btn)
    public TextView tvReloaBtn;
    private PurchaseViewModel purchaseViewModel;
    private SharedViewModel sharedViewModel;
    /**
     * Read once in onInitView from MyApplication.isVpnConnected. requestCardData,
     * reportLocationForTraffic and onUserLockResult send it as the text "true" or "false" under
     * vpnSwitch.
     */
    public boolean vpnSwitch;
    @BindView(R.id.wave_home_serch)
    public DiffuseView waveView;
    private FusedLocationProviderClient fusedLocationClient;
    public boolean isDragging;
    /**
     * Icon of the most recently appeared card, found by id in onCardAppeared. onCardReady uses it
     * as the guide's highlight target, so it is null until the first card has appeared.
     */
    public ImageView ivHigh;
    private int mPageSize = 9;
    /**
     * Chooses how showCards uses a new page: true keeps the unswiped cards and appends the page,
     * false replaces all data and marks the page loaded. onCardSwiped sets it before a preload;
     * resetFragmentState, onEmptyRetry and a code-104 result with no cards set it to false.
     */
    private boolean isLocLoad = false;
    /**
     * Starts at 1 and is put back to 1 by resetFragmentState. At 0 or below, onCardDragging reports the swipe
     * at half drag; a negative value drops viewAccountIds from the view report.
     */
    private int remUrl = 1;
    /**
     * Last value received from getHideTabs. onResume and onAfterActivityChanged show the
     * after-activity popup only while it is true.
     */
    private boolean canShowPop = true;
    /**
     * Lets onCardDragging report a swipe only once per drag. It is cleared in onCardDragging and set again only by the
     * non-100 branches of onCardSwipedFix.
     */
    private boolean isClick = true;

    /**
     * Error state: stops the wave, shows the message with the load-failed icon and a refresh
     * button. The ConstraintSet centres the icon over the search animation area at 30% of the
     * container width with a 1:1 ratio, puts the description at vertical bias 0.48 and gives the
     * button a 3:1 ratio at bias 0.7. csvContent visibility is left alone; showNoMoreData hides it
     * before calling in.
     */
    private void showEmptyView(CharSequence msg) {
        waveView.stop();
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);
        tvEmptyTxt.setText(msg);
        ivEmptyImg.setImageResource(R.mipmap.ic_home_card_load_failed);
        tvEmptyBtn.setText(R.string.card_update);
        tvEmptyBtn.setTextColor(Color.parseColor("#333333"));
        tvEmptyBtn.setBackgroundResource(R.drawable.card_error_btn_back_shape);
        // Cloning first copies every current constraint of ctlEmptyContainer, so applyTo changes
        // only the constraints set below and keeps the rest of the layout.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(ctlEmptyContainer);
        constraintSet.setVisibility(R.id.search_item_card_error, View.INVISIBLE);
        constraintSet.setVisibility(R.id.iv_item_card_error_icon, View.VISIBLE);
        constraintSet.setVisibility(R.id.tv_item_card_error_btn, View.VISIBLE);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.START, R.id.search_item_card_error, ConstraintSet.START);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.END, R.id.search_item_card_error, ConstraintSet.END);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.TOP, R.id.search_item_card_error, ConstraintSet.TOP);
        constraintSet.connect(R.id.iv_item_card_error_icon, ConstraintSet.BOTTOM, R.id.search_item_card_error, ConstraintSet.BOTTOM);
        constraintSet.setVerticalBias(R.id.iv_item_card_error_icon, 0.5f);
        constraintSet.setHorizontalBias(R.id.iv_item_card_error_icon, 0.5f);
        constraintSet.constrainPercentWidth(R.id.iv_item_card_error_icon, 0.3f);
        constraintSet.setDimensionRatio(R.id.iv_item_card_error_icon, "1:1");
        constraintSet.setVerticalBias(R.id.tv_item_card_error_desc, 0.48f);
        constraintSet.setDimensionRatio(R.id.tv_item_card_error_btn, "3:1");
        constraintSet.setVerticalBias(R.id.tv_item_card_error_btn, 0.7f);
        constraintSet.applyTo(ctlEmptyContainer);
    }

    /**
     * Card state: shows the stack and hides every empty and relocation view. The text is emptied
     * because onCardSwiped fills in a default message only when tvEmptyTxt is empty.
     */
    private void gone_empty() {
        csvContent.setVisibility(View.VISIBLE);
        emptyRoot.setVisibility(View.INVISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);
        searchAnimView.setVisibility(View.INVISIBLE);
        ivEmptyImg.setVisibility(View.INVISIBLE);
        tvEmptyTxt.setText("");
        tvEmptyBtn.setVisibility(View.GONE);
        waveView.stop();
    }

    /**
     * Leaves for the login screen only when the top activity is a BaseCustomActivity that reports
     * itself resumed; the current activity is finished after the new one starts.
     * onCardSwipeRefused reaches this only for code 1.
     */
    private void jumpToAuthActivity() {
        Activity act = ActivityStack.getInstance().getCurrentActivity();
        if (act instanceof BaseCustomActivity && ((BaseCustomActivity) act).isPageResumed()) {
            Intent intent = new Intent(act, SplashLoginActivity.class);
            act.startActivity(intent);
            act.finish();
        }
    }

    /**
     * Searching state: shows the search animation and starts the wave. With isLocLoad true the
     * stack is hidden, otherwise it stays visible behind. The description is emptied so
     * onCardSwiped can later fill in its default text.
     */
    private void showEmptyView1(boolean isLocLoad) {
        if (isLocLoad) {
            csvContent.setVisibility(View.INVISIBLE);
        } else {
            csvContent.setVisibility(View.VISIBLE);
        }
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);
        searchAnimView.setVisibility(View.VISIBLE);
        ivEmptyImg.setVisibility(View.INVISIBLE);
        tvEmptyBtn.setVisibility(View.GONE);
        tvEmptyTxt.setText("");
        waveView.start();
    }

    /**
     * The adapter must be created before initContentView, which hands it to csvContent and
     * attaches the child-click listener to it.
     */
    private void initCardData() {
        mHadBrowsedCount = 0;
        initAdapter();
        initContentView();
    }

    /**
     * Rewinds a card after a refused swipe. A null direction returns at once, as for the id -1
     * report sent from loadMoreCards. Code 2 for a non-VIP user shows the no-more-data view
     * instead of rewinding. Posting with delay 0 runs backAnimSlide on a later pass of the main
     * queue, after the current callback has finished.
     */
    private void onCardSwipeRefuseBack(Direction direction, int code) {
        if (direction == null) {
            return;
        }
        if (code == 2 && !MyApplication.getCheckVip()) {
            showNoMoreData();
            return;
        }
        csvContent.postDelayed(() -> backAnimSlide(direction, code), 0);
    }

    private void toActivity() {
        ClubNavigator.openClubPage(getActivity());
    }

    /**
     * The bean argument is not read. With delayed true the club page opens 100 ms later through
     * csvContent's message queue; otherwise it opens at once.
     */
    private void showActivatePop(ActivatePopBean bean, boolean delayed) {
        if (delayed) {
            csvContent.postDelayed(() -> toActivity(), 100);
        } else {
            ClubNavigator.openClubPage(getActivity());
        }
    }

    /**
     * Forward counterpart of onCardSwipeRefuseBack with the same null and code-2 checks; it swipes
     * the top card away through slider. The tipsy card is removed this way after it is submitted
     * or dismissed.
     */
    private void onCardSwipeContinue(Direction direction, int code) {
        if (direction == null) {
            return;
        }
        if (code == 2 && !MyApplication.getCheckVip()) {
            showNoMoreData();
            return;
        }
        csvContent.postDelayed(() -> slider(direction, code), 0);
    }

    /**
     * Handles the viewCard reply. Nothing happens for guests, for a detached fragment, or unless
     * the host is a resumed MainActivity. Code 100 takes remUrl from leftNum, with 1 as the
     * fallback passed to BoolParser.parseInt, and keeps remUrl unchanged when data is null. Every
     * other code sets remUrl to 0, sets isClick so the next drag can report again, and rewinds
     * with code 4. Example: leftNum "-1" gives remUrl -1, so the card rewinds with code 3 and
     * later reports leave out viewAccountIds.
     */
    private void onCardSwipedFix(Direction direction, int code, String msg, OtherViewDtoBean data) {
        if (MyApplication.isGuestMode() || isDetached()) {
            return;
        }
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isPageResumed()) {
            if (code == 100) {
                if (data != null) {
                    // Example: leftNum "0" gives remUrl 0 with no rewind here, but the next
                    // onCardDragging raises the swipe threshold to 1 and reports the card at half
                    // drag.
                    remUrl = BoolParser.parseInt(data.getLeftNum(), 1);
                    Log.e("cardSwip", "leftNum == " + data.getLeftNum());
                }

                if (remUrl < 0) {
                    onCardSwipeRefuseBack(direction, 3);
                }

            } else if (code == 113) {
                remUrl = 0;
                isClick = true;
                onCardSwipeRefuseBack(direction, 4);
                String timesVip = getResources().getStringArray(R.array.CoinUseType)[3];
            } else if (code == 216) {
                remUrl = 0;
                isClick = true;
                onCardSwipeRefuseBack(direction, 4);
                ToastUtils2.show(msg);
                String timesVip = getResources().getStringArray(R.array.CoinUseType)[3];
                String vipSource = getResources().getStringArray(R.array.VipForm)[14];
                // The window is built with the type taken from CoinUseType index 3 and the source
                // from VipForm index 14; code 213 builds the same window without a toast.
                vipPopPop = new BuyVipPopupWindow(getActivity(), timesVip, vipSource);
            } else if (code == 213) {
                remUrl = 0;
                isClick = true;
                onCardSwipeRefuseBack(direction, 4);
                String timesVip = getResources().getStringArray(R.array.CoinUseType)[3];
                String vipSource = getResources().getStringArray(R.array.VipForm)[14];
                vipPopPop = new BuyVipPopupWindow(getActivity(), timesVip, vipSource);
            } else if (code == -500) {
                remUrl = 0;
                isClick = true;
                onCardSwipeRefuseBack(direction, 4);
                ToastUtils2.show(msg);
            } else if (code == 116) {
                remUrl = 0;
                isClick = true;
                onCardSwipeRefuseBack(direction, 4);
                ToastUtils2.show(msg);
            } else if (code == 103) {
                remUrl = 0;
                isClick = true;
                // Code 103 shows its toast only for a non-empty message. The popup takes its type
                // and source from the reply data, or empty strings when data is null.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.show(msg);
                }
                onCardSwipeRefuseBack(direction, 4);
                if (data != null) {
                    String timesVip = data.getType();
                    String vipSource = data.getFrom();
                    new BuyVipPopupWindow(getActivity(), timesVip, vipSource);
                } else {
                    new BuyVipPopupWindow(getActivity(), "", "");
                }
            } else if (code == 102) {
                remUrl = 0;
                isClick = true;
                onCardSwipeRefuseBack(direction, 4);
                // Code 102 and all codes not listed above end the same way:
                // ExceptionUtils.serviceException gets the code and message with true.
                ExceptionUtils.serviceException(code, msg, true);
            } else {
                remUrl = 0;
                isClick = true;
                onCardSwipeRefuseBack(direction, 4);
                ExceptionUtils.serviceException(code, msg, true);
            }

        }
    }

    /**
     * Runs after every rewind or forced swipe from backAnimSlide and slider; only code 1 leads
     * anywhere, to jumpToAuthActivity.
     */
    private void onCardSwipeRefused(int code) {
        if (code == 1) {
            jumpToAuthActivity();
        }
    }

    /**
     * Removes the first card with the given account id at or after the top position, so swiped
     * cards below the top stay and the top index does not move. The loop returns after one
     * removal, so a duplicate later in the list stays.
     */
    @Override
    public void onLoathe(String userId) {
        List<HomeBean> cardDatas = adapter.getData();
        int i = manager.getTopPosition();
        for (int j = 0; j < cardDatas.size(); j++) {
            if (TextUtils.equals(cardDatas.get(j).getAccountId(), userId) && j >= i) {
                cardDatas.remove(j);
                adapter.notifyItemRemoved(j);
                return;
            }
        }
    }

    @Override
    public void onInitView(View view) {
        // The presenter is created before resetFragmentState and initCardData, so the adapter and
        // manager exist before any observer below can call into them.
        presenter = new HomePresenter(this);
        resetFragmentState();
        initView();
        initCardData();
        sharedViewModel = viewModel(SharedViewModel.class);
        // Loads the user's own avatar into the head image of the empty and error card, with the
        // full disk cache.
        Glide.with(this).load(MyApplication.getUserAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);
        purchaseViewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        // This observer is bound to the view lifecycle owner, so it stops with the view; the
        // sharedViewModel observers in this method use the fragment itself as owner.
        purchaseViewModel.getPayParamsLiveData().observe(getViewLifecycleOwner(), hashMap -> onPaySuccess(hashMap));
        vpnSwitch = MyApplication.isVpnConnected();
        sharedViewModel.getMediaEnabled().observe(this, aBoolean1 -> onCardReady(aBoolean1));
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }

            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // An empty location list is ignored, and the updates keep running until one result
                // holds at least one location.
                if (locationResult.getLocations().size() > 0) {
                    SchemeRouter.reportActionDetail("LOCATION", "success_sdk", "", "");
                    LoadingDialog.dismiss();
                    Location location = locationResult.getLocations().get(0);
                    Log.e("location", "locationCallback==success_sdk——repeat");
                    onLocationReceived(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                    // One fix is enough, stop the repeated updates
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                }
            }
        };

        // When this stored flag is set, the screen starts with remUrl 0, so the first drag already
        // uses threshold 1 and the half-drag report in onCardDragging.
        if (PrefsManager.getInstance().getBoolean("key_is_show_vip_pop", false)) {
            remUrl = 0;
        }

        // A stored congrats text is shown once as a short toast and then removed, so it does not
        // show again on the next onInitView.
        String msg = PrefsManager.getInstance().getString("key_congrats_toast_txt", "");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(PrefsManager.getInstance().getString("key_congrats_toast_txt"));
            PrefsManager.getInstance().remove("key_congrats_toast_txt");
        }

        sharedViewModel.getHideTabs().observe(this, aBoolean -> onCanShowChanged(aBoolean));
        sharedViewModel.getInputEnabled().observe(this, aBoolean -> onAfterActivityChanged(aBoolean));
        sharedViewModel.getTipsyBean().observe(this, tipsyViewBean -> onCardStackAttach(tipsyViewBean));
        sharedViewModel.getBannerVisible().observe(this, aBoolean -> onCardSwipedStack(aBoolean));
        sharedViewModel.getTipsyText().observe(this, content -> onPopupActivity(content));
    }

    /**
     * Puts the per-view state back to its start values, so remUrl returns to 1, first to true and
     * the paging and disappearance markers to empty, before the adapter and manager are built.
     */
    private void resetFragmentState() {
        isLocLoad = false;
        mHadDisappeared = false;
        mLastDisappearedPos = 0;
        first = true;
        mCachedImgList = new ArrayList<>();
        remUrl = 1;
    }

    private void initView() {
    }

    /**
     * With location permission already held this goes straight to loadData. Otherwise a "request"
     * action is reported and the permission is asked for; when the stored nogps type is 2, the
     * NoGpsPop is shown first. Both result handlers behave the same way.
     */
    @SuppressLint("CheckResult")
    private void applyForPermissions() {
        if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
            Log.e("Homefragment", "有位置权限");
            loadData();
        } else {
            Log.e("Homefragment", "没有位置权限");
            if (PrefsManager.getInstance().getInt("key_show_nogps_type") == 2) {
                new NoGpsPop(getActivity()).showPopupWindow();
                RxPermissions rxPermissions = new RxPermissions(this);
                SchemeRouter.reportActionDetail("LOCATION", "request", "", "");
                rxPermissions.request(AppKeys.locationPermissions).subscribe(granted -> onLocationResultCallback(granted));
            } else {
                RxPermissions rxPermissions = new RxPermissions(this);
                SchemeRouter.reportActionDetail("LOCATION", "request", "", "");
                rxPermissions.request(AppKeys.locationPermissions).subscribe(granted -> onLocationPermissionResult(granted));
            }
        }
    }

    /**
     * Granted permission loads data. A denial shows the relocation view for a logged-in user and
     * stops there, while a guest still reaches loadData, which loads without a location.
     */
    private void onLocationResultCallback(Boolean granted) throws Exception {
        if (granted) {
            SchemeRouter.reportActionDetail("LOCATION", "accept", "", "");
        } else {
            SchemeRouter.reportActionDetail("LOCATION", "refuse", "", "");
            if (!MyApplication.isGuestMode()) {
                ctlReLocRoot.setVisibility(View.VISIBLE);
                emptyRoot.setVisibility(View.GONE);
                return;
            }
        }
        loadData();
    }

    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            SchemeRouter.reportActionDetail("LOCATION", "accept", "", "");
        } else {
            SchemeRouter.reportActionDetail("LOCATION", "refuse", "", "");
            if (!MyApplication.isGuestMode()) {
                ctlReLocRoot.setVisibility(View.VISIBLE);
                emptyRoot.setVisibility(View.GONE);
                return;
            }
        }
        loadData();
    }

    /**
     * msg is read as a boolean. Example: "true" runs checkVideoVerifyStatus; "false" with
     * changePhoto true opens the club page after a 100 ms delay through showActivatePop.
     */
    private void checkVideoVerifyStatus1(String msg, boolean changePhoto) {
        if (BoolParser.parseBoolean(msg, false)) {
            checkVideoVerifyStatus();
        } else if (changePhoto) {
            showActivatePop(null, true);
        }
    }

    private void checkVideoVerifyStatus() {
        String videoStatus = PrefsManager.getInstance().getString("key_login_user_video_status");
        String[] videoStatusList = getResources().getStringArray(R.array.VideoVerifyStatus);
        TextUtils.equals(videoStatusList[0], videoStatus);
        TextUtils.equals(videoStatusList[3], videoStatus);
    }

    /**
     * Adds GeoLocation's coordinates and vpnSwitch only when neither coordinate's text equals
     * "4.9E-324", the text String.valueOf gives for Double.MIN_VALUE. If either does, a logged-in
     * user gets no load at all, while a guest loads with the map as it came in. Every shown caller
     * passes a new empty map.
     */
    private void reportLocationForTraffic(HashMap<String, String> params) {
        double latitude = GeoLocation.getInstance().getLatitude();
        double longitude = GeoLocation.getInstance().getLongitude();
        if (!TextUtils.equals(String.valueOf(longitude), "4.9E-324") && !TextUtils.equals(String.valueOf(latitude), "4.9E-324")) {
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("vpnSwitch", vpnSwitch ? "true" : "false");
            Log.e("HomeFragment", "带地址去请求数据");
        } else {
            Log.e("HomeFragment", "百度经纬度错误");
            if (!MyApplication.isGuestMode()) {
                return;
            }
        }
        presenter.loadHomeData(params);
    }

    /**
     * An empty lastId means a fresh list, so the searching view appears first. The first call for
     * a registered user also sends reportSwipeToServer with id -1, which reports an empty view
     * list.
     */
    private void loadMoreCards(@Nullable String lastId, @Nullable String score) {
        manager.getTopPosition();
        manager.getItemCount();
        if (TextUtils.isEmpty(lastId)) {
            showEmptyView1(true);
        }
        requestCardData(lastId, score);
        if (MyApplication.isRegistered() && first) {
            reportSwipeToServer(null, -1);
            first = false;
        }
    }

    /**
     * Adds the cursor only when both lastId and score are non-empty and neither equals "4.9E-324";
     * if either is empty the stored cursor is cleared. The location then comes from GeoLocation
     * when it has one, else from MyApplication's stored strings. With neither, a logged-in user
     * sees "unable to get location" with a Try Again button, which leads to onEmptyRetry, and no
     * request is sent.
     */
    private void requestCardData(String lastId, String score) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(lastId) && !TextUtils.isEmpty(score)) {
            if (!TextUtils.equals(lastId, "4.9E-324") && !TextUtils.equals(score, "4.9E-324")) {
                params.put("lastId", lastId);
                params.put("score", score);
            } else {
                Log.e("Homefragment", "百度经纬度错误");
                if (MyApplication.isGuestMode()) {
                    presenter.loadHomeData(params);
                }
            }
        } else {
            mLastAccountId = null;
            mLastScore = null;
        }
        if (GeoLocation.getInstance().hasLocation()) {
            double longitude = GeoLocation.getInstance().getLongitude();
            double latitude = GeoLocation.getInstance().getLatitude();
            // A stored GeoLocation coordinate equal to the Double.MIN_VALUE text stops a logged-in
            // user here; a guest goes on and loads without coordinates.
            if (TextUtils.equals(String.valueOf(longitude), "4.9E-324") || TextUtils.equals(String.valueOf(latitude), "4.9E-324")) {
                Log.e("Homefragment", "百度经纬度错误");
                if (!MyApplication.isGuestMode()) {
                    return;
                }
            } else {
                params.put("longitude", String.valueOf(longitude));
                params.put("latitude", String.valueOf(latitude));
                Log.e("Homefragment", "带地址去请求数据");
                if (!vpnSwitch) {
                    params.put("vpnSwitch", "false");
                } else {
                    params.put("vpnSwitch", "true");
                }
            }
        } else if (TextUtils.isEmpty(MyApplication.getLongitude())) {
            if (!MyApplication.isGuestMode()) {
                Log.e("Homefragment", "地址暂时为空");
                emptyRoot.setVisibility(View.VISIBLE);
                ctlReLocRoot.setVisibility(View.GONE);
                ivEmptyImg.setVisibility(View.VISIBLE);
                tvEmptyBtn.setVisibility(View.VISIBLE);
                tvEmptyBtn.setText("Try Again");
                tvEmptyTxt.setText(getString(R.string.unable_to_get_location));
                searchAnimView.setVisibility(View.INVISIBLE);
                return;
            }
        } else {
            String longitude = MyApplication.getLongitude();
            String latitude = MyApplication.getLatitude();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            Log.e("Homefragment", "带地址去请求数据");
            if (!vpnSwitch) {
                params.put("vpnSwitch", "false");
            } else {
                params.put("vpnSwitch", "true");
            }
        }
        presenter.loadHomeData(params);
    }

    /**
     * la and lo are the same location's latitude and longitude as text. GeoLocation is written
     * first because reportLocationForTraffic reads from it. The saved coordinates are written only
     * when none exist yet, so later readings are compared with that first saved point, which the
     * far branch does not replace.
     */
    private void onLocationReceived(String la, String lo, Location location1) {
        double longitude1 = location1.getLongitude();
        double latitude1 = location1.getLatitude();
        GeoLocation.getInstance().setLongitude(longitude1);
        GeoLocation.getInstance().setLatitude(latitude1);
        // the fix is known now: the shown page that loads by location (the home tab's banner) loads
        if (getParentFragment() instanceof BaseFragment && !getParentFragment().isHidden()) {
            ((BaseFragment) getParentFragment()).checkLocationAndLoad();
        }
        String savedLo = PrefsManager.getInstance().getString("key_mLongitude");
        String savedLa = PrefsManager.getInstance().getString("key_mLatitude");
        if (!TextUtils.isEmpty(savedLo) && !TextUtils.isEmpty(savedLa)) {
            // SchemeRouter.getDistanceKm takes saved latitude, new latitude, saved longitude, new
            // longitude in that order. Example: saved and new points the same give 0, which is
            // under 2, so no location report is sent and cards load directly.
            double distance = SchemeRouter.getDistanceKm(Double.parseDouble(savedLa), Double.parseDouble(la), Double.parseDouble(savedLo), Double.parseDouble(lo));
            if (distance < 2) {
                HashMap<String, String> params = new HashMap<>();
                reportLocationForTraffic(params);
                return;
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("longitude", lo);
                params.put("latitude", la);
                String uId = PrefsManager.getInstance().getString("key_login_accountId");
                String sId = PrefsManager.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(uId)) {
                    params.put("accountId", uId);
                }
                if (!StringUtils.isEmpty(sId)) {
                    params.put("sessionId", sId);
                }
                RequestBody mBody = ApiClient.toRequestBody(params);
                ApiClient.getService().reportLocation(mBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResultResponse<String>>() {
                            @Override
                            public void onNext(ResultResponse<String> result) {
                                // Cards load whether the report succeeds or fails. The first
                                // success ever waits 500 ms before loading and then clears the
                                // stored first-report flag; later successes load at once, and an
                                // error loads after 1000 ms.
                                if (PrefsManager.getInstance().getBoolean("key_is_first_report", true)) {
                                    csvContent.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            HashMap<String, String> params1 = new HashMap<>();
                                            reportLocationForTraffic(params1);
                                        }
                                    }, 500);
                                    PrefsManager.getInstance().putBoolean("key_is_first_report", false);
                                } else {
                                    HashMap<String, String> params1 = new HashMap<>();
                                    reportLocationForTraffic(params1);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                csvContent.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> params1 = new HashMap<>();
                                        reportLocationForTraffic(params1);
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

        } else {
            PrefsManager.getInstance().putString("key_mLongitude", lo);
            PrefsManager.getInstance().putString("key_mLatitude", la);

            HashMap<String, String> params = new HashMap<>();
            params.put("longitude", lo);
            params.put("latitude", la);
            String uId = PrefsManager.getInstance().getString("key_login_accountId");
            String sId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(uId)) {
                params.put("accountId", uId);
            }
            if (!StringUtils.isEmpty(sId)) {
                params.put("sessionId", sId);
            }
            RequestBody mBody = ApiClient.toRequestBody(params);
            ApiClient.getService().reportLocation(mBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<String>>() {
                        @Override
                        public void onNext(ResultResponse<String> result) {
                            // Same handling as the far-distance branch above: the first success
                            // ever waits 500 ms, later ones load at once, and an error loads after
                            // 1000 ms.
                            if (PrefsManager.getInstance().getBoolean("key_is_first_report", true)) {
                                csvContent.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> params1 = new HashMap<>();
                                        reportLocationForTraffic(params1);
                                    }
                                }, 500);
                                PrefsManager.getInstance().putBoolean("key_is_first_report", false);
                            } else {
                                HashMap<String, String> params1 = new HashMap<>();
                                reportLocationForTraffic(params1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            csvContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> params1 = new HashMap<>();
                                    reportLocationForTraffic(params1);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * The adapter starts with no list; pages arrive through setNewData in showCards,
     * onUserLockResult and onCardStackAttach.
     */
    private void initAdapter() {
        adapter = new CardStackAdapter(null);
    }

    /**
     * 初始化卡片视图
     */
    private void initContentView() {
        // The numeric settings below are passed to the card stack library as they stand. The
        // setting built here with a slow duration goes to manager.setRewindAnimationSetting; backAnimSlide and onCardDragging pass
        // their own fast one, so the value in force is whichever was applied last.
        manager = new CardStackLayoutManager(getActivity(), this);
        // Cards stack from the bottom, two are visible, and each swipes freely in any direction
        // once dragged past 0.3 of the threshold range, the same value onCardDragging restores
        // while remUrl is above 0.
        manager.setStackFrom(StackFrom.Bottom);
        manager.setVisibleCount(2);
        manager.setTranslationInterval(8.0f);
        manager.setScaleInterval(0.95f);
        manager.setSwipeThreshold(0.3f);
        manager.setMaxDegree(20.0f);
        manager.setDirections(Direction.FREEDOM);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        manager.setOverlayInterpolator(new LinearInterpolator());
        RewindAnimationSetting setting = new RewindAnimationSetting.Builder().setDuration(Duration.Slow.duration).setInterpolator(
                new AccelerateInterpolator()).build();
        manager.setRewindAnimationSetting(setting);
        csvContent.setLayoutManager(manager);
        mScrollListener = new CardScrollListener();
        csvContent.addOnScrollListener(mScrollListener);
        csvContent.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = csvContent.getItemAnimator();
        // Turning off change animations lets notifyItemChanged and notifyItemRangeChanged, used by
        // refreshCards, onCardStatusChanged and onPopupActivity, redraw a card in place without a
        // cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
    }

    /**
     * Only the chat button and its tips view react; they open a chat with the card's account
     * marked as coming from "home". Clicks on other child views, or on a position with no item, do
     * nothing.
     */
    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        HomeBean itemBean = adapter.getItem(position);
        int id = view.getId();
        if (itemBean != null) {
            String userId = itemBean.getAccountId();
            if (id == R.id.iv_fg_home_chats || id == R.id.pgChatBtnTips) {
                new ChatLauncher(getActivity(), userId)
                        .setFrom("home")
                        .start();
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_home;
    }

    /**
     * Runs only when the lock result reports an unlock. It fetches a fresh page directly through
     * ApiClient with GeoLocation's coordinates, without the Double.MIN_VALUE text check used
     * elsewhere, plus the stored login ids. On code 100 with a non-empty list, the unlocked item,
     * with its avatar lock set to 0 and user lock cleared, goes first and the whole list replaces
     * the adapter data. Errors and other codes change nothing.
     */
    @Override
    public void onUserLockResult(UserLockBean userLock, String accountId, HomeBean item) {
        if (userLock != null && (userLock.isUnLocked() || userLock.isUserUnLocked())) {
            HashMap<String, String> params = new HashMap<>();
            double latitude = GeoLocation.getInstance().getLatitude();
            params.put("longitude", String.valueOf(GeoLocation.getInstance().getLongitude()));
            params.put("latitude", String.valueOf(latitude));
            if (!vpnSwitch) {
                params.put("vpnSwitch", "false");
            } else {
                params.put("vpnSwitch", "true");
            }
            Log.e("HomeFragment", "带地址去请求数据");
            ApiClient.Service api = ApiClient.getService();
            String uId = PrefsManager.getInstance().getString("key_login_accountId");
            String sId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(uId)) {
                params.put("accountId", uId);
            }
            if (!StringUtils.isEmpty(sId)) {
                params.put("sessionId", sId);
            }
            api.getHomeData(ApiClient.toRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultResponse<HomeDataBean>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResultResponse<HomeDataBean> result) {
                            if (result.code == 100 && result.data != null && result.data.getHomeDtoList() != null && result.data.getHomeDtoList().size() > 0) {
                                List<HomeBean> arrayList = result.data.getHomeDtoList();
                                item.setAvatarLock(0);
                                item.setUserLock(null);
                                arrayList.add(0, item);
                                adapter.setNewData(arrayList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onSemResult(SemBean result) {

    }

    /**
     * Positions are offset by the adapter's header count, because notifyItemChanged counts headers
     * while getData does not. Only the first matching account is redrawn.
     */
    @Override
    public void onCardStatusChanged(String accountId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(adapter.getData().get(i).getAccountId(), accountId)) {
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                break;
            }
        }
    }

    @Override
    public void onVideoMatchResult(VideoMatchInfoVo result) {

    }

    /**
     * Depends on sharedViewModel from onInitView, so it must run after it. The empty-view button
     * clears isLocLoad and reloads through onEmptyRetry.
     */
    @Override
    public void initListener() {
        Analytics.register(this);
        tvEmptyBtn.setOnClickListener(this::onEmptyRetry);
        sharedViewModel.getPagePosition().observe(this, integer -> onPageStateRefresh(integer));
        sharedViewModel.getLoadMoreEnabled().observe(this, aBoolean -> checkTopCardLock(aBoolean));
    }

    /**
     * Only the value 100 acts: it empties the adapter list in place and runs loadData, which shows
     * the searching view and fetches a fresh page. Other values are ignored.
     */
    private void onPageStateRefresh(Integer integer) {
        if (integer.intValue() == 100) {
            if (adapter != null && adapter.getData().size() > 0) {
                adapter.getData().clear();
            }
            loadData();
        }
    }

    /**
     * The condition is an assignment: canShowPop takes the new value, and the popup shows only
     * when that value is true.
     */
    private void onCanShowChanged(Boolean aBoolean) {
        if (canShowPop = aBoolean) {
            showAfterActivityPop();
        }
    }

    private void onAfterActivityChanged(Boolean aBoolean) {
        if (canShowPop && aBoolean) {
            showAfterActivityPop();
        }
    }

    /**
     * Puts a tipsy question card on top, unless the top card already is one. Each option gets its
     * index as its type and an icon for indexes 0 to 3; option 1 copies a custom question onto its
     * last sub-option and option 3 takes the tipsy spot as its location. Example: 10 cards with
     * top position 6 become the tipsy card plus cards 6 to 9, five in all.
     */
    private void onCardStackAttach(TipsyViewBean tipsyViewBean) {
        if (tipsyViewBean != null && adapter != null && manager != null) {
            int topPosition = manager.getTopPosition();
            HomeBean itemBean = adapter.getItem(topPosition);
            if (itemBean != null && itemBean.getTipsyView() != null) {
                return;
            }
            List<HomeBean> beanList = new ArrayList<>();
            for (int i = 0; i < tipsyViewBean.getTipsyOptionList().size(); i++) {
                tipsyViewBean.getTipsyOptionList().get(i).setType(i);
                switch (i) {
                    case 0:
                        tipsyViewBean.getTipsyOptionList().get(i).setImg(R.mipmap.skin3_card_icon1);
                        break;
                    case 1:
                        if (tipsyViewBean.isCustomQuestion()) {
                            if (tipsyViewBean.getTipsyOptionList() != null && tipsyViewBean.getTipsyOptionList().get(i).getOptionList() != null && tipsyViewBean.getTipsyOptionList().get(i).getOptionList().size() > 0) {
                                tipsyViewBean.getTipsyOptionList().get(i).getOptionList().get(tipsyViewBean.getTipsyOptionList().get(i).getOptionList().size() - 1).setQuestion(tipsyViewBean.getTipsyQuestion());
                            }

                        }
                        tipsyViewBean.getTipsyOptionList().get(i).setImg(R.mipmap.skin3_card_icon2);
                        break;
                    case 2:
                        tipsyViewBean.getTipsyOptionList().get(i).setImg(R.mipmap.skin3_card_icon3);
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(tipsyViewBean.getTipsySpot())) {
                            tipsyViewBean.getTipsyOptionList().get(i).setTipsyLocation(tipsyViewBean.getTipsySpot());
                        }
                        tipsyViewBean.getTipsyOptionList().get(i).setImg(R.mipmap.skin3_card_icon4);
                        break;
                }

            }
            HomeBean tipsy = new HomeBean();
            tipsy.setTipsyView(tipsyViewBean);
            beanList.add(tipsy);
            if (adapter.getData().size() > 0) {
                for (int i = manager.getTopPosition(); i < adapter.getData().size(); i++) {
                    beanList.add(adapter.getData().get(i));
                }
                adapter.getData().clear();
            }
            adapter.setNewData(beanList);

        }
    }

    /**
     * true marks the top tipsy card as removed and swipes it left with code 4, so
     * reportSwipeToServer returns without rewinding it. false submits the answers instead, and the
     * card leaves only after the server replies.
     */
    private void onCardSwipedStack(Boolean aBoolean) {
        if (aBoolean) {
            if (adapter != null && manager != null) {
                int topPosition = manager.getTopPosition();
                HomeBean itemBean = adapter.getItem(topPosition);
                if (itemBean != null && itemBean.getTipsyView() != null) {
                    itemBean.getTipsyView().setSwipedRemove(true);
                    onCardSwipeContinue(Direction.Left, 4);
                }
            }
        } else {
            submitTipsy();
        }
    }

    /**
     * The text is compared with the top card's account id; on a match that card's activity info is
     * unlocked and only that card is redrawn.
     */
    private void onPopupActivity(String msgTxt) {
        if (!TextUtils.isEmpty(msgTxt) && adapter != null && manager != null) {
            int topPosition = manager.getTopPosition();
            HomeBean itemBean = adapter.getItem(topPosition);
            if (itemBean != null && itemBean.getActivityInfo() != null) {
                if (itemBean.getAccountId().equals(msgTxt)) {
                    itemBean.getActivityInfo().setUnlock(true);
                    adapter.notifyItemChanged(topPosition);
                }

            }

        }

    }

    /**
     * Granted permission hides the relocation view and redraws the remaining cards; a denial keeps
     * the relocation view and hides the empty view.
     */
    private void onRelocatePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            ctlReLocRoot.setVisibility(View.GONE);
            refreshCards(true);
        } else {
            ctlReLocRoot.setVisibility(View.VISIBLE);
            emptyRoot.setVisibility(View.GONE);
        }
    }

    // Rewinds the top card back onto the stack
    private void backAnimSlide(Direction direction, int code) {
        // A rewind needs at least one swiped card, so top position 0 is skipped, as is any moment
        // when the RecyclerView is computing layout or animating. onCardSwipeRefused still runs in
        // every case.
        int topPosition = manager.getTopPosition();
        boolean notComputing = !csvContent.isComputingLayout();
        boolean notAnimating = !csvContent.isAnimating();
        if (topPosition > 0 && notComputing && notAnimating) {
            RewindAnimationSetting setting = new RewindAnimationSetting.Builder().setDirection(direction).setDuration(Duration.Fast.duration).setInterpolator(new DecelerateInterpolator()).build();
            manager.setRewindAnimationSetting(setting);
            csvContent.rewind();
        }
        onCardSwipeRefused(code);
    }

    // Swipes the top card away
    private void slider(Direction direction, int code) {
        // Unlike backAnimSlide this allows top position 0 and uses the slow duration, and
        // onCardSwipeRefused also runs whether or not the swipe started.
        int topPosition = manager.getTopPosition();
        boolean notComputing = !csvContent.isComputingLayout();
        boolean notAnimating = !csvContent.isAnimating();
        if (topPosition >= 0 && notComputing && notAnimating) {
            SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder().setDirection(direction).setDuration(Duration.Slow.duration).setInterpolator(new DecelerateInterpolator()).build();
            manager.setSwipeAnimationSetting(setting);
            csvContent.swipe();
        }
        onCardSwipeRefused(code);
    }

    /**
     * Acts only once every card has been swiped, so top position equals the item count; then the
     * stack is hidden and the no-more-data error view shown.
     */
    private void showNoMoreData() {
        if (manager.getTopPosition() == adapter.getItemCount()) {
            csvContent.setVisibility(View.INVISIBLE);
            showLoadFailed(R.string.no_more_data);
        }
    }

    private void showLoadFailed(@StringRes int resId) {
        showEmptyView(getString(resId));
    }

    /**
     * Sends the answers of the top tipsy card. Group 0 gives tipsyTime, group 1 gives
     * tipsyQuestion and customQuestion, group 2 gives contactType and contact, and a group with no
     * option list gives tipsyLocation. Example: a checked "Customized Question" sends its typed
     * question with customQuestion "1". When several options in a group are checked, the later one
     * overwrites the earlier. On success the card is marked removed, swiped away and any message
     * shown.
     */
    public void submitTipsy() {
        if (adapter != null) {

            int topPosition = manager.getTopPosition();
            HomeBean itemBean = adapter.getItem(topPosition);

            if (itemBean != null && itemBean.getTipsyView() != null && itemBean.getTipsyView().getTipsyOptionList() != null) {
                HashMap<String, String> params = new HashMap<>();
                String uId = PrefsManager.getInstance().getString("key_login_accountId");
                String sId = PrefsManager.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(uId)) {
                    params.put("accountId", uId);
                }
                if (!StringUtils.isEmpty(sId)) {
                    params.put("sessionId", sId);
                }
                params.put("customQuestion", "0");
                for (int i = 0; i < itemBean.getTipsyView().getTipsyOptionList().size(); i++) {
                    if (itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList() != null) {

                        for (int j = 0; j < itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().size(); j++) {
                            switch (i) {
                                case 0:
                                    if (itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).isChecked()) {
                                        params.put("tipsyTime", itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).getOption());
                                    }
                                    break;
                                case 1:
                                    if (itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).isChecked()) {
                                        if (itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).getOption().equals("Customized Question")) {
                                            params.put("tipsyQuestion", itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).getQuestion());
                                            params.put("customQuestion", "1");
                                        } else {
                                            params.put("tipsyQuestion", itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).getOption());
                                            params.put("customQuestion", "0");
                                        }
                                    }
                                    break;
                                case 2:
                                    if (itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).isChecked()) {
                                        params.put("contactType", itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).getContactType());
                                        params.put("contact", itemBean.getTipsyView().getTipsyOptionList().get(i).getOptionList().get(j).getOption());
                                    }
                                    break;
                            }
                        }
                    } else {
                        params.put("tipsyLocation", itemBean.getTipsyView().getTipsyOptionList().get(i).getTipsyLocation());
                    }

                }
                RequestBody boby = ApiClient.toRequestBody(params);
                ApiClient.getService().submitTipsy(boby)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResultResponse<JsonElement>>() {
                            @Override
                            public void onNext(ResultResponse<JsonElement> result) {
                                itemBean.getTipsyView().setSwipedRemove(true);
                                onCardSwipeContinue(Direction.Left, 4);
                                if (!TextUtils.isEmpty(result.msg)) {
                                    PopupDialogs.getInstance().showNoticeToast(getActivity(), "Tipsy Moment", result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        }

    }

    /**
     * Clearing isLocLoad makes the next page replace the adapter data instead of being appended to
     * it.
     */
    private void onEmptyRetry(View view) {
        isLocLoad = false;
        loadData();
    }

    /**
     * Counts a browsed card, reports the swipe unless the card at topPosition carries a user lock,
     * and decides whether to fetch more. isDragging is refreshed here and in onCardDragging; onCardReady
     * skips the guide while it is true.
     */
    @Override
    public void onCardSwiped(final Direction direction) {
        isDragging = manager.getCardStackState().status.isDragging();
        // The check keeps the counter from wrapping to a negative value after Integer.MAX_VALUE
        // swipes.
        if (mHadBrowsedCount < Integer.MAX_VALUE) {
            mHadBrowsedCount++;
        }
        int topPosition = manager.getTopPosition();
        int itemCount = adapter.getItemCount();
        Log.d("TAGG", "onCardSwiped.BrowsedCount=" + mHadBrowsedCount);

        List<HomeBean> homeBean = adapter.getData();
        if (homeBean.size() > topPosition) {
            if (homeBean.get(topPosition).getUserLock() == null) {
                Log.d("TAGG", "onCardSwiped.topPosition=" + topPosition);
                reportSwipeToServer(direction, topPosition);
            }

        }
        // Preload the next page when only a few cards are left
        if (itemCount - topPosition == 4) {
            // Equality means the preload runs once per page. Example: 10 cards, swiping card 5
            // makes top position 6 and 10 - 6 = 4, so the next page is requested with the stored
            // cursor and, with isLocLoad true, appended to the four cards left.
            isLocLoad = true;
            loadMoreCards(mLastAccountId, mLastScore);
        } else if (topPosition == itemCount) {
            // All cards are swiped here. If the error icon is showing, the stack is hidden, an
            // empty description falls back to the nothing-here text, and the button appears.
            if (emptyRoot.getVisibility() == View.VISIBLE) {
                if (ivEmptyImg.getVisibility() == View.VISIBLE) {

                    csvContent.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(tvEmptyTxt.getText().toString())) {
                        tvEmptyTxt.setText(R.string.empty_nothing);
                    }

                    tvEmptyBtn.setVisibility(View.VISIBLE);
                }

            } else {
                // A list of one card that is swiped triggers a fresh load without a cursor, but
                // only while remUrl is above 1.
                if (itemCount == 1) {
                    if (remUrl > 1) {
                        loadMoreCards(null, null);
                    }
                }
            }
        }
    }

    /**
     * When scrolling stops (state 0 is RecyclerView's idle state), the flag set by
     * onCardDisappeared is cleared, so each disappearance is seen at most once.
     */
    public class CardScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == 0) {
                int topPosition = manager.getTopPosition();
                boolean notComputing = !csvContent.isComputingLayout();
                boolean notAnimating = !csvContent.isAnimating();
                boolean samePosition;
                if (topPosition == mLastDisappearedPos) {
                    samePosition = true;
                } else {
                    samePosition = false;
                }

                if (mHadDisappeared) {
                    if (notComputing && notAnimating && samePosition && topPosition > 0) {
                        manager.getItemCount();
                    }
                    mHadDisappeared = false;
                }
            }

        }
    }

    @Override
    public void onVipStatusResult(int code, String msg) {
        refreshVipState(msg);
    }

    /**
     * Passes the VIP state to the adapter and redraws the unswiped cards. It gets the server
     * message from onVipStatusResult and "true" after a VIP purchase.
     */
    private void refreshVipState(String vip) {
        adapter.setVipStatus(vip);
        refreshCards(false);
    }

    /**
     * Returns early when the fragment is not attached. Example: top position 3 with 10 items
     * redraws positions 3 to 9, seven cards; swiped cards are left as they are.
     */
    private void refreshCards(boolean refresh) {
        if (!isAdded()) {
            return;
        }
        int topPosition = manager.getTopPosition();
        if (topPosition >= 0 && topPosition < manager.getItemCount()) {
            int count = manager.getItemCount() - topPosition;
            adapter.notifyItemRangeChanged(topPosition, count);
        }
        PrefsManager.getInstance().getString(AppKeys.buildClubMemberKey());
    }

    /**
     * Detaches the presenter, stops the location updates and drops the scroll listener, so no
     * callback reaches the destroyed view. Each card's online blink holds its views weakly and
     * ends with them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        Analytics.unregister(this);
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (locationManager != null && platformLocationListener != null) {
            locationManager.removeUpdates(platformLocationListener);
            platformLocationListener = null;
        }
        if (csvContent != null && mScrollListener != null) {
            csvContent.removeOnScrollListener(mScrollListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The popup comes from a stored JSON value that showAfterActivityPop does not clear, so it
        // shows on every resume while canShowPop is true and the value is stored.
        if (canShowPop) {
            showAfterActivityPop();
        }
    }

    @Override
    public void onCardCanceled() {
    }

    @Override
    public void onHomeDataError(Throwable e) {
        // The handled exception's code picks the text: 1002 shows the network-error string, any
        // other code the server-error string.
        showLoadFailed(ExceptionUtils.handleException(e, false).getCode() == 1002 ? R.string.net_error : R.string.server_error);
    }

    @Override
    public void onUserLockError(Throwable e) {
    }

    // Reports the viewed card; a negative position reports an empty view list
    private void reportSwipeToServer(Direction direction, int id) {
        // Guest swipes are never reported. The card reported is the one at id - 1: onCardSwiped passes
        // topPosition, so topPosition 5 reports item 4, while onCardDragging passes topPosition + 1, which
        // reports the current top card. A tipsy card is never reported; if it has not been marked
        // removed it is rewound with code 3, so it cannot be dismissed by swiping.
        if (MyApplication.isGuestMode()) {
            return;
        }
        if (adapter != null) {
            HomeBean itemBean = adapter.getItem(id - 1);
            if (itemBean != null && itemBean.getTipsyView() != null) {
                if (!itemBean.getTipsyView().isSwipedRemove()) {
                    onCardSwipeRefuseBack(direction, 3);
                }
                return;
            }
        }
        HashMap<String, String> params = null;

        // A negative id, sent once from loadMoreCards, reports an empty viewAccountIds with only
        // the login ids.
        if (id < 0) {
            params = new HashMap<>();
            params.put("viewAccountIds", "");
            String uId = PrefsManager.getInstance().getString("key_login_accountId");
            String sId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(uId)) {
                params.put("accountId", uId);
            }
            if (!StringUtils.isEmpty(sId)) {
                params.put("sessionId", sId);
            }
        } else {
            HomeBean itemBean = adapter.getItem(id - 1);
            if (itemBean != null) {
                String uid = itemBean.getAccountId();
                params = new HashMap<>();
                // With remUrl below 0 the card's id is left out, so the server gets only the login
                // ids for this swipe.
                if (remUrl >= 0) {
                    params.put("viewAccountIds", uid);
                }
                String uId = PrefsManager.getInstance().getString("key_login_accountId");
                String sId = PrefsManager.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(uId)) {
                    params.put("accountId", uId);
                }
                if (!StringUtils.isEmpty(sId)) {
                    params.put("sessionId", sId);
                }
            }

        }
        RequestBody mBody = ApiClient.toRequestBody(params);
        // Nothing is sent when no item exists at id - 1, since params then stays null.
        if (params != null && !params.isEmpty()) {
            ApiClient.getService().viewCard(mBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<OtherViewDtoBean>>() {
                        @Override
                        public void onNext(ResultResponse<OtherViewDtoBean> result) {
                            Log.d("TAGG", "onCardSwiped.endNet=" + mHadBrowsedCount);
                            // The reply is handled with the direction of the original swipe, so a
                            // refusal rewinds the card the way it left; the id -1 report has a
                            // null direction and never rewinds.
                            onCardSwipedFix(direction, result.code, result.msg, result.data);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onCardRewound() {
        // The else branch keeps the count at 0 when a rewind arrives without a matching counted
        // swipe.
        if (mHadBrowsedCount > 0) {
            mHadBrowsedCount--;
        } else {
            mHadBrowsedCount = 0;
        }
        Log.d("TAGG", "onCardRewound");
    }

    @Override
    public void onCardDisappeared(View view, int position) {
        Log.d("TAGG", "onCardDisappearedmHadBrowsedCount == " + mHadBrowsedCount);
        // position + 1 is the top position after this card has gone; CardScrollListener compares
        // it with the top position once scrolling stops.
        mLastDisappearedPos = position + 1;
        mHadDisappeared = true;
    }

    /**
     * Runs for each shown card. It keeps the card's high icon for the guide and preloads avatars
     * two and three cards ahead. A top card with a user lock that is not checkMove turns setCanScrollHorizontal
     * and setCanScrollVertical off; other locked cards turn them back on, and cards without a lock leave them
     * as they are. The empty view is made visible under the last card, so it shows once that card
     * is swiped.
     */
    @Override
    public void onCardAppeared(View view, int position) {
        Log.d("TAGG", "onCardAppearedmHadBrowsedCount == " + mHadBrowsedCount);
        List<HomeBean> data = adapter.getData();
        if (view != null) {
            ivHigh = (ImageView) view.findViewById(R.id.iv_fg_home_high);
        }
        int size = data.size();
        // Example: position 4 with 8 cards gives preloadPosition 7, and 8 > 7, so the avatars of
        // cards 6 and 7 are preloaded; with 7 cards nothing is preloaded.
        int preloadPosition = position + 3;
        // Preload the avatars of the upcoming cards
        if (size > preloadPosition) {
            HomeBean bean = data.get(position + 2);
            if (bean != null && bean.getAvatars() != null && bean.getAvatars().size() > 0 && getActivity() != null
                    && !getActivity().isDestroyed()) {
                Glide.with(getActivity()).load(bean.getAvatars().get(0).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
            }
            HomeBean nextBean = data.get(preloadPosition);
            if (nextBean != null && nextBean.getAvatars() != null && nextBean.getAvatars().size() > 0 && getActivity() != null
                    && !getActivity().isDestroyed()) {
                Glide.with(getActivity()).load(nextBean.getAvatars().get(0).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
            }
        }
        if (data.size() > manager.getTopPosition()) {
            HomeBean bean = data.get(manager.getTopPosition());
            if (bean != null && bean.getUserLock() != null) {
                HomeBean.UserLockBean userLock = bean.getUserLock();
                Log.d("TAGG", "onCardAppeared  userLock == " + String.valueOf(userLock == null));
                if (userLock != null && !userLock.isCheckMove()) {
                    manager.setCanScrollHorizontal(false);
                    manager.setCanScrollVertical(false);
                } else {
                    manager.setCanScrollHorizontal(true);
                    manager.setCanScrollVertical(true);
                }
            }
        }
        // With the top card at or past the last index, the empty view is made visible behind it.
        if (manager.getTopPosition() >= adapter.getItemCount() - 1 && emptyRoot.getVisibility() != View.VISIBLE) {
            emptyRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
        isDragging = manager.getCardStackState().status.isDragging();
        // While remUrl is above 0 swipes behave normally. At 0 or below the threshold becomes 1,
        // the full drag ratio, and at half a drag the card is reported once through isClick, which
        // only onCardSwipedFix's refusal branches set again.
        if (remUrl > 0) {
            manager.setSwipeThreshold(0.3f);
        } else {
            manager.setSwipeThreshold(1f);
            if (ratio >= 0.5 && isClick) {
                isClick = false;
                RewindAnimationSetting setting = new RewindAnimationSetting.Builder().setDirection(direction).setDuration(Duration.Fast.duration).setInterpolator(new DecelerateInterpolator()).build();
                manager.setRewindAnimationSetting(setting);
                // reportSwipeToServer reports the item at id - 1, so adding 1 here makes it report
                // the card being dragged.
                int position = manager.getTopPosition() + 1;
                List<HomeBean> beans = adapter.getData();
                if (beans.size() > position) {
                    if (beans.get(position).getUserLock() == null) {
                        Log.d("TAGG", "onCardSwiped.topPosition=" + position);
                        reportSwipeToServer(direction, position);
                    }

                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    public void onLazyLoad() {
        // The free-gift popup comes first only when the stored flag is set, the user is not a
        // guest, free gifts are on and the stored gift has a type; permissions are then asked for
        // after the popup is dismissed. Otherwise permissions are asked for at once.
        if (PrefsManager.getInstance().getBoolean("key_system_show_free_gift", false) && !MyApplication.isGuestMode() && MyApplication.isFreeGiftEnabled()) {
            String giftJson = PrefsManager.getInstance().getString("key_system_free_gift");
            GiveGiftBean bean = JsonHelper.getInstance().fromJson(giftJson, GiveGiftBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getGiftType())) {
                BasePopupWindow window = new FreeGiftPopup(getActivity(), bean);
                window.showPopupWindow();
                window.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        applyForPermissions();
                    }
                });
            }
        } else {
            applyForPermissions();
            Log.e("location", "applyForPermissions==首次");
        }
    }

    @OnClick(R.id.tv_reloca_btn)
    public void doRequestLocationPermiss(View v) {
        // Both SDK branches do the same: with permission and location services on the data loads,
        // with services off the location settings open. Without permission the app-details screen
        // opens for a result.
        if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
            if (Build.VERSION.SDK_INT >= 28) {
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    loadData();
                } else {
                    startActivity(new Intent()
                            .setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    loadData();
                } else {
                    startActivity(new Intent()
                            .setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        } else {
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(mIntent, RC_ACTION_APPLICATION_DETAILS_SETTINGS);
        }

    }

    /**
     * Code 104 with RESULT_OK either redraws existing cards when permission is
     * held, or asks for permission again. With no cards, it resets isLocLoad and falls through to
     * applyForPermissions, the same path as 887. Code 104 without OK, and any code not handled
     * here, does nothing.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (!adapter.getData().isEmpty()) {
                if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
                    refreshCards(true);
                    return;
                }
                ctlReLocRoot.setVisibility(View.VISIBLE);
                new RxPermissions(this).request(AppKeys.locationPermissions).subscribe(granted -> onRelocatePermissionResult(granted));
                return;
            }
            isLocLoad = false;
        } else if (requestCode != 887) {
            // Code 108 reads the top item and returns without further action; only
            // RC_ACTION_APPLICATION_DETAILS_SETTINGS reruns the permission check among these
            // codes.
            if (requestCode == 108) {
                int topPosition = manager.getTopPosition();
                HomeBean item = adapter.getItem(topPosition);
                return;
            }
            if (requestCode == RC_ACTION_APPLICATION_DETAILS_SETTINGS) {
                applyForPermissions();
                Log.e("location", "applyForPermissions==权限回来");
            }
            return;
        }
        applyForPermissions();
    }

    @Override
    public void onClubMemberResult(int code, String msg) {
        // Only code 100 with a non-empty message acts. The parsed boolean is stored as text under
        // the per-user key from AppKeys.buildClubMemberKey, the key refreshCards reads. Example:
        // "true" stores "true" and goes on to checkVideoVerifyStatus.
        if (code == 100 && !TextUtils.isEmpty(msg)) {
            boolean isClubMember = BoolParser.parseBoolean(msg, false);
            String mKey = AppKeys.buildClubMemberKey();
            PrefsManager.getInstance().putString(mKey, String.valueOf(isClubMember));
            checkVideoVerifyStatus1(msg, true);

        }
    }

    @Override
    public void onHomeDataResult(int code, String msg, HomeDataBean priBean) {
        hideLoading();
        // With code 100 the wide loading view is stopped and hidden. An empty page shows
        // no-more-data when cards are already loaded; otherwise the load is tried again through
        // reportLocationForTraffic after 3000 ms, and it keeps repeating while pages come back
        // empty.
        if (code == 100) {
            List<HomeBean> list = priBean.getHomeDtoList();
            boolean isEmpty = list == null || list.isEmpty();
            rotaryBall.stopRotate();
            ctWide.setVisibility(View.GONE);
            if (!isEmpty) {
                // Wait for the first avatar before showing the cards
                if (list.get(0).getAvatars() != null && list.get(0).getAvatars().size() > 0
                        && getActivity() != null && !getActivity().isDestroyed()) {
                    ImageLoader.with(getActivity())
                            .load(list.get(0).getAvatars().get(0).getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                        DataSource dataSource, boolean isFirstResource) {
                                    showCards(list);
                                    // Returning true tells Glide the listener has handled the
                                    // event. The cards are shown whether the first avatar loads or
                                    // fails, so a broken image cannot block the page.
                                    return true;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    showCards(list);
                                    return true;
                                }
                            }).preload();
                    return;
                }
                showCards(list);
                return;
            }
            if (!adapter.getData().isEmpty()) {
                showLoadFailed(R.string.no_more_data);
                return;
            }
            csvContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    reportLocationForTraffic(params);
                }
            }, 3000);
        } else {
            // Code 240 shows the rotating ball and calls loadData again after 2000 ms. Code 111
            // shows the relocation view. Any other code shows its message in the error view after
            // turning each two-character "\n" into a real line break.
            if (code != 240) {
                if (!TextUtils.isEmpty(msg)) {
                    msg = msg.replace("\\n", "\n");
                }
                if (code == 111) {
                    ctlReLocRoot.setVisibility(View.VISIBLE);
                    emptyRoot.setVisibility(View.GONE);
                    return;
                }
                showEmptyView(msg);
                return;
            }
            ctWide.setVisibility(View.VISIBLE);
            rotaryBall.startRotate();
            ctWide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                    sharedViewModel.setPageLoaded(true);
                }
            }, 2000);
        }
    }

    private void onPaySuccess(HashMap payParams) {
        Log.e("pay_ob_receivemess", "  payPrams=" + payParams + " position==homefrgment");
        // Any payment sets load-more enabled; only productType "VIP" changes the cards, by marking
        // the adapter as VIP and redrawing the unswiped cards.
        sharedViewModel.setLoadMoreEnabled(true);
        if (TextUtils.equals((CharSequence) payParams.get("productType"), "VIP")) {
            refreshVipState("true");
        } else {
            TextUtils.equals((CharSequence) payParams.get("productType"), "CLUBMEMBER");
        }
    }

    /**
     * Returns when there is no card or all are swiped. A card with both an avatar lock and a user
     * lock makes checkUserLock run twice for the same item.
     */
    private void checkTopCardLock(Boolean aBoolean) {
        int size = adapter.getData().size();
        if (size == 0 || manager.getTopPosition() >= size) {
            return;
        }
        HomeBean itemBean = adapter.getData().get(manager.getTopPosition());
        if (itemBean.getAvatarLock() != 0) {
            presenter.checkUserLock(itemBean.getAccountId(), itemBean);
        }
        if (itemBean.getUserLock() != null) {
            presenter.checkUserLock(itemBean.getAccountId(), itemBean);
        }
    }

    /**
     * Posts only the stored login ids, each added when non-empty, to getTipsyView.
     */
    public void requestTipsyView() {
        HashMap<String, String> params = new HashMap<>();
        String uId = PrefsManager.getInstance().getString("key_login_accountId");
        String sId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(uId)) {
            params.put("accountId", uId);
        }
        if (!StringUtils.isEmpty(sId)) {
            params.put("sessionId", sId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getTipsyView(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<TipsyViewBean>>() {
                    @Override
                    public void onNext(ResultResponse<TipsyViewBean> result) {
                        result.code.intValue();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Nullable
    public String getSelectedAccountId() {
        // Returns null before initAdapter has run, otherwise whatever the adapter holds as its
        // selected account.
        if (adapter != null) {
            return adapter.getSelectedAccountId();
        }
        return null;
    }

    /**
     * Needs a non-empty list, since the cursor is read from its last item; both callers in
     * onHomeDataResult ensure this. Example: with isLocLoad true, 10 cards at top position 6 and a
     * new page of 9 give 4 + 9 = 13 cards. Only the replace path marks the page loaded in
     * sharedViewModel.
     */
    public void showCards(List<HomeBean> list) {
        gone_empty();
        if (isLocLoad) {
            List<HomeBean> beanList = new ArrayList<>();
            if (adapter.getData().size() > 0) {
                for (int i = manager.getTopPosition(); i < adapter.getData().size(); i++) {
                    beanList.add(adapter.getData().get(i));
                }
                adapter.getData().clear();
            }
            beanList.addAll(list);
            adapter.setNewData(beanList);
        } else {
            adapter.setNewData(list);
            sharedViewModel.setPageLoaded(true);
        }
        mLastAccountId = list.get(list.size() - 1).getAccountId();
        mLastScore = list.get(list.size() - 1).getScore();
    }

    public void showAfterActivityPop() {
        // The popup data is read from the stored JSON on each call and is not removed afterwards.
        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("key_congrats_after_activity_home_pop", ""))) {
            AfterActivityHomePopBean bean = new Gson()
                    .fromJson(PrefsManager.getInstance().getString("key_congrats_after_activity_home_pop", ""), AfterActivityHomePopBean.class);
            PopupDialogs.getInstance().showActivityHomePop(getActivity(), bean);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Guests get an immediate request with empty params and no location. Others see a loading
        // dialog while the last known fused location is asked for.
        showEmptyView1(true);
        HashMap<String, String> params = new HashMap<>();
        if (MyApplication.isGuestMode()) {
            presenter.loadHomeData(params);
        } else {
            LoadingDialog.show(getActivity());
            try {
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(getActivity(), location -> {
                            if (location != null) {
                                LoadingDialog.dismiss();
                                SchemeRouter.reportActionDetail("LOCATION", "success_sdk", "", "");
                                Log.e("location", "locationCallback==success_sdk——正常");
                                onLocationReceived(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                            } else {
                                // With no last location, an alert is shown when location services
                                // are off, and in every case fused updates start and a platform
                                // listener is registered on the first enabled provider among
                                // network, GPS and passive, at 3000 ms and 500 m. The dialog
                                // closes when either source delivers.
                                boolean isOpen = SchemeRouter.isLocationEnabled(getActivity());
                                if (!isOpen) {
                                    LoadingDialog.dismiss();
                                    CustomAlertBean customAlertBean = new CustomAlertBean();
                                    customAlertBean.setCanClose(true);
                                    customAlertBean.setContent("Location Services is not turned on");
                                    customAlertBean.setHasDelButton(false);
                                    ArrayList<CustomAlertBean.ButtonsBean> buttonsBeans = new ArrayList<>();
                                    CustomAlertBean.ButtonsBean buttonsBean = new CustomAlertBean.ButtonsBean();
                                    buttonsBean.setName("OK");
                                    buttonsBean.setGotoUrl("sjapp://location.html");
                                    buttonsBeans.add(buttonsBean);
                                    customAlertBean.setButtons(buttonsBeans);
                                    SystemNotifyPop systemNotifyPop = new SystemNotifyPop(getActivity(), customAlertBean);
                                    systemNotifyPop.showPopupWindow();
                                }

                                Log.e("location", "locationCallback==fail_sdk——正常");
                                SchemeRouter.reportActionDetail("LOCATION", "fail_sdk", "", "");
                                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                                Log.e("location", "locationCallback==fail_sdk——repeat");
                                // Fall back to the platform location providers
                                locationManager = (LocationManager) getActivity().getApplication().getSystemService(Context.LOCATION_SERVICE);
                                if (platformLocationListener != null) {
                                    locationManager.removeUpdates(platformLocationListener);
                                    platformLocationListener = null;
                                }
                                LocationListener wifiLocationListener = new LocationListener() {
                                    @Override
                                    public void onLocationChanged(Location location) {
                                        if (location != null) {
                                            LoadingDialog.dismiss();
                                            SchemeRouter.reportActionDetail("LOCATION", "origin_success", "", "");
                                            onLocationReceived(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                                            // The platform listener unregisters itself after the
                                            // first non-null location, so each listener delivers
                                            // at most one reading.
                                            locationManager.removeUpdates(this);
                                        } else {
                                            SchemeRouter.reportActionDetail("LOCATION", "origin_faile", "", "");
                                        }
                                    }

                                    @Override
                                    public void onStatusChanged(String s, int i, Bundle bundle) {

                                    }

                                    @Override
                                    public void onFlushComplete(int requestCode) {

                                    }

                                    @Override
                                    public void onProviderEnabled(@NonNull String provider) {

                                    }

                                    @Override
                                    public void onProviderDisabled(@NonNull String provider) {

                                    }
                                };
                                platformLocationListener = wifiLocationListener;
                                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 500, wifiLocationListener);
                                } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 500, wifiLocationListener);
                                } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3000, 500, wifiLocationListener);
                                }
                            }
                        });
            } catch (Exception e) {
                // Only exceptions thrown while the request is being set up land here, such as a
                // refused permission; errors inside the success listener happen later and are not
                // caught by this block.
                LoadingDialog.dismiss();
                ctlReLocRoot.setVisibility(View.VISIBLE);
                emptyRoot.setVisibility(View.GONE);
                return;
            }
        }
    }

    private void onCardReady(Boolean aBoolean) {
        // The guide is skipped while a card is being dragged and before onCardAppeared has set ivHigh.
        if (!isDragging && ivHigh != null) {
            // alwaysShow(true) with the fixed label lets the guide show each time card media is
            // enabled, not only once.
            NewbieGuide.with(this).setLabel("cardviewpop").alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(ivHigh, HighLight.Shape.CIRCLE, 0,
                                    new RelativeGuide(R.layout.guide_view_cardview_pop, 3, 0))).show();
        }
    }

    @Override
    public void onNoticeResult(List<NoticeBean> infoModelList) {

    }
}
