package contract;

import com.galbelix.catcheye.model.DynamicBean;

import java.util.List;

/**
 * A user's moments: the list a page at a time, a like and a removal (each with the topic id and
 * the answer code), or the transport error.
 */
public interface DynamicContract {

    interface Presenter {

        void onStart();

        void onDestroy();

        void deleteTopic(String topicId);

        void likeTopic(String topicId);

        void loadMedalDynamics(String medalId, String lastId);
    }

    interface View2 {

        void onListResult(int code, String message, List<DynamicBean> dynamics);

        void onLikeResult(String topicId, int code);

        void onDeleteResult(String topicId, int code);

        void onError(Throwable e);
    }
}
