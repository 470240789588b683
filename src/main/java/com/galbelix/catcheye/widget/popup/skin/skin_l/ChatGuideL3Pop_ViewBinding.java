/*
 * Wires a ChatGuideL3Pop to its inflated layout. The constructor finds each required view by id,
 * casts it into the popup's public field, and gives the close icon, the button and the content
 * card click listeners that forward to doClose or doGetFreeGift. It keeps its own references to
 * those three clickable views so unbind can detach their listeners; unbind also clears the popup's
 * fields and may run only once.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_l;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class ChatGuideL3Pop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ChatGuideL3Pop target;

  private View ivCloseView;

  private View tvBtnView;

  private View ctlContentView;

  @UiThread
  public ChatGuideL3Pop_ViewBinding(final ChatGuideL3Pop target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method bound to this view, and is passed to
    // ViewFinder with the lookup.
    view = ViewFinder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'doClose'");
    target.ivClose = ViewFinder.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClose(p0);
      }
    });
    target.ivHead = ViewFinder.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The button and, further down, the content card both forward to doGetFreeGift, so both start
    // the same chat launch.
    view = ViewFinder.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'doGetFreeGift'");
    target.tvBtn = ViewFinder.castView(view, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doGetFreeGift(p0);
      }
    });
    target.tvDistanceMile = ViewFinder.findRequiredViewAsType(source, R.id.tvDistanceMile, "field 'tvDistanceMile'", TextView.class);
    target.tvOnlineState = ViewFinder.findRequiredViewAsType(source, R.id.tvOnlineState, "field 'tvOnlineState'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.ctlContent, "field 'ctlContent' and method 'doGetFreeGift'");
    target.ctlContent = ViewFinder.castView(view, R.id.ctlContent, "field 'ctlContent'", CardView.class);
    ctlContentView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.doGetFreeGift(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGuideL3Pop target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvBtn = null;
    target.tvDistanceMile = null;
    target.tvOnlineState = null;
    target.ctlContent = null;

    // Removing the listeners means the views no longer hold callbacks into the popup once it is
    // unbound.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ctlContentView.setOnClickListener(null);
    ctlContentView = null;
  }
}
