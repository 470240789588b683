/*
 * Declares the bindable variables of item_visited_lab_layout, a ProductsNewBean from
 * MyVipBean.VisitedTabBean and an ItemClickListener, with getters here and abstract setters
 * implemented by the concrete binding.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_visited_lab_layout. Its variables: visited, prodectClick.
 */
public abstract class ItemVisitedLabLayoutBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.model.MyVipBean.VisitedTabBean.ProductsNewBean mVisited;

    /**
     * The concrete binding reads this when the row is clicked and calls it with mVisited; a null
     * value leaves the click without effect.
     */
    @Bindable
    protected listener.ItemClickListener mProdectClick;

    /**
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ItemVisitedLabLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVisited(@Nullable com.galbelix.catcheye.model.MyVipBean.VisitedTabBean.ProductsNewBean visited);

    @Nullable
    public com.galbelix.catcheye.model.MyVipBean.VisitedTabBean.ProductsNewBean getVisited() {
        return mVisited;
    }

    public abstract void setProdectClick(@Nullable listener.ItemClickListener prodectClick);

    @Nullable
    public listener.ItemClickListener getProdectClick() {
        return mProdectClick;
    }
}
