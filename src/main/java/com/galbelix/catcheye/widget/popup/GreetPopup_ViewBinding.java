/*
 * Connects a GreetPopup to its inflated layout. Each required view is found by id, cast to its
 * field's type and stored in the popup's public fields. Five clickable views get listeners that
 * forward the tapped view to doChat or dismissPop. Those views are also kept in this class's own
 * fields, so unbind can detach the listeners after clearing the popup's references. unbind works
 * once per binding; a second call throws.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class GreetPopup_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, which marks this binding as spent.
     */
    private GreetPopup target;

    /**
     * These are the views that were given listeners, held only so unbind can remove them.
     */
    private View containerClickView;
    private View dismissClickView;
    private View btnClickView;
    private View dismissBClickView;
    private View chatClickView;

    @UiThread
    public GreetPopup_ViewBinding(GreetPopup target, View source) {
        this.target = target;

        View view;
        // The container is also a click target routed to doChat, which ignores it in layout C.
        view = ViewFinder.findRequiredView(source, R.id.ctl_pop_greet_container, "field 'ctlContainer' and method 'doChat'");
        target.ctlContainer = ViewFinder.castView(view, R.id.ctl_pop_greet_container, "field 'ctlContainer'", ConstraintLayout.class);
        containerClickView = view;
        // Each listener passes the tapped view on to the handler, so doChat can tell the targets
        // apart by id.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doChat(clickedView);
            }
        });
        // Both close icons, this one and the B icon below, route to dismissPop.
        view = ViewFinder.findRequiredView(source, R.id.iv_pop_greet_dismiss, "field 'ivDismissAC' and method 'dismissPop'");
        target.ivDismissAC = ViewFinder.castView(view, R.id.iv_pop_greet_dismiss, "field 'ivDismissAC'", ImageView.class);
        dismissClickView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dismissPop(clickedView);
            }
        });

        // Views without click handling are found and cast in a single step.
        target.waveViewA = ViewFinder.findRequiredViewAsType(source, R.id.wave_pop_greet_a, "field 'waveViewA'", WaveView.class);
        target.civAvatarA = ViewFinder.findRequiredViewAsType(source, R.id.civ_pop_greet_avatar_a, "field 'civAvatarA'", CircleImageView.class);
        target.tvOnlineA = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_online_a, "field 'tvOnlineA'", TextView.class);
        target.tvNickA = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_nick_a, "field 'tvNickA'", TextView.class);
        target.tvDistanceA = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_distance_a, "field 'tvDistanceA'", TextView.class);
        target.tvMedal01A = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_medal_01_a, "field 'tvMedal01A'", TextView.class);
        target.tvMedal02A = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_medal_02_a, "field 'tvMedal02A'", TextView.class);
        target.tvActiveHintA = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_a_active_hint_a, "field 'tvActiveHintA'", TextView.class);

        view = ViewFinder.findRequiredView(source, R.id.tv_pop_greet_btn, "field 'tvBtn' and method 'doChat'");
        target.tvBtn = ViewFinder.castView(view, R.id.tv_pop_greet_btn, "field 'tvBtn'", TextView.class);
        btnClickView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doChat(clickedView);
            }
        });

        target.tvNickB = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_nick_b, "field 'tvNickB'", TextView.class);
        target.ivAvatarB = ViewFinder.findRequiredViewAsType(source, R.id.civ_pop_greet_avatar_b, "field 'ivAvatarB'", ImageView.class);
        target.ivOnlineB = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_greet_online_b, "field 'ivOnlineB'", ImageView.class);
        target.ivTopImgB = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_greet_top_img_b, "field 'ivTopImgB'", ImageView.class);

        view = ViewFinder.findRequiredView(source, R.id.iv_pop_greet_dismiss_b, "field 'ivDismissB' and method 'dismissPop'");
        target.ivDismissB = ViewFinder.castView(view, R.id.iv_pop_greet_dismiss_b, "field 'ivDismissB'", ImageView.class);
        dismissBClickView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dismissPop(clickedView);
            }
        });

        target.tvBottomDescC = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_bottom_desc_c, "field 'tvBottomDescC'", TextView.class);
        target.tvCenterDescC = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_center_desc_c, "field 'tvCenterDescC'", TextView.class);
        target.ivChatImgC = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_greet_chat_c, "field 'ivChatImgC'", ImageView.class);
        target.tvChatTitleC = ViewFinder.findRequiredViewAsType(source, R.id.tv_pop_greet_chat_c_title, "field 'tvChatTitleC'", TextView.class);

        target.ivGifImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_pop_greet_gif_img, "field 'ivGifImg'", ImageView.class);

        // The button wrapper has no field and is bound only for clicks; in layout C, doChat treats
        // it like the button.
        view = ViewFinder.findRequiredView(source, R.id.rl_pop_greet_btn, "method 'doChat'");
        chatClickView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doChat(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy and nulls the field first, so a repeated call reaches the
        // IllegalStateException instead of clearing twice.
        GreetPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference this binding set on the popup.
        target.ctlContainer = null;
        target.ivDismissAC = null;

        target.waveViewA = null;
        target.civAvatarA = null;
        target.tvOnlineA = null;
        target.tvNickA = null;
        target.tvDistanceA = null;
        target.tvMedal01A = null;
        target.tvMedal02A = null;
        target.tvActiveHintA = null;

        target.tvBtn = null;

        target.tvNickB = null;
        target.ivAvatarB = null;
        target.ivOnlineB = null;
        target.ivTopImgB = null;
        target.ivDismissB = null;

        target.tvBottomDescC = null;
        target.tvCenterDescC = null;
        target.ivChatImgC = null;
        target.tvChatTitleC = null;

        target.ivGifImg = null;

        // Listeners are removed from the stored views before those references are dropped. Each
        // view was assigned in the constructor, so none is null on the first unbind.
        containerClickView.setOnClickListener(null);
        containerClickView = null;
        dismissClickView.setOnClickListener(null);
        dismissClickView = null;
        btnClickView.setOnClickListener(null);
        btnClickView = null;
        dismissBClickView.setOnClickListener(null);
        dismissBClickView = null;
        chatClickView.setOnClickListener(null);
        chatClickView = null;
    }
}
