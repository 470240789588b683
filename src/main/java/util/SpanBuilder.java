package util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: plain, coloured, scaled, sized, bold/italic pieces and inline
 * drawables. build() / create() give the text to set on a TextView.
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanBuilder append(CharSequence text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpanBuilder appendText(CharSequence text) {
        return append(text);
    }

    /** The text in the given colour. */
    public SpanBuilder append(CharSequence text, int color) {
        return appendStyle(text, color, 1f, Typeface.NORMAL);
    }

    /** The text scaled by the given factor. */
    public SpanBuilder append(CharSequence text, float scale) {
        return appendScaled(text, scale);
    }

    public SpanBuilder appendColored(CharSequence text, int color) {
        return append(text, color);
    }

    public SpanBuilder appendColor(CharSequence text, int color) {
        return append(text, color);
    }

    /** The text in the given colour, scaled by the given factor. */
    public SpanBuilder appendColored(CharSequence text, int color, float scale) {
        return appendStyle(text, color, scale, Typeface.NORMAL);
    }

    /** The text in the given colour and Typeface style (Typeface.BOLD, ...). */
    public SpanBuilder appendColored(CharSequence text, int color, int style) {
        return appendStyle(text, color, 1f, style);
    }

    public SpanBuilder appendScaled(CharSequence text, float scale) {
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new RelativeSizeSpan(scale), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** The text at the given size in dp and in the given colour. */
    public SpanBuilder appendStyled(CharSequence text, int sizeDp, int color) {
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** The text in the given colour, scale and Typeface style. */
    public SpanBuilder appendStyle(CharSequence text, int color, float scale, int style) {
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (scale != 1f) {
            builder.setSpan(new RelativeSizeSpan(scale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style != Typeface.NORMAL) {
            builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** The drawable inline at its bounds (its intrinsic size when it has none). */
    public SpanBuilder appendImage(Drawable drawable) {
        if (drawable == null) {
            return this;
        }
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return appendSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE));
    }

    public SpanBuilder appendDrawable(Drawable drawable) {
        return appendImage(drawable);
    }

    /**
     * The drawable inline at the given size, with the given vertical alignment
     * (DynamicDrawableSpan.ALIGN_BOTTOM 0, ALIGN_BASELINE 1, ALIGN_CENTER 2).
     */
    public SpanBuilder appendImage(Drawable drawable, int verticalAlignment, int width, int height) {
        if (drawable == null) {
            return this;
        }
        drawable.setBounds(0, 0, width, height);
        return appendSpan(new ImageSpan(drawable, verticalAlignment));
    }

    private SpanBuilder appendSpan(Object span) {
        int start = builder.length();
        builder.append(' ');
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return builder;
    }

    public CharSequence create() {
        return build();
    }
}
