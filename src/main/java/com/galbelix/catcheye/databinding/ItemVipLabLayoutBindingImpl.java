/*
 * Binds item_vip_lab_layout so its root view shows the vip title and forwards clicks. Changes are
 * kept in a mask: vip is 0x1, buttonClick is 0x2 and a full invalidation is 0x4. Setters set their
 * bit, notify observers and request a rebind. executeBindings attaches the click listener only on
 * a full pass and sets the text when vip changed or on a full pass, while onClick reads the
 * current listener and vip at click time.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_vip_lab_layout: the row shows the authority's title, and a click on it goes to
 * buttonClick with vip.
 */
public class ItemVipLabLayoutBindingImpl extends ItemVipLabLayoutBinding implements View.OnClickListener {
    @NonNull
    private final android.view.View mboundView0;
    private long mDirtyFlags = 0x7L;

    public ItemVipLabLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemVipLabLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        if (22 == variableId) {
            setVip((com.galbelix.catcheye.model.MyVipBean.VipTabBean.AuthoritiesBean) variable);
        } else if (4 == variableId) {
            setButtonClick((listener.ItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVip(@Nullable com.galbelix.catcheye.model.MyVipBean.VipTabBean.AuthoritiesBean vip) {
        this.mVip = vip;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setButtonClick(@Nullable listener.ItemClickListener buttonClick) {
        this.mButtonClick = buttonClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
        // Mask 0x5 is the vip bit plus the full bit. For example, after the first pass, setVip
        // leaves dirty = 0x1, so the text is updated but the listener is not re-attached.
        // setButtonClick alone leaves 0x2, and neither branch runs because onClick already reads
        // the new field. A null vip leaves the text as it was, and the root must be a TextView for
        // the cast.
        if ((dirtyFlags & 0x5L) != 0 && mVip != null) {
            ((android.widget.TextView) this.mboundView0).setText(mVip.getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        listener.ItemClickListener listener = mButtonClick;
        // A null listener makes the click do nothing; vip is passed as it stands at click time.
        if (listener != null) {
            listener.onItemClick(mVip);
        }
    }
}
