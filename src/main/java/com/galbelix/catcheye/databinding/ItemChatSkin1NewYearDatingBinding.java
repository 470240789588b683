/*
 * Declares the data-binding contract for the item_chat_skin_1_new_year_dating layout. It exposes
 * the avatar image view and the nickname text view, and holds three bindable variables: a chat
 * view model, an interests entry and a click handler. Concrete subclasses fill those variables
 * through the abstract setters. Every inflateView and bindView overload without a component
 * argument forwards to its component-taking twin with DataBindingUtil's default component, and
 * those twins hand this layout's id to ViewDataBinding.
 */
package com.galbelix.catcheye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.ui.mvvm.state.ChatViewModel;

import listener.ItemClickListener;

/**
 * The getters only read the m-prefixed fields, so a subclass setter must store its argument in the
 * matching field for the getter and the bindings to see it.
 */
public abstract class ItemChatSkin1NewYearDatingBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView nickName;

  @Bindable
  public ChatViewModel mViewModel;

  @Bindable
  public ChatPageBean.InterestsBean mInterests;

  @Bindable
  public ItemClickListener mHandler;

  /**
   * _localFieldCount is passed on to ViewDataBinding and sizes the observed-field slots a subclass
   * may register; the concrete subclass passes 1.
   */
  public ItemChatSkin1NewYearDatingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView avatar, TextView nickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nickName = nickName;
  }

  public abstract void setInterests(@Nullable ChatPageBean.InterestsBean interests);

  @Nullable
  public ChatPageBean.InterestsBean getInterests() {
    return mInterests;
  }

  public abstract void setHandler(@Nullable ItemClickListener handler);

  @Nullable
  public ItemClickListener getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public ChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemChatSkin1NewYearDatingBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatSkin1NewYearDatingBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatSkin1NewYearDatingBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatSkin1NewYearDatingBinding>inflateInternal(inflater, R.layout.item_chat_skin_1_new_year_dating, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemChatSkin1NewYearDatingBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a hierarchy itself.
    return ViewDataBinding.<ItemChatSkin1NewYearDatingBinding>inflateInternal(inflater, R.layout.item_chat_skin_1_new_year_dating, null, false, component);
  }

  public static ItemChatSkin1NewYearDatingBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatSkin1NewYearDatingBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_chat_skin_1_new_year_dating.
    return (ItemChatSkin1NewYearDatingBinding)bind(component, view, R.layout.item_chat_skin_1_new_year_dating);
  }
}
