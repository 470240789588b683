/*
 * Fetches the logged-in user's pocket data from the server and hands the result to a wallet view.
 * requestPocket adds the stored accountId and sessionId to the caller's params and turns them into
 * a request body. It runs the call on the IO scheduler and delivers the result on the Android main
 * thread. Each subscription goes into one CompositeDisposable that onStop disposes, which drops
 * any response still in flight. Both success and failure dismiss the loading dialog before the
 * view is called.
 */
package app.presenter5;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.UserPocketBean;

import contract.WalletContract;

import loading.LoadingDialog;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import util.PrefsManager;
import util.StringUtils;

public class PocketPresenter implements WalletContract.Presenter {
    private WalletContract.View view;
    private CompositeDisposable disposables;

    public PocketPresenter(WalletContract.View view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // A disposed CompositeDisposable also disposes anything added to it later, so a
        // requestPocket made after onStop is cancelled as soon as it subscribes.
        disposables.dispose();
    }

    @Override
    public void requestPocket(HashMap<String, String> params) {
        // Each id is added only when non-empty, so a logged-out user sends just the caller's keys.
        // The caller's map is changed in place and keeps these entries.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        final RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().queryUserPocket(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<UserPocketBean>>() {

                    @Override
                    public void onNext(ResultResponse<UserPocketBean> response) {
                        LoadingDialog.dismiss();
                        // The code and msg are passed on unchecked, so the view decides whether
                        // the response counts as success.
                        view.onPocketResult(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.onPocketError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription is what lets onStop cancel this call.
                        disposables.add(d);
                    }
                });
    }
}
