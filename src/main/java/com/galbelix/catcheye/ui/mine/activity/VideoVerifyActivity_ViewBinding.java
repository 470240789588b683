/*
 * Wires VideoVerifyActivity's views by id: the verify button gets a DebouncedClickListener that
 * forwards to doVedioVerify, and the shade text and the card are looked up as required views of
 * their expected types.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class VideoVerifyActivity_ViewBinding implements Unbinder {
    private VideoVerifyActivity target;

    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View verifyBtnView;

    @UiThread
    public VideoVerifyActivity_ViewBinding(VideoVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoVerifyActivity_ViewBinding(final VideoVerifyActivity target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.tv_act_video_verify_verify_btn, "field 'tvVerifyBtn' and method 'doVedioVerify'");
        target.tvVerifyBtn = ViewFinder.castView(view, R.id.tv_act_video_verify_verify_btn, "field 'tvVerifyBtn'", TextView.class);
        verifyBtnView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View p0) {
                target.doVedioVerify(p0);
            }
        });
        target.tvShadeBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_noverify_shade, "field 'tvShadeBtn'", TextView.class);
        target.cv_men_bg = ViewFinder.findRequiredViewAsType(source,  R.id.cv_men_bg, "field 'cv_men_bg'", CardView.class);
    }

    /**
     * Clears the activity's view fields and the listener. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvVerifyBtn = null;
        target.tvShadeBtn = null;
        target.cv_men_bg = null;

        verifyBtnView.setOnClickListener(null);
        verifyBtnView = null;

    }
}
