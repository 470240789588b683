// Stand-in for libpag's image (com.tencent.tav:libpag); the real package loads native code that
// cannot run here. It keeps the bitmap and the scale mode it is drawn with.
package org.libpag;

import android.graphics.Bitmap;

public class PAGImage {

    private final Bitmap bitmap;
    private int scaleMode = PAGScaleMode.LetterBox;

    private PAGImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static PAGImage FromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new PAGImage(bitmap);
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }
}
