/*
 * A single instance owns a one-thread executor and an OkHttp client. enqueue sets the downloading
 * flag and queues the work; the worker streams the response into a ".part" file, renames it to the
 * URL's file name, clears the flag, and, if a file came back, has the top activity run the
 * installer on its UI thread with the "<package>.fileprovider" authority.
 */
package update;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.galbelix.catcheye.widget.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import install.ApkInstaller;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update APK in the background (one at a time) into the given folder and, when it is
 * complete, hands it to the installer from the activity on top.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Set by enqueue under the lock and cleared on the worker thread; volatile so callers see the
     * worker's reset.
     */
    private volatile boolean downloading;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Starts the download unless one is running; the file takes the name at the end of the URL. */
    public synchronized void enqueue(final String url, final String dirPath) {
        // A call made while a download runs is dropped, not queued; a null url or folder does
        // nothing.
        if (downloading || url == null || dirPath == null) {
            return;
        }
        downloading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = download(url, new File(dirPath));
                } finally {
                    // Cleared in finally so that an exception inside download still lets later
                    // enqueue calls start.
                    downloading = false;
                }
                if (file != null) {
                    final File apk = file;
                    final Activity top = ActivityUtils.getTopActivity();
                    // With no activity on top the file stays on disk but no install is started.
                    if (top != null) {
                        top.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ApkInstaller.install(top, apk, AppUtils.getAppPackageName() + ".fileprovider",
                                        ApkInstaller.APK_MIME_TYPE);
                            }
                        });
                    }
                }
            }
        });
    }

    private File download(String url, File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, FileDownloader.getFileNameFromUrl(url));
        // A separate ".part" file keeps an unfinished download from carrying the final name;
        // app.apk, for example, is written as app.apk.part first.
        File part = new File(dir, target.getName() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-success status or a missing body returns null before any file is created.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // An old file with the same name is removed first instead of relying on renameTo to
            // overwrite it.
            if (target.exists()) {
                target.delete();
            }
            return part.renameTo(target) ? target : null;
        } catch (Exception e) {
            // Any failure while fetching or writing deletes the partial file and yields null, so
            // no install follows.
            part.delete();
            return null;
        }
    }
}
