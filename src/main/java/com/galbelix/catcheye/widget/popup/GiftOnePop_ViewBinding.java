/*
 * Fills a GiftOnePop's nine annotated view fields from its inflated layout, and clears them again.
 * The constructor looks up each id in source through ViewFinder.findRequiredView, passing the view
 * class to cast to and a field description for its messages. unbind drops the stored target first
 * and then nulls every field, so a second call finds no target and throws IllegalStateException.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class GiftOnePop_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; null marks the bindings as cleared.
     */
    private GiftOnePop target;

    @UiThread
    public GiftOnePop_ViewBinding(GiftOnePop target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findRequiredView(source, R.id.tv_gift_one_title, "field 'tvTitle'", TextView.class);
        target.ivHead = ViewFinder.findRequiredView(source, R.id.iv_gift_one_head, "field 'ivHead'", RoundAngleImageFourView.class);
        target.tvContent = ViewFinder.findRequiredView(source, R.id.tv_gift_one_content, "field 'tvContent'", TextView.class);
        target.tvBtn = ViewFinder.findRequiredView(source, R.id.tv_gift_one_btn, "field 'tvBtn'", TextView.class);
        target.rlCont = ViewFinder.findRequiredView(source, R.id.rl_gift_one_count, "field 'rlCont'", RelativeLayout.class);
        target.ctCount = ViewFinder.findRequiredView(source, R.id.cv_pop_retain_vip_count, "field 'ctCount'", CountdownView.class);
        target.ivKiss = ViewFinder.findRequiredView(source, R.id.tv_gift_one_kiss, "field 'ivKiss'", CircleImageView.class);
        target.ivLove = ViewFinder.findRequiredView(source, R.id.iv_gift_one_kiss, "field 'ivLove'", ImageView.class);
        target.ivClose = ViewFinder.findRequiredView(source, R.id.iv_gift_one_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftOnePop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated call fails at the guard above.
        this.target = null;

        target.tvTitle = null;
        target.ivHead = null;
        target.tvContent = null;
        target.tvBtn = null;
        target.rlCont = null;
        target.ctCount = null;
        target.ivKiss = null;
        target.ivLove = null;
        target.ivClose = null;
    }
}
