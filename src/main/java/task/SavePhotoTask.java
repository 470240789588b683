/*
 * Runs on PhotoTask's background thread: compresses the given bitmap to a JPEG at the target path,
 * creating missing parent folders first, then broadcasts a media-scan request for the file. The
 * result is always null; callers learn that the work ended through the PhotoTask callback.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a photo's bitmap as a JPEG file and tells the media scanner about it. */
public class SavePhotoTask extends PhotoTask<Bitmap, Void> {

    private static final String TAG = "SavePhotoTask";

    private final Context context;
    private final File target;

    public SavePhotoTask(Callback<Void> callback, Context context, File target) {
        super(callback);
        // Only the application context is kept, so the running task holds no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.target = target;
    }

    @Override
    protected Void doInBackground(Bitmap bitmap) {
        if (bitmap == null || isCancelled()) {
            return null;
        }
        File dir = target.getParentFile();
        // If the folder cannot be made, the save stops before any stream is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The scan request is sent only after the write finished without an exception.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        } catch (IOException e) {
            Log.e(TAG, "save failed: " + target, e);
        }
        return null;
    }
}
