/*
 * Binds one top visitor avatar whose only mapped view is the root; the CircleImageView inside it
 * is found by id each time the user data is bound. setMsgUsers sets bit 0x1 and setItemclik sets
 * 0x2, and each requests a rebind. invalidateAll sets 0x4, and executeBindings clears the flags
 * under the lock before acting on them.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_visitor_top: the visitor's avatar, ringed while checked; a click on the root
 * goes to itemclik with msgUsers.
 */
public class ItemVisitorTopBindingImpl extends ItemVisitorTopBinding implements View.OnClickListener {
    @NonNull
    private final android.view.View mboundView0;
    private long mDirtyFlags = 0x7L;

    public ItemVisitorTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemVisitorTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // These ids match the notifyPropertyChanged calls in the setters; an unknown id returns
        // false.
        if (15 == variableId) {
            setMsgUsers((com.galbelix.catcheye.model.VisitorBean.VisitorMsgBean.MsgUsersBean) variable);
        } else if (11 == variableId) {
            setItemclik((listener.ItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setMsgUsers(@Nullable com.galbelix.catcheye.model.VisitorBean.VisitorMsgBean.MsgUsersBean msgUsers) {
        this.mMsgUsers = msgUsers;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setItemclik(@Nullable listener.ItemClickListener itemclik) {
        this.mItemclik = itemclik;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // Only a full rebind attaches the click listener. A changed itemclik needs no view work,
        // because onClick reads mItemclik at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this);
        }
        // Runs on a new msgUsers or a full rebind, and only when msgUsers is non-null. The bean
        // itself is not observed, so flipping its checked state alone redraws nothing until
        // setMsgUsers or invalidateAll is called again.
        if ((dirtyFlags & 0x5L) != 0 && mMsgUsers != null) {
            // the avatar, ringed while the visitor is picked for the greeting
            de.hdodenhof.circleimageview.CircleImageView avatar = mboundView0.findViewById(com.galbelix.catcheye.R.id.iv_visitor_top_avatar);
            com.bumptech.glide.Glide.with(avatar).load(mMsgUsers.getAvatarGif()).placeholder(com.galbelix.catcheye.R.mipmap.icon_madel_head).into(avatar);
            avatar.setBorderColor(0xFFFF5A8C);
            // A checked bean gives a ring 6 wide in the fixed colour. An unchecked one gets width
            // 0, which hides the ring while the colour stays set.
            avatar.setBorderWidth(mMsgUsers.isChecked() ? 6 : 0);
        }
    }

    @Override
    public void onClick(View view) {
        listener.ItemClickListener listener = mItemclik;
        if (listener != null) {
            // Passes the bean held at click time, which is null if msgUsers was never set.
            listener.onItemClick(mMsgUsers);
        }
    }
}
