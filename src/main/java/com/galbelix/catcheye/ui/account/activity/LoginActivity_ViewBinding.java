/*
 * Finds the views of a LoginActivity layout by resource id, stores them in the activity's fields,
 * and sends clicks on the login/jump button to loginOrGetCode through a DebouncedClickListener. A
 * binder is built either from the activity alone, using its window's decor view as the root, or
 * from the activity and an explicit root view. Calling unbind nulls every bound field and detaches
 * the click listener. The binder keeps the activity and the button view between construction and
 * unbind, and a second unbind throws IllegalStateException.
 */
package com.galbelix.catcheye.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.VerificationCodeInputView;

import binding.DebouncedClickListener;
import binding.ViewFinder;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here is how unbind detects that the
     * bindings were already cleared.
     */
    private LoginActivity activity;
    /**
     * Kept separately from target.btnLogin so that unbind can still remove the click listener
     * after it has nulled the activity's field.
     */
    private View loginJumpView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window's view tree from the decor view, so the activity's layout must
        // already be in place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View root) {
        // Stored before any lookup so that unbind can later reach the same activity.
        this.activity = target;
        target.ivHeaderviewLeftLogo = ViewFinder.findViewAsType(root,
                R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
        target.flHeaderviewLeftLogoContainer = ViewFinder.findViewAsType(root,
                R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
        target.tvHeaderviewSubTitle = ViewFinder.findViewAsType(root,
                R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
        target.tvHeaderviewLeftTxt = ViewFinder.findViewAsType(root,
                R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
        // Uses findView rather than findViewAsType, so no class is passed for this lookup, unlike
        // the other fields.
        target.viewHeaderviewLeftTxtUnderLine = ViewFinder.findView(root,
                R.id.view_headerview_left_txt_under_line, "field 'viewHeaderviewLeftTxtUnderLine'");
        target.tvHeaderviewCenterTxt = ViewFinder.findViewAsType(root,
                R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
        target.ivHeaderviewCenterIcon = ViewFinder.findViewAsType(root,
                R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
        target.ivHeaderviewRightLogo = ViewFinder.findViewAsType(root,
                R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
        target.flHeaderviewRightLogoContainer = ViewFinder.findViewAsType(root,
                R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
        target.tvHeaderviewRightTxt = ViewFinder.findViewAsType(root,
                R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
        target.viewHeaderCommentRoot = ViewFinder.findViewAsType(root,
                R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
        target.tvTypeHint = ViewFinder.findViewAsType(root,
                R.id.tv_act_login_type_hint, "field 'tvTypeHint'", TextView.class);
        target.tvHint = ViewFinder.findViewAsType(root,
                R.id.tv_act_login_hint, "field 'tvHint'", TextView.class);
        target.etPhone = ViewFinder.findViewAsType(root,
                R.id.et_act_login_phone, "field 'etPhone'", ClearableEditTextWithIcon.class);
        target.rlPhone = ViewFinder.findViewAsType(root,
                R.id.rl_act_login_phone, "field 'rlPhone'", RelativeLayout.class);
        target.phoneCode = ViewFinder.findViewAsType(root,
                R.id.input_act_login_code, "field 'phoneCode'", VerificationCodeInputView.class);
        target.rlReceiveCode = ViewFinder.findViewAsType(root,
                R.id.rl_act_login_receive_code, "field 'rlReceiveCode'", RelativeLayout.class);
        // The button is looked up once and reused for both the field and the listener. Its
        // description names both the field and the method, so any message built from it refers to
        // both uses.
        this.loginJumpView = ViewFinder.findView(root,
                R.id.btn_act_login_jump, "field 'btnLogin' and method 'loginOrGetCode'");
        // Reuses the view already found instead of searching the tree again, checked as a Button
        // before it is assigned to the field.
        target.btnLogin = ViewFinder.castView(this.loginJumpView,
                R.id.btn_act_login_jump, "field 'btnLogin'", Button.class);
        // The anonymous listener captures target, so the button holds a reference back to the
        // activity until unbind removes the listener.
        this.loginJumpView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each click that passes DebouncedClickListener's handling calls the activity's
                // single handler, which covers both logging in and requesting a code.
                target.loginOrGetCode();
            }
        });
        target.ctlActLogin = ViewFinder.findViewAsType(root,
                R.id.ctl_act_login, "field 'ctlActLogin'", ConstraintLayout.class);
        target.nestedScrollView = ViewFinder.findViewAsType(root,
                R.id.nestscrollview_act_login, "field 'nestedScrollView'", NestedScrollView.class);
        target.tvCode = ViewFinder.findViewAsType(root,
                R.id.tv_act_login_code, "field 'tvCode'", TextView.class);
        target.tvProtocol = ViewFinder.findViewAsType(root,
                R.id.tv_act_login_protocol, "field 'tvProtocol'", TextView.class);
        target.tvRegon = ViewFinder.findViewAsType(root,
                R.id.tv_act_login_regon, "field 'tvRegon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.activity;
        // A second call fails here, because the line below already cleared the reference on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binder no longer points at the activity, whichever of
        // the following steps runs.
        this.activity = null;
        target.ivHeaderviewLeftLogo = null;
        target.flHeaderviewLeftLogoContainer = null;
        target.tvHeaderviewSubTitle = null;
        target.tvHeaderviewLeftTxt = null;
        target.viewHeaderviewLeftTxtUnderLine = null;
        target.tvHeaderviewCenterTxt = null;
        target.ivHeaderviewCenterIcon = null;
        target.ivHeaderviewRightLogo = null;
        target.flHeaderviewRightLogoContainer = null;
        target.tvHeaderviewRightTxt = null;
        target.viewHeaderCommentRoot = null;
        target.tvTypeHint = null;
        target.tvHint = null;
        target.etPhone = null;
        target.rlPhone = null;
        target.phoneCode = null;
        target.rlReceiveCode = null;
        target.btnLogin = null;
        target.ctlActLogin = null;
        target.nestedScrollView = null;
        target.tvCode = null;
        target.tvProtocol = null;
        target.tvRegon = null;
        // Detaches the listener that captured the activity, then drops the button reference, so
        // neither the button nor the binder keeps the activity reachable.
        this.loginJumpView.setOnClickListener(null);
        this.loginJumpView = null;
    }
}
