package anim;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

/**
 * A pulse: the value rises quickly past its end, swings back below it and settles (a damped
 * oscillation), for like and heart animations.
 */
public class PulseInterpolator implements Interpolator, TimeInterpolator {

    private static final float DAMPING = 4f;
    private static final float FREQUENCY = 2.5f;

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        return (float) (1 - Math.exp(-DAMPING * input) * Math.cos(2 * Math.PI * FREQUENCY * input));
    }
}
