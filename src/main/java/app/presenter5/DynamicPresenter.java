/*
 * Sends post-related requests for a DynamicContract view: deleting a post, liking a post, and
 * loading lists of posts filtered by medal or by viewed account. Each method builds a string map
 * with the login accountId and sessionId from PrefsManager and adds its own fields. It then turns
 * the map into a body with ApiClient.toRequestBody and subscribes to the matching ApiClient
 * service call. Every subscription goes into the shared CompositeDisposable, so onDestroy can cut
 * off replies that arrive after the view is gone. Delete and like call the view back only on code
 * 100, while both list loads pass every reply and every transport error to the view.
 */
package app.presenter5;

import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;

import loading.LoadingDialog;

import contract.DynamicContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

/**
 * 动态相关的业务处理
 */
public class DynamicPresenter implements DynamicContract.Presenter {
    /**
     * Holds the Disposable of every request started here. onDestroy clears it, which disposes
     * those requests but leaves the container usable for later calls.
     */
    private CompositeDisposable disposables;
    /**
     * Set once in the constructor. The callbacks below call it without a null check, so the
     * constructor needs a non-null view.
     */
    private DynamicContract.View2 view;

    public DynamicPresenter(DynamicContract.View2 view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Does nothing. Requests start only when one of the delete, like or load methods is called.
     */
    @Override
    public void onStart() {
    }

    /**
     * Sends a delete request for the post topicId using the stored login. Only code 100 calls
     * view.onDeleteResult. Other codes and transport errors go to ExceptionUtils, and the view gets no
     * callback.
     */
    @Override
    public void deleteTopic(final String topicId) {
        // accountId and sessionId are added only when StringUtils.isEmpty finds text in them. If
        // neither is stored, the map holds just topicId.
        HashMap<String, String> params = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        // topicId is put into the map unconditionally, even when null or empty, unlike the login
        // values above.
        params.put("topicId", topicId);

        RequestBody body = ApiClient.toRequestBody(params);

        // The request runs on Schedulers.io(). Results come back on the main thread because the
        // callbacks touch the view and LoadingDialog.
        ApiClient.getService().deleteTopic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering before any reply arrives lets onDestroy dispose a request
                        // still in flight, so no callback reaches the view afterwards.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {
                        // The dialog is dismissed before the code check, and again in onError, so
                        // it closes whatever the outcome.
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            view.onDeleteResult(topicId, response.code);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    // Left empty; all handling happens in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // clear() disposes every registered request but, unlike dispose(), keeps the container
        // open. This presenter can therefore still start and track requests after onDestroy.
        disposables.clear();
    }

    /**
     * Sends a like for the post topicId, as deleteTopic sends its request. The response carries a
     * Boolean, but only the code reaches view.onLikeResult.
     */
    @Override
    public void likeTopic(final String topicId) {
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

        ApiClient.getService().likeTopic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            view.onLikeResult(topicId, response.code);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors reach only ExceptionUtils here. Unlike the two list
                        // loads, no view.onError call is made.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Asks getDynamics for posts tied to medalId. medalId and lastId are each sent only when
     * non-empty; for example, medalId "7" with lastId null gives a map of medalId plus whichever
     * login values are stored.
     */
    @Override
    public void loadMedalDynamics(String medalId, String lastId) {
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(medalId)) {
            params.put("medalId", medalId);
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
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> response) {
                        LoadingDialog.dismiss();
                        // The view receives code, msg and data before the code is checked. So
                        // onListResult runs for every code and must cope with a failure code and
                        // whatever data comes with it.
                        view.onListResult(response.code, response.msg, response.data);
                        // The failure report runs after the view callback. For a non-100 code, the
                        // view has already received the reply by the time ExceptionUtils is
                        // called.
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Unlike deleteTopic and likeTopic, the list loads pass transport errors
                        // to view.onError before ExceptionUtils handles them.
                        view.onError(e);
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Same request and reply handling as loadMedalDynamics, on the same getDynamics call, but
     * keyed by viewAccountId instead of medalId. Both loads report through onListResult with only
     * code, msg and data, so the callback itself does not say which load produced it.
     */
    public void loadViewDynamics(String viewAccountId, String lastId) {
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(viewAccountId)) {
            params.put("viewAccountId", viewAccountId);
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
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> response) {
                        LoadingDialog.dismiss();
                        // As in loadMedalDynamics, onListResult runs for every code, before the
                        // failure report.
                        view.onListResult(response.code, response.msg, response.data);
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.onError(e);
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
