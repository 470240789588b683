package contract;

import com.galbelix.catcheye.model.MedalBean;

import java.util.HashMap;
import java.util.List;

import app.base.PageModel;
import callback.UploadCallback;
import okhttp3.MultipartBody;

/**
 * Publishing a moment: the medals to tag it with, the pictures uploaded one by one, and the
 * publish itself.
 */
public interface MedalContract {

    interface Presenter extends PageModel {

        void onCreate();

        void loadMedals();

        void uploadImage(List<MultipartBody.Part> fileParts, String fileName);

        void publish(HashMap<String, String> params);

        void onDestroy();
    }

    interface View extends UploadCallback {

        void showMedals(List<MedalBean> medals);

        void showInitialMedals();

        void onPublishSuccess();
    }
}
