/*
 * Binds item_visited_lab_layout so its root view shows a product's sale price, colours its
 * background by the checked flag and forwards clicks. A mask records changes: visited is 0x1,
 * prodectClick is 0x2 and a full invalidation is 0x4. Setters set their bit, notify observers and
 * request a rebind. executeBindings attaches the click listener only on a full pass and refreshes
 * text and colour when visited changed or on a full pass. onClick reads the listener and product
 * current at click time.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_visited_lab_layout: the row shows the product's sale price on a pink ground when
 * it is checked, grey when not, and a click on it goes to prodectClick with visited.
 */
public class ItemVisitedLabLayoutBindingImpl extends ItemVisitedLabLayoutBinding implements View.OnClickListener {
    @NonNull
    private final android.view.View mboundView0;
    private long mDirtyFlags = 0x7L;

    public ItemVisitedLabLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemVisitedLabLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (23 == variableId) {
            setVisited((com.galbelix.catcheye.model.MyVipBean.VisitedTabBean.ProductsNewBean) variable);
        } else if (18 == variableId) {
            setProdectClick((listener.ItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVisited(@Nullable com.galbelix.catcheye.model.MyVipBean.VisitedTabBean.ProductsNewBean visited) {
        this.mVisited = visited;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setProdectClick(@Nullable listener.ItemClickListener prodectClick) {
        this.mProdectClick = prodectClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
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
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this);
        }
        // 0x5 joins the visited bit and the full bit. Changing only prodectClick (dirty 0x2) skips
        // this block, while setVisited after the first pass (dirty 0x1) runs it. A null product
        // keeps the old text and colour, and the root must be a TextView for the cast.
        if ((dirtyFlags & 0x5L) != 0 && mVisited != null) {
            ((android.widget.TextView) this.mboundView0).setText(mVisited.getSalePrice());
            // The colour is chosen only during a pass, and no field of the bean is observed. After
            // toggling the checked flag, call setVisited or invalidateAll to repaint.
            this.mboundView0.setBackgroundColor(mVisited.isChecked() ? 0xFFFAD3DF : 0xFFEEEEEE);
        }
    }

    @Override
    public void onClick(View view) {
        listener.ItemClickListener listener = mProdectClick;
        // mVisited is read at click time and may be null.
        if (listener != null) {
            listener.onItemClick(mVisited);
        }
    }
}
