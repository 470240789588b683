/*
 * Sets the view's image tint to a single colour parsed from the string, doing nothing for a null
 * view or a null or empty string.
 */
package util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/** Tints an ImageView's picture with a colour given as "#RRGGBB". */
public class ImageTintUtil {

    private ImageTintUtil() {
    }

    public static void setTintColor(String color, ImageView imageView) {
        if (imageView == null || color == null || color.isEmpty()) {
            return;
        }
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor(color)));
    }
}
