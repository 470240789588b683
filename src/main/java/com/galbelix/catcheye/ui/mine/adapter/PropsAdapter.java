package com.galbelix.catcheye.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.galbelix.catcheye.model.PropsBean;

import java.util.List;

/**
 * The find-friends props on the props page: the same rows as the top category.
 */
public class PropsAdapter extends PropsTopAdapter {

    public PropsAdapter(@Nullable List<PropsBean.PropsCategoryListBean.PropsListBean> data) {
        super(data);
    }
}
