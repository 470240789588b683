package ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galbelix.catcheye.model.SemBean;

import app.api.UserRepository;
import app.netstate.DataResult;

/**
 * Loads a page's banner data (SEM) by kind; answers go to getSemData(). getMemberStatus() carries
 * the club-member status ("true"/"false") when one is set.
 */
public class ListHelper {

    private final MutableLiveData<SemBean> semData = new MutableLiveData<>();

    private final MutableLiveData<String> memberStatus = new MutableLiveData<>();

    public void requestSem(String type) {
        UserRepository.getInstance().fetchSem(new DataResult<>((data, netState, msg) -> {
            if (netState.isSuccess()) {
                semData.setValue(data);
            }
        }), type);
    }

    public LiveData<SemBean> getSemData() {
        return semData;
    }

    public LiveData<String> getMemberStatus() {
        return memberStatus;
    }
}
