package contract;

import com.galbelix.catcheye.model.CouponBean;

/**
 * The user's coupons: the view gets the answer's code, message and coupons, or the transport
 * error; it can ask to retry and hears when there is nothing to show.
 */
public interface CouponContract {

    interface Presenter {

        void onStart();

        void loadCoupons();

        void cancelRequests();
    }

    interface View {

        void onCouponResult(int result, String message, CouponBean data);

        void onError(Throwable e);

        void onDataEmpty();

        void onRetry();
    }
}
