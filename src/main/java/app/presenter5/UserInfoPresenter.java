/*
 * Loads profile data for the signed-in user: the editable profile details, the user info itself,
 * and a login-info call whose result is reported as a gallery audit outcome. The view and
 * disposables fields are inherited from UserInfoContract.Presenter. Each request reads the stored
 * account and session ids, runs on the io scheduler and delivers on the main thread. A reply
 * reaches the view only when the view also implements UserInfoContract.View. Otherwise only the
 * dialog and the error handlers react.
 */
package app.presenter5;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import util.PrefsManager;
import util.StringUtils;

import com.google.gson.JsonElement;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.model.UserInfoBean;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import contract.UserInfoContract;
import app.api.ApiClient;
import loading.LoadingDialog;
import account.AccountContract;

/**
 * 描述:用户信息
 */
public class UserInfoPresenter extends UserInfoContract.Presenter {

    /**
     * Plain holder that stays unset until setTags is called. None of the request methods here read
     * or write it.
     */
    private List<String> tags;

    /**
     * The callbacks below use the inherited view field and check it with instanceof before each
     * cast.
     */
    public UserInfoPresenter(AccountContract.AccountView view) {

        super(view);
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public void loadEditDetail() {

        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        // The body is built only after both ids are considered, so it carries whichever of them is
        // non-empty.
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getEditDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<EditDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<EditDetailBean> response) {

                        LoadingDialog.dismiss();
                        // The instanceof check keeps a plain AccountView from a
                        // ClassCastException. Such a view simply gets no details.
                        if(view instanceof UserInfoContract.View){
                            ((UserInfoContract.View)view).showDetail(response.data);
                        }
                        // showDetail runs before this check, so the view receives data even for a
                        // non-100 code, and serviceException with false follows. With code 100,
                        // only showDetail runs.
                        if(response.code != 100){
                            ExceptionUtils.serviceException(response.code,response.msg,false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // On a transport error this request closes the dialog and reports the error.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadUserInfo() {

        HashMap<String,String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<UserInfoBean> response) {

                        LoadingDialog.dismiss();
                        // Same pattern as loadEditDetail. showUserInfo gets data for every code,
                        // and a non-100 code also triggers serviceException with false.
                        if(view instanceof UserInfoContract.View){
                            ((UserInfoContract.View)view).showUserInfo(response.data);
                        }
                        if(response.code != 100){
                            ExceptionUtils.serviceException(response.code,response.msg,false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Here handleException runs before the dialog is closed, the reverse of
                        // the other error paths in this file. Neither error path for details or
                        // user info notifies the view.
                        ExceptionUtils.handleException(e);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadLoginInfo(HashMap<String, String> params) {

        // The stored ids are written into the caller's map itself. Any accountId or sessionId it
        // already held is overridden when a non-empty stored value exists.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        // The reply is read as a raw JsonElement and its data is never used. Only code and msg are
        // passed on.
        ApiClient.getService().getLoginInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<JsonElement> response) {

                        LoadingDialog.dismiss();
                        if(view instanceof UserInfoContract.View){
                            ((UserInfoContract.View)view).onGalleryAuditResult(response.code,response.msg);
                        }
                        if(response.code != 100){
                            // Unlike the two load methods, a non-100 code here goes to
                            // serviceException with true rather than false.
                            ExceptionUtils.serviceException(response.code,response.msg,true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Error order is: close the dialog, call handleException with true, then
                        // call onRequestError only if the view is a UserInfoContract.View.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e,true);
                        if(view instanceof UserInfoContract.View){
                            ((UserInfoContract.View)view).onRequestError(e);
                        }
                    }

                    // Nothing happens on completion. All handling is done in onNext and onError.
                    @Override public void onComplete() {

                    }
                });
    }
}
