/*
 * Binds a feed item that carries a single image into item_moving_one, as the provider for view
 * type 1. On each bind, convert fills the header, an activity indicator around the avatar, the
 * verification badge, text, time and position line, tags and like icon. It also sets a click
 * listener on the image that calls openPreview. Tapping a tag opens MedalAcitvity with that tag's
 * text. The activity indicator passes the wave view to DynamicVideoAdapter.cancelPulse on every
 * bind; only after that may a new pulse AnimatorSet start and be stored in the view's tag.
 */
package app.moving;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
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
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.medal.MedalAcitvity;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.RoundAngleImageViewCorner;
import com.galbelix.catcheye.widget.SpreadView;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import anim.PulseInterpolator;

import util.PermissionUtils;
import util.SpanBuilder;

public class MovingOneImageAdapter extends BaseItemProvider<DynamicBean, BaseViewHolder> {

    /**
     * 打开预览
     */
    private void openPreview(DynamicBean dynamic, int index, View view) {
        // The cast needs getImgList to return an ArrayList at runtime, or the tap fails with
        // ClassCastException.
        ArrayList<String> photos = (ArrayList<String>) dynamic.getImgList();

        // From Android 13 (TIRAMISU) the read-media-images permission is checked, and below it
        // write-external-storage. It only decides whether a save directory is added.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES :
                Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // The preview always opens at photo 0, the only photo this row shows. The index passed to
        // putDynamic is the row's adapter position from convert, not a photo index.
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(mContext).putPreviewPhotos(photos)
                .putDynamic(dynamic, index).putCurrentPosition(0);
        // Without the permission the preview still opens, just with no save directory.
        if (PermissionUtils.hasPermission(mContext, permission)) {
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        mContext.startActivity(builder.build());
    }


    /**
     * 绑定内容
     */
    private void bindContent(TextView textView, DynamicBean dynamicBean) {
        // The whole content becomes one span in the blackText colour. Empty content appends
        // nothing, though convert only calls this for non-empty text.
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
        // Every id looked up in convert must exist in this layout.
        return R.layout.item_moving_one;
    }

    @Override
    public int viewType() {
        // Type key 1 selects this provider for single-image items and must not clash with the keys
        // of the other providers, such as 5 and 7.
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder, DynamicBean dynamicBean, int i) {
        // The position is copied into a local so the image listener can capture it. It is the
        // value at bind time and is not updated if rows shift before the tap.
        int position = i;

        CircleImageView iv_item_moving_head = (CircleImageView) holder.getView(R.id.iv_item_moving_head); //头像
        TextView tv_item_moving_name = (TextView) holder.getView(R.id.tv_item_moving_name); //昵称
        ImageView iv_item_moving_vip = (ImageView) holder.getView(R.id.iv_item_moving_vip); //VIP标识
        TextView tv_item_moving_content = (TextView) holder.getView(R.id.tv_item_moving_content); //内容
        CustomTagFlowLayout cf_item_moving = (CustomTagFlowLayout) holder.getView(R.id.cf_item_moving); //标签
        TextView tv_item_moving_time = (TextView) holder.getView(R.id.tv_item_moving_time); //时间
        ImageView iv_item_moving_zan = (ImageView) holder.getView(R.id.iv_item_moving_zan); //赞
        TextView tv_item_moving_num = (TextView) holder.getView(R.id.tv_item_moving_num); //赞的个数
        RoundAngleImageViewCorner iv_item_moving_one = (RoundAngleImageViewCorner) holder.getView(R.id.iv_item_moving_one);


        // Unlike the other row types, the chat view is not hidden here, so its visibility comes
        // from the layout.
        holder.addOnClickListener(R.id.iv_item_moving_more);
        holder.addOnClickListener(R.id.iv_item_moving_zan);
        holder.addOnClickListener(R.id.rl_item_moving);
        holder.addOnClickListener(R.id.iv_item_moving_head);
        holder.addOnClickListener(R.id.tv_item_moving_chat);


        //是否为实名认证
        boolean realVerifyStatus = false;
        // Only the exact string PASS sets realVerifyStatus to true.
        if (!TextUtils.isEmpty(dynamicBean.getRealPersonAuthStatus())) {
            realVerifyStatus = TextUtils.equals(dynamicBean.getRealPersonAuthStatus(), "PASS");
        }

        View wave_item_nearby_head = (SpreadView) holder.getView(R.id.wave_item_nearby_head); // 波纹
        TextView tv_item_nearby_online = (TextView) holder.getView(R.id.tv_item_nearby_online);
        // Called on every bind, before any branch below may start a new set on the same view.
        DynamicVideoAdapter.cancelPulse(wave_item_nearby_head);

        String activeType = dynamicBean.getActiveType();
        // Type "3" shows the wave and pulses it, "2" shows it without animation, and null, empty
        // or any other value hides it. The online text is hidden in every branch.
        if (!TextUtils.isEmpty(activeType)) {
            if (dynamicBean.getActiveType().equals("3")) {
                tv_item_nearby_online.setVisibility(View.GONE);
                wave_item_nearby_head.setVisibility(View.VISIBLE);

                // Each property runs 0.8, 1, 1, 0.8, so the view grows to full size and opacity,
                // holds there, then shrinks back.
                ObjectAnimator mScaleX = ObjectAnimator.ofFloat(wave_item_nearby_head,
                        "scaleX", 0.8f, 1f, 1f, 0.8f);

                ObjectAnimator mScaleY = ObjectAnimator.ofFloat(wave_item_nearby_head,
                        "scaleY", 0.8f, 1f, 1f, 0.8f);

                ObjectAnimator mAlpha = ObjectAnimator.ofFloat(wave_item_nearby_head,
                        "alpha", 0.8f, 1f, 1f, 0.8f);

                // A repeat count of -1 is ValueAnimator.INFINITE, so each child repeats until it
                // is cancelled.
                mAlpha.setRepeatCount(-1);
                mScaleX.setRepeatCount(-1);
                mScaleY.setRepeatCount(-1);

                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(mScaleX, mScaleY, mAlpha);

                // The duration and interpolator set on the AnimatorSet apply to all three
                // children, so one cycle takes 4000 ms.
                scaleSet.setDuration(4000);
                scaleSet.setInterpolator(new PulseInterpolator());
                scaleSet.start();
                // The running set is stored in the view's tag, so it stays reachable from the view
                // after convert returns.
                wave_item_nearby_head.setTag(scaleSet);
            } else if (dynamicBean.getActiveType().equals("2")) {
                tv_item_nearby_online.setVisibility(View.GONE);
                wave_item_nearby_head.setVisibility(View.VISIBLE);
            } else {
                wave_item_nearby_head.setVisibility(View.GONE);
                tv_item_nearby_online.setVisibility(View.GONE);
            }
        } else {
            wave_item_nearby_head.setVisibility(View.GONE);
            tv_item_nearby_online.setVisibility(View.GONE);
        }


        // setGone shows the badge for true and removes it from the layout for false.
        holder.setGone(R.id.iv_item_moving_verify, realVerifyStatus); // 实名认证的图标

        //设置头像
        Glide.with(mContext).load(dynamicBean.getAvatarGif()).into(iv_item_moving_head);

        //设置图片
        if (dynamicBean.getImgList() != null && dynamicBean.getImgList().size() != 0) {
            Glide.with(mContext).load(dynamicBean.getImgList().get(0)).into(iv_item_moving_one);
        }
        // The listener captures this bind's item and position and replaces any earlier listener on
        // the recycled view.
        iv_item_moving_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPreview(dynamicBean, position, view);
            }
        });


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
        // The same millis value is passed both as the Date and as the second argument.
        String createDateTime = TimeUtil.getTimeFormatText(new Date(createTimeMillis), createTimeMillis);
        stringBuilder.append(createDateTime);
        // With a position, the line reads the time, two spaces, then the position; without one, it
        // is the time alone.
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
            StringTagAdapter tagAdapter;
            tagAdapter = new StringTagAdapter(mContext, null, 1);
            tagAdapter.setData(dynamicBean.getTags());
            cf_item_moving.setAdapter(tagAdapter);
            // The tag is read from the adapter's data at the tapped position, so tapping the
            // second of two tags puts the second string in the "tag" extra. Returning true
            // consumes the tap.
            cf_item_moving.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    List<String> tagList = tagAdapter.getData();
                    Intent intent = new Intent(mContext, MedalAcitvity.class);
                    intent.putExtra("tag", tagList.get(position));
                    mContext.startActivity(intent);
                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
        }

        //设置喜欢动态的视图
        boolean zanstatus = true;
        // The like icon stays enabled only while the item is not yet liked. A liked post shows
        // icon_zan with the icon disabled.
        if (dynamicBean.isUserLiked()) {
            Glide.with(mContext).load(R.mipmap.icon_zan).into(iv_item_moving_zan);
            zanstatus = false;
        } else {
            Glide.with(mContext).load(R.mipmap.icon_unzan).into(iv_item_moving_zan);
            zanstatus = true;
        }
        iv_item_moving_zan.setEnabled(zanstatus);
        // 0 likes shows empty text and 12 shows "12". Unlike the other row types, the like area
        // here is shown even on the logged-in user's own post.
        tv_item_moving_num.setText(dynamicBean.getLikeNum() == 0 ? "" : "" + dynamicBean.getLikeNum());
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
