/*
 * Binds the views of UpLoadHeadActivity's layout into the activity's fields and later clears them.
 * A constructor looks up each view by id under a root view, casts it to the field's type through
 * ViewFinder and stores it on the activity. unbind drops the reference to the activity, nulls the
 * same fields and may be called only once.
 */
package com.galbelix.catcheye.ui.account.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import binding.ViewFinder;

public class UpLoadHeadActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a second unbind is detected.
     */
    private UpLoadHeadActivity target;

    @UiThread
    public UpLoadHeadActivity_ViewBinding(UpLoadHeadActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpLoadHeadActivity_ViewBinding(UpLoadHeadActivity target, View source) {
        this.target = target;

        target.tvUploadHead = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_head, "field 'tvUploadHead'", TextView.class);
        target.tvUploadHeadDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_head_des, "field 'tvUploadHeadDes'", TextView.class);
        target.tvUploadHeadStart = ViewFinder.findRequiredViewAsType(source, R.id.tv_upload_head_start, "field 'tvUploadHeadStart'", TextView.class);
        target.clUploadPic = ViewFinder.findRequiredViewAsType(source, R.id.cl_upload_pic, "field 'clUploadPic'", ConstraintLayout.class);
        target.icUploadHeadComplete = ViewFinder.findRequiredViewAsType(source, R.id.ic_upload_head_complete, "field 'icUploadHeadComplete'", RoundAngleImageFourView.class);
        target.ctUploadComplete = ViewFinder.findRequiredViewAsType(source, R.id.ct_upload_complete, "field 'ctUploadComplete'", ConstraintLayout.class);
        target.ctUploadHead = ViewFinder.findRequiredViewAsType(source, R.id.ct_upload_head, "field 'ctUploadHead'", ConstraintLayout.class);
        target.rlUploadHead = ViewFinder.findRequiredViewAsType(source, R.id.rl_upload_head, "field 'rlUploadHead'", RelativeLayout.class);
        // viewLine is stored as a plain View, so no cast is applied to it.
        target.viewLine = ViewFinder.findRequiredView(source, R.id.view_upload_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UpLoadHeadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means a repeated call fails at the null check
        // above instead of touching the activity again.
        this.target = null;

        target.tvUploadHead = null;
        target.tvUploadHeadDes = null;
        target.tvUploadHeadStart = null;
        target.clUploadPic = null;
        target.icUploadHeadComplete = null;
        target.ctUploadComplete = null;
        target.ctUploadHead = null;
        target.rlUploadHead = null;
        target.viewLine = null;
    }
}
