/*
 * Shows the VIP tab of the VIP center from the MyVipViewModel scoped to the host activity. Tapping
 * an authority item with a goto URL routes to that URL and schedules one reload of the VIP data a
 * second later. Any pending reload is replaced, so only the latest tap's reload runs. The buy
 * handler opens the buy-VIP popup unless one is already active.
 */
package com.galbelix.catcheye.ui.mvvm.page;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.mvvm.base.BaseFragment;
import com.galbelix.catcheye.model.MyVipBean;
import com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.Timer;
import java.util.TimerTask;

import listener.ItemClickListener;
import com.kunminx.architecture.ui.page.DataBindingConfig;

public class VipFragment extends BaseFragment {
    private MyVipViewModel viewModel;
    /**
     * Holds at most one pending delayed reload; it is replaced on each authority tap that has a
     * URL.
     */
    private Timer refreshTimer;

    public ItemClickListener authorityClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object obj) {
            MyVipBean.VipTabBean.AuthoritiesBean authoritiesBean = (MyVipBean.VipTabBean.AuthoritiesBean) obj;

            // Items without a goto URL do nothing, and no reload is scheduled for them.
            if (!TextUtils.isEmpty(authoritiesBean.getGotoUrl())) {
                SchemeRouter.interceptUrl(getActivity(), authoritiesBean.getGotoUrl(), false);

                // Cancelling the earlier timer means several taps within a second give one reload,
                // not several.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    refreshTimer = null;
                }

                refreshTimer = new Timer();
                refreshTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, not the main thread, and casts the host
                        // to VipCenterActivity, so this fragment relies on being hosted there.
                        getViewModel(VipFragment.this).vipHelper.load((VipCenterActivity) getActivity());
                    }
                }, 1000);
            }
        }
    };

    @Override
    public void onLazyLoad() {
    }

    public class VipBuyHandler {
        public void openBuyVip() {
            String[] types = getResources().getStringArray(R.array.CoinUseType);
            String type = types[4];

            String[] showLocations = getResources().getStringArray(R.array.VipForm);
            String showLocation = showLocations[15];

            // Opens a popup only when none is active, so repeated taps don't stack popups.
            if (!BuyVipPopupWindow.hasActiveInstance()) {
                new BuyVipPopupWindow(getActivity(), "HEADER", showLocation);
            }
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.vip_fragment, 25, viewModel)
                .addBindingParam(5, new VipBuyHandler());
    }

    @Override
    public void initViewModel() {
        // Scoped to the host activity, so this fragment shares its state with VisitedFragment,
        // which fetches the view model the same way.
        viewModel = new ViewModelProvider(requireActivity()).get(MyVipViewModel.class);
        // Passes the click listener to each authority item's layout as extra variable 4.
        viewModel.authorityItemBinding.bindExtra(4, authorityClickListener);
    }

    /**
     * Static accessors expose the private timer and view model through an explicit fragment
     * instance.
     */
    public static Timer getTimer(VipFragment fragment) {
        return fragment.refreshTimer;
    }

    public static Timer setTimer(VipFragment fragment, Timer timer) {
        fragment.refreshTimer = timer;
        return fragment.refreshTimer;
    }

    public static MyVipViewModel getViewModel(VipFragment fragment) {
        return fragment.viewModel;
    }
}
