package capture;

import android.content.Context;
import android.net.Uri;

/** Makes the CaptureFile (cover frame) of a video. */
public class CaptureFileFactory {

    public CaptureFile create(Context context, Uri videoUri) {
        return new CaptureFile(context, videoUri);
    }
}
