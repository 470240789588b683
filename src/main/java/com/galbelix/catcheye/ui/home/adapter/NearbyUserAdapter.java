/*
 * Binds recommended users from a nearby record's marketing module to rows of
 * item_moving_user_layout: avatar, nickname, recommendation reason, a real-person label and an
 * online indicator. Online users get a looping pulse on the SpreadView. The running AnimatorSet is
 * stored as that view's tag, so the next bind of the same recycled view can cancel it first.
 * Offline users get a static indicator, and any other status hides both indicators.
 */
package com.galbelix.catcheye.ui.home.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.widget.SpreadView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import anim.PulseInterpolator;

public class NearbyUserAdapter extends MyBaseQuickAdapter<NearByDateBean.NearbyListBean.MarketingModuleBean.UserMarketingBean.ListBean, BaseViewHolder> {

    public NearbyUserAdapter(@Nullable List<NearByDateBean.NearbyListBean.MarketingModuleBean.UserMarketingBean.ListBean> data) {
        super(R.layout.item_moving_user_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NearByDateBean.NearbyListBean.MarketingModuleBean.UserMarketingBean.ListBean item) {
        CircleImageView head = helper.getView(R.id.iv_item_moving_user_head);//头像
        ImageView label = helper.getView(R.id.iv_item_moving_user_label);//真人
        ImageView vip = helper.getView(R.id.iv_item_moving_user_vip);//vip

        SpreadView on_line = helper.getView(R.id.iv_item_moving_user_online);//在线

        ImageView on_line_10 = helper.getView(R.id.iv_item_moving_user_online_10);

        TextView nick = helper.getView(R.id.tv_item_moving_user_name);//昵称
        TextView publish = helper.getView(R.id.tv_item_moving_user_des);//推荐理由
        //头像
        Glide.with(mContext).load(item.getAvatarGif()).into(head);
        //vip
        if ("MALE".equals(item.getSex())) {
            item.isVipStatus();
        }
        // The VIP icon ends up hidden for every item, whatever its sex or VIP status.
        vip.setVisibility(View.GONE);
        //真人认证
        if ("FEMALE".equals(item.getSex())) {
            // The label is shown only for "FEMALE" items that passed; every other item hides it.
            if ("PASS".equals(item.getRealPersonAuth())) {
                label.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.icon_real_verify_small).into(label);
            } else {
                label.setVisibility(View.GONE);
            }
        } else {
            label.setVisibility(View.GONE);
        }
        // A recycled row may still carry the pulse from its previous item. Cancelling it before
        // the status branches keeps an offline or unknown user from pulsing, and clearing the tag
        // prevents a second cancel on a finished set.
        Object running = on_line.getTag(R.id.iv_item_moving_user_online);
        if (running instanceof AnimatorSet) {
            ((AnimatorSet) running).cancel();
            on_line.setTag(R.id.iv_item_moving_user_online, null);
        }
        if ("ONLINE".equals(item.getOnlineStatus())) {//在线
            on_line.setVisibility(View.VISIBLE);
            on_line_10.setVisibility(View.GONE);

            // Scale goes from 0.8 to 0.9, holds, then returns to 0.8, while alpha goes from 0.8 to
            // 1.0 and back. Each cycle therefore ends where it starts and repeats without a jump.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(on_line, "scaleX", 0.8f, 0.9f, 0.9f, 0.8f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(on_line, "scaleY", 0.8f, 0.9f, 0.9f, 0.8f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(on_line, "alpha", 0.8f, 1.0f, 1.0f, 0.8f);
            alpha.setRepeatCount(ObjectAnimator.INFINITE);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, alpha);
            // All three animators take the set's 4000 ms duration and its PulseInterpolator, so
            // they stay in step.
            set.setDuration(4000);
            set.setInterpolator(new PulseInterpolator());
            // Tagging the set before starting it leaves the handle that the cancel step above
            // finds on the next bind.
            on_line.setTag(R.id.iv_item_moving_user_online, set);
            set.start();
        } else if ("OFFLINE".equals(item.getOnlineStatus())) {
            on_line.setVisibility(View.GONE);
            on_line_10.setVisibility(View.VISIBLE);
        } else {
            // Any status other than ONLINE or OFFLINE, including null, hides both indicators.
            on_line.setVisibility(View.GONE);
            on_line_10.setVisibility(View.GONE);
        }

        nick.setText(item.getNickName());
        publish.setText(item.getShowReason());
    }
}
