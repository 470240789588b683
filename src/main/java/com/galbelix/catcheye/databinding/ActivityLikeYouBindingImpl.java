package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of activity_like_you. The layout binds its root only; the variables are kept for the page
 * and its adapters.
 */
public class ActivityLikeYouBindingImpl extends ActivityLikeYouBinding {
    @NonNull
    private final android.view.View mboundView0;
    private long mDirtyFlags = 0xfL;

    public ActivityLikeYouBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityLikeYouBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel) variable);
        } else if (13 == variableId) {
            setLisenter((com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity.ClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLisenter(@Nullable com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity.ClickHandler lisenter) {
        this.mLisenter = lisenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 1) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.lifecycle.LiveData<com.galbelix.catcheye.model.SemBean> live0 = mViewModel != null ? mViewModel.semLiveData : null;
            updateLiveDataRegistration(0, live0);
            com.galbelix.catcheye.model.SemBean value0 = live0 != null ? live0.getValue() : null;
            ui.binding.BindingAdapters2.bindBoost((androidx.constraintlayout.widget.ConstraintLayout) this.mboundView0.findViewById(com.galbelix.catcheye.R.id.iv_like_you_boost).getParent(), value0);
        }
    }
}
