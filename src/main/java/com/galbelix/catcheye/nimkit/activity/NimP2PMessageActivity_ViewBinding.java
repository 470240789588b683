/*
 * Fills NimP2PMessageActivity's view fields with views found by id under a root view, and nulls
 * them again on unbind. The single-argument constructor uses the window's decor view as that root,
 * so the activity's content must already be set. Each lookup passes a label naming the field it
 * fills.
 */
package com.galbelix.catcheye.nimkit.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class NimP2PMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private NimP2PMessageActivity target;

  @UiThread
  public NimP2PMessageActivity_ViewBinding(NimP2PMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NimP2PMessageActivity_ViewBinding(NimP2PMessageActivity target, View source) {
    this.target = target;

    target.tvHeaderTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderTitle'", TextView.class);
    target.llFgProxy = ViewFinder.findRequiredViewAsType(source, R.id.message_fragment_container, "field 'llFgProxy'", LinearLayout.class);
    // Looked up without a type, so the field receives a plain View.
    target.flHeaderRightContainer = ViewFinder.findRequiredView(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderRightContainer'");
    target.llGiftNoticeContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_act_nim_p2p_gift_notice_container, "field 'llGiftNoticeContainer'", LinearLayout.class);
    target.civGNImg = ViewFinder.findRequiredViewAsType(source, R.id.civ_act_nim_p2p_gift_notice_avatar, "field 'civGNImg'", CircleImageView.class);
    target.tvGNBody = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_nim_p2p_gift_notice_body, "field 'tvGNBody'", TextView.class);
    target.positionView = ViewFinder.findRequiredView(source, R.id.position_view, "field 'positionView'");
    target.tvSubText = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_center_sub_text, "field 'tvSubText'", TextView.class);
  }

  /**
   * Works only once: the target is cleared before the fields, so a second call throws
   * IllegalStateException. Nulling the fields drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    NimP2PMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.llFgProxy = null;
    target.flHeaderRightContainer = null;
    target.llGiftNoticeContainer = null;
    target.civGNImg = null;
    target.tvGNBody = null;
    target.positionView = null;
    target.tvSubText = null;
  }
}
