package app.vip;

import com.galbelix.catcheye.model.ForceLockBean;

import java.util.List;

/**
 * The forced locks the server sets on the account.
 */
public interface ForceLockContract {

    interface Presenter {

        void start();

        void loadForceLocks();

        void release();
    }

    interface View {

        void showForceLocks(List<ForceLockBean> locks);
    }
}
