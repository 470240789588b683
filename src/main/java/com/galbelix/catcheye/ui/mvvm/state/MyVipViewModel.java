/*
 * Holds VIP center state: tab data, price and duration, button text and enable flag, and two
 * product lists. Each list is wrapped in its own merge with a class-keyed binding, authorities
 * using the VIP label layout and visited products using the visited label layout. The constructor
 * disables continue and labels the button "Continue"; everything else starts null or empty. A
 * VipHelper is created with the model for requests.
 */
package com.galbelix.catcheye.ui.mvvm.state;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.VipHelper;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MyVipBean;
import com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class MyVipViewModel extends ViewModel {
    public MutableLiveData<VipCenterActivity> activityLiveData = new MutableLiveData<>();
    public final MutableLiveData<MyVipBean.VipTabBean> vipTabLiveData = new MutableLiveData<>();
    public final MutableLiveData<MyVipBean.VisitedTabBean> visitedTabLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isContinueEnabled = new MutableLiveData<>();
    public final MutableLiveData<String> buttonText = new MutableLiveData<>();

    public final MutableLiveData<String> titleText = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleText = new MutableLiveData<>();

    /**
     * Boxed integers are null until posted, so observers have to handle null before unboxing price
     * or duration.
     */
    public final MutableLiveData<Integer> priceLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> durationLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> hintText = new MutableLiveData<>();

    // 会员权益列表
    public ObservableList<MyVipBean.VipTabBean.AuthoritiesBean> authorityItems = new ObservableArrayList<>();
    public ObservableList<MyVipBean.VisitedTabBean.ProductsNewBean> visitedProductItems = new ObservableArrayList<>();

    /**
     * Tags are not in either merged list, so neither item binding here renders them.
     */
    public ObservableList<String> tagItems = new ObservableArrayList<>();

    // 合并的 Items
    public MergeObservableList<Object> mergedAuthorities = new MergeObservableList<Object>()
            .insertList(authorityItems);

    // ItemBinding
    public ItemBinding<Object> authorityItemBinding = ItemBinding.of(new OnItemBindClass<>()
            .map(MyVipBean.VipTabBean.AuthoritiesBean.class, 22, R.layout.item_vip_lab_layout));

    // 合并的 Items
    public MergeObservableList<Object> mergedVisitedProducts = new MergeObservableList<Object>()
            .insertList(visitedProductItems);

    // ItemBinding
    public ItemBinding<Object> visitedProductItemBinding = ItemBinding.of(new OnItemBindClass<>()
            .map(MyVipBean.VisitedTabBean.ProductsNewBean.class, 23, R.layout.item_visited_lab_layout));

    public final VipHelper vipHelper = new VipHelper();


    public MyVipViewModel() {
        isContinueEnabled.setValue(false);
        // The label is fixed at construction time, so the button shows "Continue" before any tab
        // data arrives.
        buttonText.setValue("Continue");
    }
}
