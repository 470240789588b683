/*
 * Fills RealVerifyPop's five view fields from the inflated popup layout and clears them again on
 * unbind. The constructor looks up each id in source as a required view of the stated class.
 * unbind can succeed only once; a second call throws.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class RealVerifyPop_ViewBinding implements Unbinder {
  private RealVerifyPop target;

  @UiThread
  public RealVerifyPop_ViewBinding(RealVerifyPop target, View source) {
    this.target = target;

    // Each lookup gets the id, a text naming the target field and the class the field expects.
    target.ivHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_real_pop_head, "field 'ivHead'", CircleImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_real_pop_head_title, "field 'tvTitle'", TextView.class);
    target.tvContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_real_pop_head_content, "field 'tvContent'", TextView.class);
    target.tvBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_real_pop_head_btn, "field 'tvBtn'", TextView.class);
    target.tvVerify = ViewFinder.findRequiredViewAsType(source, R.id.tv_real_pop_head_verify, "field 'tvVerify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealVerifyPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail the check above
    // instead of clearing twice.
    this.target = null;

    target.ivHead = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvBtn = null;
    target.tvVerify = null;
  }
}
