/*
 * Banner page indicator that draws one rounded bar per page in a row, with the current page's bar
 * in the selected color and width. onMeasure sizes the view to fit exactly that row. Both methods
 * leave everything to the base class when there is at most one page.
 */
package com.galbelix.catcheye.widget.popup.vipsellbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

public class VipSellIndicator extends BaseIndicator {
    public RectF rect = new RectF();

    public VipSellIndicator(Context context) {
        this(context,null);
    }

    public VipSellIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VipSellIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float x = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            rect.set(x,0, x+width, config.getHeight());
            x += config.getIndicatorSpace() + width;
            canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), mPaint);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // One selected bar plus count-1 normal bars with a gap between each pair; for 3 pages, gap
        // 4, normal 6 and selected 12 this gives 2*4 + 2*6 + 12 = 32, matching the right edge
        // onDraw reaches.
        int width = (count - 1) * config.getIndicatorSpace() + (count - 1) * config.getNormalWidth();
        width += config.getSelectedWidth();
        setMeasuredDimension(width, config.getHeight());
    }
}
