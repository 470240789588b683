/*
 * Binds NotificationBean entries to system notification rows, reading the read state, image,
 * title, body and button label from the nested PushContentBean. imageType 0 selects the big
 * layout, where any "_small" marker is removed from the image URL before loading. Every other
 * imageType selects the small layout, which loads an image only when imageType is 1. The first
 * entry of the SystemNotifyTypeEnum array marks the type that fills the content title and small
 * body text; other types switch the separate message content view. In both cases an empty button
 * name hides the button and makes the bottom divider invisible.
 */
package com.galbelix.catcheye.ui.chats.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.generator.NotificationBean;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.PushContentBean;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import java.util.List;

import imageloader.ImageLoader;

import util.SpanBuilder;

public class SystemNotifyAdapter extends MyBaseQuickAdapter<NotificationBean, BaseViewHolder> {
    /**
     * Both colors are resolved once, from the context passed to the constructor.
     */
    @ColorInt
    private int nicknameColor;
    @ColorInt
    private int subTextColor;

    public SystemNotifyAdapter(Context context, @Nullable List<NotificationBean> data) {
        super(R.layout.item_newsystem_notify_layout, data);
        nicknameColor = ContextCompat.getColor(context, R.color.black99);
        subTextColor = ContextCompat.getColor(context, R.color.black33);
    }

    @Override
    public void convert(BaseViewHolder helper, NotificationBean item) {
        RoundAngleImageFourView ivBigMsg = helper.getView(R.id.iv_item_system_notify_image);
        ImageView ivSmallMsg = helper.getView(R.id.iv_item_system_notify_smallimage);
        TextView tvSmallMsg = helper.getView(R.id.tv_item_system_notify_msg_smallbody);
        TextView tvTitle = helper.getView(R.id.tv_item_system_notify_nickname);
        TextView tvContentTitle = helper.getView(R.id.tv_item_system_notify_title);
        TextView tvSmallTitle = helper.getView(R.id.tv_item_system_notify_title_small);
        TextView tvTime = helper.getView(R.id.tv_item_system_notify_time);
        TextView tvMessageContent = helper.getView(R.id.tv_item_system_notify_msg_content);
        TextView tvButton = helper.getView(R.id.tv_btnname);
        LinearLayout llBig = helper.getView(R.id.ll_big);
        ConstraintLayout llSmall = helper.getView(R.id.ll_small);
        ImageView iv = helper.getView(R.id.iv_item_system_notify_new);
        View vw_bottom = helper.getView(R.id.vw_bottom);

        String time = TimeUtil.getChatTimeShowString(item.getTime(), true);
        // bean is used right away with no null check, so every NotificationBean must carry a
        // PushContentBean.
        PushContentBean bean = item.getPushContentBean();
        String smallImgUrl = "";
        // The new-marker icon shows only for unread notifications.
        if (bean.isRead()) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            // String.replace removes every occurrence, so "pic_small.jpg" becomes "pic.jpg". A URL
            // without the marker, or any imageType other than 0, is kept as is.
            if (bean.getImgUrl().contains("_small") && bean.getImageType() == 0) {
                smallImgUrl = bean.getImgUrl().replace("_small", "");
            } else {
                smallImgUrl = bean.getImgUrl();
            }
        }

        String tempUrl = "";
        // tempUrl stays empty for any imageType other than 1, so the small layout then hides its
        // image.
        if (!TextUtils.isEmpty(bean.getImgUrl()) && bean.getImageType() == 1) {//系统小图
            tempUrl = bean.getImgUrl();
        }

        String type = bean.getType();
        String nickName = bean.getNickName();
        String messageBody = bean.getMessageBody();
        bean.getCheckVisited();
        String title = bean.getTitle();
        String buttonName = bean.getButtonName();

        tvTitle.setText(nickName);
        if (bean.getImageType() == 0) {
            llBig.setVisibility(View.VISIBLE);
            llSmall.setVisibility(View.GONE);
            if (TextUtils.isEmpty(smallImgUrl)) {
                ivBigMsg.setVisibility(View.GONE);
            } else {
                ivBigMsg.setVisibility(View.VISIBLE);
                if (mContext != null) {
                    ImageLoader.with(mContext).load(smallImgUrl).into(ivBigMsg);
                }
            }
        } else {
            llBig.setVisibility(View.GONE);
            llSmall.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tempUrl)) {
                ivSmallMsg.setVisibility(View.GONE);
            } else {
                ivSmallMsg.setVisibility(View.VISIBLE);
                if (mContext != null) {
                    ImageLoader.with(mContext).load(tempUrl).into(ivSmallMsg);
                }
            }
        }

        SpanBuilder builder = new SpanBuilder();
        // The array needs at least one entry; type is compared by value with element 0, and a null
        // type never matches a non-null entry.
        String[] notifyTypes = mContext.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
        builder.appendColored(String.valueOf(nickName), nicknameColor);
        if (TextUtils.equals(notifyTypes[0], type)) {
            builder.append("");
            tvContentTitle.setVisibility(View.VISIBLE);
            tvContentTitle.setText(title);
            tvSmallMsg.setText(messageBody);
            if (TextUtils.isEmpty(buttonName)) {
                tvButton.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the divider's space in the layout.
                vw_bottom.setVisibility(View.INVISIBLE);
            } else {
                tvButton.setVisibility(View.VISIBLE);
                vw_bottom.setVisibility(View.VISIBLE);
                tvButton.setText(TextUtils.isEmpty(buttonName) ? "" : buttonName);
            }
        } else {
            builder.append("");
            if (TextUtils.isEmpty(messageBody)) {
                tvMessageContent.setVisibility(View.GONE);
            } else {
                tvMessageContent.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(buttonName)) {
                vw_bottom.setVisibility(View.INVISIBLE);
                tvButton.setVisibility(View.GONE);
            } else {
                vw_bottom.setVisibility(View.VISIBLE);
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setText(TextUtils.isEmpty(buttonName) ? "" : buttonName);
            }
        }

        // These setters run for every type after the branch. Title and body are written to the
        // views of both layouts, and only the visibility set above decides which of them show.
        tvContentTitle.setText(title);
        tvMessageContent.setText(messageBody);
        tvTime.setText(time);
        tvSmallTitle.setText(title);
    }
}
