package contract;

import com.galbelix.catcheye.model.PropsBean;

/**
 * The props store: the user's props and what can be bought.
 */
public interface PropsContract {

    interface Presenter {

        void onStart();

        void loadProps();

        void onDestroy();
    }

    interface View2 {

        void showProps(PropsBean props);
    }
}
