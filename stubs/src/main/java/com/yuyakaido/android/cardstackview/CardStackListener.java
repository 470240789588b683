// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.CardStackListener): told as
// the top card is dragged, swiped away, brought back or settles.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {

    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    default void onCardRewound() {
    }

    default void onCardCanceled() {
    }

    default void onCardAppeared(View view, int position) {
    }

    default void onCardDisappeared(View view, int position) {
    }
}
