package com.galbelix.catcheye.nimkit.actions;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture or video picked for sending, copied from its content uri into the app's cache so the
 * message can carry a file path.
 */
final class PickedMedia {

    final File file;
    final boolean video;

    private PickedMedia(File file, boolean video) {
        this.file = file;
        this.video = video;
    }

    /** null when the uri cannot be read. */
    static PickedMedia copy(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            String path = uri.getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : "jpg";
        }
        boolean video = type != null ? type.startsWith("video/") : extension.matches("(?i)mp4|3gp|mov|mkv|webm");
        File file = newFile(context, extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            return null;
        }
        return new PickedMedia(file, video);
    }

    /** A new empty file in the app's cache for media to be sent. */
    static File newFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "nim_send");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "." + extension);
    }
}
