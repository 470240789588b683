/*
 * A presenter with start and destroy calls asks for a type's status, a period's ranking for a type
 * and a type's share config; View2 shows each, with the status as a Boolean that can be null.
 */
package contract;

import com.galbelix.catcheye.model.RankDateBean;
import com.galbelix.catcheye.model.ShareConfigBean;

import java.util.HashMap;

/**
 * Ranking lists with their share config and per-type status.
 */
public interface RankShareContract {

    interface Presenter {

        void onStart();

        void onDestroy();

        void appendAuthParams(HashMap<String, String> params);

        void queryTypeStatus(String type);

        void loadRankList(String period, String type);

        void loadShareConfig(String type);
    }

    interface View2 {

        void showTypeStatus(Boolean status);

        void showRankList(RankDateBean rank);

        void showShareConfig(ShareConfigBean config);
    }
}
