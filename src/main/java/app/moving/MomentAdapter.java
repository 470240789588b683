/*
 * Binds one feed entry with exactly two images into the item_moving_two row layout, for the
 * node-based list that routes rows by view type 2. convert fills the row from a DynamicBean: the
 * avatar, the activity halo, the name, the content, the time and place, the tag chips and the like
 * state. The two images open a photo preview at their own index. Child ids are registered so the
 * owning adapter hears those taps.
 */
package app.moving;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.galbelix.catcheye.widget.SpreadView;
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

public class MomentAdapter extends BaseNodeProvider<DynamicBean, BaseViewHolder> {

    @Override
    public int getViewType() {
        // Rows whose type is 2 are bound by this provider with the layout below.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moving_two;
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, DynamicBean item, int position) {
        // Returning true consumes the long press without doing anything.
        return true;
    }

    @Override
    public void onClick(BaseViewHolder helper, DynamicBean item, int position) {

    }

    @Override
    public void convert(BaseViewHolder helper, DynamicBean item, int position) {
        CircleImageView youngNearHead = helper.getView(R.id.iv_item_moving_head);
        TextView youngNearName = helper.getView(R.id.tv_item_moving_name);
        ImageView youngNearSex = helper.getView(R.id.iv_item_moving_vip);
        TextView youngNearContent = helper.getView(R.id.tv_item_moving_content);
        CustomTagFlowLayout flowTagLayout = helper.getView(R.id.cf_item_moving);
        TextView youngNearTime = helper.getView(R.id.tv_item_moving_time);
        ImageView youngNearLight = helper.getView(R.id.iv_item_moving_zan);
        TextView zanNum = helper.getView(R.id.tv_item_moving_num);
        RoundAngleImageFourView ivNearImg1 = helper.getView(R.id.iv_item_moving_two_1);
        RoundAngleImageFourView ivNearImg2 = helper.getView(R.id.iv_item_moving_two_2);
        // Registered child ids are dispatched to the owning adapter's child-click listener instead
        // of being handled here.
        helper.addOnClickListener(R.id.iv_item_moving_more);
        helper.addOnClickListener(R.id.iv_item_moving_zan);
        helper.addOnClickListener(R.id.rl_item_moving);
        helper.addOnClickListener(R.id.iv_item_moving_head);
        helper.addOnClickListener(R.id.tv_item_moving_chat);

        // Only the exact status "PASS" counts as verified; null, empty or any other value gives
        // false.
        boolean realPersonAuth = TextUtils.isEmpty(item.getRealPersonAuthStatus()) ? false :
                TextUtils.equals(item.getRealPersonAuthStatus(), "PASS");

        SpreadView healLayout = (SpreadView) helper.getView(R.id.wave_item_nearby_head);
        TextView availableState = (TextView) helper.getView(R.id.tv_item_nearby_online);
        // Runs before the active-type branch on every bind, because rows are recycled; the
        // AnimatorSet stored as the halo's tag on a previous bind is what it receives.
        DynamicVideoAdapter.cancelPulse(healLayout);


        // The online label ends up GONE in every branch; the active type decides only whether the
        // halo shows and whether it pulses.
        if (TextUtils.isEmpty(item.getActiveType())) {

            healLayout.setVisibility(View.GONE);
            availableState.setVisibility(View.GONE);
        } else {
            if (item.getActiveType().equals("3")) {
                availableState.setVisibility(View.GONE);
                healLayout.setVisibility(View.VISIBLE);

                // Each property runs the keyframes 0.8 → 1 → 1 → 0.8, so the halo grows, holds,
                // then shrinks within one 4000 ms cycle.
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(healLayout, "scaleX", 0.8f, 1f, 1f, 0.8f);
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(healLayout, "scaleY", 0.8f, 1f, 1f, 0.8f);
                ObjectAnimator animatorScaleAlpha = ObjectAnimator.ofFloat(healLayout, "alpha", 0.8f, 1f, 1f, 0.8f);
                // Repeat is set on each child animator, because the set itself has no repeat
                // count; the children loop for as long as they run.
                animatorScaleAlpha.setRepeatCount(ValueAnimator.INFINITE);
                animatorScaleX.setRepeatCount(ValueAnimator.INFINITE);
                animatorScaleY.setRepeatCount(ValueAnimator.INFINITE);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorScaleX, animatorScaleY, animatorScaleAlpha);
                set.setDuration(4000);
                set.setInterpolator(new PulseInterpolator());
                set.start();
                // Kept as the view's tag so a later bind of this recycled view can reach the
                // running set.
                healLayout.setTag(set);
            } else if (item.getActiveType().equals("2")) {
                availableState.setVisibility(View.GONE);
                healLayout.setVisibility(View.VISIBLE);
            } else {
                healLayout.setVisibility(View.GONE);
                availableState.setVisibility(View.GONE);
            }

        }

        helper.setGone(R.id.iv_item_moving_verify, realPersonAuth);
        //渲染头像
        Glide.with(context).load(item.getAvatarGif()).into(youngNearHead);
        // Reads indexes 0 and 1 directly, so the item must carry at least two image URLs or
        // List.get throws.
        Glide.with(context).load(item.getImgList().get(0)).into(ivNearImg1);
        Glide.with(context).load(item.getImgList().get(1)).into(ivNearImg2);

        // Each image opens the preview at its own index, 0 or 1, in the same image list.
        ivNearImg1.setOnClickListener(view -> {
            onFirstImageClick(item, view);
        });

        ivNearImg2.setOnClickListener(view -> {
            onSecondImageClick(item, view);
        });

        youngNearName.setText(item.getNickName());

        item.isVipStatus();
        youngNearSex.setVisibility(View.GONE);

        // Empty content hides the text view, so bindContent only ever sees non-empty text from
        // here.
        if (TextUtils.isEmpty(item.getContent())) {
            youngNearContent.setVisibility(View.GONE);
        } else {
            youngNearContent.setVisibility(View.VISIBLE);
            bindContent(youngNearContent, item);
        }


        StringBuilder sb = new StringBuilder();
        // The formatted creation time comes first; the place is appended after a separator only
        // when it is non-empty.
        long timestamp2 = item.getCreateTimeMillis();
        sb.append(TimeUtil.getTimeFormatText(new Date(timestamp2), timestamp2));
        if (!TextUtils.isEmpty(item.getPosition())) {
            sb.append(" ");
            sb.append("");
            sb.append(" ");
            sb.append(item.getPosition());
        }
        youngNearTime.setText(sb.toString());

        // getTags() must not return null. An empty list hides the chip row.
        if (item.getTags().isEmpty()) {
            flowTagLayout.setVisibility(View.GONE);
        } else {
            flowTagLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind and given this item's tags, so chips from a
            // recycled row are replaced.
            StringTagAdapter tagAdapter = new StringTagAdapter(context, null, StringTagAdapter.MODE_ICON);
            tagAdapter.setData(item.getTags());
            flowTagLayout.setAdapter(tagAdapter);
            flowTagLayout.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The clicked position indexes the adapter's own data, which is the tag string
                    // sent as the "tag" extra; returning true marks the click handled.
                    List<String> medal = tagAdapter.getData();
                    Intent intent = new Intent(context, MedalAcitvity.class);
                    intent.putExtra("tag", medal.get(position));
                    context.startActivity(intent);
                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {
                }
            });
        }
        boolean mIsUserLiked = item.isUserLiked();
        // A liked post shows the filled icon and is disabled, so the like button cannot be tapped
        // again; otherwise it stays enabled.
        if (mIsUserLiked) {
            Glide.with(context).load(R.mipmap.icon_zan).into(youngNearLight);
            youngNearLight.setEnabled(false);
        } else {
            Glide.with(context).load(R.mipmap.icon_unzan).into(youngNearLight);
            youngNearLight.setEnabled(true);
        }
        int likeNum = item.getLikeNum();
        // Zero likes show empty text rather than "0"; 5 likes show "5".
        zanNum.setText(likeNum == 0 ? "" : likeNum + "");

    }

    private void openPhotoPreview(DynamicBean item, int position) {
        // The cast needs the bean's list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        ArrayList<String> imgList = (ArrayList<String>) item.getImgList();
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(context);
        builder.putPreviewPhotos(imgList).putDynamic(item, position)
                .putCurrentPosition(position);
        // From API 33, READ_MEDIA_IMAGES is the permission checked; older versions check
        // WRITE_EXTERNAL_STORAGE.
        String storagePermissionKey = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The save folder is passed to the preview only when that permission is granted; otherwise
        // the preview opens without one.
        if (PermissionUtils.hasPermission(context, storagePermissionKey)) {
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        context.startActivity(builder.build());
    }

    private void onFirstImageClick(DynamicBean item, View view) {
        openPhotoPreview(item, 0);
    }

    private void onSecondImageClick(DynamicBean item, View view) {
        openPhotoPreview(item, 1);
    }

    private void bindContent(TextView youngNearContent, DynamicBean forumsBean) {
        String content = forumsBean.getContent();
        int color = ContextCompat.getColor(context, R.color.blackText);
        SpanBuilder builder = new SpanBuilder();
        if (!TextUtils.isEmpty(content)) {
            // The whole text is appended as one span in the blackText colour; with empty content,
            // build() is called on an empty builder.
            builder.append(content, color);
        }
        youngNearContent.setText(builder.build());
    }
}
