/*
 * Bottom menu of actions on one topic. The owner sees only delete, other users see report and
 * block, and everyone sees cancel. Callers set the owner id, the topic id and an optional
 * TopicActionListener; setOwnerId picks the visible actions, so the views must be bound before it
 * is called. Block sends a request with the stored login ids and tells the listener on success,
 * delete only tells the listener, and report opens ReportActivity for a result. Every action
 * dismisses the menu at once, without waiting for the block request.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.popup.BasePopupWindow2;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.ui.chats.activity.ReportActivity;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.api.ApiClient;

import loading.LoadingDialog;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.ResultObserver;

import toast.ToastUtils2;

public class ReportTopicPop extends BasePopupWindow2 {

    @BindView(R.id.tv_pop_report_topic_delete)
    public TextView tvDeleteBtn;
    @BindView(R.id.tv_pop_report_topic_report)
    public TextView tvReportBtn;
    @BindView(R.id.tv_pop_report_topic_block)
    public TextView tvBlockBtn;

    private String ownerId;
    private String topicId;
    /**
     * The Activity passed to the constructor, used for the success toast and to start
     * ReportActivity for a result.
     */
    private Activity activity2;

    private TopicActionListener listener;

    public ReportTopicPop(Activity ctx) {
        super(ctx);
        activity2 = ctx;
    }

    @Override
    public void onContentReady() {
        // Sets the same state as the non-owner branch of setOwnerId: delete hidden, report and
        // block shown.
        tvDeleteBtn.setVisibility(View.GONE);
        tvReportBtn.setVisibility(View.VISIBLE);
        tvBlockBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindViews() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public float getDimAlpha() {
        return 0.4f;
    }

    @OnClick(R.id.tv_pop_report_topic_block)
    public void doBlockTopic(View v) {
        // With a null or empty topic id no request is sent and the menu just closes.
        if (!TextUtils.isEmpty(topicId)) {
            LoadingDialog.show(activity);

            HashMap<String, String> params = new HashMap<>();
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            // Empty login ids are left out of the body rather than sent as empty strings; topicId
            // is always sent.
            if (!StringUtils.isEmpty(accountId)) {
                params.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
            params.put("topicId", topicId);

            RequestBody body = ApiClient.toRequestBody(params);
            // The request runs on the io scheduler and its result arrives on the main thread,
            // where the dialog and the toast are touched.
            ApiClient.getService().blockTopic(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<String>>() {
                        @Override
                        public void onNext(ResultResponse<String> response) {
                            LoadingDialog.hide();
                            // 100 is the success code: the listener gets the owner and topic ids
                            // and a toast confirms the block. Any other code goes to
                            // ExceptionUtils together with the server message.
                            if (response.code == 100) {
                                if (listener != null) {
                                    listener.onBlock(ownerId, topicId);
                                }
                                ToastUtils2.show(activity2.getString(R.string.blocked));
                            } else {
                                ExceptionUtils.serviceException(response.code, response.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The loading dialog is hidden on both the success path and the error
                            // path.
                            LoadingDialog.hide();
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        // Runs right after subscribing, so the menu closes before the response arrives. The
        // observer still holds listener and activity2 until then.
        dismiss();
    }

    @OnClick(R.id.tv_pop_report_topic_delete)
    public void doDeleteTopic(View v) {
        // Delete sends no request here; removing the topic is left to the listener.
        if (listener != null) {
            listener.onDelete(ownerId, topicId);
        }
        dismiss();
    }

    @OnClick(R.id.tv_pop_report_topic_cancel)
    public void doDismiss(View v) {
        dismiss();
    }

    @OnClick(R.id.tv_pop_report_topic_report)
    public void doReportTopic(View v) {
        // Started for a result from activity2, so that activity receives the outcome of the report
        // screen.
        ReportActivity.startForResult(activity2, ownerId, topicId);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_report_topic_layout;
    }

    public TopicActionListener getListener() {
        return listener;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setListener(TopicActionListener listener) {
        this.listener = listener;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        // Compares against the logged-in account id. An ownerId equal to it shows only delete, and
        // a different ownerId shows report and block.
        if (TextUtils.equals(ownerId, MyApplication.getLoginAccountId())) {
            tvDeleteBtn.setVisibility(View.VISIBLE);
            tvReportBtn.setVisibility(View.GONE);
            tvBlockBtn.setVisibility(View.GONE);
        } else {
            tvDeleteBtn.setVisibility(View.GONE);
            tvReportBtn.setVisibility(View.VISIBLE);
            tvBlockBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Callback for the two actions the menu hands to its caller; both receive the owner and topic
     * ids as set on the menu.
     */
    public interface TopicActionListener {
        void onBlock(String ownerId, String topicId);

        void onDelete(String ownerId, String topicId);
    }
}
