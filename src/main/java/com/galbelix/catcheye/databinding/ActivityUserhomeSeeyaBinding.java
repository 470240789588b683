/*
 * Declares the abstract data-binding class for the other-user home page layout. It holds public
 * final references to the layout's views and four bindable variables: a view model, an action
 * handler and two RecyclerView adapters. A concrete subclass passes the inflated views into the
 * protected constructor and implements the four abstract setters. The getters here only read the
 * protected fields. Callers reach views through the fields and feed data in through the setters.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.ui.mvvm.page.UserHomeOtherMvvmActivity;
import com.galbelix.catcheye.ui.mvvm.state.UserHomeViewModel;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.WaveView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_userhome_seeya (UserHomeOtherMvvmActivity): its views with ids, in the
 * order the Impl hands them over (the views the layout tags with ids of their own keep their id
 * names: ivItemSeeMeAchive, llActHomeLike*, tv*Title, tvUserContent, viewActHomeLine, wvWaveView),
 * and the variables viewModel, callback, primaryAdapter and secondaryAdapter.
 */
public abstract class ActivityUserhomeSeeyaBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned exactly once in the constructor, so a binding instance
     * refers to the same view objects for its whole life. Re-inflating the layout needs a new
     * binding rather than reassigning these.
     */
    public final ConstraintLayout actHomeSecondaryNewYearSkin;
    public final CustomTagFlowLayout actHomeSecondaryOtherTag;
    public final Banner actHomeSecondaryTopBanner;
    public final ImageView actHomeUserOperateClose;
    public final ImageView actHomeUserOperateGift;
    public final ImageView actHomeUserOperateLikeUser;
    public final ImageView actHomeUserOperateMore;
    public final ImageView actHomeUserOperateNewSendedMessage;
    public final ImageView actHomeUserOperatePullBlack;
    public final ImageView actHomeUserOperateReport;
    public final ImageView actHomeUserOperateUnreadMessage;
    /**
     * Typed as CircleImageView, unlike the plain ImageView fields above, so only a view of that
     * class can fill this constructor slot.
     */
    public final CircleImageView ivItemSeeMeAchive;
    public final LinearLayout llActHomeUserOperate;
    public final LinearLayout llActHomeUserOperateMedal;
    public final LinearLayout llActHomeLikeHeart;
    public final LinearLayout llActHomeLikeOnline;
    public final LinearLayout llActHomeLikePosition;
    public final LinearLayout llActHomeUserOperateMuted;
    public final LinearLayout llActHomeUserOperatePhoto;
    public final LinearLayout llActHomeUserOperateReport;
    public final LinearLayout llActHomeUserOperateTopic;
    public final RecyclerView rvActHomeTopICs;
    public final RecyclerView rvHoverAvatars;
    public final NestedScrollView scrollView;
    public final TextView tvActHomeCity;
    public final TextView tvActHomeCityTitle;
    public final TextView tvActHomeHeight;
    public final TextView tvActHomeLocation;
    public final TextView tvActHomeOnline;
    public final TextView tvActHomeUserName;
    public final TextView tvActHomeReported;
    public final TextView tvActHomeProfession;
    public final TextView tvActHomeProfessionTitle;
    public final TextView tvActHomeSign;
    public final TextView tvActHomeSignTitle;
    public final TextView tvActHomeWeight;
    public final TextView tvActHomeWeightTitle;
    public final TextView tvActHomeTag;
    public final TextView tvUserHeight;
    public final TextView tvUserContent;
    public final View viewActHomeLine;
    public final WaveView wvWaveView;

    @Bindable
    protected UserHomeViewModel mViewModel;
    @Bindable
    protected UserHomeOtherMvvmActivity.UserHomeActionHandler mCallback;
    @Bindable
    protected RecyclerView.Adapter mPrimaryAdapter;
    @Bindable
    protected RecyclerView.Adapter mSecondaryAdapter;

    /**
     * Arguments are matched by position, not by name. There are runs of eight ImageView, nine
     * LinearLayout and sixteen TextView parameters, so swapping two of the same type still
     * compiles but wires a field to the wrong view. localFieldCount goes straight to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected ActivityUserhomeSeeyaBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout actHomeSecondaryNewYearSkin,
            CustomTagFlowLayout actHomeSecondaryOtherTag,
            Banner actHomeSecondaryTopBanner,
            ImageView actHomeUserOperateClose,
            ImageView actHomeUserOperateGift,
            ImageView actHomeUserOperateLikeUser,
            ImageView actHomeUserOperateMore,
            ImageView actHomeUserOperateNewSendedMessage,
            ImageView actHomeUserOperatePullBlack,
            ImageView actHomeUserOperateReport,
            ImageView actHomeUserOperateUnreadMessage,
            CircleImageView ivItemSeeMeAchive,
            LinearLayout llActHomeUserOperate,
            LinearLayout llActHomeUserOperateMedal,
            LinearLayout llActHomeLikeHeart,
            LinearLayout llActHomeLikeOnline,
            LinearLayout llActHomeLikePosition,
            LinearLayout llActHomeUserOperateMuted,
            LinearLayout llActHomeUserOperatePhoto,
            LinearLayout llActHomeUserOperateReport,
            LinearLayout llActHomeUserOperateTopic,
            RecyclerView rvActHomeTopICs,
            RecyclerView rvHoverAvatars,
            NestedScrollView scrollView,
            TextView tvActHomeCity,
            TextView tvActHomeCityTitle,
            TextView tvActHomeHeight,
            TextView tvActHomeLocation,
            TextView tvActHomeOnline,
            TextView tvActHomeUserName,
            TextView tvActHomeReported,
            TextView tvActHomeProfession,
            TextView tvActHomeProfessionTitle,
            TextView tvActHomeSign,
            TextView tvActHomeSignTitle,
            TextView tvActHomeWeight,
            TextView tvActHomeWeightTitle,
            TextView tvActHomeTag,
            TextView tvUserHeight,
            TextView tvUserContent,
            View viewActHomeLine,
            WaveView wvWaveView) {
        // The superclass call must come first; it records the root view and the observer slot
        // count before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.actHomeSecondaryNewYearSkin = actHomeSecondaryNewYearSkin;
        this.actHomeSecondaryOtherTag = actHomeSecondaryOtherTag;
        this.actHomeSecondaryTopBanner = actHomeSecondaryTopBanner;
        this.actHomeUserOperateClose = actHomeUserOperateClose;
        this.actHomeUserOperateGift = actHomeUserOperateGift;
        this.actHomeUserOperateLikeUser = actHomeUserOperateLikeUser;
        this.actHomeUserOperateMore = actHomeUserOperateMore;
        this.actHomeUserOperateNewSendedMessage = actHomeUserOperateNewSendedMessage;
        this.actHomeUserOperatePullBlack = actHomeUserOperatePullBlack;
        this.actHomeUserOperateReport = actHomeUserOperateReport;
        this.actHomeUserOperateUnreadMessage = actHomeUserOperateUnreadMessage;
        this.ivItemSeeMeAchive = ivItemSeeMeAchive;
        this.llActHomeUserOperate = llActHomeUserOperate;
        this.llActHomeUserOperateMedal = llActHomeUserOperateMedal;
        this.llActHomeLikeHeart = llActHomeLikeHeart;
        this.llActHomeLikeOnline = llActHomeLikeOnline;
        this.llActHomeLikePosition = llActHomeLikePosition;
        this.llActHomeUserOperateMuted = llActHomeUserOperateMuted;
        this.llActHomeUserOperatePhoto = llActHomeUserOperatePhoto;
        this.llActHomeUserOperateReport = llActHomeUserOperateReport;
        this.llActHomeUserOperateTopic = llActHomeUserOperateTopic;
        this.rvActHomeTopICs = rvActHomeTopICs;
        this.rvHoverAvatars = rvHoverAvatars;
        this.scrollView = scrollView;
        this.tvActHomeCity = tvActHomeCity;
        this.tvActHomeCityTitle = tvActHomeCityTitle;
        this.tvActHomeHeight = tvActHomeHeight;
        this.tvActHomeLocation = tvActHomeLocation;
        this.tvActHomeOnline = tvActHomeOnline;
        this.tvActHomeUserName = tvActHomeUserName;
        this.tvActHomeReported = tvActHomeReported;
        this.tvActHomeProfession = tvActHomeProfession;
        this.tvActHomeProfessionTitle = tvActHomeProfessionTitle;
        this.tvActHomeSign = tvActHomeSign;
        this.tvActHomeSignTitle = tvActHomeSignTitle;
        this.tvActHomeWeight = tvActHomeWeight;
        this.tvActHomeWeightTitle = tvActHomeWeightTitle;
        this.tvActHomeTag = tvActHomeTag;
        this.tvUserHeight = tvUserHeight;
        this.tvUserContent = tvUserContent;
        this.viewActHomeLine = viewActHomeLine;
        this.wvWaveView = wvWaveView;
    }

    /**
     * The setters are abstract: how a new value marks the binding dirty and schedules a rebind is
     * left to the concrete subclass.
     */
    public abstract void setViewModel(@Nullable UserHomeViewModel viewModel);

    /**
     * The handler type is nested in the activity class, so this binding and that activity depend
     * on each other at compile time.
     */
    public abstract void setCallback(@Nullable UserHomeOtherMvvmActivity.UserHomeActionHandler callback);

    /**
     * Both adapter variables use the raw RecyclerView.Adapter type, so any adapter subclass can be
     * passed and the binding never checks its view-holder type.
     */
    public abstract void setPrimaryAdapter(@Nullable RecyclerView.Adapter primaryAdapter);

    public abstract void setSecondaryAdapter(@Nullable RecyclerView.Adapter secondaryAdapter);

    /**
     * Reads the field directly, without triggering or waiting for any rebind.
     */
    @Nullable
    public UserHomeViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public UserHomeOtherMvvmActivity.UserHomeActionHandler getCallback() {
        return mCallback;
    }

    /**
     * Primary and secondary adapters are separate fields, so setting one leaves the other
     * unchanged.
     */
    @Nullable
    public RecyclerView.Adapter getPrimaryAdapter() {
        return mPrimaryAdapter;
    }

    @Nullable
    public RecyclerView.Adapter getSecondaryAdapter() {
        return mSecondaryAdapter;
    }
}
