package contract;

import com.galbelix.catcheye.model.DynamicBean;

import java.util.List;

/**
 * A medal's moments, a page at a time: the first page, each further page, or the end of the list.
 */
public interface MedalDynamicContract {

    interface Presenter {

        void onCreate();

        void onDestroy();

        void loadDynamics(String medalId, String viewAccountId);

        void loadMoreDynamics(String medalId, String viewAccountId, String lastRunId);
    }

    interface View {

        void onDynamicsLoaded(List<DynamicBean> dynamics);

        void onMoreDynamicsLoaded(List<DynamicBean> dynamics);

        void onNoMoreDynamics();
    }
}
