/*
 * Fetches profile data for another account, plus a secret key and a secret token for the logged-in
 * user. It uses the view and disposables inherited from ProfileContract.ProfilePresenter. Each
 * request adds the stored accountId and sessionId when they are non-empty, posts the map as a
 * request body on the IO scheduler and reports on the main thread. Results reach the view only if
 * it also implements ProfileContract.ProfileCallback, so a plain AccountView receives no data. The
 * two secret calls dismiss the shared LoadingDialog on every outcome; loadUserInfo does not touch
 * it.
 */
package app.presenter4;

import util.PrefsManager;
import util.StringUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.UserInfoBean;

import contract.ProfileContract;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import loading.LoadingDialog;

import account.AccountContract;

public class UserInfoPresenter extends ProfileContract.ProfilePresenter {

    /**
     * Exposed only through the getter and setter; the load methods below build or receive their
     * own parameters and do not read this map.
     */
    private HashMap<String, String> extraParams;

    public UserInfoPresenter(AccountContract.AccountView view) {
        super(view);
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void loadUserInfo(String calleeId) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // viewAccountId is put without a check, so a null calleeId is still added as a key with a
        // null value.
        params.put("viewAccountId", calleeId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The inherited disposables container collects this request for later
                        // disposal.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<UserInfoBean> t) {
                        // Only code 100 produces a callback. Other codes and stream errors reach
                        // neither the view nor ExceptionUtils.
                        if (t.code == 100) {
                            // The view is typed as AccountView, so the cast is guarded; a view
                            // without ProfileCallback silently drops the result.
                            if (view instanceof ProfileContract.ProfileCallback) {
                                ((ProfileContract.ProfileCallback) view).onUserInfoLoaded(t.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadSecretKey(HashMap<String, String> params) {
        // The credentials are written into the caller's own map, so after the call the caller sees
        // accountId and sessionId added, and any values already under those keys are replaced.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getSecretKey(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> t) {
                        // The dialog is dismissed before branching, so it closes for both success
                        // and server-error codes.
                        LoadingDialog.dismiss();
                        if (t.code == 100) {
                            if (view instanceof ProfileContract.ProfileCallback) {
                                ((ProfileContract.ProfileCallback) view).onReportResult(t.data);
                            }
                        } else {
                            ExceptionUtils.serviceException(t.code, t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // On a stream error the dialog is closed, and only the shared handler
                        // runs; the view gets no call.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadSecretToken(HashMap<String, String> params) {
        // As in loadSecretKey, the passed map is modified in place with the stored credentials
        // before it is sent.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getSecretToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> t) {
                        // Dismissed first, for the same reason as in loadSecretKey.
                        LoadingDialog.dismiss();
                        if (t.code == 100) {
                            if (view instanceof ProfileContract.ProfileCallback) {
                                ((ProfileContract.ProfileCallback) view).onReportResult(t.data);
                            }
                        } else {
                            ExceptionUtils.serviceException(t.code, t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors close the dialog and go to the shared handler without
                        // notifying the view.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
