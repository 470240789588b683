/*
 * Binds fragment_mine to its root view and tracks changed variables in a bit mask: viewModel is
 * 0x1, proxy is 0x2 and a full invalidation is 0x4. Each setter stores its value, sets its bit
 * under the object lock, notifies property observers and asks for a rebind. executeBindings later
 * takes and clears the mask but updates no view, so a rebind only ends the pending state.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of fragment_mine. The layout binds its root only; the variables are kept for the page
 * and its adapters.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {
    @NonNull
    private final android.view.View mboundView0;
    /**
     * Starts with all three bits set, but the constructor's invalidateAll replaces it with 0x4
     * before any pass runs.
     */
    private long mDirtyFlags = 0x7L;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns one slot per bound view; with a count of 1, slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than ORed, so setter bits set earlier are replaced by
            // the single full-rebind bit.
            mDirtyFlags = 0x4L;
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
        if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.MyViewModel) variable);
        } else if (19 == variableId) {
            setProxy((com.galbelix.catcheye.ui.mine.fragment.MineFragment.MineActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.MyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setProxy(@Nullable com.galbelix.catcheye.ui.mine.fragment.MineFragment.MineActions proxy) {
        this.mProxy = proxy;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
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
    }
}
