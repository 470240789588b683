/*
 * Submits an exchange request built from caller-supplied fields plus the stored account and
 * session ids, and passes only successful results to the view. loadExchangeResult fills the
 * caller's map, posts it, runs the call on the io scheduler and handles the reply on the main
 * thread. Subscriptions go into one CompositeDisposable. cancelRequests disposes it, and after
 * that any further call is disposed as soon as it subscribes.
 */
package app.presenter5;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import util.PrefsManager;
import util.StringUtils;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import contract.FeedBackContract;
import app.api.ApiClient;
import loading.LoadingDialog;

/**
 * 描述:兑换
 */
public class ExchangePresenter implements FeedBackContract.Presenter {

    private FeedBackContract.View view;
    private CompositeDisposable disposables;

    public ExchangePresenter(FeedBackContract.View view){
        this.view = view;
        disposables = new CompositeDisposable();
    }
    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequests() {

        disposables.dispose();
    }

    @Override
    public void loadExchangeResult(HashMap<String, String> params) {

        // The ids are written into the caller's map itself, so the caller sees them afterwards.
        // Any accountId or sessionId the map already held is replaced whenever a non-empty stored
        // value exists.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        // The body is built only after the ids are merged, so it carries whichever of them is
        // non-empty.
        ApiClient.getService().exchange(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Kept so cancelRequests can cut off the reply.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {

                        LoadingDialog.dismiss();
                        // Only code 100 reaches onSubmitResult. Every other code goes to the
                        // two-argument serviceException, and the view is not called.
                        if(response.code == 100){
                            view.onSubmitResult(response.data);
                        }else{
                            ExceptionUtils.serviceException(response.code,response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A transport failure never reaches the view. The dialog is closed and the
                        // throwable goes only to handleException.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
