/*
 * Turns nearby records into a multi-type list: each record's type string selects a view type, and
 * the provider registered for that type builds and binds its row. The constructor calls
 * finishInitialize so that registerItemProvider runs and all three providers are in place before
 * rows are created.
 */
package com.galbelix.catcheye.ui.home.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.galbelix.catcheye.model.NearByDateBean;

import ui.nearby.GuideBannerProvider;
import ui.nearby.NearbyRecommendProvider;
import ui.nearby.NearbyUserProvider;

import java.util.List;

public class NearByFlowAdapter extends MultipleItemRvAdapter<NearByDateBean.NearbyListBean,BaseViewHolder> {
    /**
     * These codes are the only values getViewType returns.
     */
    public final static int TYPE_DEFAULT = 1;//默认类型
    public final static int TYPE_USER = 2;
    public final static int TYPE_GUIDE = 3;

    public NearByFlowAdapter(@Nullable List<NearByDateBean.NearbyListBean> data) {
        super(data);
        //Bind the provider.将每个不同的类型与其各自的Provider绑定
        finishInitialize();
    }
    /**
     * Registers the provider for each item type.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new NearbyUserProvider());
        mProviderDelegate.registerProvider(new NearbyRecommendProvider());
        mProviderDelegate.registerProvider(new GuideBannerProvider());
    }

    /**
     * Returns the item view type according to the item's type field.
     *
     * @param bean
     */
    @Override
    public int getViewType(NearByDateBean.NearbyListBean bean) {
        // A null or empty type falls to TYPE_DEFAULT before any comparison. The checks are
        // case-sensitive, so lowercase user, like any unknown string, also maps to TYPE_DEFAULT.
        if (TextUtils.isEmpty(bean.getType())) return TYPE_DEFAULT;

        if ("USER".equals(bean.getType())) return TYPE_USER;

        if ("GUIDE".equals(bean.getType())) return TYPE_GUIDE;

        return TYPE_DEFAULT;
    }

}
