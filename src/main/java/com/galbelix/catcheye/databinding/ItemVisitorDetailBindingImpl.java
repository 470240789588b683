/*
 * Binds one visitor detail row whose only mapped view is the root, looking up the avatar and text
 * views by id inside it on each bind. Each setter marks a bit in mDirtyFlags and requests a
 * rebind. executeBindings clears the flags under the lock and redraws only what the set bits
 * touch.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of item_visitor_detail: the visitor's avatar and visitedText; a click on the root goes
 * to detailClick with detail.
 */
public class ItemVisitorDetailBindingImpl extends ItemVisitorDetailBinding implements View.OnClickListener {
    @NonNull
    private final android.view.View mboundView0;
    /**
     * Bits are 0x1 for detail, 0x2 for detailClick and 0x4 for a full rebind; the constructor's
     * invalidateAll replaces this starting value with 0x4.
     */
    private long mDirtyFlags = 0x7L;

    public ItemVisitorDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    /**
     * mapBindings returns a one-entry array with the root at index 0, and the 0 passed to super
     * means this binding watches no observable fields.
     */
    private ItemVisitorDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // These ids are the ones the setters pass to notifyPropertyChanged; any other id returns
        // false, which tells the caller the layout has no such variable.
        if (6 == variableId) {
            setDetail((com.galbelix.catcheye.model.VisitorBean.DetailsBean) variable);
        } else if (7 == variableId) {
            setDetailClick((listener.ItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDetail(@Nullable com.galbelix.catcheye.model.VisitorBean.DetailsBean detail) {
        this.mDetail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setDetailClick(@Nullable listener.ItemClickListener detailClick) {
        this.mDetailClick = detailClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
        // Only a full rebind attaches the click listener. A new detailClick (0x2) needs no view
        // work, because onClick reads mDetailClick when the click happens.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this);
        }
        // Mask 0x5 matches a new detail or a full rebind. After setDetail the flags are 0x1, so
        // this block runs and the listener step is skipped. A null detail leaves the row as it was
        // last drawn.
        if ((dirtyFlags & 0x5L) != 0 && mDetail != null) {
            android.widget.ImageView avatar = mboundView0.findViewById(com.galbelix.catcheye.R.id.iv_visitor_detail_avatar);
            com.bumptech.glide.Glide.with(avatar).load(mDetail.getAvatarGif()).placeholder(com.galbelix.catcheye.R.mipmap.icon_madel_head).into(avatar);
            ((android.widget.TextView) mboundView0.findViewById(com.galbelix.catcheye.R.id.tv_visitor_detail_text)).setText(mDetail.getVisitedText());
        }
    }

    @Override
    public void onClick(View view) {
        listener.ItemClickListener listener = mDetailClick;
        if (listener != null) {
            listener.onItemClick(mDetail);
        }
    }
}
