/*
 * Both public loaders go through load with a different target. visitorData takes a refresh and
 * moreVisitorData takes a load-more, so observers can replace or append the list. Only successful,
 * non-null answers are published. A failure leaves the target's last value in place.
 */
package ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galbelix.catcheye.model.VisitorBean;
import com.galbelix.catcheye.ui.mvvm.page.LikeYouActivity;
import com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel;

import app.api.UserRepository;
import app.netstate.DataResult;

/**
 * Loads the visitors list: the first page (getVisitorData) or the page after a message id
 * (getMoreVisitorData). The view model's loading state is on while a request runs.
 */
public class DetailHelper {

    private final MutableLiveData<VisitorBean> visitorData = new MutableLiveData<>();

    private final MutableLiveData<VisitorBean> moreVisitorData = new MutableLiveData<>();

    public void refreshVisitors(String lastId, LikeYouViewModel viewModel, LikeYouActivity activity) {
        load(lastId, viewModel, activity, visitorData);
    }

    public void loadMoreVisitors(String lastId, LikeYouViewModel viewModel, LikeYouActivity activity) {
        load(lastId, viewModel, activity, moreVisitorData);
    }

    private void load(String lastId, LikeYouViewModel viewModel, LikeYouActivity activity,
                      MutableLiveData<VisitorBean> target) {
        // Set before the request is sent, so the refresh layout sees a load in progress.
        viewModel.isLoadingState.setValue(true);
        UserRepository.getInstance().fetchVisitors(new DataResult<>((data, netState, msg) -> {
            // Cleared on every answer, failed ones included, before the success check, so the flag
            // never stays on after a reply.
            viewModel.isLoadingState.setValue(false);
            if (netState.isSuccess() && data != null) {
                target.setValue(data);
            }
        }), lastId, activity);
    }

    public LiveData<VisitorBean> getVisitorData() {
        return visitorData;
    }

    public LiveData<VisitorBean> getMoreVisitorData() {
        return moreVisitorData;
    }
}
