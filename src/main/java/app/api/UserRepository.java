/*
 * Sends the app's logged-in POST requests for the chat page, the personal brief, VIP data, another
 * user's profile, sem data and visitors, and hands each outcome to a DataResult callback. Every
 * method builds a string map from the accountId and sessionId stored in PrefsManager, adding each
 * only when it is non-empty, then adds its own fields. It converts the map with
 * ApiClient.toRequestBody, subscribes on the io scheduler and observes on the main thread, so
 * DataResult and dialog calls run on the UI thread. The methods report failures in different ways.
 * Chat page and brief post only code-100 responses and pass everything else to ExceptionUtils. VIP
 * posts every response but sends errors only to ExceptionUtils. Other user, sem and visitors post
 * every response, and on error post null data with ExceptionUtils.UNKNOWN.
 */
package app.api;

import android.text.TextUtils;

import app.netstate.DataResult;

import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.model.MyVipBean;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.VisitorBean;
import com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity;
import com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity;

import loading.LoadingDialog;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.ResultObserver;

import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

import state.NetState;

import util.PrefsManager;
import util.StringUtils;

public class UserRepository {
    /**
     * Created eagerly when the class loads, so the constructor and its VPN check run once for the
     * life of the process.
     */
    private static final UserRepository INSTANCE = new UserRepository();

    /**
     * Final and set once in the constructor, so the "vpnSwitch" field sent by the chat page and
     * brief calls reflects the VPN state when this class was first used, not when the request is
     * made.
     */
    private final boolean vpnEnabled;

    private UserRepository() {
        vpnEnabled = MyApplication.isVpnConnected();
    }

    public static UserRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The result is posted only when the server answers with code 100; any other code or a
     * transport error leaves the caller without a callback.
     */
    public void fetchChatPage(final DataResult<ChatPageBean> result) {
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // Sent as the strings "true" or "false" rather than a boolean, because the map holds
        // strings only.
        map.put("vpnSwitch", vpnEnabled ? "true" : "false");
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getChatPage(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<ChatPageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<ChatPageBean> chatPageBeanBaseData) {
                        // Code 100 counts as success and is posted with a NetState built without a
                        // code; any other code goes to serviceException with false and result is
                        // never called.
                        if (chatPageBeanBaseData.code == 100) {
                            result.postResult(chatPageBeanBaseData.data,new NetState(), chatPageBeanBaseData.msg);
                        } else {
                            ExceptionUtils.serviceException(chatPageBeanBaseData.code, chatPageBeanBaseData.msg, false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing failures are handed to handleException only, so code
                        // waiting on result gets nothing.
                        ExceptionUtils.handleException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Works like fetchChatPage: same fields, including vpnSwitch, and result is posted only for
     * code 100.
     */
    public void fetchMineBrief(final DataResult<MineBriefBean> result) {
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        map.put("vpnSwitch", vpnEnabled ? "true" : "false");
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getMineBrief(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<MineBriefBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<MineBriefBean> mineBriefBeanBaseData) {
                        if (mineBriefBeanBaseData.code == 100) {
                            result.postResult(mineBriefBeanBaseData.data, new NetState(), mineBriefBeanBaseData.msg);
                        } else {
                            ExceptionUtils.serviceException(mineBriefBeanBaseData.code, mineBriefBeanBaseData.msg, false);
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
     * The dialog is shown on the given activity before the request starts, and both onNext and
     * onError dismiss it, so each call needs exactly one terminal callback to close it.
     */
    public void fetchMyVip(final DataResult<MyVipBean> result, VipCenterActivity context) {
        LoadingDialog.show(context);
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // Unlike the chat page and brief calls, no vpnSwitch field is sent here.
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getMyVip(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<MyVipBean>>() {

                    @Override
                    public void onNext(ResultResponse<MyVipBean> myVipBeanBaseData) {
                        LoadingDialog.dismiss();
                        // Posted for every response code; the code travels in NetState, so the
                        // caller must check it rather than assume success.
                        result.postResult(myVipBeanBaseData.data,new NetState(myVipBeanBaseData.code) ,  myVipBeanBaseData.msg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        // Errors are not posted to result; they go to handleException with true,
                        // while the chat page and brief calls pass no flag.
                        ExceptionUtils.handleException(throwable, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void fetchOtherUser(final DataResult<OtherUserBean> result, String viewAccountId) {
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // A null or empty viewAccountId returns before any request, so the map built above is
        // discarded and result is never called.
        if (TextUtils.isEmpty(viewAccountId)) return;
        map.put("viewAccountId", "" + viewAccountId);
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getOtherUser(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<OtherUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<OtherUserBean> OtherUserBeanBaseData) {
                        // Posted for any code. Errors below are printed and posted with no data.
                        result.postResult(OtherUserBeanBaseData.data,new NetState(OtherUserBeanBaseData.code), OtherUserBeanBaseData.msg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        result.postResult(null, new NetState(ExceptionUtils.UNKNOWN), throwable.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Every response is posted whatever its code, and errors are posted with null data.
     */
    public void fetchSem(final DataResult<SemBean> result, String type) {
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // Unlike the login fields, type is added without an emptiness check.
        map.put("type", type);
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getSem(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultResponse<SemBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultResponse<SemBean> semBeanBaseData) {
                // NetState is built without semBeanBaseData.code, so the server's code does not
                // reach the caller; only data and msg do.
                result.postResult(semBeanBaseData.data,  new NetState(),semBeanBaseData.msg);

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // A failure still reaches the caller as null data, an UNKNOWN state and the
                // throwable's message.
                result.postResult(null, new NetState(ExceptionUtils.UNKNOWN), throwable.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * lastId is sent only when non-empty, so a null or empty value produces a request with just
     * the login fields.
     */
    public void fetchVisitors(final DataResult<VisitorBean> result, String lastId, LikeYouActivity applicationContext) {
        // The dialog is shown on the passed activity before the request, and it is closed in both
        // onNext and onError.
        LoadingDialog.show(applicationContext);
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(lastId)) {
            map.put("lastId", lastId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getVisitors(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<VisitorBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<VisitorBean> visitorBeanBaseData) {
                        LoadingDialog.dismiss();
                        // The server code is passed in NetState, so non-success codes reach the
                        // caller alongside whatever data came back.
                        result.postResult(visitorBeanBaseData.data, new NetState(visitorBeanBaseData.code), visitorBeanBaseData.msg);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The dialog is closed on failure too, and result is posted with no data.
                        LoadingDialog.dismiss();
                        throwable.printStackTrace();
                        result.postResult(null, new NetState(ExceptionUtils.UNKNOWN), throwable.getMessage());


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
