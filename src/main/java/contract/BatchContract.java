package contract;

import java.util.Map;

/**
 * Reads one server flag per index; the view gets the index with the answer's code and value
 * (code -1 and false when the request failed).
 */
public interface BatchContract {

    interface BatchPresenter {

        void onStart();

        void onDestroy();

        void loadFlagState(int index, Map<String, String> params);
    }

    interface BatchView {

        void showFlagState(int index, int code, Boolean state);
    }
}
