package contract;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galbelix.catcheye.model.SeeMeChatsBean;
import com.galbelix.catcheye.model.SeeMeSurplusBean;

/**
 * The "who saw me" list: the whole list again, the next page after a message id, and unlocking a
 * visitor (which answers the free unlocks left).
 */
public interface SeeMeContract {

    interface SeeMePresenter {

        void onStart();

        void onDestroy();

        void refresh(FragmentActivity activity);

        void loadMore(String callee, FragmentActivity activity);

        void unlockVisit(String callee, View anchorView);
    }

    interface SeeMeView {

        void onChatsRefreshed(SeeMeChatsBean chatsBean);

        void onChatsLoaded(SeeMeChatsBean chatsBean);

        void playVisitAnimation(String accountId, SeeMeSurplusBean surplusBean, View view);

        /** The server refused a request with this code and message. */
        void onError(int code, String error);

        /** A request failed in transport. */
        void onLoadFailed();

        void onDataEmpty();

        void onNeedRefresh();
    }
}
