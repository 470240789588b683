/*
 * Requests another user's page by account id through fetchOtherUser. Only a successful, non-null
 * answer reaches result, so observers keep the previous value after a failure.
 */
package ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galbelix.catcheye.model.OtherUserBean;

import app.api.UserRepository;
import app.netstate.DataResult;

/**
 * Loads another user's home page data; a successful answer goes to getResult().
 */
public class UserHelper {

    private final MutableLiveData<OtherUserBean> result = new MutableLiveData<>();

    public void load(String accountId) {
        UserRepository.getInstance().fetchOtherUser(new DataResult<>((data, netState, msg) -> {
            if (netState.isSuccess() && data != null) {
                result.setValue(data);
            }
        }), accountId);
    }

    public LiveData<OtherUserBean> getResult() {
        return result;
    }
}
