/*
 * Binds item_mine_visitied to its root and keeps a bit mask of pending changes: visitied is 0x1,
 * clickView is 0x2 and a full invalidation is 0x4. Each setter stores its value, sets its bit
 * under the lock, notifies property observers with its id and requests a rebind. executeBindings
 * only takes and clears the mask, so views stay as inflated and a rebind just ends the pending
 * state.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_mine_visitied. The layout binds its root only; the variables are kept for the page
 * and its adapters.
 */
public class ItemMineVisitiedBindingImpl extends ItemMineVisitiedBinding {
    @NonNull
    private final android.view.View mboundView0;
    /**
     * invalidateAll overwrites this with 0x4 during construction, so executeBindings never sees
     * the 0x7 start value.
     */
    private long mDirtyFlags = 0x7L;

    public ItemMineVisitiedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemMineVisitiedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction (mask 0x4) until the first executeBindings, and true again
            // after any setter call.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than these two returns false and leaves both fields unchanged.
        if (24 == variableId) {
            setVisitied((com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean) variable);
        } else if (21 == variableId) {
            setClickView((android.view.View) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVisitied(@Nullable com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean visitied) {
        this.mVisitied = visitied;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setClickView(@Nullable android.view.View clickView) {
        this.mClickView = clickView;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing happen in one locked block, so a bit set by a concurrent setter
        // lands either in this snapshot or in the next pass and is never lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
