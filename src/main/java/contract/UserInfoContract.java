/*
 * A profile-editing presenter whose subclasses supply the edit detail, user info and login info
 * loads, while uploads and saving are done here. Both upload methods share one path that differs
 * only in the service call; saving puts the session into the caller's map, sends it as a request
 * body and closes the LoadingDialog on either outcome. Each request's subscription goes into the
 * presenter's CompositeDisposable, which release clears. Results that only a UserInfoContract.View
 * can take are sent only when the held AccountView is one.
 */
package contract;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.model.UserInfoBean;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import account.AccountContract;
import app.api.ApiClient;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import okhttp3.MultipartBody;
import params.CommonParams;
import observer.UploadObserver;

/**
 * Editing the user's own profile: the edit form's data, the profile, photo uploads and saving.
 * A view that is a UserInfoContract.View gets the results; uploads report through
 * onUploadSuccess / onUploadError.
 */
public interface UserInfoContract {

    abstract class Presenter {

        protected AccountContract.AccountView view;

        /**
         * Every upload and save adds its subscription here; release empties it.
         */
        protected CompositeDisposable disposables = new CompositeDisposable();

        /** Local paths of the photos being uploaded, in the order of their parts. */
        private List<String> photoPaths;

        public Presenter(AccountContract.AccountView view) {
            this.view = view;
        }

        public abstract void loadEditDetail();

        public abstract void loadUserInfo();

        public abstract void loadLoginInfo(HashMap<String, String> params);

        public void setPhotoPaths(List<String> photoPaths) {
            this.photoPaths = photoPaths;
        }

        /** Uploads pictures through the general upload. */
        public void uploadImages(List<MultipartBody.Part> parts) {
            upload(ApiClient.getService().uploadFiles(parts), parts);
        }

        /** Uploads profile photos. */
        public void uploadPhotos(List<MultipartBody.Part> parts) {
            upload(ApiClient.getService().uploadPhotos(parts), parts);
        }

        /**
         * Runs the given request off the main thread and answers on it, so the two public uploads
         * differ only in the service call that builds the request.
         */
        private void upload(Observable<ResultResponse<String>> request, final List<MultipartBody.Part> parts) {
            disposables.add(request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new UploadObserver() {
                        @Override
                        protected void onUploaded(List<String> urls) {
                            // Success goes only to a UserInfoContract.View; any other AccountView
                            // gets no links.
                            if (view instanceof View) {
                                ((View) view).onUploadSuccess(urls, parts);
                            }
                        }

                        // A refusal from the server becomes an IllegalStateException holding its
                        // message, so the view handles it through the same onUploadError as a
                        // transport error; unlike success, it reaches any AccountView.
                        @Override
                        protected void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            view.onUploadError(new IllegalStateException(msg), parts);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The UploadObserver's own error handling runs first, then the view
                            // gets the error with the parts that were sent.
                            super.onError(e);
                            view.onUploadError(e, parts);
                        }
                    }));
        }

        /**
         * Saves profile fields (with the stored accountId and sessionId); the view gets the
         * answer's code and message, or the transport error.
         */
        public void updateUserInfo(HashMap<String, String> params) {
            // Runs on the caller's map before toRequestBody turns that map into the body, so
            // whatever it puts in is sent.
            CommonParams.putSession(params);
            ApiClient.getService().updateUserInfo(ApiClient.toRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultResponse<JsonElement>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // subscribe(Observer) returns nothing, so the disposable is kept here
                            // for release to cancel.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(ResultResponse<JsonElement> response) {
                            // The loading dialog closes whichever way the request ends, here and
                            // in onError.
                            LoadingDialog.dismiss();
                            // Any code but 100 also goes to ExceptionUtils.serviceException; for
                            // example, code 101 and its message go there and still reach the view
                            // below.
                            if (response.code != 100) {
                                ExceptionUtils.serviceException(response.code, response.msg);
                            }
                            // The view gets the code and message for every answer, 100 included.
                            if (view instanceof View) {
                                ((View) view).onGalleryAuditResult(response.code, response.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            ExceptionUtils.handleException(e);
                            if (view instanceof View) {
                                ((View) view).onRequestError(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /** Drops the requests still running. */
        public void release() {
            // Unlike dispose, clear leaves the composite open, so the presenter can still start
            // requests afterwards.
            disposables.clear();
        }
    }

    interface View extends AccountContract.AccountView {

        void showDetail(EditDetailBean detail);

        void showUserInfo(UserInfoBean user);

        /** A save's answer: its code and message. */
        void onGalleryAuditResult(int code, String msg);

        void onRequestError(Throwable e);

        void onUploadSuccess(List<String> urls, List<MultipartBody.Part> parts);

        void showError(String errorMsg);

        /** A save was asked for from outside the form. */
        default void onSubmitRequested() {
        }
    }
}
