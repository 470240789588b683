/*
 * Declares the bindable variables of item_mine_visitied, a MineBriefBean.PrivilegesBean and a
 * View, with getters here and setters left abstract for the concrete binding to implement.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_mine_visitied. Its variables: visitied, clickView.
 */
public abstract class ItemMineVisitiedBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean mVisitied;

    @Bindable
    protected android.view.View mClickView;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size the table of watched
     * observable fields.
     */
    protected ItemMineVisitiedBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVisitied(@Nullable com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean visitied);

    @Nullable
    public com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean getVisitied() {
        return mVisitied;
    }

    public abstract void setClickView(@Nullable android.view.View clickView);

    @Nullable
    public android.view.View getClickView() {
        return mClickView;
    }
}
