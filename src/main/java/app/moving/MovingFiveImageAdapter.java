/*
 * Binds a feed item that carries five images into the item_moving_five layout, as the provider for
 * view type 5. Each time a row is bound, convert fills the author header, verification badge,
 * text, time and position line, tags and like area from the DynamicBean. It also attaches a click
 * listener to each of the five image views. Each listener passes a fixed index to openPreview,
 * which launches the photo preview over the whole image list and adds a save directory only when
 * the storage or media permission is granted. bindContent is reached only for non-empty text.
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
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.galbelix.catcheye.widget.TagAdapter;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import util.PermissionUtils;
import util.SpanBuilder;

public class MovingFiveImageAdapter extends BaseItemProvider<DynamicBean, BaseViewHolder> {

    /**
     * 打开预览
     */
    private void openPreview(DynamicBean dynamic, int index) {
        // The cast needs getImgList to return an ArrayList at runtime; any other List type fails
        // with ClassCastException when an image is tapped.
        ArrayList<String> photos = (ArrayList<String>) dynamic.getImgList();

        // From Android 13 (TIRAMISU) the read-media-images permission is checked, and below it
        // write-external-storage. The result only decides whether saving is offered; the preview
        // opens either way.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES :
                Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // The preview always gets the full list and starts at the tapped index, so index 3 opens
        // on the fourth photo.
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(mContext).putPreviewPhotos(photos)
                .putFrom("topic").putCurrentPosition(index);
        // Without the permission no save directory is set, but the preview still launches.
        if (PermissionUtils.hasPermission(mContext, permission)) {
            // Saved photos go to a CatcheyeDownload folder at the root of external storage.
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        mContext.startActivity(builder.build());
    }

    /**
     * The five handlers differ only in the fixed index they pass to openPreview: 0 for the first
     * image view, up to 4 for the fifth.
     */
    private void onFirstImageClick(DynamicBean dynamicBean, View view) {
        openPreview(dynamicBean, 0);
    }

    private void onSecondImageClick(DynamicBean dynamicBean, View view) {
        openPreview(dynamicBean, 1);
    }

    private void onThirdImageClick(DynamicBean dynamicBean, View view) {
        openPreview(dynamicBean, 2);
    }

    private void onFourthImageClick(DynamicBean dynamicBean, View view) {
        openPreview(dynamicBean, 3);
    }

    private void onFifthImageClick(DynamicBean dynamicBean, View view) {
        openPreview(dynamicBean, 4);
    }


    /**
     * 绑定内容
     */
    private void bindContent(TextView textView, DynamicBean dynamicBean) {
        // The whole content is appended as one span in the blackText colour. If content is empty,
        // nothing is appended and the view's text is set to an empty result.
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
        // Every id looked up in convert must exist in this layout, or getView returns nothing to
        // cast.
        return R.layout.item_moving_five;
    }

    @Override
    public int viewType() {
        // Type key 5 ties this provider to items of type 5 in the multi-type adapter, so it must
        // differ from the keys of the other providers, such as 1 and 7.
        return 5;
    }

    @Override
    public void convert(BaseViewHolder holder, DynamicBean dynamicBean, int i) {
        // convert runs on every bind of a recycled row, so each view's content and visibility is
        // set again below rather than carried over from the previous item.
        CircleImageView iv_item_moving_head = (CircleImageView) holder.getView(R.id.iv_item_moving_head); //头像
        TextView tv_item_moving_name = (TextView) holder.getView(R.id.tv_item_moving_name); //昵称
        ImageView iv_item_moving_vip = (ImageView) holder.getView(R.id.iv_item_moving_vip); //VIP标识
        TextView tv_item_moving_content = (TextView) holder.getView(R.id.tv_item_moving_content); //内容
        CustomTagFlowLayout cf_item_moving = (CustomTagFlowLayout) holder.getView(R.id.cf_item_moving); //标签
        TextView tv_item_moving_time = (TextView) holder.getView(R.id.tv_item_moving_time); //时间
        ImageView iv_item_moving_zan = (ImageView) holder.getView(R.id.iv_item_moving_zan); //赞
        TextView tv_item_moving_num = (TextView) holder.getView(R.id.tv_item_moving_num); //赞的个数
        RoundAngleImageFourView iv_item_moving_five_1 = (RoundAngleImageFourView) holder.getView(R.id.iv_item_moving_five_1);
        RoundAngleImageFourView iv_item_moving_five_2 = (RoundAngleImageFourView) holder.getView(R.id.iv_item_moving_five_2);
        RoundAngleImageFourView iv_item_moving_five_3 = (RoundAngleImageFourView) holder.getView(R.id.iv_item_moving_five_3);
        RoundAngleImageFourView iv_item_moving_five_4 = (RoundAngleImageFourView) holder.getView(R.id.iv_item_moving_five_4);
        RoundAngleImageFourView iv_item_moving_five_5 = (RoundAngleImageFourView) holder.getView(R.id.iv_item_moving_five_5);


        TextView tv_item_moving_chat = (TextView) holder.getView(R.id.tv_item_moving_chat); //私聊
        // The chat view is hidden on every bind, even though its click id is still registered
        // below.
        tv_item_moving_chat.setVisibility(View.GONE);


        // These ids route taps to the owning adapter's child-click callback, where the actions
        // live.
        holder.addOnClickListener(R.id.iv_item_moving_more);
        holder.addOnClickListener(R.id.iv_item_moving_zan);
        holder.addOnClickListener(R.id.rl_item_moving);
        holder.addOnClickListener(R.id.iv_item_moving_head);
        holder.addOnClickListener(R.id.tv_item_moving_chat);


        //是否为实名认证
        boolean realVerifyStatus = false;
        // Only the exact string PASS counts; null, empty or any other value leaves
        // realVerifyStatus false.
        if (!TextUtils.isEmpty(dynamicBean.getRealPersonAuthStatus())) {
            realVerifyStatus = TextUtils.equals(dynamicBean.getRealPersonAuthStatus(), "PASS");
        }

        // setGone shows the badge when passed true and removes it from the layout when passed
        // false.
        holder.setGone(R.id.iv_item_moving_verify, realVerifyStatus); // 实名认证的图标

        //设置头像
        Glide.with(mContext).load(dynamicBean.getAvatarGif()).into(iv_item_moving_head);

        // The image list must hold at least five entries, or get(4) throws
        // IndexOutOfBoundsException. Entries past the fifth are not drawn here but are still
        // passed to the preview.
        Glide.with(mContext).load(dynamicBean.getImgList().get(0)).into(iv_item_moving_five_1);
        Glide.with(mContext).load(dynamicBean.getImgList().get(1)).into(iv_item_moving_five_2);
        Glide.with(mContext).load(dynamicBean.getImgList().get(2)).into(iv_item_moving_five_3);
        Glide.with(mContext).load(dynamicBean.getImgList().get(3)).into(iv_item_moving_five_4);
        Glide.with(mContext).load(dynamicBean.getImgList().get(4)).into(iv_item_moving_five_5);

        // Each bind replaces these listeners with ones that capture the current item, so a
        // recycled view opens the photos of the item it now shows.
        iv_item_moving_five_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFirstImageClick(dynamicBean, view);
            }
        });
        iv_item_moving_five_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSecondImageClick(dynamicBean, view);
            }
        });
        iv_item_moving_five_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdImageClick(dynamicBean, view);
            }
        });
        iv_item_moving_five_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFourthImageClick(dynamicBean, view);
            }
        });
        iv_item_moving_five_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFifthImageClick(dynamicBean, view);
            }
        });

        // 昵称
        tv_item_moving_name.setText(dynamicBean.getNickName());

        // VIP标识始终隐藏
        dynamicBean.isVipStatus();
        iv_item_moving_vip.setVisibility(View.GONE);

        // Null or empty content hides the text view instead of leaving blank space.
        if (TextUtils.isEmpty(dynamicBean.getContent())) {
            tv_item_moving_content.setVisibility(View.GONE);
        } else {
            tv_item_moving_content.setVisibility(View.VISIBLE);
            bindContent(tv_item_moving_content, dynamicBean);
        }


        // 设置家园位置
        StringBuilder stringBuilder = new StringBuilder();
        long createTimeMillis = dynamicBean.getCreateTimeMillis();
        // The same millis value feeds both the Date and the second argument of getTimeFormatText.
        String createDateTime = TimeUtil.getTimeFormatText(new Date(createTimeMillis), createTimeMillis);
        stringBuilder.append(createDateTime);
        // A position, when present, follows the time after two spaces (a space, an empty string,
        // then a space); with no position the line is the time text alone.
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
            // A new tag adapter is built on each bind, so the tags shown always belong to this
            // item.
            tagAdapter = new StringTagAdapter(mContext, null, 1);
            tagAdapter.setData(dynamicBean.getTags());
            cf_item_moving.setAdapter(tagAdapter);
            // A tag tap is consumed by returning true, and no further action follows in this row
            // type.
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
        // Returning true consumes the long press, so nothing further runs for it.
        return true;
    }
}
