/*
 * A second success popup, built like BuyClubSuccessPopup1 but on its own layout. The join button
 * dismisses it, outside taps never do, and the back key does so only in debug builds.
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

public class BuyClubSuccessPopup2 extends BasePopupWindow {
    @BindView(R.id.tv_pop_success_2_congratulation)
    public TextView tvPopSuccess2Congratulation;
    @BindView(R.id.tv_success_2_type10_title)
    public TextView tvSuccess2Type10Title;
    @BindView(R.id.tv_success_2_type10_dir_02)
    public TextView tvSuccess2Type10Dir02;
    @BindView(R.id.tv_success_2_type10_dir_03)
    public TextView tvSuccess2Type10Dir03;
    @BindView(R.id.tv_success_2_des)
    public TextView tvSuccess2Des;
    @BindView(R.id.btn_pop_success_2_join)
    public TextView btnPopSuccess2Join;
    @BindView(R.id.ctl_pop_success_2_container)
    public ConstraintLayout ctlPopSuccess2Container;

    public BuyClubSuccessPopup2(Context context) {
        super(context);
        setOutSideDismiss(false);
        // In release builds this leaves the join button as the user's only way to close the popup.
        setBackPressEnable(MyApplication.isDebugBuild());
    }

    @OnClick({R.id.btn_pop_success_2_join })
    public void doNextStep() {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        // Inflates the second success layout and binds the seven annotated fields and the join
        // click to it.
        View view = createPopupById(R.layout.pop_buy_success_layout_2);
        ButterKnife.bind(this, view);
        return view;
    }

}
