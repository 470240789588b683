/*
 * Binds the view fields of a FilterFemalePop to views inside a given root view, and clears them
 * again on unbind. The constructor looks up each view by its resource id through ViewFinder and
 * stores it straight into the matching field of the target. unbind nulls the same fields and drops
 * the target reference. The binding must be built before the popup uses those fields, and unbind
 * may run once only: a second call finds target already null and throws.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class FilterFemalePop_ViewBinding implements Unbinder {
  /**
   * The popup whose fields this binding fills; it is null after unbind, and that null is what
   * marks the binding as cleared.
   */
  private FilterFemalePop target;

  @UiThread
  public FilterFemalePop_ViewBinding(FilterFemalePop target, View source) {
    // Kept so unbind can reach the same popup later and null its fields.
    this.target = target;

    // Each lookup pairs a resource id with a text naming the field it fills; the typed variant
    // also takes the class the view is expected to be.
    target.ivLeft = ViewFinder.findViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivLeft'", ImageView.class);
    target.tvCenter = ViewFinder.findViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvCenter'", TextView.class);
    // positionView is looked up without a class argument, so it stays a plain View.
    target.positionView = ViewFinder.findView(source, R.id.position_view, "field 'positionView'");
    target.tvAge = ViewFinder.findViewAsType(source, R.id.tv_filter_female_age_num, "field 'tvAge'", TextView.class);
    target.rsAge = ViewFinder.findViewAsType(source, R.id.sb_range_age_female, "field 'rsAge'", RangeSeekBar.class);
    target.tvDistance = ViewFinder.findViewAsType(source, R.id.tv_filter_female_distance_num, "field 'tvDistance'", TextView.class);
    target.rsDistance = ViewFinder.findViewAsType(source, R.id.sb_range_distance_female, "field 'rsDistance'", RangeSeekBar.class);
    target.rlProfile = ViewFinder.findViewAsType(source, R.id.rl_filter_female_profile, "field 'rlProfile'", RelativeLayout.class);
    target.sbProfile = ViewFinder.findViewAsType(source, R.id.sb_filter_female_profile, "field 'sbProfile'", SwitchButton.class);
    target.rlHideAge = ViewFinder.findViewAsType(source, R.id.rl_filter_female_hide_age, "field 'rlHideAge'", RelativeLayout.class);
    target.sbHideAge = ViewFinder.findViewAsType(source, R.id.sb_filter_female_hide_age, "field 'sbHideAge'", SwitchButton.class);
    target.rlHideLocation = ViewFinder.findViewAsType(source, R.id.rl_filter_female_hide_location, "field 'rlHideLocation'", RelativeLayout.class);
    target.sbHideLocation = ViewFinder.findViewAsType(source, R.id.sb_filter_female_hide_location, "field 'sbHideLocation'", SwitchButton.class);
    target.rlHideSeen = ViewFinder.findViewAsType(source, R.id.rl_filter_female_hide_seen, "field 'rlHideSeen'", RelativeLayout.class);
    target.sbHideSeen = ViewFinder.findViewAsType(source, R.id.sb_filter_female_hide_seen, "field 'sbHideSeen'", SwitchButton.class);
    target.rlVisiableVip = ViewFinder.findViewAsType(source, R.id.rl_filter_female_visiable_vip, "field 'rlVisiableVip'", RelativeLayout.class);
    target.sbVisiableVip = ViewFinder.findViewAsType(source, R.id.sb_filter_female_visiable_vip, "field 'sbVisiableVip'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFemalePop target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the guard above even
    // though the fields are already null.
    this.target = null;

    target.ivLeft = null;
    target.tvCenter = null;
    target.positionView = null;
    target.tvAge = null;
    target.rsAge = null;
    target.tvDistance = null;
    target.rsDistance = null;
    target.rlProfile = null;
    target.sbProfile = null;
    target.rlHideAge = null;
    target.sbHideAge = null;
    target.rlHideLocation = null;
    target.sbHideLocation = null;
    target.rlHideSeen = null;
    target.sbHideSeen = null;
    target.rlVisiableVip = null;
    target.sbVisiableVip = null;
  }
}
