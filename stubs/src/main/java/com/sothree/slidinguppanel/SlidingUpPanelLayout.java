// Stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel:library 3.4.0). The served 3.4.0
// is built on the old support library (android.support.v4 ViewDragHelper, ScrollerCompat), which
// cannot run beside AndroidX here. Its first child is the main content, its second the panel: the
// panel shows its top strip when collapsed and covers the layout when expanded, the main content
// fades under an expanded panel, a vertical drag moves the panel and a release snaps it to the
// nearer state. Listeners hear each slide and each state change.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int DEFAULT_FADE_COLOR = 0x99000000;

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final Paint coveredFadePaint = new Paint();
    private final int panelHeight;
    private PanelState slideState = PanelState.COLLAPSED;
    private float slideOffset;
    private boolean firstLayout = true;
    private View.OnClickListener fadeOnClickListener;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fixed at 68dp: the attributes go only to ViewGroup, so a panel height set in XML is
        // ignored, unlike the library, which reads its own layout attributes.
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density + 0.5f);
        setWillNotDraw(false);
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View slideableView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        synchronized (panelSlideListeners) {
            panelSlideListeners.add(listener);
        }
    }

    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (!isEnabled() || (!firstLayout && slideableView() == null) || state == slideState
                || slideState == PanelState.DRAGGING) {
            return;
        }
        float target;
        switch (state) {
            case EXPANDED:
            case ANCHORED:
                target = 1f;
                break;
            case HIDDEN:
                target = -1f;
                break;
            default:
                target = 0f;
                break;
        }
        // The panel jumps to the target offset in one layout pass, while the library, once laid
        // out, animates the slide.
        slideTo(target);
        setPanelStateInternal(state);
    }

    private void setPanelStateInternal(PanelState state) {
        if (slideState == state) {
            return;
        }
        PanelState oldState = slideState;
        slideState = state;
        View panel = slideableView();
        List<PanelSlideListener> copy;
        synchronized (panelSlideListeners) {
            copy = new ArrayList<>(panelSlideListeners);
        }
        for (PanelSlideListener listener : copy) {
            listener.onPanelStateChanged(panel, oldState, state);
        }
    }

    private void slideTo(float offset) {
        slideOffset = offset;
        requestLayout();
        invalidate();
        View panel = slideableView();
        if (panel == null) {
            return;
        }
        List<PanelSlideListener> copy;
        synchronized (panelSlideListeners) {
            copy = new ArrayList<>(panelSlideListeners);
        }
        for (PanelSlideListener listener : copy) {
            listener.onPanelSlide(panel, offset);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View main = mainView();
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - panelHeight), MeasureSpec.EXACTLY));
        }
        View panel = slideableView();
        if (panel != null) {
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Top of the panel for an offset: 0 shows the collapsed strip, 1 the whole panel. */
    private int panelTop(float offset) {
        int collapsedTop = getMeasuredHeight() - panelHeight;
        return (int) (collapsedTop - offset * (collapsedTop - getPaddingTop()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = mainView();
        if (main != null) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = slideableView();
        if (panel != null) {
            int top = panelTop(slideOffset);
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mainView() && slideOffset > 0) {
            int alpha = (int) (((DEFAULT_FADE_COLOR & 0xff000000) >>> 24) * slideOffset);
            coveredFadePaint.setColor(alpha << 24 | (DEFAULT_FADE_COLOR & 0xffffff));
            canvas.drawRect(0, 0, getWidth(), panelTop(slideOffset), coveredFadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = slideableView();
        if (!isEnabled() || panel == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downOffset = slideOffset;
            dragging = false;
            // A touch on the faded area above an expanded panel is handled here (fade click).
            return slideOffset > 0 && ev.getY() < panelTop(slideOffset);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > panelTop(slideOffset) - 1
                && Math.abs(ev.getY() - downY) > 8 * getResources().getDisplayMetrics().density) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = slideableView();
        if (!isEnabled() || panel == null) {
            return super.onTouchEvent(ev);
        }
        float range = Math.max(1, getMeasuredHeight() - panelHeight - getPaddingTop());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float offset = downOffset + (downY - ev.getY()) / range;
                    setPanelStateInternal(PanelState.DRAGGING);
                    slideTo(Math.max(0, Math.min(1, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps by position alone, with halfway as the cut; the library also takes the
                    // release velocity into account.
                    boolean expand = slideOffset >= 0.5f;
                    slideTo(expand ? 1f : 0f);
                    setPanelStateInternal(expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && slideOffset > 0
                        && ev.getY() < panelTop(slideOffset)) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    if (fadeOnClickListener != null) {
                        fadeOnClickListener.onClick(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
