package contract;

import com.galbelix.catcheye.model.MessageStateBean;
import com.galbelix.catcheye.model.MsgStatisticsBean;
import com.galbelix.catcheye.model.QuickRecBean;
import com.galbelix.catcheye.model.RecentContactBean;

/**
 * The message tab's extras: statistics, quick recommendations, the message-bomb state and the
 * recent contacts, each shown when it arrives.
 */
public interface MessageContract {

    interface MessagePresenter {

        void onStart();

        void onDestroy();

        void loadStatistics();

        void loadQuickRecs();

        void loadMessageState();

        void loadRecentContacts();
    }

    interface MessageView {

        void showStatistics(MsgStatisticsBean statistics);

        void showQuickRecs(QuickRecBean quickRec);

        void showMessageState(MessageStateBean state);

        void showRecentContacts(RecentContactBean contacts);
    }
}
