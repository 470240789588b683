/*
 * Binds item_chat_interest and turns a click on its root into a handler call. Setters record
 * changes in a bit mask (interest 0x1, viewModel 0x2, handler 0x4, full invalidation 0x8), notify
 * observers and request a rebind. executeBindings takes and clears the mask and attaches this
 * object as the root's click listener only on a full pass. onClick reads the current handler and
 * interest fields, so later setter calls take effect without re-attaching the listener.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_chat_interest. The layout binds its root only; the variables are kept for the page
 * and its adapters, and a click on the root goes to handler with interest.
 */
public class ItemChatInterestBindingImpl extends ItemChatInterestBinding implements View.OnClickListener {
    @NonNull
    private final android.view.View mboundView0;
    /**
     * This start value covers all four bits, but the constructor's invalidateAll replaces it with
     * 0x8.
     */
    private long mDirtyFlags = 0xfL;

    public ItemChatInterestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemChatInterestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so only the full bit remains, and that is the bit
            // executeBindings checks before attaching the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false so the caller knows the variable was not taken, and a value of the wrong
        // type fails the cast.
        if (9 == variableId) {
            setInterest((com.galbelix.catcheye.model.ChatPageBean.InterestsBean) variable);
        } else if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.ChatViewModel) variable);
        } else if (11 == variableId) {
            setHandler((listener.ItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setInterest(@Nullable com.galbelix.catcheye.model.ChatPageBean.InterestsBean interest) {
        this.mInterest = interest;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.ChatViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable listener.ItemClickListener handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // On a pass that follows only setter changes, for example dirty = 0x5, this test fails and
        // the listener attached on the first pass stays in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        listener.ItemClickListener listener = mHandler;
        if (listener != null) {
            listener.onItemClick(mInterest);
        }
    }
}
