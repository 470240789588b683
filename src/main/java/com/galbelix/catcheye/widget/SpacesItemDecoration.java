/*
 * Adds a gap after each item except the final one, on the right for lists that scroll horizontally
 * and at the bottom otherwise.
 */
package com.galbelix.catcheye.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space after every item of a list but the last.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Skipped for views with no adapter position, such as ones being removed, and for the
        // final item: with 5 items, positions 0 to 3 get the gap.
        if (position == RecyclerView.NO_POSITION || adapter == null || position == adapter.getItemCount() - 1) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A null layout manager falls through to the bottom gap.
        if (manager != null && manager.canScrollHorizontally()) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
