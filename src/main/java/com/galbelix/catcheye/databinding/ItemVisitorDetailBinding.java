/*
 * Declares the two bindable values of a visitor detail row, a DetailsBean and an
 * ItemClickListener, and leaves their setters to the subclass, which stores each value, marks it
 * dirty and schedules a rebind.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_visitor_detail. Its variables: detail, detailClick.
 */
public abstract class ItemVisitorDetailBinding extends ViewDataBinding {
    /**
     * Holds whatever the subclass setter last stored and stays null until then; getDetail returns
     * this field unchanged.
     */
    @Bindable
    protected com.galbelix.catcheye.model.VisitorBean.DetailsBean mDetail;

    @Bindable
    protected listener.ItemClickListener mDetailClick;

    protected ItemVisitorDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setDetail(@Nullable com.galbelix.catcheye.model.VisitorBean.DetailsBean detail);

    @Nullable
    public com.galbelix.catcheye.model.VisitorBean.DetailsBean getDetail() {
        return mDetail;
    }

    public abstract void setDetailClick(@Nullable listener.ItemClickListener detailClick);

    @Nullable
    public listener.ItemClickListener getDetailClick() {
        return mDetailClick;
    }
}
