/*
 * Loads VIP popup data for the signed-in account and passes it to the view. The caller's
 * parameters are extended with the stored account and session ids, sent on an IO thread, and the
 * answer is handled on the main thread. Only code 100 reaches the view; other codes and errors go
 * to the shared handlers. release cancels a request still pending.
 */
package app.presenter3;

import app.api.ApiClient;
import loading.LoadingDialog;
import util.PrefsManager;
import util.StringUtils;
import app.vip.VipPopContract;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.VipPopDtoBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class VipPopPresenter implements VipPopContract.VipPopPresenterApi {

    private VipPopContract.VipPopView view;

    /**
     * Holds request subscriptions so that release can cancel them.
     */
    private CompositeDisposable disposables;

    public VipPopPresenter(VipPopContract.VipPopView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void release() {
        disposables.clear();
    }

    @Override
    public void loadVipPop(HashMap<String, String> params) {
        // Mutates the caller's map: account and session ids are added when stored and not blank,
        // replacing entries that have the same keys.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getVipPop(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<VipPopDtoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that release can cancel an unfinished request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<VipPopDtoBean> vipPopDtoBeanResultResponse) {
                        // This class never shows LoadingDialog, but it closes it on every response
                        // and error, so a dialog the caller opened closes when the request ends.
                        LoadingDialog.dismiss();
                        if (vipPopDtoBeanResultResponse.code == 100) {
                            // Code 100 is success; only then does the view get the popup data.
                            view.onVipPopLoaded(vipPopDtoBeanResultResponse.data);
                        } else {
                            // On other codes the view gets no callback; only the generic service
                            // handler reacts.
                            ExceptionUtils.serviceException(vipPopDtoBeanResultResponse.code, vipPopDtoBeanResultResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Transport failures close the dialog and go only to the shared handler.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
