/*
 * Ties SnapHelper's three hooks to PagerGridLayoutManager's page arithmetic. findSnapView picks
 * the first item of the nearest page, calculateDistanceToFinalSnap measures to the start of that
 * item's page, and findTargetSnapPosition turns a fling into the first position of a page. With
 * any other layout manager these hooks return a zero distance, null or NO_POSITION.
 */
package com.galbelix.catcheye.widget.pagerecycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a list laid out by PagerGridLayoutManager settle on whole pages: a fling moves one page
 * forward or back, a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return new int[2];
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        return manager.distanceToPage(manager.getPosition(targetView) / manager.getOnePageSize());
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getChildCount() == 0) return null;
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int first = manager.getCurrentPageIndex() * manager.getOnePageSize();
        // Null when that item is not laid out, and then no snap happens.
        return manager.findViewByPosition(first);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int total = manager.getTotalPageCount();
        if (total == 0) return RecyclerView.NO_POSITION;
        int page = manager.getCurrentPageIndex();
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int[] d = manager.distanceToPage(page);
        int behind = manager.canScrollHorizontally() ? d[0] : d[1];
        // behind is the distance to the nearest page start. With 1000 px pages and offset 1200,
        // the nearest page is 1 and behind is -200, so a forward fling goes to page 2. At offset
        // 800, behind is 200 and the same fling stays on page 1, which is still ahead.
        if (velocity > 0 && behind <= 0) {
            page = Math.min(total - 1, page + 1);
        } else if (velocity < 0 && behind >= 0) {
            page = Math.max(0, page - 1);
        }
        // Returns the first position of the page, capped at the last item.
        return Math.min(manager.getItemCount() - 1, page * manager.getOnePageSize());
    }
}
