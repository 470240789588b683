/*
 * Declares the presenter and view pair for a chat message screen. The presenter side loads and
 * refreshes data, keeps an editing mode, starts and stops a session and releases resources. The
 * view side receives plain and grouped message lists, activation and saved popups, loading,
 * refreshing, unread and empty states, item selections and save results. View2 widens the view so
 * that the same screen can also react to a purchased product type.
 */
package app.contract;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.model.SaveBean;

import java.util.HashMap;
import java.util.List;

public interface ChatContract {

    interface Presenter {

        void data();

        void refresh();

        void setEditing(boolean val);

        boolean isEditing();

        void startSession();

        void stopSession();

        void release();
    }

    interface View {

        void showMessages(List<IMMessage> imMessageList);

        void showMessageGroup(IMMessage chatGroup, List<IMMessage> childList);

        void showActivatePop(ActivatePopBean activatePopBean);

        void setLoadingState(boolean loading);

        void showUnreadCount(int unreadCount);

        void setRefreshing(boolean val);

        void dismissLoading();

        void showEmpty();

        void showSavedPop(ActivatePopBean bean);

        void showSelectedItems(HashMap<String, String> selectedItems, List<String> ids);

        void updateItemState(int position, boolean flag);

        void showSaveResult(SaveBean data);
    }

    /**
     * A view that also reacts to a purchase of a product type (the club screen stops its session
     * once the club membership is bought).
     */
    interface View2 extends View {

        void handleProductType(String type);
    }
}
