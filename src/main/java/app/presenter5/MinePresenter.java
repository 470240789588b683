/*
 * Loads three things for a MineContract view: a brief summary, share settings, and the user's
 * info. It uses the view and disposables fields inherited from MineContract.Presenter. Each
 * request carries the stored login accountId and sessionId when non-empty, runs on
 * Schedulers.io(), delivers on the main thread, and adds its subscription to disposables. The
 * brief and user-info loads answer the view on every reply, passing null on a non-100 code, while
 * the share load hands data on without checking the code.
 */
package app.presenter5;

import util.PrefsManager;
import util.StringUtils;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.model.UserInfoBean;

import loading.LoadingDialog;

import contract.MineContract;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

/**
 * 我的相关的接口
 */
public class MinePresenter extends MineContract.Presenter {

    /**
     * Passes the view to the MineContract.Presenter constructor; the callbacks below use the
     * inherited view field.
     */
    public MinePresenter(MineContract.View view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // dispose(), unlike clear() in the other presenters, leaves disposables permanently
        // disposed. Any request started afterwards is disposed as soon as it is added, so its
        // replies are never delivered.
        disposables.dispose();
    }

    /**
     * Sends only the stored login values. With neither stored, the body is built from an empty
     * map.
     */
    @Override
    public void loadMineBrief() {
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

        ApiClient.getService().getMineBrief(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<MineBriefBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<MineBriefBean> response) {
                        // On any code but 100 the view still gets onMineBriefLoaded(null), so it must
                        // accept null. Transport errors go to onLoadError instead.
                        if (response.code == 100) {
                            view.onMineBriefLoaded(response.data);
                        } else {
                            view.onMineBriefLoaded(null);
                            ExceptionUtils.serviceException(response.code, response.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors reach the view through onLoadFailed, not
                        // onMineBriefLoaded, before ExceptionUtils handles them.
                        view.onLoadFailed(e);
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests share settings with the login values added when non-empty; the reply data is a
     * string-to-string map.
     */
    @Override
    public void loadShareConfig() {
        HashMap<String, String> params = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        // All four key names travel as one comma-joined value under "keys", not as separate
        // entries.
        params.put("keys", "sharetitle,sharephrase,shareicon,shareurl");

        RequestBody body = ApiClient.toRequestBody(params);

        ApiClient.getService().getShareKeys(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<Map<String, String>> response) {
                        LoadingDialog.dismiss();
                        // The data goes to onUserStatsLoaded for every code, with no check. On a
                        // non-100 code the view gets whatever data the reply holds, and code and
                        // msg are not reported.
                        view.onUserStatsLoaded(response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Transport errors reach only ExceptionUtils, with false as the second
                        // argument; the view gets no callback.
                        ExceptionUtils.handleException(e, false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same request shape and reply handling as loadMineBrief, but on getUserInfo. The view gets a
     * UserInfoBean or null through onUserInfoLoaded.
     */
    @Override
    public void loadUserInfo() {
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
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<UserInfoBean> response) {
                        // On any code but 100 the view gets onUserInfoLoaded(null) and must accept
                        // null. Transport errors call onLoadError instead.
                        if (response.code == 100) {
                            view.onUserInfoLoaded(response.data);
                        } else {
                            view.onUserInfoLoaded(null);
                            ExceptionUtils.serviceException(response.code, response.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in loadMineBrief, the view hears of the error through onLoadFailed
                        // before ExceptionUtils does.
                        view.onLoadFailed(e);
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
