package contract;

import com.galbelix.catcheye.model.CoinInfoBean;
import com.galbelix.catcheye.model.WithdrawCheckBean;

import java.util.HashMap;

/**
 * The coin wallet: coin balances and records, and the withdrawal check. The view gets each
 * answer's code, message and data, or the transport error.
 */
public interface CoinContract {

    interface Presenter {

        void onStart();

        void loadCoinInfo(HashMap<String, String> params);

        void checkWithdraw(HashMap<String, String> params);

        void cancelRequests();
    }

    interface CoinView {

        void onCoinInfoResult(int code, String msg, CoinInfoBean data);

        void onWithdrawCheckResult(int code, String msg, WithdrawCheckBean data);

        void onError(Throwable e);

        /** Reload the wallet from the first page. */
        void onRefreshRequested();
    }
}
