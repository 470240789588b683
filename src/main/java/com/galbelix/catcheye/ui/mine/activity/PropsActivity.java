/*
 * Shows the props mall: PropsPresenter loads a PropsBean and passes it back through showProps,
 * which fills a top section and a list section from its category list. initView sets the header,
 * shows a cancelable loading dialog, registers with the default EventBus and observes the shared
 * PurchaseViewModel's pay params. loadData, each pay-params change and each String event delivered
 * by EventBus all lead to the same presenter.loadProps call. The EventBus registration made in
 * initView is undone in onDestroy, so the two calls must stay paired.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.PropsBean;
import com.galbelix.catcheye.ui.mine.adapter.PropsAdapter;
import com.galbelix.catcheye.ui.mine.adapter.PropsTopAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.HashMap;
import java.util.List;

import loading.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import contract.PropsContract;

import app.livedata.PurchaseViewModel;
import app.presenter5.PropsPresenter;

/**
 * @description: 道具商城
 */
public class PropsActivity extends BaseCustomActivity implements PropsContract.View2 {

    @BindView(R.id.tv_act_props_vip_title)
    public TextView tvVipTitle;
    @BindView(R.id.tv_act_props_vip_tips)
    public TextView tvVipTips;
    @BindView(R.id.tv_act_props_list_title)
    public TextView tvListTitle;
    @BindView(R.id.tv_act_props_list_tips)
    public TextView tvListTips;
    @BindView(R.id.rv_act_props)
    public RecyclerView rvProps;
    @BindView(R.id.rv_act_props_top)
    public RecyclerView rvPropsTop;
    @BindView(R.id.position_view)
    public View positionView;

    /**
     * Created with this activity as its view; its results arrive through showProps.
     */
    public PropsPresenter presenter = new PropsPresenter(this);
    /**
     * Taken from the application's appServices, so the same instance is shared beyond this screen.
     */
    private PurchaseViewModel viewModel;

    @Override
    public void initView() {
        initHeader();

        // EventBus throws if the same subscriber registers twice, so this must run once per
        // activity instance.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        viewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        // Observing with this activity as lifecycle owner stops updates once it is destroyed; if
        // the LiveData already holds a value, the observer fires when the activity becomes active,
        // reloading props on top of loadData.
        viewModel.getPayParamsLiveData().observe(this, map -> {
            this.onMapChanged(map);
        });
    }

    private void initHeader() {
        setHeaderTitle(R.string.props_mall);
        setHeaderLeftIcon(R.mipmap.ic_back_left_black, this::onBackClicked);
        // The second argument is passed as true, making the dialog cancelable.
        LoadingDialog.showWithCancelable(this, true);

    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void loadData() {
        presenter.loadProps();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_props;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The map's contents are not read; any change just reloads all props.
     */
    private void onMapChanged(HashMap map) {
        presenter.loadProps();
    }

    @Override
    public void showProps(PropsBean props) {
        // Categories are matched by their code: SPEED_DATE fills the top section, FIND_FRIENDS
        // fills the list section, and others are skipped. A null or empty list changes nothing, so
        // earlier text stays. If two categories share a code, the later one overwrites the
        // section.
        List<PropsBean.PropsCategoryListBean> propsCategoryList = props.getPropsCategoryList();
        if (propsCategoryList != null && propsCategoryList.size() != 0) {
            for (int i = 0; i < propsCategoryList.size(); i++) {
                String category = propsCategoryList.get(i).getCategory();
                if ("SPEED_DATE".equals(category)) {
                    tvVipTitle.setText(propsCategoryList.get(i).getName());
                    if (!TextUtils.isEmpty(propsCategoryList.get(i).getTips())) {
                        tvVipTips.setVisibility(View.VISIBLE);
                        tvVipTips.setText(propsCategoryList.get(i).getTips());
                    } else {
                        tvVipTips.setVisibility(View.GONE);
                    }
                    // Each call builds a new adapter and layout manager, replacing the previous
                    // ones rather than updating them.
                    PropsTopAdapter adapter = new PropsTopAdapter(null);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    rvPropsTop.setLayoutManager(layoutManager);
                    rvPropsTop.setAdapter(adapter);
                    adapter.setNewData(propsCategoryList.get(i).getPropsList());
                    // The item is read from the adapter's current data at the clicked position,
                    // and its gotoUrl is routed through SchemeRouter with the flag passed as
                    // false.
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                        List<PropsBean.PropsCategoryListBean.PropsListBean> data = adapter.getData();
                        PropsBean.PropsCategoryListBean.PropsListBean bean = data.get(position);
                        SchemeRouter.interceptUrl(PropsActivity.this, bean.getGotoUrl(), false);

                    });

                } else if ("FIND_FRIENDS".equals(category)) {
                    tvListTitle.setText(propsCategoryList.get(i).getName());
                    if (!TextUtils.isEmpty(propsCategoryList.get(i).getTips())) {
                        tvListTips.setVisibility(View.VISIBLE);
                        tvListTips.setText(propsCategoryList.get(i).getTips());
                    } else {
                        tvListTips.setVisibility(View.GONE);
                    }
                    // Only the top section receives an item click listener in this method.
                    BaseQuickAdapter<PropsBean.PropsCategoryListBean.PropsListBean, BaseViewHolder> adapter = new PropsAdapter(null);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    rvProps.setLayoutManager(layoutManager);
                    rvProps.setAdapter(adapter);
                    adapter.setNewData(propsCategoryList.get(i).getPropsList());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the default EventBus no longer holds this
        // activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXYZ(String msg) {
        Log.e("TAG", "msg");
        presenter.loadProps();
    }
}
