/*
 * Fills GiftSomePop's seven annotated view fields from its inflated layout, and clears them again.
 * Each lookup goes through ViewFinder.findRequiredView with the id, a field description for its
 * messages and the class to cast to. unbind takes the stored target, nulls it, and then nulls each
 * field, so a second call throws IllegalStateException.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class GiftSomePop_ViewBinding implements Unbinder {
    /**
     * Null after the first unbind, which is how a repeated unbind is detected.
     */
    private GiftSomePop target;

    @UiThread
    public GiftSomePop_ViewBinding(GiftSomePop target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findRequiredView(source, R.id.tv_gift_some_title, "field 'tvTitle'", TextView.class);
        target.ivClose = ViewFinder.findRequiredView(source, R.id.iv_gift_some_close, "field 'ivClose'", ImageView.class);
        target.tvContent = ViewFinder.findRequiredView(source, R.id.tv_gift_some_content, "field 'tvContent'", TextView.class);
        target.tvBtn = ViewFinder.findRequiredView(source, R.id.tv_gift_some_btn, "field 'tvBtn'", TextView.class);
        target.rvGift = ViewFinder.findRequiredView(source, R.id.rl_gift_some_gift, "field 'rvGift'", RecyclerView.class);
        target.tvFree = ViewFinder.findRequiredView(source, R.id.tv_gift_some_free_gift, "field 'tvFree'", TextView.class);
        target.rlFree = ViewFinder.findRequiredView(source, R.id.rl_gift_some_free, "field 'rlFree'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftSomePop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated call stops at the guard.
        this.target = null;

        target.tvTitle = null;
        target.ivClose = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.rvGift = null;
        target.tvFree = null;
        target.rlFree = null;
    }
}
