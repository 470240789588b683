package com.galbelix.catcheye.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that always draws its text in the medium (bold) weight of the default font.
 */
public class TextMediumTextView extends AppCompatTextView {

    public TextMediumTextView(Context context) {
        this(context, null);
    }

    public TextMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }
}
