// Stand-in for the NetEase IM UI kit (NIM UIKit): picture sizing and orientation.
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;

public final class ImageUtil {

    private ImageUtil() {
    }

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** A drawable resource of the app decoded as a bitmap (null for a non-bitmap resource). */
    public static Bitmap getBitmapFromDrawableRes(int res) {
        return BitmapFactory.decodeResource(NimUIKit.getContext().getResources(), res);
    }

    /**
     * The size to show a srcWidth x srcHeight picture at: its longer side is brought down to
     * maxEdge, and its shorter side up to minEdge (the longer side then capped at maxEdge). An
     * unknown size (0) gives a minEdge square.
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxEdge, float minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        float longer = Math.max(srcWidth, srcHeight);
        float shorter = Math.min(srcWidth, srcHeight);
        float scale = 1f;
        if (longer > maxEdge) {
            scale = maxEdge / longer;
        }
        if (shorter * scale < minEdge) {
            scale = minEdge / shorter;
        }
        int width = (int) Math.min(srcWidth * scale, maxEdge);
        int height = (int) Math.min(srcHeight * scale, maxEdge);
        return new ImageSize(width, height);
    }

    /** The bitmap turned upright as the picture file's EXIF orientation says; null stays null. */
    public static Bitmap rotateBitmapInNeeded(String path, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return bitmap;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        } catch (Exception e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
