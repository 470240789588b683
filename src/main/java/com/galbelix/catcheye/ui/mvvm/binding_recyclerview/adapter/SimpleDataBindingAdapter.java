/*
 * Adapter base for lists whose rows all share one layout: getLayoutId ignores the view type and
 * returns the id given to the constructor, so subclasses only write bindItem.
 */
package com.galbelix.catcheye.ui.mvvm.binding_recyclerview.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

public abstract class SimpleDataBindingAdapter<M, B extends ViewDataBinding> extends BaseDataBindingAdapter<M, B> {

    private final int layoutId;

    public SimpleDataBindingAdapter(Context context, int layoutId, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(context, diffCallback);
        this.layoutId = layoutId;
    }

    @LayoutRes
    @Override
    public int getLayoutId(int viewType) {
        return layoutId;
    }
}
