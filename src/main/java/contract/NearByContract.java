package contract;

import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.model.NearbyBannerBean;

import java.util.HashMap;

/**
 * Nearby users: the banner, the first page of the list and further pages (after a score), each
 * with the answer's code and message, or the transport error.
 */
public interface NearByContract {

    interface NearByPresenter {

        void onStart();

        void onDestroy();

        void loadNearbyBanner();

        void loadNearByDateList(HashMap<String, String> params);

        void loadNearByDates(HashMap<String, String> params);
    }

    interface NearByView {

        void showBanners(NearbyBannerBean banner);

        void onNearbyResult(int code, String msg, NearByDateBean data);

        void onNearbyMoreResult(int code, String msg, NearByDateBean data);

        void onNearbyError(Throwable throwable);
    }
}
