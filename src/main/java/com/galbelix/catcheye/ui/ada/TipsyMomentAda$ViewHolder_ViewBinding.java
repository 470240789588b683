/*
 * Connects a ViewHolder's view fields to the views of one inflated row, and later disconnects
 * them. The constructor looks up each of the nine views by id inside the given row view and
 * assigns it to the matching holder field. unbind then sets every one of those fields back to
 * null, so the holder no longer refers to the row's views.
 */
package com.galbelix.catcheye.ui.ada;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;

public class TipsyMomentAda$ViewHolder_ViewBinding implements Unbinder {
  private TipsyMomentAda.ViewHolder target;

  @UiThread
  public TipsyMomentAda$ViewHolder_ViewBinding(TipsyMomentAda.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name is used in that error message.
    target.llSubView = Utils.findRequiredViewAsType(source, R.id.llSubView, "field 'llSubView'", LinearLayout.class);
    target.ivSkin3Icon = Utils.findRequiredViewAsType(source, R.id.ivSkin3Icon, "field 'ivSkin3Icon'", ImageView.class);
    target.ivSkin3Title = Utils.findRequiredViewAsType(source, R.id.ivSkin3Title, "field 'ivSkin3Title'", TextView.class);
    target.ivSkin3SubTitle = Utils.findRequiredViewAsType(source, R.id.ivSkin3SubTitle, "field 'ivSkin3SubTitle'", TextView.class);
    target.rlSkin3DescRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlSkin3DescRecyclerView, "field 'rlSkin3DescRecyclerView'", RecyclerView.class);
    target.cdInputView = Utils.findRequiredViewAsType(source, R.id.cdInputView, "field 'cdInputView'", LinearLayout.class);
    target.etInputTxt = Utils.findRequiredViewAsType(source, R.id.etInputTxt, "field 'etInputTxt'", EditText.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.etInputNum, "field 'etInputNum'", TextView.class);
    target.tvTipsyMomentSaveBtn = Utils.findRequiredViewAsType(source, R.id.tvTipsyMomentSaveBtn, "field 'tvTipsyMomentSaveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsyMomentAda.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSubView = null;
    target.ivSkin3Icon = null;
    target.ivSkin3Title = null;
    target.ivSkin3SubTitle = null;
    target.rlSkin3DescRecyclerView = null;
    target.cdInputView = null;
    target.etInputTxt = null;
    target.etInputNum = null;
    target.tvTipsyMomentSaveBtn = null;
  }
}
