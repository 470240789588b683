package com.galbelix.catcheye.ui.vip.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.UserVideoVerifyBean;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks for the real-person video verification an action needs (the server answered 222). With a
 * verification record it tells its state (under review, failed); "verify now" opens the
 * verification screen. A forced popup cannot be closed by back or a tap outside, only by its close
 * button or by going to verify.
 */
public class RealVerifyPopupWindow extends BasePopupWindow {
    private final Context context;
    private final TextView tvContent;
    private final View ivClose;

    public RealVerifyPopupWindow(Context context) {
        super(context);
        this.context = context;
        tvContent = findViewById(R.id.tv_pop_real_verify_content);
        ivClose = findViewById(R.id.iv_pop_real_verify_close);
        ivClose.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pop_real_verify_btn).setOnClickListener(this::onVerifyClick);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_real_verify_window);
    }

    /**
     * The user's verification record (null when unknown) and whether verifying is required for
     * what they tried (the text then says so).
     */
    public void setVerifyData(UserVideoVerifyBean data, boolean required) {
        String[] stages = context.getResources().getStringArray(R.array.VideoVerifyStatus);
        String status = data == null ? null : data.getRealStatus();
        if (status != null && stages.length > 1 && TextUtils.equals(stages[1], status)) {
            tvContent.setText(R.string.screen_verify_reviewing);
        } else if (status != null && stages.length > 3 && TextUtils.equals(stages[3], status)) {
            tvContent.setText(R.string.screen_verify_failed);
        } else {
            tvContent.setText(required ? R.string.screen_verify_required : R.string.screen_verify_content);
        }
    }

    public void setForceShow(boolean force) {
        setOutSideDismiss(!force);
        setBackPressEnable(!force);
    }

    private void onVerifyClick(View view) {
        Intent intent = new Intent(context, VideoVerifyActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        dismiss();
    }
}
