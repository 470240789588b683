package app.login;

import util.SpHelper;
import util.TextUtil;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import common.LoadingDialog;

import app.api.ApiClient;

import contract.UserDataContract;

public class UserDataPresenter implements UserDataContract.UserDataPresenterContract  {

    private UserDataContract.UserDataView view;
    //管理RxJava，RxAndroid
    private vn.a_2 compositeDisposable;

    public UserDataPresenter(UserDataContract.UserDataView view) {
        this.view = view;
        compositeDisposable = new vn.a_2();
    }

    @Override
    public void unsubscribe() {
        compositeDisposable.e();
    }

    @Override
    public void checkLoginStatus(HashMap<String,String> map) {
        String accountId = SpHelper.getInstance().getString("key_login_accountId");
        String sessionId = SpHelper.getInstance().getString("key_login_sessionId");
        if(!TextUtil.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        if(!TextUtil.isEmpty(sessionId)){
            map.put("sessionId",sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .checkLoginStatus(requestBody)
                .subscribeOn(up.b_2.c())
                .observeOn(tn.a_2.c())
                .subscribe(new Observer<ResultResponse<Boolean>>() {

                    @Override
                    public void onSubscribe(vn.b_2 disposable) {
                        // The dialog is dismissed as soon as the call subscribes, and again on
                        // every terminal event.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.dismiss();
                        if(response.code == 100){
                            view.onCheckLoginStatusResult(response.data);
                        }else{
                            // Passes true as an extra third argument, unlike the two-argument
                            // serviceException calls elsewhere.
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
        String accountId = SpHelper.getInstance().getString("key_login_accountId");
        String sessionId = SpHelper.getInstance().getString("key_login_sessionId");
        if(!TextUtil.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        if(!TextUtil.isEmpty(sessionId)){
            map.put("sessionId",sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .fetchUserData(requestBody)
                .subscribeOn(up.b_2.c())
                .observeOn(tn.a_2.c())
                .subscribe(new Observer<ResultResponse<String>>() {

                    @Override
                    public void onSubscribe(vn.b_2 disposable) {
                        compositeDisposable.a(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {
                        if(response.code == 100){
                            view.onFetchUserDataSuccess(response.data);
                            // The flag is set only on code 100 and only after the view has
                            // received the data; failures leave it unchanged.
                            SpHelper.getInstance().put("key_login_user_data_finish",true);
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
