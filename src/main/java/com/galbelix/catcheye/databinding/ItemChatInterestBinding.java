/*
 * Declares the three bindable variables of item_chat_interest: the interest bean, a ChatViewModel
 * and an ItemClickListener. Getters are here, and the abstract setters are implemented by the
 * concrete binding to record the change and schedule a rebind.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_chat_interest. Its variables: interest, viewModel, handler.
 */
public abstract class ItemChatInterestBinding extends ViewDataBinding {
    /**
     * Passed as the argument to the handler's onItemClick when the root is clicked, so it can
     * reach the listener as null.
     */
    @Bindable
    protected com.galbelix.catcheye.model.ChatPageBean.InterestsBean mInterest;

    @Bindable
    protected com.galbelix.catcheye.ui.mvvm.state.ChatViewModel mViewModel;

    /**
     * The concrete binding reads this at click time; a null value makes a click do nothing.
     */
    @Bindable
    protected listener.ItemClickListener mHandler;

    protected ItemChatInterestBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setInterest(@Nullable com.galbelix.catcheye.model.ChatPageBean.InterestsBean interest);

    @Nullable
    public com.galbelix.catcheye.model.ChatPageBean.InterestsBean getInterest() {
        return mInterest;
    }

    public abstract void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.ChatViewModel viewModel);

    @Nullable
    public com.galbelix.catcheye.ui.mvvm.state.ChatViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setHandler(@Nullable listener.ItemClickListener handler);

    @Nullable
    public listener.ItemClickListener getHandler() {
        return mHandler;
    }
}
