/*
 * Shows a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that view as the page key, isViewFromObject matches keys
 * by identity, and destroyItem removes the view again.
 */
package com.galbelix.catcheye.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    /**
     * The list is kept as passed, so getCount follows its size.
     */
    private List<View> pageViews;

    public MyViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @NonNull
    @Override
    public View instantiateItem(ViewGroup container, int position) {

        View layout = pageViews.get(position);

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { //每划走的时候会调用
        // The key is cast to LinearLayout, so each page view must be a LinearLayout, otherwise
        // this throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {

        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
