/*
 * Checks login status and submits user data for a user-data view. Each call adds the stored
 * account and session ids to the caller's map, turns it into the request body, runs on the io
 * scheduler and delivers results on the main thread. Subscriptions go into one
 * CompositeDisposable, which unsubscribe disposes. Code 100 hands the data to the view, while
 * other codes and errors go to ExceptionUtils. A successful submit also records a completion flag
 * in PrefsManager.
 */
package app.login;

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

import loading.LoadingDialog;

import app.api.ApiClient;

import userdata.UserDataContract;

public class UserDataPresenter implements UserDataContract.UserDataPresenterContract  {

    private UserDataContract.UserDataView view;
    //管理RxJava，RxAndroid
    private CompositeDisposable compositeDisposable;

    public UserDataPresenter(UserDataContract.UserDataView view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    @Override
    public void checkLoginStatus(HashMap<String,String> map) {
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            map.put("sessionId",sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .checkLoginStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                        // The dialog is dismissed here on subscribe and again in onNext, onError
                        // and onComplete, so every path through the request closes it.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.dismiss();
                        if(response.code == 100){
                            view.onLoadResult(response.data);
                        }else{
                            // Uses the three-argument serviceException with true, unlike the
                            // two-argument call in fetchUserData's failure branch.
                            ExceptionUtils.serviceException(response.code,response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void fetchUserData(HashMap<String,String> map) {
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            map.put("sessionId",sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .fetchUserData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {
                        if(response.code == 100){
                            // The completion flag is written only on code 100, after the view has
                            // been told; failures leave any earlier stored value untouched.
                            view.onRegisterSuccess(response.data);
                            PrefsManager.getInstance().put("key_login_user_data_finish",true);
                        }else{
                            ExceptionUtils.serviceException(response.code,response.msg);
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

    @Override
    public void onDestroy() {

    }
}
