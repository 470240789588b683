/*
 * Renders a feed post with two images from a DynamicBean, filling the header, text, time, tag and
 * like views in the same order as the three-image card. Each image tap goes to openImagePreview
 * with that image's index, which opens the photo preview there with "topic" as its source. The
 * chat label is hidden, tag taps start nothing, and the like controls are shown only when the post
 * belongs to another account.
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

import provider.BaseNodeProvider;

import util.PermissionUtils;
import util.SpanBuilder;

/**
 * 2图
 */
public class MovingTwoAdapter extends BaseNodeProvider<DynamicBean, BaseViewHolder> {


    public MovingTwoAdapter() {
    }

    @Override
    public int viewType() {
        // View-type key 2, one of the keys 2, 3, 4 and 9 used by the cards in this package.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_moving_two;
    }

    /**
     * Opens the preview on the whole image list at the given index, with "topic" as the source.
     * The raw cast needs getImgList() to be an ArrayList at runtime, or it throws
     * ClassCastException.
     */
    private void openImagePreview(DynamicBean data, int position) {
        ArrayList<String> previewPhotos = (ArrayList) data.getImgList();
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(context);
        // 照片预览：必须指定当前页码和照片的 url 路径的集合
        builder.putPreviewPhotos(previewPhotos)
                .putFrom("topic")
                .putCurrentPosition(position);
        // 如果需要保存照片，需要有读写内存卡的权限
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Checks READ_MEDIA_IMAGES on API 33 and above and WRITE_EXTERNAL_STORAGE below. The
        // CatcheyeDownload save folder is passed only when that permission is held.
        if (PermissionUtils.hasPermission(context, permission)) {
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        context.startActivity(builder.build());
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicBean data, int position) {
        CircleImageView headImg = helper.getView(R.id.iv_item_moving_head);
        TextView nameView = helper.getView(R.id.tv_item_moving_name);
        ImageView vipView = helper.getView(R.id.iv_item_moving_vip);
        TextView contentView = helper.getView(R.id.tv_item_moving_content);
        CustomTagFlowLayout cf_item_moving = helper.getView(R.id.cf_item_moving);
        TextView timeView = helper.getView(R.id.tv_item_moving_time);
        ImageView zanImg = helper.getView(R.id.iv_item_moving_zan);
        TextView zanNum = helper.getView(R.id.tv_item_moving_num);
        RoundAngleImageFourView imageOne = helper.getView(R.id.iv_item_moving_two_1);
        RoundAngleImageFourView imageTwo = helper.getView(R.id.iv_item_moving_two_2);
        TextView chat = helper.getView(R.id.tv_item_moving_chat);
        // The chat label is hidden, although its id is still registered for child clicks below.
        chat.setVisibility(View.GONE);

        helper.addOnClickListener(R.id.iv_item_moving_more);
        helper.addOnClickListener(R.id.iv_item_moving_zan);
        helper.addOnClickListener(R.id.rl_item_moving);
        helper.addOnClickListener(R.id.iv_item_moving_head);
        helper.addOnClickListener(R.id.tv_item_moving_chat);
        // True only when the auth status is exactly "PASS"; a null or empty status gives false.
        final boolean isRealIdentity = TextUtils.isEmpty(data.getRealPersonAuthStatus()) ? false : TextUtils.equals(data.getRealPersonAuthStatus(), "PASS");
        // Verification badge visibility follows isRealIdentity through the holder's setGone.
        helper.setGone(R.id.iv_item_moving_verify, isRealIdentity);

        Glide.with(context).load(data.getAvatarGif()).into(headImg);
        // Indexes 0 and 1 are read without a check, so the image list must hold at least two
        // entries or get throws IndexOutOfBoundsException.
        Glide.with(context).load(data.getImgList().get(0)).into(imageOne);
        Glide.with(context).load(data.getImgList().get(1)).into(imageTwo);
        imageOne.setOnClickListener(v -> onFirstImageClick(data, v));
        imageTwo.setOnClickListener(v -> onSecondImageClick(data, v));
        nameView.setText(data.getNickName());
        if (data.isVipStatus()) {
            vipView.setVisibility(View.GONE);
        } else {
            vipView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            bindContent(contentView, data);
        }

        // Builds the formatted creation time and, when a place is set, adds two spaces and the
        // place; for example, "Park" gives the time text followed by "  Park".
        StringBuilder builder = new StringBuilder();
        long createTime = data.getCreateTimeMillis();
        Date date = new Date(createTime);
        builder.append(TimeUtil.getTimeFormatText(date, createTime));
        if (!TextUtils.isEmpty(data.getPosition())) {
            builder.append(" ");
            builder.append("");
            builder.append(" ");
            builder.append(data.getPosition());
        }
        timeView.setText(builder.toString());

        // getTags() must not return null. An empty list hides the chips; otherwise a new adapter
        // is built on each bind.
        if (data.getTags().isEmpty()) {
            cf_item_moving.setVisibility(View.GONE);
        } else {
            cf_item_moving.setVisibility(View.VISIBLE);
            TagAdapter<String> adapter = new StringTagAdapter(context, null, 1);
            adapter.setData(data.getTags());
            cf_item_moving.setAdapter(adapter);
            cf_item_moving.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tag taps return true but start nothing.
                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
        }
        // getLoginAccountId() must not return null for this equals call. On the viewer's own post
        // the like icon is hidden and the count is cleared. On other posts the icon reflects
        // isUserLiked and the count shows, with zero as "0".
        if (!MyApplication.getLoginAccountId().equals(data.getAccountId())) {
            if (data.isUserLiked()) {
                // The null check skips the icon load when there is no context.
                if (context != null) {
                    Glide.with(context).load(R.mipmap.icon_zan).into(zanImg);
                }
            } else {
                if (context != null) {
                    Glide.with(context).load(R.mipmap.icon_unzan).into(zanImg);
                }
            }
            String praiseNum = data.getLikeNum() == 0 ? "0" : data.getLikeNum() + "";
            zanNum.setText(praiseNum);
            zanImg.setVisibility(View.VISIBLE);
        } else {
            zanImg.setVisibility(View.GONE);
            zanNum.setText("");
        }
    }

    /**
     * Each handler maps one image view to a fixed list index and opens the preview at that index.
     */
    private void onFirstImageClick(DynamicBean data, View v) {
        openImagePreview(data, 0);
    }

    private void onSecondImageClick(DynamicBean data, View v) {
        openImagePreview(data, 1);
    }

    /**
     * Row taps are left to the child ids registered in convert, so this does nothing.
     */
    @Override
    public void onClick(BaseViewHolder helper, DynamicBean data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, DynamicBean data, int position) {
        // Returns true without acting on the item.
        return true;
    }

    /**
     * Wraps the post text in one span coloured with blackText; with empty text nothing is
     * appended.
     */
    private void bindContent(TextView view, DynamicBean bean) {
        String content = bean.getContent();
        int color = ContextCompat.getColor(context, R.color.blackText);
        final SpanBuilder builder = new SpanBuilder();
        if (!TextUtils.isEmpty(content)) {
            builder.append(content, color);
        }
        view.setText(builder.build());
    }
}
