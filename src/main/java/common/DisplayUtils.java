/*
 * Reads screen size and density from the application's display metrics, and converts dp to pixels
 * for a given context.
 */
package common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;

/** Screen size and density. */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The metrics come from utilcode's application instance, so these calls need no Context.
     */
    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensityDpi() {
        return metrics().densityDpi;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds positive results to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
