package ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galbelix.catcheye.model.ChatPageBean;

import app.api.UserRepository;
import app.netstate.DataResult;

/**
 * Loads the message tab's page data (skins, interest cards, tips); a successful answer goes to
 * getChatPage().
 */
public class ChatHelper {

    private final MutableLiveData<ChatPageBean> chatPage = new MutableLiveData<>();

    public void refreshChatPage() {
        UserRepository.getInstance().fetchChatPage(new DataResult<>((data, netState, msg) -> {
            if (netState.isSuccess() && data != null) {
                chatPage.setValue(data);
            }
        }));
    }

    public LiveData<ChatPageBean> getChatPage() {
        return chatPage;
    }
}
