/*
 * Places each item in a fixed cell computed from its index and one scroll offset, rather than
 * measuring a running line of children. cellRect gives the cell in unscrolled coordinates. fill
 * lays out the cells that meet the visible window, shifted by the offset. The scroll and layout
 * callbacks clamp the offset to the last page start before filling. notifyPages compares page and
 * first visible position with stored values and calls listeners only on change, and
 * ScrollVectorProvider gives smooth scrolls and SnapHelper flings a direction.
 */
package com.galbelix.catcheye.widget.pagerecycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a list out in pages of rows x columns cells, filled row by row; pages follow each other
 * horizontally (HORIZONTAL) or vertically (VERTICAL) and each page is as large as the list.
 * Listeners hear the page count, the current page and the first visible position.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int onePageSize;
    private final int orientation;

    /** Scroll offset along the paging direction, in pixels. */
    private int offsetX;
    /**
     * Vertical counterpart of offsetX; each orientation moves only one of the two, and the other
     * stays 0.
     */
    private int offsetY;
    /**
     * Both start at -1, so the first notifyPages reports the page, and reports the first visible
     * item once one exists.
     */
    private int currentPage = -1;
    private int firstVisiblePosition = -1;
    private int pageCount;

    private PageListener pageListener;
    private PageChangeListener pageChangeListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Rows and columns below 1 are raised to 1, so onePageSize is never zero in the divisions
        // below.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
        this.orientation = orientation;
    }

    /** Told of page changes and of the first visible item. */
    public interface PageListener {
        void onPageIndexChanged(int selectedPosition);

        void onFirstVisiblePositionChanged(int firstVisiblePosition);
    }

    /** Told of the selected page and of the page a scroll moved to. */
    public interface PageChangeListener {
        void onPageSelected(int page);

        void onPageScrolled(int position);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        // The page is the inner area without padding, and one page scrolls by exactly this amount.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Pages needed for the items: 0 for an empty list. */
    public int getTotalPageCount() {
        int count = getItemCount();
        // Rounds up: 13 items at 2 x 3 = 6 per page give (13 + 5) / 6 = 3 pages.
        return count <= 0 ? 0 : (count + onePageSize - 1) / onePageSize;
    }

    public int getPageCount() {
        return getTotalPageCount();
    }

    /** The page whose start is nearest the scroll offset. */
    public int getCurrentPageIndex() {
        int size = orientation == HORIZONTAL ? pageWidth() : pageHeight();
        // Before the view has a size, this returns 0 rather than dividing by zero.
        if (size <= 0) return 0;
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        // Adding half a page rounds to the nearest start: with 1000 px pages, offset 499 gives
        // page 0 and offset 500 gives page 1; the result is then clamped to the last page.
        int page = (offset + size / 2) / size;
        return Math.max(0, Math.min(page, Math.max(0, getTotalPageCount() - 1)));
    }

    public int getCurrentPage() {
        return getCurrentPageIndex();
    }

    /** The cell of an item, in list coordinates (before scrolling). */
    private Rect cellRect(int position) {
        int pw = pageWidth();
        int ph = pageHeight();
        // Cells share the page by integer division, so leftover pixels stay empty at the right and
        // bottom.
        int cellW = pw / columns;
        int cellH = ph / rows;
        int page = position / onePageSize;
        int inPage = position % onePageSize;
        int row = inPage / columns;
        int col = inPage % columns;
        int left = getPaddingLeft() + col * cellW;
        int top = getPaddingTop() + row * cellH;
        // Example with 2 rows, 3 columns, a 900 x 400 page and no padding: position 8 is on page 1
        // at index 2, row 0, column 2, so its 300 x 200 cell sits at left 600 + 900 = 1500, top 0.
        if (orientation == HORIZONTAL) {
            left += page * pw;
        } else {
            top += page * ph;
        }
        return new Rect(left, top, left + cellW, top + cellH);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty list drops all children and rewinds the offsets, so a later refill starts at
        // page 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = offsetY = 0;
            notifyPages();
            return;
        }
        // Pre-layout passes and an unsized view are skipped, since cells would be computed from a
        // zero page.
        if (state.isPreLayout() || pageWidth() <= 0 || pageHeight() <= 0) {
            return;
        }
        // Clamps the offset when the list shrank: with 2 pages of 1000 px left, an old offset of
        // 3000 becomes 1000.
        int maxX = orientation == HORIZONTAL ? Math.max(0, (getTotalPageCount() - 1) * pageWidth()) : 0;
        int maxY = orientation == VERTICAL ? Math.max(0, (getTotalPageCount() - 1) * pageHeight()) : 0;
        offsetX = Math.min(offsetX, maxX);
        offsetY = Math.min(offsetY, maxY);
        fill(recycler);
        notifyPages();
    }

    /** Lays out the items whose cells show in the visible window; recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        // Each pass rebuilds the children: all views go to scrap, and those still needed come back
        // from the recycler.
        detachAndScrapAttachedViews(recycler);
        // The window is the view's full size, placed in unscrolled coordinates.
        Rect window = new Rect(offsetX, offsetY, offsetX + getWidth(), offsetY + getHeight());
        int count = getItemCount();
        int page = getCurrentPageIndex();
        // A one-page window can only reach the current page and its neighbours, so only their
        // items are tested: page 2 with 6 per page checks positions 6 to 17.
        int from = Math.max(0, (page - 1) * onePageSize);
        int to = Math.min(count, (page + 2) * onePageSize);
        for (int i = from; i < to; i++) {
            Rect cell = cellRect(i);
            if (!Rect.intersects(window, cell)) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Counting everything but the cell as used leaves the child exactly the cell's size as
            // available space.
            int widthUsed = pageWidth() - cell.width();
            int heightUsed = pageHeight() - cell.height();
            measureChildWithMargins(child, widthUsed, heightUsed);
            // Subtracting the offset turns list coordinates into screen coordinates.
            layoutDecorated(child, cell.left - offsetX, cell.top - offsetY, cell.right - offsetX, cell.bottom - offsetY);
        }
        // Scrap views not taken again are recycled; the list is copied because recycleView removes
        // entries from the scrap list during the loop.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keeps the new offset between 0 and the last page start and returns the pixels actually
        // moved: with 3 pages of 1000 px, offset 1900 and dx 300 give target 2000 and 100
        // consumed, which tells RecyclerView the end was reached.
        int max = Math.max(0, (getTotalPageCount() - 1) * pageWidth());
        int target = Math.max(0, Math.min(max, offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        notifyPages();
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (getTotalPageCount() - 1) * pageHeight());
        int target = Math.max(0, Math.min(max, offsetY + dy));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        notifyPages();
        return consumed;
    }

    /** Distance from the current offset to the start of the page of a position. */
    int[] distanceToPage(int page) {
        int[] out = new int[2];
        if (orientation == HORIZONTAL) {
            // Positive means the page lies ahead: page 2 with 1000 px pages and offset 1500 gives
            // 500; the other axis stays 0.
            out[0] = page * pageWidth() - offsetX;
        } else {
            out[1] = page * pageHeight() - offsetY;
        }
        return out;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the position's page, not to the item itself; out-of-range
        // positions are ignored, and listeners hear of the jump at the next layout.
        if (position < 0 || position >= getItemCount()) return;
        int page = position / onePageSize;
        if (orientation == HORIZONTAL) {
            offsetX = page * pageWidth();
        } else {
            offsetY = page * pageHeight();
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Until the target view is laid out, the scroller asks computeScrollVectorForPosition
        // which way to go.
        androidx.recyclerview.widget.LinearSmoothScroller scroller = new androidx.recyclerview.widget.LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
        int[] d = distanceToPage(targetPosition / onePageSize);
        // Only the sign matters; at the start of the target's page both parts are 0.
        return new android.graphics.PointF(Math.signum(d[0]), Math.signum(d[1]));
    }

    /** Items on one page (rows x columns). */
    int getOnePageSize() {
        return onePageSize;
    }

    private void notifyPages() {
        int total = getTotalPageCount();
        int page = getCurrentPageIndex();
        // pageChangeListener gets onPageScrolled only when the index moved, but onPageSelected
        // also when only the page count changed.
        if (page != currentPage || total != pageCount) {
            boolean pageChanged = page != currentPage;
            currentPage = page;
            pageCount = total;
            if (pageListener != null) {
                pageListener.onPageIndexChanged(page);
            }
            if (pageChangeListener != null) {
                if (pageChanged) pageChangeListener.onPageScrolled(page);
                pageChangeListener.onPageSelected(page);
            }
        }
        // Child 0 is the lowest position, since fill adds children in ascending order; -1 with no
        // children is stored but not reported.
        int first = getChildCount() > 0 ? getPosition(getChildAt(0)) : -1;
        if (first != firstVisiblePosition) {
            firstVisiblePosition = first;
            if (pageListener != null && first >= 0) {
                pageListener.onFirstVisiblePositionChanged(first);
            }
        }
    }
}
