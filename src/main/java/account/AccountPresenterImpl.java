package account;

import java.util.List;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import observer.UploadObserver;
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
        disposables.add(ApiClient.getService().uploadFiles(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UploadObserver() {
                    @Override
                    protected void onUploaded(List<String> urls) {
                        view.onUploadResult(urls, parts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onUploadError(e, parts);
                    }
                }));
    }
}
