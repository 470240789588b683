/*
 * Declares the binding for the item_header layout, with a container, an avatar image and a title
 * text view, plus one bindable like entry whose setter subclasses implement. The inflateView and
 * bindView overloads without a component forward to their component-taking twins with
 * DataBindingUtil's default component. Those twins pass R.layout.item_header to ViewDataBinding,
 * which creates or attaches the concrete binding.
 */
package com.galbelix.catcheye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ChatPageBean;

public abstract class ItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView title;

  @Bindable
  public ChatPageBean.LikeBean mLike;

  /**
   * _localFieldCount is forwarded to ViewDataBinding; the concrete subclass passes 0 because it
   * observes nothing.
   */
  public ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ShapeableImageView avatar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatar = avatar;
    this.title = title;
  }

  public abstract void setLike(@Nullable ChatPageBean.LikeBean like);

  @Nullable
  public ChatPageBean.LikeBean getLike() {
    return mLike;
  }

  @NonNull
  public static ItemHeaderBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHeaderBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHeaderBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHeaderBinding>inflateInternal(inflater, R.layout.item_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHeaderBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself.
    return ViewDataBinding.<ItemHeaderBinding>inflateInternal(inflater, R.layout.item_header, null, false, component);
  }

  public static ItemHeaderBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHeaderBinding bindView(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_header.
    return (ItemHeaderBinding)bind(component, view, R.layout.item_header);
  }
}
