/*
 * Binds one feed post with three pictures into the item_moving_three row. convert reads the view
 * holder's children, applies the post's avatar, pictures, name, content, time and position, tags
 * and like state, and sets a pulse on the head wave for active posts. Picture taps go through one
 * handler per slot to previewImageAt, which builds the preview intent. Tag taps open
 * MedalAcitvity. Everything relies on the inherited context, and on a reused row the old pulse is
 * cancelled first.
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
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import provider.BaseNodeProvider;

import anim.PulseInterpolator;

import util.PermissionUtils;
import util.SpanBuilder;

public class ThreeImageMovingProvider extends BaseNodeProvider<DynamicBean, BaseViewHolder> {
    /**
     * Starts the preview on the post's full image list at the given index, and passes the post
     * with that index as well. The list returned by getImgList has to be an ArrayList, or the cast
     * fails with ClassCastException.
     */
    private void previewImageAt(DynamicBean item, int position) {
        ArrayList<String> urls = (ArrayList<String>) item.getImgList();
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(context);
        builder.putPreviewPhotos(urls).putDynamic(item, position).putCurrentPosition(position);
        // From API 33 the check uses READ_MEDIA_IMAGES, and below that WRITE_EXTERNAL_STORAGE. A
        // save folder named CatcheyeDownload under external storage is added only if that
        // permission is granted.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (PermissionUtils.hasPermission(context, permission)) {
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        context.startActivity(builder.build());
    }

    /**
     * The three slot handlers ignore the view argument and pass fixed indices 0, 1 and 2, so the
     * middle picture opens at 1.
     */
    private void onFirstImageClick(DynamicBean item, View view) {
        previewImageAt(item, 0);
    }

    private void onSecondImageClick(DynamicBean item, View view) {
        previewImageAt(item, 1);
    }

    private void onThirdImageClick(DynamicBean item, View view) {
        previewImageAt(item, 2);
    }

    /**
     * Wraps the post text in one span of the blackText colour before it is set on the view.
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

    @Override
    public int getItemViewType() {
        // Row key 3, distinct from the 1 and 5 used by the sibling providers.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moving_three;
    }

    @Override
    public void convert(BaseViewHolder settingViewHolder, DynamicBean item, int i) {
        CircleImageView igHead = settingViewHolder.getView(R.id.iv_item_moving_head);//头像
        TextView tvName = settingViewHolder.getView(R.id.tv_item_moving_name);//昵称
        ImageView ivVip = settingViewHolder.getView(R.id.iv_item_moving_vip);//Vip标识
        TextView tvContent = settingViewHolder.getView(R.id.tv_item_moving_content);//详情
        CustomTagFlowLayout tagFlowLayout = settingViewHolder.getView(R.id.cf_item_moving);//标签
        TextView tvTime = settingViewHolder.getView(R.id.tv_item_moving_time);//时间
        ImageView igZan = settingViewHolder.getView(R.id.iv_item_moving_zan);//点赞图片
        TextView tvZanCount = settingViewHolder.getView(R.id.tv_item_moving_num);//点赞数量

        // These three slots take indices 0, 1 and 2 of getImgList below. A list with fewer than
        // three entries throws IndexOutOfBoundsException during binding.
        RoundAngleImageFourView ivMovingThree1 = settingViewHolder.getView(R.id.iv_item_moving_three_1);
        RoundAngleImageFourView ivMovingThree2 = settingViewHolder.getView(R.id.iv_item_moving_three_2);
        RoundAngleImageFourView ivMovingThree3 = settingViewHolder.getView(R.id.iv_item_moving_three_3);
        {
            // These registrations pass taps on the listed children to the adapter's child-click
            // listener.
            settingViewHolder.addOnClickListener(R.id.iv_item_moving_more);
            settingViewHolder.addOnClickListener(R.id.iv_item_moving_zan);
            settingViewHolder.addOnClickListener(R.id.rl_item_moving);
            settingViewHolder.addOnClickListener(R.id.iv_item_moving_head);
            settingViewHolder.addOnClickListener(R.id.tv_item_moving_chat);
        }
        //真人认证标识
        boolean realPersonVerified = !TextUtils.isEmpty(item.getRealPersonAuthStatus()) ? TextUtils.equals(item.getRealPersonAuthStatus(), "PASS") : false;
        // Only a non-empty status equal to PASS counts as verified, and setGone takes that flag as
        // the badge's visibility.
        settingViewHolder.setGone(R.id.iv_item_moving_verify, realPersonVerified);
        View waveView = settingViewHolder.getView(R.id.wave_item_nearby_head);
        TextView tvOnline = settingViewHolder.getView(R.id.tv_item_nearby_online);
        // The wave view is reused across posts, so any earlier pulse is cancelled before this
        // post's state decides what to show.
        DynamicVideoAdapter.cancelPulse(waveView);
        // "3" shows the wave and animates it, "2" shows it still, and anything else, including
        // null or empty, hides it. The online label is hidden in all cases.
        if (!TextUtils.isEmpty(item.getActiveType())) {
            if (item.getActiveType().equals("3")) {
                tvOnline.setVisibility(View.GONE);
                waveView.setVisibility(View.VISIBLE);
                // Each property runs 0.8, 1.0, 1.0, 0.8 within a 4000 ms cycle under
                // PulseInterpolator. With INFINITE repeats, the pulse never ends by itself.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(waveView, "scaleX", 0.8f, 1.0f, 1f, 0.8f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(waveView, "scaleY", 0.8f, 1.0f, 1f, 0.8f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(waveView, "alpha", 0.8f, 1.0f, 1f, 0.8f);
                alpha.setRepeatCount(ObjectAnimator.INFINITE);
                scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY, alpha);
                animatorSet.setDuration(4000L);
                animatorSet.setInterpolator(new PulseInterpolator());
                animatorSet.start();
                // Keeping the set in the view's tag ties the running animator to this view.
                waveView.setTag(animatorSet);
            } else if (item.getActiveType().equals("2")) {
                tvOnline.setVisibility(View.GONE);
                waveView.setVisibility(View.VISIBLE);
            } else {
                waveView.setVisibility(View.GONE);
                tvOnline.setVisibility(View.GONE);
            }
        } else {
            waveView.setVisibility(View.GONE);
            tvOnline.setVisibility(View.GONE);
        }

        Glide.with(context).load(item.getAvatarGif()).into(igHead);//头像
        Glide.with(context).load(item.getImgList().get(0)).into(ivMovingThree1);
        Glide.with(context).load(item.getImgList().get(1)).into(ivMovingThree2);
        Glide.with(context).load(item.getImgList().get(2)).into(ivMovingThree3);
        // The lambdas capture the current item, and setting them again on each bind keeps recycled
        // slots from opening a previous post's pictures.
        ivMovingThree1.setOnClickListener((v) -> onFirstImageClick(item, v));
        ivMovingThree2.setOnClickListener((v) -> onSecondImageClick(item, v));
        ivMovingThree3.setOnClickListener((v) -> onThirdImageClick(item, v));
        tvName.setText(item.getNickName());

        item.isVipStatus();//(用户vip标识)
        // The VIP icon is hidden whatever the VIP flag is.
        ivVip.setVisibility(View.GONE);

        // Null or empty content hides the text view, and non-empty content is shown through
        // bindContent.
        if (TextUtils.isEmpty(item.getContent())) {//说说内容
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            bindContent(tvContent, item);
        }

        StringBuilder timeStr = new StringBuilder();
        long createTimeMillis = item.getCreateTimeMillis();
        // Creation time goes through TimeUtil, and a non-empty position follows after two spaces,
        // giving "T  P" for time T and position P.
        timeStr.append(TimeUtil.getTimeFormatText(new Date(createTimeMillis), createTimeMillis));
        if (!TextUtils.isEmpty(item.getPosition()))
            timeStr.append(" ").append("").append(" ").append(item.getPosition());//时间 位置
        tvTime.setText(timeStr.toString());
        // getTags must be non-null. When it is empty the tag row is hidden; otherwise a new
        // adapter is bound each time.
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

                // The tapped position indexes the adapter's data, and that tag string goes to
                // MedalAcitvity as the "tag" extra. Returning true consumes the tap.
                @Override
                public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                    List<String> tags = tagAdapter.getData();
                    Intent intent = new Intent(context, MedalAcitvity.class);
                    intent.putExtra("tag", tags.get(position));
                    context.startActivity(intent);
                    return true;
                }
            });
        }

        //是否已点赞
        boolean isEnable;
        // When already liked, icon_zan is shown and the icon is disabled so it no longer fires
        // clicks. When not liked, icon_unzan is shown and the icon stays enabled. Zero likes leave
        // the count text empty, and 7 shows "7".
        if (item.isUserLiked()) {
            Glide.with(context).load(R.mipmap.icon_zan).into(igZan);
            isEnable = false;
        } else {
            Glide.with(context).load(R.mipmap.icon_unzan).into(igZan);
            isEnable = true;
        }
        igZan.setEnabled(isEnable);
        //点赞数量
        tvZanCount.setText(item.getLikeNum() == 0 ? "" : "" + item.getLikeNum());//点赞数量
    }

    /**
     * Row taps have no action here.
     */
    @Override
    public void onClick(BaseViewHolder helper, DynamicBean data, int position) {

    }

    /**
     * Returning true consumes each long press with no other effect.
     */
    @Override
    public boolean onLongClick(BaseViewHolder helper, DynamicBean data, int position) {
        return true;
    }
}
