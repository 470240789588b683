// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.AnimationSetting): what a
// swipe or rewind animation is made of (direction, duration, interpolator). Here an abstract class
// holding them, with the builder RewindAnimationSetting and SwipeAnimationSetting share.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

public abstract class AnimationSetting {

    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    AnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public Direction getDirection() {
        return direction;
    }

    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /** Builds a setting from its defaults and what the setters change. */
    public abstract static class SettingBuilder<B extends SettingBuilder<B, S>, S extends AnimationSetting> {
        Direction direction;
        int duration = Duration.Normal.duration;
        Interpolator interpolator;

        SettingBuilder(Direction direction, Interpolator interpolator) {
            this.direction = direction;
            this.interpolator = interpolator;
        }

        @SuppressWarnings("unchecked")
        public B setDirection(Direction direction) {
            this.direction = direction;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setDuration(int duration) {
            this.duration = duration;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return (B) this;
        }

        public abstract S build();
    }
}
