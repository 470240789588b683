package contract;

import com.galbelix.catcheye.library.http.HttpException;
import com.galbelix.catcheye.model.GiftReceivedBean;

import java.util.HashMap;
import java.util.List;

/**
 * The gifts a user received: the answer's code, message and list, or the request's error.
 */
public interface GiftReceivedContract {

    interface Presenter {

        void onStart();

        void loadGiftReceived(HashMap<String, String> params);

        void cancelRequests();
    }

    interface View {

        void onGiftReceivedLoaded(int code, String msg, List<GiftReceivedBean> gifts);

        void onGiftReceivedError(HttpException error);
    }
}
