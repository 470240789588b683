/*
 * Base for expandable list adapters that keep two parallel lists, groups and children, where
 * children.get(i) holds the child rows of groups.get(i). Each mutator keeps both lists the same
 * length, either by checking sizes before adding or by removing from both at one index, and then
 * calls notifyDataSetChanged. Subclasses supply the group and child views and may use the two
 * style helpers for text rows. Group and child ids are plain positions, matching hasStableIds
 * returning false.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbelix.catcheye.widget.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组适配器基类
 */
public abstract class BaseGroupedListAdapter<T, K> extends BaseExpandableListAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<T> groups;
    public List<List<K>> children;

    public BaseGroupedListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        groups = new ArrayList<>();
        children = new ArrayList<>();
    }

    /**
     * Null or mismatched lists are replaced by empty ones. The groups list is copied, but the
     * outer children list is kept as passed, so later changes by the caller show up here.
     */
    public BaseGroupedListAdapter(Context context, List<T> groups, List<List<K>> children) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (groups != null && children != null && groups.size() == children.size()) {
            this.groups = new ArrayList<>(groups);
            this.children = children;
        } else {
            this.groups = new ArrayList<>();
            this.children = new ArrayList<>();
        }
    }

    /**
     * Appends to one group's existing child list. position must be a valid group index, and that
     * inner list must accept additions.
     */
    public void addChildren(int position, List<K> mChildren) {
        children.get(position).addAll(mChildren);
        notifyDataSetChanged();
    }

    /**
     * A null group or child list returns false and leaves both lists unchanged.
     */
    public boolean addGroup(T group, List<K> child) {
        if (group != null && child != null) {
            groups.add(group);
            children.add(child);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加入多个组。
     *
     * @param group    组列表
     * @param children 所有的组组员
     * @return 操作是否成功。
     */
    public boolean addGroups(List<T> group, List<List<K>> children) {
        if (group != null && children != null && group.size() == children.size()) {
            this.groups.addAll(group);
            this.children.addAll(children);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置group
     *
     * @param group        组列表
     * @param children     所有的组组员
     * @param shouldNotify 是否先清空原有数据
     * @return 操作是否成功
     */
    public boolean setGroups(List<T> group, List<List<K>> children, boolean shouldNotify) {
        // shouldNotify decides whether existing groups are cleared first; with false, new groups
        // are appended as in addGroups. notifyDataSetChanged runs on every successful call either
        // way.
        if (group != null && children != null && group.size() == children.size()) {
            if (shouldNotify) {
                groups.clear();
                this.children.clear();
            }
            this.groups.addAll(group);
            this.children.addAll(children);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * These are the live lists. Callers that change them directly must keep both the same length
     * and call notifyDataSetChanged themselves.
     */
    public List<List<K>> getChildLists() {
        return children;
    }

    @Override
    public T getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public List<T> getGroups() {
        return groups;
    }

    public void clear() {
        groups.clear();
        children.clear();
        notifyDataSetChanged();
    }

    @Override
    public K getChild(int groupPosition, int childPosition) {
        return (K) (children.get(groupPosition).get(childPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns false only when pos is beyond the last index. Otherwise it removes the group and its
     * child list at that index.
     */
    public boolean removeGroup(int pos) {
        if (pos > groups.size() - 1) {
            return false;
        }
        groups.remove(pos);
        children.remove(pos);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Matches with equals and removes the first matching group along with the child list at its
     * index.
     */
    public boolean removeGroupItem(T obj) {
        if (groups.contains(obj)) {
            int index = groups.indexOf(obj);
            children.remove(index);
            groups.remove(index);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 设置黄色加粗样式
     */
    public void applyYellowStyle(TextView textView) {
        // getDimensionPixelSize has already converted the size to pixels, so it is applied with
        // the pixel unit to avoid scaling it again.
        textView.setTextColor(ContextCompat.getColor(context, R.color.theme_yellow_deep));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.sp_14));
        textView.setTypeface(null, Typeface.BOLD);
    }

    public void applyGreyStyle(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.greyText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.sp_12));
        textView.setTypeface(Typeface.DEFAULT);
    }
}
