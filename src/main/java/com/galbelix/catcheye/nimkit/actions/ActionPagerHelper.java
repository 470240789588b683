/*
 * Builds the chat panel's action pages on demand. init finds the pager and indicator in the given
 * view, counts pages, and installs a PagerAdapter whose instantiateItem calls buildPage for one
 * position and whose destroyItem removes that view again; buildPage lays out rows of buildCell
 * views, padded with blank views. showDots redraws the indicator from scratch on each page change,
 * so no dot state is kept between calls.
 */
package com.galbelix.catcheye.nimkit.actions;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.catcheye.R;
import com.netease.nim.uikit.session.actions.BaseAction;

import java.util.List;

/**
 * Lays the chat's "more" actions out in the input panel's pager (R.id.viewPager), eight to a page
 * in two rows, with one dot per page in R.id.actions_page_indicator. A tap runs the action.
 */
public final class ActionPagerHelper {

    private static final int COLUMNS = 4;
    private static final int ROWS = 2;
    /**
     * PER_PAGE drives both the page count and the index math in buildPage, so changing COLUMNS or
     * ROWS moves every action.
     */
    private static final int PER_PAGE = COLUMNS * ROWS;

    private ActionPagerHelper() {
    }

    /**
     * Returns without change when the pager or list is missing; a missing indicator only skips the
     * dots. The adapter keeps this list and reads it whenever a page is built.
     */
    public static void init(View contentView, List<BaseAction> actions) {
        ViewPager pager = contentView.findViewById(R.id.viewPager);
        LinearLayout indicator = contentView.findViewById(R.id.actions_page_indicator);
        if (pager == null || actions == null) {
            return;
        }
        // Ceiling division: 9 actions give (9 + 7) / 8 = 2 pages, 8 give 1, and an empty list
        // gives 0.
        int pages = (actions.size() + PER_PAGE - 1) / PER_PAGE;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its view, since instantiateItem returns the view it
                // added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = buildPage(container.getContext(), actions, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) {
            // Marks the first page before any swipe; later selections redraw through the listener.
            showDots(indicator, pages, 0);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showDots(indicator, pages, position);
                }
            });
        }
    }

    private static View buildPage(Context context, List<BaseAction> actions, int page) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < COLUMNS; column++) {
                // Row-major index: page 1, row 1, column 2 gives 8 + 4 + 2 = 14.
                int index = page * PER_PAGE + row * COLUMNS + column;
                // Past the end a blank view still takes a slot, so a partial last row keeps its
                // cells in the same columns.
                View cell = index < actions.size() ? buildCell(context, actions.get(index)) : new View(context);
                // Zero width with weight 1 splits the row into equal quarters.
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            grid.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return grid;
    }

    private static View buildCell(Context context, BaseAction action) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 8);
        cell.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(context);
        icon.setImageResource(action.getIconResId());
        cell.addView(icon, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
        TextView title = new TextView(context);
        title.setText(action.getTitleId());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        cell.addView(title);
        // Each cell calls its own action's onClick; this helper adds no checks of its own.
        cell.setOnClickListener(v -> action.onClick());
        return cell;
    }

    private static void showDots(LinearLayout indicator, int pages, int selected) {
        indicator.removeAllViews();
        // With zero or one page no dots are drawn, since there is nothing to switch between.
        if (pages <= 1) {
            return;
        }
        Context context = indicator.getContext();
        int size = dp(context, 6);
        for (int i = 0; i < pages; i++) {
            View dot = new View(context);
            dot.setBackgroundColor(i == selected ? 0xFF666666 : 0xFFCCCCCC);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot's width on each side leaves a full dot's width, 6dp, between neighbours.
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
    }

    private static int dp(Context context, int value) {
        // The cast truncates: 6dp at density 2.625 is 15.75 pixels and becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
