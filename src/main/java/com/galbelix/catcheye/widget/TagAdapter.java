package com.galbelix.catcheye.widget;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feeds a CustomTagFlowLayout: the tags' data, the view for each, and the selection hooks the
 * layout calls when a tag is checked (onSelected, then onItemSelected) or unchecked (unSelected,
 * then onItemUnselected and onUnselected). Changing the data redraws the layout.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private boolean canSelect = true;
    private OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = datas == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /** Positions checked when the layout is (re)drawn. */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        if (poses != null) {
            for (int pos : poses) mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) mCheckedPosList.addAll(set);
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList() {
        return new HashSet<>(mCheckedPosList);
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        if (mTagDatas == null || position < 0 || position >= mTagDatas.size()) return null;
        return mTagDatas.get(position);
    }

    public List<T> getData() {
        return mTagDatas;
    }

    public void setData(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
        mCheckedPosList.clear();
        notifyDataChanged();
    }

    public void setTags(List<T> tags) {
        setData(tags);
    }

    /** The tags shown are the ones selected elsewhere. */
    public void updateSelectedTags(List<T> tags) {
        setData(tags == null ? null : new ArrayList<>(tags));
    }

    public List<T> getSelectedTags() {
        return mTagDatas;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) mOnDataChangedListener.onChanged();
    }

    /** Whether a tap may check or uncheck tags. */
    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setSelectable(boolean selectable) {
        setCanSelect(selectable);
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    /** Whether the tag starts checked when the layout is drawn. */
    public boolean isSelected(int position, T t) {
        return false;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
        onItemSelected(position, view);
    }

    public void unSelected(int position, View view) {
        onItemUnselected(position, view);
        onUnselected(position, view);
    }

    public void onItemSelected(int position, View view) {
    }

    public void onItemUnselected(int position, View view) {
    }

    public void onUnselected(int position, View view) {
    }
}
