package app.vip;

import com.galbelix.catcheye.model.AddOrderBean;

import java.util.HashMap;

import toast.ToastUtils2;

/**
 * Checkout: the presenter adds the order; the pay window starts billing with the order it gets,
 * or gives the payment up.
 */
public interface PayContract {

    interface Presenter {

        void start();

        void release();

        /** Adds the order; payType comes back with it and decides how it is paid. */
        void addOrder(HashMap<String, String> params, String payType);
    }

    interface View {

        void onAddOrderSuccess(AddOrderBean bean, String payType);

        /** The order was not made or not paid; the window closes. */
        void onPayFailed();

        void onPayVerified(String orderId);

        /** The server refused the order with a message for the user. */
        default void showOrderError(String msg) {
            ToastUtils2.show(msg);
            onPayFailed();
        }
    }
}
