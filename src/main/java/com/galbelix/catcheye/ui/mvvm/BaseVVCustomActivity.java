/*
 * Base activity that gives its subclasses a two-step APK install flow, a keyboard-visibility test,
 * a photo-preview launcher and push-content updates. startInstallFlow keeps the file, authority
 * and MIME type in fields, then requests the install-packages permission. If that is refused on
 * Android 8.0 or later, it opens the unknown-sources settings screen. Either the permission result
 * or the return from settings then calls installApkIfReady.
 */
package com.galbelix.catcheye.ui.mvvm;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import text.TextBuilder;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.galbelix.catcheye.library.base.mvvm.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import install.ApkInstaller;

import util.PermissionUtils;

import push.PushContentProvider;

public abstract class BaseVVCustomActivity extends BaseActivity {

    private File apkFile;
    private String authority;
    private String mimeType;
    private boolean installPending;
    private static final int REQUEST_INSTALL_PERMISSION = 999;
    public boolean installing = false;

    private void installApkIfReady() {
        // Does nothing until startInstallFlow has stored all three values; an empty authority or
        // MIME type also blocks the install.
        if (this.apkFile != null && !TextUtils.isEmpty(this.authority) && !TextUtils.isEmpty(this.mimeType)) {
            ApkInstaller.install(this, this.apkFile, this.authority, this.mimeType);
        }
    }

    /**
     * -1 is PackageManager.PERMISSION_DENIED; any other value counts as granted, and an empty
     * results array returns true.
     */
    public boolean allPermissionsGranted(int[] grantResults) {
        int length = grantResults.length;

        for (int index = 0; index < length; ++index) {
            int result = grantResults[index];
            if (result == -1) {
                return false;
            }
        }

        return true;
    }

    public boolean isKeyboardShown(final View rootView) {

        // The keyboard counts as shown when it hides more than a sixth of the screen height.
        final int heightDivisor = 6;
        final Rect r = new Rect();
        final Point point = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealSize(point);
        // Uses the full physical screen height. For example, 2400 px gives a threshold of 400 px,
        // so a 900 px gap counts as shown and a 300 px gap does not.
        int visibleHeight = point.y;
        int heightThreshold = visibleHeight / heightDivisor;
        rootView.getWindowVisibleDisplayFrame(r);
        // Measures how far the visible window frame ends above the root view's bottom edge.
        final int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > heightThreshold;
    }

    public void previewPhotos(final ArrayList<String> photos, final int index) {
        // Null or empty lists are ignored; index is passed through without a range check.
        if (photos != null && !photos.isEmpty()) {
            BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(this);
            builder.putPreviewPhotos(photos).putCurrentPosition(index);
            String permissionName;
            // API 33 and later check READ_MEDIA_IMAGES, while older versions check the storage
            // write permission; without it, no save directory is set on the preview.
            if (Build.VERSION.SDK_INT >= 33) {
                permissionName = "android.permission.READ_MEDIA_IMAGES";
            } else {
                permissionName = "android.permission.WRITE_EXTERNAL_STORAGE";
            }

            if (PermissionUtils.isGranted(this, permissionName)) {
                builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
            }

            startActivity(builder.build());
        }

    }

    /**
     * Stores the install inputs before making the request, because the permission and settings
     * callbacks read them later.
     */
    @TargetApi(26)
    public void startInstallFlow(@NonNull File apkFile, @NonNull String authority, @NonNull String mimeType) {
        this.apkFile = apkFile;
        this.authority = authority;
        this.mimeType = mimeType;
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"}, REQUEST_INSTALL_PERMISSION);
    }



    public void updatePushPayload(String pushPayload) {
        if (TextUtils.isEmpty(pushPayload)) {
            return;
        }

        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        // Only the app's own PushContentProvider accepts the payload; any other provider, or null,
        // leaves it unused.
        if (provider instanceof PushContentProvider) {
            ((PushContentProvider) provider).setPushContent(pushPayload);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 is the request code used when opening the unknown-sources settings below; the
        // result code is not checked, because settings reports a cancelled result on back.
        if (requestCode == 105) {
            boolean canInstall;
            // From Android 8.0 the package manager answers directly; earlier versions fall back to
            // a permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canInstall = getPackageManager().canRequestPackageInstalls();
            } else {
                canInstall = PermissionUtils.isGranted(this, "android.permission.REQUEST_INSTALL_PACKAGES");
            }

            if (canInstall) {
                this.installApkIfReady();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_INSTALL_PERMISSION) {
            if (this.allPermissionsGranted(grantResults)) {
                this.installApkIfReady();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                String permissionUri = TextBuilder.create("package:").append(this.getPackageName()).toString();
                intent.setData(Uri.parse(permissionUri));
                this.startActivityForResult(intent, 105);
            }
        }

    }
}
