// Stand-in for CardStackView 2.x (com.yuyakaido.android.cardstackview.CardStackLayoutManager): no
// registry serves it. Lays the items out as a stack (the top card in front, the next ones smaller
// behind it), lets the top card be dragged, and swipes it away (or brings the last one back),
// telling the CardStackListener.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private final CardStackState state = new CardStackState();

    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();

    public CardStackLayoutManager(Context context) {
        this(context, null);
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener != null ? listener : new CardStackListener() {
            @Override
            public void onCardDragging(Direction direction, float ratio) {
            }

            @Override
            public void onCardSwiped(Direction direction) {
            }
        };
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    // ---- layout ----

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        update(recycler);
    }

    private void update(RecyclerView.Recycler recycler) {
        state.width = getWidth();
        state.height = getHeight();
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (state.topPosition > itemCount) state.topPosition = itemCount;
        int parentTop = getPaddingTop();
        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingRight();
        int parentBottom = getHeight() - getPaddingBottom();
        int end = Math.min(state.topPosition + visibleCount, itemCount);
        for (int i = state.topPosition; i < end; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, parentLeft, parentTop, parentRight, parentBottom);
            resetTransform(child);
            if (i == state.topPosition) {
                child.setTranslationX(state.dx);
                child.setTranslationY(state.dy);
                child.setRotation(rotationFor(state.dx));
            } else {
                int index = i - state.topPosition;
                float scale = 1.0f - index * (1.0f - scaleInterval);
                child.setScaleX(scale);
                child.setScaleY(scale);
                float shift = index * dp(translationInterval);
                switch (stackFrom) {
                    case Top:
                        child.setTranslationY(-shift);
                        break;
                    case TopAndLeft:
                        child.setTranslationY(-shift);
                        child.setTranslationX(-shift);
                        break;
                    case TopAndRight:
                        child.setTranslationY(-shift);
                        child.setTranslationX(shift);
                        break;
                    case Bottom:
                        child.setTranslationY(shift);
                        break;
                    case BottomAndLeft:
                        child.setTranslationY(shift);
                        child.setTranslationX(-shift);
                        break;
                    case BottomAndRight:
                        child.setTranslationY(shift);
                        child.setTranslationX(shift);
                        break;
                    case Left:
                        child.setTranslationX(-shift);
                        break;
                    case Right:
                        child.setTranslationX(shift);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static void resetTransform(View view) {
        view.animate().cancel();
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
    }

    /**
     * This stub tilts the card by dx alone; the library also reverses the tilt by where the finger
     * went down, so a card grabbed in its lower half turns the other way.
     */
    private float rotationFor(int dx) {
        if (state.width == 0) return 0f;
        return Math.max(-maxDegree, Math.min(maxDegree, dx * maxDegree / state.width));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public View getTopView() {
        return findViewByPosition(state.topPosition);
    }

    // ---- dragging ----

    @Override
    public boolean canScrollHorizontally() {
        return swipeableMethod.canSwipe() && canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return swipeableMethod.canSwipe() && canScrollVertical;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State s) {
        return drag(-dx, 0) ? dx : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State s) {
        return drag(0, -dy) ? dy : 0;
    }

    private boolean drag(int dx, int dy) {
        if (state.topPosition >= getItemCount()) return false;
        if (state.status != CardStackState.Status.Idle && state.status != CardStackState.Status.Dragging) return false;
        if (!swipeableMethod.canSwipeManually()) return false;
        state.status = CardStackState.Status.Dragging;
        state.dx += dx;
        state.dy += dy;
        // Only the top card moves as it is dragged in this stub, and the cards behind it stay
        // where update placed them; the library also moves them toward the next slot, scaling and
        // shifting them by the drag ratio.
        View top = getTopView();
        if (top != null) {
            top.setTranslationX(state.dx);
            top.setTranslationY(state.dy);
            top.setRotation(rotationFor(state.dx));
        }
        listener.onCardDragging(state.getDirection(), state.getRatio());
        return true;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && state.status == CardStackState.Status.Dragging) {
            release();
        }
    }

    /** The finger let go: far enough in an allowed direction swipes the card, else it goes back. */
    void release() {
        Direction direction = state.getDirection();
        if (state.getRatio() >= swipeThreshold && directions.contains(direction)) {
            // A manual swipe here always runs for Duration.Normal; the library picks the duration
            // from the fling speed.
            animateSwipe(direction, Duration.Normal.duration, new LinearInterpolator(), CardStackState.Status.ManualSwipeAnimating);
        } else {
            final View top = getTopView();
            state.status = CardStackState.Status.Idle;
            state.dx = 0;
            state.dy = 0;
            if (top != null) {
                top.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(Duration.Normal.duration).start();
            }
            listener.onCardCanceled();
        }
    }

    // ---- swipe and rewind ----

    /** Swipes the top card away as set by the swipe animation setting. */
    void swipe() {
        if (!swipeableMethod.canSwipeAutomatically() || state.status.isBusy()) return;
        if (state.topPosition >= getItemCount()) return;
        animateSwipe(swipeAnimationSetting.getDirection(), swipeAnimationSetting.getDuration(),
                swipeAnimationSetting.getInterpolator(), CardStackState.Status.AutomaticSwipeAnimating);
    }

    private void animateSwipe(final Direction direction, int duration, Interpolator interpolator, CardStackState.Status status) {
        final View top = getTopView();
        state.status = status;
        if (top == null) {
            finishSwipe(null, direction);
            return;
        }
        float toX = 0f;
        float toY = 0f;
        switch (direction) {
            case Left:
                toX = -state.width * 2f;
                break;
            case Right:
                toX = state.width * 2f;
                break;
            case Top:
                toY = -state.height * 2f;
                break;
            case Bottom:
                toY = state.height * 2f;
                break;
        }
        if (toY == 0f) toY = state.dy;
        if (toX == 0f) toX = state.dx;
        top.animate().translationX(toX).translationY(toY).rotation(rotationFor((int) toX))
                .setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        finishSwipe(top, direction);
                    }
                }).start();
    }

    private void finishSwipe(View top, Direction direction) {
        int swipedPosition = state.topPosition;
        state.topPosition++;
        state.dx = 0;
        state.dy = 0;
        state.status = CardStackState.Status.Idle;
        if (top != null) listener.onCardDisappeared(top, swipedPosition);
        listener.onCardSwiped(direction);
        requestLayout();
        if (state.topPosition < getItemCount()) {
            final int position = state.topPosition;
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    View view = findViewByPosition(position);
                    if (view != null) listener.onCardAppeared(view, position);
                }
            });
        }
    }

    /** Brings the last swiped card back on top, as set by the rewind animation setting. */
    void rewind() {
        if (state.topPosition <= 0 || state.status.isBusy()) return;
        state.topPosition--;
        state.status = CardStackState.Status.RewindAnimating;
        final int position = state.topPosition;
        Direction from = rewindAnimationSetting.getDirection();
        state.dx = from == Direction.Left ? -state.width : from == Direction.Right ? state.width : 0;
        state.dy = from == Direction.Top ? -state.height : from == Direction.Bottom ? state.height : 0;
        requestLayout();
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                final View view = findViewByPosition(position);
                state.dx = 0;
                state.dy = 0;
                if (view == null) {
                    state.status = CardStackState.Status.Idle;
                    listener.onCardRewound();
                    return;
                }
                view.animate().translationX(0f).translationY(0f).rotation(0f)
                        .setDuration(rewindAnimationSetting.getDuration())
                        .setInterpolator(rewindAnimationSetting.getInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.animate().setListener(null);
                                state.status = CardStackState.Status.Idle;
                                listener.onCardRewound();
                                listener.onCardAppeared(view, position);
                            }
                        }).start();
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        state.topPosition = position;
        state.dx = 0;
        state.dy = 0;
        requestLayout();
    }

    // ---- settings and state ----

    @NonNull
    public CardStackListener getCardStackListener() {
        return listener;
    }

    @NonNull
    public CardStackState getCardStackState() {
        return state;
    }

    public int getTopPosition() {
        return state.topPosition;
    }

    public void setTopPosition(int topPosition) {
        state.topPosition = topPosition;
    }

    public void setStackFrom(@NonNull StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        if (translationInterval < 0.0f) throw new IllegalArgumentException("TranslationInterval must be greater than or equal 0.0f");
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        if (scaleInterval < 0.0f) throw new IllegalArgumentException("ScaleInterval must be greater than or equal 0.0f.");
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        if (swipeThreshold < 0.0f || 1.0f < swipeThreshold) throw new IllegalArgumentException("SwipeThreshold must be 0.0f to 1.0f.");
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        if (maxDegree < -90.0f || 90.0f < maxDegree) throw new IllegalArgumentException("MaxDegree must be -90.0f to 90.0f");
        this.maxDegree = maxDegree;
    }

    public void setDirections(@NonNull List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(@NonNull SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setSwipeAnimationSetting(@NonNull SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setRewindAnimationSetting(@NonNull RewindAnimationSetting rewindAnimationSetting) {
        this.rewindAnimationSetting = rewindAnimationSetting;
    }

    /** The interpolator of the cards' overlays (the stand-in draws no overlays). */
    public void setOverlayInterpolator(@NonNull Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }
}
