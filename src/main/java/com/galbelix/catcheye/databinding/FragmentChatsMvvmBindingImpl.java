/*
 * Connects a chat screen layout to a ChatViewModel and a ChatActions click handler through Android
 * data binding. Twelve observable sources of the view model, LiveData fields and merged observable
 * lists, are registered under local ids 0 to 11; a change to one sets the matching bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears the flags under the
 * object lock, re-reads only the flagged sources and pushes their values into views through
 * BindingAdapters, BindingAdapters2 and BindingRecyclerViewAdapters. Clicks on two views return
 * through ClickListenerFactory into onClick, which forwards them to the current handler.
 */
package com.galbelix.catcheye.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.state.ChatViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import callback.ClickListenerFactory;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import ui.binding.BindingAdapters;
import ui.binding.BindingAdapters2;

/**
 * Implements ClickHandler so that the two ClickListenerFactory instances built in the constructor
 * can route clicks, tagged 1 or 2, back into onClick.
 */
public class FragmentChatsMvvmBindingImpl extends FragmentChatsMvvmBinding  implements ClickListenerFactory.ClickHandler {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry an id but no binding expression to their slots in the
     * bindings array, 14 to 21; slots 0 to 13 hold the views that take values or listeners and are
     * found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_chat_notify_set_btn, 14);
        sViewsWithIds.put(R.id.iv_chat_card_message_boom, 15);
        sViewsWithIds.put(R.id.ct_chat_card_message_boom, 16);
        sViewsWithIds.put(R.id.iv_chat_quick_message_boom_rec, 17);
        sViewsWithIds.put(R.id.tv_chat_message_boom_progress, 18);
        sViewsWithIds.put(R.id.iv_chat_messasge_boom_cirle, 19);
        sViewsWithIds.put(R.id.tv_chat_card_message_boom_content, 20);
        sViewsWithIds.put(R.id.stl_chat_top, 21);
    }
    // bit set of pending bindings; all bits are set until the first rebind
    private long mDirtyFlags = -1L;
    /**
     * The super constructor is not given these six views, so this class keeps its own references
     * to them for executeBindings to update.
     */
    private final android.widget.TextView mboundView11;
    private final org.libpag.PAGView mboundView13;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.ImageView mboundView4;
    private final android.view.View mboundView6;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    /**
     * Built once in the constructor and attached only on a full invalidation; mCallback1 carries
     * source id 1 and mCallback2 id 2, which onClick switches on.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated tree under root and fills an array of 22 view slots, and the
     * private constructor then takes each view out of that array by index.
     */
    public FragmentChatsMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentChatsMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 12 as the local field count, matching the ids 0 to 11 that executeBindings
        // registers and onFieldChange handles; each cast must agree with the view type at that
        // slot in the layout, or a ClassCastException is thrown.
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout) bindings[21]
            , (com.hjq.bar.TitleBar) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            );
        // Clears the binding tag each bound view carried so mapBindings could find it, now that
        // the view is held in a field.
        this.mainContainer.setTag(null);
        this.notifyImageView.setTag(null);
        this.notifyContainer.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (org.libpag.PAGView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerView.setTag(null);
        this.itemRecyclerView.setTag(null);
        this.titleBar.setTag(null);
        this.topTitle.setTag(null);
        this.vpChatsViewpager.setTag(null);
        // Stores this binding on the root view so that a later lookup by root view can return it.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListenerFactory(this, 1);
        mCallback2 = new ClickListenerFactory(this, 2);
        // Marks everything dirty and schedules the first executeBindings, which is also the pass
        // that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask tested in executeBindings contains 0x10000,
                // so this bit alone makes every source re-read and the listeners be set, and bits
                // already pending would cause nothing more.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still outstanding; executeBindings resets the
            // field to 0 when it takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Dispatches a variable id to its typed setter; the cast throws ClassCastException when the
     * value has the wrong type, and an unknown id returns false so the caller can tell the
     * variable is not defined for this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.ChatViewModel) variable);
        }
        else if (10 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (21 == variableId) {
            setHeaderView((android.view.View) variable);
        }
        else if (5 == variableId) {
            setClickHandler((com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm.ChatActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.ChatViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 appears in every per-source mask in executeBindings, so a new view model
            // makes all twelve sources re-read and re-registered against it; notifyPropertyChanged
            // tells listeners on this binding, and requestRebind schedules the pass.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Only stores the value; no dirty bit is set and no rebind is requested, and executeBindings
     * never reads adapter or headerView.
     */
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.adapter = Adapter;
    }
    @Override
    public void setHeaderView(@Nullable android.view.View HeaderView) {
        this.headerView = HeaderView;
    }
    @Override
    public void setClickHandler(@Nullable com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm.ChatActions ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // No branch of executeBindings tests bit 0x8000; a new handler still takes effect
            // because onClick reads the clickHandler field at the moment of each click.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * The data binding runtime calls this with the local id a source was registered under; each
     * case sets bit 1 shifted left by that id. For example, id 4 for chatPage sets 0x10, which the
     * 0x11010 mask picks up to refresh titleBar and topTitle. Returning true asks for a rebind,
     * and an unknown id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int ignore) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((MutableLiveData<String>) object, ignore);
            case 1 :
                return onChangeEnabled((MutableLiveData<Boolean>) object, ignore);
            case 2 :
                return onChangeItemList((MergeObservableList<Object>) object, ignore);
            case 3 :
                return onChangeVisible((MutableLiveData<Boolean>) object, ignore);
            case 4 :
                return onChangeChatPage((MutableLiveData<ChatPageBean>) object, ignore);
            case 5 :
                return onChangeMenuVisible((MutableLiveData<Boolean>) object, ignore);
            case 6 :
                return onChangeBoomState((MutableLiveData<Boolean>) object, ignore);
            case 7 :
                return onChangeCardTitle((MutableLiveData<String>) object, ignore);
            case 8 :
                return onChangeChatPageFragment((MutableLiveData<ChatFragmentMvvm>) object, ignore);
            case 9 :
                return onChangeLoading((MutableLiveData<Boolean>) object, ignore);
            case 10 :
                return onChangeChatList((MergeObservableList<Object>) object, ignore);
            case 11 :
                return onChangeTopTitle((MutableLiveData<String>) object, ignore);
        }
        return false;
    }
    private boolean onChangeTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        // Field id 0 is what the runtime reports for a LiveData value change; any other id is
        // ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(MutableLiveData<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes also arrive as field id 0; bit 0x4 re-runs the setAdapter call for
     * itemRecyclerView.
     */
    private boolean onChangeItemList(MergeObservableList<Object> ViewModelItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(MutableLiveData<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatPage(MutableLiveData<ChatPageBean> ViewModelChatPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuVisible(MutableLiveData<Boolean> ViewModelMenuVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoomState(MutableLiveData<Boolean> ViewModelBoomState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardTitle(MutableLiveData<String> ViewModelCardTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatPageFragment(MutableLiveData<ChatFragmentMvvm> ViewModelChatPageFragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatList(MergeObservableList<Object> ViewModelChatList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopTitle(MutableLiveData<String> ViewModelTopTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means that a change arriving while views
        // are being updated sets fresh bits and triggers another pass, instead of being cleared
        // unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        ChatViewModel viewModel = this.viewModel;
        // viewModel.title.getValue()
        String viewModelTitleGetValue = null;
        // viewModel.enabled.getValue()
        boolean viewModelEnabledGetValue = false;
        // viewModel.itemList
        MergeObservableList<Object> viewModelItemList = null;
        // viewModel.itemBinding
        ItemBinding<Object> viewModelItemBinding = null;
        // viewModel.visible.getValue()
        boolean viewModelVisibleGetValue = false;
        // viewModel.chatPage.getValue()
        ChatPageBean viewModelChatPageGetValue = null;
        // viewModel.chatPage.getValue().getTopTitle()
        String viewModelChatPageGetValueTopTitle = null;
        // viewModel.menuVisible.getValue()
        boolean viewModelMenuVisibleGetValue = false;
        // viewModel.boomState.getValue()
        boolean viewModelBoomStateGetValue = false;
        // viewModel.cardTitle.getValue()
        String viewModelCardTitleGetValue = null;
        // viewModel.chatPageFragment.getValue()
        ChatFragmentMvvm viewModelChatPageFragmentGetValue = null;
        // viewModel.loading.getValue()
        boolean viewModelLoadingGetValue = false;
        // viewModel.chatList
        MergeObservableList<Object> viewModelChatList = null;
        // viewModel.chatListItemView
        ItemBinding<Object> viewModelChatListItemView = null;
        // viewModel.topTitle.getValue()
        String viewModelTopTitleGetValue = null;

        // 0x11fff covers the twelve source bits 0x1 to 0x800, the view-model bit 0x1000 and the
        // invalidation bit 0x10000, so a pass with only 0x8000 set reads nothing.
        if ((dirtyFlags & 0x11fffL) != 0) {

            if ((dirtyFlags & 0x11001L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.accentColor;
                }
                // Registering under local id 0 replaces the observer on any previously registered
                // accentColor object, and passing null once the view model is null drops it, so
                // stale LiveData no longer wakes this binding.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x11002L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.showNotificationTip;
                }
                updateLiveDataRegistration(1, viewModelEnabled);
                // safeUnbox turns a null Boolean, from a missing view model or an unset value,
                // into false, so bindVisible always receives a primitive.
                viewModelEnabledGetValue = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x11004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemList
                    viewModelItemList = viewModel.mergedItems;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.mergedItemBinding;
                }
                // Only the list is observed; the ItemBinding is read on the same pass because
                // setAdapter needs both, but replacing it on its own does not trigger a rebind.
                updateRegistration(2, viewModelItemList);
            }
            if ((dirtyFlags & 0x11008L) != 0) {
                LiveData<Boolean> viewModelVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.showNoticeBlock;
                }
                updateLiveDataRegistration(3, viewModelVisible);
                viewModelVisibleGetValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x11010L) != 0) {
                LiveData<ChatPageBean> viewModelChatPage = null;
                if (viewModel != null) {
                    // read viewModel.chatPage
                    viewModelChatPage = viewModel.chatPage;
                }
                updateLiveDataRegistration(4, viewModelChatPage);
                if (viewModelChatPage != null) {
                    // read viewModel.chatPage.getValue()
                    viewModelChatPageGetValue = viewModelChatPage.getValue();
                }
                // getTopTitle is called only when the LiveData holds a bean; with no value both
                // the bean and its title stay null and are passed on as null.
                if (viewModelChatPageGetValue != null) {
                    // read viewModel.chatPage.getValue().getTopTitle()
                    viewModelChatPageGetValueTopTitle = viewModelChatPageGetValue.getTopTitle();
                }
            }
            if ((dirtyFlags & 0x11020L) != 0) {
                LiveData<Boolean> viewModelMenuVisible = null;
                if (viewModel != null) {
                    // read viewModel.menuVisible
                    viewModelMenuVisible = viewModel.showSkin3Tips;
                }
                updateLiveDataRegistration(5, viewModelMenuVisible);
                viewModelMenuVisibleGetValue = ViewDataBinding.safeUnbox(viewModelMenuVisible != null ? viewModelMenuVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x11040L) != 0) {
                LiveData<Boolean> viewModelBoomState = null;
                if (viewModel != null) {
                    // read viewModel.boomState
                    viewModelBoomState = viewModel.showSkinNoticeBlock;
                }
                updateLiveDataRegistration(6, viewModelBoomState);
                viewModelBoomStateGetValue = ViewDataBinding.safeUnbox(viewModelBoomState != null ? viewModelBoomState.getValue() : null);
            }
            if ((dirtyFlags & 0x11080L) != 0) {
                LiveData<String> viewModelCardTitle = null;
                if (viewModel != null) {
                    // read viewModel.cardTitle
                    viewModelCardTitle = viewModel.activitySkin;
                }
                updateLiveDataRegistration(7, viewModelCardTitle);
                if (viewModelCardTitle != null) {
                    // read viewModel.cardTitle.getValue()
                    viewModelCardTitleGetValue = viewModelCardTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x11100L) != 0) {
                LiveData<ChatFragmentMvvm> viewModelChatPageFragment = null;
                if (viewModel != null) {
                    // read viewModel.chatPageFragment
                    viewModelChatPageFragment = viewModel.chatPageFragment;
                }
                updateLiveDataRegistration(8, viewModelChatPageFragment);
                if (viewModelChatPageFragment != null) {
                    // read viewModel.chatPageFragment.getValue()
                    viewModelChatPageFragmentGetValue = viewModelChatPageFragment.getValue();
                }
            }
            // Reads showTopBar, whose value later decides the visibility of mboundView6.
            if ((dirtyFlags & 0x11200L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.showTopBar;
                }
                updateLiveDataRegistration(9, viewModelLoading);
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            // Mirrors the itemList block for interestMergedItems and interestItemBinding,
            // registered under local id 10.
            if ((dirtyFlags & 0x11400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.chatList
                    viewModelChatList = viewModel.interestMergedItems;
                    // read viewModel.chatListItemView
                    viewModelChatListItemView = viewModel.interestItemBinding;
                }
                updateRegistration(10, viewModelChatList);
            }
            // The gradientEndColor string read here feeds two views at once, the main container
            // background and mboundView13.
            if ((dirtyFlags & 0x11800L) != 0) {
                LiveData<String> viewModelTopTitle = null;
                if (viewModel != null) {
                    // read viewModel.topTitle
                    viewModelTopTitle = viewModel.gradientEndColor;
                }
                updateLiveDataRegistration(11, viewModelTopTitle);
                if (viewModelTopTitle != null) {
                    // read viewModel.topTitle.getValue()
                    viewModelTopTitleGetValue = viewModelTopTitle.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x11800L) != 0) {
            // Each apply block uses the same mask as its read block, so a default null or false is
            // never written to a view whose source was not read. Example: flags 0x800 run only
            // this block and leave every other view untouched.
            BindingAdapters.bindBackgroundColor(this.mainContainer, viewModelTopTitleGetValue);
            BindingAdapters.bindPagValueTips(this.mboundView13, viewModelTopTitleGetValue);
        }
        // Listeners are set only on a full invalidation because the callbacks are final;
        // notifyContainer gets source id 1 and notifyImageView source id 2.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.notifyImageView.setOnClickListener(mCallback2);
            this.notifyContainer.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x11002L) != 0) {
            BindingAdapters.bindVisible(this.notifyContainer, viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0x11001L) != 0) {
            BindingAdapters.bindTextTitleColor(this.mboundView11, viewModelTitleGetValue);
            // topTitle takes its color from accentColor here and its text from the chatPage bean
            // further down; these use separate bits, so either can refresh without the other.
            BindingAdapters.bindTextTitleColor(this.topTitle, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x11020L) != 0) {
            // mboundView13 gets its PAG value from gradientEndColor above but its visibility from
            // showSkin3Tips, so the two can change independently.
            BindingAdapters.bindVisible(this.mboundView13, viewModelMenuVisibleGetValue);
        }
        if ((dirtyFlags & 0x11040L) != 0) {
            BindingAdapters.bindVisible(this.mboundView3, viewModelBoomStateGetValue);
        }
        if ((dirtyFlags & 0x11080L) != 0) {
            // The activitySkin string is handed to bindImageMipmap as the image source for
            // mboundView4.
            BindingAdapters.bindImageMipmap(this.mboundView4, viewModelCardTitleGetValue);
        }
        if ((dirtyFlags & 0x11200L) != 0) {
            BindingAdapters.bindVisible(this.mboundView6, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x11008L) != 0) {
            BindingAdapters.bindVisible(this.mboundView7, viewModelVisibleGetValue);
        }
        if ((dirtyFlags & 0x11400L) != 0) {
            // The remaining arguments are passed as null, leaving them to the library's defaults.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelChatListItemView, viewModelChatList, null, null, null, null);
        }
        if ((dirtyFlags & 0x11004L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.itemRecyclerView, viewModelItemBinding, viewModelItemList, null, null, null, null);
        }
        if ((dirtyFlags & 0x11010L) != 0) {
            // The whole chatPage bean goes to titleBar, while only its top title goes to topTitle,
            // so both depend on bit 0x10.
            BindingAdapters2.bindBombState(this.titleBar, viewModelChatPageGetValue);
            BindingAdapters.bindText(this.topTitle, viewModelChatPageGetValueTopTitle);
        }
        if ((dirtyFlags & 0x11100L) != 0) {
            // Runs whenever the chatPageFragment LiveData changes or the view model is replaced,
            // handing the current fragment value, possibly null, to the view pager setup.
            BindingAdapters2.bindInitViewPager(this.vpChatsViewpager, viewModelChatPageFragmentGetValue);
        }
    }

    /**
     * Reads clickHandler once into a local so a concurrent setClickHandler cannot swap it between
     * the null check and the call; with no handler set a click does nothing, and an unknown source
     * id falls into the empty default.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm.ChatActions clickHandler = this.clickHandler;

        switch (sourceId) {
            // Source id 1 comes from mCallback1 on notifyContainer and opens the notification
            // settings.
            case  1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.openNotificationSettings();
                }
                break;
            }
            // Source id 2 comes from mCallback2 on notifyImageView and dismisses the notification
            // tip.
            case  2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.dismissNotificationTip();
                }
                break;
            }
            default: {
            }
        }
    }
}
