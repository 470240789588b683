/*
 * Binds nearby-user records to rows of the item_near_by layout: name, age, area, height,
 * profession, distance, income, device type, online state, badges, avatar and up to four topic
 * images. Which fields appear depends on the record's values and on the viewing user's sex from
 * MyApplication. Height, the goddess badge and topic images appear only for male viewers, while
 * income, the VIP badge and device type appear only for female viewers. Each optional view, or its
 * container, gets its visibility set on every path, so a recycled row never keeps the previous
 * record's state. Binding also records the last bound layout position and the distinct account IDs
 * seen, both exposed through getters.
 */
package com.galbelix.catcheye.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.widget.RoundAngleImageViewCorner;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class NearByAdapter extends MyBaseQuickAdapter<NearByDateBean.NearbyListBean, BaseViewHolder> {

    /**
     * Layout position of the most recently bound row, overwritten on every convert call; rows bind
     * as they scroll into view, so this follows binding order and is not necessarily the largest
     * position.
     */
    private int lastLayoutPosition;

    /**
     * Account IDs of every record bound so far, in first-bind order and without duplicates;
     * nothing in this class removes entries, so the list only grows as new rows are bound.
     */
    private List<String> accountIds;

    public NearByAdapter(@Nullable List<NearByDateBean.NearbyListBean> data) {
        super(R.layout.item_near_by, data);
        accountIds = new ArrayList<>();
    }

    /**
     * Runs for each row as it is bound, including rebinds of recycled views, so every view a
     * previous record may have changed has to be reset here.
     */
    @Override
    public void convert(BaseViewHolder helper, NearByDateBean.NearbyListBean item) {
        RoundAngleImageViewCorner head = helper.getView(R.id.iv_item_nearby_head);
        ImageView real = helper.getView(R.id.iv_item_nearby_real);
        TextView name = helper.getView(R.id.tv_item_nearby_name);
        ImageView goddess = helper.getView(R.id.iv_item_nearby_godness);
        ImageView vip = helper.getView(R.id.iv_item_nearby_vipstate);

        TextView age = helper.getView(R.id.tv_item_nearby_age);
        TextView home = helper.getView(R.id.tv_item_nearby_home);
        TextView height = helper.getView(R.id.tv_item_nearby_height);
        TextView profession = helper.getView(R.id.tv_item_nearby_profession);
        TextView income = helper.getView(R.id.tv_item_nearby_income);
        TextView distance = helper.getView(R.id.tv_item_nearby_distance);

        TextView onlineAgo = helper.getView(R.id.tv_item_nearby_online_ago);
        TextView online = helper.getView(R.id.tv_item_nearby_online);

        TextView textEquipment = helper.getView(R.id.tv_item_nearby_phone);

        LinearLayout linearLayout = helper.getView(R.id.ll_item_nearby_ambul);
        ImageView imageView1 = helper.getView(R.id.iv_item_nearby_img1);
        ImageView imageView2 = helper.getView(R.id.iv_item_nearby_img2);
        ImageView imageView3 = helper.getView(R.id.iv_item_nearby_img3);
        ImageView imageView4 = helper.getView(R.id.iv_item_nearby_img4);
        // The hasvx label is toggled straight from the record's boolean, so it needs no separate
        // reset.
        helper.setVisible(R.id.tv_item_nearby_hasvx, item.isHasVx());
        lastLayoutPosition = helper.getLayoutPosition();
        // The same record binds again whenever its row scrolls back into view, and the contains
        // check keeps each ID only once; that check is a linear scan of the list.
        if (!accountIds.contains(item.getAccountId())) {
            accountIds.add(item.getAccountId());
        }
        //显示离线 在线
        if (!TextUtils.isEmpty(item.getActiveTime())) {
            // The test uses contains, not equals, so any active-time text that includes the
            // localized online string shows the online badge. Any other non-empty text is shown
            // verbatim in the online-ago label.
            if (!item.getActiveTime().contains(mContext.getString(R.string.online))) {
                online.setVisibility(View.GONE);
                onlineAgo.setVisibility(View.VISIBLE);
                onlineAgo.setText(item.getActiveTime());
            } else {
                online.setVisibility(View.VISIBLE);
                onlineAgo.setVisibility(View.GONE);
            }

        } else {
            // A null or empty active time hides both labels.
            online.setVisibility(View.GONE);
            onlineAgo.setVisibility(View.GONE);
        }
        // Age is joined to the localized years-old suffix with no separator in between.
        age.setText(item.getAge() + mContext.getString(R.string.yearold));
        String netName = item.getNickName();
        name.setText(netName);

        String netAreaName = item.getAreaName();
        home.setText(netAreaName);
        // The text is set before this check, so an empty area both clears the old text and hides
        // the label.
        if (!TextUtils.isEmpty(netAreaName)) {
            home.setVisibility(View.VISIBLE);
        } else {
            home.setVisibility(View.GONE);
        }

        //身高
        if (MyApplication.isMaleUser()) {
            height.setVisibility(View.VISIBLE);
            height.setText(item.getHeight());
        } else {
            height.setVisibility(View.GONE);
        }
        // This check runs after the sex branch and overrides it, so a male viewer still sees no
        // height label when the record's height is null or empty.
        if (TextUtils.isEmpty(item.getHeight())) {
            height.setVisibility(View.GONE);
        }

        //职业
        String professionText = item.getProfession();
        if (TextUtils.isEmpty(professionText)) {
            profession.setVisibility(View.GONE);
        } else {
            profession.setVisibility(View.VISIBLE);
            profession.setText(professionText);
        }
        //双方距离
        if (TextUtils.isEmpty(item.getDistance())) {
            distance.setVisibility(View.GONE);
        } else {
            distance.setVisibility(View.VISIBLE);
            // Distance arrives as text and gets a literal km suffix, so a value of 3.2 shows as
            // 3.2km.
            distance.setText(item.getDistance() + "km");
        }
        //收入
        //女性才有
        if (MyApplication.isFemaleUser() && !TextUtils.isEmpty(item.getIncome())) {
            income.setVisibility(View.VISIBLE);
            income.setText(item.getIncome());
        } else {
            // Male viewers land here, and so do female viewers looking at a record with no income.
            income.setVisibility(View.GONE);
        }
        //头像
        if (mContext != null)
            Glide.with(mContext).load(item.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(head);

        // Only the exact string PASS shows the real-person badge. TextUtils.equals accepts null,
        // so a missing value simply hides it.
        boolean realPerson = TextUtils.equals(item.getRealPersonAuth(), "PASS");
        if (realPerson) {
            real.setVisibility(View.VISIBLE);
        } else {
            real.setVisibility(View.GONE);
        }

        //vip 女生开通VIP后才有
        boolean isShowVipState = item.isVipStatus();
        // The VIP badge needs both a female viewer and the record's VIP flag.
        if (MyApplication.isFemaleUser() && isShowVipState) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        //女神  男用户且拥有女神认证
        boolean goddessFlag = item.isGoddessFlag();
        // The goddess badge is the mirror case: it needs a male viewer and the record's goddess
        // flag.
        if (MyApplication.isMaleUser() && goddessFlag) {
            goddess.setVisibility(View.VISIBLE);
        } else {
            goddess.setVisibility(View.GONE);
        }
        //女，机型
        if (MyApplication.isFemaleUser() && !TextUtils.isEmpty(item.getDeviceType())) {
            // Device type shows only for a female viewer and a non-empty value.
            textEquipment.setVisibility(View.VISIBLE);
            textEquipment.setText(item.getDeviceType());
        } else {
            textEquipment.setVisibility(View.GONE);
        }

        List<NearByDateBean.NearbyListBean.TopicsBean> list = item.getTopics();
        //空数据
        boolean isEmpty = list == null || list.size() == 0;
        // Topic images need a male viewer and at least one topic. Otherwise the whole container is
        // hidden, which hides the four image views inside it without touching their own
        // visibility.
        if (MyApplication.isMaleUser() && !isEmpty) {
            linearLayout.setVisibility(View.VISIBLE);
            int topDynamicSize = list.size();
            // Each size from 1 to 3 shows exactly that many image views and hides the rest, so a
            // recycled row keeps no stale image slots visible. The final branch handles four or
            // more.
            if (topDynamicSize == 1) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(list.get(0).getImageUrl())
                        .into(imageView1);
            }else if (topDynamicSize == 2) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(list.get(0).getImageUrl())
                        .into(imageView1);
                Glide.with(mContext)
                        .load(list.get(1).getImageUrl())
                        .into(imageView2);
            }
            else if (topDynamicSize == 3) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(list.get(0).getImageUrl())
                        .into(imageView1);
                Glide.with(mContext)
                        .load(list.get(1).getImageUrl())
                        .into(imageView2);
                Glide.with(mContext)
                        .load(list.get(2).getImageUrl())
                        .into(imageView3);
            }
            else {
                // Four or more topics fill all four slots; with six topics, for example, only the
                // first four image URLs are loaded.
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(list.get(0).getImageUrl())
                        .into(imageView1);
                Glide.with(mContext)
                        .load(list.get(1).getImageUrl())
                        .into(imageView2);
                Glide.with(mContext)
                        .load(list.get(2).getImageUrl())
                        .into(imageView3);
                Glide.with(mContext)
                        .load(list.get(3).getImageUrl())
                        .into(imageView4);
            }
        } else {
            //无动态信息
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the field itself, not a copy, so callers see later additions and any change they
     * make alters the adapter's own list.
     */
    public List<String> getAccountIds() {
        return accountIds;
    }

    /**
     * Position from the most recent convert call; before any bind it holds the int default 0.
     */
    public int getLastLayoutPosition() {
        return lastLayoutPosition;
    }
}
