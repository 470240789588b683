/*
 * Looks up eight views of a MessageBoomFeMalePop layout by resource id under a given root view and
 * stores them in the popup's fields. Calling unbind nulls the same eight fields, so the popup must
 * not use them afterwards.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jaygoo.widget.RangeSeekBar;
import com.galbelix.catcheye.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import binding.ViewFinder;

public class MessageBoomFeMalePop_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what makes a second
   * unbind fail.
   */
  private MessageBoomFeMalePop target;

  @UiThread
  public MessageBoomFeMalePop_ViewBinding(MessageBoomFeMalePop target, View source) {
    this.target = target;

    // Each lookup passes the id, a label naming the target field, and the class the found view is
    // expected to have, so a field's type must match the view declared in the layout.
    target.clMale = ViewFinder.findViewAsType(source, R.id.cl_message_boom_female, "field 'clMale'", QMUIConstraintLayout.class);
    target.tvAgeNum = ViewFinder.findViewAsType(source, R.id.tv_message_boom_age_num_female, "field 'tvAgeNum'", TextView.class);
    target.sbAge = ViewFinder.findViewAsType(source, R.id.sb_range_age_female, "field 'sbAge'", RangeSeekBar.class);
    target.tvIncome = ViewFinder.findViewAsType(source, R.id.tv_message_boom_income_female_num, "field 'tvIncome'", TextView.class);
    target.sbIncome = ViewFinder.findViewAsType(source, R.id.sb_range_income_female, "field 'sbIncome'", RangeSeekBar.class);
    target.rlCheck = ViewFinder.findViewAsType(source, R.id.rl_pop_message_boom_cb_female, "field 'rlCheck'", RelativeLayout.class);
    target.checkBox = ViewFinder.findViewAsType(source, R.id.cb_pop_message_boom_female, "field 'checkBox'", CheckBox.class);
    target.tvBtnSend = ViewFinder.findViewAsType(source, R.id.tv_btn_message_boom_female, "field 'tvBtnSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoomFeMalePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clMale = null;
    target.tvAgeNum = null;
    target.sbAge = null;
    target.tvIncome = null;
    target.sbIncome = null;
    target.rlCheck = null;
    target.checkBox = null;
    target.tvBtnSend = null;
  }
}
