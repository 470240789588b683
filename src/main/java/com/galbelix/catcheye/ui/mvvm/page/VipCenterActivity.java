/*
 * Hosts the VIP center, whose layout shows data from MyVipViewModel, which is also read by
 * VipFragment and VisitedFragment. initViewModel picks the starting tab from the "tab" extra,
 * stores the activity in the view model and loads the VIP data through vipHelper. It also reloads
 * whenever the app-wide purchase view model publishes payment parameters. Each loaded MyVipBean is
 * split into its VIP-tab and visited-tab parts, which fill the hint text, authority list, product
 * list, product ids and checked-product fields. viewModel must be set by initViewModel before
 * getDataBindingConfig reads it.
 */
package com.galbelix.catcheye.ui.mvvm.page;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.MyVipBean;
import com.galbelix.catcheye.ui.mvvm.BaseVVCustomActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel;

import java.util.HashMap;
import java.util.List;

import com.kunminx.architecture.ui.page.DataBindingConfig;

/**
 Vip中心页
 */
public class VipCenterActivity extends BaseVVCustomActivity {
    private MyVipViewModel viewModel;
    private SharedViewModel sharedViewModel;

    /**
     * Bound to the layout; finishes the page without any check.
     */
    public class VipCenterBackHandler {
        public void close() {
            finish();
        }
    }

    /**
     * Each payment-parameter value observed reloads the VIP data; the map itself is only logged.
     */
    private void onPayMessage(HashMap map) {
        Log.e("pay-message-observe", "  payPrams=" + map + "  position==likeyou");
        viewModel.vipHelper.load(VipCenterActivity.this);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_vip_center, 25, viewModel)
                .addBindingParam(14, new VipCenterBackHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getActivityViewModel(MyVipViewModel.class);
        sharedViewModel = getAppViewModel(SharedViewModel.class);
        // "VISITED" selects index 1; "VIP", a missing extra or any other value selects 0.
        String tabId = getIntent().getStringExtra("tab");
        if ("VIP".equals(tabId)) {
            viewModel.durationLiveData.setValue(0);
        } else if ("VISITED".equals(tabId)) {
            viewModel.durationLiveData.setValue(1);
        } else {
            viewModel.durationLiveData.setValue(0);
        }

        ((MyApplication) Utils.getApp()).appServices.purchaseViewModel.getPayParamsLiveData().observe(VipCenterActivity.this, VipCenterActivity.this::onPayMessage);

        // The activity is kept in the view model; vipHelper.load is also given this activity, both
        // here and from VipFragment's delayed reload.
        viewModel.activityLiveData.setValue(this);
        viewModel.vipHelper.load(VipCenterActivity.this);
        viewModel.vipHelper.getResult().observe(VipCenterActivity.this, new Observer<MyVipBean>() {
            @Override
            public void onChanged(MyVipBean bean) {
                // Either tab part may be null and is applied only when present, so a partial
                // response keeps the other tab's earlier data.
                MyVipBean.VipTabBean vipTabBean = bean.getVipTab();
                MyVipBean.VisitedTabBean visitedTabBean = bean.getVisitedTab();

                if (vipTabBean != null) {
                    getViewModel(VipCenterActivity.this).vipTabLiveData.setValue(vipTabBean);

                    // A vipStatusNew of 0 shows the plain text; any other status shows the
                    // deadline text.
                    if (vipTabBean.getVipStatusNew() == 0) {
                        getViewModel(VipCenterActivity.this).hintText.setValue(vipTabBean.getText());
                    } else {
                        getViewModel(VipCenterActivity.this).hintText.setValue(vipTabBean.getDeadlineText());
                    }

                    List<MyVipBean.VipTabBean.AuthoritiesBean> itemsBeans = vipTabBean.getAuthorities();
                    // The list is replaced only when the new one is non-empty; a null or empty
                    // list keeps the items already shown.
                    if (itemsBeans != null && itemsBeans.size() != 0) {
                        getViewModel(VipCenterActivity.this).authorityItems.clear();
                        getViewModel(VipCenterActivity.this).authorityItems.addAll(itemsBeans);
                    }
                }

                if (visitedTabBean != null) {
                    getViewModel(VipCenterActivity.this).visitedTabLiveData.setValue(visitedTabBean);

                    List<MyVipBean.VisitedTabBean.ProductsNewBean> productsNewBeans = visitedTabBean.getProductsNew();
                    if (productsNewBeans != null && productsNewBeans.size() != 0) {
                        getViewModel(VipCenterActivity.this).visitedProductItems.clear();
                        getViewModel(VipCenterActivity.this).visitedProductItems.addAll(productsNewBeans);
                        getViewModel(VipCenterActivity.this).tagItems.clear();
                        // tagItems gets every product id as a string, in order. The checked
                        // product fills the button, title, subtitle and the price index. For
                        // example, ids 11 and 12 with 12 checked give tagItems ["11","12"],
                        // titleText "12" and priceLiveData 1. If several are checked the last
                        // wins; if none is checked the earlier values stay.
                        for (int i = 0; i < productsNewBeans.size(); i++) {
                            getViewModel(VipCenterActivity.this).tagItems.add(productsNewBeans.get(i).getId() + "");
                            if (productsNewBeans.get(i).isChecked()) {
                                getViewModel(VipCenterActivity.this).buttonText.setValue(productsNewBeans.get(i).getButtonName());
                                getViewModel(VipCenterActivity.this).titleText.setValue(productsNewBeans.get(i).getId() + "");
                                getViewModel(VipCenterActivity.this).subtitleText.setValue(productsNewBeans.get(i).getSalePrice());
                                getViewModel(VipCenterActivity.this).priceLiveData.setValue(i);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Lets the anonymous observer reach the private view model through an explicit activity.
     */
    public static MyVipViewModel getViewModel(VipCenterActivity activity) {
        return activity.viewModel;
    }
}
