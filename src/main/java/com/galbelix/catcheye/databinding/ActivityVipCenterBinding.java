/*
 * Declares the abstract binding for the VIP center layout, holding a MyVipViewModel and a
 * back-handler listener as bindable variables. A subclass implements the setters, and the getters
 * read the fields back.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_vip_center. Its variables: viewModel, listener.
 */
public abstract class ActivityVipCenterBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel mViewModel;

    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity.VipCenterBackHandler mListener;

    /**
     * Binds no views by id, so the constructor only forwards the root and the observer slot count.
     */
    protected ActivityVipCenterBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel viewModel);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setListener(@Nullable com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity.VipCenterBackHandler listener);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity.VipCenterBackHandler getListener() {
        return mListener;
    }
}
