/*
 * Wires MedalFragment2's view fields to views in a given source tree and clears them again. The
 * constructor looks up each required view by id, in most cases as the field's type, and assigns it
 * to the fragment. Two of these views also get debounced click listeners that forward to methods
 * on the fragment. The two clickable views are kept in private fields so that unbind can detach
 * their listeners. unbind nulls every field the constructor set and drops the target, and it can
 * run only once: a second call throws IllegalStateException.
 */
package com.galbelix.catcheye.ui.medal.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class MedalFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MedalFragment2 target;

    /**
     * Kept only so unbind can remove the click listener, because the fragment's own field is
     * nulled before that step.
     */
    private View viewRelocRoot;
    private View viewRelocBtn;

    /**
     * Must run on the UI thread with a source tree that contains every id below; the string passed
     * with each lookup names the field, and the method where there is one, that the view serves.
     */
    @UiThread
    public MedalFragment2_ViewBinding(final MedalFragment2 target, View source) {
        this.target = target;

        // Reused for the two views that need both a field and a click listener.
        View view;
        target.refresh = ViewFinder.findRequiredViewAsType(source, R.id.srl_fg_dynamic_refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rlvContent = ViewFinder.findRequiredViewAsType(source, R.id.rlv_fg_dynamic_content, "field 'rlvContent'", RecyclerView.class);
        // flRelocRoot is stored as a plain View with no cast, and its clicks go to doFalseClick.
        view = ViewFinder.findRequiredView(source, R.id.fl_fg_medal_reloc_root, "field 'flRelocRoot' and method 'doFalseClick'");
        target.flRelocRoot = view;
        viewRelocRoot = view;
        // The listener captures the constructor's final target parameter, not this.target, so it
        // would keep calling the fragment after unbind unless unbind removes it.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doFalseClick(v);
            }
        });
        // Looked up first as a plain View to carry the listener, then checked by castView as a
        // TextView for the field.
        view = ViewFinder.findRequiredView(source, R.id.tv_reloca_btn, "field 'tvRelocBtn' and method 'doRequestPermission'");
        target.tvRelocBtn = ViewFinder.castView(view, R.id.tv_reloca_btn, "field 'tvRelocBtn'", TextView.class);
        viewRelocBtn = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doRequestPermission(v);
            }
        });
        // The remaining views are fields only, with no listeners; positionView and
        // viewHeaderviewLeftTxtUnderLine stay plain Views, and the rest are fetched as their
        // field's type.
        target.positionView = ViewFinder.findRequiredView(source, R.id.position_view, "field 'positionView'");
        target.ivHeaderviewLeftLogo = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
        target.flHeaderviewLeftLogoContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
        target.tvHeaderviewSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
        target.tvHeaderviewLeftTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
        target.tvHeaderviewRightTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
        target.viewHeaderviewLeftTxtUnderLine = ViewFinder.findRequiredView(source, R.id.view_headerview_left_txt_under_line, "field 'viewHeaderviewLeftTxtUnderLine'");
        target.tvHeaderviewCenterTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
        target.ivHeaderviewCenterIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
        target.ivHeaderviewRightLogo = ViewFinder.findRequiredViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
        target.flHeaderviewRightLogoContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
        target.viewHeaderCommentRoot = ViewFinder.findRequiredViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
        target.ivRelocaImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_reloca_img, "field 'ivRelocaImg'", ImageView.class);
        target.tvRelocaHint01 = ViewFinder.findRequiredViewAsType(source, R.id.tv_reloca_hint_01, "field 'tvRelocaHint01'", TextView.class);
        target.ctlRequestLocationRoot = ViewFinder.findRequiredViewAsType(source, R.id.ctl_request_location_root, "field 'ctlRequestLocationRoot'", ConstraintLayout.class);
        // These ids do not follow the field names: ctNetErrorView reads ctl_item_card_container
        // and cvNetErrorView reads cv_empty.
        target.ctNetErrorView = ViewFinder.findRequiredViewAsType(source, R.id.ctl_item_card_container, "field 'ctNetErrorView'", ConstraintLayout.class);
        target.cvNetErrorView = ViewFinder.findRequiredViewAsType(source, R.id.cv_empty, "field 'cvNetErrorView'", CardView.class);
        target.tvErrorBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_card_error_btn, "field 'tvErrorBtn'", TextView.class);
        target.tvErrorDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_card_error_desc, "field 'tvErrorDes'", TextView.class);
        target.rlTop = ViewFinder.findRequiredViewAsType(source, R.id.rl_fg_moving_top, "field 'rlTop'", RelativeLayout.class);
        target.ivLeftIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_fg_moving_left_icon, "field 'ivLeftIcon'", ImageView.class);
        target.tvMessage = ViewFinder.findRequiredViewAsType(source, R.id.tv_fg_moving_message, "field 'tvMessage'", TextView.class);
        target.tvBtn = ViewFinder.findRequiredViewAsType(source, R.id.tv_fg_moving_btn, "field 'tvBtn'", TextView.class);
        target.ivRightArrow = ViewFinder.findRequiredViewAsType(source, R.id.iv_fg_moving_right_arrow, "field 'ivRightArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedalFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned, so the fragment holds no views once its
        // view tree is gone.
        target.refresh = null;
        target.rlvContent = null;
        target.flRelocRoot = null;
        target.tvRelocBtn = null;
        target.positionView = null;
        target.ivHeaderviewLeftLogo = null;
        target.flHeaderviewLeftLogoContainer = null;
        target.tvHeaderviewSubTitle = null;
        target.tvHeaderviewLeftTxt = null;
        target.tvHeaderviewRightTxt = null;
        target.viewHeaderviewLeftTxtUnderLine = null;
        target.tvHeaderviewCenterTxt = null;
        target.ivHeaderviewCenterIcon = null;
        target.ivHeaderviewRightLogo = null;
        target.flHeaderviewRightLogoContainer = null;
        target.viewHeaderCommentRoot = null;
        target.ivRelocaImg = null;
        target.tvRelocaHint01 = null;
        target.ctlRequestLocationRoot = null;
        target.ctNetErrorView = null;
        target.cvNetErrorView = null;
        target.tvErrorBtn = null;
        target.tvErrorDes = null;
        target.rlTop = null;
        target.ivLeftIcon = null;
        target.tvMessage = null;
        target.tvBtn = null;
        target.ivRightArrow = null;

        // Listeners are removed through the saved views because the fragment fields were nulled
        // above; this stops the anonymous listeners, which hold the fragment, from calling into
        // it.
        viewRelocRoot.setOnClickListener(null);
        viewRelocRoot = null;
        viewRelocBtn.setOnClickListener(null);
        viewRelocBtn = null;
    }
}
