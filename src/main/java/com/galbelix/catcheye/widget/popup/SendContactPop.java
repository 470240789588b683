/*
 * Shows a popup whose title, message and two button labels come from a PopTipsBean. The main
 * button only dismisses it; the secondary button posts a send-card request for toAccountId with
 * the common and login parameters. Code 100 closes the popup, code 103 shows the server message
 * and constructs the VIP purchase popup with the type and source from the response, and other
 * codes or request errors go to ExceptionUtils while this popup stays open.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SendCardBean;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;

import params.CommonParams;

import toast.ToastUtils2;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialog;

public class SendContactPop extends BasePopupWindow {
    private String toAccountId;
    /**
     * Cast to Activity when the response code is 103, so a caller passing a non-Activity context
     * gets a ClassCastException there.
     */
    private Context context;
    /**
     * Must be non-null, since bindView reads it inside the constructor.
     */
    private SendCardBean.PopTipsBean popTips;
    private TextView titleView;
    private TextView contentView;
    private TextView btnView;
    private TextView subBtnView;

    public SendContactPop(Context context, SendCardBean.PopTipsBean popTips, String toAccountId) {
        super(context);
        this.context = context;
        this.popTips = popTips;
        this.toAccountId = toAccountId;
        // Outside taps don't close the popup; back-key handling is not changed here.
        setOutSideDismiss(false);
        // Called after super(context) so findViewById can reach the views of the layout that
        // onCreateContentView inflated.
        bindView();
    }

    private void bindView() {
        titleView = (TextView) findViewById(R.id.tv_popup_send_contact_title);
        contentView = (TextView) findViewById(R.id.tv_popup_send_contact_content);
        btnView = (TextView) findViewById(R.id.tv_popup_send_contact_btn);
        subBtnView = (TextView) findViewById(R.id.tv_popup_send_contact_sub);

        titleView.setText(popTips.getTitle());
        contentView.setText(popTips.getContent());
        btnView.setText(popTips.getBtnName());
        subBtnView.setText(popTips.getSubBtnName());
        btnView.setOnClickListener(this::dismissOnClick);
        subBtnView.setOnClickListener(this::sendContactCard);
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    private void sendContactCard(View view) {
        HashMap<String, String> paramsMap = CommonParams.build(context);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) paramsMap.put("sessionId", sessionId);
        // Added unconditionally, unlike the login fields, which are sent only when non-empty.
        paramsMap.put("toAccountId", toAccountId);

        RequestBody body = ApiClient.toRequestBody(paramsMap);
        ApiClient.getService().sendCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<SendCardBean>>() {
                    @Override
                    public void onNext(ResultResponse<SendCardBean> response) {
                        // Closes the shared loading dialog before the response code is checked.
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            dismiss();
                        } else if (response.code == 103) {
                            if (!TextUtils.isEmpty(response.msg)) {
                                ToastUtils2.show(response.msg);
                            }
                            if (response.data != null) {
                                String type = response.data.getType();
                                String from = response.data.getFrom();
                                new BuyVipPopupWindow((Activity) context, type, from);
                            } else {
                                new BuyVipPopupWindow((Activity) context, "", "");
                            }
                        } else {
                            // The true flag is passed through to serviceException; this popup
                            // stays open.
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_send_contact_layout);
    }

}
