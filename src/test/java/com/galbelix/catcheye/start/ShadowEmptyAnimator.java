package com.galbelix.catcheye.start;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator shadow divides by the child count when it shows the next child; Android's
 * ViewAnimator flips an empty flipper (an autostarted one with no notices) without harm. Named in
 * robolectric.properties: the native graphics mode's longer frames let such flippers flip.
 */
@Implements(ViewAnimator.class)
public class ShadowEmptyAnimator extends ShadowViewAnimator {
    @Implementation
    @Override
    protected void showNext() {
        if (((ViewGroup) realView).getChildCount() > 0) {
            super.showNext();
        }
    }
}
