/*
 * Shows a swipeable card stack of home-list profiles, first getting the device position and then
 * loading cards near it. requestLocation tries the fused last-known location and otherwise runs
 * fused updates alongside one platform provider; reportLocation stores the fix, uploads it when
 * none is saved or the device has moved 2 km or more, then asks the presenter for the list, which
 * comes back through onHomeData. Each swipe reports the viewed account to the server, and the
 * result code may rewind the card. Paging starts one card before the stack runs out, using the
 * lastAccountId/lastScore cursor, and loadingMore decides whether onHomeData appends or replaces.
 * onInitView creates the presenter, adapter, layout manager, view model and location client, and
 * later methods use them without null checks, so it has to run before initListeners and
 * onLazyLoad.
 */
package com.galbelix.catcheye.ui.home.fragment;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.HomeBean;
import com.galbelix.catcheye.model.HomeDataBean;
import com.galbelix.catcheye.model.NoticeBean;
import com.galbelix.catcheye.model.OtherViewDtoBean;
import com.galbelix.catcheye.model.SemBean;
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

import de.hdodenhof.circleimageview.CircleImageView;

import events.Analytics;
import events.LoatheListener;

import chat.ChatLauncher;

import contract.NoticeContract;

import app.presenter2.NoticePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import common.ActivityStack;
import utils.BoolParser;
import loading.LoadingDialog;
import util.LocationUtils;
import util.PermissionUtils;

import util.PrefsManager;
import util.StringUtils;

import app.avatar.AppKeys;

import app.location.GeoLocation;

import app.api.ApiClient;

import observer.ResultObserver;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import toast.ToastUtils2;

import route.club.ClubNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页卡片页
 */
public class AuditHomeFragment extends BaseLazyFragment<NoticePresenter> implements CardStackListener, NoticeContract.NoticeView, LoatheListener {

    /**
     * Shared panel for the loading, empty and error states. Each state method shows it and hides
     * ctlReLocRoot, so only one of the two panels shows at a time.
     */
    @BindView(R.id.fl_item_card_error_root)
    public View emptyRoot;
    @BindView(R.id.search_item_card_error)
    public ConstraintLayout searchAnimView;
    @BindView(R.id.ctl_item_card_container)
    public ConstraintLayout ctlEmptyContainer;
    @BindView(R.id.iv_item_card_error_icon)
    public ImageView ivEmptyImg;
    @BindView(R.id.tv_item_card_error_desc)
    public TextView tvEmptyTxt;
    @BindView(R.id.tv_item_card_error_btn)
    public TextView tvEmptyBtn;
    @BindView(R.id.csv_fg_home_content)
    public CardStackView csvContent;
    @BindView(R.id.iv_item_card_error_head)
    public CircleImageView ivHead;
    @BindView(R.id.ct_fg_home_wide)
    public ConstraintLayout ctWide;
    @BindView(R.id.rb_fg_home_wide)
    public RotaryBall rotaryBall;
    /**
     * Relocation panel, shown when permission is refused, location services are off or the home
     * request returns code 111. Wherever it is made visible, emptyRoot is hidden.
     */
    @BindView(R.id.ctl_request_location_root)
    public ConstraintLayout ctlReLocRoot;
    @BindView(R.id.tv_reloca_btn)
    public TextView tvReloaBtn;
    @BindView(R.id.wave_home_serch)
    public DiffuseView waveView;

    /**
     * Read when building home requests and sent as vpnSwitch "true" or "false" next to the
     * coordinates.
     */
    public boolean vpnEnabled;

    public ImageView bgImage;

    /**
     * 未登录时最大浏览数
     */
    private int maxBrowseCount = 9;
    /**
     * Set in onCardSwiped just before fetching the next page, so onHomeData appends with addData
     * instead of replacing the cards. The code-100 branch of onHomeData, resetState, retry and
     * onActivityResult set it back to false.
     */
    private boolean loadingMore = false;//是否在加载更多
    private CardStackAdapter adapter;
    private CardStackLayoutManager layoutManager;
    /**
     * Set by onCardDisappeared and cleared by CardScrollListener on the next idle scroll state, so
     * each disappearance is checked once.
     */
    private boolean hasCardDisappeared;
    private int lastDisappearedPos;
    /**
     * Counts swipes for this view; onCardSwiped raises it and onCardRewound lowers it. Before the
     * online audit passes it is compared against maxBrowseCount.
     */
    private int browsedCount;//已浏览数量
    /**
     * Paging cursor taken from the last card of the most recent appended or replaced page and sent
     * as lastId and score. requestHomeData clears both when either is empty, which asks for the
     * first page.
     */
    private String lastAccountId;
    private String lastScore;
    /**
     * Starts at 1 and is replaced by the server's leftNum after each swipe report, with 1 used
     * when that value does not parse. A negative value makes result 100 rewind the card and drops
     * viewAccountIds from the next report. A value above 1 lets a one-card list reload after its
     * last card is swiped.
     */
    private int leftCount = 1;
    public boolean isDragging;
    private NoticeContract.NoticePresenter presenter;
    private CardScrollListener scrollListener;
    private SharedViewModel sharedViewModel;

    /**
     * The fused client, request and callback are created once in onInitView and reused by every
     * requestLocation call. onDestroyView removes the callback.
     */
    private FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Fetched again on each fallback in requestLocation; removePlatformListener needs it to
     * unregister platformListener.
     */
    private LocationManager locationManager;
    /**
     * Holds the single LocationManager listener currently registered, so a repeated request or the
     * fused callback can unregister it. Null when none is registered.
     */
    private LocationListener platformListener;

    private String address;//地址

    private BuyVipPopupWindow buyVipPopup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_home;
    }

    /**
     * Watches for the stack coming to rest after a card disappears. It only inspects state when
     * hasCardDisappeared is set. isComputingLayout and isStopViewScroll hold negated values, so
     * they are true when no layout pass and no item animation is running.
     */
    public class CardScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int position = layoutManager.getTopPosition();
                boolean isComputingLayout = !csvContent.isComputingLayout();
                boolean isStopViewScroll = !csvContent.isAnimating();
                // lastDisappearedPos is index + 1, so with card 3 gone this is true when the top
                // position has moved to 4.
                boolean isPosition = position == lastDisappearedPos;
                if (hasCardDisappeared) {
                    if (isComputingLayout && isStopViewScroll && isPosition && position > 0) {
                        layoutManager.getItemCount();
                    }
                    // Cleared whether or not the checks above passed, so a later idle state with
                    // no new disappearance does nothing.
                    hasCardDisappeared = false;
                }
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    //当Fragment显示到用户面前的时候将会回调这个方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //    Fragment onResume
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onInitView(View statusBarView) {
        // The presenter must exist before any location or home request, since requestLocation and
        // requestHomeData call it directly.
        presenter = new NoticePresenter(this);
        // resetState sets leftCount to 1 before the preference check at the end of this method, so
        // that check's 0 is the value that stays.
        resetState();
        setupStatusBar();//设置透明的电池栏
        initView();
        // initListeners observes this view model's LiveData, so it must be assigned here first.
        sharedViewModel = (SharedViewModel) getViewModel(SharedViewModel.class);
        ((RequestBuilder) Glide.with(this).load(MyApplication.getUserAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivHead);

        // Bound to the activity. Every fix, whether last-known, fused or platform, ends in
        // reportLocation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(5000); // 设置更新间隔（毫秒）
        locationRequest.setFastestInterval(3000); // 设置最快更新间隔（毫秒）
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Receives fused updates started by requestLocation when there is no last-known location.
        // It acts on the first non-empty batch and then stops both the fused updates and the
        // platform listener, so one request produces one upload and one home load from this
        // source.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }

            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                if (locationResult.getLocations().size() > 0) {
                    SchemeRouter.reportActionDetail("LOCATION", "success_sdk", "", "");
                    LoadingDialog.dismiss();
                    // Takes the first entry of the delivered batch; any other fixes in the same
                    // batch are ignored.
                    Location location = locationResult.getLocations().get(0);
                    Log.e("location", "locationCallback==success_sdk——repeat");
                    reportLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                    removePlatformListener();
                }
            }
        };


        // With this preference set, leftCount starts at 0 instead of 1. Swipe reports still carry
        // viewAccountIds because 0 >= 0, but the single-card reload in onCardSwiped needs more
        // than 1.
        if (PrefsManager.getInstance().getBoolean("key_is_show_vip_pop", false)) {
            leftCount = 0;
        }
    }

    @Override
    public void onSemResult(SemBean semBean) {
    }

    @Override
    public void initListeners() {
        // Registers this fragment as a LoatheListener so onLoathe can remove cards. onDestroyView
        // unregisters it.
        Analytics.register(this);
        tvEmptyBtn.setOnClickListener(this::onRetryClick);
        // Both observers use the fragment as lifecycle owner, so they stop delivering once it is
        // destroyed.
        sharedViewModel.getPagePosition().observe(this, this::onLoginStateChanged);
        sharedViewModel.getLoadMoreEnabled().observe(this, this::onTopPositionChanged);
    }

    /**
     * Puts paging, disappearance and leftCount state back to its starting values before the views
     * are set up.
     */
    private void resetState() {
        loadingMore = false;
        hasCardDisappeared = false;
        lastDisappearedPos = 0;
        leftCount = 1;
    }

    @SuppressLint("CheckResult")
    private void checkLocationPermission() {
        // With permission granted, this shows the relocation panel only when location services are
        // off and the online audit has passed. In every other case, including services off before
        // the audit passes, it goes straight to requestLocation.
        if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
            Log.e("Homefragment", "有位置权限");
            if (!LocationUtils.isLocationEnabled(getActivity()) && MyApplication.isOnlineAuditPassed()) {
                ctlReLocRoot.setVisibility(View.VISIBLE);
                emptyRoot.setVisibility(View.GONE);
            } else {
                requestLocation();
            }
            return;
        }
        Log.e("Homefragment", "没有位置权限");
        // When the stored type is 2, NoGpsPop is shown first and the runtime permission dialog is
        // only requested after the popup is dismissed.
        if (PrefsManager.getInstance().getInt("key_show_nogps_type") == 2) {
            NoGpsPop noGpsPop = new NoGpsPop(getActivity());
            noGpsPop.showPopupWindow();
            noGpsPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    new RxPermissions(AuditHomeFragment.this).request(AppKeys.locationPermissions)
                            .subscribe(granted -> {
                                // The VIP online-audit mode continues to requestLocation even when
                                // permission is denied, because that path skips positioning
                                // entirely.
                                if (granted || MyApplication.isVipOnlineAudit()) {
                                    requestLocation();
                                } else {
                                    ctlReLocRoot.setVisibility(View.VISIBLE);
                                    emptyRoot.setVisibility(View.GONE);
                                }
                            });
                }
            });
        } else {
            // Any other stored type asks at once; onPermissionResult applies the same
            // granted-or-VIP rule.
            new RxPermissions(AuditHomeFragment.this).request(AppKeys.locationPermissions)
                    .subscribe(this::onPermissionResult);
        }
    }


    /**
     * Called from onInitStatus with the raw message. A value that parses as true goes to
     * checkVideoVerifyStatus. A false value with booleanExtra set opens the club page 100 ms later
     * through handleActivatePop.
     */
    private void checkLoginAndRefresh(String initStatus, boolean booleanExtra) {
        if (BoolParser.parseBoolean(initStatus, false)) {
            checkVideoVerifyStatus();
        } else {
            if (booleanExtra) {
                handleActivatePop(null, true);
            }
        }
    }

    /**
     * 查看视频认证的状态
     */
    private void checkVideoVerifyStatus() {
        String status = PrefsManager.getInstance().getString("key_login_user_video_status");
        // Entries 0 and 3 are read, so the VideoVerifyStatus array needs at least four items or
        // indexing throws.
        String[] arrays = getResources().getStringArray(R.array.VideoVerifyStatus);
        if (TextUtils.equals(arrays[0], status)) {
        } else if (TextUtils.equals(arrays[3], status)) {
        }
    }

    /**
     * Handles the server reply to a swipe report on the main thread. It leaves out the VIP
     * online-audit mode, detached fragments and hosts other than MainActivity.
     */
    private void handleSwipeResult(Direction direction, int result1, String msg1, OtherViewDtoBean otherViewDtoBean) {
        if (MyApplication.isVipOnlineAudit() || isDetached() || !(getActivity() instanceof MainActivity)) {
            return;
        }
        // leftCount is updated before the resumed check below, so the server count is kept even
        // when MainActivity is paused and nothing else happens.
        if (otherViewDtoBean != null) {
            leftCount = BoolParser.parseInt(otherViewDtoBean.getLeftNum(), 1);
            Log.e("cardSwip", "leftNum == " + otherViewDtoBean.getLeftNum());
        }
        if (!((MainActivity) getActivity()).isPageResumed()) {
            return;
        }
        // Every non-100 branch rewinds the swiped card with times 4. handleCardAction takes no
        // action for 4, so the effect is the rewind alone. Code 100 rewinds, with times 3, only
        // when leftCount has gone negative.
        switch (result1) {
            case 100:
                if (leftCount < 0) {
                    scheduleSwipe(direction, 3);
                }
                break;
            case 113:
                scheduleSwipe(direction, 4);
                String bussinessType = getResources().getStringArray(R.array.CoinUseType)[3];
                break;
            case 213:
            case 216:
                scheduleSwipe(direction, 4);
                if (result1 == 216) {
                    ToastUtils2.show(msg1);
                }
                String coinUseType = getResources().getStringArray(R.array.CoinUseType)[3];
                String[] vipForm = getResources().getStringArray(R.array.VipForm);
                // Reads index 3 of CoinUseType and index 14 of VipForm, so those arrays must have
                // at least 4 and 15 entries.
                buyVipPopup = new BuyVipPopupWindow(getActivity(), coinUseType, vipForm[14]);
                break;
            case 116:
            case -500:
                scheduleSwipe(direction, 4);
                ToastUtils2.show(msg1);
                break;

            // Code 103 shows the server message when there is one, rewinds, and returns early when
            // the response carried a view DTO. Otherwise it goes on to build the VIP popup.
            case 103:
                if (!TextUtils.isEmpty(msg1)) {
                    ToastUtils2.show(msg1);
                }
                scheduleSwipe(direction, 4);
                if (otherViewDtoBean != null) {
                    return;
                }
                new BuyVipPopupWindow(getActivity(), "", "");
                break;
            case 102:
            // Code 102 and any code not listed rewind the card and hand the code and message to
            // ExceptionUtils.serviceException.
            default:
                scheduleSwipe(direction, 4);
                ExceptionUtils.serviceException(result1, msg1, true);
                break;
        }
    }

    /**
     * Type 1, which onCardSwiped schedules once the browse limit is reached, sends the user to
     * login. Other types do nothing here.
     */
    private void handleCardAction(int type) {
        if (type == 1) {
            jumpToLogin();
        }
    }

    /**
     * Builds a home request from the GeoLocation singleton after reportLocation has stored a fix
     * there. If either coordinate prints as 4.9E-324, the smallest positive double, non-VIP users
     * get no request. VIP users load without coordinates.
     */
    private void requestWithLocation(HashMap<String, String> params) {
        double adLongitude = GeoLocation.getInstance().getLongitude();
        double adLatitude = GeoLocation.getInstance().getLatitude();
        if (TextUtils.equals(String.valueOf(adLongitude), "4.9E-324") || TextUtils.equals(String.valueOf(adLatitude), "4.9E-324")) {
            Log.e("HomeFragment", "百度经纬度错误");
            if (!MyApplication.isVipOnlineAudit()) return;
        } else {
            params.put("longitude", String.valueOf(adLongitude));
            params.put("latitude", String.valueOf(adLatitude));
            params.put("vpnSwitch", vpnEnabled ? "true" : "false");
            Log.e("HomeFragment", "带地址去请求数据");
        }
        presenter.loadHome(params);
    }


    @Nullable
    public String getCurrentTag() {
        if (adapter != null) {
            return adapter.getTag();
        }
        return null;
    }

    @Override
    public void onNoticeList(List<NoticeBean> noticeBeans) {

    }

    @Override
    public void onNoticeError(Throwable throwable) {
    }

    @Override
    public void onHomeData(int code, String msg, HomeDataBean homeDataBean) {
        if (code == 100) {
            List<HomeBean> list = homeDataBean.getHomeDtoList();
            boolean isEmpty = list == null || list.isEmpty();
            rotaryBall.stopRotating();
            ctWide.setVisibility(View.GONE);
            if (isEmpty) {
                // The message depends on what is already loaded. An empty first page shows
                // empty_nothing, while an empty follow-up page with cards already loaded shows
                // no_more_data.
                showEmptyMessage(adapter.getData().isEmpty() ? R.string.empty_nothing : R.string.no_more_data);
            } else {
                showContent();
                // After the audit passes, loadingMore picks append or replace, and the cursor
                // moves to the page's last card. For a 10-card page the cursor comes from item 9.
                // Before the audit passes, the list always replaces the data and the cursor stays
                // as it was.
                if (MyApplication.isOnlineAuditPassed()) {
                    if (loadingMore) {
                        adapter.addData(list);
                    } else {
                        adapter.setNewData(list);
                    }
                    lastAccountId = list.get(list.size() - 1).getAccountId();
                    lastScore = list.get(list.size() - 1).getScore();
                } else {
                    adapter.setNewData(list);
                }
            }
            // Only the code-100 path clears loadingMore. After a failed page request it stays
            // true, so the next successful response is appended.
            loadingMore = false;
        } else if (code == 240) {
            ctWide.setVisibility(View.VISIBLE);
            rotaryBall.startRotating();
            ctWide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLocation();
                }
            }, 2000);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                // Turns literal backslash-n pairs in the server message into real line breaks
                // before display.
                msg = msg.replace("\\n", "\n");
            }
            if (code == 111) {
                ctlReLocRoot.setVisibility(View.VISIBLE);
                emptyRoot.setVisibility(View.GONE);
            } else {
                showErrorState(msg);
            }
        }
    }

    @Override
    public void onTagChanged(int code, String tag) {
        updateAdapterData(tag);
    }

    /**
     * Shows the loading state and fetches a page once the audit has passed. With 10 cards, top 10
     * (all swiped) or an empty adapter hides the stack with showLoading(true). Top 9 keeps the
     * last card visible with showLoading(false).
     */
    private void loadMore(@Nullable String accountId, @Nullable String score) {
        int topPosition = layoutManager.getTopPosition();
        int lastPosition = layoutManager.getItemCount();
        if (adapter.getData().isEmpty() || topPosition == lastPosition) {
            showLoading(true);
        } else if (topPosition == lastPosition - 1) {
            showLoading(false);
        }
        if (MyApplication.isOnlineAuditPassed()) {
            requestHomeData(accountId, score);
        }
    }


    private void requestHomeData(String accountId, String score) {
        final HashMap<String, String> params = new HashMap<>();
        // An empty accountId or score resets the cursor, so the request asks for the first page.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(score)) {
            lastAccountId = null;
            lastScore = null;
        } else {
            // A cursor value equal to the text 4.9E-324 is not added. In VIP online-audit mode the
            // presenter is called here with the parameters built so far.
            if (TextUtils.equals(accountId, "4.9E-324") || TextUtils.equals(score, "4.9E-324")) {
                Log.e("Homefragment", "百度经纬度错误");
                if (MyApplication.isVipOnlineAudit()) {
                    presenter.loadHome(params);
                }
            } else {
                params.put("lastId", accountId);
                params.put("score", score);
            }
        }
        // Without a GeoLocation fix, the coordinates stored in MyApplication are used instead. If
        // they are empty or 4.9E-324, non-VIP users get the "unable to get location" panel with a
        // Try Again button, and no request is made. VIP users continue without coordinates.
        if (!GeoLocation.getInstance().hasLocation()) {
            if (TextUtils.isEmpty(MyApplication.getLongitude())) {
                if (!MyApplication.isVipOnlineAudit()) {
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
                String adLongitude = MyApplication.getLongitude();
                String adLatitude = MyApplication.getLatitude();
                if (TextUtils.equals(adLongitude, "4.9E-324") || TextUtils.equals(adLatitude, "4.9E-324")) {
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
                params.put("longitude", adLongitude);
                params.put("latitude", adLatitude);
                Log.e("Homefragment", "带地址去请求数据");
                if (vpnEnabled) {
                    params.put("vpnSwitch", "true");
                } else {
                    params.put("vpnSwitch", "false");
                }
            }
        } else {
            // With a GeoLocation fix the checks match requestWithLocation: a 4.9E-324 coordinate
            // stops non-VIP users, and otherwise both coordinates and vpnSwitch are added.
            double adLongitude = GeoLocation.getInstance().getLongitude();
            double adLatitude = GeoLocation.getInstance().getLatitude();
            if (TextUtils.equals(String.valueOf(adLongitude), "4.9E-324") || TextUtils.equals(String.valueOf(adLatitude), "4.9E-324")) {
                Log.e("Homefragment", "百度经纬度错误");
                if (!MyApplication.isVipOnlineAudit()) return;
            } else {
                params.put("longitude", String.valueOf(adLongitude));
                params.put("latitude", String.valueOf(adLatitude));
                Log.e("Homefragment", "带地址去请求数据");
                if (!vpnEnabled) {
                    params.put("vpnSwitch", "false");
                } else {
                    params.put("vpnSwitch", "true");
                }
            }
        }
        presenter.loadHome(params);
    }


    private void initAdapter() {
        // Starts with no data; onHomeData fills it later.
        adapter = new CardStackAdapter(null);
    }

    /**
     * Configures the stack: two visible cards, a swipe counts once the card passes 0.3 of the
     * swipe distance, rotation is capped at 50 degrees, and only horizontal swipes are allowed.
     * AutomaticAndManual allows the programmatic rewind() used by smoothRewind. The slow rewind
     * set here is replaced by smoothRewind on each rewind.
     */
    private void initCardStack() {
        layoutManager = new CardStackLayoutManager(getActivity(), this);
        layoutManager.setStackFrom(StackFrom.None);
        layoutManager.setVisibleCount(2);
        layoutManager.setScaleInterval(1.0f);
        layoutManager.setSwipeThreshold(0.3f);
        layoutManager.setMaxDegree(50f);
        layoutManager.setDirections(Direction.HORIZONTAL);
        layoutManager.setCanScrollHorizontal(true);
        layoutManager.setCanScrollVertical(false);
        layoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        layoutManager.setOverlayInterpolator(new LinearInterpolator());
        RewindAnimationSetting setting = new RewindAnimationSetting.Builder()
                .setDuration(Duration.Slow.duration)
                .setInterpolator(new AccelerateInterpolator())
                .build();
        layoutManager.setRewindAnimationSetting(setting);
        csvContent.setLayoutManager(layoutManager);
        scrollListener = new CardScrollListener();
        csvContent.addOnScrollListener(scrollListener);
        // initAdapter must run first, because the adapter created there is attached here.
        csvContent.setAdapter(adapter);
        // Turning off change animations makes the notifyItemRangeChanged in refreshCards and the
        // notifyItemChanged in onUserUpdated rebind cards without a crossfade.
        RecyclerView.ItemAnimator itemAnimator = csvContent.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemChildClickListener(this::onChildClick);
    }

    //卡片子view的点击事件
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomeBean hb = this.adapter.getItem(position);//首页数据
        int childViewId = view.getId();
        if (hb != null) {
            String accountId = hb.getAccountId();
            switch (childViewId) {
                case R.id.iv_fg_home_chats:
                    if (MyApplication.isVipOnlineAudit()) {
                        new  ChatLauncher(getActivity(), accountId)
                                .setFrom("home").start();
                    }
                    break;
            }
        }

    }

    @Override
    public void onUserLock(UserLockBean userLock, String accountId, HomeBean homeBean) {
        if (userLock != null && (userLock.isUnLocked() || userLock.isUserUnLocked())) {
            final HashMap<String, String> params = new HashMap<>();
            double adLongitude = GeoLocation.getInstance().getLongitude();
            double adLatitude = GeoLocation.getInstance().getLatitude();
            params.put("longitude", String.valueOf(adLongitude));
            params.put("latitude", String.valueOf(adLatitude));
            params.put("vpnSwitch", vpnEnabled ? "true" : "false");
            Log.e("HomeFragment", "带地址去请求数据");
            ApiClient.Service apiClient = ApiClient.getService();
            String loginAccountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(loginAccountId)) {
                params.put("accountId", loginAccountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
            apiClient.getHomeList(ApiClient.toRequestBody(params)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultResponse<HomeDataBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ResultResponse<HomeDataBean> response) {
                    HomeDataBean datas = response.data;
                    List<HomeBean> list = datas.getHomeDtoList();
                    // The response list must be non-null and mutable, because the unlocked card is
                    // inserted at index 0.
                    list.add(0, homeBean);
                    adapter.setNewData(list);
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
    public void onUserUpdated(String accountId) {
        List<HomeBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getAccountId(), accountId)) {
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    @OnClick(R.id.tv_reloca_btn)
    public void doRequestLocationPermiss(View view) {
        if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
            if (Build.VERSION.SDK_INT >= 28) {
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    loadMore(null, null);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    loadMore(null, null);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else {
            Intent intentPermiss = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intentPermiss.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intentPermiss, 48);
        }
    }


    @Override
    public void onCardAppeared(View view, int position) {
        Log.d("TAGG", "onCardAppearedmHadBrowsedCount == " + browsedCount);
        List<HomeBean> data = adapter.getData();
        if (data.size() > layoutManager.getTopPosition()) {
            HomeBean hb = data.get(layoutManager.getTopPosition());
        }
        int topPosition = layoutManager.getTopPosition();
        int lastPosition = adapter.getItemCount() - 1;
        if (topPosition >= lastPosition) {//滑到最后一个.此时后面没有item
            if (emptyRoot.getVisibility() == View.VISIBLE) {
            } else {
                emptyRoot.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (emptyRoot.getVisibility() != View.VISIBLE) {
        } else {
            emptyRoot.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 推荐列表移除某一项
     */
    @Override
    public void onLoathe(String accountId) {
        // Searches from the top position onward, so cards already swiped keep their positions in
        // the stack. When no card at or after the top matches accountId, nothing is removed.
        List<HomeBean> data = adapter.getData();
        int pos = -1;
        int topPosition = layoutManager.getTopPosition();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getAccountId(), accountId) && i >= topPosition) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            data.remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }


    @Override
    public void onHomeError(Throwable throwable) {
        int resId = ExceptionUtils.handleException(throwable, false).getCode() == 1002 ? R.string.net_error : R.string.server_error;
        showEmptyMessage(resId);
    }

    /**
     * Clears loadingMore so the next result replaces the data, then starts again from positioning.
     */
    private void onRetryClick(View view) {
        tvEmptyBtn.getTag();
        loadingMore = false;
        requestLocation();
    }

    /**
     * A value of 100 from the page-position LiveData restarts positioning and loading. The
     * comparison unboxes the Integer, so a null value would throw NullPointerException.
     */
    private void onLoginStateChanged(Integer state) {
        if (state == 100) {
            requestLocation();
        }
    }

    private void onTopPositionChanged(Boolean loadMoreEnabled) {
        List<HomeBean> data = adapter.getData();
        // Returns when the stack is empty or every card has been swiped, so the get below stays in
        // range.
        if (data.size() == 0 || layoutManager.getTopPosition() >= data.size()) {
            return;
        }
        HomeBean hb = data.get(layoutManager.getTopPosition());
    }

    /**
     * Runtime-permission result for the direct request path. It follows the same rule as the
     * NoGpsPop path: continue when granted or in VIP online-audit mode, otherwise show the
     * relocation panel.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted || MyApplication.isVipOnlineAudit()) {
            requestLocation();
        } else {
            ctlReLocRoot.setVisibility(View.VISIBLE);
            emptyRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 获取定位后上报位置并请求首页数据,定位服务未开启时弹框提示.
     */
    private void requestLocation() {
        // Hides the stack and starts the search animation before either branch, so the user sees
        // loading while positioning runs.
        showLoading(true);
        HashMap<String, String> params = new HashMap<>();
        // VIP online-audit mode skips positioning and loads the home list with no parameters.
        if (MyApplication.isVipOnlineAudit()) {
            presenter.loadHome(params);
        } else {
            LoadingDialog.show(getActivity());
            fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // A cached fix is used at once, and no updates are registered.
                    if (location != null) {
                        LoadingDialog.dismiss();
                        SchemeRouter.reportActionDetail("LOCATION", "success_sdk", "", "");
                        Log.e("location", "locationCallback==success_sdk——正常");
                        reportLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                    } else {
                        if (!SchemeRouter.isLocationEnabled(getActivity())) {
                            LoadingDialog.dismiss();
                            CustomAlertBean customAlertBean = new CustomAlertBean();
                            customAlertBean.setCanClose(true);
                            customAlertBean.setContent("Location Services is not turned on");
                            customAlertBean.setHasDelButton(false);
                            ArrayList<CustomAlertBean.ButtonsBean> list = new ArrayList<>();
                            CustomAlertBean.ButtonsBean bean = new CustomAlertBean.ButtonsBean();
                            bean.setName("OK");
                            bean.setGotoUrl("sjapp://location.html");
                            list.add(bean);
                            customAlertBean.setButtons(list);
                            SystemNotifyPop systemNotifyPop = new SystemNotifyPop(AuditHomeFragment.this.getActivity(), customAlertBean);
                            systemNotifyPop.showPopupWindow();
                        }
                        Log.e("location", "locationCallback==fail_sdk——正常");
                        SchemeRouter.reportActionDetail("LOCATION", "fail_sdk", "", "");
                        // Fused updates and one platform provider run side by side. Whichever
                        // delivers calls reportLocation; the fused callback also removes the
                        // platform listener.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                        Log.e("location", "locationCallback==fail_sdk——repeat");

                        // removePlatformListener runs before registering, so the field holds at
                        // most one platform listener and a repeated requestLocation replaces the
                        // old one.
                        locationManager = (LocationManager) getActivity().getApplication().getSystemService(Context.LOCATION_SERVICE);
                        removePlatformListener();
                        // Only the first enabled provider is used, checked as network, then GPS,
                        // then passive. Each one asks for updates at least 3000 ms and 500 m
                        // apart.
                        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 500, platformListener = new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    if (location != null) {
                                        LoadingDialog.dismiss();
                                        SchemeRouter.reportActionDetail("LOCATION", "origin_success", "", "");
                                        reportLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                                        // Each platform listener unregisters itself after its
                                        // first fix. Fused updates keep running until the fused
                                        // callback fires or onDestroyView removes them.
                                        locationManager.removeUpdates(this);
                                    } else {
                                        SchemeRouter.reportActionDetail("LOCATION", "origin_faile", "", "");
                                    }
                                }
                            });
                        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 500, platformListener = new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    if (location != null) {
                                        LoadingDialog.dismiss();
                                        SchemeRouter.reportActionDetail("LOCATION", "origin_success", "", "");
                                        reportLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                                        locationManager.removeUpdates(this);
                                    } else {
                                        SchemeRouter.reportActionDetail("LOCATION", "origin_faile", "", "");
                                    }
                                }
                            });

                        } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3000, 500, platformListener = new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    if (location != null) {
                                        LoadingDialog.dismiss();
                                        SchemeRouter.reportActionDetail("LOCATION", "origin_success", "", "");
                                        reportLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location);
                                        locationManager.removeUpdates(this);
                                    } else {
                                        SchemeRouter.reportActionDetail("LOCATION", "origin_faile", "", "");
                                    }
                                }
                            });
                        }
                    }

                }
            });
        }
    }

    /**
     * Nulling the field makes repeated calls do nothing, which allows onDestroyView and the fused
     * callback to both call this.
     */
    private void removePlatformListener() {
        if (locationManager != null && platformListener != null) {
            locationManager.removeUpdates(platformListener);
            platformListener = null;
        }
    }

    private void setupStatusBar() {
        setTransparentStatusBar();
    }

    /**
     * The adapter must be created before the stack, because initCardStack attaches it.
     */
    private void initView() {
        browsedCount = 0;
        initAdapter();
        initCardStack();
    }

    /**
     * Shows the stack and hides every loading, error and relocation element, including the wave
     * animation.
     */
    private void showContent() {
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
     * Stores the new tag on the adapter and rebinds the remaining cards so they draw with it.
     */
    private void updateAdapterData(String tag) {
        adapter.setTag(tag);
        refreshCards(false);
    }

    /**
     * The isAdded check guards against calls that arrive after the fragment is removed. With 10
     * items and top position 3, it notifies 8 items starting at position 3.
     */
    private void refreshCards(boolean isRefresh) {
        if (!isAdded()) {
            return;
        }
        int firstPosition = layoutManager.getTopPosition();
        if (firstPosition >= 0 && firstPosition < layoutManager.getItemCount()) {
            int itemCount = layoutManager.getItemCount() - firstPosition + 1;
            adapter.notifyItemRangeChanged(firstPosition, itemCount);
        }
        PrefsManager.getInstance().getString(AppKeys.getKeyLoginVideoAuditHome());
    }

    /**
     * Rewinds only when there is a swiped card to restore (top > 0), no layout pass is running and
     * no item animation is running. handleCardAction runs whether or not the rewind happened, so
     * times 1 still goes to login.
     */
    private void smoothRewind(Direction direction, int result) {
        int firstPosition = layoutManager.getTopPosition();
        boolean isCalculating = !csvContent.isComputingLayout();
        boolean isAnimating = !csvContent.isAnimating();
        if (firstPosition > 0 && isCalculating && isAnimating) {
            RewindAnimationSetting setting = new RewindAnimationSetting.Builder()
                    .setDirection(direction)
                    .setDuration(Duration.Fast.duration)
                    .setInterpolator(new DecelerateInterpolator())
                    .build();
            layoutManager.setRewindAnimationSetting(setting);
            csvContent.rewind();
        }
        handleCardAction(result);
    }

    private void dismissProgress() {
        // Posted by handleActivatePop; it opens the club page through ClubNavigator.
        ClubNavigator.openClubPage(getActivity());
    }

    /**
     * 上报已浏览的卡片
     */
    private void reportSwipe(Direction direction, int firstPosition) {
        // VIP online-audit mode sends no reports.
        if (MyApplication.isVipOnlineAudit()) {
            return;
        }
        HashMap<String, String> params = null;
        // A negative top position sends an empty viewAccountIds together with the login
        // identifiers.
        if (firstPosition < 0) {
            params = new HashMap<>();
            params.put("viewAccountIds", "");//viewAccountIds 已查阅的用户id.
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                params.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
        } else {
            // The top position has already moved past the swiped card, so the card reported is the
            // one just before it. Swiping card 0 makes the top 1 and reports item 0.
            HomeBean hb = adapter.getItem(firstPosition - 1);
            if (hb != null) {
                String accountId = hb.getAccountId();

                params = new HashMap<>();
                // A negative leftCount leaves out viewAccountIds, so only the login identifiers
                // are sent.
                if (leftCount >= 0) {
                    params.put("viewAccountIds", accountId);
                }
                String key_recent_accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String key_recent_sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

                if (!StringUtils.isEmpty(key_recent_accountId)) {
                    params.put("accountId", key_recent_accountId);
                }
                if (!StringUtils.isEmpty(key_recent_sessionId)) {
                    params.put("sessionId", key_recent_sessionId);
                }
            }
        }
        RequestBody body = ApiClient.toRequestBody(params);
        // Sends nothing when no map was built, which happens when the previous card lookup returns
        // null. The reply goes to handleSwipeResult on the main thread, and errors are dropped.
        if (params != null && !params.isEmpty()) {
            ApiClient.getService().viewAccounts(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<OtherViewDtoBean>>() {
                        @Override
                        public void onNext(ResultResponse<OtherViewDtoBean> endNetWork) {
                            Log.d("TAGG", "onCardSwiped.endNet=" + browsedCount);
                            handleSwipeResult(direction, endNetWork.code, endNetWork.msg, endNetWork.data);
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
    public void onCardSwiped(Direction direction) {
        isDragging = layoutManager.getCardStackState().status.isDragging();
        // Stops counting at Integer.MAX_VALUE instead of wrapping to a negative value.
        if (browsedCount < Integer.MAX_VALUE) {
            browsedCount++;
        }
        int firstPosition = layoutManager.getTopPosition();
        int lastPosition = adapter.getItemCount();
        Log.d("TAGG", "onCardSwiped.BrowsedCount=" + browsedCount);
        // Before the audit passes, browsing is capped. When the 9th swipe brings browsedCount to
        // maxBrowseCount, times 1 rewinds the card and sends the user to login. Earlier swipes
        // only check whether the stack has run out.
        if (!MyApplication.isOnlineAuditPassed()) {
            if (browsedCount >= maxBrowseCount) {
                scheduleSwipe(direction, 1);
            } else {
                showNoMoreData();
            }
            if (firstPosition >= lastPosition) {
                showNoMoreData();
            }
        } else {
            List<HomeBean> data = adapter.getData();
            // A report is sent only when a card remains at the new top. Swiping the final card,
            // which makes the top equal to the list size, sends no report.
            if (data.size() > firstPosition) {
                HomeBean hb = data.get(firstPosition);
                Log.d("TAGG", "onCardSwiped.topPosition=" + firstPosition);
                reportSwipe(direction, firstPosition);
            }
            // With 10 cards, paging starts when firstPosition is 9, one step before the stack runs
            // out. loadingMore is set so the next page is added through adapter.addData instead of
            // replacing the data.
            if (firstPosition == lastPosition - 1) {
                loadingMore = true;
                loadMore(lastAccountId, lastScore);//查找更多
            } else  if (firstPosition == lastPosition) {
                //最后一个item 已经滑走
                if (emptyRoot.getVisibility() == View.VISIBLE) {

                    if (ivEmptyImg.getVisibility() == View.VISIBLE) {
                        csvContent.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(tvEmptyTxt.getText().toString())) {
                            tvEmptyTxt.setText(R.string.empty_nothing);
                        }
                        tvEmptyBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A one-card list with leftCount above 1 is reloaded from the first page
                    // instead of staying empty.
                    if (lastPosition == 1 && leftCount > 1) {
                        loadMore(null, null);
                    }
                }
            }
        }
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
        // Keeps isDragging in step with the layout manager while a card is being dragged.
        isDragging = layoutManager.getCardStackState().status.isDragging();
    }

    /**
     * A null direction means there is nothing to rewind. times 2 without VIP shows the
     * no-more-data state instead. The zero-delay post runs the rewind after the current swipe
     * callback returns to the looper, outside the layout manager's own processing.
     */
    private void scheduleSwipe(Direction direction, int times) {
        if (direction == null) return;
        if (times == 2 && !MyApplication.getCheckVip()) {
            showNoMoreData();
            return;
        }
        csvContent.postDelayed(() -> smoothRewind(direction, times), 0);
    }

    /**
     * Acts only after every card has been swiped, meaning top position equals item count.
     */
    private void showNoMoreData() {
        int topPosition = layoutManager.getTopPosition();
        int lastPosition = adapter.getItemCount();
        if (topPosition == lastPosition) {
            csvContent.setVisibility(View.INVISIBLE);
            showEmptyMessage(R.string.no_more_data);
        }
    }

    /**
     * Lays the content out behind a transparent status bar. On API 23 and above the second call
     * replaces the flags with LAYOUT_FULLSCREEN alone, dropping LAYOUT_STABLE.
     */
    private void setTransparentStatusBar() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getActivity().getWindow().setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Undoes one count from onCardSwiped and never goes below 0.
     */
    @Override
    public void onCardRewound() {
        browsedCount = Math.max(0, browsedCount - 1);
        Log.d("TAGG", "onCardRewound");
    }

    @Override
    public void onVideoMatchInfo(VideoMatchInfoVo vo) {
    }

    /**
     * With isRefresh the club page opens after 100 ms through dismissProgress; otherwise it opens
     * at once. activatePopBean is not read.
     */
    private void handleActivatePop(ActivatePopBean activatePopBean, boolean isRefresh) {
        if (isRefresh) {
            csvContent.postDelayed(this::dismissProgress, 100);
        } else {
            ClubNavigator.openClubPage(getActivity());
        }
    }

    /**
     * Resolves the string resource and shows it in the error panel.
     */
    private void showEmptyMessage(@StringRes int resId) {
        showErrorState(getString(resId));
    }

    /**
     * Shows the failure icon, message and refresh button, and hides the search animation. The
     * ConstraintSet copies the container's current constraints, centres the icon over the search
     * view at 30% width as a square, places the button at a 3:1 ratio, and applies it. Since it
     * starts from a copy each time, repeated calls give the same layout.
     */
    private void showErrorState(CharSequence msg) {
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);
        tvEmptyTxt.setText(msg);
        waveView.stop();
        ivEmptyImg.setImageResource(R.mipmap.ic_home_card_load_failed);
        tvEmptyBtn.setText(R.string.card_update);
        tvEmptyBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black33));
        tvEmptyBtn.setBackgroundResource(R.drawable.card_error_btn_back_shape);
        final ConstraintSet set = new ConstraintSet();
        set.clone(ctlEmptyContainer);
        set.setVisibility(R.id.search_item_card_error, View.INVISIBLE);
        set.setVisibility(R.id.iv_item_card_error_icon, View.VISIBLE);
        set.setVisibility(R.id.tv_item_card_error_btn, View.VISIBLE);
        set.connect(R.id.iv_item_card_error_icon, ConstraintSet.START, R.id.search_item_card_error, ConstraintSet.START);
        set.connect(R.id.iv_item_card_error_icon, ConstraintSet.END, R.id.search_item_card_error, ConstraintSet.END);
        set.connect(R.id.iv_item_card_error_icon, ConstraintSet.TOP, R.id.search_item_card_error, ConstraintSet.TOP);
        set.connect(R.id.iv_item_card_error_icon, ConstraintSet.BOTTOM, R.id.search_item_card_error, ConstraintSet.BOTTOM);
        set.setVerticalBias(R.id.iv_item_card_error_icon, 0.5f);
        set.setHorizontalBias(R.id.iv_item_card_error_icon, 0.5f);
        set.constrainPercentWidth(R.id.iv_item_card_error_icon, 0.3f);
        set.setDimensionRatio(R.id.iv_item_card_error_icon, "1:1");
        set.setVerticalBias(R.id.tv_item_card_error_desc, 0.48f);
        set.setDimensionRatio(R.id.tv_item_card_error_btn, "3:1");
        set.setVerticalBias(R.id.tv_item_card_error_btn, 0.7f);
        set.applyTo(ctlEmptyContainer);
    }

    private void jumpToLogin() {
        // Login opens from the activity on top of the app's stack, and only when that activity is
        // a BaseCustomActivity that is resumed. That activity is then finished, so back does not
        // return to it.
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity instanceof BaseCustomActivity && ((BaseCustomActivity) topActivity).isPageResumed()) {
            topActivity.startActivity(new Intent(topActivity, SplashLoginActivity.class));
            topActivity.finish();
        }
    }

    @Override
    public void onRequestDone() {
    }

    @Override
    public void onInitStatus(int code, String msg) {
        if (code == 100) {
            if (!TextUtils.isEmpty(msg)) {
                boolean initStatus = BoolParser.parseBoolean(msg, false);
                PrefsManager.getInstance().putString(AppKeys.getKeyLoginVideoAuditHome(), String.valueOf(initStatus));
                checkLoginAndRefresh(msg, true);
            }
        }
    }

    @Override
    public void onCardDisappeared(View view, int index) {
        Log.d("TAGG", "onCardDisappearedmHadBrowsedCount == " + browsedCount);
        // Stored one ahead of index, e.g. index 3 gives 4. CardScrollListener compares it with
        // layoutManager.getTopPosition() once scrolling goes idle.
        lastDisappearedPos = index + 1;
        hasCardDisappeared = true;
    }

    /**
     * first=true hides the stack, for an empty or fully swiped list. first=false keeps the last
     * card visible while the next page loads.
     */
    private void showLoading(boolean first) {
        if (first) {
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
     * Stores the fix in GeoLocation first, because requestWithLocation reads coordinates from
     * there. If no coordinates are saved in preferences, they are saved and uploaded. After a
     * successful upload the very first report waits 500 ms before loading and later ones load at
     * once. A failed upload loads after 1000 ms.
     */
    private void reportLocation(String latitude, String longitude, Location location) {
        double adLongitude = location.getLongitude();
        double adLatitude = location.getLatitude();
        GeoLocation.getInstance().setLongitude(adLongitude);
        GeoLocation.getInstance().setLatitude(adLatitude);
        String key_mLongitude = PrefsManager.getInstance().getString("key_mLongitude");
        String key_mLatitude = PrefsManager.getInstance().getString("key_mLatitude");
        if (TextUtils.isEmpty(key_mLongitude) || TextUtils.isEmpty(key_mLatitude)) {
            PrefsManager.getInstance().putString("key_mLongitude", longitude);
            PrefsManager.getInstance().putString("key_mLatitude", latitude);
            HashMap<String, String> params = new HashMap<>();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                params.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
            RequestBody body = ApiClient.toRequestBody(params);
            ApiClient.getService().uploadLocation(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<String>>() {
                @Override
                public void onNext(ResultResponse<String> stringResultResponse) {
                    boolean is_report_first = PrefsManager.getInstance().getBoolean("key_is_first_report", true);
                    if (is_report_first) {
                        csvContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> params = new HashMap<>();
                                requestWithLocation(params);
                            }
                        }, 500);
                        PrefsManager.getInstance().putBoolean("key_is_first_report", false);
                    } else {
                        HashMap<String, String> params2 = new HashMap<>();
                        requestWithLocation(params2);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    csvContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, String> params = new HashMap<>();
                            requestWithLocation(params);
                        }
                    }, 1000);
                }
            });
        } else {
            // getDistanceKm takes both latitudes and then both longitudes. The saved preference
            // coordinates are not updated below, so the distance is always measured from the first
            // saved point. A fix 3 km from it uploads on every call, while one 1.5 km away only
            // reloads.
            double distance = SchemeRouter.getDistanceKm(Double.parseDouble(key_mLatitude), Double.parseDouble(latitude), Double.parseDouble(key_mLongitude), Double.parseDouble(longitude));
            if (distance < 2) {
                HashMap<String, String> params = new HashMap<>();
                requestWithLocation(params);
            } else {
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("longitude", longitude);
                params2.put("latitude", latitude);
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

                if (!StringUtils.isEmpty(accountId)) {
                    params2.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    params2.put("sessionId", sessionId);
                }
                RequestBody body1 = ApiClient.toRequestBody(params2);

                ApiClient.getService().uploadLocation(body1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(ResultResponse<String> stringResultResponse) {
                        boolean is_report_first = PrefsManager.getInstance().getBoolean("key_is_first_report", true);
                        if (is_report_first) {
                            csvContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> params = new HashMap<>();
                                    requestWithLocation(params);
                                }
                            }, 500);
                            PrefsManager.getInstance().putBoolean("key_is_first_report", false);
                        } else {
                            HashMap<String, String> params2 = new HashMap<>();
                            requestWithLocation(params2);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        csvContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> params = new HashMap<>();
                                requestWithLocation(params);
                            }
                        }, 1000);
                    }

                });
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (!adapter.getData().isEmpty()) {
                if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
                    refreshCards(true);
                } else {
                    ctlReLocRoot.setVisibility(View.VISIBLE);
                    new RxPermissions(AuditHomeFragment.this).request(AppKeys.locationPermissions)
                            .subscribe(grat -> {
                                if (grat) {
                                    ctlReLocRoot.setVisibility(View.GONE);
                                    refreshCards(true);
                                } else {
                                    ctlReLocRoot.setVisibility(View.VISIBLE);
                                    emptyRoot.setVisibility(View.GONE);
                                }
                            });
                }
                return;
            } else {
                loadingMore = false;
            }
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            return;
        } else if (requestCode == 108) {
            int positon = layoutManager.getTopPosition();
            HomeBean hb = adapter.getItem(positon);
            return;
        } else if (requestCode != 48) {
            return;
        }
        checkLocationPermission();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        Analytics.unregister(this);
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        removePlatformListener();
        if (csvContent != null && scrollListener != null) {
            csvContent.removeOnScrollListener(scrollListener);
        }
    }


    @Override
    public void onCardCanceled() {

    }


    @Override
    public void onLazyLoad() {
        checkLocationPermission();
    }

}
