/*
 * Handles the medal screen's server traffic: listing the user's medals, submitting a medal update
 * built from fields the caller supplies, and uploading photos as multipart parts. The list and
 * update calls attach the stored accountId and sessionId only when present and convert the map
 * with ApiClient.toRequestBody. Each call runs on the IO scheduler and delivers its result on the
 * main thread. Nothing here shows the LoadingDialog, but the update and upload handlers close it
 * on every outcome.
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
import com.galbelix.catcheye.model.MedalBean;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import loading.LoadingDialog;

import contract.MedalContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads, updates and uploads medal data. Every subscription is registered with disposables so
 * onDestroy can call dispose() on all of them together.
 */
public class MedalPresenter implements MedalContract.Presenter {

    private MedalContract.View view;
    private CompositeDisposable disposables;

    public MedalPresenter(MedalContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void loadMedals() {
        // The list request carries no fields of its own, only the credentials. If neither
        // credential is stored, an empty map is sent.
        HashMap<String, String> paramsMap = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            paramsMap.put("sessionId", sessionId);
        RequestBody requestBody = ApiClient.toRequestBody(paramsMap);
        ApiClient.getService().getMedalList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<MedalBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<List<MedalBean>> result) {
                        // Success needs both code 100 and non-null data. Any other reply,
                        // including code 100 with null data, goes to serviceException with its
                        // code and message. A non-null but empty list shows nothing.
                        if (result.code == 100 && result.data != null) {
                            List<MedalBean> medalBeans = result.data;
                            if (medalBeans.size() > 0)
                                view.showMedals(medalBeans);
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg);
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

    @Override
    public void onDestroy() {
        // Disposing cancels any request still in flight, so no callback reaches the view or the
        // LoadingDialog after destroy.
        disposables.dispose();
    }

    /**
     * Adds the login credentials to the given fields and submits the medal update.
     *
     * @param paramsMap request fields
     */
    @Override
    public void publish(HashMap<String, String> paramsMap) {
        // The credentials are written into the caller's own map. After this call that map also
        // holds accountId and sessionId, and any values the caller put under those keys are
        // replaced when stored ones exist.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            paramsMap.put("sessionId", sessionId);
        RequestBody requestBody = ApiClient.toRequestBody(paramsMap);
        ApiClient.getService().updateMedalInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> result) {
                        // Because the dialog is dismissed before the code is checked, it closes on
                        // success and on a rejected update. On a transport failure, onError closes
                        // it.
                        LoadingDialog.dismiss();
                        if (result.code == 100) {
                            // Code 100 alone is not enough: onPublishSuccess() also needs data to
                            // be true.
                            if (Boolean.TRUE.equals(result.data))
                                view.onPublishSuccess();
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtils.handleException(throwable);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void uploadImage(List<MultipartBody.Part> fileParts, String fileName) {
        // Only the file parts are sent. fileName never reaches the server and serves only to tell
        // the view which file failed, through onUploadFailed.
        ApiClient.getService().uploadPhotos(fileParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResultResponse<String> result) {
                        LoadingDialog.dismiss();
                        if (result.code == 100) {
                            // On code 100, data is handed to onImageUploaded as received.
                            view.onImageUploaded(result.data);
                        } else {
                            LoadingDialog.dismiss();
                            // On a rejected upload the view hears of the failure before
                            // serviceException reports the code and message.
                            view.onUploadFailed(fileName);
                            ExceptionUtils.serviceException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        // This call passes true as a second argument, unlike the other error
                        // handlers here. The view is told of the failure only after the dialog is
                        // closed and the error is handled.
                        ExceptionUtils.handleException(throwable,true);
                        view.onUploadFailed(fileName);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
