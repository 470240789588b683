/*
 * Fills the 32 view fields of a MessageBoomMalePop from a root view by resource id, and nulls the
 * same 32 fields on unbind. The constructor is meant for the UI thread and must run before the
 * popup touches any of these fields. After unbind they are all null again, and a second unbind
 * throws.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class MessageBoomMalePop_ViewBinding implements Unbinder {
  /**
   * Holds the popup until unbind; clearing it is how repeat unbinds are detected.
   */
  private MessageBoomMalePop target;

  @UiThread
  public MessageBoomMalePop_ViewBinding(MessageBoomMalePop target, View source) {
    // The target is stored first so that unbind can later reach the same popup whose fields are
    // filled below.
    this.target = target;

    // Each call names the id, a label for the field, and the class the found view is expected to
    // have. That class fixes the field's static type, so changing a view's type in the layout
    // means changing it here and in the popup.
    target.tvAgeNum = ViewFinder.findViewAsType(source, R.id.tv_message_boom_age_num, "field 'tvAgeNum'", TextView.class);
    target.rlAge = ViewFinder.findViewAsType(source, R.id.rl_message_boom_age, "field 'rlAge'", RelativeLayout.class);
    target.tvDistanceNum = ViewFinder.findViewAsType(source, R.id.tv_message_boom_distance_num, "field 'tvDistanceNum'", TextView.class);
    target.rlDistance = ViewFinder.findViewAsType(source, R.id.rl_message_boom_distance, "field 'rlDistance'", RelativeLayout.class);
    target.llInterest = ViewFinder.findViewAsType(source, R.id.ll_message_boom_interest, "field 'llInterest'", LinearLayout.class);
    // The group and its three option buttons each get their own field.
    target.radioGroup = ViewFinder.findViewAsType(source, R.id.rg_message_boom, "field 'radioGroup'", RadioGroup.class);
    target.rbHookUp = ViewFinder.findViewAsType(source, R.id.rb_message_hook_up, "field 'rbHookUp'", RadioButton.class);
    target.rbHangOut = ViewFinder.findViewAsType(source, R.id.rb_message_hang_out, "field 'rbHangOut'", RadioButton.class);
    target.rbDating = ViewFinder.findViewAsType(source, R.id.rb_message_dating, "field 'rbDating'", RadioButton.class);
    target.rlContent = ViewFinder.findViewAsType(source, R.id.rl_message_boom_content, "field 'rlContent'", RelativeLayout.class);
    target.tvChange = ViewFinder.findViewAsType(source, R.id.tv_message_boom_change, "field 'tvChange'", TextView.class);
    target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_messag_boom_content, "field 'tvContent'", TextView.class);
    // ivHead and ivEnd, like the six numbered heads, are typed as CircleImageView from the
    // circle-image library, while the other image fields are plain ImageView.
    target.ivHead = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head, "field 'ivHead'", CircleImageView.class);
    target.ivHelp = ViewFinder.findViewAsType(source, R.id.iv_message_boom_help, "field 'ivHelp'", ImageView.class);
    target.tvBtnSend = ViewFinder.findViewAsType(source, R.id.tv_btn_message_boom, "field 'tvBtnSend'", TextView.class);
    target.ctOutside = ViewFinder.findViewAsType(source, R.id.ct_message_boom_outside, "field 'ctOutside'", ConstraintLayout.class);
    target.ctContainer = ViewFinder.findViewAsType(source, R.id.ct_message_boom_container, "field 'ctContainer'", ConstraintLayout.class);
    target.rlCheckBox = ViewFinder.findViewAsType(source, R.id.rl_pop_message_boom_cb, "field 'rlCheckBox'", RelativeLayout.class);
    target.checkBox = ViewFinder.findViewAsType(source, R.id.cb_pop_message_boom_photo, "field 'checkBox'", CheckBox.class);
    target.ctHeadContainer = ViewFinder.findViewAsType(source, R.id.ct_message_boom_head_container, "field 'ctHeadContainer'", ConstraintLayout.class);
    // The six numbered head images follow the pattern iv_message_boom_head_N, with N from 1 to 6,
    // matching the fields ivHead1 to ivHead6.
    target.ivHead1 = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head_1, "field 'ivHead1'", CircleImageView.class);
    target.ivHead2 = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head_2, "field 'ivHead2'", CircleImageView.class);
    target.ivHead3 = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head_3, "field 'ivHead3'", CircleImageView.class);
    target.ivHead4 = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head_4, "field 'ivHead4'", CircleImageView.class);
    target.ivHead5 = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head_5, "field 'ivHead5'", CircleImageView.class);
    target.ivHead6 = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head_6, "field 'ivHead6'", CircleImageView.class);
    target.ivMessageBig = ViewFinder.findViewAsType(source, R.id.iv_message_boom_big, "field 'ivMessageBig'", ImageView.class);
    target.ivSmallCircle = ViewFinder.findViewAsType(source, R.id.iv_message_boom_small_cirle, "field 'ivSmallCircle'", ImageView.class);
    target.ivBigCircle = ViewFinder.findViewAsType(source, R.id.iv_message_boom_big_circle, "field 'ivBigCircle'", ImageView.class);
    target.ivIcon = ViewFinder.findViewAsType(source, R.id.iv_message_boom_icon, "field 'ivIcon'", ImageView.class);
    target.ivHeadBig = ViewFinder.findViewAsType(source, R.id.iv_message_boom_head_big, "field 'ivHeadBig'", ImageView.class);
    target.ivEnd = ViewFinder.findViewAsType(source, R.id.iv_message_boom_end, "field 'ivEnd'", CircleImageView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind is expected to call this version to
   * clear these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The popup is read into a local before this.target is cleared, so the fields below can still
    // be reached after the guard is reset.
    MessageBoomMalePop target = this.target;
    // Throws if unbind already ran, since the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, so the popup holds
    // no view references after unbind; a field added above needs a matching line here.
    target.tvAgeNum = null;
    target.rlAge = null;
    target.tvDistanceNum = null;
    target.rlDistance = null;
    target.llInterest = null;
    target.radioGroup = null;
    target.rbHookUp = null;
    target.rbHangOut = null;
    target.rbDating = null;
    target.rlContent = null;
    target.tvChange = null;
    target.tvContent = null;
    target.ivHead = null;
    target.ivHelp = null;
    target.tvBtnSend = null;
    target.ctOutside = null;
    target.ctContainer = null;
    target.rlCheckBox = null;
    target.checkBox = null;
    target.ctHeadContainer = null;
    target.ivHead1 = null;
    target.ivHead2 = null;
    target.ivHead3 = null;
    target.ivHead4 = null;
    target.ivHead5 = null;
    target.ivHead6 = null;
    target.ivMessageBig = null;
    target.ivSmallCircle = null;
    target.ivBigCircle = null;
    target.ivIcon = null;
    target.ivHeadBig = null;
    target.ivEnd = null;
  }
}
