// Stand-in for the NetEase IM UI kit (NIM UIKit): screen size, read when the kit starts.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    /** Width of the screen in pixels. */
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    private ScreenUtil() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
