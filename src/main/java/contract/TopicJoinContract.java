package contract;

/**
 * Joins a topic; the view hears when it is joined.
 */
public interface TopicJoinContract {

    interface Presenter {

        void onCreate();

        void joinTopic(String topicId);

        void onDestroy();
    }

    interface View {

        void onJoinSuccess();
    }
}
