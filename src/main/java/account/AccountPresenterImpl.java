package account;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import okhttp3.MultipartBody;

/**
 * Uploads the account screens' pictures. The server answers the links joined by commas (with a
 * face check, the check code comes first); the view gets them as a list.
 */
public class AccountPresenterImpl implements AccountContract.AccountPresenter {

    private final AccountContract.AccountView view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public AccountPresenterImpl(AccountContract.AccountView view) {
        this.view = view;
    }

    @Override
    public void uploadImages(final List<MultipartBody.Part> parts) {
        ApiClient.getService().uploadFiles(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<String> response) {
                        LoadingDialog.dismiss();
                        if (response.code == 100) {
                            List<String> urls = new ArrayList<>();
                            if (response.data != null && !response.data.isEmpty()) {
                                urls.addAll(Arrays.asList(response.data.split(",")));
                            }
                            view.onUploadResult(urls, parts);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                        view.onUploadError(e, parts);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
