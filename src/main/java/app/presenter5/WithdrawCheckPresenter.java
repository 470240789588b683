/*
 * Runs two coin-related calls for the signed-in user, a withdrawal check and a coin-info load,
 * each built from the caller's map plus the stored account and session ids. Both run on the io
 * scheduler, deliver on the main thread, close the loading dialog, and pass every reply and every
 * raw error to the view. They differ only for non-100 codes. loadCoinInfo also calls
 * serviceException, while checkWithdraw leaves the code entirely to the view.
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
import com.galbelix.catcheye.model.CoinInfoBean;
import com.galbelix.catcheye.model.WithdrawCheckBean;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import contract.CoinContract;
import app.api.ApiClient;
import loading.LoadingDialog;

/**
 * 描述:提现校验
 */
public class WithdrawCheckPresenter implements CoinContract.Presenter {

    private CoinContract.CoinView view;
    /**
     * Every handle from onSubscribe is passed to this object, and cancelRequests calls dispose() on the
     * same object. So it covers every request this presenter started, not just the last one.
     */
    private CompositeDisposable disposables;

    public WithdrawCheckPresenter(CoinContract.CoinView view){
        this.view = view;
        // Created once here. After cancelRequests disposes it, RxJava disposes any later
        // subscription immediately, so requests started afterwards never deliver.
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void checkWithdraw(HashMap<String,String> params) {
        // The ids go into the caller's map itself, replacing any accountId or sessionId already in
        // it when the stored value is non-empty. An empty stored value leaves that key as the
        // caller set it.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().checkWithdraw(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<WithdrawCheckBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Adding the handle here is what lets cancelRequests reach this withdrawal
                        // check.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<WithdrawCheckBean> t) {
                        LoadingDialog.dismiss();
                        // Every code reaches the view unchanged. Code 100 and code 101 both arrive
                        // here with their msg and data, and no serviceException call follows.
                        view.onWithdrawCheckResult(t.code,t.msg,t.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // The raw throwable is passed on without going through handleException.
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelRequests() {

        disposables.dispose();
    }

    @Override
    public void loadCoinInfo(HashMap<String, String> params) {

        // Same id merge as checkWithdraw, so the caller's map is changed in place.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getCoinInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<CoinInfoBean>>() {
                    @Override public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<CoinInfoBean> response) {

                        LoadingDialog.dismiss();
                        // The view sees data for any code. Only a non-100 code also goes to
                        // serviceException with false, after the view callback.
                        view.onCoinInfoResult(response.code,response.msg,response.data);
                        if(response.code != 100){
                            ExceptionUtils.serviceException(response.code,response.msg,false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LoadingDialog.dismiss();
                        // Both calls report transport errors through the same view.onError
                        // callback.
                        view.onError(e);
                    }

                    @Override public void onComplete() {

                    }
                });
    }
}
