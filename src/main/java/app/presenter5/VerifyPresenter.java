/*
 * Checks a mobile number and loads the account's bind status for a VerifyContract view.
 * verifyMobile sends no login values: it joins mobile and type into a query-style string, encrypts
 * it with the key stored under init_info_key, and sends it with the stored init_info_id.
 * loadBindStatus sends the login accountId and sessionId when non-empty. Both requests run on
 * Schedulers.io(), deliver replies on the main thread, and keep their subscriptions in
 * disposables, which onDestroy clears. verifyMobile answers the view on every reply and error,
 * with false on any failure, while loadBindStatus answers only on code 100.
 */
package app.presenter5;

import util.PrefsManager;
import util.StringUtils;

import app.api.ApiClient;

import auth.VerifyContract;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import utils.BoolParser;

import crypto.CryptoUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

public class VerifyPresenter implements VerifyContract.Presenter {

    private VerifyContract.View view;
    private CompositeDisposable disposables;
    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void verifyMobile(String mobile, String type) {
        // Both values are read from PrefsManager on each call, so the latest stored ones are used.
        String initKey = PrefsManager.getInstance().getString("init_info_key");
        String initId = PrefsManager.getInstance().getString("init_info_id");

        StringBuilder builder = new StringBuilder();
        // Each value passes through BoolParser.encode and is followed by '&'. With encoded values
        // A and B, the builder holds "mobile=A&type=B&".
        builder.append("mobile").append("=").append(BoolParser.encode(mobile)).append("&");
        builder.append("type").append("=").append(BoolParser.encode(type)).append("&");
        // The builder is never empty here, so the check always passes and the trailing '&' is
        // removed, giving "mobile=A&type=B".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        // Only the encrypted string and the id go into the map; mobile and type are not sent as
        // separate fields.
        String paramsEncrypt = CryptoUtils.encrypt(String.valueOf(builder), initKey);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", initId);
        params.put("params", paramsEncrypt);

        RequestBody body = ApiClient.toRequestBody(params);

        ApiClient.getService().verifyMobile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        if (response.code == 100) {
                            view.onVerifyResult(response.data);
                        } else {
                            // A non-100 code also reports false to the view, so the view sees the
                            // same value as when the server's data is false.
                            view.onVerifyResult(false);
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors also reach the view as false, before ExceptionUtils
                        // handles them.
                        view.onVerifyResult(false);
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }

    @Override
    public void loadBindStatus() {
        // Sends only the login values, each when non-empty.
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

        ApiClient.getService().getBindStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        if (response.code == 100) {
                            // On any other code, and on transport errors, showBindStatus is not
                            // called. No loading dialog is dismissed anywhere in this class.
                            view.showBindStatus(response.data);
                        }else {
                            ExceptionUtils.serviceException(response.code, response.msg);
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
}
