/*
 * Binds a feed item whose first list entry is a video into item_moving_video, as the provider for
 * view type 7. On each bind, convert configures the GSY player with the video address, a fresh
 * thumbnail view and looping, then hides the player's back, fullscreen and more controls. It then
 * fills the header, badge, text, time and position line, tags and like area the same way the image
 * rows do. Only the first entry of the image list is used.
 */
package app.moving;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.GSYExoSubTitleVideoView;
import com.galbelix.catcheye.widget.TagAdapter;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import util.SpanBuilder;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class MovingVideoAdapter extends BaseItemProvider<DynamicBean, BaseViewHolder> {

    /**
     * 绑定内容
     */
    private void bindContent(TextView textView, DynamicBean dynamicBean) {
        // The content becomes one span in the blackText colour; convert calls this only for
        // non-empty text.
        String content = dynamicBean.getContent();
        int color = ContextCompat.getColor(mContext, R.color.blackText);
        SpanBuilder sb = new SpanBuilder();
        if (!TextUtils.isEmpty(content)) {
            sb.append(content, color);
        }
        textView.setText(sb.build());
    }

    @Override
    public int layout() {
        // Every id looked up in convert, including detail_player, must exist in this layout.
        return R.layout.item_moving_video;
    }

    @Override
    public int viewType() {
        // Type key 7 selects this provider for video items and must not clash with the other
        // providers' keys, such as 1 and 5.
        return 7;
    }

    @Override
    public void convert(BaseViewHolder holder, DynamicBean dynamicBean, int i) {
        CircleImageView iv_item_moving_head = (CircleImageView) holder.getView(R.id.iv_item_moving_head); //头像
        TextView tv_item_moving_name = (TextView) holder.getView(R.id.tv_item_moving_name); //昵称
        ImageView iv_item_moving_vip = (ImageView) holder.getView(R.id.iv_item_moving_vip); //VIP标识
        TextView tv_item_moving_content = (TextView) holder.getView(R.id.tv_item_moving_content); //内容
        CustomTagFlowLayout cf_item_moving = (CustomTagFlowLayout) holder.getView(R.id.cf_item_moving); //标签
        TextView tv_item_moving_time = (TextView) holder.getView(R.id.tv_item_moving_time); //时间
        ImageView iv_item_moving_zan = (ImageView) holder.getView(R.id.iv_item_moving_zan); //赞
        TextView tv_item_moving_num = (TextView) holder.getView(R.id.tv_item_moving_num); //赞的个数
        GSYExoSubTitleVideoView exoVideoView = holder.getView(R.id.detail_player);

        holder.addOnClickListener(R.id.iv_item_moving_more);
        holder.addOnClickListener(R.id.iv_item_moving_zan);
        holder.addOnClickListener(R.id.rl_item_moving);
        holder.addOnClickListener(R.id.iv_item_moving_head);
        holder.addOnClickListener(R.id.tv_item_moving_chat);

        TextView tv_item_moving_chat = (TextView) holder.getView(R.id.tv_item_moving_chat); //私聊
        // The chat view is hidden on every bind, though its click id is registered above.
        tv_item_moving_chat.setVisibility(View.GONE);


        /******************************** 设置观看的视频绑定 **************************************/
        Uri uri = Uri.parse(dynamicBean.getImgList().get(0));
        // getQueryParameter returns null when that parameter is absent from the URI.
        String url = uri.getQueryParameter(""); //URL
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // A static call, so it sets the player library's display type globally rather than for
        // this view only.
        GSYVideoType.setShowType(1);

        String videoUrl = dynamicBean.getImgList().get(0);
        exoVideoView.setVisibility(View.VISIBLE);
        // A new ImageView is built on each bind as the thumbnail, so a recycled player gets the
        // cover of the item it now shows.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(url).into(imageView);

        // The layout position is read at bind time and, together with the shared play tag "video",
        // identifies this row's player.
        int playPosition = holder.getLayoutPosition();
        // build applies the URL, thumbnail, position and looping to exoVideoView; the controls are
        // hidden only after this has configured the view.
        gsyVideoOption.setUrl(videoUrl).setPlayTag("video")
                .setThumbImageView(imageView).setPlayPosition(playPosition)
                .setLooping(true).build(exoVideoView);
        exoVideoView.getBackButton().setVisibility(View.GONE); // 关闭返回按钮
        exoVideoView.getFullscreenButton().setVisibility(View.GONE);
        exoVideoView.setMoreVisiable(false); // 关闭更多按钮
        /******************************** 设置观看的视频绑定 **************************************/


        //是否为实名认证
        boolean realVerifyStatus = false;
        // Only the exact string PASS sets realVerifyStatus to true.
        if (!TextUtils.isEmpty(dynamicBean.getRealPersonAuthStatus())) {
            realVerifyStatus = TextUtils.equals(dynamicBean.getRealPersonAuthStatus(), "PASS");
        }

        // setGone shows the badge for true and removes it from the layout for false.
        holder.setGone(R.id.iv_item_moving_verify, realVerifyStatus); // 实名认证的图标

        //设置头像
        Glide.with(mContext).load(dynamicBean.getAvatarGif()).into(iv_item_moving_head);

        // 昵称
        tv_item_moving_name.setText(dynamicBean.getNickName());

        // VIP标识始终隐藏
        dynamicBean.isVipStatus();
        iv_item_moving_vip.setVisibility(View.GONE);

        // Null or empty content hides the text view entirely.
        if (TextUtils.isEmpty(dynamicBean.getContent())) {
            tv_item_moving_content.setVisibility(View.GONE);
        } else {
            tv_item_moving_content.setVisibility(View.VISIBLE);
            bindContent(tv_item_moving_content, dynamicBean);
        }


        // 设置家园位置
        StringBuilder stringBuilder = new StringBuilder();
        long createTimeMillis = dynamicBean.getCreateTimeMillis();
        // The same millis value feeds both the Date and the second argument.
        String createDateTime = TimeUtil.getTimeFormatText(new Date(createTimeMillis), createTimeMillis);
        stringBuilder.append(createDateTime);
        // A present position follows the time after two spaces; otherwise the line is the time
        // alone.
        if (!TextUtils.isEmpty(dynamicBean.getPosition())) {
            stringBuilder.append(" ");
            stringBuilder.append("");
            stringBuilder.append(" ");
            stringBuilder.append(dynamicBean.getPosition());
        }
        tv_item_moving_time.setText(stringBuilder.toString());


        //设置标签
        if (dynamicBean.getTags().isEmpty()) {
            cf_item_moving.setVisibility(View.GONE);
        } else {
            cf_item_moving.setVisibility(View.VISIBLE);
            TagAdapter<String> tagAdapter;
            tagAdapter = new StringTagAdapter(mContext, null, 1);
            tagAdapter.setData(dynamicBean.getTags());
            cf_item_moving.setAdapter(tagAdapter);
            // Tag taps are consumed by returning true, with no further action in this row type.
            cf_item_moving.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
        }

        //设置喜欢动态的视图
        if (!MyApplication.getLoginAccountId().equals(dynamicBean.getAccountId())) {
            iv_item_moving_zan.setVisibility(View.VISIBLE);
            if (dynamicBean.isUserLiked()) {
                if (mContext != null) {
                    Glide.with(mContext).load(R.mipmap.icon_zan).into(iv_item_moving_zan);
                }
            } else {
                if (mContext != null) {
                    Glide.with(mContext).load(R.mipmap.icon_unzan).into(iv_item_moving_zan);
                }
            }
            // Both branches give the same text: 0 shows as "0" and 12 shows as "12".
            tv_item_moving_num.setText(dynamicBean.getLikeNum() == 0 ? "0" : "" + dynamicBean.getLikeNum());
        } else {
            iv_item_moving_zan.setVisibility(View.GONE);
            tv_item_moving_num.setText("");
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, DynamicBean item, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder holder, DynamicBean dynamicVideoList, int position) {
        // Returning true consumes the long press.
        return true;
    }
}
