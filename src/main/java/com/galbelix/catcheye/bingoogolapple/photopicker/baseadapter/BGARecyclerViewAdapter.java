package com.galbelix.catcheye.bingoogolapple.photopicker.baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.popup.BaseViewHolderHelper;
import ui.popup.OnItemClickListener;

/**
 * A RecyclerView adapter of the photo picker: each row is inflated from the layout its view type
 * names (the default layout unless getItemViewType says otherwise), bound through convert with a
 * BaseViewHolderHelper; row taps and registered child taps go to the item click listener.
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewAdapter.Holder> {

    protected final RecyclerView mRecyclerView;
    protected final int mDefaultItemLayoutId;
    protected List<M> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int defaultItemLayoutId) {
        this.mRecyclerView = recyclerView;
        this.mDefaultItemLayoutId = defaultItemLayoutId;
    }

    /** The holder of one row and its helper. */
    public static class Holder extends RecyclerView.ViewHolder {
        final BaseViewHolderHelper helper;

        Holder(ViewGroup parent, View itemView) {
            super(itemView);
            helper = new BaseViewHolderHelper(parent, this);
        }
    }

    /** Binds a row. */
    public abstract void convert(BaseViewHolderHelper helper, int position, M model);

    /** Registers the child views whose taps are reported; none by default. */
    public void addChildClickListeners(BaseViewHolderHelper helper, int viewType) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /** Replaces the rows (null empties the list). */
    public void setData(List<M> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<M> getData() {
        return mData;
    }

    public M getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDefaultItemLayoutId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == 0 ? mDefaultItemLayoutId : viewType;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final Holder holder = new Holder(parent, itemView);
        holder.helper.setOnItemClickListener((p, v, position) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(p, v, position);
            }
        });
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(parent, v, position);
            }
        });
        addChildClickListeners(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        convert(holder.helper, position, getItem(position));
    }
}
