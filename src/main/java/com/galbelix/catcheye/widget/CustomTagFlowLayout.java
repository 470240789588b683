/*
 * Builds one checkable TagView holder per adapter item and keeps the set of checked positions in
 * step with the holders' checked state. setAdapter and the adapter's change callback both clear
 * that set and rebuild every holder through changeAdapter, so a selection does not survive a data
 * change unless the adapter reports it as pre-checked or selected. A tap runs doSelect before
 * calling the listener, so onTagClick already sees the new checked state. Positions double as
 * child indexes, because changeAdapter removes every child and then adds the holders in adapter
 * order.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A flow of tags from a TagAdapter. Each tag sits in a checkable holder; a tap checks or unchecks
 * it (at most maxSelectCount checked, or one swapped for another when the limit is 1, and never
 * when the adapter cannot select), then tells the listener's onTagClick; a long press tells
 * onTagLongClick, and a check onTagSelected.
 */
public class CustomTagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    /**
     * Caps how many tags can be checked; doSelect enforces the cap only when it is positive, so -1
     * (and 0) leave the selection unlimited.
     */
    private int mSelectedMax = -1;
    /**
     * Insertion-ordered, so in single-select mode the one entry read by doSelect is the position
     * checked earlier.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);

        default void onTagLongClick(View view, int position, FlowLayout parent) {
        }

        default void onTagSelected(View view, int position, FlowLayout parent) {
        }
    }

    public CustomTagFlowLayout(Context context) {
        super(context);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * A non-negative count smaller than the current selection unchecks every selected tag, not
     * just the extras, and empties the set. For example, three checked tags with a count of 2
     * leave none checked. A larger count, or a negative one, keeps the selection as it is.
     */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedView.size() > count) {
            for (Integer pos : new HashSet<>(mSelectedView)) {
                TagView view = getTagView(pos);
                if (view != null) setChildUnChecked(pos, view);
            }
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so changes to it leave the internal selection untouched.
        return new HashSet<>(mSelectedView);
    }

    /** The holder of the tag at a position (null when there is none). */
    public TagView getTagView(int position) {
        // An out-of-range position, or a child that is not a holder, yields null rather than an
        // exception.
        View child = position >= 0 && position < getChildCount() ? getChildAt(position) : null;
        return child instanceof TagView ? (TagView) child : null;
    }

    /** Checks or unchecks a tag from code, without telling the click listener. */
    public void setItemSelected(int position, boolean selected) {
        TagView view = getTagView(position);
        if (view == null) return;
        // The adapter callbacks run only when the state actually changes, so asking for the
        // current state does nothing; the max-select cap is not applied here.
        if (selected && !view.isChecked()) {
            setChildChecked(position, view);
            mSelectedView.add(position);
        } else if (!selected && view.isChecked()) {
            setChildUnChecked(position, view);
            mSelectedView.remove(position);
        }
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Clearing first keeps each child index equal to its adapter position, which getTagView
        // depends on.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) return;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView holder = new TagView(getContext());
            // The item view copies the holder's drawable state, so its selectors follow the
            // holder's checked state.
            tagView.setDuplicateParentStateEnabled(true);
            // The item's own layout params move to the holder, which is the view that FlowLayout
            // measures and places; without params the holder gets wrap_content with a 5 dp margin
            // on each side.
            if (tagView.getLayoutParams() != null) {
                holder.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = dip2px(5);
                lp.setMargins(margin, margin, margin, margin);
                holder.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Detaching first avoids the exception ViewGroup throws when it is given a view that
            // already has a parent, for example a cached view the adapter hands back.
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            holder.addView(tagView);
            addView(holder);
            // Pre-checked positions are checked here without the max-select cap and without
            // onTagSelected.
            if (preChecked.contains(i) || adapter.isSelected(i, adapter.getItem(i))) {
                setChildChecked(i, holder);
                mSelectedView.add(i);
            }
            final int position = i;
            holder.setOnClickListener(v -> {
                doSelect(holder, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(holder, position, CustomTagFlowLayout.this);
                }
            });
            holder.setOnLongClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagLongClick(holder, position, CustomTagFlowLayout.this);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
                return true;
            });
        }
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    /**
     * Nothing happens without an adapter or when isCanSelect is false. With a cap of 1 and one tag
     * checked, tapping another tag first unchecks the earlier one: with 2 checked, a tap on 5
     * leaves only 5 checked. With any other positive cap already reached, the tap is ignored.
     * Tapping a checked tag unchecks it and does not call onTagSelected.
     */
    private void doSelect(TagView child, int position) {
        if (mTagAdapter == null || !mTagAdapter.isCanSelect()) return;
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer preIndex = mSelectedView.iterator().next();
                TagView pre = getTagView(preIndex);
                if (pre != null) setChildUnChecked(preIndex, pre);
                mSelectedView.remove(preIndex);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            setChildChecked(position, child);
            mSelectedView.add(position);
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagSelected(child, position, this);
            }
        } else {
            setChildUnChecked(position, child);
            mSelectedView.remove(position);
        }
    }

    @Override
    public void onChanged() {
        // The old positions may no longer match the same items, so the selection is dropped before
        // the rebuild.
        mSelectedView.clear();
        changeAdapter();
    }

    private int dip2px(float dpValue) {
        // Converts dp to pixels for the current density and truncates: 5 dp at density 2 gives 10
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
