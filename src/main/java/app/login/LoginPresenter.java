/*
 * Sends login-related requests for a login view and reports each outcome back through it. Every
 * call builds its request, runs the service call on the io scheduler and delivers results on the
 * main thread. Each subscription goes into one CompositeDisposable, so unsubscribe can cancel the
 * ones still running. A response with code 100 passes its data to the matching view callback,
 * while other codes and transport errors go to ExceptionUtils. Some calls also dismiss
 * LoadingDialog and report false to the view on failure.
 */
package app.login;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.User;

import io.reactivex.Observer;

import java.util.HashMap;

import crypto.CryptoUtils;

import okhttp3.RequestBody;

import utils.BoolParser;
import loading.LoadingDialog;

import app.api.ApiClient;

import contract.LoginContract;

public class LoginPresenter implements LoginContract.LoginPresenterContract {

    private LoginContract.LoginView view;
    //管理RxJava，RxAndroid
    private CompositeDisposable compositeDisposable;

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unsubscribe() {
        // After dispose, a CompositeDisposable disposes anything added to it at once, so a request
        // started after this call is cancelled as soon as it subscribes; making requests again
        // needs a new presenter.
        compositeDisposable.dispose();
    }

    @Override
    public void loginBySms(String phone, String code,String countryNum) {

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("smsCode", code);
        // countryNum is sent only when non-empty, so a null or empty value leaves the key out of
        // the body rather than sending it blank.
        if(!TextUtils.isEmpty(countryNum)){
            map.put("countryNum",countryNum);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .loginBySms(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable here is what lets unsubscribe cancel this
                        // request.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<User> response) {
                        // The dialog is dismissed before branching, so it closes on success and on
                        // a service failure alike; onError dismisses it as well.
                        LoadingDialog.dismiss();
                        // Only code 100 counts as success; on any other code the view is notified
                        // first, then ExceptionUtils gets the code and message.
                        if(response.code == 100){
                            view.onSmsLoginSuccess(response.data);
                        }else{
                            view.onLoginFailed();
                            ExceptionUtils.serviceException(response.code,response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void loginByPassword(String name, String password) {
        // Name and password go straight to the service call, with no request map; on failure only
        // ExceptionUtils is told, and the view gets no callback.
        ApiClient.getService()
                .loginByPassword(name,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<User> response) {
                        if(response.code == 100){
                            view.onLoginResult(response.data);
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
    public void checkSmsCode(String phone,String smsCode) {
        HashMap<String, String> map = new HashMap<>();
        // The stored account and session ids are added only when non-empty, so with neither stored
        // the body carries just mobile and smsCode.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            map.put("sessionId",sessionId);
        }
        map.put("mobile",phone);
        map.put("smsCode",smsCode);
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .checkSmsCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        if(response.code == 100){
                            // The server's Boolean goes to the view as-is; a failure code or error
                            // produces no view callback here.
                            view.onRetrieveResult(response.data);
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
    public void verifyMobile(String mobile,String countryNum) {
        // secret is the key for encrypting the parameter string, and id is sent unencrypted beside
        // it; both come from PrefsManager.
        String secret = PrefsManager.getInstance().getString("init_info_key");
        String id = PrefsManager.getInstance().getString("init_info_id");
        StringBuilder buffer = new StringBuilder();
        // Builds key=value pairs joined by '&', each value passed through BoolParser.encode; with
        // no countryNum the builder holds mobile=…&type=…& before the trim below.
        buffer.append("mobile").append("=").append(BoolParser.encode(mobile)).append("&");
        buffer.append("type").append("=").append(BoolParser.encode("LOGIN")).append("&");
        if(!TextUtils.isEmpty(countryNum)){
            buffer.append("countryNum").append("=").append(BoolParser.encode(countryNum)).append("&");
        }
        // Removes the trailing '&' left by the last pair, giving mobile=…&type=… in the example
        // above; the length check guards against deleting from an empty builder.
        if(buffer.length() > 0){
            buffer.deleteCharAt(buffer.length()-1);
        }
        String params = String.valueOf(buffer);
        // Only this encrypted string is sent as params, so the mobile number and type appear in
        // the body only inside it.
        String encry = CryptoUtils.encrypt(params,secret);
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("params",encry);
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .verifyMobile(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.dismiss();
                        // Every outcome ends in exactly one onForgetResult call: the server's
                        // value on code 100, and false on a failure code or an error.
                        if(response.code == 100){
                            view.onForgetResult(response.data);
                        }else{
                            view.onForgetResult(false);
                            ExceptionUtils.serviceException(response.code,response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.onForgetResult(false);
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void sendSmsCode(String mobile, String countryNum) {
        HashMap<String, String> map = new HashMap<>();
        // Adds the same optional account and session ids as checkSmsCode, and countryNum is also
        // included only when non-empty.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            map.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            map.put("sessionId",sessionId);
        }
        map.put("mobile",mobile);
        if(!TextUtils.isEmpty(countryNum)){
            map.put("countryNum",countryNum);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService()
                .sendSmsCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.dismiss();
                        // A service failure and a transport error both report false, so the
                        // view re-enables its send button.
                        if(response.code == 100){
                            view.onSmsCodeSent(response.data);
                        }else{
                            view.onSmsCodeSent(false);
                            ExceptionUtils.serviceException(response.code,response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.onSmsCodeSent(false);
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
