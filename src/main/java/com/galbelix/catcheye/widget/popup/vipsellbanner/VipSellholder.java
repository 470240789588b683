/*
 * Holder for one banner page that looks up the background image, title and subtitle views once, so
 * VipSellBannerAdapter.onBindView can fill them without searching the layout on each bind.
 */
package com.galbelix.catcheye.widget.popup.vipsellbanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;

public class VipSellholder extends RecyclerView.ViewHolder {

    public ImageView bgImage;
    public TextView nameText;
    public TextView subText;

    public VipSellholder(@NonNull View itemView) {
        super(itemView);
        bgImage = (ImageView)itemView.findViewById(R.id.sell_month_pager_bg_img);
        nameText = (TextView)itemView.findViewById(R.id.sell_month_pager_name);
        subText = (TextView)itemView.findViewById(R.id.sell_month_pager_sub);
    }
}
