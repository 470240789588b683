/*
 * Shows a success popup whose only action, the join button, closes it. Outside taps never close
 * it, and the back key does so only in debug builds. The layout is inflated and its views are
 * bound in onCreateContentView.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;

import razerdp.basepopup.BasePopupWindow;

public class BuyClubSuccessPopup1 extends BasePopupWindow {
    @BindView(R.id.tv_pop_success_1_congratulation)
    public TextView tvPopSuccess1Congratulation;
    @BindView(R.id.tv_success_1_type10_title)
    public TextView tvSuccess1Type10Title;
    @BindView(R.id.tv_success_1_type10_dir_02)
    public TextView tvSuccess1Type10Dir02;
    @BindView(R.id.tv_success_1_type10_dir_03)
    public TextView tvSuccess1Type10Dir03;
    @BindView(R.id.tv_success_1_des)
    public TextView tvSuccess1Des;
    @BindView(R.id.btn_pop_success_1_join)
    public TextView btnPopSuccess1Join;
    @BindView(R.id.ctl_pop_success_1_container)
    public ConstraintLayout ctlPopSuccess1Container;
    /**
     * These three texts are only declared; nothing in this class sets or reads them.
     */
    private String titleText;
    private String subtitleText;
    private String buttonText;

    public BuyClubSuccessPopup1(Context context) {
        super(context);
        setOutSideDismiss(false);
        // Because back-key dismissal follows MyApplication.isDebugBuild(), in release builds the
        // join button is the user's only way to close the popup.
        setBackPressEnable(MyApplication.isDebugBuild());
    }

    @OnClick({R.id.btn_pop_success_1_join })
    public void doNextStep() {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        // View fields stay null until the binding below runs.
        View view = createPopupById(R.layout.pop_buy_success_layout_1);
        ButterKnife.bind(this, view);
        return view;
    }

}
