package contract;

import java.util.HashMap;

/**
 * Sends the feedback form (the server's exchange call); the view gets the server's answer text.
 */
public interface FeedBackContract {

    interface Presenter {

        void onStart();

        void loadExchangeResult(HashMap<String, String> params);

        void cancelRequests();
    }

    interface View {

        void onSubmitResult(String result);
    }
}
