/*
 * Top-level page fragment that hosts a HomeFragment child and a banner driven by SemBean data.
 * initViewModel wires purchase, refresh and page-position observers, each of which can request the
 * banner data again; onCreate adds a member-status observer. onCreateView chooses the home child,
 * either new or found again after recreation. onViewCreated copies banner data into semLiveData,
 * which ClickHandler reads to decide where a tap goes. Visibility changes are pushed into the
 * shared and local view models.
 */
package com.galbelix.catcheye.ui.mvvm.page;

import util.PrefsManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvvm.base.BaseFragment;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.ui.home.fragment.HomeFragment;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mine.activity.WalletActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.state.MainViewModel;
import com.galbelix.catcheye.widget.popup.NearByPop;

import java.util.HashMap;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import app.avatar.AppKeys;
import app.location.GeoLocation;
import app.livedata.PurchaseViewModel;
import route.club.ClubNavigator;

import utils.BoolParser;

public class MainFragmentMvvm extends BaseFragment {
    private MainViewModel viewModel;
    private SharedViewModel sharedViewModel;
    private PurchaseViewModel payObserver;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds the layout to the view model and a ClickHandler so the layout can call
        // onActionClick.
        return new DataBindingConfig(R.layout.fragment_main_mvvm, 25, viewModel)
                .addBindingParam(5, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getViewModel(MainViewModel.class);
        sharedViewModel = getSharedViewModel(SharedViewModel.class);
        // Stores this fragment in the view model so holders of the view model can reach it.
        viewModel.mainFragment.setValue(this);
        payObserver = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        // Purchase events come from the application-wide services, so purchases made anywhere
        // trigger onPayMessage.
        payObserver.getPayParamsLiveData().observe(this, this::onPayMessage);
        sharedViewModel.getRefreshTrigger().observe(this, this::onRefreshRequested);
        sharedViewModel.getPagePosition().observe(this, this::onCodeResult);

    }

    private void onPayMessage(HashMap payParams) {
        Log.e("pay-message-observe", "  payPrams=" + payParams + "  position==mainfragment");

        // A purchase re-runs the location-gated banner load.
        checkLocationAndLoad();
        PrefsManager.getInstance().getBoolean("key_is_show_nearby", false);
        PrefsManager.getInstance().getBoolean("key_nearby_focus", false);
        TextUtils.equals((CharSequence) payParams.get("productType"), "CLUBMEMBER");
    }

    private void onRefreshRequested(Boolean needRefresh) {
        if (needRefresh) {
            viewModel.homeBinding.requestSem("1");
        }

    }

    private void onCodeResult(Integer result) {
        // Only the position value 100 triggers a banner reload.
        if (result == 100) {
            viewModel.homeBinding.requestSem("1");
        }
    }

    private void onNearbyStatus(String status) {
        if (!TextUtils.isEmpty(status)) {

            // The status string is parsed with false as the fallback and stored under the
            // club-member key as "true" or "false". Example: "false" stores "false" and opens the
            // club page; an empty status does nothing.
            boolean isClubMember = BoolParser.parseBoolean(status, false);
            PrefsManager.getInstance().put(AppKeys.buildClubMemberKey(), String.valueOf(isClubMember));
            if (!isClubMember) {
                ClubNavigator.openClubPage(getActivity());
            }
        }
    }

    private Fragment findSwitcherFragment(int viewId, int position, Fragment defaultFragment) {
        // Rebuilds the tag format FragmentPagerAdapter gives its pages, so view id 2131 and
        // position 0 give "android:switcher:2131:0". The supplied default is returned when no
        // child has that tag.
        String tag = "android:switcher:" + viewId + ":" + position;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        return fragment != null ? fragment : defaultFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewModel.homeFragment.getValue() != null) {
            // Forwards the result to the home child, passing null in place of the returned intent,
            // so the child sees only the request and result codes.
            viewModel.homeFragment.getValue().onActivityResult(requestCode, resultCode, null);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the fragment itself as lifecycle owner, so statuses keep arriving while
        // the view is torn down and rebuilt.
        viewModel.homeBinding.getMemberStatus().observe(this, this::onNearbyStatus);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Fragment homeFragment = null;
        // A fresh start creates a new HomeFragment. After recreation, the child's container id is
        // taken from the first existing child, and the already restored instance is looked up by
        // its switcher tag, falling back to a new one.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            viewModel.homeFragment.setValue((HomeFragment) homeFragment);
        } else {
            int viewId = getChildFragmentManager().getFragments().get(0).getId();
            homeFragment = new HomeFragment();
            viewModel.homeFragment.setValue((HomeFragment) findSwitcherFragment(viewId, 0, homeFragment));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        checkLocationAndLoad();
        // The nearby popup shows only while the first-show preference is still true (its default)
        // and the drawer flag is set. The preference is then written false, so it appears once.
        if (PrefsManager.getInstance().getBoolean("key_system_first_Show_nearby", true) && viewModel.isDrawerOpen.get()) {
            NearByPop nearByPop = new NearByPop(getActivity());
            nearByPop.showPopupWindow();
            PrefsManager.getInstance().put("key_system_first_Show_nearby", false);
        }

    }

    @Override
    public void checkLocationAndLoad() {
        double lat = GeoLocation.getInstance().getLatitude();
        double lng = GeoLocation.getInstance().getLongitude();
        // Double.MIN_VALUE marks a missing coordinate; the banner loads only when both latitude
        // and longitude have real values.
        if (lat != Double.MIN_VALUE && lng != Double.MIN_VALUE) {
            viewModel.homeBinding.requestSem("1");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load-more is switched back on each time this fragment resumes.
        sharedViewModel.setLoadMoreEnabled(true);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.homeBinding.getSemData().observe(getViewLifecycleOwner(), new Observer<SemBean>() {
            @Override
            public void onChanged(SemBean semBean) {
                // During VIP online audit, incoming data is replaced by an empty SemBean of type
                // 11, which matches neither branch in onActionClick, so taps do nothing.
                if (MyApplication.isVipOnlineAudit()) {
                    semBean = new SemBean();
                    semBean.setType(11);

                }
                viewModel.semLiveData.setValue(semBean);
            }
        });

        sharedViewModel.getSelectedTab().observe(this, this::setUnreadCount);
    }

    private void setUnreadCount(Integer index) {
        viewModel.selectedTabIndex.setValue(index);
    }

    public class ClickHandler {
        /**
         * Type 1 switches MainActivity to the message tab at index 1, and type 2 opens the wallet
         * with the "coupon" tag. Other types, no data, or a different host activity do nothing.
         */
        public void onActionClick() {
            if (viewModel.semLiveData.getValue() != null) {
                int type = viewModel.semLiveData.getValue().getType();
                if (type == 1) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).selectMessageTab(1, false);
                    }
                } else if (type == 2) {
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    intent.putExtra("tag", "coupon");
                    startActivity(intent);
                }
            }

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initViewModel, while the view models are still null, hence the null
        // checks.
        if (sharedViewModel != null){

            // The visibility flag goes both to the shared hide-tabs state and, below, to
            // isTabTwoSelected.
            sharedViewModel.setHideTabs(isVisibleToUser);
        }
        if (viewModel != null){
            viewModel.isTabTwoSelected.set(isVisibleToUser);
            Log.e("mainFragment","isVisibleToUser  "+isVisibleToUser);
        }
    }
}
