// Stand-in for the NetEase IM UI kit (NIM UIKit): a RecyclerView adapter over a list that loads older
// items when its first row comes into view ("fetch more" at the top, as a chat history does).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    protected final RecyclerView recyclerView;
    protected final List<T> data;
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;
    private boolean fetchEnd;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Called (posted) when the first row is shown and older items may exist. */
    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    /** Older items arrived; more may follow. */
    public void fetchMoreComplete(List<T> older) {
        prepend(older);
        fetching = false;
    }

    /** The last older items arrived; no more requests are made until resetFetchMore. */
    public void fetchMoreEnd(List<T> older) {
        prepend(older);
        fetching = false;
        fetchEnd = true;
    }

    /** Allows fetching again, after the list was reloaded. */
    public void resetFetchMore() {
        fetching = false;
        fetchEnd = false;
    }

    protected void autoFetchMoreIfNeeded(int position) {
        if (position == 0 && fetchMoreListener != null && !fetching && !fetchEnd) {
            fetching = true;
            RequestFetchMoreListener listener = fetchMoreListener;
            recyclerView.post(listener::onFetchMoreRequested);
        }
    }

    private void prepend(List<T> older) {
        if (older != null && !older.isEmpty()) {
            data.addAll(0, older);
            notifyItemRangeInserted(0, older.size());
        }
    }
}
