package contract;

import com.galbelix.catcheye.model.CouponBean;
import com.galbelix.catcheye.model.HomeBean;
import com.galbelix.catcheye.model.HomeDataBean;
import com.galbelix.catcheye.model.NoticeBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.UserLockBean;
import com.galbelix.catcheye.model.VideoMatchInfoVo;

import java.util.HashMap;
import java.util.List;

/**
 * The audit-mode home: notices, the card list, a card's lock state, coupons, the SEM data, the
 * video-match info and the save status.
 */
public interface NoticeContract {

    interface NoticePresenter {

        void onStart();

        void onDestroy();

        void loadNotices();

        void loadHome(HashMap<String, String> params);

        void loadUserLock(String cardId, HomeBean homeBean);

        void loadCoupons();

        void loadSem(HashMap<String, String> params);

        void loadVideoMatch();

        void loadSaveStatus();

        void saveFileBean();
    }

    interface NoticeView {

        void onNoticeList(List<NoticeBean> noticeBeans);

        void onNoticeError(Throwable throwable);

        void onHomeData(int code, String msg, HomeDataBean homeDataBean);

        void onHomeError(Throwable throwable);

        void onUserLock(UserLockBean userLock, String accountId, HomeBean homeBean);

        void onUserUpdated(String accountId);

        void onTagChanged(int code, String tag);

        void onSemResult(SemBean semBean);

        void onVideoMatchInfo(VideoMatchInfoVo vo);

        /** The save status (code and the stored flag as text). */
        void onInitStatus(int code, String msg);

        /** A request ended without an answer for the page. */
        void onRequestDone();

        default void onCouponsLoaded(int code, CouponBean coupons) {
        }
    }
}
