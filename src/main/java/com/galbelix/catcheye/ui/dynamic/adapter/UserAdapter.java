/*
 * Fills one row per user entry with the avatar, a verified label for female users whose
 * real-person check is PASS, an online indicator chosen by activeType, and the nickname and reason
 * text. Rows are recycled, so convert() resets visibility before deciding it. It also keeps the
 * running pulse animation as a tag on the indicator view, so a later bind of the same row can
 * cancel it first.
 */
package com.galbelix.catcheye.ui.dynamic.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.widget.SpreadView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import anim.PulseInterpolator;

public class UserAdapter extends MyBaseQuickAdapter<DynamicBean.UserMarketingBean.ListBean, BaseViewHolder> {

    public UserAdapter(@Nullable List<DynamicBean.UserMarketingBean.ListBean> data) {
        super(R.layout.item_moving_user_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicBean.UserMarketingBean.ListBean user) {
        CircleImageView mIvHead = (CircleImageView) helper.getView(R.id.iv_item_moving_user_head);
        ImageView mIvLabel = (ImageView) helper.getView(R.id.iv_item_moving_user_label);
        ImageView mIvVip = (ImageView) helper.getView(R.id.iv_item_moving_user_vip);
        SpreadView mSpreadView = helper.getView(R.id.iv_item_moving_user_online);
        ImageView mIvOnline10 = (ImageView) helper.getView(R.id.iv_item_moving_user_online_10);
        TextView mTvName = (TextView) helper.getView(R.id.tv_item_moving_user_name);
        TextView mTvDes = (TextView) helper.getView(R.id.tv_item_moving_user_des);

        Glide.with(mContext)
                .load(user.getAvatarGif())
                .into(mIvHead);
        if ("MALE".equals(user.getSex())){
            user.isVipStatus();
        }
        // The VIP badge stays hidden whatever the VIP status
        mIvVip.setVisibility(View.GONE);
        // Hidden first because a recycled row may still show the label from an earlier user; only
        // FEMALE with PASS turns it back on.
        mIvLabel.setVisibility(View.GONE);
        if ("FEMALE".equals(user.getSex())){
            if ("PASS".equals(user.getRealPersonAuth())){
                mIvLabel.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(R.mipmap.icon_real_verify_small)
                        .into(mIvLabel);
            }else {
                mIvLabel.setVisibility(View.GONE);
            }
        }
        // The tag key is a resource id, as View.setTag(int, Object) requires. Cancelling the
        // stored set stops a pulse started for the row's previous user, which would otherwise keep
        // repeating forever alongside the new one.
        Object previousPulse = mSpreadView.getTag(R.id.iv_item_moving_user_online);
        if (previousPulse instanceof AnimatorSet) {
            ((AnimatorSet) previousPulse).cancel();
            mSpreadView.setTag(R.id.iv_item_moving_user_online, null);
        }
        // activeType "3" shows the pulsing indicator, "2" shows the static online icon, and any
        // other value, null included, hides both.
        if ("3".equals(user.getActiveType())){
            mSpreadView.setVisibility(View.VISIBLE);
            mIvOnline10.setVisibility(View.GONE);
            // Each track starts and ends on the same value, so repeats join smoothly: scale goes
            // 0.8 to 0.9, holds, and returns, while alpha goes 0.8 to 1.0 and back.
            ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(mSpreadView, "scaleX", 0.8f, 0.9f, 0.9f, 0.8f);
            ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(mSpreadView, "scaleY", 0.8f, 0.9f, 0.9f, 0.8f);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mSpreadView, "alpha", 0.8f, 1.0f, 1.0f, 0.8f);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim2.setRepeatCount(ValueAnimator.INFINITE);
            AnimatorSet pulseSet = new AnimatorSet();
            pulseSet.playTogether(scaleAnim, scaleAnim2, alphaAnim);
            // The set's duration overrides each child's, so one cycle lasts 4000 ms; repetition
            // comes from the children's INFINITE counts, because an AnimatorSet has no repeat
            // count of its own.
            pulseSet.setDuration(4000);
            pulseSet.setInterpolator(new PulseInterpolator());
            pulseSet.start();
            // Stored so the next convert() on this row can find and cancel it.
            mSpreadView.setTag(R.id.iv_item_moving_user_online, pulseSet);
        }else if ("2".equals(user.getActiveType())){
            mSpreadView.setVisibility(View.GONE);
            mIvOnline10.setVisibility(View.VISIBLE);
        }else {
            mSpreadView.setVisibility(View.GONE);
            mIvOnline10.setVisibility(View.GONE);
        }

        mTvName.setText(user.getNickName());
        mTvDes.setText(user.getShowReason());
    }
}
