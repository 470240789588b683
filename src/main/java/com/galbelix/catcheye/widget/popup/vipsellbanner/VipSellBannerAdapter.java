/*
 * Banner adapter that inflates one page layout per holder and fills it from a
 * SellWithMonthBean.OneVipBanner: a background image loaded from its URL, a title and a subtitle.
 */
package com.galbelix.catcheye.widget.popup.vipsellbanner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.SellWithMonthBean;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import imageloader.ImageLoader;

public class VipSellBannerAdapter extends BannerAdapter<SellWithMonthBean.OneVipBanner, VipSellholder> {

    private final Context context;

    public VipSellBannerAdapter(List<SellWithMonthBean.OneVipBanner> datas,Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(VipSellholder holder, SellWithMonthBean.OneVipBanner data, int position, int size) {
        Log.e("TAG","data=: "+new Gson().toJson(data));
        // Caches both source and resized images on disk and shows the grey color both while
        // loading and when the load fails.
        ImageLoader.with(context).load(data.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.grey_d8).error(R.color.grey_d8).into(holder.bgImage);
        // The regex matches a literal backslash followed by n and swaps it for a real line break,
        // so a title holding the two characters \ and n shows as two lines.
        holder.nameText.setText(data.getTitle().replaceAll("\\\\n","\n"));
        holder.subText.setText(data.getText());
    }

    @Override
    public VipSellholder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_sell_viewpager, parent, false);
        return new VipSellholder(view);
    }
}
