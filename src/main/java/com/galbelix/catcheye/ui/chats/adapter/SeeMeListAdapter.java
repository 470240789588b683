/*
 * Binds each SeeMeChatsBean.DetailsBean to a card showing the avatar, nickname, active-time text,
 * active indicator, chat icon and visited text, and blurs the avatar for entries not yet visited.
 * Animations are started and stopped outside binding. Attaching a card starts a wave and a
 * repeating breathing animation when activeType is 3, and a LoveView animation when checkStrong is
 * set. Detaching or recycling a card clears the breathing animation and stops the LoveView. The
 * chat icon is registered as a child click, so the screen that owns the adapter receives it.
 */
package com.galbelix.catcheye.ui.chats.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.SeeMeChatsBean;
import com.galbelix.catcheye.widget.LoveView;
import com.galbelix.catcheye.widget.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import imageloader.ImageLoader;

import util.SpanBuilder;

public class SeeMeListAdapter extends MyBaseQuickAdapter<SeeMeChatsBean.DetailsBean, BaseViewHolder> {
    public SeeMeListAdapter(@Nullable List<SeeMeChatsBean.DetailsBean> data) {
        super(R.layout.item_chat_see_me_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SeeMeChatsBean.DetailsBean item) {
        // A null item is skipped. Any exception thrown while binding is caught and dropped, which
        // leaves the card with only the views set before the failure.
        if (item != null) {
            try {
                ConstraintLayout container = helper.getView(R.id.ctl_item_see_me_parent);
                ImageView avatarBg = helper.getView(R.id.iv_item_see_me_avatar);
                TextView tvCount = helper.getView(R.id.tv_item_see_me_count);
                TextView tvContent = helper.getView(R.id.tv_item_see_me_desc);
                WaveView waveView = helper.getView(R.id.wave_item_see_me_achive);
                TextView tvStatus = helper.getView(R.id.tv_item_see_me_prise);
                CircleImageView ivAchive = helper.getView(R.id.iv_item_see_me_achive);
                ImageView ivChat = helper.getView(R.id.iv_item_see_me_chat);
                ImageView superImg = helper.getView(R.id.img_item_see_me_super);
                helper.addOnClickListener(R.id.iv_item_see_me_chat);

                // The gradient overlay appears only for visited entries.
                helper.setVisible(R.id.view_item_see_me_gradient, item.isCheckVisited());

                String headImg = item.getHeadImg();
                String activeTime = item.getActiveTime();
                int activeType = item.getActiveType();
                boolean superExposure = item.isSuperExposure();

                if (superExposure) {
                    superImg.setVisibility(View.VISIBLE);
                } else {
                    superImg.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(activeTime)) {
                    // activeType 2 or 3 shows the indicator, 1 shows it with a dark gray border,
                    // and 0 hides it. Any other value leaves its visibility as it was. An empty
                    // activeTime hides the indicator whatever the type.
                    if (activeType == 3 || activeType == 2) {
                        ivAchive.setVisibility(View.VISIBLE);
                    } else if (activeType == 1) {
                        ivAchive.setVisibility(View.VISIBLE);
                        ivAchive.setBorderColor(mContext.getResources().getColor(R.color.gray_dark));
                    } else if (activeType == 0) {
                        ivAchive.setVisibility(View.GONE);
                    }
                } else {
                    ivAchive.setVisibility(View.GONE);
                }

                // The text is two spaces followed by activeTime.
                SpanBuilder builder = new SpanBuilder();
                builder.append("  ")
                        .append(activeTime);

                if (mContext != null) {
                    // checkStrong picks between two chat icons; the same flag decides on attach
                    // whether the heart animation plays.
                    ImageLoader.with(mContext)
                            .load(item.isCheckStrong() ? R.mipmap.icon_chat_see_me : R.mipmap.icon_chat_b)
                            .into(ivChat);
                }

                tvContent.setText(builder.build());
                // Unvisited rows get the extra BlurTransformation(25, 3) step on the avatar. Visited rows load it
                // plain.
                if (item.isCheckVisited()) {
                    if (mContext != null && mContext != null)
                        Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarBg);
                } else {
                    if (mContext != null && mContext != null)
                        Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25, 3)).into(avatarBg);
                }
                tvCount.setText(item.getNickName());
                String visitedText = item.getVisitedText();
                // The status label appears only when visitedText is non-empty.
                if (!TextUtils.isEmpty(visitedText)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(visitedText);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Clearing is needed because the breathing animation repeats forever. onViewRecycled does
        // the same cleanup, so a card that scrolls away or is reused stops animating.
        CircleImageView ivAchive = holder.getView(R.id.iv_item_see_me_achive);
        ImageView ivChat = holder.getView(R.id.iv_item_see_me_chat);
        LoveView loveView = holder.getView(R.id.fly_fg_recent_heart);
        super.onViewDetachedFromWindow(holder);
        if (ivAchive != null && ivAchive.getAnimation() != null) {
            ivAchive.clearAnimation();
        }
        if (loveView != null) {
            loveView.stop();
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        CircleImageView ivAchive = holder.getView(R.id.iv_item_see_me_achive);
        ImageView ivChat = holder.getView(R.id.iv_item_see_me_chat);
        LoveView loveView = holder.getView(R.id.fly_fg_recent_heart);
        super.onViewRecycled(holder);
        if (ivAchive != null && ivAchive.getAnimation() != null) {
            ivAchive.clearAnimation();
        }
        if (loveView != null) {
            loveView.stop();
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final WaveView waveView = holder.getView(R.id.wave_item_see_me_achive);
        CircleImageView ivAchive = holder.getView(R.id.iv_item_see_me_achive);
        ImageView ivChat = holder.getView(R.id.iv_item_see_me_chat);
        LoveView loveView = holder.getView(R.id.fly_fg_recent_heart);
        //呼吸动画
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.breathanim);
        // With INFINITE repeat, the animation runs until onViewDetachedFromWindow or
        // onViewRecycled clears it. A new Animation is loaded on each attach.
        operatingAnim.setRepeatCount(Animation.INFINITE);

        List<SeeMeChatsBean.DetailsBean> data = getData();
        if (data != null && data.size() != 0) {
            // The layout position indexes getData directly, so it must lie inside the list; the
            // size check guards only the empty case.
            SeeMeChatsBean.DetailsBean item = data.get(holder.getLayoutPosition());

            // Only activeType 3 animates: the wave gets the online green color and starts together
            // with the breathing animation. Any other type stops the wave and clears an animation
            // left on the recycled indicator.
            if (item.getActiveType() == 3) {
                waveView.setColor(ContextCompat.getColor(mContext, R.color.color_green_online));
                waveView.start();

                ivAchive.startAnimation(operatingAnim);
            } else {
                waveView.stop();
                if (ivAchive.getAnimation() != null) {
                    ivAchive.clearAnimation();
                }
            }

            // For checkStrong entries the LoveView is made visible and started with a 500 ms
            // interval; for the rest it is stopped.
            if (item.isCheckStrong()) {
                loveView.setVisibility(View.VISIBLE);
                loveView.setIntervalDuration(500); //间隔500毫秒
                loveView.start(true);//开始播放动画
            } else {
                loveView.stop();
            }
        }
    }
}
