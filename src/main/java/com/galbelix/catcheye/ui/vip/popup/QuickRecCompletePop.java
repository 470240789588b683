/*
 * Shows a result popup for a QuickRecBean: the constructor calls initContent, which styles the
 * result text and labels the button, and tapping the button dismisses the popup. initContent
 * writes to fields that ButterKnife binds in onCreateContentView, so that binding must already
 * have happened when it runs.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.QuickRecBean;

import razerdp.basepopup.BasePopupWindow;

public class QuickRecCompletePop extends BasePopupWindow {

    private Context context;

    private QuickRecBean bean;

    @butterknife.BindView(R.id.iv_pop_quick_com)
    public ImageView ivPopQuickCom;
    @butterknife.BindView(R.id.tv_pop_quick_com)
    public TextView tvPopQuickCom;
    @butterknife.BindView(R.id.tv_pop_quick_content)
    public TextView tvPopQuickContent;
    @BindView(R.id.tv_pop_quick_rec_btn)
    public TextView tvPopQuickRecBtn;
	@BindView(R.id.ctl_pop_quick_com_content)
	public ConstraintLayout ctlPopQuickComContent;

    public QuickRecCompletePop(Context context, QuickRecBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        initContent();
    }

    private void initContent() {
        // The result text goes through MyApplication.applyMarkupStyles with a span in
        // color_fe5435.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fe5435));
        tvPopQuickContent.setText(MyApplication.applyMarkupStyles(bean.getRecResult(), foregroundColorSpan));
        // A null or empty button name falls back to the got_it string.
        if (TextUtils.isEmpty(bean.getButtonName())) {
            tvPopQuickRecBtn.setText(context.getString(R.string.got_it));
        } else {
            tvPopQuickRecBtn.setText(bean.getButtonName());
        }
    }

    @Override
    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop_quick_rec_com_layout);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Bound to the button through ButterKnife; it only dismisses the popup.
     */
    @OnClick({R.id.tv_pop_quick_rec_btn})
    public void doGetFreeGift(View view) {
        dismiss();
    }

    @Override
    public void dismiss(boolean isAnim) {
        super.dismiss(isAnim);
    }
}
