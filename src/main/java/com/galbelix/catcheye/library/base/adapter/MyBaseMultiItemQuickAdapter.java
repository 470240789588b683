package com.galbelix.catcheye.library.base.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The app's base for adapters whose items choose their layout by type (addItemType in the
 * constructor); a BaseMultiItemQuickAdapter of BaseRecyclerViewAdapterHelper 2.x.
 */
public abstract class MyBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public MyBaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }
}
