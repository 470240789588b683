/*
 * Fetches the signed-in user's coupons in one network call and hands every reply and every
 * transport error to the view. loadCoupons reads the stored account and session ids, sends them as
 * the request body, runs the call on the io scheduler and delivers results on the Android main
 * thread. Each subscription goes into one CompositeDisposable that cancelRequests disposes, after
 * which that container refuses any later subscription.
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
import com.galbelix.catcheye.model.CouponBean;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import contract.CouponContract;
import app.api.ApiClient;
import loading.LoadingDialog;

/**
 * 描述:优惠券
 */
public class CouponPresenter implements CouponContract.Presenter {

    private CouponContract.View view;
    /**
     * Shared by all loadCoupons calls. Once it is disposed, RxJava disposes anything added later
     * at once, so a load started after cancelRequests never delivers.
     */
    private CompositeDisposable disposables;

    public CouponPresenter(CouponContract.View view){
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadCoupons() {

        HashMap<String,String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // An empty or missing id leaves its key out of the body rather than sending a blank value.
        if(!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if(!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getCoupons(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<CouponBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Registering the handle here lets cancelRequests stop an in-flight call
                        // before onNext or onError runs.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<CouponBean> response) {

                        // The view gets the reply whatever its code. For example, code 100 only
                        // updates the view, while code 101 updates it and then also goes to
                        // serviceException with false.
                        LoadingDialog.dismiss();
                        view.onCouponResult(response.code,response.msg,response.data);
                        if(response.code != 100){
                            ExceptionUtils.serviceException(response.code,response.msg,false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LoadingDialog.dismiss();
                        // Transport errors arrive through onError. Non-100 codes arrive
                        // through onCouponResult instead.
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelRequests() {

        disposables.dispose();
    }
}
