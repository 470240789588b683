/*
 * Sends one join request for a topic and tells the view when the server accepts it. joinTopic
 * builds the fields from the stored credentials plus the topic id and posts them through ApiClient
 * on the IO scheduler, then handles the reply on the main thread. onDestroy disposes the shared
 * CompositeDisposable, so no callback runs after the view is gone.
 */
package app.presenter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import util.PrefsManager;
import util.StringUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import contract.TopicJoinContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Sends topic join requests. Each subscription is registered with disposables, the object
 * onDestroy calls dispose() on.
 */
public class TopicJoinPresenter implements TopicJoinContract.Presenter {

    private CompositeDisposable disposables;
    private TopicJoinContract.View view;


    public TopicJoinPresenter(TopicJoinContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void joinTopic(String topicId) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            params.put("sessionId", sessionId);
        // topicId is added after the credentials and without an emptiness check, so it is sent
        // exactly as the caller passed it.
        params.put("topicId", topicId);
        RequestBody reqeustBody = ApiClient.toRequestBody(params);
        ApiClient.getService().joinTopic(reqeustBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> result) {
                        // onJoinSuccess fires only for code 100 with data true. Code 100 with
                        // false produces nothing, and any other code goes to serviceException.
                        if (result.code == 100) {
                            if (result.data)
                                view.onJoinSuccess();
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport failure is only handed to handleException; the view gets no
                        // callback for it.
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }
}
