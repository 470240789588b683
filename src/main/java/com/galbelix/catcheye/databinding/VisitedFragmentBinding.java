/*
 * Declares the two bindable values of the visited page, a MyVipViewModel (the same type the VIP
 * page binds) and a VisitedPayHandler; the subclass stores each, marks it dirty and schedules a
 * rebind.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for visited_fragment. Its variables: viewModel, click.
 */
public abstract class VisitedFragmentBinding extends ViewDataBinding {
    /**
     * Null until setViewModel runs; the subclass reads mergedVisitedProducts,
     * visitedProductItemBinding and buttonText from it.
     */
    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel mViewModel;

    /**
     * Called only when the button is pressed, so it can be replaced without a rebind.
     */
    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.page.VisitedFragment.VisitedPayHandler mClick;

    protected VisitedFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel viewModel);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setClick(@Nullable com.galbelix.catcheye.ui.mvvm.page.VisitedFragment.VisitedPayHandler click);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.page.VisitedFragment.VisitedPayHandler getClick() {
        return mClick;
    }
}
