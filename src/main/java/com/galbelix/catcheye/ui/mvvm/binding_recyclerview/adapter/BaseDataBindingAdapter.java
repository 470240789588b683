/*
 * Base ListAdapter for rows built with data binding: onCreateViewHolder inflates the layout
 * getLayoutId picks for the view type and attaches click handlers, and onBindViewHolder reads the
 * binding back from the row view and passes it with the item to bindItem. Click handlers find the
 * row's position only when clicked, and submitList follows each committed list with a copy.
 */
package com.galbelix.catcheye.ui.mvvm.binding_recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataBindingAdapter<M, B extends ViewDataBinding> extends ListAdapter<M, RecyclerView.ViewHolder> {

    public Context context;

    public OnItemClickListener<M> onItemClickListener;

    public OnItemLongClickListener<M> onItemLongClickListener;

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.context = context;
    }

    /**
     * 返回item的布局ID
     */
    @LayoutRes
    public abstract int getLayoutId(int viewType);

    /**
     * 填充数据到 item的binding 上
     */
    public abstract void bindItem(B binding, M model, RecyclerView.ViewHolder holder);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder keeps no binding, so it is read back from the row view that
        // DataBindingUtil.inflate tagged in onCreateViewHolder.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        //noinspection unchecked
        bindItem((B) binding, getItem(position), holder);
        if (binding != null) {
            // Applies what bindItem set at once rather than on the next frame, so a recycled row
            // does not briefly show its previous item.
            binding.executePendingBindings();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(viewType), parent, false);
        BaseBindingViewHolder holder = new BaseBindingViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(view -> BaseDataBindingAdapter.this.onItemClick(holder, view));
        holder.itemView.setOnLongClickListener(view -> BaseDataBindingAdapter.this.onItemLongClick(holder, view));
        return holder;
    }

    private void onItemClick(BaseBindingViewHolder holder, View view) {
        if (onItemClickListener != null) {
            // Read at click time because holders are reused for other items; NO_POSITION means the
            // row no longer maps to an item, so the click is dropped.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClick(holder.itemView.getId(), getItem(position), position);
        }
    }

    private boolean onItemLongClick(BaseBindingViewHolder holder, View view) {
        if (onItemLongClickListener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            onItemLongClickListener.onItemLongClick(holder.itemView.getId(), getItem(position), position);
            // True consumes the long press, so no plain click follows; without a listener, false
            // lets the event continue.
            return true;
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener<M> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<M> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener<M> {
        void onItemClick(int viewId, M itemModel, int position);
    }

    public interface OnItemLongClickListener<M> {
        void onItemLongClick(int viewId, M itemModel, int position);
    }

    /**
     * Submits the list, then resubmits a copy of it once it has been committed.
     */
    @Override
    public void submitList(@Nullable List<M> list) {
        // After this list is committed the callback submits a copy, whose call has no callback, so
        // this happens once. ListAdapter skips a list identical to its current one, so keeping the
        // copy current lets a caller change and resubmit its same list object and still get a
        // diff; null is followed by an empty list.
        super.submitList(list, () -> copyAndSubmit(list));
    }

    private void copyAndSubmit(List<M> list){
        if (list == null) {
            super.submitList(new ArrayList<>());
        } else {
            super.submitList(new ArrayList<>(list));
        }
    }

    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {

        public BaseBindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
