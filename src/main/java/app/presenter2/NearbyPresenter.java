/*
 * Fetches the nearby-people banner and date lists from the server and hands the results to the
 * view. Each load method puts the stored accountId and sessionId into its parameters, turns them
 * into a request body with ApiClient, runs the call on the io scheduler and delivers the result on
 * the Android main thread. Every subscription is added in onSubscribe to one CompositeDisposable,
 * and onDestroy disposes it, which cancels requests still in flight.
 */
package app.presenter2;

import util.PrefsManager;
import util.StringUtils;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import contract.NearByContract;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.model.NearbyBannerBean;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import loading.LoadingDialog;

/**
 * 附近的人
 */
public class NearbyPresenter implements NearByContract.NearByPresenter {

    private NearByContract.NearByView view;
    /**
     * Once onDestroy has disposed it, any Disposable added later is disposed at once, so a load
     * started after onDestroy never reaches the view.
     */
    private CompositeDisposable disposables;

    public NearbyPresenter(NearByContract.NearByView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * No setup is done here; requests start only from the load methods.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void loadNearbyBanner() {
        // A fresh map, so the banner request carries only the session values.
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        // Each key is sent only when its stored value is non-empty, so with no saved login the
        // body holds neither key.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(params);
        ApiClient.getService().getNearbyBanner(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<NearbyBannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<NearbyBannerBean> response) {
                        // Dismissed on both success and error, so any loading dialog that is
                        // showing closes either way; onComplete leaves it alone.
                        LoadingDialog.dismiss();
                        // Only code 100 reaches showBanners; any other code, for example 101, goes
                        // with its msg to ExceptionUtils.serviceException and the view gets
                        // nothing.
                        if (response.code == 100) {
                            view.showBanners(response.data);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Network or conversion failures go to the shared handler only; the view
                        // is not called.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    /**
     * Writes accountId and sessionId into the caller's map, replacing any values already under
     * those keys, so the same map keeps them if it is used again.
     */
    @Override
    public void loadNearByDates(HashMap<String, String> params) {
        ApiClient.Service apiClient = ApiClient.getService();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(params);
        apiClient.getNearbyDates(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<NearByDateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<NearByDateBean> nearByDateBeanResultResponse) {
                        // The code is not checked here: code, msg and data all go to
                        // onNearbyMoreResult, so the view decides whether the call succeeded. No
                        // loading dialog is dismissed on this path.
                        view.onNearbyMoreResult(nearByDateBeanResultResponse.code, nearByDateBeanResultResponse.msg, nearByDateBeanResultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach the view as the raw Throwable.
                        view.onNearbyError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same endpoint and parameters as loadNearByDates. Only the success callback differs, and
     * failures go to the same onNearbyError.
     */
    @Override
    public void loadNearByDateList(HashMap<String, String> params) {
        ApiClient.Service apiClient = ApiClient.getService();
        // Like loadNearByDates, this writes the session values into the caller's map.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(params);
        apiClient.getNearbyDates(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<NearByDateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<NearByDateBean> nearByDateBeanResultResponse) {
                        // Code, msg and data are forwarded without any check, here to
                        // onNearbyResult.
                        view.onNearbyResult(nearByDateBeanResultResponse.code, nearByDateBeanResultResponse.msg, nearByDateBeanResultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNearbyError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
