/*
 * Shows the visited tab of the VIP center from the MyVipViewModel scoped to the host activity. A
 * tap on a product marks that product checked and unchecks the others. It also copies the tapped
 * product's button name, id, sale price and list index into the view model. The pay handler builds
 * payment parameters from those copied values and opens the payment popup. A second handler opens
 * the likes list.
 */
package com.galbelix.catcheye.ui.mvvm.page;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.mvvm.base.BaseFragment;
import com.galbelix.catcheye.model.MyVipBean;
import com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel;
import com.galbelix.catcheye.ui.vip.popup.PayPopupWindow;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.HashMap;
import java.util.List;

import collection.MapUtils;
import listener.ItemClickListener;
import com.kunminx.architecture.ui.page.DataBindingConfig;

public class VisitedFragment extends BaseFragment {
    private MyVipViewModel viewModel;

    public ItemClickListener productClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object obj) {
            MyVipBean.VisitedTabBean.ProductsNewBean itemsBean = (MyVipBean.VisitedTabBean.ProductsNewBean) obj;

            // Products are matched by id, so if ids repeat, every match is checked and the last
            // match's details are the ones kept.
            if (getViewModel(VisitedFragment.this).visitedProductItems != null) {
                List<MyVipBean.VisitedTabBean.ProductsNewBean> products = getViewModel(VisitedFragment.this).visitedProductItems;
                for (int i = 0; i < products.size(); i++) {
                    if (itemsBean.getId() == products.get(i).getId()) {
                        MyVipBean.VisitedTabBean.ProductsNewBean newBean = products.get(i);
                        newBean.setChecked(true);

                        // The same object is stored back at its index after its checked flag
                        // changes.
                        getViewModel(VisitedFragment.this).visitedProductItems.set(i, newBean);
                        getViewModel(VisitedFragment.this).buttonText.setValue(newBean.getButtonName());
                        getViewModel(VisitedFragment.this).titleText.setValue(newBean.getId() + "");
                        getViewModel(VisitedFragment.this).subtitleText.setValue(newBean.getSalePrice());
                        getViewModel(VisitedFragment.this).priceLiveData.setValue(i);
                    } else {
                        MyVipBean.VisitedTabBean.ProductsNewBean newBean = products.get(i);
                        newBean.setChecked(false);

                        getViewModel(VisitedFragment.this).visitedProductItems.set(i, newBean);
                    }
                }
            }
        }
    };

    @Override
    public void onLazyLoad() {
    }

    public class VisitedPayHandler {
        public void onPay() {
            // productId comes from titleText and payAmount from subtitleText. For example, product
            // 12 at "9.99" gives productId "12" and payAmount "9.99", with both type keys set to
            // "VISITED".
            HashMap<String, String> map = MapUtils.of(
                    "productId", getViewModel(VisitedFragment.this).titleText.getValue(),
                    "productType", "VISITED");
            map.put("payAmount", getViewModel(VisitedFragment.this).subtitleText.getValue());
            map.put("payProductType", "VISITED");

            // The check is on tagItems, which holds every product id once the products load, and
            // not on whether a product is checked. The popup also gets the checked product's index
            // and the full id list.
            if (!getViewModel(VisitedFragment.this).tagItems.isEmpty()) {
                new PayPopupWindow(getActivity(), map, getViewModel(VisitedFragment.this).priceLiveData.getValue(), "subs", getViewModel(VisitedFragment.this).tagItems);
            } else {
                ToastUtils.showShort(getActivity().getString(R.string.please_select_a_product));
            }
        }

        public void onOpenLikes() {
            // Routes the fixed likes-list scheme URL through the same router used for other in-app
            // links.
            SchemeRouter.interceptUrl(getActivity(), "sjapp://likes.list.html", false);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.visited_fragment, 25, viewModel)
                .addBindingParam(5, new VisitedPayHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(MyVipViewModel.class);
        // Passes the click listener to each product item's layout as extra variable 18.
        viewModel.visitedProductItemBinding.bindExtra(18, productClickListener);
    }

    public static MyVipViewModel getViewModel(VisitedFragment fragment) {
        return fragment.viewModel;
    }
}
