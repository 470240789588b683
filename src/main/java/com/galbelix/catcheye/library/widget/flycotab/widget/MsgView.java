package com.galbelix.catcheye.library.widget.flycotab.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The unread badge on a tab: white text on a red rounded background with a white stroke. With no
 * text it is a plain dot.
 */
public class MsgView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    private int strokeWidthDp = 1;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setIncludeFontPadding(false);
        background.setColor(Color.parseColor("#FFF63E44"));
        applyBackground();
    }

    /** The white stroke around the badge, in dp; 0 for none. */
    public void setStrokeWidth(int strokeWidthDp) {
        this.strokeWidthDp = strokeWidthDp;
        applyBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyBackground();
    }

    private void applyBackground() {
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(Math.max(getHeight(), 1) / 2f);
        background.setStroke(Math.round(strokeWidthDp * density), Color.WHITE);
        setBackground(background);
    }
}
