/*
 * Wires a FilterMalePop's view fields to the views inside an inflated root, and later releases
 * them. The constructor looks up sixteen views by resource id and stores each one in the matching
 * field of the target. unbind undoes this by nulling the same fields. The views are a header (left
 * logo, its container and centre text), a position view, age and distance RangeSeekBars each
 * paired with a text view, and four rows (online, verify, posts, photos) that each pair a
 * RelativeLayout with a SwitchButton. No click handlers are attached here.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.FrameLayout;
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

public class FilterMalePop_ViewBinding implements Unbinder {
  /**
   * The popup whose fields get filled. It is set to null by unbind, and that null is how a second
   * unbind call is detected.
   */
  private FilterMalePop target;

  /**
   * Must run on the UI thread with source already inflated. Each description string names the
   * target field and goes to ViewFinder together with the id and the expected type.
   */
  @UiThread
  public FilterMalePop_ViewBinding(FilterMalePop target, View source) {
    this.target = target;

    target.ivLeft = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivLeft'", ImageView.class);
    target.frameLayoutLeft = ViewFinder.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'frameLayoutLeft'", FrameLayout.class);
    target.tvCenter = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvCenter'", TextView.class);
    // Looked up without a type, so positionView is held as a plain View.
    target.positionView = ViewFinder.findRequiredView(source, R.id.position_view, "field 'positionView'");
    target.tvAge = ViewFinder.findRequiredViewAsType(source, R.id.tv_filter_male_age_num, "field 'tvAge'", TextView.class);
    target.rsAge = ViewFinder.findRequiredViewAsType(source, R.id.sb_range_age_male, "field 'rsAge'", RangeSeekBar.class);
    target.tvDistance = ViewFinder.findRequiredViewAsType(source, R.id.tv_filter_male_distance_num, "field 'tvDistance'", TextView.class);
    target.rsDistance = ViewFinder.findRequiredViewAsType(source, R.id.sb_range_distance_male, "field 'rsDistance'", RangeSeekBar.class);
    target.rlOnline = ViewFinder.findRequiredViewAsType(source, R.id.rl_filter_male_online, "field 'rlOnline'", RelativeLayout.class);
    target.sbOnline = ViewFinder.findRequiredViewAsType(source, R.id.sb_filter_male_online, "field 'sbOnline'", SwitchButton.class);
    target.rlVerify = ViewFinder.findRequiredViewAsType(source, R.id.rl_filter_male_verify, "field 'rlVerify'", RelativeLayout.class);
    target.sbVerify = ViewFinder.findRequiredViewAsType(source, R.id.sb_filter_male_verify, "field 'sbVerify'", SwitchButton.class);
    target.rlPosts = ViewFinder.findRequiredViewAsType(source, R.id.rl_filter_male_posts, "field 'rlPosts'", RelativeLayout.class);
    target.sbPosts = ViewFinder.findRequiredViewAsType(source, R.id.sb_filter_male_posts, "field 'sbPosts'", SwitchButton.class);
    target.rlPhotos = ViewFinder.findRequiredViewAsType(source, R.id.rl_filter_male_photos, "field 'rlPhotos'", RelativeLayout.class);
    target.sbPhotos = ViewFinder.findRequiredViewAsType(source, R.id.sb_filter_male_photos, "field 'sbPhotos'", SwitchButton.class);
  }

  /**
   * Works only once: target is cleared before the fields are nulled, so a repeat call finds null
   * and throws IllegalStateException. Subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterMalePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.frameLayoutLeft = null;
    target.tvCenter = null;
    target.positionView = null;
    target.tvAge = null;
    target.rsAge = null;
    target.tvDistance = null;
    target.rsDistance = null;
    target.rlOnline = null;
    target.sbOnline = null;
    target.rlVerify = null;
    target.sbVerify = null;
    target.rlPosts = null;
    target.sbPosts = null;
    target.rlPhotos = null;
    target.sbPhotos = null;
  }
}
