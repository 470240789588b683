/*
 * Implements the VIP center binding with a bit mask of pending changes. The two setters and the
 * two LiveData observers each set their own bit. executeBindings clears the mask and re-reads both
 * LiveData values only when a bit that affects the pager is set.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of activity_vip_center. The layout binds its root and tags its pager (binding_1), which
 * initVipViewPager fills from viewModel.activityLiveData with the start page from durationLiveData.
 */
public class ActivityVipCenterBindingImpl extends ActivityVipCenterBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.viewpager.widget.ViewPager mboundView1;
    /**
     * Bits: 0x1 viewModel, 0x2 listener, 0x4 full invalidate, 0x8 activityLiveData, 0x10
     * durationLiveData. The constructor's invalidateAll replaces the initial 0x7 with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = 0x7L;

    public ActivityVipCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gets 2 for the two tagged views: the root at index 0 and the pager at index
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ActivityVipCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves one observer slot for each LiveData read in executeBindings.
        super(bindingComponent, root, 2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.viewpager.widget.ViewPager) bindings[1];
        this.mboundView1.setTag(null);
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
        // Any id other than 25 or 14 returns false, telling the caller this layout has no such
        // variable.
        if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.MyVipViewModel) variable);
        } else if (14 == variableId) {
            setListener((com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity.VipCenterBackHandler) variable);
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
    public void setListener(@Nullable com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity.VipCenterBackHandler listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 is activityLiveData (bit 0x8), slot 1 durationLiveData (bit 0x10)
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x8L : 0x10L;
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
        com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity activity = null;
        int entrance = 0;
        // 0x1D covers viewModel, full invalidate and both LiveData bits, but not 0x2. Setting only
        // the listener gives 0x2 & 0x1D = 0, so the pager is left alone.
        if ((dirtyFlags & 0x1DL) != 0 && viewModel != null) {
            updateLiveDataRegistration(0, viewModel.activityLiveData);
            updateLiveDataRegistration(1, viewModel.durationLiveData);
            activity = viewModel.activityLiveData.getValue();
            // safeUnbox turns a missing duration into 0, so a null duration reaches the pager
            // adapter as 0.
            entrance = safeUnbox(viewModel.durationLiveData.getValue());
        }
        // Nothing is bound until activityLiveData holds a value; its later arrival sets 0x8
        // through onFieldChange and reruns this check.
        if (activity != null) {
            ui.binding.BindingAdapters2.bindInitVipViewPager(this.mboundView1, activity, entrance);
        }
    }
}
