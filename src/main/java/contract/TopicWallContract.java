package contract;

import com.galbelix.catcheye.model.MovingBannerBean;
import com.galbelix.catcheye.model.TopicWallBean;

/**
 * The topic wall: the first page again, the next page after a topic, the banner, and a like.
 * Pages come with the answer's code and message.
 */
public interface TopicWallContract {

    interface Presenter {

        void onCreate();

        void onDestroy();

        void refreshTopics(String tagId);

        void loadMoreTopics(String tagId, String lastId, int sort);

        void loadMovingBanner();

        void likeTopic(String topicId);
    }

    interface View {

        void onRefreshResult(int code, String message, TopicWallBean bean);

        void onLoadMoreResult(int code, String message, TopicWallBean bean);

        /** The refresh failed in transport. */
        void showNetError();

        void onBannerResult(MovingBannerBean bannerBean);

        /** The topic with this id was liked. */
        void onLikeSuccess(String topicId);

        void onLikeNumChanged(String topicId, int likeNum);
    }
}
