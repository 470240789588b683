package observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An upload (uploadFiles / uploadPhotos) made with the loading dialog up (LoadingObserver): on code
 * 100 the answer's comma-separated links go to onUploaded as a list (empty when there are none).
 */
public abstract class UploadObserver extends LoadingObserver<String> {

    @Override
    protected final void onSuccess(String data) {
        List<String> urls = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            urls.addAll(Arrays.asList(data.split(",")));
        }
        onUploaded(urls);
    }

    /** The uploaded files' links. */
    protected abstract void onUploaded(List<String> urls);
}
