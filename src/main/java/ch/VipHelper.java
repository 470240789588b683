/*
 * Requests the VIP center data through fetchMyVip and passes the activity along with the callback.
 * Only a successful, non-null answer reaches result, and a failed request leaves the last value
 * for observers.
 */
package ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galbelix.catcheye.model.MyVipBean;
import com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity;

import app.api.UserRepository;
import app.netstate.DataResult;

/**
 * Loads the VIP center's data (VIP and visitor products); a successful answer goes to getResult().
 */
public class VipHelper {

    private final MutableLiveData<MyVipBean> result = new MutableLiveData<>();

    public void load(VipCenterActivity activity) {
        UserRepository.getInstance().fetchMyVip(new DataResult<>((data, netState, msg) -> {
            if (netState.isSuccess() && data != null) {
                result.setValue(data);
            }
        }), activity);
    }

    public LiveData<MyVipBean> getResult() {
        return result;
    }
}
