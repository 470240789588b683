/*
 * Declares the binding for the item_mine_vip layout. It exposes three icons, three labels, a
 * content text and a title text, plus two bindable variables: a click view and a privileges entry.
 * The concrete subclass fills them through the abstract setters. The inflateView and bindView
 * overloads without a component forward to their component-taking twins with DataBindingUtil's
 * default component, and those twins hand R.layout.item_mine_vip to ViewDataBinding.
 */
package com.galbelix.catcheye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MineBriefBean;

public abstract class ItemMineVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bombIcon;

  @NonNull
  public final ImageView boostIcon;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final TextView bombLabel;

  @NonNull
  public final TextView boostLabel;

  @NonNull
  public final TextView chatLabel;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * The concrete setClickView only stores this field; it sets no dirty bit and requests no rebind,
   * so nothing on screen reads it.
   */
  @Bindable
  public View mClickView;

  @Bindable
  public MineBriefBean.PrivilegesBean mPrivileges;

  /**
   * The constructor takes the eight named views in the order listed, and the concrete subclass
   * passes them from specific mapped indices.
   */
  public ItemMineVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bombIcon, ImageView boostIcon, ImageView chatIcon, TextView bombLabel,
      TextView boostLabel, TextView chatLabel, TextView contentText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bombIcon = bombIcon;
    this.boostIcon = boostIcon;
    this.chatIcon = chatIcon;
    this.bombLabel = bombLabel;
    this.boostLabel = boostLabel;
    this.chatLabel = chatLabel;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  public abstract void setClickView(@Nullable View clickView);

  @Nullable
  public View getClickView() {
    return mClickView;
  }

  public abstract void setPrivileges(@Nullable MineBriefBean.PrivilegesBean privileges);

  @Nullable
  public MineBriefBean.PrivilegesBean getPrivileges() {
    return mPrivileges;
  }

  @NonNull
  public static ItemMineVipBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMineVipBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineVipBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMineVipBinding>inflateInternal(inflater, R.layout.item_mine_vip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMineVipBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // hierarchy.
    return ViewDataBinding.<ItemMineVipBinding>inflateInternal(inflater, R.layout.item_mine_vip, null, false, component);
  }

  public static ItemMineVipBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineVipBinding bindView(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_mine_vip.
    return (ItemMineVipBinding)bind(component, view, R.layout.item_mine_vip);
  }
}
