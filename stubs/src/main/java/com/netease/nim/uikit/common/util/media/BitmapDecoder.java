// Stand-in for the NetEase IM UI kit (NIM UIKit): decoding pictures and video frames.
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /** {width, height} of a picture file, or null when it is missing or not a picture. */
    public static int[] decodeBound(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * The picture decoded at the smallest power-of-two sample that still covers the screen (or
     * 2048 px with withTextureLimit, the usual GPU texture limit); null when it cannot be read.
     */
    public static Bitmap decodeSampledForDisplay(String path, boolean withTextureLimit) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int[] bound = decodeBound(new File(path));
        if (bound == null) {
            return null;
        }
        int maxWidth = ScreenUtil.screenWidth > 0 ? ScreenUtil.screenWidth : 1080;
        int maxHeight = ScreenUtil.screenHeight > 0 ? ScreenUtil.screenHeight : 1920;
        if (withTextureLimit) {
            maxWidth = Math.min(maxWidth, 2048);
            maxHeight = Math.min(maxHeight, 2048);
        }
        int sample = 1;
        while (bound[0] / (sample * 2) >= maxWidth || bound[1] / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the first frame of a video (a file path or an http url) as a JPEG at thumbPath;
     * false when no frame could be read or written.
     */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(thumbPath)) {
            return false;
        }
        File thumb = new File(thumbPath);
        if (thumb.exists()) {
            return true;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http")) {
                retriever.setDataSource(videoPath, new HashMap<>());
            } else {
                retriever.setDataSource(videoPath.startsWith("file://") ? videoPath.substring(7) : videoPath);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return false;
            }
            File dir = thumb.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return true;
        } catch (Exception e) {
            thumb.delete();
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
