/*
 * Binds the five view fields of AddContactPop (close icon, head icon, title, input and button) to
 * views found by id, and nulls them on unbind. A second unbind throws, because the target
 * reference is cleared on the first one.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class AddContactPop_ViewBinding implements Unbinder {
    private AddContactPop target;

    @UiThread
    public AddContactPop_ViewBinding(AddContactPop target, View source) {
        this.target = target;

        // Each lookup names its field in a label and is checked against the expected view class.
        target.ivClose = ViewFinder.findViewAsType(source, R.id.iv_add_contact_close, "field 'ivClose'", ImageView.class);
        target.ivHead = ViewFinder.findViewAsType(source, R.id.iv_add_contact_head, "field 'ivHead'", ImageView.class);
        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_add_contact_title, "field 'tvTitle'", TextView.class);
        target.editText = ViewFinder.findViewAsType(source, R.id.et_add_contact, "field 'editText'", EditText.class);
        target.button = ViewFinder.findViewAsType(source, R.id.btn_add_contact, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddContactPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // running again.
        this.target = null;

        target.ivClose = null;
        target.ivHead = null;
        target.tvTitle = null;
        target.editText = null;
        target.button = null;
    }
}
