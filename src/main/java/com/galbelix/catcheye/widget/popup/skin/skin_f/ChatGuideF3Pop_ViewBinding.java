/*
 * Connects a ChatGuideF3Pop to its inflated layout by looking up the required views, storing them
 * in the popup's public fields and routing clicks through DebouncedClickListener to doResponse and
 * closeThis. unbind reverses this once, clearing both the fields and the listeners.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_f;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import binding.DebouncedClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

public class ChatGuideF3Pop_ViewBinding implements Unbinder {
  private ChatGuideF3Pop target;

  /**
   * Clicked views are kept here so unbind can remove their listeners.
   */
  private View tvBtnView;

  private View ivBackView;

  /**
   * flSubView has no field on the popup, so this is the only reference to it.
   */
  private View subView;

  /**
   * tvBtn and flSubView both call doResponse and ivBack calls closeThis; the local view variable
   * is reused for each lookup before being stored.
   */
  @UiThread
  public ChatGuideF3Pop_ViewBinding(final ChatGuideF3Pop target, View source) {
    this.target = target;

    View view;
    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'doResponse'");
    target.tvBtn = ViewFinder.castView(view, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResponse(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'closeThis'");
    target.ivBack = ViewFinder.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeThis(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.flSubView, "method 'doResponse'");
    subView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResponse(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGuideF3Pop target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvDesc = null;
    target.tvBtn = null;
    target.ivBack = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    subView.setOnClickListener(null);
    subView = null;
  }
}
