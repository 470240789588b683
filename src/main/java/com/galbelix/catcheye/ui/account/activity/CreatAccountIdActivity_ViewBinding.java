/*
 * Finds the activity's views by id, casts them to the field types and assigns them to the target's
 * public fields. Click listeners are attached to four of them: the avatar and the camera icon call
 * selecePhoto, and the birthday text and the arrow call seleteBirthday. Those four views are kept
 * here only so unbind can remove their listeners. unbind clears every bound field and throws if
 * the binding was already cleared.
 */
package com.galbelix.catcheye.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CheckableRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class CreatAccountIdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the check against a second unbind.
     */
    private CreatAccountIdActivity target;

    /**
     * These four views are the ones with click listeners, kept so unbind can detach them.
     */
    private View headView;
    private View cameraView;
    private View birthdayView;
    private View arrowView;

    @UiThread
    public CreatAccountIdActivity_ViewBinding(CreatAccountIdActivity target) {
        // Uses the window's decor view as the root for finding every id below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreatAccountIdActivity_ViewBinding(final CreatAccountIdActivity target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method bound to this id, since the
        // avatar view fills a field and also triggers selecePhoto.
        view = ViewFinder.findRequiredView(source, R.id.iv_account_cricle, "field 'ivHead' and method 'selecePhoto'");
        target.ivHead = ViewFinder.castView(view, R.id.iv_account_cricle, "field 'ivHead'", CircleImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.selecePhoto();
            }
        });
        // Views without click handlers are found and cast to their field types in one step.
        target.etName = ViewFinder.findRequiredViewAsType(source, R.id.et_account_name, "field 'etName'", EditText.class);
        target.crMale = ViewFinder.findRequiredViewAsType(source, R.id.cr_account_male, "field 'crMale'", CheckableRelativeLayout.class);
        target.ivMale = ViewFinder.findRequiredViewAsType(source, R.id.iv_account_male, "field 'ivMale'", ImageView.class);
        target.tvMale = ViewFinder.findRequiredViewAsType(source, R.id.tv_account_male, "field 'tvMale'", TextView.class);
        target.crFemale = ViewFinder.findRequiredViewAsType(source, R.id.cr_account_female, "field 'crFemale'", CheckableRelativeLayout.class);
        target.ivFemale = ViewFinder.findRequiredViewAsType(source, R.id.iv_account_female, "field 'ivFemale'", ImageView.class);
        target.tvFemale = ViewFinder.findRequiredViewAsType(source, R.id.tv_account_female, "field 'tvFemale'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.tv_account_birthday, "field 'tvBirthday' and method 'seleteBirthday'");
        target.tvBirthday = ViewFinder.castView(view, R.id.tv_account_birthday, "field 'tvBirthday'", TextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.seleteBirthday();
            }
        });
        target.tvBtn = ViewFinder.findRequiredViewAsType(source, R.id.btn_account, "field 'tvBtn'", Button.class);
        // The camera icon has no field, only a click listener, so findRequiredView is used without
        // a cast.
        view = ViewFinder.findRequiredView(source, R.id.iv_account_camare, "method 'selecePhoto'");
        cameraView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.selecePhoto();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_account_right_arrow, "method 'seleteBirthday'");
        arrowView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.seleteBirthday();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatAccountIdActivity target = this.target;
        // A second unbind, or one made after the first has cleared target, ends up here and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so the guard above catches any repeated
        // call.
        this.target = null;

        target.ivHead = null;
        target.etName = null;
        target.crMale = null;
        target.ivMale = null;
        target.tvMale = null;
        target.crFemale = null;
        target.ivFemale = null;
        target.tvFemale = null;
        target.tvBirthday = null;
        target.tvBtn = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the activity.
        headView.setOnClickListener(null);
        headView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        arrowView.setOnClickListener(null);
        arrowView = null;
    }
}
