package app.vip;

import com.galbelix.catcheye.model.VipPopDtoBean;

import java.util.HashMap;

/**
 * The VIP purchase window's content (products, skin, source) loaded from the server.
 */
public interface VipPopContract {

    interface VipPopPresenterApi {

        void start();

        void release();

        void loadVipPop(HashMap<String, String> params);
    }

    interface VipPopView {

        void onVipPopLoaded(VipPopDtoBean bean);

        void onSkinTitle(String activityContent);
    }
}
