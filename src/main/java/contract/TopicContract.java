/*
 * A presenter with start and cancel calls loads the topics to follow, follows one, loads the
 * blocked users and unblocks one; the View gets each list or its error, and each change with its
 * id and the server's result text.
 */
package contract;

import com.galbelix.catcheye.model.LoatheUserBean;
import com.galbelix.catcheye.model.TopicDtoBean;

import java.util.List;

/**
 * Topics to follow and the users the account blocked.
 */
public interface TopicContract {

    interface Presenter {

        void onStart();

        void loadTopics();

        void followTopic(String topicId);

        void loadLoatheUsers();

        void unloatheUser(String unloatheAccountId);

        void cancelRequests();
    }

    interface View {

        void onTopicsLoaded(List<TopicDtoBean> topics);

        void onTopicsError(Throwable e);

        void onFollowTopicSuccess(String topicId, String result);

        void onLoatheUsersLoaded(int code, List<LoatheUserBean> users);

        void onLoatheUsersError(Throwable e);

        void onUnloatheSuccess(String accountId, String result);
    }
}
