/*
 * Shows a ViewPager of pre-inflated pages with a row of indicator points laid over its bottom
 * edge. setData inflates one view per model and installs a PagerAdapter that hands out those same
 * views, while setAdapter supplies the callback that binds each view to its model; whichever of
 * the two is called second triggers the binding. Points exist only with at least two pages and a
 * point drawable set, and page changes mark the matching point selected. Auto-play is a runnable
 * on the main-thread handler that reposts itself until it is stopped or the view is detached.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP popup's top banner: pages inflated from one layout per model, filled by the adapter,
 * with a row of points under them (the selected point shows the selected state of the point
 * drawable). With more than one page it turns by itself every few seconds while auto-play runs.
 */
public class RewriteBGBanner extends FrameLayout {
    /**
     * Delay in milliseconds before each automatic page turn.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;
    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * pages and models are parallel lists: the view at index i is bound to the model at index i.
     */
    private final List<View> pages = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private int pointDrawableResId;
    private Adapter adapter;
    /**
     * Checked inside autoPlayTask, so a run that was already dequeued still stops after
     * stopAutoPlay.
     */
    private boolean autoPlaying;

    /** Fills one page with its model. */
    public interface Adapter {
        void fillBannerItem(RewriteBGBanner banner, View itemView, Object model, int position);
    }

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages it returns without reposting, so the loop ends and needs
            // another startAutoPlay.
            if (!autoPlaying || pages.size() < 2) return;
            // Wraps to the first page: with 3 pages and page 2 current, (2 + 1) % 3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public RewriteBGBanner(Context context) {
        this(context, null);
    }

    public RewriteBGBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        pointContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // 6dp gap between the points and the banner's bottom edge.
        lp.bottomMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
        addView(pointContainer, lp);
        // Keeps the points in step with swipes as well as automatic turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public void setPointDrawableResId(int resId) {
        this.pointDrawableResId = resId;
        // Rebuilt so a page set that already exists gets its points once a drawable is known.
        buildPoints();
    }

    /** Builds one page per model from the layout (tips are not shown). */
    public void setData(@LayoutRes int layoutResId, List<?> data, List<String> tips) {
        pages.clear();
        models.clear();
        if (data != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Object model : data) {
                // Inflated against the pager so the root's layout params are resolved, but not
                // attached; instantiateItem attaches it.
                pages.add(inflater.inflate(layoutResId, viewPager, false));
                models.add(model);
            }
        }
        // A new adapter on each call makes the pager drop its old pages and read the new list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                // The same View objects are handed out again on each instantiation, and a view may
                // have only one parent, so addView would throw if the page were still attached
                // elsewhere.
                if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildPoints();
        fillPages();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fillPages();
    }

    private void fillPages() {
        // Without an adapter the pages stay as inflated; setAdapter binds them later.
        if (adapter == null) return;
        for (int i = 0; i < pages.size(); i++) {
            adapter.fillBannerItem(this, pages.get(i), models.get(i), i);
        }
    }

    private void buildPoints() {
        pointContainer.removeAllViews();
        // A single page gets no indicator.
        if (pages.size() < 2 || pointDrawableResId == 0) return;
        // 3dp on each side, so adjacent points sit 6dp apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(pointDrawableResId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            pointContainer.addView(point, lp);
        }
        // Marks the current page at once, since onPageSelected fires only on a later change.
        selectPoint(viewPager.getCurrentItem());
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            pointContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void startAutoPlay() {
        // Clears any pending run first, so repeated calls leave exactly one queued task.
        stopAutoPlay();
        autoPlaying = true;
        handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending task so the handler does not keep turning a detached view.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
