/*
 * Declares the two bindable values of a top visitor avatar, a MsgUsersBean and an
 * ItemClickListener; the subclass setters store them, mark them dirty and schedule a rebind.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_visitor_top. Its variables: msgUsers, itemclik.
 */
public abstract class ItemVisitorTopBinding extends ViewDataBinding {
    /**
     * Null until setMsgUsers runs; getMsgUsers returns the field unchanged.
     */
    @Bindable
    protected com.galbelix.catcheye.model.VisitorBean.VisitorMsgBean.MsgUsersBean mMsgUsers;

    /**
     * The subclass reads this when a click arrives rather than binding it to a view, so a
     * replacement takes effect on the next click.
     */
    @Bindable
    protected listener.ItemClickListener mItemclik;

    protected ItemVisitorTopBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMsgUsers(@Nullable com.galbelix.catcheye.model.VisitorBean.VisitorMsgBean.MsgUsersBean msgUsers);

    @Nullable
    public com.galbelix.catcheye.model.VisitorBean.VisitorMsgBean.MsgUsersBean getMsgUsers() {
        return mMsgUsers;
    }

    public abstract void setItemclik(@Nullable listener.ItemClickListener itemclik);

    @Nullable
    public listener.ItemClickListener getItemclik() {
        return mItemclik;
    }
}
