/*
 * Loads invite-friend data for the signed-in user, optionally narrowed by a tab and a lastTime
 * value, and passes only successful replies to the view. loadInviteFriends builds a fresh map from
 * the stored ids and the two optional arguments. It runs the call on the io scheduler and handles
 * the reply on the main thread. Subscriptions are collected in one CompositeDisposable.
 * cancelRequests disposes it, so any request started afterwards is disposed as it subscribes.
 */
package app.presenter5;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.InviteFriendsBean;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import contract.InviteFriendsContract;
import app.api.ApiClient;
import loading.LoadingDialog;

/**
 * 描述:邀请好友
 */
public class InviteFriendsPresenter implements InviteFriendsContract.Presenter {

    private InviteFriendsContract.View view;
    private CompositeDisposable disposables;

    public InviteFriendsPresenter(InviteFriendsContract.View view){
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadInviteFriends(String tab, String lastTime) {

        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // Stored ids are checked with StringUtils and the arguments with TextUtils. In both cases
        // an empty value means the key is omitted.
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }

        // A null or empty tab or lastTime is left out, so a call with both empty sends only the
        // stored ids.
        if(!TextUtils.isEmpty(tab)){
            params.put("tab",tab);
        }
        if(!TextUtils.isEmpty(lastTime)){
            params.put("lastTime",lastTime);
        }

        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getInviteFriends(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<InviteFriendsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Registered so cancelRequests can stop delivery of this reply.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<InviteFriendsBean> response) {

                        LoadingDialog.dismiss();
                        // Only code 100 reaches the view. Any other code goes to serviceException
                        // with true, and the view hears nothing.
                        if(response.code == 100){
                            view.onInviteFriendsLoaded(response.code,response.data);
                        }else{
                            ExceptionUtils.serviceException(response.code,response.msg,true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LoadingDialog.dismiss();
                        // Transport errors likewise skip the view. After the dialog closes they go
                        // only to handleException.
                        ExceptionUtils.handleException(e);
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
}
