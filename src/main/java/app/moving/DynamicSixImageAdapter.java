/*
 * Binds a feed entry carrying exactly six pictures into the item_moving_six row layout: the
 * avatar, name, text, time and place line, tag chips, like icon and a grid of six rounded images.
 * convert fills every view from one DynamicBean each time a row is bound, and registers the
 * tappable child views with the holder. Each tap on a grid cell goes through openImagePreview,
 * which opens the shared photo preview screen on the whole image list, starting at the tapped
 * index. renderContent colours the body text and is only reached when the content is non-empty.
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
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import provider.BaseNodeProvider;

import util.PermissionUtils;
import util.SpanBuilder;

public class DynamicSixImageAdapter extends BaseNodeProvider<DynamicBean, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.item_moving_six;
    }

    @Override
    public int getItemType() {
        // Type 6 is the key the parent multi-type adapter uses to send items to this provider, so
        // it must stay distinct from the video (7) and user-row (8) providers in this package.
        return 6;
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicBean item, int position) {
        CircleImageView headView = helper.getView(R.id.iv_item_moving_head);
        TextView nameView = helper.getView(R.id.tv_item_moving_name);
        ImageView vipIcon = helper.getView(R.id.iv_item_moving_vip);
        TextView contentView = helper.getView(R.id.tv_item_moving_content);
        CustomTagFlowLayout tagFlowLayout = helper.getView(R.id.cf_item_moving);
        TextView timeView = helper.getView(R.id.tv_item_moving_time);
        ImageView zanView = helper.getView(R.id.iv_item_moving_zan);
        TextView num = helper.getView(R.id.tv_item_moving_num);
        RoundAngleImageFourView roundView1 = helper.getView(R.id.iv_item_moving_six_1);
        RoundAngleImageFourView roundView6 = helper.getView(R.id.iv_item_moving_six_6);
        RoundAngleImageFourView roundView2 = helper.getView(R.id.iv_item_moving_six_2);
        RoundAngleImageFourView roundView3 = helper.getView(R.id.iv_item_moving_six_3);
        RoundAngleImageFourView roundView4 = helper.getView(R.id.iv_item_moving_six_4);
        RoundAngleImageFourView roundView5 = helper.getView(R.id.iv_item_moving_six_5);
        TextView chatView = helper.getView(R.id.tv_item_moving_chat);
        // The chat entry is hidden on every bind, even though its click is still registered with
        // the holder below.
        chatView.setVisibility(View.GONE);

        // The grid view ids are not in index order: view _6 shows and previews image 1, and views
        // _2 to _5 show images 2 to 5. These listeners must keep the same index mapping as the
        // Glide loads below, so the preview opens on the picture that was tapped.
        roundView1.setOnClickListener(v -> onFirstImageClick(item, v));
        roundView6.setOnClickListener(v -> onSecondImageClick(item, v));
        roundView2.setOnClickListener(v -> onThirdImageClick(item, v));
        roundView3.setOnClickListener(v -> onFourthImageClick(item, v));
        roundView4.setOnClickListener(v -> onFifthImageClick(item, v));
        roundView5.setOnClickListener(v -> onSixthImageClick(item, v));

        // These child clicks are not handled here; the holder forwards them to the owning
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_item_moving_more);
        helper.addOnClickListener(R.id.iv_item_moving_zan);
        helper.addOnClickListener(R.id.rl_item_moving);
        helper.addOnClickListener(R.id.iv_item_moving_head);
        helper.addOnClickListener(R.id.tv_item_moving_chat);
        // True only for a non-empty status equal to "PASS"; a null, empty or any other status
        // leaves the verification badge in its not-verified state.
        boolean isVerify = TextUtils.isEmpty(item.getRealPersonAuthStatus()) ? false : TextUtils.equals(item.getRealPersonAuthStatus(), "PASS");
        helper.setGone(R.id.iv_item_moving_verify, isVerify);

        //头像与六张图片的设置
        Glide.with(context).load(item.getAvatarGif()).into(headView);
        // getImgList must hold at least six entries, because indices 0 to 5 are read without a
        // size check and a shorter list throws IndexOutOfBoundsException.
        Glide.with(context).load(item.getImgList().get(0)).into(roundView1);
        Glide.with(context).load(item.getImgList().get(1)).into(roundView6);
        Glide.with(context).load(item.getImgList().get(2)).into(roundView2);
        Glide.with(context).load(item.getImgList().get(3)).into(roundView3);
        Glide.with(context).load(item.getImgList().get(4)).into(roundView4);
        Glide.with(context).load(item.getImgList().get(5)).into(roundView5);

        nameView.setText(item.getNickName());
        if (item.isVipStatus()) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            renderContent(contentView, item);
        }
        // Builds the line under the post as the formatted creation time, followed by " · " and the
        // place when one is set. For example, the place "Paris" gives "<time> · Paris", and an
        // empty place gives the time alone.
        StringBuilder builder = new StringBuilder();
        long causeTime = item.getCreateTimeMillis();
        String time = TimeUtil.getTimeFormatText(new Date(causeTime), causeTime);
        builder.append(time);
        if (!TextUtils.isEmpty(item.getPosition())) {
            builder.append(" ").append("·").append(" ").append(item.getPosition());
        }

        timeView.setText(builder.toString());

        // getTags must not be null. A new tag adapter is built on each bind, because the row view
        // is recycled across different entries.
        if (item.getTags().isEmpty()) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            StringTagAdapter tagAdapter = new StringTagAdapter(context, null, 1);
            tagAdapter.setData(item.getTags());
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
        }
        // The like icon and count are only set on entries written by someone other than the
        // logged-in account. On the user's own entries the icon is hidden and the count cleared.
        if (!MyApplication.getLoginAccountId().equals(item.getAccountId())) {
            if (item.isUserLiked()) {
                // Context is checked for null only here; the other Glide calls in this method use
                // it without a check.
                if (context != null)
                    Glide.with(context).load(R.mipmap.icon_zan).into(zanView);
            } else {
                if (context != null)
                    Glide.with(context).load(R.mipmap.icon_unzan).into(zanView);
            }
            num.setText(item.getLikeNum() == 0 ? "0" : "" + item.getLikeNum());
            zanView.setVisibility(View.VISIBLE);
        } else {
            zanView.setVisibility(View.GONE);
            num.setText("");
        }
    }

    private void onFirstImageClick(DynamicBean item, android.view.View v) {
        openImagePreview(item,0);
    }

    private void onSecondImageClick(DynamicBean item, android.view.View v) {
        openImagePreview(item,1);
    }

    private void onThirdImageClick(DynamicBean item, android.view.View v) {
        openImagePreview(item,2);
    }

    private void onFourthImageClick(DynamicBean item, android.view.View v) {
        openImagePreview(item,3);
    }

    private void onFifthImageClick(DynamicBean item, android.view.View v) {
        openImagePreview(item,4);
    }

    private void onSixthImageClick(DynamicBean item, android.view.View v) {
        openImagePreview(item,5);
    }

    /**
     * 打开图片预览
     *
     * @param item
     * @param current
     */
    private void openImagePreview(DynamicBean item, int current) {
        // The cast requires getImgList to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<String> urls = (ArrayList<String>) item.getImgList();
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(context);
        builder.putPreviewPhotos(urls).putFrom("topic").putCurrentPosition(current);
        String permission;
        // From API 33 (TIRAMISU) the media-image read permission is checked, and before that the
        // legacy external-storage write permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;

        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // A save folder in external storage is only passed when the permission is already held.
        // Otherwise the preview still opens, just with no save directory set.
        if (PermissionUtils.hasPermission(context, permission)) {
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        context.startActivity(builder.build());
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, DynamicBean item, int position) {
        // Returning true consumes long presses on the row, so nothing further reacts to them.
        return true;
    }

    @Override
    public void onClick(BaseViewHolder helper, DynamicBean item, int position) {

    }

    /**
     * 渲染话题，内容
     *
     * @param textView
     * @param item
     */
    private void renderContent(TextView textView, DynamicBean item) {
        String content = item.getContent();
        int colortopic = ContextCompat.getColor(context, R.color.blackText);
        SpanBuilder builder = new SpanBuilder();
        // Puts the whole content into one span in the blackText colour. With empty content the
        // built text is empty and the view shows nothing.
        if (!TextUtils.isEmpty(content)) {
            builder.append(content, colortopic);
        }
        textView.setText(builder.build());
    }
}
