package contract;

import com.galbelix.catcheye.model.UserVideoVerifyBean;

import java.util.HashMap;
import java.util.List;

import account.AccountContract;
import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import observer.UploadObserver;
import okhttp3.MultipartBody;

/**
 * Video and face verification. The presenter uploads the verification video or face pictures,
 * sends the uploaded links for review and asks for the verification state; a screen overrides the
 * callbacks it needs.
 */
public interface VideoVerifyContract {

    abstract class Presenter {

        protected AccountContract.AccountView view;

        protected CompositeDisposable disposables = new CompositeDisposable();

        public Presenter(AccountContract.AccountView view) {
            this.view = view;
        }

        public abstract void uploadVideoParts(List<MultipartBody.Part> parts);

        public abstract void verifyUserVideo(HashMap<String, String> params);

        public abstract void requestVerifyState(HashMap<String, String> params);

        /**
         * Uploads the face pictures. The view gets the links the server sends back (comma
         * separated in its answer), or the error with the same parts.
         */
        public void uploadFaceImages(final List<MultipartBody.Part> parts) {
            disposables.add(ApiClient.getService().uploadFiles(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new UploadObserver() {
                        @Override
                        protected void onUploaded(List<String> urls) {
                            view.onUploadResult(urls, parts);
                        }

                        @Override
                        protected void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            view.onUploadError(new IllegalStateException(msg), parts);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            view.onUploadError(e, parts);
                        }
                    }));
        }
    }

    interface View extends AccountContract.AccountView {

        /** The uploaded video's link. */
        default void onVideoUploaded(String url) {
        }

        /** The verification record (sent for every answer code). */
        default void onVideoVerified(UserVideoVerifyBean bean) {
        }

        /** A verify or state request failed in transport. */
        default void onRequestFailed(Throwable e) {
        }

        /** The state request's answer code and data. */
        default void onVerifyState(int code, String data) {
        }

        /** Whether the screen lets the user send (a verified state may open it). */
        default boolean isSendEnabled() {
            return true;
        }
    }
}
