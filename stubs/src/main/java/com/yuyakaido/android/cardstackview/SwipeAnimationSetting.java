// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.SwipeAnimationSetting): how
// swipe() throws the top card away.
package com.yuyakaido.android.cardstackview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class SwipeAnimationSetting extends AnimationSetting {

    private SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        super(direction, duration, interpolator);
    }

    public static class Builder extends SettingBuilder<Builder, SwipeAnimationSetting> {
        public Builder() {
            super(Direction.Right, new AccelerateInterpolator());
        }

        @Override
        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration, interpolator);
        }
    }
}
