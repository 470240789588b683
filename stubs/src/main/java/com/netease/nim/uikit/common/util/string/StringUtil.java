// Stand-in for the NetEase IM UI kit (NIM UIKit): string helpers.
package com.netease.nim.uikit.common.util.string;

import android.text.TextUtils;

public final class StringUtil {

    private StringUtil() {
    }

    /** 0.456f gives "45%"; values are clamped to 0..1. */
    public static String getPercentString(float percent) {
        float p = Math.max(0f, Math.min(1f, percent));
        return (int) (p * 100) + "%";
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** The text with every whitespace character removed; null stays null. */
    public static String removeBlanks(String content) {
        if (content == null) {
            return null;
        }
        return content.replaceAll("\\s", "");
    }
}
