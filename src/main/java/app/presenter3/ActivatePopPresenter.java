/*
 * Fetches the activation popup for the signed-in account and hands it to the view. A call to
 * loadActivatePop shows a blocking loading dialog. It then builds a request body from the stored
 * account and session ids, calls the API on an IO thread and reports the result on the main
 * thread. Each subscription is held in a CompositeDisposable, so release cancels a pending request
 * and closes the dialog.
 */
package app.presenter3;

import android.app.Activity;

import app.api.ApiClient;
import loading.LoadingDialog;
import util.PrefsManager;
import util.StringUtils;
import app.vip.ActivatePopContract;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ActivatePopBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ActivatePopPresenter implements ActivatePopContract.Presenter {

    private ActivatePopContract.View view;
    /**
     * Holds every in-flight request so that release can cancel it.
     */
    private CompositeDisposable disposables;

    /**
     * Needed only as the host for the loading dialog.
     */
    private final Activity activity;

    public ActivatePopPresenter(ActivatePopContract.View view, Activity activity) {
        this.view = view;
        disposables = new CompositeDisposable();
        this.activity = activity;
    }

    @Override
    public void start() {

    }

    @Override
    public void release() {
        // clear disposes the current subscriptions but leaves the container usable, so
        // loadActivatePop still works after a release.
        disposables.clear();
        LoadingDialog.dismiss();
    }

    @Override
    public void loadActivatePop() {
        // Shown before the request; each path that ends the request (response, error or release)
        // dismisses it.
        LoadingDialog.show(activity);
        HashMap<String, String> params = new HashMap<>();
        // Blank stored credentials are left out of the body instead of being sent as empty values.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        // The network call runs on an IO thread, and callbacks come back on the main thread where
        // the view may be touched.
        ApiClient.getService().getActivatePop(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<ActivatePopBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable is what lets release stop a request that is
                        // still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<ActivatePopBean> resultResponse) {
                        LoadingDialog.dismiss();
                        // 100 is the server's success code; only then is data passed on.
                        if (resultResponse.code == 100) {
                            view.showActivatePop(resultResponse.data);
                        } else {
                            // Any other code still reaches the view, with null, so the view can
                            // react to a missing popup before the generic service error handling
                            // runs.
                            view.showActivatePop(null);
                            ExceptionUtils.serviceException(resultResponse.code, resultResponse.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LoadingDialog.dismiss();
                        // Network or parsing failures go to the view as the raw throwable and then
                        // to the shared handler.
                        view.showError(t);
                        ExceptionUtils.handleException(t, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
