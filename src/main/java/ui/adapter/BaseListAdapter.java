/*
 * Base for flat list adapters backed by a single item list. Each mutator changes the list and then
 * calls notifyDataSetChanged. getView delegates to the abstract getItemView that subclasses
 * implement, and item ids are plain positions.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list gives an empty one; otherwise the items are copied, so the caller's list is not
     * shared.
     */
    public BaseListAdapter(Context context, List<T> mItems) {
        if (mItems == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(mItems);
        }
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> mItems) {
        items.addAll(mItems);
        notifyDataSetChanged();
    }

    /**
     * Appends list, clearing the existing items first only when isClearData is true.
     */
    public void setItems(List<T> list, boolean isClearData) {
        if (isClearData) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Removes the first item equal to the argument. If none matches, nothing is removed, but
     * notifyDataSetChanged still runs.
     */
    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * An out-of-range position returns null instead of throwing.
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int pos, View convertView, ViewGroup parent);
}
