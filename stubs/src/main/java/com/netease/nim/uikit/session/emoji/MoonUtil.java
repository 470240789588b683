// Stand-in for the NetEase IM UI kit (NIM UIKit): puts message text into a TextView or EditText. The kit's
// emoji pictures are not part of this stand-in, so emoji tags such as "[smile]" stay as written.
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class MoonUtil {

    private MoonUtil() {
    }

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        setText(textView, new SpannableString(value == null ? "" : value));
    }

    /** scale is the emoji size relative to the text; with no emoji pictures it changes nothing. */
    public static void identifyFaceExpression(Context context, View textView, String value, int align, float scale) {
        identifyFaceExpression(context, textView, value, align);
    }

    /** Like identifyFaceExpression, and web addresses in the text become tappable links. */
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        SpannableString text = new SpannableString(value == null ? "" : value);
        Linkify.addLinks(text, Linkify.WEB_URLS);
        setText(textView, text);
    }

    private static void setText(View view, SpannableString text) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setText(text);
            editText.setSelection(text.length());
        } else if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
