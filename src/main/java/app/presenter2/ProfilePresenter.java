/*
 * Issues the profile screen's network requests and hands each result to the ProfileContract.View
 * held in view2. The requests cover the signed-in user's info, another user's info by id, a user's
 * dynamics list, topic subscribe and unsubscribe, and a user token. Each method reads the stored
 * accountId and sessionId from PrefsManager, adds its own keys, and turns the map into an OkHttp
 * RequestBody through ApiClient. The call then runs on the io scheduler and delivers its callbacks
 * on the Android main thread. All subscriptions made here share the disposables container, so
 * cancelRequests stops them along with whatever the GiftReceivedPresenter parent cancels.
 */
package app.presenter2;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import app.api.ApiClient;
import app.presenter5.GiftReceivedPresenter;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.model.UserInfoBean;

import contract.ProfileContract;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import loading.LoadingDialog;

public class ProfilePresenter extends GiftReceivedPresenter implements ProfileContract.Presenter {

    /**
     * Every subscription made in this class is added here in onSubscribe, and cancelRequests calls
     * dispose() on it.
     */
    private CompositeDisposable disposables;

    /**
     * The same object passed to the superclass constructor, kept here with its
     * ProfileContract.View type so the profile callbacks can be called on it.
     */
    private ProfileContract.View view2;

    /**
     * The view goes both to GiftReceivedPresenter and to view2, and disposables is created here so
     * every request method can add to it from its first call.
     */
    public ProfilePresenter(ProfileContract.View view) {
        super(view);
        view2 = view;
        disposables = new CompositeDisposable();
    }

    /**
     * Nothing happens on start; requests begin only when one of the load, subscribe or fetch
     * methods is called.
     */
    @Override
    public void onStart() {

    }

    /**
     * A non-null cacheData is shown at once and no request is made. Only when it is null does the
     * method fetch the signed-in user's info, which is identified solely by the stored accountId
     * and sessionId.
     */
    @Override
    public void loadUserInfo(UserInfoBean cacheData) {
        if (cacheData != null) {
            view2.showUserInfo(cacheData);
        } else {
            // Each credential is added only when StringUtils.isEmpty reports it as not empty, so
            // with no stored session the body is built from an empty map rather than blank keys.
            HashMap<String, String> params = new HashMap<>();
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                params.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
            RequestBody body = ApiClient.toRequestBody(params);
            ApiClient.getService().getUserInfo(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultResponse<UserInfoBean>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Registering each subscription here is what lets cancelRequests cut
                            // it off. Once the container has been disposed, RxJava disposes
                            // anything added to it afterwards at once.
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(ResultResponse<UserInfoBean> resultResponse) {
                            // The loading dialog is dismissed on every response, success or not,
                            // and again in onError, so a dialog that is showing closes whichever
                            // way the call ends.
                            LoadingDialog.dismiss();
                            // The response must carry a code, because intValue() on a null code
                            // throws before either branch runs.
                            int code = resultResponse.code.intValue();
                            // 100 is the server's success code
                            if (code == 100 && resultResponse.data != null) {
                                view2.showUserInfo(resultResponse.data);

                            } else {
                                // Any code other than 100, or a 100 with null data, goes to
                                // ExceptionUtils with the server's code and msg, and the view is
                                // not called.
                                ExceptionUtils.serviceException(resultResponse.code.intValue(), resultResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            // Network or parsing failures arrive here instead of onNext, and the
                            // view gets no callback for them.
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sends topicId with the credentials, putting it without any check. Success is judged by the
     * code alone because the String data is never read, and the view receives back the same
     * topicId it asked for.
     */
    @Override
    public void subscribeTopic(final String topicId) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("topicId", topicId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().subscribeTopic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<String> resultResponse) {
                        LoadingDialog.dismiss();
                        int code = resultResponse.code.intValue();
                        if (code == 100) {
                            // Passing back the captured topicId tells the view which topic
                            // changed, even when several subscribe calls are in flight at once.
                            view2.onTopicSubscribed(topicId, resultResponse.code);

                        } else {
                            ExceptionUtils.serviceException(resultResponse.code.intValue(), resultResponse.msg);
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

    /**
     * Looks up another account, sent as viewAccountId next to the caller's own credentials. An
     * empty or null userId returns before any request, after the credential map is built, so no
     * view callback runs and LoadingDialog.dismiss is not called. A successful result goes to the
     * same showUserInfo callback that loadUserInfo uses.
     */
    @Override
    public void loadUserInfoById(String userId) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        params.put("viewAccountId", userId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getUserInfoById(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<UserInfoBean> resultResponse) {
                        LoadingDialog.dismiss();
                        int code = resultResponse.code.intValue();
                        if (code == 100 && resultResponse.data != null) {
                            view2.showUserInfo(resultResponse.data);

                        } else {
                            ExceptionUtils.serviceException(resultResponse.code.intValue(), resultResponse.msg);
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

    /**
     * Fetches a user's dynamics. viewAccountId and lastId are each sent only when non-empty, so
     * with both empty the body carries just the credentials. Unlike the other loads, this one
     * makes no code check and does not touch LoadingDialog, and it sends errors to
     * onDynamicsError.
     */
    @Override
    public void loadDynamics(String userId, String lastId) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("viewAccountId", userId);
        }
        if (!TextUtils.isEmpty(lastId)) {
            params.put("lastId", lastId);
        }
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getDynamics(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<DynamicBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> resultResponse) {
                        // The raw code, msg and list go straight to the view, so a non-100
                        // response or null data arrives here just as a successful one does.
                        view2.showDynamics(resultResponse.code, resultResponse.msg, resultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view2.onDynamicsError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request shape as loadUserInfoById, with credentials plus viewAccountId and an early
     * return for an empty userId. It calls getOtherUserInfo instead and delivers an OtherUserBean
     * to showOtherUserInfo.
     */
    @Override
    public void loadOtherUserInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        params.put("viewAccountId", userId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getOtherUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<OtherUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<OtherUserBean> resultResponse) {
                        LoadingDialog.dismiss();
                        int code = resultResponse.code.intValue();
                        if (code == 100 && resultResponse.data != null) {
                            view2.showOtherUserInfo(resultResponse.data);

                        } else {
                            ExceptionUtils.serviceException(resultResponse.code.intValue(), resultResponse.msg);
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

    /**
     * Cancels the parent's requests first, then disposes this class's container. Unlike clear,
     * dispose leaves the container permanently disposed, so any request started after this call is
     * disposed as soon as it subscribes and never reaches the view.
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        disposables.dispose();
    }

    /**
     * Mirrors subscribeTopic against the unsubscribe endpoint. The Boolean data is not read,
     * success means code 100 alone, and the view gets the topicId and the code.
     */
    @Override
    public void unsubscribeTopic(final String topicId) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("topicId", topicId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().unsubscribeTopic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> resultResponse) {
                        LoadingDialog.dismiss();
                        int code = resultResponse.code.intValue();
                        if (code == 100) {
                            view2.onTopicUnsubscribed(topicId, resultResponse.code);

                        } else {
                            ExceptionUtils.serviceException(resultResponse.code.intValue(), resultResponse.msg);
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

    /**
     * Requests a token for the stored credentials and passes the data field straight to
     * onUserTokenLoaded without checking the code. The view therefore receives whatever data the
     * response holds, even when the code is not 100.
     */
    @Override
    public void fetchUserToken() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getUserToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<String> resultResponse) {
                        view2.onUserTokenLoaded(resultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only prints a stack trace; no view method is called, and
                        // LoadingDialog is not touched.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
