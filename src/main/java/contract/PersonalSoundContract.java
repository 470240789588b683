package contract;

import account.AccountContract;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves the user's voice greeting (an empty one clears it). The view gets whether the saved sound
 * was empty with the answer's code and message, or with the error.
 */
public interface PersonalSoundContract {

    abstract class Presenter {

        protected AccountContract.AccountView view;

        protected CompositeDisposable disposables = new CompositeDisposable();

        public Presenter(AccountContract.AccountView view) {
            this.view = view;
        }

        public abstract void updatePersonalSound(String sound);
    }

    interface View extends AccountContract.AccountView {

        void onPersonalSoundResult(boolean empty, int code, String msg);

        void onPersonalSoundFailed(boolean empty, Throwable e);
    }
}
