package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of fragment_mine3: the page's entries call the MineActions proxy; the viewModel is
 * kept for the page and its adapters.
 */
public class FragmentMine3BindingImpl extends FragmentMine3Binding {
    @NonNull
    private final android.view.View mboundView0;
    private long mDirtyFlags = 0x7L;

    public FragmentMine3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentMine3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.MyViewModel) variable);
        } else if (19 == variableId) {
            setProxy((com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.MyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setProxy(@Nullable com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions proxy) {
        this.mProxy = proxy;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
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
        // The page's entries land in the fragment's MineActions (settings, wallet, edit, verify,
        // customer service).
        final com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions proxy = mProxy;
        if ((dirtyFlags & 0x2L) != 0 && proxy != null) {
            View root = getRoot();
            root.findViewById(com.galbelix.catcheye.R.id.ivSettingBtn).setOnClickListener(v -> proxy.openSettings());
            root.findViewById(com.galbelix.catcheye.R.id.ivWalletBtn).setOnClickListener(v -> proxy.openWallet());
            root.findViewById(com.galbelix.catcheye.R.id.rl_fg_mine_edit).setOnClickListener(v -> proxy.openEditInfo());
            root.findViewById(com.galbelix.catcheye.R.id.ivVerifyTxt).setOnClickListener(v -> proxy.openVideoVerify());
            root.findViewById(com.galbelix.catcheye.R.id.ivHelpSupportTxt).setOnClickListener(v -> proxy.showServicePopup());
        }
    }
}
