/*
 * Binds ClubActivity's four view fields by resource id under a root view and clears them again in
 * unbind, using ButterKnife's lookup helpers.
 */
package com.galbelix.catcheye.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.ViewSwitcherEx;

import org.libpag.PAGView;

public class ClubActivity_ViewBinding implements Unbinder {
    private ClubActivity target;

    @UiThread
    public ClubActivity_ViewBinding(ClubActivity target) {
        // Uses the window's decor view as root, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClubActivity_ViewBinding(ClubActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all four.
        target.iv_dismissBtn = Utils.findRequiredViewAsType(source, R.id.iv_dismissBtn, "field 'iv_dismissBtn'", ImageView.class);
        target.iv_imgView = Utils.findRequiredViewAsType(source, R.id.iv_imgView, "field 'iv_imgView'", ImageView.class);
        target.pagView = Utils.findRequiredViewAsType(source, R.id.pagView, "field 'pagView'", PAGView.class);
        target.vse_viewSwitcherEx = Utils.findRequiredViewAsType(source, R.id.vse_viewSwitcherEx, "field 'vse_viewSwitcherEx'", ViewSwitcherEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubActivity target = this.target;
        // unbind works once per binder; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_dismissBtn = null;
        target.iv_imgView = null;
        target.pagView = null;
        target.vse_viewSwitcherEx = null;
    }
}
