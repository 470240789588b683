package auth;

/**
 * Phone binding: checks a mobile number for an action type and reads whether one is bound.
 */
public interface VerifyContract {

    interface Presenter {

        void onStart();

        void verifyMobile(String mobile, String type);

        void loadBindStatus();

        void onDestroy();
    }

    interface View {

        void onVerifyResult(Boolean verified);

        void showBindStatus(Boolean bound);
    }
}
