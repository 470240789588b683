package utils;

import android.net.Uri;

import com.bumptech.glide.request.target.Target;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Request sizes for remote images shown at a view's width. The image's own size is read from its
 * URL when the URL carries it (query w/h or width/height, or "WxH" in the file name).
 */
public class ImageUtils {

    private static final Pattern SIZE_IN_NAME = Pattern.compile("(\\d{2,5})[xX*](\\d{2,5})");

    private ImageUtils() {
    }

    /**
     * {width, height} to request for the image shown at the given width. With keepRatio the height
     * follows the image's aspect ratio (its original height when the URL does not tell it);
     * without, the request is square. A width of 0 or less (a view not laid out yet) asks for the
     * original size.
     */
    public static int[] getScaledSize(String url, int width, boolean keepRatio) {
        if (width <= 0) {
            return new int[]{Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL};
        }
        if (!keepRatio) {
            return new int[]{width, width};
        }
        int[] natural = sizeFromUrl(url);
        if (natural == null) {
            return new int[]{width, Target.SIZE_ORIGINAL};
        }
        return new int[]{width, Math.max(1, Math.round(width * (natural[1] / (float) natural[0])))};
    }

    public static int[] getDisplaySize(String url, int width, boolean keepRatio) {
        return getScaledSize(url, width, keepRatio);
    }

    /** {width, height} the URL states for its image, or null. */
    static int[] sizeFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            int w = parse(uri.getQueryParameter("w"), parse(uri.getQueryParameter("width"), 0));
            int h = parse(uri.getQueryParameter("h"), parse(uri.getQueryParameter("height"), 0));
            if (w > 0 && h > 0) {
                return new int[]{w, h};
            }
            String name = uri.getLastPathSegment();
            if (name != null) {
                Matcher m = SIZE_IN_NAME.matcher(name);
                if (m.find()) {
                    w = Integer.parseInt(m.group(1));
                    h = Integer.parseInt(m.group(2));
                    if (w > 0 && h > 0) {
                        return new int[]{w, h};
                    }
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private static int parse(String s, int fallback) {
        return BoolParser.parseInt(s, fallback);
    }
}
