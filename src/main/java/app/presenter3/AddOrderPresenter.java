/*
 * Creates an order on the server and reports the outcome to the payment view. The caller supplies
 * the order fields and an order number. The stored account and session ids are added to those
 * fields, and the request runs on an IO thread with its results delivered on the main thread.
 * Response codes split three ways: 100 means success, 104 means a message shown to the user, and
 * anything else means a failed payment. The payment view is told in each case. release cancels any
 * request still pending.
 */
package app.presenter3;

import app.api.ApiClient;
import util.PrefsManager;
import util.StringUtils;
import app.vip.PayContract;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.AddOrderBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class AddOrderPresenter implements PayContract.Presenter {

    private PayContract.View view;
    /**
     * Collects request subscriptions so that release can cancel them together.
     */
    private CompositeDisposable disposables;

    public AddOrderPresenter(PayContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void release() {
        // Disposes pending requests; results that arrive after this are dropped, so the view gets
        // no callback.
        disposables.clear();
    }

    @Override
    public void addOrder(HashMap<String, String> params, String orderNo) {
        // The caller's params map is changed in place: accountId and sessionId are added,
        // replacing any same-named entries, and blank stored values are skipped.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        // Unlike the popup presenters, no loading dialog is shown or dismissed here.
        ApiClient.getService().addOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<AddOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that release can stop a running request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<AddOrderBean> addOrderBeanResultResponse) {
                        if (addOrderBeanResultResponse.code == 100) {
                            // The order number given by the caller is passed back unchanged next
                            // to the server data; it is not read from the response.
                            view.onAddOrderSuccess(addOrderBeanResultResponse.data, orderNo);
                        } else if (addOrderBeanResultResponse.code == 104) {
                            // Code 104 shows the server message through the view. This branch does
                            // not call onPayFailed itself; showOrderError shows the message and
                            // gives the payment up.
                            view.showOrderError(addOrderBeanResultResponse.msg);
                        } else {
                            // Any other code gives the payment up first, then hands off to generic
                            // handling.
                            view.onPayFailed();
                            // Generic service handling gets the code and message after the view
                            // has been told.
                            ExceptionUtils.serviceException(addOrderBeanResultResponse.code, addOrderBeanResultResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures also give the payment up before generic handling.
                        view.onPayFailed();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
