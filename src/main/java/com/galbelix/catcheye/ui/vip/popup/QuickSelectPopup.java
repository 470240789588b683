/*
 * Opening the entry starts with the static show(), which fetches the current super-recommend state
 * with the loading dialog up. A running recommend (seconds left) hands off to the status page
 * through SchemeRouter. Otherwise it builds this popup from the answer and shows it. The popup can
 * only be made through show(), and its button closes it before routing to the purchase page.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.QuickRecBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.HashMap;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import observer.ResultObserver;
import razerdp.basepopup.BasePopupWindow;
import params.CommonParams;

/**
 * The super-recommend entry (sjapp://supperrec.pop.html). show() asks for the current state: while
 * a super recommend runs it goes to its status popup; otherwise this popup offers one, with the
 * last result, and its button opens the purchase.
 */
public class QuickSelectPopup extends BasePopupWindow {
    /**
     * Kept so the buy button can route from the activity that opened the popup.
     */
    private final Activity activity;

    public static void show(Activity activity) {
        // A null or finishing activity gets no request and no loading dialog.
        if (activity == null || activity.isFinishing()) return;
        // Only the session fields are sent; the request carries no other parameters.
        HashMap<String, String> params = CommonParams.session();
        // Closed again in both onNext and onError, so any answer clears it.
        LoadingDialog.show(activity);
        ApiClient.getService().getQuickRec(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<QuickRecBean>>() {
                    @Override
                    public void onNext(ResultResponse<QuickRecBean> response) {
                        LoadingDialog.dismiss();
                        // A non-100 code or a missing body goes to ExceptionUtils, and no popup
                        // opens.
                        if (response.code != 100 || response.data == null) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        } else if (response.data.getLeftSeconds() > 0) {
                            SchemeRouter.interceptUrl(activity, "sjapp://supperrec.status.pop.html", false);
                        } else if (!activity.isFinishing()) {
                            new QuickSelectPopup(activity, response.data).showPopupWindow();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Private: popups are built only from a successful answer inside show().
     */
    private QuickSelectPopup(Activity activity, QuickRecBean bean) {
        super(activity);
        this.activity = activity;
        ((TextView) findViewById(R.id.tv_pop_quick_select_content)).setText(
                TextUtils.isEmpty(bean.getContent()) ? activity.getString(R.string.screen_super_rec_content) : bean.getContent());
        TextView tvLeft = findViewById(R.id.tv_pop_quick_select_left);
        if (TextUtils.isEmpty(bean.getRecResult())) {
            // With no last result the line is hidden rather than shown with an empty value.
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setText(activity.getString(R.string.screen_super_rec_result, bean.getRecResult()));
        }
        TextView tvBtn = findViewById(R.id.tv_pop_quick_select_btn);
        tvBtn.setText(R.string.screen_super_rec_btn);
        tvBtn.setOnClickListener(this::onGetClick);
        findViewById(R.id.iv_pop_quick_select_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_quick_select);
    }

    private void onGetClick(View view) {
        // Closed first, so the purchase page does not open on top of this popup.
        dismiss();
        SchemeRouter.interceptUrl(activity, "sjapp://supperrec.buy.pop.html", false);
    }
}
