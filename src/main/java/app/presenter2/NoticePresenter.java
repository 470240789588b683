/*
 * Loads notices, home data, a user's lock state, coupons, Sem data, video match info, save status
 * and saved-file data from the server. Most methods put the stored accountId and sessionId into a
 * parameter map and convert it with ApiClient to a request body; loadNotices and loadVideoMatch
 * send no body. Each call runs on the io scheduler, delivers on the Android main thread and
 * registers its Disposable in one CompositeDisposable that onDestroy disposes. On failure,
 * loadHome passes the error to the view, loadUserLock, loadCoupons and loadSaveStatus print it and
 * call onRequestDone, and the rest only print it. saveFileBean stores its result with PrefsManager
 * instead of calling the view.
 */
package app.presenter2;

import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import contract.NoticeContract;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.CouponBean;
import com.galbelix.catcheye.model.HomeBean;
import com.galbelix.catcheye.model.HomeDataBean;
import com.galbelix.catcheye.model.NoticeBean;
import com.galbelix.catcheye.model.SaveBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.UserLockBean;
import com.galbelix.catcheye.model.VideoMatchInfoVo;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import common.JsonHelper;

public class NoticePresenter implements NoticeContract.NoticePresenter {

    /**
     * Receives every result; the calls arrive on the main thread because of observeOn.
     */
    private NoticeContract.NoticeView view;

    /**
     * Holds the Disposable of every request so onDestroy can cancel all of them; anything added
     * after disposal is disposed immediately, so late loads never reach the view.
     */
    private CompositeDisposable disposables;

    public NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Nothing is started here; each request begins only when its load method is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void loadNotices() {
        // No parameters and no session values are sent with this request.
        ApiClient.getService().getNotices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<NoticeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<List<NoticeBean>> response) {
                        // response.code is not checked, so the view gets whatever data the
                        // response holds even when the server reports an error.
                        view.onNoticeList(response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view receives no callback at all.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds accountId and sessionId to the caller's map, replacing any values under those keys; the
     * map keeps them after the call.
     */
    @Override
    public void loadHome(HashMap<String, String> params) {
        ApiClient.Service apiClient = ApiClient.getService();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(params);
        apiClient.getHomeData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<HomeDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<HomeDataBean> homeDataBeanResultResponse) {
                        // Code, msg and data all go to onHomeData unchecked, so the view decides
                        // what counts as success.
                        view.onHomeData(homeDataBeanResultResponse.code, homeDataBeanResultResponse.msg, homeDataBeanResultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike most methods here, a failure is passed to the view as the
                        // Throwable.
                        view.onHomeError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * homeBean is never read by the presenter; it is only handed back to the view with the result.
     */
    @Override
    public void loadUserLock(String cardId, final HomeBean homeBean) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // TextUtils.isEmpty is true for both null and "", so either sends no cardAccountId, yet
        // the view still gets back the value it passed.
        if (!TextUtils.isEmpty(cardId)) {
            params.put("cardAccountId", cardId);
        }
        // A final copy lets the anonymous observer use cardId, which is not declared final.
        final String cardAccountId = cardId;
        RequestBody requestBody = ApiClient.toRequestBody(params);
        ApiClient.getService().getUserLock(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<UserLockBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<UserLockBean> response) {
                        view.onUserLock(response.data, cardAccountId, homeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // onRequestDone is called only on failure; on success the view gets
                        // onUserLock instead.
                        view.onRequestDone();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The request body holds only the session values. The view gets the code and the coupon
     * payload.
     */
    @Override
    public void loadCoupons() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(params);
        ApiClient.getService().getCoupons(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<CouponBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<CouponBean> stringResultResponse) {
                        // The server msg is not passed on.
                        view.onCouponsLoaded(stringResultResponse.code, stringResultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // As in loadUserLock, a failure ends with onRequestDone and gives the view
                        // no error detail.
                        view.onRequestDone();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes the session values into the caller's map, as loadHome does.
     */
    @Override
    public void loadSem(HashMap<String, String> params){
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(params);

        ApiClient.getService().getSem(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<SemBean> response){
                        // Only data reaches the view; code and msg are dropped, so an error
                        // response looks like a result carrying its data.
                        view.onSemResult(response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the view is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDestroy() {
        // Cancels every request still running for this presenter.
        disposables.dispose();
    }


    @Override
    public void loadVideoMatch() {
        // Sent without a body or session values.
        ApiClient.getService().getVideoMatchInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<VideoMatchInfoVo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<VideoMatchInfoVo> reponse) {
                        // Only data is forwarded; the response code is not checked.
                        view.onVideoMatchInfo(reponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view receives no callback.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    @Deprecated
    public void loadSaveStatus() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(params);
        ApiClient.getService().getSaveStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {
                        // Code and data go to onInitStatus; msg is dropped.
                        view.onInitStatus(response.code, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failure ends with onRequestDone and gives no error detail.
                        view.onRequestDone();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取文件列表
    @Override
    public void saveFileBean() {
        // The body holds only the session values.
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(params);
        ApiClient.getService().getSaveFiles(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SaveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<SaveBean> response) {
                        SaveBean bean = response.data;
                        // A null payload returns early, so whatever was stored under
                        // load_file_bean before stays as it is.
                        if (bean == null) {
                            return;
                        }
                        // The whole SaveBean is serialized with JsonHelper and stored under
                        // load_file_bean, overwriting any earlier value; the view is never called
                        // from this method.
                        String saveData = JsonHelper.getInstance().toJson(bean);
                        PrefsManager.getInstance().putString("load_file_bean", saveData);
                        if (response.data.getImages() != null && response.data.getImages().size() != 0) {
                            response.data.getImages().size();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only printed and leaves the stored value unchanged.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
