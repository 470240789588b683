/*
 * Shows a popup that offers to use a boost, described by a RecReasonBean. After
 * onCreateContentView binds the layout, initView fills the content and the two-line button text
 * and wires the button to a network request. The request sends the saved account and session ids
 * and shows a loading dialog while it runs. On the main thread the result either sets the shared
 * triggers and closes the popup, routes to another popup, or reports the error. Whether an outside
 * tap closes the popup comes from the bean.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.RecReasonBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import app.api.ApiClient;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.ResultObserver;

import click.ClickCallback;

import loading.LoadingDialog;

import util.SpanBuilder;

public class BoostInfoToUsePop extends BasePopupWindow {

    @BindView(R.id.iv_pop_boost_touse)
    public ImageView ivHead;
    @BindView(R.id.tv_pop_boost_touse_content)
    public TextView tvContent;
    @BindView(R.id.tv_pop_boost_touse_btn)
    public TextView tvBtn;
    @BindView(R.id.tv_pop_boost_touse_cancle)
    public TextView tvCancle;

    private Context context;
    private RecReasonBean reasonBean;
    private SharedViewModel sharedViewModel;

    public BoostInfoToUsePop(Context context, RecReasonBean reasonBean) {
        super(context);
        this.context = context;
        this.reasonBean = reasonBean;
        // Fetched once from the application so that the response handler can set the refresh and
        // login triggers.
        this.sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        initView();
    }


    private void initView() {
        // Outside taps close the popup only when the bean says it can be closed.
        setOutSideDismiss(reasonBean.isCanClose());
        ivHead.setImageResource(R.mipmap.icon_boost_to_use);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F76432"));
        tvContent.setText(MyApplication.applyMarkupStyles(reasonBean.getSubTitle(),span));
        SpanBuilder builder = new SpanBuilder();
        // The button shows the button name, then a line break and the sub name, with 1F and 0.6F
        // passed to SpanBuilder for the two parts.
        builder.append(reasonBean.getButtonName(), 1F)
                .append("\n" + reasonBean.getButtonSubName(), 0.6F);
        tvBtn.setText(builder.build());
        tvBtn.setOnClickListener(new ClickCallback() {
            // onFastClick is left empty, so any tap that ClickCallback routes there has no effect,
            // and only onSingleClick sends the request.
            @Override
            public void onFastClick() {

            }

            @Override
            public void onSingleClick() {
                LoadingDialog.show(context);
                HashMap<String, String> paramsMap = new HashMap<>();
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
                // Each id goes into the request only when a non-empty value is stored. With
                // neither stored, the body is built from an empty map.
                if (!StringUtils.isEmpty(accountId)) {
                    paramsMap.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    paramsMap.put("sessionId", sessionId);
                }
                RequestBody body = ApiClient.toRequestBody(paramsMap);
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where the dialog and the views are touched.
                ApiClient.getService().useBoost(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResultResponse>() {
                            @Override
                            public void onNext(ResultResponse response) {
                                // The loading dialog is closed on every response before the code
                                // is checked, and again in onError, so it does not outlive the
                                // request.
                                LoadingDialog.dismiss();
                                // Code 100 sets both shared triggers and closes the popup. Code
                                // 241 routes to the buy popup and leaves this one open. Any other
                                // code goes to ExceptionUtils.serviceException along with the
                                // server message.
                                if (response.code == 100) {
                                    sharedViewModel.setRefreshTrigger(true);
                                    sharedViewModel.setLoginTrigger(true);
                                    BoostInfoToUsePop.this.dismiss();
                                } else if (response.code == 241) {
                                    SchemeRouter.interceptUrl(BoostInfoToUsePop.this.getContext(),"sjapp://boost.buy.pop.html",false);
                                } else {
                                    ExceptionUtils.serviceException(response.code, response.msg);
                                }

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable t) {
                                LoadingDialog.dismiss();
                                ExceptionUtils.handleException(t);
                            }
                        });




            }
        });

        if(TextUtils.isEmpty(reasonBean.getCancelButtonName())){
            tvCancle.setVisibility(View.GONE);
        }else {
            tvCancle.setVisibility(View.VISIBLE);
            tvCancle.setText(reasonBean.getCancelButtonName());
        }
        // The cancel listener is set even when the label is hidden. It only closes the popup and
        // sends no request.
        tvCancle.setOnClickListener(this::onCancelClick);

    }

    private void onCancelClick(View view) {
        dismiss();
    }


    @Override
    public View onCreateContentView() {
        View v = createPopupById(R.layout.popup_boost_info_touse_layout);
        ButterKnife.bind(this, v);
        return v;
    }

}
