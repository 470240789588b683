package com.galbelix.catcheye.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Diffusing circles: after start() a new circle appears at the centre every few frames, grows to
 * the view's edge and fades out; stop() lets the circles already drawn finish and adds no more.
 */
public class DiffuseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> radii = new ArrayList<>();
    private boolean diffusing;
    private int frame;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF7A9C"));
    }

    public void start() {
        diffusing = true;
        invalidate();
    }

    public void stop() {
        diffusing = false;
    }

    public boolean isDiffuse() {
        return diffusing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        if (max <= 0) return;
        float step = max / 90f;
        if (diffusing && frame++ % 30 == 0) radii.add(0f);
        for (int i = radii.size() - 1; i >= 0; i--) {
            float r = radii.get(i);
            if (r >= max) {
                radii.remove(i);
                continue;
            }
            paint.setAlpha((int) (200 * (1f - r / max)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
            radii.set(i, r + step);
        }
        if (diffusing || !radii.isEmpty()) postInvalidateOnAnimation();
    }
}
