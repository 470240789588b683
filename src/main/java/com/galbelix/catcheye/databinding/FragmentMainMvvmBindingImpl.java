/*
 * Implements the home tab binding with one dirty mask. Bits 0-3 are the four LiveData slots set by
 * onFieldChange, and higher bits mark a new view model, presenter, top view or full invalidate.
 * executeBindings takes and clears the mask under the lock, then reruns only the groups whose bits
 * are set. It re-registers each LiveData it reads, so later posts come back through onFieldChange.
 * Each setter stores its value, sets its bit and requests a rebind.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayoutSelect;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.ui.home.fragment.HomeFragment;
import com.galbelix.catcheye.ui.mvvm.page.MainFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.state.MainViewModel;
import com.galbelix.catcheye.widget.BoostView;
import com.galbelix.catcheye.widget.CustomScrollViewPager;
import com.galbelix.catcheye.widget.LovePopView;

import de.hdodenhof.circleimageview.CircleImageView;
import org.libpag.PAGView;
import ui.binding.BindingAdapters2;

/**
 * The binding of fragment_main_mvvm (the home tab). Views binding_1..binding_26 are the base
 * class's views in its constructor order. It follows four LiveData of the view model: once the
 * page (mainFragment) and its HomeFragment are both set, the pager and the tab row are built
 * (initFragmentAndAdapter); the banner data (semLiveData) drives the boost/filter bar (firstLayout),
 * the banner (secondLayout) and the flipper; selectedTabIndex moves the pager. A tap on the banner
 * goes to the presenter's onActionClick().
 */
public class FragmentMainMvvmBindingImpl extends FragmentMainMvvmBinding {
    /**
     * Slot numbers double as observer indexes for updateLiveDataRegistration and as bit positions
     * in mDirtyFlags; for example, slot 2 (semLiveData) maps to bit 0x4.
     */
    private static final int SLOT_MAIN_FRAGMENT = 0;
    private static final int SLOT_HOME_FRAGMENT = 1;
    private static final int SLOT_SEM = 2;
    private static final int SLOT_TAB_INDEX = 3;
    /**
     * The variable flags sit above the four slot bits so they never collide: 0x10, 0x20, 0x40, and
     * 0x80 for a full invalidate.
     */
    private static final long FLAG_VIEW_MODEL = 0x10L;
    private static final long FLAG_PRESENTER = 0x20L;
    private static final long FLAG_TOP_VIEW = 0x40L;
    private static final long FLAG_ALL = 0x80L;

    /**
     * Starts as 0xff, but the constructor's invalidateAll resets it to FLAG_ALL alone before the
     * first bind.
     */
    private long mDirtyFlags = 0xffL;

    public FragmentMainMvvmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 covers the root at index 0 plus the 26 views passed to the superclass as bindings[1]
        // to bindings[26].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, null));
    }

    private FragmentMainMvvmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (CircleImageView) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ViewFlipper) bindings[7]
                , (ImageView) bindings[8]
                , (BoostView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[14]
                , (LovePopView) bindings[15]
                , (PAGView) bindings[16]
                , (SlidingTabLayoutSelect) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (CircleImageView) bindings[23]
                , (View) bindings[24]
                , (View) bindings[25]
                , (CustomScrollViewPager) bindings[26]
        );
        ((View) bindings[0]).setTag(null);
        // Clears the binding tags on the mapped views; entries for views the layout lacks are null
        // and skipped.
        for (int i = 1; i < bindings.length; i++) {
            if (bindings[i] != null) {
                ((View) bindings[i]).setTag(null);
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = FLAG_ALL;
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
            setViewModel((MainViewModel) variable);
        } else if (5 == variableId) {
            setPresenter((MainFragmentMvvm.ClickHandler) variable);
        } else if (21 == variableId) {
            setTopView((View) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= FLAG_VIEW_MODEL;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable MainFragmentMvvm.ClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= FLAG_PRESENTER;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTopView(@Nullable View topView) {
        this.topView = topView;
        synchronized (this) {
            mDirtyFlags |= FLAG_TOP_VIEW;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value LiveData changes (fieldId 0) in slots 0-3 are accepted. For example, a
        // new value in selectedTabIndex (slot 3) ORs in 1 << 3 = 0x8.
        if (fieldId == 0 && localFieldId >= SLOT_MAIN_FRAGMENT && localFieldId <= SLOT_TAB_INDEX) {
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
        MainViewModel vm = viewModel;
        // A new view model or a full invalidate must redo all three LiveData groups, since each
        // group's sources come from the view model.
        long modelChanged = FLAG_VIEW_MODEL | FLAG_ALL;
        if ((dirtyFlags & ((1L << SLOT_MAIN_FRAGMENT) | (1L << SLOT_HOME_FRAGMENT) | modelChanged)) != 0) {
            // With no view model the sources become null. Registering null releases the slot's
            // previous observer, so an old model's LiveData stops triggering rebinds.
            LiveData<MainFragmentMvvm> main = vm != null ? vm.mainFragment : null;
            LiveData<HomeFragment> home = vm != null ? vm.homeFragment : null;
            updateLiveDataRegistration(SLOT_MAIN_FRAGMENT, main);
            updateLiveDataRegistration(SLOT_HOME_FRAGMENT, home);
            MainFragmentMvvm mainValue = main != null ? main.getValue() : null;
            HomeFragment homeValue = home != null ? home.getValue() : null;
            // The pager is built only when both fragments are present. If homeFragment arrives
            // first nothing happens; the later mainFragment value sets bit 0x1 and reruns this
            // block with both set.
            if (mainValue != null && homeValue != null) {
                BindingAdapters2.bindInitFragmentAndAdapter(this.viewPager, mainValue, homeValue);
            }
        }
        if ((dirtyFlags & ((1L << SLOT_SEM) | modelChanged)) != 0) {
            LiveData<SemBean> sem = vm != null ? vm.semLiveData : null;
            updateLiveDataRegistration(SLOT_SEM, sem);
            SemBean semValue = sem != null ? sem.getValue() : null;
            // semValue is passed even when null, so the three adapters receive null when there is
            // no view model or no banner data yet.
            BindingAdapters2.bindBoostAndFilter(this.firstLayout, semValue);
            BindingAdapters2.bindHomeViews(this.secondLayout, semValue);
            BindingAdapters2.bindFlipperStart(this.viewFlipper, semValue);
        }
        if ((dirtyFlags & ((1L << SLOT_TAB_INDEX) | modelChanged)) != 0) {
            LiveData<Integer> tab = vm != null ? vm.selectedTabIndex : null;
            updateLiveDataRegistration(SLOT_TAB_INDEX, tab);
            Integer tabValue = tab != null ? tab.getValue() : null;
            // A null index is skipped, so the pager keeps its current page.
            if (tabValue != null) {
                BindingAdapters2.bindCurrentPosition(this.viewPager, tabValue);
            }
        }
        if ((dirtyFlags & (FLAG_PRESENTER | FLAG_ALL)) != 0) {
            final MainFragmentMvvm.ClickHandler handler = presenter;
            // A null presenter removes the banner click listener. Otherwise the lambda captures
            // this presenter, so replacing it takes another rebind, which setPresenter requests.
            this.secondLayout.setOnClickListener(handler == null ? null : v -> handler.onActionClick());
        }
    }
}
