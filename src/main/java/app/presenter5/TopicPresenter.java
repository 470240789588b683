/*
 * Handles four topic-related calls for the signed-in user: loading topics, loading the
 * loathed-user list, removing a user from that list, and following a topic. Each method builds a
 * fresh map from the stored account and session ids plus its own argument and posts it. The call
 * runs on the io scheduler and the reply is handled on the main thread. All subscriptions share
 * one CompositeDisposable, so cancelRequests stops every request in flight at once. The methods
 * differ in how they treat reply codes and the loading dialog.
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
import com.galbelix.catcheye.model.LoatheUserBean;
import com.galbelix.catcheye.model.TopicDtoBean;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import contract.TopicContract;
import app.api.ApiClient;
import loading.LoadingDialog;

/**
 * 描述:话题
 */
public class TopicPresenter implements TopicContract.Presenter {

    private TopicContract.View view;
    /**
     * One container holds all four request types. Disposing it is final, since RxJava disposes
     * anything added afterwards right away.
     */
    private CompositeDisposable disposables;

    public TopicPresenter(TopicContract.View view) {

        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadTopics() {

        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // Empty ids are left out of the body instead of being sent blank.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getTopics(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<TopicDtoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<List<TopicDtoBean>> t) {

                        // No code check happens here, so a non-100 reply still reaches
                        // onTopicsLoaded with whatever data it carries. The loading dialog is not
                        // closed on this path.
                        view.onTopicsLoaded(t.data);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The raw throwable goes to the view, and handleException is not called.
                        view.onTopicsError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unloatheUser(final String unloatheAccountId) {

        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        // This key is put without an empty check, unlike the stored ids, so it is added even when
        // the argument is null or empty.
        params.put("unloatheAccountId", unloatheAccountId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().unloatheUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {

                        // Only code 100 calls the view, and other codes go to serviceException.
                        // This path never touches the loading dialog.
                        if (response.code == 100) {
                            view.onUnloatheSuccess(unloatheAccountId, response.data);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed removal is reported only through handleException. The view is
                        // not told.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelRequests() {

        // Stops every pending topic, loathe and follow request together.
        disposables.dispose();
    }

    @Override
    public void loadLoatheUsers() {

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
        ApiClient.getService().getLoatheUsers(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<LoatheUserBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<List<LoatheUserBean>> t) {

                        // The reply code goes to the view along with the data. Nothing here checks
                        // it or closes the dialog.
                        view.onLoatheUsersLoaded(t.code, t.data);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors go to the view as the raw throwable, with no dialog handling.
                        view.onLoatheUsersError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void followTopic(final String topicId) {

        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // The topic id is added unconditionally. The final parameter lets onFollowTopicSuccess
        // report which topic was followed.
        params.put("topicId", topicId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().followTopic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {

                        // Of the four methods, only this one closes the loading dialog, and it
                        // does so on both the reply and the error path.
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            view.onFollowTopicSuccess(topicId, response.data);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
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
}
