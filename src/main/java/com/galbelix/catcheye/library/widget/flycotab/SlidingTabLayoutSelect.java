package com.galbelix.catcheye.library.widget.flycotab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row of the home and VIP pages: a SlidingTabLayout whose title size, colours and
 * indicator colour the page sets from its skin.
 */
public class SlidingTabLayoutSelect extends SlidingTabLayout {

    public SlidingTabLayoutSelect(Context context) {
        super(context);
    }

    public SlidingTabLayoutSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
