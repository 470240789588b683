package contract;

import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SplashResult;
import com.galbelix.catcheye.model.User;

/**
 * The splash screen's presenter loads the splash config and logs the stored account in; the view
 * gets each whole response (it checks the code itself) or the error that ended the request.
 */
public interface SplashContract {

    interface SplashPresenter {

        void loadSplash();

        void login(String login);

        void onPause();

        void onDestroy();
    }

    interface SplashView {

        void onStartLoading();

        void onStopLoading();

        void onSplashDataLoaded(ResultResponse<SplashResult> response);

        void onLoginInfoLoaded(ResultResponse<User> response);

        void onNetErrorShown(Throwable e);

        void onLoadErrorShown(Throwable e);
    }
}
