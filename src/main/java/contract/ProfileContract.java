/*
 * Two presenter-view pairs share this contract. Presenter and View are plain interfaces for the
 * profile page, and that View also takes the gift-received callbacks it extends. ProfilePresenter
 * is an abstract base over an AccountView: subclasses supply the user info, secret key and secret
 * token loads, while uploadImages is done here and keeps its subscription in the presenter's
 * CompositeDisposable. Upload results reach the view only when it is also a ProfileCallback, and
 * they come with the parts that were sent.
 */
package contract;

import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.model.UserInfoBean;

import java.util.HashMap;
import java.util.List;

import account.AccountContract;
import app.base.PageModel;
import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import observer.UploadObserver;
import okhttp3.MultipartBody;

/**
 * A user's profile. Presenter/View: the profile page (user info, moments, topic subscriptions,
 * the user token). ProfilePresenter/ProfileCallback: reporting a user (the reported user's info,
 * evidence pictures, and the report itself).
 */
public interface ProfileContract {

    interface Presenter {

        void onStart();

        void loadUserInfo(UserInfoBean cacheData);

        void loadUserInfoById(String userId);

        void loadOtherUserInfo(String userId);

        void loadDynamics(String userId, String lastId);

        void subscribeTopic(String topicId);

        void unsubscribeTopic(String topicId);

        void fetchUserToken();

        void cancelRequests();
    }

    interface View extends GiftReceivedContract.View {

        void showUserInfo(UserInfoBean user);

        void showOtherUserInfo(OtherUserBean user);

        void showDynamics(int code, String msg, List<DynamicBean> dynamics);

        void onDynamicsError(Throwable e);

        void onTopicSubscribed(String topicId, int code);

        void onTopicUnsubscribed(String topicId, int code);

        void onUserTokenLoaded(String token);
    }

    /**
     * Holds the view as a plain AccountView, so each report callback below is reached only after a
     * runtime check that it is a ProfileCallback.
     */
    abstract class ProfilePresenter implements PageModel {

        protected AccountContract.AccountView view;

        /**
         * Each upload's subscription is added here, so the presenter can drop it together with any
         * others it holds.
         */
        protected CompositeDisposable disposables = new CompositeDisposable();

        public ProfilePresenter(AccountContract.AccountView view) {
            this.view = view;
        }

        public abstract void loadUserInfo(String calleeId);

        public abstract void loadSecretKey(HashMap<String, String> params);

        public abstract void loadSecretToken(HashMap<String, String> params);

        /**
         * Uploads the evidence pictures; a ProfileCallback gets the links (comma separated in the
         * server's answer) or the error, with the same parts.
         */
        public void uploadImages(final List<MultipartBody.Part> parts) {
            disposables.add(ApiClient.getService().uploadFiles(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new UploadObserver() {
                        @Override
                        protected void onUploaded(List<String> urls) {
                            // A view that is not a ProfileCallback gets no result, and the links
                            // are dropped.
                            if (view instanceof ProfileCallback) {
                                ((ProfileCallback) view).onImagesUploaded(urls, parts);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The UploadObserver's own error handling runs before the view hears
                            // of the failure.
                            super.onError(e);
                            if (view instanceof ProfileCallback) {
                                ((ProfileCallback) view).onImagesUploadFailed(e, parts);
                            }
                        }
                    }));
        }
    }

    /**
     * Reached by casting ProfilePresenter's view, so a reporting screen must implement this to
     * hear of uploads.
     */
    interface ProfileCallback extends AccountContract.AccountView {

        void onUserInfoLoaded(UserInfoBean user);

        /** The report's answer ("true" when it was taken). */
        void onReportResult(String result);

        void onImagesUploaded(List<String> urls, List<MultipartBody.Part> parts);

        void onImagesUploadFailed(Throwable e, List<MultipartBody.Part> parts);
    }
}
