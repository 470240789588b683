/*
 * Shows the user's coin balance, withdrawable coins, an optional tip block and a list of coin log
 * records. Coin data is requested through WithdrawCheckPresenter from several triggers:
 * pull-to-refresh, load-more, onRefreshRequested, the "android.gold.refresh" broadcast and the
 * dismissal of the buy-coin popup. The answer comes back in onCoinInfoResult, which checks the
 * response code and the SmartRefreshLayout state and then either hands the payload to bindCoinInfo
 * or ends the refresh with an error state or a toast. A withdraw tap sends a check request, and a
 * result of 2 opens a two-button notify popup. onCreateViewReady creates the presenter, empty
 * view, adapter and receiver that all later calls rely on.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.model.CoinInfoBean;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.WithdrawCheckBean;
import com.galbelix.catcheye.ui.mine.adapter.CoinRecordAdapter;
import com.galbelix.catcheye.ui.vip.popup.BuyCoinByBCPopup;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import contract.CoinContract;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.presenter5.WithdrawCheckPresenter;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import common.ActivityStack;

/**
 * Acts as the CoinView for the presenter, whose coin and withdraw-check answers arrive on the
 * callback methods of this class.
 */
public class GoldFragment extends BaseLazyFragment implements CoinContract.CoinView {

    /**
     * Assigned by GoldFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind, so these views can only be used between those two points.
     */
    @BindView(R.id.tv_coin_current)
    public TextView tvCoinCurrent;
    @BindView(R.id.tv_coin_withdrawal)
    public TextView tv_coin_withdrawal;
    @BindView(R.id.tv_coin_btn)
    public TextView tvCharge;
    @BindView(R.id.cl_coin_top)
    public LinearLayout mTopViewRoot;
    @BindView(R.id.rlv_fg_coin)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_fg_coin)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created with null data in initRecyclerView; onCoinInfoResult checks getData().isEmpty() on
     * it to choose between the error screen and a toast.
     */
    private CoinRecordAdapter coinAdapter;
    /**
     * Registered on the host activity in onCreateViewReady and unregistered in onDestroy, where
     * the null check covers a fragment destroyed before registration.
     */
    private RefreshReceiver refreshReceiver;
    /**
     * Opened through SchemeRouter when the help icon is tapped.
     */
    private String helpUrl = "https://help.example/nfop/coin_rolup/index.htm";

    /**
     * 空布局
     */
    private View emptyView;
    /**
     * Children of emptyView; showEmptyState and showErrorState reuse the same instances and only
     * switch their image and text.
     */
    private ImageView emptyImage;
    private TextView emptyText;

    @BindView(R.id.rl_withwarl)
    public RelativeLayout rl_withwarl;
    @BindView(R.id.tv_withdrawal)
    public TextView tv_withdrawal;
    @BindView(R.id.ll_goods)
    public LinearLayout ll_goods;
    @BindView(R.id.tv_goods_content)
    public TextView tv_goods_content;
    @BindView(R.id.tv_goto)
    public TextView tv_goto;
    @BindView(R.id.iv_help)
    public ImageView iv_help;
    @BindView(R.id.view_coin_line)
    public View view_coin_line;

    /**
     * Set from the tip object in bindCoinInfo and kept until a later response with a tip replaces
     * it.
     */
    private String gotoUrl;

    /**
     * doWithdrawal sends these by string concatenation, so a double of 0 goes out as "0.0" and an
     * int of 0 as "0".
     */
    private double amount;
    private int bankCardId;
    /**
     * Created in onCreateViewReady; requestCoinData and doWithdrawal both call it.
     */
    private WithdrawCheckPresenter presenter;

    /**
     * Every caller passes null, so each request carries the same empty parameter map.
     */
    private void requestCoinData(String type) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
        }
        // Load-more is turned off before each request and again after each response, so the list
        // is reloaded as a whole by refresh.
        refreshLayout.setEnableLoadMore(false);
        presenter.loadCoinInfo(params);
    }

    private void initRecyclerView() {
        // Starts empty; records arrive later through setNewData or addData in bindCoinInfo.
        coinAdapter = new CoinRecordAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(coinAdapter);
    }

    private void initEmptyView() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the view that
        // parent's layout params without adding it there; the adapter shows it later as its empty
        // view.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyText = emptyView.findViewById(R.id.tv_empty_dir);
    }

    /**
     * The dismiss listener reloads coin data, so a balance changed while the popup was open is
     * fetched again when it closes.
     */
    private void showBuyCoinPopup(View view) {
        BuyCoinByBCPopup buyBCPopup = new BuyCoinByBCPopup(getActivity());
        buyBCPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                requestCoinData(null);
            }
        });
    }

    /**
     * Used after a successful refresh with no records: the header stays visible, the image is
     * hidden and only the "nothing here" text shows.
     */
    private void showEmptyState() {
        coinAdapter.setEmptyView(emptyView);
        emptyImage.setVisibility(View.GONE);
        emptyText.setText(R.string.empty_nothing);
    }

    /**
     * Unlike showEmptyState, this hides the header block too; onCoinInfoResult only passes false,
     * so the server-error image and text are the ones it shows.
     */
    private void showErrorState(boolean isNetworkError) {
        mTopViewRoot.setVisibility(View.GONE);
        coinAdapter.setEmptyView(emptyView);
        emptyImage.setVisibility(View.VISIBLE);
        if (isNetworkError) {
            emptyImage.setImageResource(R.mipmap.ic_network_error);
            emptyText.setText(R.string.net_error);
        } else {
            emptyImage.setImageResource(R.mipmap.ic_data_error);
            emptyText.setText(R.string.server_error);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gold;
    }

    /**
     * The presenter must exist before the receiver is registered, because a broadcast calls
     * requestCoinData, which uses the presenter.
     */
    @Override
    public void onCreateViewReady(View contentView) {
        presenter = new WithdrawCheckPresenter(this);
        initEmptyView();
        initRecyclerView();
        registerRefreshReceiver();
    }

    @Override
    public void onInitListeners() {
        initRefreshLayout();
        // The charge button only builds the buy-coin popup together with its reload-on-dismiss
        // listener.
        tvCharge.setOnClickListener(view -> {
            showBuyCoinPopup(view);
        });
    }

    private void initRefreshLayout() {
        // both refreshing and loading more reload the coin data
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestCoinData(null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The state is Loading at this point, so bindCoinInfo appends the returned records
                // instead of replacing them.
                requestCoinData(null);
            }
        });
    }

    @Override
    public void onCoinInfoResult(int code, String msg, CoinInfoBean data) {
        // Read once, before any finish call changes the layout's state.
        RefreshState state = refreshLayout.getState();
        boolean isEmpty;
        if (code == 100) {
            if (data != null) {
                bindCoinInfo(data);
            } else {
                // Loading means the footer load-more is active; finishLoadMore(false) reports that
                // load as failed.
                if (state == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh();
                    if (coinAdapter.getData().isEmpty()) {
                        showErrorState(false);
                    }
                }
            }
        } else {
            if (state == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
                ToastUtils.showShort(msg);
            } else {
                refreshLayout.finishRefresh();
                if (coinAdapter.getData().isEmpty()) {
                    showErrorState(false);
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        }
        isEmpty = coinAdapter.getData().isEmpty();
        // Load-more is switched off after every response, whatever its outcome.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Fills the header views, then uses the refresh layout's state to decide whether the log list
     * is replaced or extended.
     */
    private void bindCoinInfo(CoinInfoBean data) {
        boolean isEmpty;
        mTopViewRoot.setVisibility(View.VISIBLE);
        String sex = data.getSex();
        // The withdraw row and its divider are hidden while MyApplication reports the VIP online
        // audit or when the response turns withdrawal off.
        if (MyApplication.isVipOnlineAudit() || !data.isShowWithdraw()) {
            view_coin_line.setVisibility(View.GONE);
            rl_withwarl.setVisibility(View.GONE);
        } else {
            view_coin_line.setVisibility(View.VISIBLE);
            rl_withwarl.setVisibility(View.VISIBLE);
        }

        // The tip block appears only for a FEMALE profile that has a tip object, and its button
        // only when btnName is non-empty. Example: a FEMALE profile with a message and btnName ""
        // shows the block and message with the button gone.
        if ("FEMALE".equals(sex)) {
            if (data.getTipDto() != null) {
                ll_goods.setVisibility(View.VISIBLE);
                // Kept for gotoUrl(View), the handler of the tip button.
                gotoUrl = data.getTipDto().getGotoUrl();
                tv_goods_content.setText(data.getTipDto().getMsg());
                if (data.getTipDto().getBtnName() != null && !"".equals(data.getTipDto().getBtnName())) {
                    tv_goto.setText(data.getTipDto().getBtnName());
                    tv_goto.setVisibility(View.VISIBLE);
                } else {
                    tv_goto.setVisibility(View.GONE);
                }
            } else {
                ll_goods.setVisibility(View.GONE);
            }
        } else {
            ll_goods.setVisibility(View.GONE);
        }
        // The balance is shown as plain decimal digits, so 1200 displays as "1200".
        int leftCoin = data.getLeftCoin();
        if (leftCoin == 0) {
            tvCoinCurrent.setText("0");
        } else {
            tvCoinCurrent.setText(leftCoin + "");
        }

        tv_coin_withdrawal.setText(data.getWithdrawCoin() + "");

        data.getWaitCoin();
        // A null list and an empty list both count as no records.
        isEmpty = data.getCoinLogs() == null || data.getCoinLogs().isEmpty();
        // During load-more, an empty page goes to refreshLayout.finishLoadMoreWithNoMoreData() and a non-empty one to
        // coinAdapter.addData. Otherwise setNewData replaces the list, and an empty result shows the
        // empty state.
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (isEmpty) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                List<CoinInfoBean.CoinLogsBean> coinLogs = data.getCoinLogs();
                coinAdapter.addData(coinLogs);
                refreshLayout.finishLoadMore();
            }
        } else {
            refreshLayout.finishRefresh();
            if (isEmpty) {
                // The data is cleared before the empty view is attached, so no records from an
                // earlier load remain visible.
                coinAdapter.setNewData(null);
                showEmptyState();
            } else {
                List<CoinInfoBean.CoinLogsBean> coinLogs = data.getCoinLogs();
                coinAdapter.setNewData(coinLogs);
            }
        }
    }

    @Override
    public void onPageInvisible() {

    }

    @OnClick(R.id.tv_withdrawal)
    public void doWithdrawal(View view) {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount + "");
        params.put("bankCardId", bankCardId + "");
        presenter.checkWithdraw(params);
    }

    @Override
    public void onWithdrawCheckResult(int code, String msg, WithdrawCheckBean data) {
        if (data != null && data.getResult() == 2) {
            showWithdrawCheckPopup(data);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Registers on the host activity rather than the fragment, so getActivity() must be non-null
     * here and again in onDestroy. Any broadcast with the "android.gold.refresh" action reloads
     * the coin data.
     */
    public void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.gold.refresh");
        refreshReceiver = new RefreshReceiver();
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onRefreshRequested() {
        requestCoinData(null);
    }

    /**
     * An inner class, so it can call requestCoinData on the fragment that registered it; the
     * intent's contents are not read.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestCoinData(null);
        }
    }

    @OnClick(R.id.iv_help)
    public void gotoHelp(View view) {
        SchemeRouter.interceptUrl(getActivity(), helpUrl, true);
    }
    @OnClick(R.id.tv_goto)
    public void gotoUrl(View view) {
        SchemeRouter.interceptUrl(getActivity(), gotoUrl, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Copies the check bean into a closable CustomAlertBean with two buttons, the first from
     * btnName1/gotoUrl1 and the second from btnName2/gotoUrl2. It is shown on the activity that
     * ActivityStack reports as current, not necessarily this fragment's host.
     */
    public void showWithdrawCheckPopup(WithdrawCheckBean data) {
        CustomAlertBean customAlertBean = new CustomAlertBean();
        List<CustomAlertBean.ButtonsBean> customAlertBeanList = new ArrayList<>();


        CustomAlertBean.ButtonsBean button = new CustomAlertBean.ButtonsBean();
        CustomAlertBean.ButtonsBean button1 = new CustomAlertBean.ButtonsBean();

        button.setName(data.getBtnName1());
        button.setGotoUrl(data.getGotoUrl1());
        button1.setName(data.getBtnName2());
        button1.setGotoUrl(data.getGotoUrl2());

        customAlertBeanList.add(button);
        customAlertBeanList.add(button1);

        customAlertBean.setCanClose(true);
        customAlertBean.setContent(data.getContent());
        customAlertBean.setImageUrl(data.getImage());
        customAlertBean.setTitle(data.getTitle());
        customAlertBean.setButtons(customAlertBeanList);
        new SystemNotifyPop(ActivityStack.getInstance().currentActivity(), customAlertBean).showPopupWindow();
    }
}
