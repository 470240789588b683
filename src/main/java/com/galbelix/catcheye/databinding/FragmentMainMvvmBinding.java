/*
 * Declares the typed view references and three bindable variables for the fragment_main_mvvm
 * layout, and offers static factories that inflate that layout or bind an existing view to it. The
 * constructor fills the view fields once, from views a concrete subclass has already located. The
 * setters for viewModel, presenter and topView are left abstract for that subclass, while the
 * getters return the stored fields. Every inflate and bind overload ends in a ViewDataBinding call
 * keyed on R.layout.fragment_main_mvvm, using the default binding component when none is given.
 */
package com.galbelix.catcheye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayoutSelect;
import com.galbelix.catcheye.ui.mvvm.page.MainFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.state.MainViewModel;
import com.galbelix.catcheye.widget.BoostView;
import com.galbelix.catcheye.widget.CustomScrollViewPager;
import com.galbelix.catcheye.widget.LovePopView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.libpag.PAGView;

public abstract class FragmentMainMvvmBinding extends ViewDataBinding {

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final ConstraintLayout thirdLayout;

    @NonNull
    public final ConstraintLayout fourthLayout;

    @NonNull
    public final ConstraintLayout fifthLayout;

    @NonNull
    public final ViewFlipper viewFlipper;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final BoostView boostView;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final ImageView sixthImage;

    @NonNull
    public final LovePopView lovePopView;

    @NonNull
    public final PAGView pagView;

    @NonNull
    public final SlidingTabLayoutSelect tabLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final CircleImageView secondAvatarImage;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final CustomScrollViewPager viewPager;

    @Bindable
    public MainViewModel viewModel;

    @Bindable
    public MainFragmentMvvm.ClickHandler presenter;

    @Bindable
    public View topView;

    public FragmentMainMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount, de.hdodenhof.circleimageview.CircleImageView avatarImage,ConstraintLayout firstLayout,ConstraintLayout secondLayout,ConstraintLayout thirdLayout,ConstraintLayout fourthLayout,ConstraintLayout fifthLayout,ViewFlipper viewFlipper,ImageView firstImage,BoostView boostView,ImageView secondImage,ImageView thirdImage,ImageView fourthImage,ImageView fifthImage,ImageView sixthImage,LovePopView lovePopView,PAGView pagView,SlidingTabLayoutSelect tabLayout,TextView firstText,TextView secondText,TextView thirdText,TextView fourthText,TextView fifthText,CircleImageView secondAvatarImage,View firstView,View secondView,CustomScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.viewFlipper = viewFlipper;
        this.firstImage = firstImage;
        this.boostView = boostView;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.lovePopView = lovePopView;
        this.pagView = pagView;
        this.tabLayout = tabLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.secondAvatarImage = secondAvatarImage;
        this.firstView = firstView;
        this.secondView = secondView;
        this.viewPager = viewPager;
    }

    /**
     * Abstract, so the subclass decides how each value is stored and whether setting it schedules
     * a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    public abstract void setPresenter(@Nullable MainFragmentMvvm.ClickHandler presenter);

    public abstract void setTopView(@Nullable View topView);

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public MainFragmentMvvm.ClickHandler getPresenter() {
        return presenter;
    }

    @Nullable
    public View getTopView() {
        return topView;
    }


    /**
     * attachToRoot decides whether the inflated tree is added to root or root only supplies layout
     * parameters; the component comes from DataBindingUtil's default.
     */
    @NonNull
    public static FragmentMainMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout parameters are applied to
     * the root view.
     */
    @NonNull
    public static FragmentMainMvvmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_main_mvvm and returns the binding created for it; the
        // component, typed Object, is passed through unchanged.
        return ViewDataBinding.<FragmentMainMvvmBinding>inflateInternal(
            inflater, R.layout.fragment_main_mvvm, root, attachToRoot, component
        );
    }

    @Deprecated
    @NonNull
    public static FragmentMainMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMainMvvmBinding>inflateInternal(
            inflater, R.layout.fragment_main_mvvm, null, false, component
        );
    }

    /**
     * Binds a view tree that was already inflated from fragment_main_mvvm, using the default
     * component.
     */
    public static FragmentMainMvvmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainMvvmBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding created for this layout id being a
        // FragmentMainMvvmBinding.
        return (FragmentMainMvvmBinding)bind(component, view, R.layout.fragment_main_mvvm);
    }
}
