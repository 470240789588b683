/*
 * Fills an AddPhoneNumberPop's close icon, input field and submit button from its content view by
 * resource id, and unbind nulls them again. A missing id or wrong view type makes the lookup
 * throw.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import butterknife.internal.Utils;

public class AddPhoneNumberPop_ViewBinding implements Unbinder {
  private AddPhoneNumberPop target;

  @UiThread
  public AddPhoneNumberPop_ViewBinding(AddPhoneNumberPop target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_add_phone_close, "field 'ivClose'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_add_phone, "field 'editText'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btn_add_phone, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneNumberPop target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails fast instead of silently
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.editText = null;
    target.button = null;
  }
}
