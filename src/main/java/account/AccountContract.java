package account;

import app.base.PageModel;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * The account screens upload pictures through an AccountPresenter. AccountView is also the type
 * every contract presenter is made with; a screen hears the upload callbacks it overrides.
 */
public interface AccountContract {

    interface AccountPresenter extends PageModel {

        /**
         * Uploads the parts; the view gets the links the server sends back, or the error with the
         * same parts so it can send them again.
         */
        void uploadImages(List<MultipartBody.Part> parts);
    }

    interface AccountView {

        default void onUploadResult(List<String> urls, List<MultipartBody.Part> parts) {
        }

        default void onUploadError(Throwable e, List<MultipartBody.Part> parts) {
        }
    }
}
