/*
 * Binds an interests entry and a chat view model to a card item. Each setter records its input as
 * a bit in mDirtyFlags and requests a rebind, and executeBindings later consumes those bits to
 * push the nickname, the avatar image and the card background colour into the views. The view
 * model's subtitleText LiveData is watched through observed slot 0, so a change to it reaches
 * onFieldChange and sets its own bit without any setter call. A click on the root card runs
 * through mCallback1 into onClick, which passes the current interests entry to the handler.
 */
package com.galbelix.catcheye.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.binding.BindingAdapters;
import callback.ClickListenerFactory;
import listener.ItemClickListener;

/**
 * Implementing ClickHandler lets ClickListenerFactory call back into onClick, tagged with source
 * id 1.
 */
public class ItemChatSkin1NewYearDatingBindingImpl extends ItemChatSkin1NewYearDatingBinding implements ClickListenerFactory.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings returns just the tagged bound
        // views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemChatSkin1NewYearDatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of bound views: the card at index 0, the avatar at 1 and the nickname at
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChatSkin1NewYearDatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed slot that executeBindings fills with
        // updateLiveDataRegistration(0, ...).
        super(bindingComponent, root, 1
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each mapped view's tag is cleared before setRootTag marks the root with this binding.
        this.avatar.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nickName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListenerFactory(this, 1);
        // invalidateAll runs after mCallback1 is created, so the first executeBindings has a
        // listener to attach to the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment replaces any other bits. 0x10 lies inside both masks, 0x12
                // and 0x15, so it refreshes every view. It is also the only bit that re-attaches
                // the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not use. A known id with an object of the wrong
     * type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setInterests((com.galbelix.catcheye.model.ChatPageBean.InterestsBean) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.galbelix.catcheye.ui.mvvm.state.ChatViewModel) variable);
        }
        else if (11 == variableId) {
            setHandler((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInterests(@Nullable com.galbelix.catcheye.model.ChatPageBean.InterestsBean Interests) {
        this.mInterests = Interests;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x12, so the next pass re-reads the nickname, the avatar
            // url and the visited flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable ItemClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 lies in no executeBindings mask, so a new handler never redraws anything.
            // onClick reads mHandler at click time instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.galbelix.catcheye.ui.mvvm.state.ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside mask 0x15, so the next pass re-reads subtitleText and moves the
            // slot-0 registration to the new view model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        // 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true tells ViewDataBinding that a rebind is due; any other fieldId
                    // is ignored.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs during the
            // rest of this method sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nickNameToString = null;
        com.galbelix.catcheye.model.ChatPageBean.InterestsBean interests = mInterests;
        java.lang.String avatarGifToString = null;
        java.lang.String viewModelSubtitleTextGetValue = null;
        com.galbelix.catcheye.ui.mvvm.state.ChatViewModel viewModel = mViewModel;
        boolean interestsCheckVisited = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitleText = null;

        // Example: after only setViewModel the flags are 0x4, and 0x4 & 0x12 is 0, so the avatar
        // and nickname are left untouched.
        if ((dirtyFlags & 0x12L) != 0) {

                // With a null entry the strings stay null and visited stays false, and those
                // values still go to the adapters on this pass.
                if (interests != null) {
                    // read interests.nickName
                    nickNameToString = interests.getNickName();
                    // read interests.avatarGif
                    avatarGifToString = interests.getAvatarGif();
                    // read interests.checkVisited
                    interestsCheckVisited = interests.isCheckVisited();
                }
        }
        // Mask 0x15 combines subtitleText (0x1), viewModel (0x4) and invalidate-all (0x10).
        if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitleText
                    viewModelSubtitleText = viewModel.subtitleText;
                }
                // The registration also runs with null, so clearing or replacing the view model
                // moves slot 0 off the old LiveData.
                updateLiveDataRegistration(0, viewModelSubtitleText);

                if (viewModelSubtitleText != null) {
                    // read viewModel.subtitleText.getValue()
                    viewModelSubtitleTextGetValue = viewModelSubtitleText.getValue();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            BindingAdapters.loadCoverImage(this.avatar, avatarGifToString, interestsCheckVisited);
            BindingAdapters.bindText(this.nickName, nickNameToString);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The card colour is taken from the subtitle text value, which is null when there is
            // no view model or the LiveData holds nothing.
            BindingAdapters.bindCardBackgroundColor(this.mboundView0, viewModelSubtitleTextGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is fixed and reads the fields only when a click happens, so it is set
            // only on a full invalidate.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        ItemClickListener handler = mHandler;
        // interests
        com.galbelix.catcheye.model.ChatPageBean.InterestsBean interests = mInterests;

        // A click with no handler does nothing. A null interests entry is still passed on to the
        // handler as it is.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.onItemClick(interests);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.subtitleText
        flag 1 (0x2L): interests
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): handler
        flag 4 (0x10L): null
    flag mapping end*/
}
