/*
 * Declares the bindable variables of item_vip_lab_layout, an authority bean from
 * MyVipBean.VipTabBean and an ItemClickListener, with getters here and abstract setters for the
 * concrete binding to implement.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_vip_lab_layout. Its variables: vip, buttonClick.
 */
public abstract class ItemVipLabLayoutBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.model.MyVipBean.VipTabBean.AuthoritiesBean mVip;

    /**
     * The concrete binding reads this at click time and passes mVip to it; when it is null, a
     * click does nothing.
     */
    @Bindable
    protected listener.ItemClickListener mButtonClick;

    protected ItemVipLabLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVip(@Nullable com.galbelix.catcheye.model.MyVipBean.VipTabBean.AuthoritiesBean vip);

    @Nullable
    public com.galbelix.catcheye.model.MyVipBean.VipTabBean.AuthoritiesBean getVip() {
        return mVip;
    }

    public abstract void setButtonClick(@Nullable listener.ItemClickListener buttonClick);

    @Nullable
    public listener.ItemClickListener getButtonClick() {
        return mButtonClick;
    }
}
