package com.galbelix.catcheye.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.galbelix.catcheye.model.PropsBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.List;

/**
 * The find-friends props on the props page: the same rows as the top category. PropsActivity sets
 * no click on this list, so a row opens its own goto URL here, as the top category's rows do.
 */
public class PropsAdapter extends PropsTopAdapter {

    public PropsAdapter(@Nullable List<PropsBean.PropsCategoryListBean.PropsListBean> data) {
        super(data);
        setOnItemClickListener((adapter, view, position) ->
                SchemeRouter.interceptUrl(view.getContext(), getData().get(position).getGotoUrl(), false));
    }
}
