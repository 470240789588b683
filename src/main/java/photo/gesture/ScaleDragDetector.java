/*
 * Turns a stream of MotionEvents into scale, drag and fling callbacks on an OnGestureListener.
 * Each event passed to onTouchEvent goes first to a platform ScaleGestureDetector, which reports
 * pinch factors and focus points. It then goes to handleTouch, which follows one active pointer,
 * tests drags against the system touch slop and, on lift, tests fling velocity against the system
 * minimum. The active pointer id, its index in the current event, the last position and a
 * VelocityTracker carry state between events, so a gesture must start with ACTION_DOWN. isScaling
 * and isDragging expose the current state.
 */
package photo.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 缩放和拖动监听类。
 */
public class ScaleDragDetector {
    private static final int INVALID_POINTER_ID = -1;

    private final ScaleGestureDetector scaleDetector;

    private VelocityTracker velocityTracker;
    private boolean isDragging;

    private float lastTouchX;
    private float lastTouchY;
    private final float touchSlop;
    private final float minimumFlingVelocity;
    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    private OnGestureListener listener;

    public ScaleDragDetector(Context context, OnGestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // NaN or infinite factors are rejected. Returning false tells the platform
                // detector the event was not handled, so it keeps accumulating the span change
                // instead of resetting its baseline. Negative factors get no callback but still
                // count as handled.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                if (scaleFactor >= 0) {
                    ScaleDragDetector.this.listener.onScale(scaleFactor,
                            detector.getFocusX(),
                            detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * findPointerIndex yields -1 when the active id is absent from the event. The exception that
     * follows is caught, and the first pointer's coordinate is used instead; getActiveY does the
     * same.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return isDragging;
    }

    /**
     * The scale detector always sees the event before drag handling. Any IllegalArgumentException
     * is swallowed, and the event is still reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            return handleTouch(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    private boolean handleTouch(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                // Each gesture gets a fresh tracker, which is recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }

                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                // Until dragging starts, lastTouch stays at the down point, so small moves add up.
                // With slop 8, dx 6 and dy 8 give sqrt(100) = 10, so dragging starts and the first
                // onDrag receives the whole (6, 8).
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // While dragging, each move reports the delta since the previous reported position
                // and feeds the tracker. Moves made before dragging starts are not added to it.
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, perform
                        // a fling
                        // xy需要取反,和scrollview一样
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // A fling needs the faster axis to reach the minimum. With vX -1200,
                            // vY 300 and a minimum of 50, the call is onFling(x, y, 1200, -300).
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = MotionEventUtils.getPointerIndex(ev
                        .getAction());
                int pointerId = ev.getPointerId(pointerIndex);
                // When the lifted pointer is the active one, tracking moves to the other of the
                // first two pointers. The last position is reset to that pointer so the next move
                // does not jump.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // Recomputed after every event because pointer indices shift as pointers go down and up.
        // After UP or CANCEL the id is invalid, so pointer id 0 is looked up instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId
                : 0);
        return true;
    }
}
