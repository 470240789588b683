/*
 * Fills MyVipNewActivity's view fields from its window and clears them again. The one-argument
 * constructor uses the activity's decor view as the root and delegates to the two-argument
 * constructor, which looks up each id under that root and writes the result into the matching
 * public field. The lookups run once, when the binding is built, so it must be created after the
 * activity's content layout is in place. unbind nulls the stored target and every field, and a
 * second call throws IllegalStateException.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout;

import binding.ViewFinder;

public class MyVipNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    private MyVipNewActivity target;

    @UiThread
    public MyVipNewActivity_ViewBinding(MyVipNewActivity target) {
        // The decor view is the top of the window's view tree, so every id in the content layout
        // can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVipNewActivity_ViewBinding(MyVipNewActivity target, View source) {
        // Stored so unbind can later reach the same activity and clear its fields.
        this.target = target;

        // findView serves fields declared as plain View; the other fields use findViewAsType with
        // the field's class so the result fits the typed field. The string names the field being
        // bound.
        target.positionView = ViewFinder.findView(source, R.id.position_view, "field 'positionView'");
        target.ivHeaderviewLeftLogo = ViewFinder.findViewAsType(source, R.id.iv_headerview_left_logo, "field 'ivHeaderviewLeftLogo'", ImageView.class);
        target.flHeaderviewLeftLogoContainer = ViewFinder.findViewAsType(source, R.id.fl_headerview_left_logo_container, "field 'flHeaderviewLeftLogoContainer'", FrameLayout.class);
        target.tvHeaderviewSubTitle = ViewFinder.findViewAsType(source, R.id.tv_headerview_sub_title, "field 'tvHeaderviewSubTitle'", TextView.class);
        target.tvHeaderviewLeftTxt = ViewFinder.findViewAsType(source, R.id.tv_headerview_left_txt, "field 'tvHeaderviewLeftTxt'", TextView.class);
        target.viewHeaderviewLeftTxtUnderLine = ViewFinder.findView(source, R.id.view_headerview_left_txt_under_line, "field 'viewHeaderviewLeftTxtUnderLine'");
        target.tvHeaderviewCenterTxt = ViewFinder.findViewAsType(source, R.id.tv_headerview_center_txt, "field 'tvHeaderviewCenterTxt'", TextView.class);
        target.ivHeaderviewCenterIcon = ViewFinder.findViewAsType(source, R.id.iv_headerview_center_icon, "field 'ivHeaderviewCenterIcon'", ImageView.class);
        target.ivHeaderviewRightLogo = ViewFinder.findViewAsType(source, R.id.iv_headerview_right_logo, "field 'ivHeaderviewRightLogo'", ImageView.class);
        target.flHeaderviewRightLogoContainer = ViewFinder.findViewAsType(source, R.id.fl_headerview_right_logo_container, "field 'flHeaderviewRightLogoContainer'", FrameLayout.class);
        target.tvHeaderviewRightTxt = ViewFinder.findViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderviewRightTxt'", TextView.class);
        target.viewHeaderCommentRoot = ViewFinder.findViewAsType(source, R.id.view_header_comment_root, "field 'viewHeaderCommentRoot'", ConstraintLayout.class);
        target.flActMyvipNewTop = ViewFinder.findViewAsType(source, R.id.fl_act_myvip_new_top, "field 'flActMyvipNewTop'", FrameLayout.class);
        // The view for this id must be a SlidingTabLayout, and the one below a ViewPager, to match
        // the declared field types.
        target.stActMyvipNew = ViewFinder.findViewAsType(source, R.id.st_act_myvip_new, "field 'stActMyvipNew'", SlidingTabLayout.class);
        target.vpActMyvipNewContent = ViewFinder.findViewAsType(source, R.id.vp_act_myvip_new_content, "field 'vpActMyvipNewContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target before clearing fields means a repeated call
        // fails at the check instead of writing into a released activity.
        MyVipNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views of its layout.
        target.positionView = null;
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
        target.flActMyvipNewTop = null;
        target.stActMyvipNew = null;
        target.vpActMyvipNewContent = null;
    }
}
