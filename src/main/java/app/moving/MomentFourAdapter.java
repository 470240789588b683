/*
 * Binds a feed item that has four pictures into its layout. convert fills the avatar, name,
 * content, time and place, tags, verification badge and like controls, and makes each picture open
 * a full-screen preview. The four click handlers differ only in the start index they pass to
 * openImagePreview. That method builds the preview intent and adds a save directory when the
 * storage permission is held. Clicks on the header, more, like and chat views are only registered
 * here, item clicks do nothing, and long presses are consumed.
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

import provider.ItemViewProvider;

import util.PermissionUtils;
import util.SpanBuilder;

/**
 * @desc: 4动态
 */
public class MomentFourAdapter extends ItemViewProvider<DynamicBean, BaseViewHolder> {

    /**
     * 显示 图片预览器
     *
     * @param item
     * @param pos
     */
    private void openImagePreview(DynamicBean item, int pos) {
        // The cast requires getImgList to return an ArrayList, since the preview builder takes
        // that type; another List throws here.
        ArrayList<String> data = (ArrayList<String>) item.getImgList();
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(context);
        builder.putPreviewPhotos(data).putFrom("topic").putCurrentPosition(pos);
        //设置保存目录
        String permission;
        // From API 33 the check is for READ_MEDIA_IMAGES, and before that for
        // WRITE_EXTERNAL_STORAGE. Without the permission no save directory is set, and the preview
        // still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (PermissionUtils.hasPermission(context, permission)) {
            File dir = new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload");
            builder.putSavePhotoDir(dir);
        }

        context.startActivity(builder.build());
    }

    /**
     * The index each handler passes is a position in getImgList, not the suffix of the view's id.
     */
    private void onFirstImageClick(DynamicBean item, View view) {
        openImagePreview(item, 0);
    }

    private void onSecondImageClick(DynamicBean item, View view) {
        openImagePreview(item, 1);
    }

    private void onThirdImageClick(DynamicBean item, View view) {
        openImagePreview(item, 2);
    }

    private void onFourthImageClick(DynamicBean item, View view) {
        openImagePreview(item, 3);
    }

    /**
     * 设置 内容格式
     *
     * @param item
     */
    private void setFormattedContent(TextView tv, DynamicBean item) {
        String str = item.getContent();
        //主色调
        int color = ContextCompat.getColor(context, R.color.blackText);
        SpanBuilder sb = new SpanBuilder();
        // Content is appended in the blackText colour only when non-empty; convert already hides
        // the view for empty content.
        if (!TextUtils.isEmpty(str)) {
            //默认文字
            sb.append(str, color);
        }
        tv.setText(sb.build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moving_four;
    }

    @Override
    public int getItemType() {
        // Fixed type key 4, paired with the four-picture layout; the six-picture provider returns
        // 6.
        return 4;
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicBean item, int position) {
        CircleImageView iv_img = (CircleImageView) helper.getView(R.id.iv_item_moving_head);
        TextView tv_name = (TextView) helper.getView(R.id.tv_item_moving_name);
        ImageView iv_vip = (ImageView) helper.getView(R.id.iv_item_moving_vip);
        TextView tv_des = (TextView) helper.getView(R.id.tv_item_moving_content);
        CustomTagFlowLayout cf_des = (CustomTagFlowLayout) helper.getView(R.id.cf_item_moving);
        TextView tv_time = (TextView) helper.getView(R.id.tv_item_moving_time);
        ImageView iv_chat = (ImageView) helper.getView(R.id.iv_item_moving_zan);
        TextView tv_chat_num = (TextView) helper.getView(R.id.tv_item_moving_num);
        RoundAngleImageFourView ri_one = (RoundAngleImageFourView) helper.getView(R.id.iv_item_moving_four_1);
        RoundAngleImageFourView ri_two = (RoundAngleImageFourView) helper.getView(R.id.iv_item_moving_four_2);
        RoundAngleImageFourView ri_four = (RoundAngleImageFourView) helper.getView(R.id.iv_item_moving_four_4);
        RoundAngleImageFourView ri_three = (RoundAngleImageFourView) helper.getView(R.id.iv_item_moving_four_3);
        TextView tv_status = (TextView) helper.getView(R.id.tv_item_moving_chat);
        // The chat label is hidden in this layout, though its click is still registered below.
        tv_status.setVisibility(View.GONE);

        // These ids go to the adapter's child-click listener, so their handling lives outside this
        // class.
        helper.addOnClickListener(R.id.iv_item_moving_more);
        helper.addOnClickListener(R.id.iv_item_moving_zan);

        helper.addOnClickListener(R.id.rl_item_moving);
        helper.addOnClickListener(R.id.iv_item_moving_head);
        helper.addOnClickListener(R.id.tv_item_moving_chat);
        // True only when the status is exactly "PASS"; null, empty or any other value gives false.
        boolean isHighPhoto = !TextUtils.isEmpty(item.getRealPersonAuthStatus()) ? TextUtils.equals(item.getRealPersonAuthStatus(), "PASS") : false;
        helper.setGone(R.id.iv_item_moving_verify, isHighPhoto);
        Glide.with(context).load(item.getAvatarGif()).into(iv_img);
        // Indexes 0 to 3 are read without a size check, so the list must hold at least four
        // entries. The view with id suffix 4 shows image 2, and suffix 3 shows image 3. The click
        // handlers use the same pairing, so a tap previews the picture that was tapped.
        Glide.with(context).load(item.getImgList().get(0)).into(ri_one);
        Glide.with(context).load(item.getImgList().get(1)).into(ri_two);
        Glide.with(context).load(item.getImgList().get(2)).into(ri_four);
        Glide.with(context).load(item.getImgList().get(3)).into(ri_three);

        ri_one.setOnClickListener(view -> onFirstImageClick(item, view));
        ri_two.setOnClickListener(view -> onSecondImageClick(item, view));
        ri_four.setOnClickListener(view -> onThirdImageClick(item, view));
        ri_three.setOnClickListener(view -> onFourthImageClick(item, view));
        tv_name.setText(item.getNickName());
        if (item.isVipStatus()) {
            iv_vip.setVisibility(View.GONE);

        } else {
            iv_vip.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.getContent())) {
            tv_des.setVisibility(View.GONE);
        } else {
            tv_des.setVisibility(View.VISIBLE);
            setFormattedContent(tv_des, item);

        }
        // The time line is the formatted creation time, then two spaces and the position when one
        // is set, e.g. "<time>  <position>".
        StringBuilder builder = new StringBuilder();
        long mTime = item.getCreateTimeMillis();
        builder.append(TimeUtil.getTimeFormatText(new Date(mTime), mTime));
        if (!TextUtils.isEmpty(item.getPosition())) {
            builder.append(' ').append(' ').append(item.getPosition());
        }
        tv_time.setText(builder.toString());


        // getTags must not be null. An empty list hides the tag row; otherwise a new
        // StringTagAdapter is built on every bind.
        if (item.getTags().isEmpty()) {
            cf_des.setVisibility(View.GONE);
        } else {
            cf_des.setVisibility(View.VISIBLE);

            TagAdapter<String> tagAdapter = new StringTagAdapter(context, null, 1);
            tagAdapter.setData(item.getTags());
            cf_des.setAdapter(tagAdapter);
            cf_des.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Returning true consumes the tag tap without doing anything.
                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
        }
        // Like controls appear only on other users' posts; on the viewer's own post the icon is
        // hidden and the count cleared. The login account id must be non-null for equals.
        if (!MyApplication.getLoginAccountId().equals(item.getAccountId())) {
            if (item.isUserLiked()) {
                if (context != null)
                    Glide.with(context).load(R.mipmap.icon_zan).into(iv_chat);
            } else {
                if (context != null)
                    Glide.with(context).load(R.mipmap.icon_unzan).into(iv_chat);
            }
            // A count of 0 shows "0", and any other count shows its decimal text, e.g. 12 gives
            // "12".
            String s = item.getLikeNum() == 0 ? "0" : "" + item.getLikeNum();
            tv_chat_num.setText(s);
            iv_chat.setVisibility(View.VISIBLE);
        } else {
            iv_chat.setVisibility(View.GONE);
            tv_chat_num.setText("");
        }

    }

    @Override
    public void onItemClick(BaseViewHolder helper, DynamicBean data, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseViewHolder holder, DynamicBean data, int pos) {

        // Returning true marks the long press as handled.
        return true;
    }


}
