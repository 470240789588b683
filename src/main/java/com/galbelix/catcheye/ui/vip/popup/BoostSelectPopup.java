package com.galbelix.catcheye.ui.vip.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.RecReasonBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import razerdp.basepopup.BasePopupWindow;

import util.SpanBuilder;

/**
 * The boost offer when there is no boost to use yet (reason type 1): the server's reason, and a
 * button (name with its sub-name under it) that opens the boost purchase; the cancel text closes
 * it. Whether a tap outside closes it is the bean's canClose.
 */
public class BoostSelectPopup extends BasePopupWindow {
    private final Context context;

    public BoostSelectPopup(Context context, RecReasonBean reasonBean) {
        super(context);
        this.context = context;
        setOutSideDismiss(reasonBean.isCanClose());
        TextView tvContent = findViewById(R.id.tv_pop_boost_select_content);
        TextView tvBtn = findViewById(R.id.tv_pop_boost_select_btn);
        TextView tvCancle = findViewById(R.id.tv_pop_boost_select_cancle);
        tvContent.setText(reasonBean.getSubTitle());
        SpanBuilder builder = new SpanBuilder();
        builder.append(String.valueOf(reasonBean.getButtonName()), 1F);
        if (!TextUtils.isEmpty(reasonBean.getButtonSubName())) {
            builder.append("\n" + reasonBean.getButtonSubName(), 0.6F);
        }
        tvBtn.setText(builder.build());
        tvBtn.setOnClickListener(this::onBuyClick);
        if (TextUtils.isEmpty(reasonBean.getCancelButtonName())) {
            tvCancle.setVisibility(View.GONE);
        } else {
            tvCancle.setText(reasonBean.getCancelButtonName());
        }
        tvCancle.setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_boost_select);
    }

    private void onBuyClick(View view) {
        SchemeRouter.interceptUrl(context, "sjapp://boost.buy.pop.html", false);
        dismiss();
    }
}
