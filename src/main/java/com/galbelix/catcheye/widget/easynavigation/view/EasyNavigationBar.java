/*
 * Keeps three parallel lists of tab views, icons and texts, indexed by tab position and rebuilt
 * together by build(). refreshTabs reads currentPosition to pick each tab's colour and icon.
 * Fragments are matched to tabs by list index and switched by show/hide transactions in the shared
 * content frame, so a fragment stays added once build() or a selection has added it. Most setters
 * only store values for the next build(), while the colour and background setters also apply at
 * once.
 */
package com.galbelix.catcheye.widget.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab bar with the tab pages above it. Built in one chain (setTabTexts,
 * icons, colours, fragments, fragment manager, listener, then build()): the bar holds a content
 * area for the fragments, a line and a row of tabs (icon over text). Selecting a tab first asks
 * the listener's onInterceptSelect (true keeps the current tab), then shows that tab's fragment,
 * hiding the others, recolours the tabs and tells onTabSelect.
 */
public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout contentLayout;
    private final View lineView;
    private final LinearLayout navigationLayout;
    private final List<View> tabViews = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    /**
     * Index i is the page for tab i; a tab beyond the list's end changes no fragment when
     * selected.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Its length fixes how many tabs build() makes.
     */
    private String[] tabTexts = new String[0];
    /**
     * Drawable resource ids per tab; if the array is null or shorter than the tab count, the
     * missing icons are not set.
     */
    private int[] normalIcons;
    private int[] selectIcons;
    private int normalTextColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#333333");
    private int iconSizeDp = 24;
    private int tabMarginDp;
    private int tabPaddingDp;
    private boolean hasPadding = true;
    private boolean msgEnabled;
    private int navigationBgColor = Color.WHITE;
    private FragmentManager fragmentManager;
    private OnTabSelectListener onTabSelectListener;
    private OnTabSelectedListener onTabSelectedListener;
    /**
     * -1 until a tab is selected, so after build() no tab is highlighted and every fragment is
     * hidden until selectTab is called.
     */
    private int currentPosition = -1;

    public interface OnTabSelectListener {
        boolean onTabSelect(View view, int position, EasyNavigationBar navigationBar);

        boolean onInterceptSelect(View view, int position);
    }

    /** A plain listener told after a tab was selected (data-binding attribute). */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentLayout = new FrameLayout(context);
        // A generated id lets fragment transactions address this frame as their container.
        contentLayout.setId(View.generateViewId());
        // Height 0 with weight 1 lets the content take all the height left after the 1 dp line and
        // the 56 dp tab row.
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        navigationLayout = new LinearLayout(context);
        navigationLayout.setOrientation(HORIZONTAL);
        addView(navigationLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen and truncates: 24 dp at density 2.75 is 66 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public EasyNavigationBar setTabTexts(String[] tabTexts) {
        // null becomes an empty array, so build() can loop over it and makes no tabs.
        this.tabTexts = tabTexts == null ? new String[0] : tabTexts;
        return this;
    }

    public EasyNavigationBar setNormalIcons(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar setSelectIcons(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar setNormalTextColor(int color) {
        this.normalTextColor = color;
        // Repaints only tabs that already exist; before build() there are none, and build()
        // applies the colour itself.
        refreshTabs();
        return this;
    }

    public EasyNavigationBar setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        refreshTabs();
        return this;
    }

    public EasyNavigationBar setIconSize(int iconSizeDp) {
        this.iconSizeDp = iconSizeDp;
        return this;
    }

    public EasyNavigationBar setTabMargin(int tabMarginDp) {
        this.tabMarginDp = tabMarginDp;
        return this;
    }

    public EasyNavigationBar setTabPadding(int tabPaddingDp) {
        this.tabPaddingDp = tabPaddingDp;
        return this;
    }

    public EasyNavigationBar setHasPadding(boolean hasPadding) {
        this.hasPadding = hasPadding;
        return this;
    }

    public EasyNavigationBar setMsgEnabled(boolean msgEnabled) {
        this.msgEnabled = msgEnabled;
        return this;
    }

    public EasyNavigationBar setNavigationBgColor(int color) {
        this.navigationBgColor = color;
        navigationLayout.setBackgroundColor(color);
        return this;
    }

    public EasyNavigationBar setFragments(List<Fragment> fragments) {
        this.fragmentList = fragments == null ? new ArrayList<>() : fragments;
        return this;
    }

    public EasyNavigationBar setSupportFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /** Builds the tab row and adds the fragments (hidden) to the content area. */
    public EasyNavigationBar build() {
        // Starts from an empty row and empty lists and clears the selection, so calling build()
        // again does not duplicate tabs.
        navigationLayout.removeAllViews();
        navigationLayout.setBackgroundColor(navigationBgColor);
        tabViews.clear();
        iconViews.clear();
        textViews.clear();
        currentPosition = -1;
        for (int i = 0; i < tabTexts.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // The same padding goes on all four sides, or none when hasPadding is false.
            int padding = hasPadding ? dp(tabPaddingDp) : 0;
            tab.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(getContext());
            // The icon box is 2.4 times the configured size, which is raised to at least 10: the
            // default 24 gives 57.6 dp, and a setting of 5 gives 24 dp.
            int iconSize = dp(Math.max(iconSizeDp, 10) * 2.4f);
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView text = new TextView(getContext());
            text.setText(tabTexts[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setGravity(Gravity.CENTER);
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(tabMarginDp);
            tab.addView(text, textParams);
            // Taps go through selectTab, so the listener can veto them too.
            tab.setOnClickListener(v -> selectTab(position, true));
            // Width 0 with weight 1 shares the row equally among the tabs.
            navigationLayout.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
            iconViews.add(icon);
            textViews.add(text);
        }
        // Without a fragment manager or fragments, only the tab row is built.
        if (fragmentManager != null && !fragmentList.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList) {
                // Fragments already added, for example by an earlier build(), are only hidden, not
                // added twice.
                if (!fragment.isAdded()) {
                    transaction.add(contentLayout.getId(), fragment);
                }
                transaction.hide(fragment);
            }
            // Committed at once rather than queued, so the isAdded checks in showFragment already
            // see these fragments.
            transaction.commitNowAllowingStateLoss();
        }
        refreshTabs();
        return this;
    }

    /** Selects a tab as if tapped (the listener is asked and told). */
    public void selectTab(int position, boolean smoothScroll) {
        // Out-of-range positions, including any before build() has made tabs, are ignored without
        // calling listeners.
        if (position < 0 || position >= tabViews.size()) return;
        View tab = tabViews.get(position);
        // An intercept stops the selection before anything changes, so currentPosition and the
        // visible fragment stay as they were.
        if (onTabSelectListener != null && onTabSelectListener.onInterceptSelect(tab, position)) {
            return;
        }
        // Selecting the tab that is already current repeats every step and calls both listeners
        // again.
        showFragment(position);
        currentPosition = position;
        refreshTabs();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(tab, position, this);
        }
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position);
        }
    }

    private void showFragment(int position) {
        // Skipped when there is no manager, no fragment for this tab, or the manager is destroyed;
        // selectTab still marks the tab as current.
        if (fragmentManager == null || position >= fragmentList.size() || fragmentManager.isDestroyed()) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (!fragment.isAdded()) {
                transaction.add(contentLayout.getId(), fragment);
            }
            // Only the fragment at position is shown; every other one is hidden.
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // Queued with state loss allowed, so the switch also works after the owner saved its
        // state, but it takes effect asynchronously.
        transaction.commitAllowingStateLoss();
    }

    private void refreshTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            // With currentPosition -1, every tab gets the normal colour and icon.
            boolean selected = i == currentPosition;
            textViews.get(i).setTextColor(selected ? selectedTextColor : normalTextColor);
            int[] icons = selected ? selectIcons : normalIcons;
            if (icons != null && i < icons.length) {
                iconViews.get(i).setImageResource(icons[i]);
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public View getLineView() {
        return lineView;
    }

    public LinearLayout getNavigationLayout() {
        return navigationLayout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }
}
