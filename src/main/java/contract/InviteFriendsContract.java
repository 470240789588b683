package contract;

import com.galbelix.catcheye.model.InviteFriendsBean;

/**
 * The invited friends of one tab, a page at a time (by the last item's time).
 */
public interface InviteFriendsContract {

    interface Presenter {

        void onStart();

        void loadInviteFriends(String tab, String lastTime);

        void cancelRequests();
    }

    interface View {

        void onInviteFriendsLoaded(int code, InviteFriendsBean data);
    }
}
