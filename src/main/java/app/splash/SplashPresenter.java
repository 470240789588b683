/*
 * Drives the splash screen's two network calls. loadSplash posts ApiClient.commonParams built from
 * the context, and login posts the stored accountId and sessionId plus the given login value. Both
 * run on the io scheduler, return on the Android main thread, and pass the whole ResultResponse to
 * the SplashView, which means code checks are left to the view. Failures go to separate view error
 * callbacks, and both subscriptions share the disposables container that onDestroy disposes.
 */
package app.splash;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.util.Log;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SplashResult;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.splash.activity.SplashActivity;

import contract.SplashContract;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the splash screen. Every subscription is added to disposables, and onDestroy calls
 * dispose() on it.
 */
public class SplashPresenter implements SplashContract.SplashPresenter {

    private CompositeDisposable disposables;

    /**
     * Used only to build the common request parameters in loadSplash; the object is the
     * SplashActivity passed to the constructor.
     */
    private final Context context;
    private SplashContract.SplashView view;

    public SplashPresenter(SplashContract.SplashView view, SplashActivity context) {
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // After dispose the container disposes anything added later, so a loadSplash or login
        // started after onDestroy is cancelled immediately.
        disposables.dispose();
    }

    @Override
    public void loadSplash() {
        ApiClient.getService().getSplash(ApiClient.commonParams(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SplashResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<SplashResult> resultResponse) {
                        // The whole response, including code and msg, goes to the view, and no
                        // success check is made here.
                        view.onSplashDataLoaded(resultResponse);

                        Log.e("Init", "一次");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetErrorShown(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The login argument is put without a check, next to whichever stored credentials are not
     * empty. The full User response goes to onLoginInfoLoaded, and errors go to onLoadErrorShown,
     * a different callback from the onNetErrorShown used by loadSplash.
     */
    @Override
    public void login(String login) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("login", login);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<User> resultResponse) {
                        view.onLoginInfoLoaded(resultResponse);

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadErrorShown(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
