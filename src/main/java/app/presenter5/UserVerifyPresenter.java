/*
 * Drives video verification with three server calls: uploading video parts, submitting a
 * verification request, and querying the verification state. Each call runs on the IO scheduler,
 * delivers on the main thread, dismisses the loading dialog and registers its Disposable in the
 * inherited composite. Results reach the view only if it implements VideoVerifyContract.View. The
 * calls treat code 100 differently. The upload notifies the view only on 100 and otherwise reports
 * a service error. Verify and state always pass data to the view and also report a service error
 * when the code is not 100.
 */
package app.presenter5;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.api.ApiClient;

import account.AccountContract;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.UserVideoVerifyBean;

import contract.VideoVerifyContract;

import loading.LoadingDialog;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import util.PrefsManager;
import util.StringUtils;

public class UserVerifyPresenter extends VideoVerifyContract.Presenter {

    public UserVerifyPresenter(VideoVerifyContract.View v) {
        super(v);
    }

    @Override
    public void uploadVideoParts(List<MultipartBody.Part> parts) {
        // The parts are sent as given; unlike the other two calls, no accountId or sessionId is
        // added here.
        ApiClient.getService().uploadVerifyVideo(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {

                    @Override
                    public void onNext(ResultResponse<String> response) {
                        LoadingDialog.dismiss();
                        // Only code 100 reaches the view, with the returned string. Any other code
                        // goes to ExceptionUtils.serviceException with the server's code and
                        // message, and the view gets no callback.
                        if (response.code == 100) {//success
                            // The check guards the cast to the verify interface; other views are
                            // skipped silently.
                            if (view instanceof VideoVerifyContract.View) {
                                AccountContract.AccountView callback = view;
                                ((VideoVerifyContract.View) callback).onVideoUploaded(response.data);
                            }
                        } else {
                            LoadingDialog.dismiss();
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors on upload go only to the shared handler. The view is
                        // not told, whereas verifyUserVideo and requestVerifyState call
                        // onRequestFailed.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    public void verifyUserVideo(HashMap<String, String> params) {
        // Login ids are added only when non-empty. The caller's map is changed in place.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        final RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().submitVideoVerify(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<UserVideoVerifyBean>>() {

                    @Override
                    public void onNext(ResultResponse<UserVideoVerifyBean> response) {
                        LoadingDialog.dismiss();
                        // The view receives data even when the code is not 100, and before the
                        // service error is reported, so onVideoVerified must not assume success.
                        if (view instanceof VideoVerifyContract.View) {
                            AccountContract.AccountView callback = view;
                            ((VideoVerifyContract.View) callback).onVideoVerified(response.data);
                        }
                        // The server message is shown only for codes other than 100; for example,
                        // code 100 produces just the view callback.
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here go to the view only and not to ExceptionUtils, so the view
                        // is responsible for reporting them.
                        LoadingDialog.dismiss();
                        if (view instanceof VideoVerifyContract.View) {
                            AccountContract.AccountView callback = view;
                            ((VideoVerifyContract.View) callback).onRequestFailed(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    public void requestVerifyState(HashMap<String, String> params) {
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        final RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().queryVerifyState(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {

                    @Override
                    public void onNext(ResultResponse<String> response) {
                        LoadingDialog.dismiss();
                        if (view instanceof VideoVerifyContract.View) {
                            AccountContract.AccountView callback = view;
                            ((VideoVerifyContract.View) callback).onVerifyState(response.code, response.data);
                        }
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // The same onRequestFailed callback is used for state and verify failures,
                        // so the view cannot tell from the callback which call failed.
                        if (view instanceof VideoVerifyContract.View) {
                            AccountContract.AccountView callback = view;
                            ((VideoVerifyContract.View) callback).onRequestFailed(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });

    }
}
