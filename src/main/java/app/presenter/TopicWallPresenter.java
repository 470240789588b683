/*
 * Backs the topic wall screen: refreshing the first page, loading further pages, loading the
 * moving banner and liking a topic. Each request method assembles a string map from the stored
 * credentials, plus the current location and tag for the wall calls. It turns the map into a body
 * through ApiClient and subscribes on the IO scheduler, with callbacks on the main thread. The
 * wall calls forward code, message and data to the view untouched, so the view decides what counts
 * as success, while the banner and like calls check for code 100 here.
 */
package app.presenter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import util.PrefsManager;
import util.StringUtils;

import android.text.TextUtils;

import app.api.ApiClient;
import app.location.GeoLocation;

import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.MovingBannerBean;
import com.galbelix.catcheye.model.TopicWallBean;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import contract.TopicWallContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads pages of the topic wall, the moving banner and topic joins. All requests share one
 * disposables object that onDestroy calls dispose() on.
 */
public class TopicWallPresenter implements TopicWallContract.Presenter {

    private CompositeDisposable disposables;
    private TopicWallContract.View view;

    private boolean vpnEnabled;

    public TopicWallPresenter(TopicWallContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
        // The VPN state is read once here, so later VPN changes are not seen by this presenter.
        // Only refreshTopics sends the value.
        vpnEnabled = MyApplication.isVpnConnected();
    }

    @Override
    public void onCreate() {

    }

    /**
     * 加载更多话题
     */
    @Override
    public void loadMoreTopics(String tagId, String lastId, int sort) {
        HashMap<String, String> hm = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            hm.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            hm.put("sessionId", sessionId);
        // Coordinates go out only when both differ from Double.MIN_VALUE. In Java that is the
        // smallest positive double, not the most negative one. If either coordinate equals it,
        // neither is sent. Values are written with String.valueOf, so 31.25 becomes "31.25".
        double lat = GeoLocation.getInstance().getLatitude();
        double lon = GeoLocation.getInstance().getLongitude();
        if (lat != Double.MIN_VALUE && lon != Double.MIN_VALUE) {
            hm.put("longitude", String.valueOf(lon));
            hm.put("latitude", String.valueOf(lat));
        }
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so tag is omitted
        // for either. refreshTopics makes the same check with StringUtils.isEmpty.
        if (!TextUtils.isEmpty(tagId))
            hm.put("tag", tagId);
        // lastId is sent as given, while refreshTopics sends "" under this key. sort goes out
        // under the key pageNum, e.g. sort 2 becomes "2".
        hm.put("lastId", lastId);
        hm.put("pageNum", "" + sort);

        RequestBody reqeustBody = ApiClient.toRequestBody(hm);
        // Load-more and refresh use the same getTopicWall endpoint, and only the request fields
        // tell them apart: pageNum here, vpnSwitch and an empty lastId in refresh.
        ApiClient.getService().getTopicWall(reqeustBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<TopicWallBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<TopicWallBean> result) {
                        // No code check happens here. Every reply, success or not, goes to
                        // onLoadMoreResult, so the view receives non-100 codes and null data as
                        // they arrive.
                        view.onLoadMoreResult(result.code, result.msg, result.data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport failure here gets no view callback, unlike refreshTopics,
                        // which calls showNetError().
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void refreshTopics(String tagId) {
        HashMap<String, String> hm = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            hm.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            hm.put("sessionId", sessionId);
        // Here the tag is checked before the location is read, the reverse of loadMoreTopics. The
        // resulting map holds the same keys either way.
        if (!StringUtils.isEmpty(tagId))
            hm.put("tag", tagId);
        double lat = GeoLocation.getInstance().getLatitude();
        double lon = GeoLocation.getInstance().getLongitude();
        if (lat != Double.MIN_VALUE && lon != Double.MIN_VALUE) {
            hm.put("longitude", String.valueOf(lon));
            hm.put("latitude", String.valueOf(lat));
        }
        // Unlike loadMoreTopics, refresh always sends vpnSwitch as "true" or "false" and an empty
        // lastId. It sends no pageNum.
        hm.put("vpnSwitch", vpnEnabled ? "true" : "false");
        hm.put("lastId", "");

        RequestBody reqeustBody = ApiClient.toRequestBody(hm);
        ApiClient.getService().getTopicWall(reqeustBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<TopicWallBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<TopicWallBean> result) {
                        // As with load-more, the reply is passed on whole. Transport failures
                        // instead reach the view through showNetError in onError.
                        view.onRefreshResult(result.code, result.msg, result.data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // showNetError runs before handleException, so the view is told before the
                        // error is handled.
                        view.showNetError();
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing ends every wall, banner and like request still running, so none of their
        // callbacks reach the view afterwards.
        disposables.dispose();
    }


    @Override
    public void loadMovingBanner() {
        // The banner request carries only the credentials. If neither credential is stored, the
        // map is empty.
        HashMap<String, String> paramsMap = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            paramsMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            paramsMap.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiClient.toRequestBody(paramsMap);

        ApiClient.getService().getMovingBanner(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<MovingBannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<MovingBannerBean> result) {
                        // Only code 100 reaches onBannerResult, and data is passed on even when
                        // null. Other codes go to serviceException with a third argument true,
                        // whereas likeTopic passes only the code and message.
                        if (result.code == 100) {
                            view.onBannerResult(result.data);
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * topicId is final so the observer can capture it and pass it back in onLikeSuccess.
     */
    @Override
    public void likeTopic(final String topicId) {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            params.put("sessionId", sessionId);
        params.put("topicId", topicId);
        RequestBody reqeustBody = ApiClient.toRequestBody(params);
        // Liking sends the same fields to the same joinTopic service call that TopicJoinPresenter
        // uses. Only the callback differs: it passes the liked topicId to the view.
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
                        if (result.code == 100) {
                            // onLikeSuccess() fires only for code 100 with data true.
                            if (result.data)
                                view.onLikeSuccess(topicId);
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // As in loadMoreTopics, a transport failure produces no view callback.
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
