/*
 * Keeps one piece of state, currentTab, which two paths write. A tap goes through setCurrentTab,
 * which moves the pager without animation. A page change arrives through onPageSelected, which
 * also scrolls the row to centre the tab. Both paths call updateTabStyles, which recolours the
 * titles and invalidates, so onDraw then draws the indicator under the selected title.
 * setViewPager must be called before any tab exists, and each call rebuilds every tab from the
 * titles.
 */
package com.galbelix.catcheye.library.widget.flycotab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.catcheye.library.widget.flycotab.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs tied to a ViewPager (after FlycoTabLayout's SlidingTabLayout): one tab per page,
 * titled from the given titles or the adapter's page titles; tapping a tab shows its page, and the
 * selected tab is drawn in the selected colour with an indicator line under it. Each tab has a
 * badge (MsgView) that showDot/hideDot show and hide.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The only child of the scroll view: one RelativeLayout per tab, in page order, so child i
     * matches titleViews and dots at index i.
     */
    private final LinearLayout tabsContainer;
    /**
     * Parallel to dots and to the container's children, and rebuilt in buildTabs, so an index here
     * is always a page position.
     */
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<MsgView> dots = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * May point past the tabs before any are built; onDraw checks the range for that reason.
     */
    private int currentTab;
    private float textSizeSp = 14;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.parseColor("#FF999999");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill the viewport so the container spans the whole width, which lets the weighted tabs
        // share it when they all fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator is drawn there, so drawing must be
        // enabled.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#FFF63E44"));
    }

    public void setViewPager(ViewPager viewPager) {
        // A page with no title gets an empty string, so the titles always match the page count.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        setViewPager(viewPager, titles);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be empty");
        }
        if (titles.length != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count");
        }
        // Detach from the previous pager, or its page changes would keep moving this row.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Read before the tabs are built so the first styling marks the pager's current page.
        currentTab = viewPager.getCurrentItem();
        buildTabs(titles);
    }

    private void buildTabs(String[] titles) {
        // All three are cleared together to keep their indices aligned.
        tabsContainer.removeAllViews();
        titleViews.clear();
        dots.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            // A generated id lets the dot be placed RIGHT_OF the title.
            title.setId(View.generateViewId());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleParams);
            MsgView dot = new MsgView(getContext());
            dot.setVisibility(View.GONE);
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(
                    (int) (7 * density), (int) (7 * density));
            dotParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
            dotParams.topMargin = (int) (8 * density);
            tab.addView(dot, dotParams);
            tab.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Width 0 with weight 1 gives each tab an equal share of the container's width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            titleViews.add(title);
            dots.add(dot);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    /** Selects a tab and shows its page at once (snapped, not scrolled into view). */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Only a different page is set; the pager then reports it through onPageSelected, which
        // restyles and scrolls the row again.
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab, false);
        }
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** The title view of a tab. */
    public TextView getTitleView(int tab) {
        // Throws for an index outside the built tabs.
        return titleViews.get(tab);
    }

    /** Shows the tab's badge as a dot. */
    public void showDot(int position) {
        // Positions outside the built tabs are ignored.
        if (position >= 0 && position < dots.size()) {
            MsgView dot = dots.get(position);
            // With empty text the MsgView draws as a plain dot.
            dot.setText("");
            dot.setVisibility(View.VISIBLE);
        }
    }

    public void hideDot(int position) {
        if (position >= 0 && position < dots.size()) {
            dots.get(position).setVisibility(View.GONE);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    /** The tab titles' text size, in sp. */
    public void setTextsize(float textsize) {
        this.textSizeSp = textsize;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        TextView title = titleViews.get(currentTab);
        float density = getResources().getDisplayMetrics().density;
        // The title's bounds are relative to its tab, so the tab's left is added; the indicator
        // spans the title's text, not the whole tab.
        float left = tab.getLeft() + title.getLeft();
        float right = tab.getLeft() + title.getRight();
        // A 2dp bar ending 2dp above the bottom; at density 3 and a height of 132px it runs from
        // 120 to 126.
        float bottom = getHeight() - 2 * density;
        canvas.drawRect(left, bottom - 2 * density, right, bottom, indicatorPaint);
    }

    /**
     * Required by the listener; the indicator follows only the selected page, not the drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the row: a tab at left 600 and 200 wide in a 1000-wide row gives
            // 600 - 400 = 200; tabs near the start clamp to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
