package capture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A still frame taken from a video, saved as a JPEG (the video's cover for uploads). init() opens
 * the video, prepare() grabs its first frame, save() writes the frame to a file and registers it
 * with MediaStore; getUri() gives the saved image (running the steps not run yet): the MediaStore
 * row, or the file itself when MediaStore takes no row.
 */
public class CaptureFile {

    private final Context context;
    private final Uri videoUri;
    private MediaMetadataRetriever retriever;
    private Bitmap frame;
    private File file;
    private Uri uri;

    CaptureFile(Context context, Uri videoUri) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.videoUri = videoUri;
    }

    /** Opens the video. */
    public void init() {
        if (retriever != null) {
            return;
        }
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, videoUri);
        } catch (RuntimeException e) {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing more to free.
            }
            retriever = null;
        }
    }

    /** Grabs the frame at the start of the video. */
    public void prepare() {
        if (frame != null) {
            return;
        }
        if (retriever == null) {
            init();
        }
        if (retriever != null) {
            try {
                frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (RuntimeException e) {
                frame = null;
            }
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Already released.
            }
            retriever = null;
        }
    }

    /** Writes the frame to a JPEG in the app's cache and registers it with MediaStore. */
    public void save() {
        if (uri != null) {
            return;
        }
        if (frame == null) {
            prepare();
        }
        if (frame == null) {
            return;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            file = null;
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri inserted = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            inserted = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // No MediaStore row; the file itself is the capture.
        }
        uri = inserted != null ? inserted : Uri.fromFile(file);
    }

    /** The saved frame; null when the video gave no frame. */
    public Uri getUri() {
        if (uri == null) {
            save();
        }
        return uri;
    }

    /** The JPEG file of the saved frame. */
    public File getFile() {
        return file;
    }
}
