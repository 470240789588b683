// Stand-in for GSYVideoPlayer's screen helpers (com.shuyu:gsyVideoPlayer-java), which no registry
// here serves.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class CommonUtil {

    private CommonUtil() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
