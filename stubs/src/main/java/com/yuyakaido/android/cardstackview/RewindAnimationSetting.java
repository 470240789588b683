// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.RewindAnimationSetting):
// how rewind() brings the last swiped card back.
package com.yuyakaido.android.cardstackview;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class RewindAnimationSetting extends AnimationSetting {

    private RewindAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        super(direction, duration, interpolator);
    }

    public static class Builder extends SettingBuilder<Builder, RewindAnimationSetting> {
        public Builder() {
            super(Direction.Bottom, new DecelerateInterpolator());
        }

        @Override
        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(direction, duration, interpolator);
        }
    }
}
