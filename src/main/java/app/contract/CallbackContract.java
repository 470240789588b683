/*
 * Groups a listener for code updates and removals with a one-step continuation callback.
 */
package app.contract;

public interface CallbackContract {

    interface Listener {

        void onUpdated(String code, String desc);

        void onRemoved(String code);
    }

    interface Callback {

        void next();
    }
}
