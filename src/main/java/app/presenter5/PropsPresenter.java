/*
 * Loads props data for a PropsContract view with one request carrying the stored login accountId
 * and sessionId. The reply is handled on the main thread. Code 100 hands the PropsBean to
 * view.showProps, while other codes and transport errors go to ExceptionUtils, and the loading
 * dialog is dismissed either way. The subscription is kept in disposables so onDestroy can clear
 * it.
 */
package app.presenter5;

import util.PrefsManager;
import util.StringUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.PropsBean;

import loading.LoadingDialog;

import contract.PropsContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

/**
 * 道具相关的业务逻辑处理
 */
public class PropsPresenter implements PropsContract.Presenter {

    private CompositeDisposable disposables;
    private PropsContract.View2 view;
    public PropsPresenter(PropsContract.View2 view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // clear() disposes pending requests yet keeps the container reusable, so loadProps can
        // still register requests after onDestroy.
        disposables.clear();
    }
    @Override
    public void loadProps() {
        // The login values are added only when non-empty; no other field is sent.
        HashMap<String, String> params = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody body = ApiClient.toRequestBody(params);

        ApiClient.getService().getProps(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<PropsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<PropsBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            view.showProps(response.data);
                        } else {
                            // A non-100 code gives the view no callback; only ExceptionUtils sees
                            // the code and msg.
                            ExceptionUtils.serviceException(response.code, response.msg, true);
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
}
