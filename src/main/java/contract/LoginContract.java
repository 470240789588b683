package contract;

import com.galbelix.catcheye.model.User;

/**
 * Phone login: the presenter sends and checks SMS codes and logs in by code or password; the view
 * hears which step succeeded or failed.
 */
public interface LoginContract {

    interface LoginPresenterContract {

        void loginBySms(String phone, String code, String countryNum);

        void loginByPassword(String name, String password);

        void checkSmsCode(String phone, String smsCode);

        void verifyMobile(String mobile, String countryNum);

        void sendSmsCode(String mobile, String countryNum);

        void unsubscribe();

        void onDestroy();
    }

    interface LoginView {

        void onSmsCodeSent(boolean checkSms);

        void onSmsLoginSuccess(User user);

        void onLoginResult(User user);

        void onLoginFailed();

        void onRequestComplete();

        void onForgetResult(boolean isForget);

        void onRetrieveResult(boolean isRetrieve);
    }
}
