/*
 * Loads four message-screen datasets: statistics, quick recommendations, message state and recent
 * contacts. Each load posts the stored login accountId and sessionId as a request body. Every
 * request runs on the IO scheduler and delivers to the view on the main thread. A response code of
 * 100 sends its data to the matching view method, other codes go to
 * ExceptionUtils.serviceException, and stream errors go to ExceptionUtils.handleException. All
 * subscriptions are collected in one CompositeDisposable, so onDestroy cancels whatever is still
 * in flight. The four loads share no state besides that container and can be called in any order.
 */
package app.presenter4;

import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.MessageStateBean;
import com.galbelix.catcheye.model.MsgStatisticsBean;
import com.galbelix.catcheye.model.QuickRecBean;
import com.galbelix.catcheye.model.RecentContactBean;

import contract.MessageContract;

import toast.ToastUtils2;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MessagePresenter implements MessageContract.MessagePresenter {
    private MessageContract.MessageView view;
    /**
     * Owns every subscription this presenter starts; after onDestroy disposes it, RxJava disposes
     * any later addition immediately, so calls made after destroy are cancelled at subscribe time.
     */
    private CompositeDisposable disposables;

    public MessagePresenter(MessageContract.MessageView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    @Override
    public void loadStatistics() {
        HashMap<String, String> params = new HashMap<>();
        // The credentials come from preferences, and each key is added only when non-empty, so a
        // missing value leaves that field out of the body instead of sending a blank.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // ApiClient.toRequestBody turns the map into the posted body. The same credential-building
        // steps are repeated in each of the four loads, so a change to these fields must be made
        // in all of them.
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getStatistics(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<MsgStatisticsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable here is what lets onDestroy cancel this
                        // request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<MsgStatisticsBean> t) {
                        // Only code 100 reaches showStatistics. For example, a response with code
                        // 101 goes to serviceException with the server message and false as the
                        // third argument, and the view gets no call.
                        if (t.code == 100) {
                            view.showStatistics(t.data);
                        } else {
                            ExceptionUtils.serviceException(t.code, t.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the request stream arrive here instead of in onNext,
                        // and the view is not notified in this case.
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadQuickRecs() {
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
        ApiClient.getService().getQuickRecs(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<QuickRecBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<QuickRecBean> t) {
                        // The same success rule applies as in loadStatistics: only code 100 passes
                        // data on to showQuickRecs.
                        if (t.code == 100) {
                            view.showQuickRecs(t.data);
                        } else {
                            ExceptionUtils.serviceException(t.code, t.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors only go to the shared handler; showQuickRecs is not
                        // called.
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadMessageState() {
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
        // Message state is the only load with a separate path for a second response code.
        ApiClient.getService().getMessageState(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<MessageStateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<MessageStateBean> t) {
                        if (t.code == 100) {
                            view.showMessageState(t.data);
                        } else if (t.code == 103) {
                            if (!TextUtils.isEmpty(t.msg)) {
                                ToastUtils2.show(t.msg);
                            }
                        } else {
                            // Every code other than 100 and 103 goes to the generic service
                            // handler.
                            ExceptionUtils.serviceException(t.code, t.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadRecentContacts() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        // The body is built the same way as in the other loads and carries only the stored
        // credentials.
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getRecentContacts(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<RecentContactBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<RecentContactBean> t) {
                        if (t.code == 100) {
                            // Only code 100 passes data to showRecentContacts; the other codes go
                            // to serviceException.
                            view.showRecentContacts(t.data);
                        } else {
                            ExceptionUtils.serviceException(t.code, t.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other loads, a stream error does not call the view.
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
