/*
 * Abstract base of the screen's binding. It holds the two bindable variables, the view model and
 * the click handler kept in mLisenter. Subclasses implement the setters so that setting a variable
 * marks bindings for a rerun. The getters just return the stored fields, which are null until set.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_like_you. Its variables: viewModel, lisenter.
 */
public abstract class ActivityLikeYouBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel mViewModel;

    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity.ClickHandler mLisenter;

    /**
     * localFieldCount is the number of observed-field slots ViewDataBinding reserves; the subclass
     * passes 8.
     */
    protected ActivityLikeYouBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel viewModel);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setLisenter(@Nullable com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity.ClickHandler lisenter);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity.ClickHandler getLisenter() {
        return mLisenter;
    }
}
