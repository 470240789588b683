// Stand-in for the pager indicator (com.github.zhpanvip:viewpagerindicator), which no registry here
// serves. It draws one slider per page (circles, dashes or round rects) in a centred row, the
// current page's slider in the checked width and colour, and follows the ViewPager it is set up
// with.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends View {

    private static final int STYLE_CIRCLE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private IndicatorOptions options = new IndicatorOptions();
    private ViewPager viewPager;
    private int currentPosition;

    /**
     * Only page selection is followed, so the checked slider jumps once a page settles; the
     * library's indicator also tracks scroll offsets and animates the move according to its slide
     * mode.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        options.setSliderWidth(8 * density, 8 * density);
        options.setSliderGap(8 * density);
    }

    public void setIndicatorOptions(IndicatorOptions indicatorOptions) {
        options = indicatorOptions;
        requestLayout();
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (viewPager.getAdapter() != null) {
            options.setPageSize(viewPager.getAdapter().getCount());
        }
        currentPosition = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private float contentWidth() {
        int pages = options.getPageSize();
        if (pages <= 0) {
            return 0;
        }
        return options.getCheckedSliderWidth() + options.getNormalSliderWidth() * (pages - 1)
                + options.getSliderGap() * (pages - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = options.getIndicatorStyle() == STYLE_CIRCLE
                ? Math.max(options.getNormalSliderWidth(), options.getCheckedSliderWidth())
                : options.getSliderHeight();
        setMeasuredDimension(resolveSize((int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = options.getPageSize();
        if (pages <= 1) {
            return;
        }
        float x = (getWidth() - contentWidth()) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pages; i++) {
            boolean checked = i == currentPosition;
            float width = checked ? options.getCheckedSliderWidth() : options.getNormalSliderWidth();
            paint.setColor(checked ? options.getCheckedSliderColor() : options.getNormalSliderColor());
            if (options.getIndicatorStyle() == STYLE_CIRCLE) {
                canvas.drawCircle(x + width / 2f, cy, width / 2f, paint);
            } else {
                float height = options.getSliderHeight();
                rect.set(x, cy - height / 2f, x + width, cy + height / 2f);
                canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
            }
            x += width + options.getSliderGap();
        }
    }
}
