// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder):
// no registry serves the 2.x line. Only the members the app calls, with the library's behaviour.
package com.chad.library.adapter.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> itemChildLongClickViewIds = new LinkedHashSet<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(final View view) {
        super(view);
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public LinkedHashSet<Integer> getItemChildLongClickViewIds() {
        return itemChildLongClickViewIds;
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        return apply(viewId, (TextView view) -> view.setText(value));
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        return apply(viewId, (TextView view) -> view.setText(strId));
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        return apply(viewId, (TextView view) -> view.setTextColor(textColor));
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, int imageResId) {
        return apply(viewId, (ImageView view) -> view.setImageResource(imageResId));
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        return apply(viewId, (ImageView view) -> view.setImageDrawable(drawable));
    }

    public BaseViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        return apply(viewId, (ImageView view) -> view.setImageBitmap(bitmap));
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        return apply(viewId, (View view) -> view.setBackgroundColor(color));
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, int backgroundRes) {
        return apply(viewId, (View view) -> view.setBackgroundResource(backgroundRes));
    }

    /** VISIBLE when visible, GONE otherwise. */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        return apply(viewId, (View view) -> view.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    /** VISIBLE when visible, INVISIBLE otherwise. */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        return apply(viewId, (View view) -> view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE));
    }

    public BaseViewHolder setTag(@IdRes int viewId, Object tag) {
        return apply(viewId, (View view) -> view.setTag(tag));
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        return apply(viewId, (View view) -> view.setOnClickListener(listener));
    }

    /** The views' clicks go to the adapter's OnItemChildClickListener with this row's position. */
    public BaseViewHolder addOnClickListener(@IdRes final int... viewIds) {
        for (final int viewId : viewIds) {
            childClickViewIds.add(viewId);
            final View view = getView(viewId);
            if (view == null) continue;
            if (!view.isClickable()) view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter == null || adapter.getOnItemChildClickListener() == null) return;
                    int position = dataPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            });
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(@IdRes final int... viewIds) {
        for (final int viewId : viewIds) {
            itemChildLongClickViewIds.add(viewId);
            final View view = getView(viewId);
            if (view == null) continue;
            if (!view.isLongClickable()) view.setLongClickable(true);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (adapter == null || adapter.getOnItemChildLongClickListener() == null) return false;
                    int position = dataPosition();
                    if (position == RecyclerView.NO_POSITION) return false;
                    return adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
                }
            });
        }
        return this;
    }

    /** Runs the action on the row's view with this id (as every setter here does); returns this. */
    private <V extends View> BaseViewHolder apply(@IdRes int viewId, Consumer<V> action) {
        V view = getView(viewId);
        action.accept(view);
        return this;
    }

    /** This row's position among the adapter's data (headers not counted), or NO_POSITION. */
    private int dataPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? position : position - adapter.getHeaderLayoutCount();
    }

    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
