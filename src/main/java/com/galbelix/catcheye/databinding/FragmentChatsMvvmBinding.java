/*
 * Declares the abstract binding for the chat list fragment. It has final fields for the views
 * taken from the layout and four bindable variables: a ChatViewModel, a RecyclerView adapter, a
 * header View and the fragment's ChatActions handler. A concrete subclass supplies the views to
 * the constructor and implements the setters, while the getters here read the fields back.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout;
import com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.state.ChatViewModel;
import com.hjq.bar.TitleBar;

/**
 * Binding for fragment_chats_mvvm (ChatFragmentMvvm): its views with ids, in the order the Impl
 * hands them over, and the four variables viewModel, adapter, headerView and clickHandler.
 */
public abstract class FragmentChatsMvvmBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never changed afterward, so these stay tied to the
     * views of one inflation.
     */
    public final ConstraintLayout ctChatCardMessageBoom;
    public final FrameLayout mainContainer;
    public final ImageView ivChatCardMessageBoom;
    public final ImageView ivChatMessasgeBoomCirle;
    public final ImageView ivChatQuickMessageBoomRec;
    public final ImageView notifyImageView;
    public final LinearLayout notifyContainer;
    public final RecyclerView itemRecyclerView;
    public final RecyclerView recyclerView;
    public final SlidingTabLayout stlChatTop;
    public final TitleBar titleBar;
    public final TextView tvChatCardMessageBoomContent;
    public final TextView topTitle;
    public final TextView tvChatMessageBoomProgress;
    public final TextView tvChatNotifySetBtn;
    public final ViewPager vpChatsViewpager;

    /**
     * Unlike the m-prefixed fields in ActivityVipCenterBinding and FragmentMine3Binding, these
     * fields carry exactly the variable names. A subclass setter therefore writes viewModel,
     * adapter, headerView and clickHandler directly.
     */
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected RecyclerView.Adapter adapter;
    /**
     * headerView is a View passed in as a variable rather than found in this layout, so it can
     * come from another view tree.
     */
    @Bindable
    protected View headerView;
    @Bindable
    protected ChatFragmentMvvm.ChatActions clickHandler;

    /**
     * Parameters are positional. The same-typed runs, four ImageViews, two RecyclerViews and four
     * TextViews, compile in any order among themselves, so a wrong order silently swaps views.
     */
    protected FragmentChatsMvvmBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout ctChatCardMessageBoom, FrameLayout mainContainer, ImageView ivChatCardMessageBoom,
            ImageView ivChatMessasgeBoomCirle, ImageView ivChatQuickMessageBoomRec, ImageView notifyImageView,
            LinearLayout notifyContainer, RecyclerView itemRecyclerView, RecyclerView recyclerView,
            SlidingTabLayout stlChatTop, TitleBar titleBar, TextView tvChatCardMessageBoomContent, TextView topTitle,
            TextView tvChatMessageBoomProgress, TextView tvChatNotifySetBtn, ViewPager vpChatsViewpager) {
        super(bindingComponent, root, localFieldCount);
        this.ctChatCardMessageBoom = ctChatCardMessageBoom;
        this.mainContainer = mainContainer;
        this.ivChatCardMessageBoom = ivChatCardMessageBoom;
        this.ivChatMessasgeBoomCirle = ivChatMessasgeBoomCirle;
        this.ivChatQuickMessageBoomRec = ivChatQuickMessageBoomRec;
        this.notifyImageView = notifyImageView;
        this.notifyContainer = notifyContainer;
        this.itemRecyclerView = itemRecyclerView;
        this.recyclerView = recyclerView;
        this.stlChatTop = stlChatTop;
        this.titleBar = titleBar;
        this.tvChatCardMessageBoomContent = tvChatCardMessageBoomContent;
        this.topTitle = topTitle;
        this.tvChatMessageBoomProgress = tvChatMessageBoomProgress;
        this.tvChatNotifySetBtn = tvChatNotifySetBtn;
        this.vpChatsViewpager = vpChatsViewpager;
    }

    /**
     * Setters are abstract; the getters return null until a subclass setter has stored a value.
     */
    public abstract void setViewModel(@Nullable ChatViewModel viewModel);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    public abstract void setHeaderView(@Nullable View headerView);

    public abstract void setClickHandler(@Nullable ChatFragmentMvvm.ChatActions clickHandler);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Nullable
    public View getHeaderView() {
        return headerView;
    }

    @Nullable
    public ChatFragmentMvvm.ChatActions getClickHandler() {
        return clickHandler;
    }
}
