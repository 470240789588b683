package contract;

import com.galbelix.catcheye.model.UserPocketBean;

import java.util.HashMap;

/**
 * The wallet: the answer's code, message and pocket, or the transport error.
 */
public interface WalletContract {

    interface Presenter {

        void onStart();

        void requestPocket(HashMap<String, String> params);

        void onStop();
    }

    interface View {

        void onPocketResult(int code, String msg, UserPocketBean pocket);

        void onPocketError(Throwable e);
    }
}
