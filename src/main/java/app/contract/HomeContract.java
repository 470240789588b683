package app.contract;

import com.galbelix.catcheye.model.HomeBean;
import com.galbelix.catcheye.model.HomeDataBean;
import com.galbelix.catcheye.model.NoticeBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.UserLockBean;
import com.galbelix.catcheye.model.VideoMatchInfoVo;

import java.util.HashMap;
import java.util.List;

import app.base.PageModel;

/**
 * The home card stack: the presenter loads the cards (with the location the screen puts in the
 * params) and a card's lock state; the view gets each answer's code, message and data, or the
 * transport error.
 */
public interface HomeContract {

    interface Presenter extends PageModel {

        void loadHomeData(HashMap<String, String> params);

        void checkUserLock(String cardAccountId, HomeBean homeBean);

        /** Drops the requests still running; the screen is going away. */
        void detach();
    }

    interface View {

        void onHomeDataResult(int code, String msg, HomeDataBean data);

        void onHomeDataError(Throwable e);

        void onUserLockResult(UserLockBean userLock, String accountId, HomeBean item);

        void onUserLockError(Throwable e);

        void onRequestComplete();

        void onCardStatusChanged(String accountId);

        void onClubMemberResult(int code, String msg);

        void onVipStatusResult(int code, String msg);

        void onSemResult(SemBean result);

        void onVideoMatchResult(VideoMatchInfoVo result);

        void onNoticeResult(List<NoticeBean> notices);
    }
}
