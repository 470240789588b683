package util;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixel conversions. */
public class DimenUtils {

    private DimenUtils() {
    }

    /** dp to pixels with the given context's density, rounded. */
    public static int dp2px(Context context, double dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    /** dp to pixels with the system density. */
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int dpToPx(Context context, double dp) {
        return dp2px(context, dp);
    }
}
