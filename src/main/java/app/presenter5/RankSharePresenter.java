/*
 * Fetches ranking data and share settings for a RankShareContract view: the status for a rank
 * type, the rank list for a period and type, and the share config for a type. Each request map
 * starts with the login accountId and sessionId from PrefsManager when non-empty, then adds its
 * own fields. The body goes to the matching ApiClient service call on Schedulers.io(), and replies
 * come back on the main thread. Only code 100 reaches the view; other codes and transport errors
 * go to ExceptionUtils after the loading dialog is dismissed. All subscriptions share disposables,
 * which onDestroy clears.
 */
package app.presenter5;

import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.RankDateBean;
import com.galbelix.catcheye.model.ShareConfigBean;

import loading.LoadingDialog;

import contract.RankShareContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

/**
 * 排行榜数据和分享逻辑处理
 */
public class RankSharePresenter implements RankShareContract.Presenter {

    private RankShareContract.View2 view;
    /**
     * Holds every request's Disposable so onDestroy can stop replies from reaching the view.
     */
    private CompositeDisposable disposables;
    public RankSharePresenter(RankShareContract.View2 view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    /**
     * Adds the stored accountId and sessionId to the caller's map in place, each only when
     * non-empty. It starts no service call and returns nothing.
     */
    @Override
    public void appendAuthParams(HashMap<String, String> params) {
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
    }

    @Override
    public void queryTypeStatus(String type) {
        HashMap<String, String> params = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        // type is put unconditionally here, whereas loadRankList and loadShareConfig leave out an
        // empty type.
        params.put("type", type);

        RequestBody body = ApiClient.toRequestBody(params);

        ApiClient.getService().getRankTypeStatus(body)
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
                            view.showTypeStatus(response.data);
                        } else {
                            // This call and the one in loadRankList pass true as the third
                            // argument, while loadShareConfig uses the two-argument form.
                            ExceptionUtils.serviceException(response.code, response.msg, true);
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
    public void onDestroy() {
        // clear() keeps the container open, so requests started after onDestroy still register and
        // run.
        disposables.clear();
    }

    /**
     * period and type are each sent only when non-empty. For example, period "week" with type ""
     * yields accountId, sessionId and period when both login values are stored.
     */
    @Override
    public void loadRankList(String period, String type) {
        HashMap<String, String> params = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(period)) {
            params.put("period", period);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        RequestBody body = ApiClient.toRequestBody(params);

        ApiClient.getService().getRankList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<RankDateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<RankDateBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            // showRankList is not called for other codes, so the view gets no
                            // callback on failure.
                            view.showRankList(response.data);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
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
     * Like loadRankList, sends type only when non-empty. On code 100, the reply's ShareConfigBean
     * goes to showShareConfig.
     */
    @Override
    public void loadShareConfig(String type) {
        HashMap<String, String> params = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        RequestBody body = ApiClient.toRequestBody(params);

        ApiClient.getService().getShareConfig(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<ShareConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<ShareConfigBean> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            view.showShareConfig(response.data);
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
