package photo.gesture;

/** Hears the drag, fling and pinch gestures ScaleDragDetector recognises on a photo. */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
