package install;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.galbelix.catcheye.model.AppUpdateBean;

import java.io.File;

/** App updates: whether the server offers one, and handing a downloaded APK to the installer. */
public class ApkInstaller {

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private ApkInstaller() {
    }

    /** True when the server's answer carries an APK to download (it sends one only for a newer version). */
    public static boolean isUpdateAvailable(AppUpdateBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.getFullUrl());
    }

    /** AppUpdateBean carries no force flag, so no update is forced: the popup may be closed. */
    public static boolean isForceUpdate(AppUpdateBean bean) {
        return false;
    }

    /**
     * Opens the system installer on the APK, through the FileProvider with the given authority on
     * Android 7 and later.
     */
    public static void install(Activity activity, File apkFile, String authority, String mimeType) {
        if (activity == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        String type = TextUtils.isEmpty(mimeType) ? APK_MIME_TYPE : mimeType;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, authority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installer on this device.
        }
    }
}
