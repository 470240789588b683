// Stand-in for libpag's animation view (com.tencent.tav:libpag); the real package loads native
// code that cannot run here. It lays out as a plain view (wrap_content takes the room it is given)
// and plays no animation: it shows, plainly and in layer order, the texts its composition's text
// layers hold (one TextView each, empty layers left out). It keeps what the calls set
// (composition, path, repeat count, scale mode, progress, playing) and tells its listeners, on the
// main thread, that a play started, and that it ended when the composition has no frames to
// repeat (nothing is decoded here, so every composition is empty).
package org.libpag;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends LinearLayout {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PAGComposition composition;
    private int repeatCount = 1;
    private int scaleMode = PAGScaleMode.LetterBox;
    private double progress;
    private boolean playing;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setComposition(PAGComposition newComposition) {
        composition = newComposition;
        progress = 0;
        requestLayout();
    }

    /** One TextView per non-empty text layer of the composition, as the layers hold them now. */
    private void showTexts() {
        List<String> texts = new ArrayList<>();
        if (composition instanceof PAGFile) {
            PAGFile file = (PAGFile) composition;
            for (int i = 0; i < file.numTexts(); i++) {
                String text = file.getTextData(i).text;
                if (!TextUtils.isEmpty(text)) {
                    texts.add(text);
                }
            }
        }
        if (texts.size() != getChildCount()) {
            removeAllViews();
            for (int i = 0; i < texts.size(); i++) {
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.parseColor("#333333"));
                view.setTextSize(16);
                view.setPadding(0, 8, 0, 8);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        for (int i = 0; i < texts.size(); i++) {
            TextView view = (TextView) getChildAt(i);
            if (!texts.get(i).contentEquals(view.getText())) {
                view.setText(texts.get(i));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        showTexts();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // sized as a plain view is: the texts go inside, they don't size it
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** Loads the file at {@code filePath}; false when it does not exist. */
    public boolean setPath(String filePath) {
        if (filePath == null || !new java.io.File(filePath).isFile()) {
            return false;
        }
        setComposition(PAGFile.Load(filePath));
        return true;
    }

    /** 1 plays once; 0 or less repeats without end. */
    public void setRepeatCount(int value) {
        repeatCount = value;
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }

    public void setProgress(double value) {
        progress = Math.max(0, Math.min(1, value));
    }

    /** The frame shown now: progress over the composition's frames (none here). */
    public long currentFrame() {
        if (composition == null) {
            return 0;
        }
        long frames = composition.duration() * 60 / 1000000;
        return Math.round(progress * Math.max(0, frames - 1));
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        handler.post(() -> {
            if (!playing) {
                return;
            }
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationStart(this);
            }
            boolean empty = composition == null || composition.duration() <= 0;
            if (empty && repeatCount > 0) {
                playing = false;
                progress = 1;
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(this);
                }
            }
        });
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        playing = false;
        super.onDetachedFromWindow();
    }
}
