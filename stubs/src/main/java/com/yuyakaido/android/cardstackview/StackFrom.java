// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.StackFrom): the side the
// cards behind the top card peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None,
    Top,
    TopAndLeft,
    TopAndRight,
    Bottom,
    BottomAndLeft,
    BottomAndRight,
    Left,
    Right
}
