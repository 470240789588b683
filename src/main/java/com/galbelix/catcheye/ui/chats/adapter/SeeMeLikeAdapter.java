/*
 * Binds each RecentVisitorBean to a visitor row. The row shows the avatar, a verified mark, the
 * nickname, age and distance text, the formatted time, the action text, an optional latest image
 * and up to three small avatars. The bean's checkVisited flag is read once per bind and drives two
 * things: whether each image request is blurred, and what the chat button does through
 * onVisitClick. Every image request uses full disk caching and center crop, and none is started
 * when mContext is null.
 */
package com.galbelix.catcheye.ui.chats.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.bumptech.glide.RequestBuilder;
import com.galbelix.catcheye.model.RecentVisitorBean;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import chat.ChatLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import imageloader.ImageLoader;

import util.DimenUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 谁看过我
 * 谁喜欢我 adapter
 */
public class SeeMeLikeAdapter extends MyBaseQuickAdapter<RecentVisitorBean, BaseViewHolder> {

    /**
     * The context argument is not stored, so the later code uses the mContext field from the base
     * adapter.
     */
    public SeeMeLikeAdapter(Context context, @Nullable List<RecentVisitorBean> data) {
        super(R.layout.item_system_notify_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecentVisitorBean item) {
        QMUIConstraintLayout rootView = helper.getView(R.id.cl_item_system_recent);

        CircleImageView ivImage = helper.getView(R.id.iv_item_system_recent_image);
        TextView tvVIPMark = helper.getView(R.id.tv_item_system_recent_name);
        ImageView ivMark = helper.getView(R.id.iv_item_system_recent_mark);
        TextView tvMessage = helper.getView(R.id.tv_item_system_recent_message);
        TextView tvChat = helper.getView(R.id.tv_item_system_recent_chat);
        ConstraintLayout ctImageList = helper.getView(R.id.ct_item_system_recent_image_list);
        RoundAngleImageFourView ivImageSecond = helper.getView(R.id.iv_item_system_recent_image_3);
        ImageView ivForthImage = helper.getView(R.id.iv_item_system_recent_image_2);
        ImageView ivImageMore = helper.getView(R.id.iv_item_system_recent_image_1);
        TextView tvTime = helper.getView(R.id.tv_item_system_recent_time);
        TextView tvActionCount = helper.getView(R.id.tv_item_system_recent_action);
        RoundAngleImageFourView ivLastImage = helper.getView(R.id.iv_item_system_recent_head);
        // The corner radius is set again on every bind, with 8 dp converted to pixels.
        rootView.setRadius(DimenUtils.dp2px(mContext, 8.0F));
        String chatTimeShowString = TimeUtil.getChatTimeShowString(item.getTimestamps(), true);
        // This one flag picks the click action and decides whether every image request below gets
        // the extra BlurTransformation(20) step.
        boolean checkVisited = item.isCheckVisited();
        // 未解锁的用户点击跳转至VIP购买页面
        tvChat.setOnClickListener(view -> onVisitClick(checkVisited, item, view));
        if (mContext != null) {
            // Building the request first lets the blurred and plain branches share the same
            // source, cache and crop settings.
            RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            if (!checkVisited) {
                request.transform(new BlurTransformation(20)).into(ivImage);
            } else {
                request.into(ivImage);
            }
        }

        // Only the exact string PASS shows the verified mark; any other value, including null,
        // hides it.
        if ("PASS".equals(item.getRealPersonAuthStatus())) {
            ivMark.setVisibility(View.VISIBLE);
            if (mContext != null) {
                Glide.with(mContext).load(R.mipmap.icon_real_verify_small)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivMark);
            }
        } else {
            ivMark.setVisibility(View.GONE);
        }
        tvVIPMark.setText(item.getNickName());
        tvMessage.setText(item.getAgeDistance());
        tvTime.setText(chatTimeShowString);
        tvActionCount.setText(item.getText());

        // An empty or null image URL hides the latest-image view; otherwise it loads under the
        // same blur rule as the avatar.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            ivLastImage.setVisibility(View.GONE);
        } else {
            ivLastImage.setVisibility(View.VISIBLE);
            if (mContext != null) {
                RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                if (!checkVisited) {
                    request.transform(new BlurTransformation(20)).into(ivLastImage);
                } else {
                    request.into(ivLastImage);
                }
            }
        }

        //多个头像
        if (item.getAvatars() == null || item.getAvatars().size() == 0) {
            // A null or empty avatar list hides the whole avatar strip.
            ctImageList.setVisibility(View.GONE);
        } else {
            // Avatar 0 always goes to ivImageMore, avatar 1 to ivForthImage and avatar 2 to
            // ivImageSecond. Unused slots become INVISIBLE, not GONE, so they keep their place in
            // the constraint layout. Example: with two avatars, ivImageMore and ivForthImage are
            // filled and ivImageSecond stays invisible but keeps its space.
            int size = item.getAvatars().size();
            ctImageList.setVisibility(View.VISIBLE);
            // A list of more than three avatars matches none of these branches, so the three slots
            // keep the visibility and images from their previous binding.
            if (size == 1) {
                ivImageMore.setVisibility(View.VISIBLE);
                ivForthImage.setVisibility(View.INVISIBLE);
                ivImageSecond.setVisibility(View.INVISIBLE);
                if (mContext != null) {
                    RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getAvatars().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                    if (!checkVisited) {
                        request.transform(new BlurTransformation(20)).into(ivImageMore);
                    } else {
                        request.into(ivImageMore);
                    }
                }
            } else if (size == 2) {
                ivImageMore.setVisibility(View.VISIBLE);
                ivForthImage.setVisibility(View.VISIBLE);
                ivImageSecond.setVisibility(View.INVISIBLE);

                if (mContext != null) {
                    RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getAvatars().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                    if (!checkVisited) {
                        request.transform(new BlurTransformation(20)).into(ivImageMore);
                    } else {
                        request.into(ivImageMore);
                    }
                }
                if (mContext != null) {
                    RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getAvatars().get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                    if (!checkVisited) {
                        request.transform(new BlurTransformation(20)).into(ivForthImage);
                    } else {
                        request.into(ivForthImage);
                    }
                }
            } else if (size == 3) {
                ivImageMore.setVisibility(View.VISIBLE);
                ivForthImage.setVisibility(View.VISIBLE);
                ivImageSecond.setVisibility(View.VISIBLE);
                if (mContext != null) {
                    RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getAvatars().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                    if (!checkVisited) {
                        request.transform(new BlurTransformation(20)).into(ivImageMore);
                    } else {
                        request.into(ivImageMore);
                    }
                }
                if (mContext != null) {
                    RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getAvatars().get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                    if (!checkVisited) {
                        request.transform(new BlurTransformation(20)).into(ivForthImage);
                    } else {
                        request.into(ivForthImage);
                    }
                }
                if (mContext != null) {
                    RequestBuilder<Drawable> request = ImageLoader.with(mContext).load(item.getAvatars().get(2)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                    if (!checkVisited) {
                        request.transform(new BlurTransformation(20)).into(ivImageSecond);
                    } else {
                        request.into(ivImageSecond);
                    }
                }
            }
        }
    }

    /**
     * isOnline receives checkVisited from convert. When it is true, a chat starts with the bean's
     * account id and the source "visited". Otherwise BuyVisitPGPopup is built with entry 10 of the
     * VisitForm string array. That path needs the array to hold at least eleven items and mContext
     * to be an Activity, because the cast throws ClassCastException for any other context.
     */
    private void onVisitClick(boolean isOnline, RecentVisitorBean bean, View view) {
        if (isOnline) {
            ChatLauncher chatLauncher = new ChatLauncher(mContext, bean.getAccountId());
            chatLauncher.setSource("visited").start();
        } else {
            String[] gatherFormArray = mContext.getResources().getStringArray(R.array.VisitForm);
            new BuyVisitPGPopup((Activity) mContext, gatherFormArray[10], "");
        }
    }
}
