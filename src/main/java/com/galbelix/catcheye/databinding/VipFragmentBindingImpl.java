/*
 * Binds the VIP page: a text view, a RecyclerView and a button under the root, all found by
 * mapBindings. The view model's list and item layout go to the RecyclerView through the
 * bindingcollectionadapter2 helper. Its hintText LiveData is watched in slot 0, so new values
 * redraw the text. The dirty bits are 0x1 for viewModel, 0x2 for click, 0x4 for a full rebind and
 * 0x8 for a hintText change.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of vip_fragment: the hint (viewModel.hintText), the authorities list
 * (viewModel.mergedAuthorities) and the buy button, which calls click.openBuyVip().
 */
public class VipFragmentBindingImpl extends VipFragmentBinding implements View.OnClickListener {
    @NonNull
    private final android.view.View mboundView0;
    private final android.widget.TextView mboundView1;
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    private final android.widget.TextView mboundView3;
    private long mDirtyFlags = 0x7L;

    public VipFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private VipFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which holds hintText.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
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
        if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel) variable);
        } else if (5 == variableId) {
            setClick((com.galbelix.catcheye.ui.mvvm.page.VipFragment.VipBuyHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable com.galbelix.catcheye.ui.mvvm.page.VipFragment.VipBuyHandler click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 is viewModel.hintText (bit 0x8)
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        // Only slot 0 with field id 0 reaches this point. Setting 0x8 and returning true asks the
        // base class for a rebind that redraws just the text.
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel viewModel = mViewModel;
        // Only the first bind or invalidateAll attaches the button listener. onClick reads mClick
        // when the button is pressed, so a new click handler needs no rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView3.setOnClickListener(this);
        }
        // Mask 0x5 means a new viewModel or a full rebind resets the adapter, while a hintText
        // change (0x8) leaves the list alone. With a null viewModel neither the list nor the text
        // is touched.
        if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2,
                    viewModel.authorityItemBinding, viewModel.mergedAuthorities, null, null, null, null);
        }
        // Mask 0xD covers viewModel, full rebind or hintText. Example: hintText gets a new value,
        // onFieldChange sets 0x8, and this bind skips the listener and the list and only sets the
        // text.
        if ((dirtyFlags & 0xDL) != 0 && viewModel != null) {
            // Points slot 0 at the current viewModel's hintText, so after setViewModel the old
            // model's LiveData is no longer watched.
            updateLiveDataRegistration(0, viewModel.hintText);
            this.mboundView1.setText(viewModel.hintText.getValue());
        }
    }

    @Override
    public void onClick(View view) {
        com.galbelix.catcheye.ui.mvvm.page.VipFragment.VipBuyHandler click = mClick;
        if (click != null) {
            click.openBuyVip();
        }
    }
}
