package ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galbelix.catcheye.model.MineBriefBean;

import app.api.UserRepository;
import app.netstate.DataResult;

/**
 * Loads the Me page's brief (counts, VIP state, entries); a successful answer goes to getResult().
 */
public class DispatchHelper {

    private final MutableLiveData<MineBriefBean> result = new MutableLiveData<>();

    public void request() {
        UserRepository.getInstance().fetchMineBrief(new DataResult<>((data, netState, msg) -> {
            if (netState.isSuccess() && data != null) {
                result.setValue(data);
            }
        }));
    }

    public LiveData<MineBriefBean> getResult() {
        return result;
    }
}
