/*
 * Keeps the views of a user profile screen in step with a UserHomeViewModel, two RecyclerView
 * adapters and an action handler. Setters and observable change callbacks only set bits in a
 * shared dirty mask and request a rebind. executeBindings later takes and clears that mask under
 * the instance lock, re-reads just the affected view-model values and pushes them into views
 * through binding adapters. Each of the view model's twenty observables is tracked in a numbered
 * slot, and that number is also its dirty bit. Clicks on eight views arrive through one onClick,
 * which forwards them to the action handler by source id.
 */
package com.galbelix.catcheye.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.ui.mvvm.page.UserHomeOtherMvvmActivity;
import com.galbelix.catcheye.ui.mvvm.state.UserHomeViewModel;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.WaveView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import callback.ClickListenerFactory;

import recycler.ListBindingAdapters;

import ui.binding.BindingAdapters;
import binding.UserBindingAdapters;

import java.util.List;

/**
 * Owns the dirty-bit state and the click routing for the layout, and serves as the ClickHandler
 * that every ClickListenerFactory built here calls back into.
 */
public class ActivityUserhomeSeeyaBindingImpl extends ActivityUserhomeSeeyaBinding implements ClickListenerFactory.ClickHandler {

    /**
     * Null because the layout pulls in no included bindings; it is passed to mapBindings
     * unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 34 to 44, for views that have ids but no binding expressions,
     * so mapBindings can still place them in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root and two inner views are bound here but have no field in the base class;
     * mboundView10 follows isVerified and mboundView8 follows isLoadingVisible.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final ConstraintLayout mboundView8;
    /**
     * The eight click listeners are final and built once in the constructor. Each is attached to
     * its view only on a pass where the invalidate bit is set.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback4;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 34 to 44 lie above every index used by a bound expression, and they must agree
        // with the casts in the private constructor; for example, slot 37 is cast to
        // CircleImageView there.
        sViewsWithIds.put(R.id.ll_act_home_like_heart, 34);
        sViewsWithIds.put(R.id.ll_act_home_like_online, 35);
        sViewsWithIds.put(R.id.wv_waveView, 36);
        sViewsWithIds.put(R.id.iv_item_see_me_achive, 37);
        sViewsWithIds.put(R.id.ll_act_home_like_position, 38);
        sViewsWithIds.put(R.id.view_act_home_line, 39);
        sViewsWithIds.put(R.id.tv_user_content, 40);
        sViewsWithIds.put(R.id.tv_act_home_weight_title, 41);
        sViewsWithIds.put(R.id.tv_act_home_city_title, 42);
        sViewsWithIds.put(R.id.tv_act_home_profession_title, 43);
        sViewsWithIds.put(R.id.tv_act_home_sign_title, 44);
    }

    /**
     * Bits 0 to 19 (0x1 to 0x80000) mark the observable slot with the same number. 0x100000 marks
     * the primary adapter, 0x200000 the view model, 0x400000 the callback, 0x800000 the secondary
     * adapter and 0x1000000 a full invalidate. The value starts at -1 (all bits set) until the
     * constructor's invalidateAll replaces it with 0x1000000. For example, a change in slot 11
     * sets 0x800, and only the 0x1200800 mask tests that bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 45-entry array, one entry per binding index
     * 0 to 44, with views found by binding tag or through the sViewsWithIds table.
     */
    public ActivityUserhomeSeeyaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    /**
     * The 20 passed to super is the number of observable slots (0 to 19) that updateRegistration
     * and onFieldChange use. The casts are positional and must follow the parameter order of the
     * base class constructor; a mismatch shows up only at runtime, as a ClassCastException or a
     * view stored in the wrong field.
     */
    private ActivityUserhomeSeeyaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
                , (ConstraintLayout) bindings[30]
                , (CustomTagFlowLayout) bindings[27]
                , (Banner) bindings[2]
                , (ImageView) bindings[28]
                , (ImageView) bindings[31]
                , (ImageView) bindings[32]
                , (ImageView) bindings[33]
                , (ImageView) bindings[6]
                , (ImageView) bindings[29]
                , (ImageView) bindings[13]
                , (ImageView) bindings[5]
                , (CircleImageView) bindings[37]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[38]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[26]
                , (RecyclerView) bindings[14]
                , (RecyclerView) bindings[3]
                , (NestedScrollView) bindings[1]
                , (TextView) bindings[21]
                , (TextView) bindings[42]
                , (TextView) bindings[17]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[15]
                , (TextView) bindings[23]
                , (TextView) bindings[43]
                , (TextView) bindings[25]
                , (TextView) bindings[44]
                , (TextView) bindings[19]
                , (TextView) bindings[41]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[40]
                , (View) bindings[39]
                , (WaveView) bindings[36]
        );
        // Clears the binding-index tags that mapBindings relied on, so the bound views have null
        // tags after construction.
        this.actHomeSecondaryNewYearSkin.setTag(null);
        this.actHomeSecondaryOtherTag.setTag(null);
        this.actHomeSecondaryTopBanner.setTag(null);
        this.actHomeUserOperateClose.setTag(null);
        this.actHomeUserOperateGift.setTag(null);
        this.actHomeUserOperateLikeUser.setTag(null);
        this.actHomeUserOperateMore.setTag(null);
        this.actHomeUserOperateNewSendedMessage.setTag(null);
        this.actHomeUserOperatePullBlack.setTag(null);
        this.actHomeUserOperateReport.setTag(null);
        this.actHomeUserOperateUnreadMessage.setTag(null);
        this.llActHomeUserOperate.setTag(null);
        this.llActHomeUserOperateMedal.setTag(null);
        this.llActHomeUserOperateMuted.setTag(null);
        this.llActHomeUserOperatePhoto.setTag(null);
        this.llActHomeUserOperateReport.setTag(null);
        this.llActHomeUserOperateTopic.setTag(null);
        // These three views have no field in the base class, so they are taken from the array and
        // kept here.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView8 = (ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rvActHomeTopICs.setTag(null);
        this.rvHoverAvatars.setTag(null);
        this.scrollView.setTag(null);
        this.tvActHomeCity.setTag(null);
        this.tvActHomeHeight.setTag(null);
        this.tvActHomeLocation.setTag(null);
        this.tvActHomeOnline.setTag(null);
        this.tvActHomeUserName.setTag(null);
        this.tvActHomeReported.setTag(null);
        this.tvActHomeProfession.setTag(null);
        this.tvActHomeSign.setTag(null);
        this.tvActHomeWeight.setTag(null);
        this.tvActHomeTag.setTag(null);
        this.tvUserHeight.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListenerFactory(this, 1);
        // Each listener carries the source id that onClick switches on. The ids
        // must stay in step with that switch.
        mCallback2 = new ClickListenerFactory(this, 2);
        mCallback5 = new ClickListenerFactory(this, 5);
        mCallback3 = new ClickListenerFactory(this, 3);
        mCallback7 = new ClickListenerFactory(this, 7);
        mCallback6 = new ClickListenerFactory(this, 6);
        mCallback8 = new ClickListenerFactory(this, 8);
        mCallback4 = new ClickListenerFactory(this, 4);
        // Schedules the first full bind; until it runs, no values, adapters or listeners have been
        // applied to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits, including the initial -1, are replaced by
            // the single invalidate bit. Every mask in executeBindings includes 0x1000000, so the
            // next pass still redoes all the work.
            mDirtyFlags = 0x1000000L;
        }
        // executeBindings does not run inside this call; it only requests the rebind, which runs
        // afterwards.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the callback bit 0x400000, which
            // executeBindings never uses to update a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for layout variables by BR id: 17 is the primary adapter, 25 the view model,
     * 13 the callback and 2 the secondary adapter. It returns false for any other id so the caller
     * knows this layout has no such variable. A value of the wrong type for a known id fails on
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (17 == variableId) {
            setPrimaryAdapter((RecyclerView.Adapter) variable);
        } else if (25 == variableId) {
            setViewModel((UserHomeViewModel) variable);
        } else if (13 == variableId) {
            setCallback((UserHomeOtherMvvmActivity.UserHomeActionHandler) variable);
        } else if (2 == variableId) {
            setSecondaryAdapter((RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrimaryAdapter(@Nullable RecyclerView.Adapter PrimaryAdapter) {
        // The field is written before the bit is set, so a pass triggered by the flag sees the new
        // adapter. Bit 0x100000 feeds only primaryAdapterDirty, so the pass sets the adapter on
        // rvActHomeTopICs and nothing else.
        this.mPrimaryAdapter = PrimaryAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable UserHomeViewModel ViewModel) {
        // Bit 0x200000 is in every view-model mask, so a new or null view model makes the next
        // pass re-read all twenty observables and move each slot's registration to the new
        // instance.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable UserHomeOtherMvvmActivity.UserHomeActionHandler Callback) {
        // No mask in executeBindings tests the callback bit. onClick reads mCallback at click
        // time, so a new handler takes effect on the next click without any view update.
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSecondaryAdapter(@Nullable RecyclerView.Adapter SecondaryAdapter) {
        // Bit 0x800000 feeds only secondaryAdapterDirty, which sets the adapter on rvHoverAvatars.
        this.mSecondaryAdapter = SecondaryAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable reports a change. localFieldId is the slot number
        // given to updateRegistration or updateLiveDataRegistration in executeBindings, and each
        // cast assumes the type registered in that slot. Returning true asks for a rebind; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNewYearSkinVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelMutedVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelOperateVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelWeight((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelReported((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelTagText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelTopicVisible((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelLocation((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelActionsVisible((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelMessageSent((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelReportVisible((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelIconVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelUserInfo((MutableLiveData<OtherUserBean>) object, fieldId);
            case 14:
                return onChangeViewModelUnreadVisible((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeViewModelLiked((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeViewModelContentVisible((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeViewModelHeightText((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeViewModelMedalVisible((ObservableBoolean) object, fieldId);
            case 19:
                return onChangeViewModelPhotoVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 is acted on, which is the whole-object change that ObservableBoolean,
     * ObservableField and the LiveData registrations report; any other id returns false and
     * schedules nothing. Slot 0 watches viewModel.isNewYearSkin, so bit 0x1 reruns the visibility
     * of actHomeSecondaryNewYearSkin.
     */
    private boolean onChangeViewModelNewYearSkinVisible(ObservableBoolean ViewModelNewYearSkinVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.isMuted; bit 0x2 drives the visibility of llActHomeUserOperateMuted.
     */
    private boolean onChangeViewModelMutedVisible(ObservableBoolean ViewModelMutedVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds viewModel.isFollowed; bit 0x4 drives the visibility of llActHomeUserOperate.
     */
    private boolean onChangeViewModelOperateVisible(ObservableBoolean ViewModelOperateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is registered on viewModel.tagText; bit 0x8 rewrites the text of tvActHomeWeight.
     */
    private boolean onChangeViewModelWeight(ObservableField<String> ViewModelWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is a LiveData, viewModel.isRequestPending; bit 0x10 reruns the visibility of
     * tvActHomeReported.
     */
    private boolean onChangeViewModelReported(MutableLiveData<Boolean> ViewModelReported, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is registered on viewModel.ageText; bit 0x20 rewrites the text of tvActHomeTag.
     */
    private boolean onChangeViewModelTagText(ObservableField<String> ViewModelTagText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds viewModel.isBlocked; bit 0x40 drives the visibility of
     * llActHomeUserOperateTopic.
     */
    private boolean onChangeViewModelTopicVisible(ObservableBoolean ViewModelTopicVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds viewModel.locationText; bit 0x80 rewrites tvActHomeLocation through
     * UserBindingAdapters.bindText.
     */
    private boolean onChangeViewModelLocation(ObservableField<String> ViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds viewModel.isOnline; bit 0x100 reruns the visibility of three views at once:
     * actHomeUserOperateReport, rvActHomeTopICs and tvActHomeOnline.
     */
    private boolean onChangeViewModelActionsVisible(ObservableBoolean ViewModelActionsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds viewModel.isPostVisible; bit 0x200 calls setSent on
     * actHomeUserOperateNewSendedMessage.
     */
    private boolean onChangeViewModelMessageSent(ObservableBoolean ViewModelMessageSent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds viewModel.isReported; bit 0x400 drives the visibility of
     * llActHomeUserOperateReport.
     */
    private boolean onChangeViewModelReportVisible(ObservableBoolean ViewModelReportVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 holds viewModel.nameText; bit 0x800 rewrites the text of tvActHomeUserName.
     */
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 holds viewModel.isVerified; bit 0x1000 drives the visibility of mboundView10.
     */
    private boolean onChangeViewModelIconVisible(ObservableBoolean ViewModelIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 is the LiveData viewModel.userLiveData; bit 0x2000 re-reads the whole OtherUserBean
     * and rebinds all nine views that depend on it.
     */
    private boolean onChangeViewModelUserInfo(MutableLiveData<OtherUserBean> ViewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 holds viewModel.isNoticeVisible; bit 0x4000 drives the visibility of
     * actHomeUserOperateUnreadMessage.
     */
    private boolean onChangeViewModelUnreadVisible(ObservableBoolean ViewModelUnreadVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 holds viewModel.isGiftVisible; bit 0x8000 feeds both setLiked and setLikedIcon.
     */
    private boolean onChangeViewModelLiked(ObservableBoolean ViewModelLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 holds viewModel.isLoadingVisible; bit 0x10000 drives the visibility of mboundView8.
     */
    private boolean onChangeViewModelContentVisible(ObservableBoolean ViewModelContentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 holds viewModel.heightText; bit 0x20000 rewrites the text of tvUserHeight.
     */
    private boolean onChangeViewModelHeightText(ObservableField<String> ViewModelHeightText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 holds viewModel.isVip; bit 0x40000 drives the visibility of
     * llActHomeUserOperateMedal.
     */
    private boolean onChangeViewModelMedalVisible(ObservableBoolean ViewModelMedalVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19 holds viewModel.isPhotoVisible; bit 0x80000 drives the visibility of
     * llActHomeUserOperatePhoto.
     */
    private boolean onChangeViewModelPhotoVisible(ObservableBoolean ViewModelPhotoVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The pass runs in two phases. First it reads every view-model value whose own bit, the
     * view-model bit or the invalidate bit is set, refreshing that slot's registration as it goes.
     * Then it writes to the views whose masks match. A value that is not read keeps its default
     * but is also never written, because the read and the write test the same mask.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the mask under the lock means a change reported while this pass
            // runs sets a fresh bit and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works on one set of objects even
        // if a setter runs in the meantime.
        RecyclerView.Adapter primaryAdapter = mPrimaryAdapter;
        UserHomeViewModel viewModel = mViewModel;
        RecyclerView.Adapter secondaryAdapter = mSecondaryAdapter;
        // 0x1100000 is the invalidate bit plus the primary-adapter bit; the view-model bit is not
        // included, so swapping view models leaves the adapter alone.
        long primaryAdapterDirty = dirtyFlags & 0x1100000L;
        // These defaults are what the views receive when the view model or one of its observables
        // is null: false for flags and null for text, lists and the user object.
        boolean viewModelNewYearSkinVisibleGet = false;
        boolean viewModelMutedVisibleGet = false;
        boolean viewModelOperateVisibleGet = false;
        String viewModelWeightGet = null;
        boolean viewModelReportedValue = false;
        String viewModelTagTextGet = null;
        boolean viewModelTopicVisibleGet = false;
        String viewModelLocationGet = null;
        boolean viewModelActionsVisibleGet = false;
        boolean viewModelMessageSentGet = false;
        boolean viewModelReportVisibleGet = false;
        String viewModelUserNameGet = null;
        boolean viewModelIconVisibleGet = false;
        OtherUserBean viewModelUserInfoValue = null;
        String viewModelUserInfoValueHomeCityName = null;
        List<OtherUserBean.TagsBean> viewModelUserInfoValueTags = null;
        String viewModelUserInfoValuePersonalSignature = null;
        String viewModelUserInfoValueAccountId = null;
        List<OtherUserBean.AvatarDto> viewModelUserInfoValueAvatars = null;
        String viewModelUserInfoValueProfession = null;
        List<OtherUserBean.UserTopicDto> viewModelUserInfoValueUserTopics = null;
        String viewModelUserInfoValueHeight = null;
        boolean viewModelUnreadVisibleGet = false;
        boolean viewModelLikedGet = false;
        boolean viewModelContentVisibleGet = false;
        String viewModelHeightTextGet = null;
        boolean viewModelMedalVisibleGet = false;
        boolean viewModelPhotoVisibleGet = false;

        // 0x12fffff covers the invalidate bit, the view-model bit and all twenty slot bits; if
        // only an adapter or callback bit is set, no view-model value is read.
        if ((dirtyFlags & 0x12fffffL) != 0) {
            // Each block follows the same steps: take the observable from the current view model,
            // call updateRegistration so the slot listens to that instance (dropping any older
            // one, or listening to nothing when it is null), then read the value.
            if ((dirtyFlags & 0x1200001L) != 0) {
                ObservableBoolean viewModelNewYearSkinVisible = null;
                if (viewModel != null) {
                    viewModelNewYearSkinVisible = viewModel.isNewYearSkin;
                }
                // Registering before reading means a change that lands after this read still sets
                // bit 0x1 and triggers a new pass.
                updateRegistration(0, viewModelNewYearSkinVisible);
                if (viewModelNewYearSkinVisible != null) {
                    viewModelNewYearSkinVisibleGet = viewModelNewYearSkinVisible.get();
                }
            }
            if ((dirtyFlags & 0x1200002L) != 0) {
                ObservableBoolean viewModelMutedVisible = null;
                if (viewModel != null) {
                    viewModelMutedVisible = viewModel.isMuted;
                }
                updateRegistration(1, viewModelMutedVisible);
                if (viewModelMutedVisible != null) {
                    viewModelMutedVisibleGet = viewModelMutedVisible.get();
                }
            }
            if ((dirtyFlags & 0x1200004L) != 0) {
                ObservableBoolean viewModelOperateVisible = null;
                if (viewModel != null) {
                    viewModelOperateVisible = viewModel.isFollowed;
                }
                updateRegistration(2, viewModelOperateVisible);
                if (viewModelOperateVisible != null) {
                    viewModelOperateVisibleGet = viewModelOperateVisible.get();
                }
            }
            // Slot 3 reads viewModel.tagText, and the string it gets is written to tvActHomeWeight
            // further down.
            if ((dirtyFlags & 0x1200008L) != 0) {
                ObservableField<String> viewModelWeight = null;
                if (viewModel != null) {
                    viewModelWeight = viewModel.tagText;
                }
                updateRegistration(3, viewModelWeight);
                if (viewModelWeight != null) {
                    viewModelWeightGet = viewModelWeight.get();
                }
            }
            if ((dirtyFlags & 0x1200010L) != 0) {
                LiveData<Boolean> viewModelReported = null;
                if (viewModel != null) {
                    viewModelReported = viewModel.isRequestPending;
                }
                // LiveData slots go through updateLiveDataRegistration instead of
                // updateRegistration.
                updateLiveDataRegistration(4, viewModelReported);
                // safeUnbox turns a missing LiveData, or one still holding null, into false; so
                // until a Boolean is set, tvActHomeReported receives false.
                viewModelReportedValue = ViewDataBinding.safeUnbox(viewModelReported != null ? viewModelReported.getValue() : null);
            }
            if ((dirtyFlags & 0x1200020L) != 0) {
                ObservableField<String> viewModelTagText = null;
                if (viewModel != null) {
                    viewModelTagText = viewModel.ageText;
                }
                updateRegistration(5, viewModelTagText);
                if (viewModelTagText != null) {
                    viewModelTagTextGet = viewModelTagText.get();
                }
            }
            if ((dirtyFlags & 0x1200040L) != 0) {
                ObservableBoolean viewModelTopicVisible = null;
                if (viewModel != null) {
                    viewModelTopicVisible = viewModel.isBlocked;
                }
                updateRegistration(6, viewModelTopicVisible);
                if (viewModelTopicVisible != null) {
                    viewModelTopicVisibleGet = viewModelTopicVisible.get();
                }
            }
            if ((dirtyFlags & 0x1200080L) != 0) {
                ObservableField<String> viewModelLocation = null;
                if (viewModel != null) {
                    viewModelLocation = viewModel.locationText;
                }
                updateRegistration(7, viewModelLocation);
                if (viewModelLocation != null) {
                    viewModelLocationGet = viewModelLocation.get();
                }
            }
            if ((dirtyFlags & 0x1200100L) != 0) {
                ObservableBoolean viewModelActionsVisible = null;
                if (viewModel != null) {
                    viewModelActionsVisible = viewModel.isOnline;
                }
                updateRegistration(8, viewModelActionsVisible);
                if (viewModelActionsVisible != null) {
                    viewModelActionsVisibleGet = viewModelActionsVisible.get();
                }
            }
            if ((dirtyFlags & 0x1200200L) != 0) {
                ObservableBoolean viewModelMessageSent = null;
                if (viewModel != null) {
                    viewModelMessageSent = viewModel.isPostVisible;
                }
                updateRegistration(9, viewModelMessageSent);
                if (viewModelMessageSent != null) {
                    viewModelMessageSentGet = viewModelMessageSent.get();
                }
            }
            if ((dirtyFlags & 0x1200400L) != 0) {
                ObservableBoolean viewModelReportVisible = null;
                if (viewModel != null) {
                    viewModelReportVisible = viewModel.isReported;
                }
                updateRegistration(10, viewModelReportVisible);
                if (viewModelReportVisible != null) {
                    viewModelReportVisibleGet = viewModelReportVisible.get();
                }
            }
            if ((dirtyFlags & 0x1200800L) != 0) {
                ObservableField<String> viewModelUserName = null;
                if (viewModel != null) {
                    viewModelUserName = viewModel.nameText;
                }
                updateRegistration(11, viewModelUserName);
                if (viewModelUserName != null) {
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            if ((dirtyFlags & 0x1201000L) != 0) {
                ObservableBoolean viewModelIconVisible = null;
                if (viewModel != null) {
                    viewModelIconVisible = viewModel.isVerified;
                }
                updateRegistration(12, viewModelIconVisible);
                if (viewModelIconVisible != null) {
                    viewModelIconVisibleGet = viewModelIconVisible.get();
                }
            }
            if ((dirtyFlags & 0x1202000L) != 0) {
                LiveData<OtherUserBean> viewModelUserInfo = null;
                if (viewModel != null) {
                    viewModelUserInfo = viewModel.userLiveData;
                }
                // Slot 13 tracks the LiveData container itself, so posting a new user, or the same
                // user again, triggers this block.
                updateLiveDataRegistration(13, viewModelUserInfo);
                if (viewModelUserInfo != null) {
                    viewModelUserInfoValue = viewModelUserInfo.getValue();
                }
                // When the LiveData is null or holds no user, all eight extracted fields stay
                // null, and the nine user-dependent binding adapters below receive null.
                if (viewModelUserInfoValue != null) {
                    viewModelUserInfoValueHomeCityName = viewModelUserInfoValue.getHomeCityName();
                    viewModelUserInfoValueTags = viewModelUserInfoValue.getTags();
                    viewModelUserInfoValuePersonalSignature = viewModelUserInfoValue.getPersonalSignature();
                    viewModelUserInfoValueAccountId = viewModelUserInfoValue.getAccountId();
                    viewModelUserInfoValueAvatars = viewModelUserInfoValue.getAvatars();
                    viewModelUserInfoValueProfession = viewModelUserInfoValue.getProfession();
                    viewModelUserInfoValueUserTopics = viewModelUserInfoValue.getUserTopics();
                    viewModelUserInfoValueHeight = viewModelUserInfoValue.getHeight();
                }
            }
            if ((dirtyFlags & 0x1204000L) != 0) {
                ObservableBoolean viewModelUnreadVisible = null;
                if (viewModel != null) {
                    viewModelUnreadVisible = viewModel.isNoticeVisible;
                }
                updateRegistration(14, viewModelUnreadVisible);
                if (viewModelUnreadVisible != null) {
                    viewModelUnreadVisibleGet = viewModelUnreadVisible.get();
                }
            }
            if ((dirtyFlags & 0x1208000L) != 0) {
                ObservableBoolean viewModelLiked = null;
                if (viewModel != null) {
                    viewModelLiked = viewModel.isGiftVisible;
                }
                updateRegistration(15, viewModelLiked);
                if (viewModelLiked != null) {
                    viewModelLikedGet = viewModelLiked.get();
                }
            }
            if ((dirtyFlags & 0x1210000L) != 0) {
                ObservableBoolean viewModelContentVisible = null;
                if (viewModel != null) {
                    viewModelContentVisible = viewModel.isLoadingVisible;
                }
                updateRegistration(16, viewModelContentVisible);
                if (viewModelContentVisible != null) {
                    viewModelContentVisibleGet = viewModelContentVisible.get();
                }
            }
            if ((dirtyFlags & 0x1220000L) != 0) {
                ObservableField<String> viewModelHeightText = null;
                if (viewModel != null) {
                    viewModelHeightText = viewModel.heightText;
                }
                updateRegistration(17, viewModelHeightText);
                if (viewModelHeightText != null) {
                    viewModelHeightTextGet = viewModelHeightText.get();
                }
            }
            if ((dirtyFlags & 0x1240000L) != 0) {
                ObservableBoolean viewModelMedalVisible = null;
                if (viewModel != null) {
                    viewModelMedalVisible = viewModel.isVip;
                }
                updateRegistration(18, viewModelMedalVisible);
                if (viewModelMedalVisible != null) {
                    viewModelMedalVisibleGet = viewModelMedalVisible.get();
                }
            }
            if ((dirtyFlags & 0x1280000L) != 0) {
                ObservableBoolean viewModelPhotoVisible = null;
                if (viewModel != null) {
                    viewModelPhotoVisible = viewModel.isPhotoVisible;
                }
                updateRegistration(19, viewModelPhotoVisible);
                if (viewModelPhotoVisible != null) {
                    viewModelPhotoVisibleGet = viewModelPhotoVisible.get();
                }
            }
        }
        // 0x1800000 is the invalidate bit plus the secondary-adapter bit.
        long secondaryAdapterDirty = dirtyFlags & 0x1800000L;
        // The write phase begins here; each test repeats the mask used to read the value, so a
        // view is touched only when its source was re-read in this pass.
        if ((dirtyFlags & 0x1200001L) != 0) {
            BindingAdapters.bindVisible(this.actHomeSecondaryNewYearSkin, viewModelNewYearSkinVisibleGet);
        }
        // A new user object rebinds the tags, avatars, account id, topics, the whole bean on
        // scrollView and four text fields together, even if only one of them differs.
        if ((dirtyFlags & 0x1202000L) != 0) {
            UserBindingAdapters.setTags(this.actHomeSecondaryOtherTag, viewModelUserInfoValueTags);
            UserBindingAdapters.setAvatars(this.actHomeSecondaryTopBanner, viewModelUserInfoValueAvatars);
            UserBindingAdapters.bindAccountId(this.actHomeUserOperatePullBlack, viewModelUserInfoValueAccountId);
            ListBindingAdapters.setTopics(this.rvActHomeTopICs, viewModelUserInfoValueUserTopics);
            UserBindingAdapters.bindUser(this.scrollView, viewModelUserInfoValue);
            TextViewBindingAdapter.setText(this.tvActHomeCity, viewModelUserInfoValueHomeCityName);
            TextViewBindingAdapter.setText(this.tvActHomeHeight, viewModelUserInfoValueHeight);
            TextViewBindingAdapter.setText(this.tvActHomeProfession, viewModelUserInfoValueProfession);
            TextViewBindingAdapter.setText(this.tvActHomeSign, viewModelUserInfoValuePersonalSignature);
        }
        // Apart from the initial -1, only invalidateAll sets this bit, so listeners are attached
        // on the pass after it; later passes with other bits leave them in place.
        if ((dirtyFlags & 0x1000000L) != 0) {
            // Listener to handler: close 5 calls close, gift 6 openGift, like 7 likeUser, more 8
            // openChat, report 3 openMedal, unread message 1 showRealVerify, the topics list 4
            // openMedal and the online text 2 openMedal.
            this.actHomeUserOperateClose.setOnClickListener(mCallback5);
            this.actHomeUserOperateGift.setOnClickListener(mCallback6);
            this.actHomeUserOperateLikeUser.setOnClickListener(mCallback7);
            this.actHomeUserOperateMore.setOnClickListener(mCallback8);
            this.actHomeUserOperateReport.setOnClickListener(mCallback3);
            this.actHomeUserOperateUnreadMessage.setOnClickListener(mCallback1);
            this.rvActHomeTopICs.setOnClickListener(mCallback4);
            this.tvActHomeOnline.setOnClickListener(mCallback2);
        }
        // setLikedIcon and setSent below both write to actHomeUserOperateNewSendedMessage; when
        // both bits are set, setLikedIcon runs first and setSent second.
        if ((dirtyFlags & 0x1208000L) != 0) {
            UserBindingAdapters.setLiked(this.actHomeUserOperateLikeUser, viewModelLikedGet);
            UserBindingAdapters.setLikedIcon(this.actHomeUserOperateNewSendedMessage, viewModelLikedGet);
        }
        if ((dirtyFlags & 0x1200200L) != 0) {
            UserBindingAdapters.setSent(this.actHomeUserOperateNewSendedMessage, viewModelMessageSentGet);
        }
        // One isOnline value sets the visibility of the report button, the topics list and the
        // online text together.
        if ((dirtyFlags & 0x1200100L) != 0) {
            BindingAdapters.bindVisible(this.actHomeUserOperateReport, viewModelActionsVisibleGet);
            BindingAdapters.bindVisible(this.rvActHomeTopICs, viewModelActionsVisibleGet);
            BindingAdapters.bindVisible(this.tvActHomeOnline, viewModelActionsVisibleGet);
        }
        if ((dirtyFlags & 0x1204000L) != 0) {
            BindingAdapters.bindVisible(this.actHomeUserOperateUnreadMessage, viewModelUnreadVisibleGet);
        }
        if ((dirtyFlags & 0x1200004L) != 0) {
            BindingAdapters.bindVisible(this.llActHomeUserOperate, viewModelOperateVisibleGet);
        }
        if ((dirtyFlags & 0x1240000L) != 0) {
            BindingAdapters.bindVisible(this.llActHomeUserOperateMedal, viewModelMedalVisibleGet);
        }
        if ((dirtyFlags & 0x1200002L) != 0) {
            BindingAdapters.bindVisible(this.llActHomeUserOperateMuted, viewModelMutedVisibleGet);
        }
        if ((dirtyFlags & 0x1280000L) != 0) {
            BindingAdapters.bindVisible(this.llActHomeUserOperatePhoto, viewModelPhotoVisibleGet);
        }
        if ((dirtyFlags & 0x1200400L) != 0) {
            BindingAdapters.bindVisible(this.llActHomeUserOperateReport, viewModelReportVisibleGet);
        }
        if ((dirtyFlags & 0x1200040L) != 0) {
            BindingAdapters.bindVisible(this.llActHomeUserOperateTopic, viewModelTopicVisibleGet);
        }
        if ((dirtyFlags & 0x1201000L) != 0) {
            BindingAdapters.bindVisible(this.mboundView10, viewModelIconVisibleGet);
        }
        if ((dirtyFlags & 0x1210000L) != 0) {
            BindingAdapters.bindVisible(this.mboundView8, viewModelContentVisibleGet);
        }
        // setTopics above and setAdapter here both act on rvActHomeTopICs; in a full pass, the
        // topics are set before the adapter.
        if (primaryAdapterDirty != 0) {
            ListBindingAdapters.setAdapter(this.rvActHomeTopICs, primaryAdapter);
        }
        if (secondaryAdapterDirty != 0) {
            ListBindingAdapters.setAdapter(this.rvHoverAvatars, secondaryAdapter);
        }
        if ((dirtyFlags & 0x1200080L) != 0) {
            // The location text goes through UserBindingAdapters.bindText rather than the plain
            // TextViewBindingAdapter.setText used for the other text fields.
            UserBindingAdapters.bindText(this.tvActHomeLocation, viewModelLocationGet);
        }
        if ((dirtyFlags & 0x1200800L) != 0) {
            TextViewBindingAdapter.setText(this.tvActHomeUserName, viewModelUserNameGet);
        }
        // The visibility of tvActHomeReported follows the LiveData isRequestPending, while the
        // ObservableBoolean isReported drives llActHomeUserOperateReport.
        if ((dirtyFlags & 0x1200010L) != 0) {
            BindingAdapters.bindVisible(this.tvActHomeReported, viewModelReportedValue);
        }
        if ((dirtyFlags & 0x1200008L) != 0) {
            TextViewBindingAdapter.setText(this.tvActHomeWeight, viewModelWeightGet);
        }
        if ((dirtyFlags & 0x1200020L) != 0) {
            TextViewBindingAdapter.setText(this.tvActHomeTag, viewModelTagTextGet);
        }
        if ((dirtyFlags & 0x1220000L) != 0) {
            // tvUserHeight shows viewModel.heightText, while tvActHomeHeight shows the height
            // taken from the user bean.
            TextViewBindingAdapter.setText(this.tvUserHeight, viewModelHeightTextGet);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is the number given to ClickListenerFactory in the constructor. Each case reads
        // mCallback at click time, so a click before setCallback, or after it is set to null, does
        // nothing. Ids 2, 3 and 4 all end in openMedal; an id outside 1 to 8 matches no case and
        // has no effect.
        switch (sourceId) {
            case 1: {
                // Copying the field to a local keeps the null check and the call on the same
                // object, even if mCallback is replaced meanwhile.
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.showRealVerify();
                }
                break;
            }
            case 2: {
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.openMedal();
                }
                break;
            }
            case 3: {
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.openMedal();
                }
                break;
            }
            case 4: {
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.openMedal();
                }
                break;
            }
            // Id 5 is attached to actHomeUserOperateClose.
            case 5: {
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.close();
                }
                break;
            }
            case 6: {
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.openGift();
                }
                break;
            }
            case 7: {
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.likeUser();
                }
                break;
            }
            // Id 8 is attached to actHomeUserOperateMore, and clicking it calls openChat.
            case 8: {
                UserHomeOtherMvvmActivity.UserHomeActionHandler callback = mCallback;
                if (callback != null) {
                    callback.openChat();
                }
                break;
            }
        }
    }
}
