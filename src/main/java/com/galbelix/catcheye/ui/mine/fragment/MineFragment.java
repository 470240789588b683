/*
 * Hosts the profile page on a data-binding layout whose variables are a fragment-scoped
 * MyViewModel and a MineActions handler object. MineActions holds the handlers the layout calls:
 * each opens an activity, a popup or a routed URL, or asks for the profile brief again. The brief
 * comes from viewModel.dispatchHelper. refreshData, refreshBrief, onReload, refreshPage, a
 * CLUBMEMBER pay message and a true shared refresh event all call request(), and the observer set
 * in onViewCreated copies each non-null MineBriefBean into the view model. getDataBindingConfig
 * reads viewModel, so it depends on initViewModel having set it.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvvm.base.BaseFragment;
import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;
import com.galbelix.catcheye.ui.mine.activity.MyMedalActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;
import com.galbelix.catcheye.ui.mine.activity.WalletActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.state.MyViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.popup.UpAndDownPop;

import java.util.HashMap;

import app.livedata.PurchaseViewModel;

import com.kunminx.architecture.ui.page.DataBindingConfig;

public class MineFragment extends BaseFragment {

    /**
     * Fragment-scoped; holds the live data the layout binds to and the dispatchHelper that loads
     * the brief.
     */
    private MyViewModel viewModel;

    private SharedViewModel sharedViewModel;
    /**
     * Taken from the application's service holder, so pay events posted anywhere in the app reach
     * this fragment.
     */
    private PurchaseViewModel payEventSource;


    /**
     * Passed to the layout as a binding variable; as an inner class it can reach the fragment's
     * viewModel, resources and host activity.
     */
    public class MineActions {

        public void refreshBrief() {
            viewModel.dispatchHelper.request();
        }

        public void openVideoVerify() {
            //打开视频认证
            Intent openVideoVerify = new Intent(getActivity(), VideoVerifyActivity.class);
            startActivity(openVideoVerify);
        }

        public void openMainTab() {
            // The tab only switches when the host is MainActivity; under any other host the call
            // does nothing.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).selectMessageTab(1, true);
            }
        }

        public void openWallet() {
            //打开钱包
            Intent openWallet = new Intent(getActivity(), WalletActivity.class);
            startActivity(openWallet);
        }

        public void openSettings() {
            //打开设置
            Intent openSettings = new Intent(getActivity(), SettingsActivity.class);
            startActivity(openSettings);
        }

        public void showServiceEmailPopup() {
            //显示服务号的邮箱
            UpAndDownPop upAndDownPop = new UpAndDownPop(getActivity());
            upAndDownPop.setTitle(getString(R.string.customer_service_email));
            // The email is filled in only once a brief has loaded; before that the popup opens
            // with just a title and a confirm button.
            if (viewModel != null
                    && viewModel.briefLiveData != null
                    && viewModel.briefLiveData.getValue() != null) {
                upAndDownPop.setContent(viewModel.briefLiveData.getValue().getServiceEmail());
            }

            upAndDownPop.setConsentText(getString(R.string.ensure));
            upAndDownPop.showPopupWindow();
            // The confirm button closes the popup.
            upAndDownPop.setListener(new UpAndDownPop.ButtonListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConsent() {
                    upAndDownPop.dismiss();
                }
            });
        }

        public void onVipClick() {
            // During the VIP online audit this opens the buy-VIP popup with "VISITED" and VipForm
            // entry 15, so that array needs at least 16 items. Otherwise the current levelText
            // value is routed as a URL.
            if (MyApplication.isVipOnlineAudit()) {
                String[] titles = getResources().getStringArray(R.array.VipForm);
                new BuyVipPopupWindow(getActivity(), "VISITED", titles[15]);
            } else {
                SchemeRouter.interceptUrl(getActivity(),
                        viewModel.levelText.getValue(), false);
            }
        }

        public void openMedal() {
            //打开勋章页面
            Intent openMedal = new Intent(getActivity(), MyMedalActivity.class);
            startActivity(openMedal);
        }

        public void openEditInfo() {
            //打开资料
            EditInfoActivity.start(getActivity());
        }

    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The layout variable ids are fixed numbers here, so they must match the ids the
        // fragment_mine binding uses for viewModel and MineActions.
        return new DataBindingConfig(R.layout.fragment_mine, 25, viewModel)
                .addBindingParam(19, new MineActions());
    }

    /**
     * A null brief leaves every value unchanged, so the page keeps its last state. Example: an
     * integrity of 80 sets coinText to "80%".
     */
    private void updateMineInfo(MineBriefBean briefBean) {
        if (briefBean != null) {
            viewModel.isLoggedIn.setValue(true);
            viewModel.briefLiveData.setValue(briefBean);
            viewModel.coinText.setValue(briefBean.getIntegrity() + "%");
        }
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(MyViewModel.class);
        sharedViewModel = getApplicationScopeViewModel(SharedViewModel.class);


        // The cast requires the Application returned by Utils.getApp() to be MyApplication.
        payEventSource = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;

        // Observed with the fragment itself as owner, so the observer lasts until the fragment is
        // destroyed and not only while its view exists.
        payEventSource
                .getPayParamsLiveData()
                .observe(MineFragment.this, this::onPayMessage);

        sharedViewModel.getScrollToTop().observe(this, this::onSharedRefresh);
    }

    /**
     * Only a CLUBMEMBER productType leads to refreshPage; a missing key compares as null and
     * matches no branch.
     */
    private void onPayMessage(HashMap payParams) {
        Log.e("pay_ob_receivemess", "  payPrams=" + payParams + " position==" + "seemefrgment");

        if (TextUtils.equals((CharSequence) payParams.get("productType"), "VIP")) {
        } else if (TextUtils.equals((CharSequence) payParams.get("productType"), "CLUBMEMBER")) {
            //fragment刷新操作
            refreshPage();
        } else if (TextUtils.equals((CharSequence) payParams.get("productType"), "VISITED")) {

        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view's lifecycle, so the observer is removed with the view and added
        // again when the view is recreated.
        viewModel.dispatchHelper.getResult().observe(getViewLifecycleOwner(), it -> {
            updateMineInfo(it);
        });
    }

    @Override

    public void onReload() {
        refreshData();
    }

    @Override
    public void refreshPage() {
        // Runs the base class refresh first, then asks for the brief again.
        super.refreshPage();
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The result arrives through the observer registered in onViewCreated.
        viewModel.dispatchHelper.request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onSharedRefresh(Boolean value) {
        // Only true reloads the page; false is ignored.
        if (value) {
            refreshData();
        }
    }
}
