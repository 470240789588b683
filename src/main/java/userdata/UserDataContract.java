package userdata;

import java.util.HashMap;

/**
 * Registration data: the presenter sends the profile fields gathered at sign-up and checks the
 * login status; the view hears that registration finished (with the server's answer) or the
 * status.
 */
public interface UserDataContract {

    interface UserDataPresenterContract {

        void checkLoginStatus(HashMap<String, String> map);

        void fetchUserData(HashMap<String, String> map);

        void unsubscribe();

        void onDestroy();
    }

    interface UserDataView {

        void onRegisterSuccess(String accountJson);

        void onLoadResult(Boolean result);
    }
}
