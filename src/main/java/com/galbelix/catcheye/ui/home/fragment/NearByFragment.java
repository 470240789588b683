/*
 * Shows a list of nearby people. It checks location permission and location services, reads the
 * system's last known location fix, and asks the presenter for the first page. It then shows the
 * presenter's callbacks as either the list or a shared loading and error panel. Pull-to-refresh
 * resets the paging state and runs the permission check again, while load-more sends the last
 * item's score so the server continues from it. sendLocationRequest caches coordinates in the
 * GeoLocation singleton, so requestNearbyData can reuse them for later pages without a new fix. A
 * separate banner request fills the header carousel, the top notice bar and a floating entry icon
 * whose slide animation follows list scrolling.
 */
package com.galbelix.catcheye.ui.home.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.model.NearbyBannerBean;
import com.galbelix.catcheye.ui.home.adapter.NearByFlowAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.avatar.AppKeys;
import app.location.GeoLocation;
import app.presenter2.NearbyPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import contract.NearByContract;

import java.util.HashMap;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import util.LocationUtils;
import util.PermissionUtils;

/**
 * View side of NearByContract. The presenter calls back into showBanners, onNearbyResult,
 * onNearbyError and onNearbyMoreResult, and each of these switches which area is visible.
 */
public class NearByFragment extends BaseLazyFragment<NearbyPresenter> implements NearByContract.NearByView {

    /**
     * Wraps rlContent, which initRefreshLayout sets as its content. It is hidden together with the
     * list whenever the error panel or the loading panel takes over.
     */
    @BindView(R.id.srl_fg_nearby_refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.csv_fg_nearby_content)
    public RecyclerView rlContent;
    /**
     * Loading indicator inside the shared panel. showLoadingState makes it visible; errors and
     * content make it invisible. Because it is invisible rather than gone, it still anchors the
     * error icon's constraints.
     */
    @BindView(R.id.search_item_card_error)
    public ConstraintLayout searchAnimView;
    @BindView(R.id.ctl_item_card_container)
    public ConstraintLayout ctlEmptyContainer;
    /**
     * Root of the shared loading and error panel. showContentView hides it; showLoadingState and
     * showErrorMessage show it.
     */
    @BindView(R.id.fl_nearby_error_root)
    public View emptyRoot;
    @BindView(R.id.iv_item_card_error_icon)
    public ImageView ivEmptyImg;
    @BindView(R.id.tv_item_card_error_desc)
    public TextView tvEmptyTxt;
    /**
     * Retry button of the error panel. Its click handler reads the last known fix again. Its tag
     * is cleared each time the panel changes state.
     */
    @BindView(R.id.tv_item_card_error_btn)
    public TextView tvEmptyBtn;
    /**
     * Panel that asks the user to turn on location. Every panel method except the relocation paths
     * sets it to GONE.
     */
    @BindView(R.id.ctl_request_location_root)
    public ConstraintLayout ctlReLocRoot;
    @BindView(R.id.tv_reloca_btn)
    public TextView tvReloaBtn;
    @BindView(R.id.rl_fg_nearby_top)
    public RelativeLayout rlTop;
    @BindView(R.id.iv_fg_nearby_left_icon)
    public ImageView ivLeftIcon;
    @BindView(R.id.tv_fg_nearby_message)
    public TextView tvMessage;
    @BindView(R.id.tv_fg_nearby_btn)
    public TextView tvBtn;
    @BindView(R.id.iv_fg_nearby_bottom_activity)
    public CircleImageView ivBottomActivity;
    /**
     * Floating current-place label. The scroll listener shows it only once the first visible
     * adapter position is 1 or more.
     */
    @BindView(R.id.tv_fg_nearby_position)
    public TextView tvPosition;
    @BindView(R.id.iv_fg_nearby_right_arrow)
    public ImageView ivRightArrow;

    /**
     * Kept in a field so the scroll listener can read the first visible position.
     */
    private LinearLayoutManager layoutManager;
    private NearByFlowAdapter flowAdapter;
    /**
     * Header at adapter index 0; it holds the banner carousel.
     */
    private LinearLayout headerView;
    /**
     * Header at adapter index 1; it shows the current place when the server returns one.
     */
    private RelativeLayout fixedBarView;
    private TextView fixedBarText;
    private Banner bannerView;
    private NearByContract.NearByPresenter presenter;
    private int listOffset = 0;

    private LocationManager locationManager;
    /**
     * Stays true until the first list request is sent. While it is set and
     * MyApplication.isVipOnlineAudit() is true, one request may go out without valid coordinates.
     */
    private boolean firstRequest = true;//第一次请求
    /**
     * Sent as pageNum only with load-more requests that use GeoLocation coordinates. It is reset
     * to 1 on refresh and incremented before each load-more.
     */
    private int pageNum = 1;
    private int retryCount;
    private String locationProvider;
    private ForegroundColorSpan anoColorSpan;//富文本染色器
    /**
     * Sent as the "vpnSwitch" string "true" or "false" alongside valid coordinates.
     */
    private boolean useVpn;
    private String pendingCity;
    private String pendingDistrict;
    /**
     * Kept so the listener from the previous successful first page can be removed before a new one
     * is added.
     */
    private RecyclerView.OnScrollListener positionScrollListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    public void initView(View view) {
        // The presenter is created here, before initViews; every later data request goes through
        // this field.
        presenter = new NearbyPresenter(this);
        initViews();
        initRefreshLayout();
        // VPN state is read only here, so requests send the value seen at the last initView call.
        useVpn = MyApplication.isVpnConnected();
    }

    /**
     * Bound to tvBtn in showBanners; it routes the notice's gotoUrl through SchemeRouter.
     */
    private void onDtoButtonClick(NearbyBannerBean.DtoBean dto, View view) {
        SchemeRouter.interceptUrl(getActivity(), dto.getGotoUrl(), false);
    }

    /**
     * Bound to the whole notice bar rlTop; it opens the same URL as the button.
     */
    private void onDtoLayoutClick(NearbyBannerBean.DtoBean dto, View view) {
        SchemeRouter.interceptUrl(getActivity(), dto.getGotoUrl(), false);
    }


    @OnClick({R.id.tv_item_card_error_btn})
    public void doRepeatConnectToServer(View view) {
        tvEmptyBtn.getTag();
        requestLocationFix();
    }

    /**
     * Button on the relocation panel. Without permission, it opens this app's system settings page
     * with request code 48, and onActivityResult runs checkLocationPermission again on return.
     * With permission, it loads data when location services are on and otherwise opens the system
     * location settings. Both SDK branches do the same thing.
     */
    @OnClick({R.id.tv_reloca_btn})
    public void doRequestLocationPermiss(View view) {
        //检查是否有定位权限
        if (!PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
            //去开启定位权限
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, 48);
        } else {
            // 9.0及以上开启GPS定位权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    // A null score makes requestNearbyData load the first page from cached
                    // coordinates instead of asking for a new fix.
                    requestNearbyData(null);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started without a request code, so coming back from location settings does
                    // not reload anything here.
                    startActivity(intent);
                }
            } else {
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    requestNearbyData(null);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Both headers are inflated against the list's parent with attachToRoot false. They get layout
     * params from that parent without being added to it, and the adapter then owns them.
     */
    private void initViews() {
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activite_header_view, (ViewGroup) rlContent.getParent(), false);
        fixedBarView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.inside_fixed_bar, (ViewGroup) rlContent.getParent(), false);
        fixedBarText = fixedBarView.findViewById(R.id.tv_inside);
        bannerView = headerView.findViewById(R.id.banner_active);
        // Starts with no data; onNearbyResult fills it through setNewData and onNearbyMoreResult
        // adds to it through addData.
        flowAdapter = new NearByFlowAdapter(null);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        ((SimpleItemAnimator) rlContent.getItemAnimator()).setSupportsChangeAnimations(false);
        rlContent.getItemAnimator().setChangeDuration(0);
        rlContent.setLayoutManager(layoutManager);
        rlContent.setAdapter(flowAdapter);
        flowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the clicked position supplies the accountId of the user home page
                // that is opened.
                String accountId = flowAdapter.getItem(position).getAccountId();
                SchemeRouter.openOtherUserHome(getActivity(), accountId);
            }
        });
        // The scroll listener's threshold relies on this order. Position 0 is the banner header,
        // so tvPosition appears once that header has left the screen.
        flowAdapter.addHeaderView(headerView, 0);
        flowAdapter.addHeaderView(fixedBarView, 1);
    }

    private void initRefreshLayout() {
        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(ContextCompat.getColor(getActivity(), R.color.black33));
        header.setPrimaryColor(ContextCompat.getColor(getActivity(), R.color.white));
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        refresh.setRefreshHeader(header);
        refresh.setRefreshFooter(footer);
        refresh.setRefreshContent(rlContent);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A load-more that is still running is ended first, so refresh and load-more
                // states do not overlap.
                if (refresh.getState() == RefreshState.Loading) {// 查询上拉加载未完成
                    refresh.finishLoadMore();
                }
                pageNum = 1;//置数据为初始值
                listOffset = 0;
                // Refresh goes back through the permission check, so a revoked permission or
                // switched-off location service is caught again.
                checkLocationPermission();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The score of the last loaded item is the cursor for the next page. For example,
                // with 20 items the score at index 19 is sent and pageNum goes from 1 to 2. An
                // empty list has nothing to continue from, so loading ends with no more data.
                int size = flowAdapter.getData().size();
                if (size > 0) {
                    String score = String.valueOf(flowAdapter.getData().get(size - 1).getScore());
                    pageNum++;
                    requestNearbyData(score);
                } else {
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void hideBottomEntry(CircleImageView iv) {
        // Slides the entry 120 px to the right and fades it to half opacity over 500 ms.
        // showBottomEntry plays the exact reverse; scroll state in onNearbyResult drives both.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(iv, "alpha", 1.0F, 0.5f);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(iv, "translationX", 0.0F, 120.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(transAnim, alphaAnim);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void showBottomEntry(CircleImageView iv) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(iv, "alpha", 0.5f, 1.0F);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(iv, "translationX", 120.0F, 0.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(transAnim, alphaAnim);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Entry point for lazy load, refresh and the return from the settings page. Below Android 9
     * the location-services check is skipped. Without permission, the list is hidden behind the
     * loading panel. RxPermissions then asks for the permissions and passes one combined boolean,
     * true only if all of them are granted. The subscription is not kept, which is why CheckResult
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
            Log.e("NearByfragment", "有位置权限");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 9.0及以上开启GPS定位权限
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    requestLocationFix();
                } else {
                    // Location services are off. Logged-in users see the relocation panel, while
                    // logged-out users still try the last known fix.
                    if (MyApplication.isLoggedIn()) {
                        ctlReLocRoot.setVisibility(View.VISIBLE);
                    } else {
                        requestLocationFix();
                    }
                }
            } else {
                requestLocationFix();
            }
        } else {//没有位置权限
            Log.e("NearByfragment", "没有位置权限");
            showLoadingState(true);
            new RxPermissions(NearByFragment.this)
                    .request(AppKeys.locationPermissions)
                    .subscribe(granted -> onLocationPermissionResult(granted));
        }
    }

    /**
     * Declared throws Exception so it fits the RxJava Consumer lambda. Logged-out users always go
     * on to the location step, even when permission is denied; that step then shows the retry panel.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (MyApplication.isLoggedIn()) {//如果登录
            if (granted) { // 已授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 9.0及以上开启GPS定位权限
                    if (LocationUtils.isLocationEnabled(getActivity())) {
                        requestLocationFix();
                    } else {
                        ctlReLocRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    requestLocationFix();
                }
            } else {
                ctlReLocRoot.setVisibility(View.VISIBLE);
            }
        } else {//未登录
            requestLocationFix();
        }
    }

    /**
     * Picks one enabled provider in a fixed order: network first, then GPS, then passive. It reads
     * only the cached last fix and never requests location updates, so a device without a cached
     * fix ends on the error panel. The network and GPS branches repeat the same steps: permission
     * check, null check, then sendLocationRequest.
     */
    private void requestLocationFix() {
        // 获取locationManager实例
        locationManager = (LocationManager) getActivity().getApplication().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // 获取位置信息
        Location currentLocation = null;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            Log.e("TAG", "如果是网络定位");
            locationProvider = LocationManager.NETWORK_PROVIDER; // 网络定位
            // 获取当前位置，这里只用到了经纬度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0系统
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                }
            }
            // Either fine or coarse permission is enough. Only when both are missing does it show
            // the relocation panel and stop, which also keeps getLastKnownLocation from throwing
            // SecurityException.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ctlReLocRoot.setVisibility(View.VISIBLE);
                return;
            }
            currentLocation = locationManager.getLastKnownLocation(locationProvider);
            // A null fix ends the refresh and shows the retry panel.
            if (null == currentLocation) {
                refresh.finishRefresh();
                showErrorRes(R.string.unable_to_get_location_information);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            sendLocationRequest(currentLocation, params);
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            Log.e("TAG", "如果是GPS定位");
            locationProvider = LocationManager.GPS_PROVIDER; // GPS定位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0系统
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                }
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ctlReLocRoot.setVisibility(View.VISIBLE);
                return;
            }
            currentLocation = locationManager.getLastKnownLocation(locationProvider);
            if (null == currentLocation) {
                refresh.finishRefresh();
                showErrorRes(R.string.unable_to_get_location_information);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            sendLocationRequest(currentLocation, params);
        } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            Log.e("TAG", "如果是被动定位");
            // A passive-only device never reads a fix here; it gets the relocation panel.
            ctlReLocRoot.setVisibility(View.VISIBLE);
        } else {
            // No enabled provider. If isVipOnlineAudit() is true and no request has been sent yet,
            // one list request goes out with empty params. Every later call, and any call while
            // that flag is false, shows the empty panel instead.
            Log.e("NearByfragment", "没有可用的位置提供器");
            HashMap<String, String> params = new HashMap<>();
            if (MyApplication.isVipOnlineAudit() && firstRequest) {
                presenter.loadNearByDateList(params);
                firstRequest = false;
            } else {
                Log.e("NearByfragment", "地址为空");
                // The panel is set up here without showErrorMessage. The icon image, the
                // constraints and the list's visibility stay as they were.
                emptyRoot.setVisibility(View.VISIBLE);
                ctlReLocRoot.setVisibility(View.GONE);
                ivEmptyImg.setVisibility(View.VISIBLE);
                tvEmptyBtn.setVisibility(View.VISIBLE);
                tvEmptyBtn.setTag(null);
                tvEmptyTxt.setText(R.string.unable_to_get_location_information);
                searchAnimView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the fix in GeoLocation first, so later requestNearbyData calls reuse it. An invalid
     * value is stored as well, so requestNearbyData repeats the same test. A coordinate whose
     * string form equals "4.9E-324" counts as invalid. The request then goes out with empty params
     * only while the audit flag and firstRequest are both true; otherwise it returns without
     * sending anything.
     */
    private void sendLocationRequest(Location currentLocation, HashMap<String, String> params) {
        double longtude = currentLocation.getLongitude();
        double latitude = currentLocation.getLatitude();
        GeoLocation.getInstance().setLongitude(longtude);
        GeoLocation.getInstance().setLatitude(latitude);
        if (TextUtils.equals(String.valueOf(longtude), "4.9E-324") || TextUtils.equals(String.valueOf(latitude), "4.9E-324")) {
            Log.e("NearByfragment", "百度经纬度错误");
            if (MyApplication.isVipOnlineAudit() && firstRequest) {

            } else {
                return;
            }
        } else {
            params.put("longitude", String.valueOf(longtude));
            params.put("latitude", String.valueOf(latitude));
            Log.e("NearByfragment", "带地址去请求数据");
            // vpnSwitch is added only together with valid coordinates.
            params.put("vpnSwitch", useVpn ? "true" : "false");
        }
        // Clearing firstRequest uses up the one-time audit allowance here and in
        // requestLocationFix.
        presenter.loadNearByDateList(params);
        firstRequest = false;
    }

    /**
     * @param score 分页数据标记
     */
    private void requestNearbyData(String score) {
        // Builds the request from cached coordinates, taken from GeoLocation or else from the
        // MyApplication tags. A non-empty score makes it a load-more through loadNearByDates; a
        // null or empty score, or any path that falls through, requests the first page. The
        // loading panel only replaces the list when nothing is loaded yet. For example, with valid
        // GeoLocation coordinates, score "87.5" and pageNum 3, the params carry longitude,
        // latitude, score, pageNum "3" and vpnSwitch.
        if (flowAdapter.getData().isEmpty()) {
            showLoadingState(true);
        }
        HashMap<String, String> params = new HashMap<>();
        if (GeoLocation.getInstance().hasLocation()) {
            double longtude = GeoLocation.getInstance().getLongitude();
            double latitude = GeoLocation.getInstance().getLatitude();
            if (TextUtils.equals(String.valueOf(longtude), "4.9E-324") || TextUtils.equals(String.valueOf(latitude), "4.9E-324")) {
                Log.e("NearByfragment", "百度经纬度错误");
                // Invalid cached coordinates. Outside audit mode nothing is sent; in audit mode it
                // falls through to a first-page request with empty params, even when a score was
                // given.
                if (!MyApplication.isVipOnlineAudit()) {
                    return;
                }
            } else {
                params.put("longitude", String.valueOf(longtude));
                params.put("latitude", String.valueOf(latitude));
                Log.e("Homefragment", "带地址去请求数据");
                if (!TextUtils.isEmpty(score)) {
                    params.put("score", score);
                    // The pageNum counter is sent only in this branch; the tag-based branch sends
                    // just coordinates and score.
                    params.put("pageNum", "" + pageNum);
                    params.put("vpnSwitch", useVpn ? "true" : "false");
                    presenter.loadNearByDates(params);
                    return;
                }
            }
        } else {
            // No GeoLocation fix and no stored tag. Outside audit mode the error panel is shown
            // and nothing is sent; in audit mode a first-page request goes out with empty params.
            if (TextUtils.isEmpty(MyApplication.getSourceTag())) {
                if (!MyApplication.isVipOnlineAudit()) {
                    Log.e("Homefragment", "地址暂时为空");
                    emptyRoot.setVisibility(View.VISIBLE);
                    ctlReLocRoot.setVisibility(View.GONE);
                    ivEmptyImg.setVisibility(View.VISIBLE);
                    tvEmptyBtn.setVisibility(View.VISIBLE);
                    tvEmptyBtn.setTag(null);
                    tvEmptyTxt.setText(getString(R.string.unable_to_get_location));
                    searchAnimView.setVisibility(View.INVISIBLE);
                    return;
                }
            } else {// 先获取地址，获取不到再定位
                String userLatitude = MyApplication.getSourceTag();
                String userLongtude = MyApplication.getUserTag();
                if (TextUtils.equals(String.valueOf(userLatitude), "4.9E-324") || TextUtils.equals(String.valueOf(userLongtude), "4.9E-324")) {
                    Log.e("NearByfragment", "百度经纬度错误");
                    if (!MyApplication.isVipOnlineAudit()) {
                        return;
                    }
                } else {
                    params.put("longitude", userLatitude);
                    params.put("latitude", userLongtude);
                    Log.e("NearByfragment", "带地址去请求数据");
                    if (!TextUtils.isEmpty(score)) {
                        params.put("score", score);
                        presenter.loadNearByDates(params);
                        return;
                    }
                }
            }
        }
        // First-page request. It clears firstRequest, which ends the one-time audit allowance.
        presenter.loadNearByDateList(params);
        firstRequest = false;
    }

    /**
     * Applies the banner response to three separate areas: the header carousel, the floating
     * bottom entry and the top notice bar. A null response leaves all three as they were.
     * Otherwise each area is hidden when its part is missing or empty.
     */
    @Override
    public void showBanners(NearbyBannerBean banner) {
        if (banner != null) {
            if (banner.getBanners() != null && banner.getBanners().size() != 0) {
                bannerView.setVisibility(View.VISIBLE);
                // Each banner image loads through Glide, a rectangle indicator is attached, and
                // the carousel starts; a click routes that banner's gotoUrl.
                bannerView.setAdapter(new BannerImageAdapter<NearbyBannerBean.BannersBean>(banner.getBanners()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, NearbyBannerBean.BannersBean data, int position, int size) {
                        Glide.with(holder.itemView).load(data.getImgUrl()).into(holder.imageView);
                    }
                }).setIndicator(new RectangleIndicator(getActivity())).start();
                bannerView.setOnBannerListener(new OnBannerListener<NearbyBannerBean.BannersBean>() {
                    @Override
                    public void OnBannerClick(NearbyBannerBean.BannersBean data, int position) {
                        SchemeRouter.interceptUrl(getActivity(), data.getGotoUrl(), false);
                    }
                });
            } else {
                bannerView.setVisibility(View.GONE);
            }
            NearbyBannerBean.BottomEntryBean bottomEntry = banner.getBottomEntry();
            if (bottomEntry != null && !TextUtils.isEmpty(bottomEntry.getImgUrl())) {
                ivBottomActivity.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(bottomEntry.getImgUrl()).into(ivBottomActivity);
                // The listener captures this response's bottomEntry, so a later banner load
                // replaces the click target.
                ivBottomActivity.setOnClickListener(view -> onBottomEntryClick(bottomEntry, view));
            } else {
                ivBottomActivity.setVisibility(View.GONE);
            }
            NearbyBannerBean.DtoBean dto = banner.getDto();
            if (dto == null || TextUtils.isEmpty(dto.getMsg())) {
                rlTop.setVisibility(View.GONE);
            } else {
                rlTop.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // server colours must use its formats, such as "#RRGGBB".
                if (TextUtils.isEmpty(dto.getBackGroundColor())) {
                    rlTop.setBackgroundColor(Color.parseColor("#FFF9D0"));
                } else {
                    rlTop.setBackgroundColor(Color.parseColor(dto.getBackGroundColor()));
                }
                if (TextUtils.isEmpty(dto.getNormalColor())) {
                    tvMessage.setTextColor(Color.parseColor("#333333"));
                } else {
                    tvMessage.setTextColor(Color.parseColor(dto.getNormalColor()));
                }
                if (TextUtils.isEmpty(dto.getAnoColor())) {
                    // The span is kept in a field and passed with the message to
                    // MyApplication.applyMarkupStyles.
                    anoColorSpan = new ForegroundColorSpan(Color.parseColor("#FFDC01"));
                } else {
                    anoColorSpan = new ForegroundColorSpan(Color.parseColor(dto.getAnoColor()));
                }
                tvMessage.setText(MyApplication.applyMarkupStyles(dto.getMsg(), anoColorSpan));
                // With no button text, an arrow image stands in for the button. Otherwise a red
                // arrow sits right of the text, with its bounds set to its minimum size because
                // setCompoundDrawables needs explicit bounds.
                if (TextUtils.isEmpty(dto.getBtnName())) {
                    tvBtn.setVisibility(View.GONE);
                    ivRightArrow.setVisibility(View.VISIBLE);
                } else {
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.icon_right_arrow_red);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvBtn.setCompoundDrawables(null, null, drawable, null);
                    tvBtn.setCompoundDrawablePadding(5);
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText(dto.getBtnName());
                    if (TextUtils.isEmpty(dto.getBtnColor())) {
                        tvBtn.setTextColor(getActivity().getResources().getColor(R.color.text_red));
                    } else {
                        tvBtn.setTextColor(Color.parseColor(dto.getBtnColor()));
                    }
                    ivRightArrow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(dto.getLeftIcon())) {
                    ivLeftIcon.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(dto.getLeftIcon()).into(ivLeftIcon);
                } else {
                    // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                    ivLeftIcon.setVisibility(View.INVISIBLE);
                }
                tvBtn.setOnClickListener(view -> onDtoButtonClick(dto, view));
                rlTop.setOnClickListener(view -> onDtoLayoutClick(dto, view));
            }
        }
    }

    /**
     * Handles the first-page result. It ends the refresh animation before anything else, and a
     * null body shows server_error. Code 100 with items replaces the list. Code 100 without items
     * shows empty_nothing when nothing was loaded before and no_more_data otherwise, both on the
     * full error panel. Code 111 shows the relocation panel. Any other code shows the server
     * message, with each literal backslash-n sequence turned into a line break.
     */
    @Override
    public void onNearbyResult(int code, String msg, NearByDateBean data) {
        refresh.finishRefresh();
        if (data == null) {
            showErrorRes(R.string.server_error);
            return;
        }
        List<NearByDateBean.NearbyListBean> listBeans = data.getNearbyList();
        boolean isEmpty = listBeans == null || listBeans.isEmpty();
        switch (code) {
            case 100: {
                if (isEmpty) {
                    showErrorRes(flowAdapter.getData().isEmpty() ? R.string.empty_nothing : R.string.no_more_data);
                } else {
                    showContentView();
                    String currentPlace = data.getPosition();
                    if (!TextUtils.isEmpty(currentPlace)) {
                        fixedBarText.setVisibility(View.VISIBLE);
                        fixedBarText.setText(getString(R.string.current) + currentPlace);
                        tvPosition.setText(getString(R.string.current) + currentPlace);
                        // This runs on every successful first page. Without removing the old
                        // listener, each refresh would stack another one and the entry animations
                        // would play several times at once.
                        if (positionScrollListener != null) {
                            rlContent.removeOnScrollListener(positionScrollListener);
                        }
                        positionScrollListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Counts partly visible items. Position 0 is the banner header, so
                                // the label appears only once that header is fully off screen.
                                int firstCompleteVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                                if (firstCompleteVisibleItemPosition >= 1) {
                                    tvPosition.setVisibility(View.VISIBLE);
                                } else {
                                    tvPosition.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Dragging hides the entry and idle shows it. The settling state
                                // is ignored, so during a fling the entry stays hidden until the
                                // list stops.
                                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖拽
                                    hideBottomEntry(ivBottomActivity);
                                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    showBottomEntry(ivBottomActivity);
                                }
                            }
                        };
                        rlContent.addOnScrollListener(positionScrollListener);
                    } else {
                        fixedBarText.setVisibility(View.GONE);
                    }
                    // Replaces all items, unlike load-more, which appends.
                    flowAdapter.setNewData(listBeans);
                    if (flowAdapter.getFooterLayoutCount() > 0) {
                        flowAdapter.removeAllFooterView();
                    }
                }
                break;
            }
            case 111: {//定位失败
                ctlReLocRoot.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                if (!TextUtils.isEmpty(msg)) {
                    msg = msg.replace("\\n", "\n");
                }
                showErrorMessage(msg);
                break;
            }
        }
    }

    /**
     * Ends both refresh and load-more as failed. The error is mapped through
     * ExceptionUtils.handleException: code 1002 shows net_error and anything else shows
     * server_error. The full error panel hides the list even when pages are already loaded.
     */
    @Override
    public void onNearbyError(Throwable throwable) {
        refresh.finishLoadMore(false);
        refresh.finishRefresh(false);
        int errorRes;
        if (ExceptionUtils.handleException(throwable, false).getCode() == 1002) {
            errorRes = R.string.net_error;
        } else {
            errorRes = R.string.server_error;
        }
        showErrorRes(errorRes);
    }

    /**
     * Load-more result. Code 100 with items appends them and ends load-more normally. Code 100
     * with a null body or empty list marks no more data. Other codes end load-more as failed and
     * pass code and message to ExceptionUtils.serviceException, while the list stays visible.
     */
    @Override
    public void onNearbyMoreResult(int code, String msg, NearByDateBean data) {
        if (code == 100) {
            if (data != null) {
                if (flowAdapter.getFooterLayoutCount() > 0) {
                    flowAdapter.removeAllFooterView();
                }
                if (data.getNearbyList() != null && !data.getNearbyList().isEmpty()) {
                    refresh.finishLoadMore();
                    flowAdapter.addData(data.getNearbyList());
                } else {
                    refresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            refresh.finishLoadMore(false);
            ExceptionUtils.serviceException(code, msg);
        }
    }

    /**
     * 显示加载状态
     *
     * @param needUpdate 为 true 时隐藏列表内容
     */
    private void showLoadingState(boolean needUpdate) {
        // True hides the list, the refresh layout and the floating label; false shows them under
        // the panel. Either way, the panel shows the loading indicator and forced_loading text
        // with no retry button. Every call here passes true.
        if (needUpdate) {
            rlContent.setVisibility(View.INVISIBLE);
            refresh.setVisibility(View.GONE);
            tvPosition.setVisibility(View.GONE);
        } else {
            refresh.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.VISIBLE);
            tvPosition.setVisibility(View.VISIBLE);
        }
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);
        searchAnimView.setVisibility(View.VISIBLE);
        ivEmptyImg.setVisibility(View.INVISIBLE);
        tvEmptyBtn.setVisibility(View.GONE);
        tvEmptyBtn.setTag(null);
        tvEmptyTxt.setText(R.string.forced_loading);
    }

    /**
     * 界面状态显示内容列表
     */
    private void showContentView() {
        // Hides the panel and clears its text. tvPosition is left to the scroll listener.
        rlContent.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
        emptyRoot.setVisibility(View.INVISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);
        searchAnimView.setVisibility(View.INVISIBLE);
        ivEmptyImg.setVisibility(View.INVISIBLE);
        tvEmptyTxt.setText("");
        tvEmptyBtn.setVisibility(View.GONE);
        tvEmptyBtn.setTag(null);
    }

    /**
     * @param stringId 描述
     */
    private void showErrorRes(@StringRes int stringId) {
        showErrorMessage(getString(stringId));
    }

    /**
     * 使用约束布局更改属性的方式来展示错误页面
     */
    private void showErrorMessage(CharSequence msg) {
        // Reuses the shared panel instead of a separate error layout. ConstraintSet hides the
        // indicator and shows the icon and the button. The icon is sized to 30% of the parent
        // width and kept square, the text sits at 48% vertical bias, and the button keeps a 3:1
        // ratio at 70%.
        emptyRoot.setVisibility(View.VISIBLE);
        ctlReLocRoot.setVisibility(View.GONE);
        tvEmptyTxt.setText(msg);
        rlContent.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        tvPosition.setVisibility(View.GONE);
        ivEmptyImg.setImageResource(R.mipmap.ic_home_card_load_failed);
        tvEmptyBtn.setText(R.string.card_update);
        tvEmptyBtn.setTag(null);
        tvEmptyBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black33));
        tvEmptyBtn.setBackgroundResource(R.drawable.card_error_btn_back_shape);
        // clone copies the container's current constraints, so only the changes below differ;
        // applyTo writes them back. Editing before cloning would lose the existing layout.
        ConstraintSet set = new ConstraintSet();
        set.clone(ctlEmptyContainer);
        set.setVisibility(R.id.search_item_card_error, ConstraintSet.INVISIBLE);
        set.setVisibility(R.id.iv_item_card_error_icon, ConstraintSet.VISIBLE);
        set.setVisibility(R.id.tv_item_card_error_btn, ConstraintSet.VISIBLE);
        // Tying all four edges to the invisible indicator with 0.5 biases centres the icon in the
        // indicator's space; INVISIBLE keeps the indicator in layout as an anchor.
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


    /**
     * First visible load. It starts the permission and location chain, and separately requests the
     * banner, which does not depend on location.
     */
    @Override
    public void onLazyLoad() {
        checkLocationPermission();
        Log.e("nearbyFragment", "onLazyLoad");
        presenter.loadNearbyBanner();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLazyInVisible() {
        super.onLazyInVisible();
        Log.e("nearbyFragment", "onLazyInVisible");
    }

    /**
     * Each resume reloads only the banner; the list is left as it is.
     */
    @Override
    public void onLazyResume() {
        super.onLazyResume();
        Log.e("nearbyFragment", "onLazyResume");
        presenter.loadNearbyBanner();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 48 is the one doRequestLocationPermiss used for the app settings page. Permission
        // is checked again whatever the resultCode.
        if (requestCode == 48) {
            checkLocationPermission();
        } else if (requestCode == 6) {// 从列表中移除返回的 loatheAccountId 对应的用户
            if (data != null && data.getExtras() != null) {
                String loatheAccountId = data.getExtras().getString("loatheAccountId");
                List<NearByDateBean.NearbyListBean> items = flowAdapter.getData();
                if (items.size() != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        String accountId = items.get(i).getAccountId();
                        if (!TextUtils.isEmpty(loatheAccountId) && loatheAccountId.equals(accountId)) {
                            flowAdapter.remove(i);
                            flowAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound in showBanners; it opens the bottom entry's gotoUrl.
     */
    private void onBottomEntryClick(NearbyBannerBean.BottomEntryBean bottomEntryBean, View view) {
        SchemeRouter.interceptUrl(getActivity(), bottomEntryBean.getGotoUrl(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The logged value is true only when the hint says visible and the fragment's view is
        // currently shown.
        Log.e("nearbyFragment", "isVisibleToUser  " + (isVisibleToUser && isVisible()));
    }
}
