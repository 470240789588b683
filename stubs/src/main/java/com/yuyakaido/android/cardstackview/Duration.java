// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.Duration): swipe and rewind
// animation lengths in milliseconds.
package com.yuyakaido.android.cardstackview;

public enum Duration {
    Fast(100),
    Normal(200),
    Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
