/*
 * Each request's body is built from the params map after CommonParams.putSession, runs on the io
 * scheduler, and its answer reaches the view on the main thread. Every subscription joins one
 * CompositeDisposable, so detach() cancels all running requests at once and their callbacks stop
 * reaching the view.
 */
package app.presenter;

import android.text.TextUtils;

import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.HomeBean;
import com.galbelix.catcheye.model.HomeDataBean;
import com.galbelix.catcheye.model.UserLockBean;

import java.util.HashMap;

import app.api.ApiClient;
import app.contract.HomeContract;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import params.CommonParams;

/**
 * Loads the home cards and a card's lock state for HomeFragment. Each request carries the stored
 * accountId and sessionId (when present) beside the screen's params; the view gets the whole
 * answer and decides on its code.
 */
public class HomePresenter implements HomeContract.Presenter {

    private final HomeContract.View view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    @Override
    public void loadHomeData(HashMap<String, String> params) {
        CommonParams.putSession(params);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getHomeData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<HomeDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<HomeDataBean> response) {
                        // The code and message go to the view unfiltered; this presenter does not
                        // judge success.
                        view.onHomeDataResult(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onHomeDataError(e);
                        // An error ends the stream without onComplete, so onRequestComplete is
                        // called here too, and the view's end-of-request step runs on failure as
                        // well.
                        view.onRequestComplete();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestComplete();
                    }
                });
    }

    @Override
    public void checkUserLock(final String cardAccountId, final HomeBean homeBean) {
        HashMap<String, String> params = new HashMap<>();
        CommonParams.putSession(params);
        // A null or empty card id leaves the key out of the request instead of sending it empty.
        if (!TextUtils.isEmpty(cardAccountId)) {
            params.put("cardAccountId", cardAccountId);
        }
        ApiClient.getService().getUserLock(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<UserLockBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<UserLockBean> response) {
                        // The card id and bean are passed back so the view can match the answer to
                        // the card it asked about; the response's code and message are not passed
                        // on.
                        view.onUserLockResult(response.data, cardAccountId, homeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onUserLockError(e);
                    }

                    // Lock requests never call onRequestComplete; only the home load drives it.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void detach() {
        // clear() disposes the running requests but leaves the container usable, so later loads
        // still work.
        disposables.clear();
    }
}
