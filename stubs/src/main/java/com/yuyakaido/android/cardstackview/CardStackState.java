// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.CardStackState): where the
// stack is (top position, the top card's offset) and what it is doing.
package com.yuyakaido.android.cardstackview;

public class CardStackState {

    public Status status = Status.Idle;
    public int width = 0;
    public int height = 0;
    public int dx = 0;
    public int dy = 0;
    public int topPosition = 0;

    public enum Status {
        Idle,
        Dragging,
        RewindAnimating,
        AutomaticSwipeAnimating,
        ManualSwipeAnimating;

        public boolean isBusy() {
            return this != Idle;
        }

        public boolean isDragging() {
            return this == Dragging;
        }

        public boolean isSwipeAnimating() {
            return this == ManualSwipeAnimating || this == AutomaticSwipeAnimating;
        }
    }

    public Direction getDirection() {
        if (Math.abs(dy) < Math.abs(dx)) {
            return dx < 0.0f ? Direction.Left : Direction.Right;
        }
        return dy < 0.0f ? Direction.Top : Direction.Bottom;
    }

    /** How far the top card is dragged, 0 to 1 of the view's width (or height). */
    public float getRatio() {
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        float ratio;
        if (absDx < absDy) {
            ratio = height == 0 ? 0f : absDy / (height / 2.0f);
        } else {
            ratio = width == 0 ? 0f : absDx / (width / 2.0f);
        }
        return Math.min(ratio, 1.0f);
    }
}
