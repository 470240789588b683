/*
 * Declares the VIP page screen, which uses the activity_myvip_new layout and exposes fifteen view
 * fields that MyVipNewActivity_ViewBinding fills from the window and clears on unbind. The views
 * cover a header bar with left, center and right slots, a top frame, a SlidingTabLayout and a
 * ViewPager.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout;

public class MyVipNewActivity extends BaseCustomActivity {

    /**
     * Fields are public so the binding class can assign them directly; each is null until binding
     * runs and null again after unbind.
     */
    @BindView(R.id.position_view)
    public View positionView;
    @BindView(R.id.iv_headerview_left_logo)
    public ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.fl_headerview_left_logo_container)
    public FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.tv_headerview_sub_title)
    public TextView tvHeaderviewSubTitle;
    @BindView(R.id.tv_headerview_left_txt)
    public TextView tvHeaderviewLeftTxt;
    @BindView(R.id.view_headerview_left_txt_under_line)
    public View viewHeaderviewLeftTxtUnderLine;
    @BindView(R.id.tv_headerview_center_txt)
    public TextView tvHeaderviewCenterTxt;
    @BindView(R.id.iv_headerview_center_icon)
    public ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.iv_headerview_right_logo)
    public ImageView ivHeaderviewRightLogo;
    @BindView(R.id.fl_headerview_right_logo_container)
    public FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.tv_headerview_right_txt)
    public TextView tvHeaderviewRightTxt;
    /**
     * Root of the header bar that holds the left, center and right header views above.
     */
    @BindView(R.id.view_header_comment_root)
    public ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.fl_act_myvip_new_top)
    public FrameLayout flActMyvipNewTop;
    /**
     * The tab strip and the pager below it are bound as separate views; nothing in this class
     * links them.
     */
    @BindView(R.id.st_act_myvip_new)
    public SlidingTabLayout stActMyvipNew;
    @BindView(R.id.vp_act_myvip_new_content)
    public ViewPager vpActMyvipNewContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myvip_new;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRefresh() {

    }
}
