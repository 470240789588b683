package com.galbelix.catcheye.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with rounded corners: the picture is clipped to a rounded rectangle
 * before it is drawn (the same view as RoundAngleImageFourView, under the name the cover layouts use).
 */
public class RoundAngleImageViewCorner extends RoundAngleImageFourView {

    public RoundAngleImageViewCorner(Context context) {
        this(context, null);
    }

    public RoundAngleImageViewCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
