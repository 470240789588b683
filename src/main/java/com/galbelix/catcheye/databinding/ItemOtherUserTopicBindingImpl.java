/*
 * Binds item_other_user_topic, a layout with no variables, to its root view. Its mask has only the
 * full-invalidation bit 0x1, which construction and invalidateAll set and executeBindings clears
 * without updating any view.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_other_user_topic. The layout binds its root only; the variables are kept for the page
 * and its adapters.
 */
public class ItemOtherUserTopicBindingImpl extends ItemOtherUserTopicBinding {
    @NonNull
    private final android.view.View mboundView0;
    /**
     * This already equals the value invalidateAll assigns, so construction leaves the same single
     * pending bit.
     */
    private long mDirtyFlags = 0x1L;

    public ItemOtherUserTopicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemOtherUserTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no setters, only invalidateAll can make this true again after the first pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
        return false;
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
