/*
 * The constructor finds every view by resource id in source, assigns it to the matching fragment
 * field, and hooks the relocation button's clicks to the fragment's handler; unbind reverses both.
 * A binding is good for one unbind only, since the nulled target is what records that it is done.
 */
package com.galbelix.catcheye.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.DebouncedClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.DiffuseView;
import com.galbelix.catcheye.widget.RotaryBall;
import com.yuyakaido.android.cardstackview.CardStackView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds HomeFragment's card-stack, empty-state and relocation views to their fields by resource id, and the
 * relocation button to doRequestLocationPermiss; unbind clears them again.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to detect a repeated call.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can take the click listener off again.
   */
  private View relocateView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;
    // Used only for the relocation button, which is both a bound field and a click source.
    View view;
    target.csvContent = ViewFinder.findRequiredViewAsType(source, R.id.csv_fg_home_content, "field 'csvContent'", CardStackView.class);
    target.ctWide = ViewFinder.findRequiredViewAsType(source, R.id.ct_fg_home_wide, "field 'ctWide'", ConstraintLayout.class);
    target.ctlEmptyContainer = ViewFinder.findRequiredViewAsType(source, R.id.ctl_item_card_container, "field 'ctlEmptyContainer'", ConstraintLayout.class);
    target.ctlReLocRoot = ViewFinder.findRequiredViewAsType(source, R.id.ctl_request_location_root, "field 'ctlReLocRoot'", ConstraintLayout.class);
    target.emptyRoot = ViewFinder.findRequiredViewAsType(source, R.id.fl_item_card_error_root, "field 'emptyRoot'", View.class);
    target.ivEmptyImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_card_error_icon, "field 'ivEmptyImg'", ImageView.class);
    target.ivHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_card_error_head, "field 'ivHead'", CircleImageView.class);
    target.rotaryBall = ViewFinder.findRequiredViewAsType(source, R.id.rb_fg_home_wide, "field 'rotaryBall'", RotaryBall.class);
    target.searchAnimView = ViewFinder.findRequiredViewAsType(source, R.id.search_item_card_error, "field 'searchAnimView'", ConstraintLayout.class);
    target.tvEmptyBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_card_error_btn, "field 'tvEmptyBtn'", TextView.class);
    target.tvEmptyTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_card_error_desc, "field 'tvEmptyTxt'", TextView.class);
    target.waveView = ViewFinder.findRequiredViewAsType(source, R.id.wave_home_serch, "field 'waveView'", DiffuseView.class);
    // A single lookup, then the same view is cast into the field and given the listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_reloca_btn, "field 'tvReloaBtn' and method 'doRequestLocationPermiss'");
    target.tvReloaBtn = ViewFinder.castView(view, R.id.tv_reloca_btn, "field 'tvReloaBtn'", TextView.class);
    relocateView = view;
    // The anonymous listener keeps a reference to target for as long as the view holds it.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clickView) {
        // Forwards the clicked view as the handler's argument.
        target.doRequestLocationPermiss(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first; the local copy is used for clearing the fields below.
    this.target = null;

    target.csvContent = null;
    target.ctWide = null;
    target.ctlEmptyContainer = null;
    target.ctlReLocRoot = null;
    target.emptyRoot = null;
    target.ivEmptyImg = null;
    target.ivHead = null;
    target.rotaryBall = null;
    target.searchAnimView = null;
    target.tvEmptyBtn = null;
    target.tvEmptyTxt = null;
    target.waveView = null;
    target.tvReloaBtn = null;

    // Taking the listener off removes the view's path back to the fragment through the captured
    // target.
    relocateView.setOnClickListener(null);
    relocateView = null;
  }
}
