/*
 * Binds the mine page by lookup rather than by stored view fields: executeBindings finds each view
 * by resource id under the root on every run. A dirty mask collects changes, with bits 0x1-0x80
 * for the eight LiveData slots, 0x100 for the view model, 0x200 for the proxy and 0x400 for a full
 * invalidate. Click listeners, text and visibility are redone only when their bits are set.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.ui.mvvm.state.MyViewModel;

/**
 * The binding of fragment_mine3: the page's entries call the MineActions proxy; the viewModel's
 * LiveData (local fields 0-7: brief, coinText and the visibility flags) fill the name, integrity,
 * verified mark, warning and the rows' tags.
 */
public class FragmentMine3BindingImpl extends FragmentMine3Binding {
    @NonNull
    private final android.view.View mboundView0;
    /**
     * Starts as 0x7ff, but the constructor's invalidateAll replaces it with 0x400 alone.
     */
    private long mDirtyFlags = 0x7ffL;

    public FragmentMine3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the root, the only view mapped here; every other view is reached later with
        // findViewById.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentMine3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observer slots, one for each LiveData read through value().
        super(bindingComponent, root, 8);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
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
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setProxy(@Nullable com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions proxy) {
        this.mProxy = proxy;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A whole-value change (fieldId 0) in slot n sets bit 1 << n; for example, coinText in
        // slot 1 sets 0x2.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 8) {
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
        // The page's entries land in the fragment's MineActions (settings, wallet, edit, verify,
        // my posts, customer service).
        final com.galbelix.catcheye.ui.mine.fragment.MineFragment3.MineActions proxy = mProxy;
        View root = getRoot();
        // 0x600 is the proxy bit plus full invalidate. With no proxy, listeners set on an earlier
        // run stay attached, since nothing clears them here.
        if ((dirtyFlags & 0x600L) != 0 && proxy != null) {
            root.findViewById(com.galbelix.catcheye.R.id.ivSettingBtn).setOnClickListener(v -> proxy.openSettings());
            root.findViewById(com.galbelix.catcheye.R.id.ivWalletBtn).setOnClickListener(v -> proxy.openWallet());
            root.findViewById(com.galbelix.catcheye.R.id.rl_fg_mine_edit).setOnClickListener(v -> proxy.openEditInfo());
            root.findViewById(com.galbelix.catcheye.R.id.ivVerifyTxt).setOnClickListener(v -> proxy.openVideoVerify());
            root.findViewById(com.galbelix.catcheye.R.id.ivHelpSupportTxt).setOnClickListener(v -> proxy.showServicePopup());
            root.findViewById(R.id.ivPostsTxt).setOnClickListener(v -> proxy.openMedal());
        }
        // 0x5ff is every slot bit, the view model bit and full invalidate, so a proxy-only change
        // (0x200) skips this block.
        if ((dirtyFlags & 0x5ffL) != 0) {
            MyViewModel vm = mViewModel;
            MineBriefBean brief = value(0, vm != null ? vm.briefLiveData : null);
            // The name is shown only when isLoggedIn holds true; false or no value hides it.
            bind(root, R.id.tv_fg_mine_name, brief != null ? brief.getNickName() : null, value(7, vm != null ? vm.isLoggedIn : null));
            // Passing true keeps the integrity text visible even when coinText has no value, in
            // which case the layout's text stays.
            bind(root, R.id.tv_fg_mine_integrity, value(1, vm != null ? vm.coinText : null), true);
            // A null text keeps the verified view's layout text; only its visibility follows
            // isVipVisible.
            bind(root, R.id.tv_fg_mine_verified, null, value(2, vm != null ? vm.isVipVisible : null));
            bind(root, R.id.tv_fg_mine_contact_tag, brief != null ? brief.getContactInfoTag() : null, value(3, vm != null ? vm.isPrivilegeVisible : null));
            bind(root, R.id.tv_fg_mine_perference_tag, brief != null ? brief.getPerferencesTag() : null, value(4, vm != null ? vm.isVisitorVisible : null));
            bind(root, R.id.tv_fg_mine_posts_tag, brief != null ? brief.getMyPostsTag() : null, value(5, vm != null ? vm.isEmptyVisible : null));
            bind(root, R.id.tv_fg_mine_warn, brief != null ? brief.getWarnDto() : null, value(6, vm != null ? vm.isVisitedVisible : null));
        }
    }

    /**
     * Registers the LiveData in the given slot before reading it, so its next change calls
     * onFieldChange. A null LiveData yields null and releases the slot.
     */
    private <T> T value(int localFieldId, LiveData<T> live) {
        updateLiveDataRegistration(localFieldId, live);
        return live != null ? live.getValue() : null;
    }

    /** Sets the text (a null text leaves the layout's) and shows the view only when visible is true. */
    private static void bind(View root, int id, CharSequence text, Boolean visible) {
        TextView view = root.findViewById(id);
        if (text != null) {
            view.setText(text);
        }
        // Only Boolean.TRUE shows the view; null and false both give GONE, so a LiveData that has
        // not been set yet hides its row.
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
