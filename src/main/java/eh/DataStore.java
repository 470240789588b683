package eh;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.model.OtherUserBean;

/**
 * The item comparisons the data-binding list adapters diff their lists with, one per item type.
 */
public class DataStore {

    private static final DataStore INSTANCE = new DataStore();

    private final DiffUtil.ItemCallback<ChatPageBean.InterestsBean> interests =
            new DiffUtil.ItemCallback<ChatPageBean.InterestsBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull ChatPageBean.InterestsBean oldItem,
                                               @NonNull ChatPageBean.InterestsBean newItem) {
                    return TextUtils.equals(oldItem.getAccountId(), newItem.getAccountId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull ChatPageBean.InterestsBean oldItem,
                                                  @NonNull ChatPageBean.InterestsBean newItem) {
                    return TextUtils.equals(oldItem.getAvatarGif(), newItem.getAvatarGif())
                            && TextUtils.equals(oldItem.getNickName(), newItem.getNickName())
                            && TextUtils.equals(oldItem.getGotoUrl(), newItem.getGotoUrl())
                            && oldItem.isRedFlag() == newItem.isRedFlag()
                            && oldItem.isCheckVisited() == newItem.isCheckVisited();
                }
            };

    /** A topic carries no id of its own here, so the same object means the same row. */
    private final DiffUtil.ItemCallback<OtherUserBean.UserTopicDto> posts =
            new DiffUtil.ItemCallback<OtherUserBean.UserTopicDto>() {
                @Override
                public boolean areItemsTheSame(@NonNull OtherUserBean.UserTopicDto oldItem,
                                               @NonNull OtherUserBean.UserTopicDto newItem) {
                    return oldItem == newItem;
                }

                @Override
                public boolean areContentsTheSame(@NonNull OtherUserBean.UserTopicDto oldItem,
                                                  @NonNull OtherUserBean.UserTopicDto newItem) {
                    return oldItem.equals(newItem);
                }
            };

    private DataStore() {
    }

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public DiffUtil.ItemCallback<ChatPageBean.InterestsBean> getInterests() {
        return interests;
    }

    public DiffUtil.ItemCallback<OtherUserBean.UserTopicDto> getPosts() {
        return posts;
    }
}
