/*
 * Shows the user's coupons in a pull-to-refresh list whose data comes from a CouponPresenter.
 * initView creates the presenter, the empty view and the adapter, and subscribes to the shared
 * pay-params LiveData so every new value reloads the coupons. initListener dereferences the
 * adapter, so it relies on initView having run first. Refresh and load-more both call the same
 * loadCoupons, and onCouponResult and showCoupons use the refresh layout's state to decide whether
 * to append or replace rows. Tapping a coupon or its button opens the VIP purchase popup for type
 * 1 or the visit-package popup for type 2.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.model.CouponBean;
import com.galbelix.catcheye.model.UserInfoBean;
import com.galbelix.catcheye.ui.mine.adapter.CoupinAdapter;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.HashMap;
import java.util.List;

import contract.CouponContract;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.presenter5.CouponPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.livedata.PurchaseViewModel;

public class CouponFragment extends BaseLazyFragment implements CouponContract.View {
    @BindView(R.id.tv_fg_coupon)
    public TextView tvFgCoupon;
    @BindView(R.id.rlv_fg_coupon)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_fg_coupon)public SmartRefreshLayout refreshLayout;

    private CouponPresenter presenter;
    private CoupinAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    private PurchaseViewModel couponViewModel;
    private String couponKey;
    private UserInfoBean.MyCouponPageBean myCouponPage;
    private BuyVipPopupWindow buyVipPopup;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onDataEmpty() {

    }

    /**
     * Retry simply repeats the coupon request with no extra state change.
     */
    @Override
    public void onRetry() {

        loadCoupons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    /**
     * Result code 100 is treated as success; any other code is a failure whose message is shown as
     * a toast unless the list is empty.
     */
    @Override
    public void onCouponResult(int result, String message, CouponBean data) {
        // The state is read before any finish call, because finishing a refresh or load-more
        // changes it.
        RefreshState state = refreshLayout.getState();
        if(result == 100){
            if (data != null) {

                showCoupons(data);
            }else {
                // A successful response with null data during load-more ends loading with the
                // failure flag set.
                if(state == RefreshState.Loading){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh();
                    // After a refresh with no data and no rows already shown, the data-error view
                    // replaces the empty list.
                    if (adapter.getData().isEmpty()) {
                        showErrorView(false);
                    }
                }
            }

        }else {

            if (state == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
                ToastUtils.showShort(message);
            } else {
                refreshLayout.finishRefresh();
                // An empty list shows the error view instead of a toast; a non-empty list keeps
                // its rows and only shows the message.
                if (adapter.getData().isEmpty()) {
                    showErrorView(false);
                } else {
                    ToastUtils.showShort(message);
                }
            }
        }

        if (adapter.getData().isEmpty()) {

        }

        // Every result turns load-more off, so paging stays disabled after the first response.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initListener() {

        initRefresh();
        // Only the coupon button's id is handled; clicks on other child views fall through the
        // switch.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch(view.getId()){
                case R.id.tv_item_coupon_btn:
                    CouponBean.CouponsBean item = this.adapter.getItem(position);
                    if (item != null) {
                        if (item.getType() == 1) {
                            // The entry at index 13 of the VipForm string array is passed as the
                            // popup's third argument; the popup is created here and nothing else
                            // is called on it.
                            String[] vipForm = getActivity().getResources().getStringArray(R.array.VipForm);
                            buyVipPopup = new BuyVipPopupWindow(getActivity(),
                                    null, vipForm[13]);
                        } else if (item.getType() == 2) {
                            String[] visitForm = getActivity().getResources().getStringArray(R.array.VisitForm);
                            new BuyVisitPGPopup(getActivity(),
                                    visitForm[11], item.getCouponId());
                        }
                    }
                    break;
            }
        });
        // Tapping the whole row opens the same popup as the button, chosen by coupon type; other
        // types do nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CouponBean.CouponsBean item = this.adapter.getItem(position);
            if (item != null) {
                if (item.getType() == 1) {
                    String[] vipForm = getActivity().getResources().getStringArray(R.array.VipForm);
                    buyVipPopup = new BuyVipPopupWindow(getActivity(),
                            null, vipForm[13]);
                } else if (item.getType() == 2) {
                    String[] visitForm = getActivity().getResources().getStringArray(R.array.VisitForm);
                    new BuyVisitPGPopup(getActivity(),
                            visitForm[11], item.getCouponId());
                }
            }
        });
    }
    @Override
    public void initView(View view) {

        presenter = new CouponPresenter(this);
        initEmptyView();
        initAdapter();
        // The PurchaseViewModel comes from the application's services; observing with the view
        // lifecycle owner stops delivery once the fragment's view is destroyed.
        couponViewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        couponViewModel.getPayParamsLiveData().observe(getViewLifecycleOwner(), this::reloadOnChange);
    }
    private void loadCoupons() {

        presenter.loadCoupons();
    }

    private void initAdapter() {

        // The adapter starts with null data; rows arrive only through showCoupons.
        adapter = new CoupinAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initEmptyView() {

        // Inflated against the list's parent for layout parameters but not attached; it is
        // attached later through setEmptyView.
        emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyText = emptyView.findViewById(R.id.tv_empty_dir);
    }

    private void reloadOnChange(HashMap payParamsMap) {

        loadCoupons();

    }

    private void showCoupons(CouponBean couponBean) {
        tvFgCoupon.setText(couponBean.getText());
        List<CouponBean.CouponsBean> coupons = couponBean.getCoupons();

        // A null coupon list and an empty one are both treated as nothing more to show.
        boolean isFinishLoad = coupons == null || coupons.isEmpty();

        if (refreshLayout.getState() == RefreshState.Loading) {

            if (isFinishLoad) {

                // During load-more, an empty page ends paging with the no-more-data footer.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {

                coupons = couponBean.getCoupons();
                // Load-more appends the new coupons after the rows already shown.
                adapter.addData(coupons);

                refreshLayout.finishLoadMore();
            }

        } else {

            refreshLayout.finishRefresh();

            if (isFinishLoad) {

                // A refresh with no coupons clears the list before showing the empty view.
                adapter.setNewData(null);
                showEmptyView();
            } else {

                coupons = couponBean.getCoupons();
                // A refresh replaces all existing rows with the new coupons.
                adapter.setNewData(coupons);
            }
        }

    }

    private void showEmptyView() {

        adapter.setEmptyView(emptyView);
        // The empty state hides the image and shows text only, whereas the error state always
        // shows an image.
        emptyImage.setVisibility(View.GONE);
        emptyText.setText(R.string.empty_nothing);
    }

    /**
     * isNetError picks the network-error image and text, otherwise the server-error pair; every
     * call in this class passes false.
     */
    private void showErrorView(boolean isNetError) {

        adapter.setEmptyView(emptyView);
        emptyImage.setVisibility(View.VISIBLE);

        if (isNetError) {

            emptyImage.setImageResource(R.mipmap.ic_network_error);
            emptyText.setText(R.string.net_error);
        } else {

            emptyImage.setImageResource(R.mipmap.ic_data_error);
            emptyText.setText(R.string.server_error);
        }
    }
    private void initRefresh() {
        // Both callbacks send the same request; which kind of finish happens is decided later from
        // the layout state.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                loadCoupons();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                loadCoupons();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
