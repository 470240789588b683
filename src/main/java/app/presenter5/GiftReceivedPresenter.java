/*
 * Loads the list of gifts the signed-in user received and passes each reply to the view, whether
 * it succeeded or not. loadGiftReceived adds the stored ids to the caller's map and subscribes
 * with a DisposableObserver on the io scheduler, with delivery on the main thread. It keeps that
 * observer both as the latest request and in a CompositeDisposable. cancelRequests disposes both,
 * using clear so the presenter can still start requests afterwards.
 */
package app.presenter5;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.PrefsManager;
import util.StringUtils;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftReceivedBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import contract.GiftReceivedContract;
import app.api.ApiClient;
import loading.LoadingDialog;

public class GiftReceivedPresenter implements GiftReceivedContract.Presenter {

    private GiftReceivedContract.View view;
    /**
     * Holds only the most recent request. Each loadGiftReceived call replaces it, and every
     * request is also kept in giftRequests so cancelRequests reaches all of them.
     */
    private DisposableObserver giftRequest;
    private final CompositeDisposable giftRequests = new CompositeDisposable();

    public GiftReceivedPresenter(GiftReceivedContract.View view){
        this.view = view;
    }

    @Override
    public void loadGiftReceived(HashMap<String, String> params) {
        // The ids go into the caller's map in place, replacing any existing accountId or sessionId
        // when a stored value is non-empty.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        // subscribeWith returns the observer passed in, so the field holds a handle that can
        // dispose this subscription.
        giftRequest = ApiClient.getService().getGiftReceived(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultResponse<List<GiftReceivedBean>>>() {
                    @Override
                    public void onNext(ResultResponse<List<GiftReceivedBean>> response) {

                        LoadingDialog.dismiss();
                        // The view always gets code, msg and data first. For code 100 nothing else
                        // happens, and for any other code serviceException follows.
                        view.onGiftReceivedLoaded(response.code,response.msg,response.data);
                        if(response.code != 100){
                            ExceptionUtils.serviceException(response.code,response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LoadingDialog.dismiss();
                        // The view receives the value handleException returns, not the raw
                        // throwable.
                        view.onGiftReceivedError(ExceptionUtils.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        giftRequests.add(giftRequest);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequests() {
        // Copying to a local reads the field once, so the null check and the dispose act on the
        // same object.
        DisposableObserver request = giftRequest;
        if(request != null){
            request.dispose();
        }
        // clear disposes every held request but, unlike dispose, leaves the container open for
        // later loads.
        giftRequests.clear();
    }
}
