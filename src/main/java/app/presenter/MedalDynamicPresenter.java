/*
 * Fetches a medal's dynamics list from the server, either as a first load or as a paged load-more,
 * and reports the results to the contract view. Both methods build a string map of request fields
 * and add the stored login accountId and sessionId when present. They turn the map into a request
 * body through ApiClient and subscribe to getDynamicList, running the work on the IO scheduler and
 * the callbacks on the Android main thread. Every subscription goes into one CompositeDisposable
 * that onDestroy disposes, which stops view callbacks once the screen is gone.
 */
package app.presenter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import util.PrefsManager;
import util.StringUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import contract.MedalDynamicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import collection.MapUtils;

public class MedalDynamicPresenter implements MedalDynamicContract.Presenter {

    private MedalDynamicContract.View view;
    /**
     * Holds every request subscription. Once onDestroy disposes it, RxJava disposes any disposable
     * added later straight away, so a request started after onDestroy is cancelled as soon as it
     * subscribes.
     */
    private CompositeDisposable disposables;

    public MedalDynamicPresenter(MedalDynamicContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    @Override
    public void loadDynamics(String medalId, String viewAccountId) {
        // medalId is always sent. viewAccountId is added only when StringUtils.isEmpty does not
        // reject it.
        HashMap<String, String> paramsMap = MapUtils.of("medalId", medalId);
        if (!StringUtils.isEmpty(viewAccountId))
            paramsMap.put("viewAccountId", viewAccountId);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            paramsMap.put("sessionId", sessionId);

        RequestBody requestBody = ApiClient.toRequestBody(paramsMap);

        // subscribeOn puts the network call on an IO thread, and observeOn moves every callback to
        // the main thread, where the view can update its widgets.
        ApiClient.getService().getDynamicList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<DynamicBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> result) {
                        // Only code 100 reaches the view. A code-100 reply whose list is null or
                        // has no items produces no callback at all, so the view keeps what it
                        // showed before.
                        if (result.code == 100) {
                            List<DynamicBean> dynamicBeans = result.data;
                            if (dynamicBeans != null && dynamicBeans.size() > 0) {
                                view.onDynamicsLoaded(dynamicBeans);
                            }
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadMoreDynamics(String medalId, String viewAccountId, String lastRunId) {
        HashMap<String, String> paramsMap = MapUtils.of("medalId", medalId);
        if (!StringUtils.isEmpty(viewAccountId))
            paramsMap.put("viewAccountId", viewAccountId);
        // Unlike viewAccountId, lastRunId is put under the key lastId with no emptiness check. It
        // is the only field that sets this request apart from loadDynamics.
        paramsMap.put("lastId", lastRunId);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            paramsMap.put("sessionId", sessionId);

        RequestBody requestBody = ApiClient.toRequestBody(paramsMap);

        ApiClient.getService().getDynamicList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<DynamicBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> result) {
                        if (result.code == 100) {
                            List<DynamicBean> dynamicBeans = result.data;
                            // An empty or null page signals the end of the list. For example, code
                            // 100 with an empty list calls onNoMoreDynamics instead of
                            // onMoreDynamicsLoaded.
                            if (dynamicBeans != null && dynamicBeans.size() > 0) {
                                view.onMoreDynamicsLoaded(dynamicBeans);
                            } else {
                                view.onNoMoreDynamics();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
