/*
 * Fills the five public view fields of a TipsyMomentOptionAda.ViewHolder from its item view, and
 * clears them again on unbind. The constructor finds each view by id and casts it to the field's
 * declared type. unbind drops its own holder reference before nulling the fields, so a second call
 * throws IllegalStateException instead of silently running again.
 */
package com.galbelix.catcheye.ui.ada;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import butterknife.internal.Utils;

public class TipsyMomentOptionAda$ViewHolder_ViewBinding implements Unbinder {
  private TipsyMomentOptionAda.ViewHolder target;

  @UiThread
  public TipsyMomentOptionAda$ViewHolder_ViewBinding(TipsyMomentOptionAda.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception that is raised when the layout lacks
    // this id or the view has a different type.
    target.cdSelectBtn = Utils.findRequiredViewAsType(source, R.id.cdSelectBtn, "field 'cdSelectBtn'", CardView.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.llContentView, "field 'llContentView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivMoreView = Utils.findRequiredViewAsType(source, R.id.ivMoreView, "field 'ivMoreView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsyMomentOptionAda.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cdSelectBtn = null;
    target.llContentView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivMoreView = null;
  }
}
