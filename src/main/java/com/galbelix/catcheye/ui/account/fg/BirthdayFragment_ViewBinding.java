/*
 * Wires BirthdayFragment's three wheel pickers and its ensure button from the fragment's root
 * view, and undoes this on unbind. The button view is stored separately so that unbind can remove
 * the click listener that routes clicks to selectBirthday. unbind may run only once.
 */
package com.galbelix.catcheye.ui.account.fg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class BirthdayFragment_ViewBinding implements Unbinder {
    private BirthdayFragment target;

    /**
     * Kept after binding only so that unbind can detach its listener.
     */
    private View clickView;

    @UiThread
    public BirthdayFragment_ViewBinding(BirthdayFragment target, View source) {
        this.target = target;

        target.pickerLeft = ViewFinder.findRequiredViewAsType(source, R.id.picker_fg_birthday_left, "field 'pickerLeft'", WheelPicker.class);
        target.pickerCenter = ViewFinder.findRequiredViewAsType(source, R.id.picker_fg_birthday_center, "field 'pickerCenter'", WheelPicker.class);
        target.pickerRight = ViewFinder.findRequiredViewAsType(source, R.id.picker_fg_birthday_right, "field 'pickerRight'", WheelPicker.class);
        // The same view is looked up once and then cast to TextView for tvEnsure, so the field and
        // the click handler share one instance.
        clickView = ViewFinder.findRequiredView(source, R.id.tv_fg_birthday_ensure, "field 'tvEnsure' and method 'selectBirthday'");
        target.tvEnsure = ViewFinder.castView(clickView, R.id.tv_fg_birthday_ensure, "field 'tvEnsure'", TextView.class);
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBirthday(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BirthdayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickerLeft = null;
        target.pickerCenter = null;
        target.pickerRight = null;
        target.tvEnsure = null;

        // Removing the listener lets the view drop the inner class that captures the fragment.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
