/*
 * Fills the five view fields of a Skin1InviteContentAda.ViewHolder from an item view and clears
 * them on unbind, which throws if called a second time.
 */
package com.galbelix.catcheye.ui.ada;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class Skin1InviteContentAda$ViewHolder_ViewBinding implements Unbinder {
    private Skin1InviteContentAda.ViewHolder target;

    @UiThread
    public Skin1InviteContentAda$ViewHolder_ViewBinding(Skin1InviteContentAda.ViewHolder target, View source) {
        this.target = target;

        target.fl_tagsView = ViewFinder.findRequiredViewAsType(source, R.id.fl_tagsView, "field 'fl_tagsView'", FrameLayout.class);
        // tv_txt1 is cast to ImageView, matching the holder's field type; it is where the adapter
        // loads the item icon.
        target.tv_txt1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_txt1, "field 'tv_txt1'", ImageView.class);
        target.tv_txt2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_txt2, "field 'tv_txt2'", TextView.class);
        // v_viewBg stays a plain View, since the adapter only sets its background resource.
        target.v_viewBg = ViewFinder.findRequiredView(source, R.id.v_viewBg, "field 'v_viewBg'");
        target.iv_selectType = ViewFinder.findRequiredViewAsType(source, R.id.iv_selectType, "field 'iv_selectType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Skin1InviteContentAda.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail at the check above rather than clear
        // fields again.
        this.target = null;

        target.fl_tagsView = null;
        target.tv_txt1 = null;
        target.tv_txt2 = null;
        target.v_viewBg = null;
        target.iv_selectType = null;
    }
}
