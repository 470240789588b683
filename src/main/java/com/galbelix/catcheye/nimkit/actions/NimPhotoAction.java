/*
 * Takes and sends a camera photo in two steps sharing photoFile: onClick makes a new cache file
 * and tries to give the camera a write uri for it, and onActivityResult sends that file when it
 * holds data, otherwise the thumbnail from the result's extras re-saved as JPEG. The message
 * always goes to the panel's account.
 */
package com.galbelix.catcheye.nimkit.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.galbelix.catcheye.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Camera": takes a photo and sends it. The camera writes into a cache file shared through the
 * app's FileProvider ("<package>.fileprovider"); where the provider does not cover the cache, the
 * camera's own small picture is sent instead.
 */
public class NimPhotoAction extends BaseAction {

    private static final int CAPTURE = 2;

    /**
     * Null when no output uri could be made; then only the thumbnail route can send anything.
     */
    private File photoFile;

    public NimPhotoAction() {
        super(R.mipmap.icon_camara, R.string.nim_action_camera);
    }

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = PickedMedia.newFile(activity, "jpg");
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Without this grant the camera app cannot write to the provider's uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // The provider does not share the cache folder.
            photoFile = null;
        }
        // Started even without an output uri, in which case the camera answers with a small
        // bitmap.
        activity.startActivityForResult(intent, makeRequestCode(CAPTURE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (requestCode != CAPTURE || resultCode != Activity.RESULT_OK || activity == null) {
            return;
        }
        File file = photoFile;
        // length() is 0 both for an empty file and one never created, so a camera that returned OK
        // without writing falls back too.
        if (file == null || file.length() == 0) {
            Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                return;
            }
            file = PickedMedia.newFile(activity, "jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                // A failed write sends nothing.
                return;
            }
        }
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
    }
}
