/*
 * Shows a video verification prompt whose views ButterKnife binds when the content view is
 * created. Its one action, the join button, dismisses it. Outside taps never close it, and the
 * back key closes it only when MyApplication.isDebugBuild() returns true.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;

import razerdp.basepopup.BasePopupWindow;

/**
 * 视频认证弹窗
 *
 */
public class VideoVerifyPopup extends BasePopupWindow {
    @BindView(R.id.tv_video_verify_type10_title)
    public TextView tvVideoVerifyType10Title;
    @BindView(R.id.tv_video_verify_des)
    public TextView tvVideoVerifyDes;
    @BindView(R.id.ll_video_verify_icon)
    public LinearLayout llVideoVerifyIcon;
    @BindView(R.id.btn_pop_video_verify_join)
    public TextView btnPopVideoVerifyJoin;
    @BindView(R.id.ctl_pop_video_verify_container)
    public ConstraintLayout ctlPopVideoVerifyContainer;

    public VideoVerifyPopup(Context context) {
        super(context);
        setOutSideDismiss(false);
        setBackPressEnable(MyApplication.isDebugBuild());
    }

    /**
     * Dismissing is the only effect, so callers react through the base popup's dismissal hooks.
     */
    @OnClick(R.id.btn_pop_video_verify_join)
    public void doNextStep() {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        // bind must follow createPopupById because the field lookups search this inflated view by
        // id.
        View view = createPopupById(R.layout.pop_video_verify_layout);
        ButterKnife.bind(this, view);
        return view;
    }
}
