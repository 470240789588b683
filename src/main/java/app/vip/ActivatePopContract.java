package app.vip;

import com.galbelix.catcheye.model.ActivatePopBean;

/**
 * The activity pop: the view shows the pop (null when there is none) or the request's error.
 */
public interface ActivatePopContract {

    interface Presenter {

        void start();

        void loadActivatePop();

        void release();
    }

    interface View {

        void showActivatePop(ActivatePopBean bean);

        void showError(Throwable t);
    }
}
