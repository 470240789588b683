package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Shrinks a picture handed over as Base64 text into smaller JPEG bytes. */
public class ImageCompressor {

    private static final int JPEG_QUALITY = 80;

    private ImageCompressor() {
    }

    /**
     * Decodes the Base64 picture at 1/{@code sampleSize} of its width and height and re-encodes it
     * as JPEG. Null when the text is empty or not a picture.
     */
    public static byte[] compress(String base64, int sampleSize) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
