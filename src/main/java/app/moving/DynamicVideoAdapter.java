/*
 * Binds a video post into the item_moving_video row as item type 7. convert sets up a GSY player
 * for the first entry of the image list, with a thumbnail loaded from that URL's "p" query
 * parameter. The player callbacks keep the PageSession playing flag in step with playback and
 * fullscreen changes. It also runs an activity indicator whose pulse animation is kept in the
 * view's tag, so cancelPulse can stop it when the recycled view is bound again. The rest fills the
 * shared header, text, time, tags and like views, and tag taps open MedalAcitvity.
 */
package app.moving;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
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
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.medal.MedalAcitvity;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.GSYExoSubTitleVideoView;
import com.galbelix.catcheye.widget.SpreadView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.Date;
import java.util.List;

import provider.BaseNodeProvider;

import common.PageSession;
import anim.PulseInterpolator;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import util.SpanBuilder;

/**
 * 动态视频模式
 */
public class DynamicVideoAdapter extends BaseNodeProvider<DynamicBean, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.item_moving_video;
    }

    @Override
    public int getItemType() {
        // Type 7 routes video entries to this provider and must stay distinct from the six-image
        // (6) and user-row (8) types.
        return 7;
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
        final GSYExoSubTitleVideoView videoView = helper.getView(R.id.detail_player);
        videoView.setItem(item);
        helper.addOnClickListener(R.id.iv_item_moving_more);
        helper.addOnClickListener(R.id.iv_item_moving_zan);
        helper.addOnClickListener(R.id.rl_item_moving);
        helper.addOnClickListener(R.id.iv_item_moving_head);
        helper.addOnClickListener(R.id.tv_item_moving_chat);
        // The first list entry is both the play URL and the source of the thumbnail.
        // getQueryParameter returns null when "p" is absent, and then Glide gets a null model for
        // the thumbnail.
        String url = item.getImgList().get(0);
        Uri uri = Uri.parse(url);
        String vid = uri.getQueryParameter("p");
        GSYVideoOptionBuilder videoOptionBuilder = new GSYVideoOptionBuilder();
        // setShowType is a static setting on GSYVideoType, so this full-screen scale mode applies
        // to every GSY player in the process, not just this row.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        String playUrl = item.getImgList().get(0);
        videoView.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(vid).into(imageView);
        // The play tag "video" together with the row's layout position identifies this player
        // among list items, so playback can be matched to the right row when views are recycled.
        videoOptionBuilder.setUrl(playUrl)//设置播放视频地址
                .setPlayTag("video")
                .setThumbImageView(imageView)
                .setPlayPosition(helper.getLayoutPosition())
                .setLooping(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Marks playback as active once the video is prepared.
                        PageSession.getInstance().setPlaying(true);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Clears the shared playing flag when playback ends on its own.
                        PageSession.getInstance().setPlaying(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // The flag is set back to playing only if this view reports it is no
                        // longer fullscreen after the exit.
                        if (!videoView.isIfCurrentIsFullscreen()) {
                            PageSession.getInstance().setPlaying(true);
                        }
                    }
                })
                .build(videoView);

        //设置返回键
        videoView.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoView.getFullscreenButton().setVisibility(View.GONE);
        boolean isVerify = TextUtils.isEmpty(item.getRealPersonAuthStatus()) ? false : TextUtils.equals(item.getRealPersonAuthStatus(), "PASS");
        //活跃标签
        SpreadView iv = helper.getView(R.id.wave_item_nearby_head);
        TextView tvOnline = helper.getView(R.id.tv_item_nearby_online);
        // This must run before the branch below. A recycled view may still carry the running pulse
        // from an earlier entry, which would otherwise keep animating on a row of type "2" or
        // hidden.
        cancelPulse(iv);

        // Active type "3" shows a pulsing indicator and "2" a still one. Any other value, empty or
        // null hides it, and the online label is hidden in every case.
        if(!TextUtils.isEmpty(item.getActiveType())){
            if(item.getActiveType().equals("3")){
                tvOnline.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                // Each property steps through 0.8, 1, 1, 0.8 over one 4000 ms cycle and repeats
                // forever, so the indicator grows, holds, then shrinks back while fading the same
                // way.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv, "scaleX",0.8f, 1f, 1f, 0.8f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv, "scaleY", 0.8f, 1f, 1f, 0.8f);
                ObjectAnimator animatorA = ObjectAnimator.ofFloat(iv, "alpha", 0.8f, 1f, 1f, 0.8f);

                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                animatorY.setRepeatCount(ValueAnimator.INFINITE);
                animatorA.setRepeatCount(ValueAnimator.INFINITE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorX, animatorY, animatorA);
                animatorSet. setDuration(4000);
                animatorSet. setInterpolator( new PulseInterpolator());
                animatorSet.start ();
                // Storing the set in the view's tag is what lets cancelPulse find and stop it on
                // the next bind.
                iv.setTag(animatorSet);
            }else if(item.getActiveType().equals("2")){
                tvOnline.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            }else{
                iv.setVisibility(View.GONE);
                tvOnline.setVisibility(View.GONE);
            }

        }else{
            iv.setVisibility(View.GONE);
            tvOnline.setVisibility(View.GONE);
        }
        // isVerify is true only for a non-empty status equal to "PASS", and it drives the
        // verification badge's visibility.
        helper.setGone(R.id.iv_item_moving_verify, isVerify);

        //常规图片的设置
        Glide.with(context).load(item.getAvatarGif()).into(headView);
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
        StringBuilder builder = new StringBuilder();
        long causeTime = item.getCreateTimeMillis();
        String time = TimeUtil.getTimeFormatText(new Date(causeTime), causeTime);
        builder.append(time);
        if (!TextUtils.isEmpty(item.getPosition())) {
            builder.append(" ").append("·").append(" ").append(item.getPosition());
        }

        timeView.setText(builder.toString());

        // getTags must not be null. A new tag adapter is built per bind, and its data list is what
        // the tag click reads from.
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
                    // The tapped chip's text is sent under the extra key "tag" to MedalAcitvity.
                    // The click is then consumed by returning true.
                    List<String> linkedList = tagAdapter.getData();
                    Intent intent = new Intent(context, MedalAcitvity.class);
                    intent.putExtra("tag", linkedList.get(position));
                    context.startActivity(intent);

                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
        }
        // Unlike the six-image row, the like icon is shown here whether or not the post belongs to
        // the logged-in account.
        if (item.isUserLiked()) {
            Glide.with(context).load(R.mipmap.icon_zan).into(zanView);
        } else {
            Glide.with(context).load(R.mipmap.icon_unzan).into(zanView);
        }
        // Once an entry is liked, the like icon is disabled, so this row offers no way to take the
        // like back.
        zanView.setEnabled(!item.isUserLiked());
        num.setText(item.getLikeNum() == 0 ? "0" : item.getLikeNum() + "");
    }

    @Override
    public boolean onLongClick(BaseViewHolder baseViewHolder, DynamicBean dynamicBean, int i) {
        // Returning true consumes long presses on the row.
        return true;
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, DynamicBean dynamicBean, int i) {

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
        // Puts the whole content into one span in the blackText colour. convert only calls this
        // when the content is non-empty.
        if (!TextUtils.isEmpty(content)) {
            builder.append(content, colortopic);
        }
        textView.setText(builder.build());
    }

    /** Cancels the pulse an earlier bind started on this recycled view and puts the view back at rest. */
    static void cancelPulse(View view) {
        // Only an AnimatorSet in the tag is treated as a pulse; any other tag value is left
        // untouched.
        Object oldAnim = view.getTag();
        if (oldAnim instanceof AnimatorSet) {
            ((AnimatorSet) oldAnim).cancel();
            view.setTag(null);
            // Cancelling leaves the view at whatever scale and alpha the animation had reached, so
            // all three are reset to 1 by hand.
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);
        }
    }
}
