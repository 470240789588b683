/*
 * mDirtyFlags is a bit set: setters and observed field changes set bits, then requestRebind leads
 * to executeBindings. That pass takes and clears the flags, re-registers the eight observed view
 * model fields, and runs only the groups whose mask meets a set bit. Views are looked up by id
 * from the root view on each pass.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import ui.binding.BindingAdapters2;

/**
 * The binding of activity_like_you: the boost bar (semLiveData), the strip of top visitors to greet
 * (isTopVisible, subtitleText, mergedTopItems) with its send button (titleText, shown while
 * isDetailVisible, lisenter.sendMessage), and the paged visit list (mergedDetailItems) in its
 * refresh layout (lisenter's refresh listener; isRefreshing, isLoadingState and isEmptyState end
 * a refresh, a load-more, or the paging).
 */
public class ActivityLikeYouBindingImpl extends ActivityLikeYouBinding {
    @NonNull
    private final android.view.View mboundView0;
    /** Bits 0 to 7: the view model's observed fields (slots below); 8 view model, 9 lisenter, 10 all. */
    private long mDirtyFlags = 0x7ffL;

    public ActivityLikeYouBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is mapped; slot 0 is the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityLikeYouBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass through bit 10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 10 alone overwrites the flags. It lies in every group mask (0x501, 0x71e, 0x500,
            // 0x600, 0x7e0), so a full invalidate runs all groups.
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
        // 25 is the id setViewModel reports through notifyPropertyChanged, and 13 the one
        // setLisenter reports.
        if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel) variable);
        } else if (13 == variableId) {
            setLisenter((com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity.ClickHandler) variable);
        } else {
            // false tells the caller this binding has no variable with that id.
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every group mask, so a new view model reruns them all.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLisenter(@Nullable com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity.ClickHandler lisenter) {
        this.mLisenter = lisenter;
        synchronized (this) {
            // Bit 9 is in masks 0x71e, 0x600 and 0x7e0, so a new handler reruns those three
            // groups.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-object change; the slot number becomes the bit, e.g. slot 6
        // (isLoadingState) sets 0x40.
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
            // Taking and zeroing the flags under the lock means a change made during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm may be null; each group below either checks it or passes null on.
        LikeYouViewModel vm = mViewModel;
        View top = mboundView0.findViewById(R.id.ll_like_you_top);
        View send = mboundView0.findViewById(R.id.tv_like_you_send);
        SmartRefreshLayout refresh = mboundView0.findViewById(R.id.srl_like_you);
        // slots: 0 semLiveData, 1 titleText, 2 subtitleText, 3 isTopVisible, 4 isDetailVisible,
        // 5 isRefreshing, 6 isLoadingState, 7 isEmptyState
        updateLiveDataRegistration(0, vm != null ? vm.semLiveData : null);
        // Registering on every pass moves observation to the current view model's fields, or drops
        // it when vm is null.
        updateLiveDataRegistration(1, vm != null ? vm.titleText : null);
        updateLiveDataRegistration(2, vm != null ? vm.subtitleText : null);
        updateRegistration(3, vm != null ? vm.isTopVisible : null);
        updateRegistration(4, vm != null ? vm.isDetailVisible : null);
        updateLiveDataRegistration(5, vm != null ? vm.isRefreshing : null);
        updateLiveDataRegistration(6, vm != null ? vm.isLoadingState : null);
        updateLiveDataRegistration(7, vm != null ? vm.isEmptyState : null);
        // Mask 0x501 is slot 0 (semLiveData), bit 8 or bit 10; the boost data binds to the boost
        // image's parent layout.
        if ((dirtyFlags & 0x501L) != 0) {
            BindingAdapters2.bindBoost((androidx.constraintlayout.widget.ConstraintLayout) mboundView0.findViewById(R.id.iv_like_you_boost).getParent(),
                    vm != null ? vm.semLiveData.getValue() : null);
        }
        // Mask 0x71e is slots 1 to 4 plus bits 8 to 10. For example, an isTopVisible change sets
        // 0x8, and 0x8 & 0x71e is nonzero.
        if ((dirtyFlags & 0x71eL) != 0 && vm != null) {
            // A null title keeps the send button's current text, while the subtitle is set even
            // when null.
            if (vm.titleText.getValue() != null) {
                ((TextView) send).setText(vm.titleText.getValue());
            }
            ((TextView) mboundView0.findViewById(R.id.tv_like_you_top_title)).setText(vm.subtitleText.getValue());
            // safeUnbox turns a null flag into false, which hides the view.
            top.setVisibility(safeUnbox(vm.isTopVisible.get()) ? View.VISIBLE : View.GONE);
            send.setVisibility(safeUnbox(vm.isDetailVisible.get()) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x500L) != 0 && vm != null) {
            // Mask 0x500 is only a new view model or a full invalidate, so field changes in slots
            // 0 to 7 never rebuild these adapters.
            BindingRecyclerViewAdapters.setAdapter((RecyclerView) mboundView0.findViewById(R.id.rv_like_you_top), vm.topItemBinding, vm.mergedTopItems, null, null, null, null);
            BindingRecyclerViewAdapters.setAdapter((RecyclerView) mboundView0.findViewById(R.id.rv_like_you_detail), vm.detailItemBinding, vm.mergedDetailItems, null, null, null, null);
        }
        // Mask 0x600 is a new handler or a full invalidate, since these listeners depend only on
        // mLisenter.
        if ((dirtyFlags & 0x600L) != 0 && mLisenter != null) {
            // The lambda reads mLisenter at tap time, so a later setLisenter applies to taps on
            // the existing listener.
            send.setOnClickListener(v -> mLisenter.sendMessage());
            BindingAdapters2.bindRefreshLoadMoreListener(refresh, mLisenter.createRefreshListener());
        }
        // Mask 0x7e0 is slots 5 to 7 plus bits 8 to 10. For example, isLoadingState turning false
        // after a load sets 0x40 and passes false to bindFinishLoadMore.
        if ((dirtyFlags & 0x7e0L) != 0 && vm != null) {
            BindingAdapters2.bindFinishRefresh(refresh, safeUnbox(vm.isRefreshing.getValue()));
            BindingAdapters2.bindFinishLoadMore(refresh, safeUnbox(vm.isLoadingState.getValue()));
            BindingAdapters2.bindLoadMoreNoData(refresh, safeUnbox(vm.isEmptyState.getValue()));
        }
    }
}
