/*
 * Declares the abstract binding for the mine page layout with two bindable variables: a
 * MyViewModel and the fragment's MineActions proxy. The subclass implements the setters, and the
 * getters read the stored fields.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_mine3. Its variables: viewModel, proxy.
 */
public abstract class FragmentMine3Binding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.state.MyViewModel mViewModel;

    @Bindable
    protected com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions mProxy;

    /**
     * No views are bound by id, so only the root and the observer slot count are forwarded.
     */
    protected FragmentMine3Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.MyViewModel viewModel);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.state.MyViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setProxy(@Nullable com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions proxy);

    @Nullable
    public com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions getProxy() {
        return mProxy;
    }
}
