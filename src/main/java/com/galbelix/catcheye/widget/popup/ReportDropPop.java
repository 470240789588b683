/*
 * Drop-down menu with report and block actions for one target user. Callers set the target id and
 * an optional BlockListener before showing it. Block hands the id to the listener, report opens
 * ReportActivity, and each action dismisses the menu.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.popup.BasePopupWindow2;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.chats.activity.ReportActivity;
import com.galbelix.catcheye.ui.mvvm.page.UserHomeOtherMvvmActivity;

public class ReportDropPop extends BasePopupWindow2 {

    @BindView(R.id.tv_pop_report_drop_report)
    public TextView tvReportBtn;
    @BindView(R.id.tv_pop_report_drop_block)
    public TextView tvBlockBtn;

    private String targetId;
    private BlockListener listener;

    public ReportDropPop(Activity context) {
        super(context);
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void bindViews() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable background, together with focusable and outside-touchable, lets a
        // touch outside the menu close it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public float getDimAlpha() {
        return .5f;
    }

    @OnClick(R.id.tv_pop_report_drop_block)
    public void doBlock(View v) {
        if (listener != null) {
            // targetId is passed as it was set, so it is null if setTargetId was never called.
            listener.onBlock(targetId);
        }
        dismiss();
    }

    @OnClick(R.id.tv_pop_report_drop_report)
    public void doReport(View v) {
        ReportActivity.start(activity, targetId);
        // When the menu belongs to the other user's home page, that page is finished after the
        // report screen starts.
        if (activity instanceof UserHomeOtherMvvmActivity) {
            activity.finish();
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_report_drop_layout;
    }

    public BlockListener getListener() {
        return listener;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setListener(BlockListener listener) {
        this.listener = listener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Receives the target id when the user picks block; the menu dismisses itself right after the
     * call.
     */
    public interface BlockListener {
        void onBlock(String id);
    }
}
