package photo.gesture;

import android.view.MotionEvent;

/** Small MotionEvent helpers for the photo gestures. */
public final class MotionEventUtils {

    private MotionEventUtils() {
    }

    /** The index of the pointer an ACTION_POINTER_DOWN / ACTION_POINTER_UP action is about. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
