/*
 * Defines the Me page's presenter base and view callbacks: the presenter loads the brief, share
 * configuration and profile, and hands results or failures to the view.
 */
package contract;

import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.model.UserInfoBean;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The Me page: the brief (counts, VIP state), the share keys and the user's profile.
 */
public interface MineContract {

    /**
     * An abstract class rather than an interface, so subclasses inherit the view reference and a
     * subscription container set up at construction.
     */
    abstract class Presenter {

        protected View view;

        /**
         * Each presenter gets its own container from construction, in which subclasses can collect
         * their subscriptions.
         */
        protected CompositeDisposable disposables = new CompositeDisposable();

        public Presenter(View view) {
            this.view = view;
        }

        public abstract void onStart();

        public abstract void onDestroy();

        public abstract void loadMineBrief();

        public abstract void loadShareConfig();

        public abstract void loadUserInfo();
    }

    interface View {

        void onMineBriefLoaded(MineBriefBean mineBrief);

        void onUserStatsLoaded(Map<String, String> kvs);

        void onUserInfoLoaded(UserInfoBean user);

        void onLoadFailed(Throwable t);

        void onLoadFinished();
    }
}
