/*
 * Binds one feed post with a single picture into the item_moving_one row. convert fills the
 * avatar, the picture, the name, the content, the time and position line, the tags and the like
 * controls, and hides the chat entry. A tap on the picture goes through previewImages into the
 * photo preview. Unlike the multi-image rows, this one shows no activity pulse, and its like
 * control depends on whether the post belongs to the signed-in account.
 */
package app.moving;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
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
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.RoundAngleImageViewCorner;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import provider.BaseNodeProvider;

import util.PermissionUtils;
import util.SpanBuilder;

public class OneImageMovingProvider extends BaseNodeProvider<DynamicBean, BaseViewHolder> {

    /**
     * Always opens the preview at index 0 and marks it as coming from "topic". Unlike the
     * multi-image providers, it passes neither the post nor a position through putDynamic.
     * getImgList must return an ArrayList for the cast to succeed.
     */
    private void previewImages(DynamicBean item, View view) {
        ArrayList<String> urls = (ArrayList<String>) item.getImgList();
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(context);
        builder.putPreviewPhotos(urls).putFrom("topic").putCurrentPosition(0);
        // The permission check depends on the API level: READ_MEDIA_IMAGES from API 33,
        // WRITE_EXTERNAL_STORAGE before that. Only a granted permission adds the CatcheyeDownload
        // save folder.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (PermissionUtils.hasPermission(context, permission)) {
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        context.startActivity(builder.build());
    }

    /**
     * Applies the post text in the blackText colour. It is reached only from convert's non-empty
     * branch.
     */
    private void bindContent(TextView tvContent, DynamicBean item) {
        String text = item.getContent();
        int blackColor = ContextCompat.getColor(context, R.color.blackText);
        SpanBuilder spanBuilder = new SpanBuilder();
        if (!TextUtils.isEmpty(text)) {
            spanBuilder.append(text, blackColor);
        }
        tvContent.setText(spanBuilder.build());
    }

    /**
     * Key 1 marks this row type, apart from the 3 and 5 returned by the other providers here.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moving_one;
    }

    @Override
    public void convert(BaseViewHolder settingViewHolder, DynamicBean item, int i) {
        CircleImageView igHead = settingViewHolder.getView(R.id.iv_item_moving_head);
        //头像
        TextView tvName = settingViewHolder.getView(R.id.tv_item_moving_name);
        //昵称
        ImageView ivVip = settingViewHolder.getView(R.id.iv_item_moving_vip);//Vip标识
        TextView tvContent = settingViewHolder.getView(R.id.tv_item_moving_content);//详情
        CustomTagFlowLayout tagFlowLayout = settingViewHolder.getView(R.id.cf_item_moving);//标签
        TextView tvTime = settingViewHolder.getView(R.id.tv_item_moving_time);//时间
        ImageView igZan = settingViewHolder.getView(R.id.iv_item_moving_zan);//点赞图片
        TextView tvZanCount = settingViewHolder.getView(R.id.tv_item_moving_num);//点赞数量
        RoundAngleImageViewCorner ivMovingOne = settingViewHolder.getView(R.id.iv_item_moving_one);//1个图片

        TextView tvChat = settingViewHolder.getView(R.id.tv_item_moving_chat);
        // The chat entry is hidden on every bind of this row type.
        tvChat.setVisibility(View.GONE);
        // These child ids route their taps to the adapter's child-click listener.
        settingViewHolder.addOnClickListener(R.id.iv_item_moving_more);
        settingViewHolder.addOnClickListener(R.id.iv_item_moving_zan);
        settingViewHolder.addOnClickListener(R.id.rl_item_moving);
        settingViewHolder.addOnClickListener(R.id.iv_item_moving_head);
        settingViewHolder.addOnClickListener(R.id.tv_item_moving_chat);
        //真人认证标识
        boolean realPersonVerified = !TextUtils.isEmpty(item.getRealPersonAuthStatus()) ? TextUtils.equals(item.getRealPersonAuthStatus(), "PASS") : false;
        // The verified badge's visibility follows a status that is non-empty and equal to PASS;
        // any other value, null or empty, counts as not verified.
        settingViewHolder.setGone(R.id.iv_item_moving_verify, realPersonVerified);
        Glide.with(context).load(item.getAvatarGif()).into(igHead);//头像

        // Only index 0 of getImgList is read, so the list needs at least one entry, or get throws
        // IndexOutOfBoundsException.
        Glide.with(context).load(item.getImgList().get(0)).into(ivMovingOne);//1个图片
        // The listener is reset on each bind so that a recycled view previews the current post's
        // images.
        ivMovingOne.setOnClickListener((v) -> previewImages(item, v));

        tvName.setText(item.getNickName());//姓名

        item.isVipStatus();
        // The VIP badge stays hidden regardless of isVipStatus.
        ivVip.setVisibility(View.GONE);

        if (TextUtils.isEmpty(item.getContent())) {//说说内容
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            bindContent(tvContent, item);
        }

        StringBuilder timeStr = new StringBuilder();
        long createTimeMillis = item.getCreateTimeMillis();
        // The line is the formatted creation time, followed by two spaces and the position when
        // the position is non-empty.
        timeStr.append(TimeUtil.getTimeFormatText(new Date(createTimeMillis), createTimeMillis));
        if (!TextUtils.isEmpty(item.getPosition()))
            timeStr.append(" ").append("").append(" ").append(item.getPosition());//时间 位置
        tvTime.setText(timeStr.toString());
        // An empty tag list hides the row. Otherwise tags are shown, and a tap on one is consumed
        // with no action.
        if (item.getTags().isEmpty()) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            StringTagAdapter tagAdapter = new StringTagAdapter(context, null, 1);
            tagAdapter.setData(item.getTags());
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public void onTagSelected(View view, int i, FlowLayout flowLayout) {

                }
                @Override
                public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                    return true;
                }
            });
        }

        // On the signed-in account's own post the like icon is hidden. For anyone else's post the
        // icon reflects isUserLiked, Glide loads only while context is non-null, and the icon is
        // made visible again after a hidden state on a recycled row. A count of 0 is shown as "0",
        // not as empty text.
        if (MyApplication.getLoginAccountId().equals(item.getAccountId())) {
            igZan.setVisibility(View.GONE);
        } else {
            if (item.isUserLiked()) {
                if(context!=null){
                    Glide.with(context).load(R.mipmap.icon_zan).into(igZan);
                }
            } else {
                if(context!=null) {
                    Glide.with(context).load(R.mipmap.icon_unzan).into(igZan);
                }
            }
            //点赞数量
            tvZanCount.setText(item.getLikeNum() == 0 ? "0" : "" + item.getLikeNum());//点赞数量
            igZan.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The row tap has no handling of its own.
     */
    @Override
    public void onClick(BaseViewHolder helper, DynamicBean data, int position) {
    }

    /**
     * Consumes every long press and does nothing else.
     */
    @Override
    public boolean onLongClick(BaseViewHolder helper, DynamicBean data, int position) {
        return true;
    }
}
