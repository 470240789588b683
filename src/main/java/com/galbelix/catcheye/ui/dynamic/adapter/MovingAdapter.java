/*
 * Binds each DynamicBean in a feed row: the author header, the verification and goddess badges,
 * the styled text, the like icon and count, clickable tags that open MedalAcitvity, and a media
 * area. The media area is either one looping video player, when the first entry contains "mp4", or
 * a ViewPager of square image pages with an "n/total" indicator. Each image opens a photo preview.
 * The pager's pages, adapter and page-change listener are rebuilt on every bind, and old listeners
 * are cleared first so a recycled row only reacts for its current bean. adjustVideoSize is a
 * separate public helper that sizes a player from the video and screen ratios.
 */
package com.galbelix.catcheye.ui.dynamic.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.medal.MedalAcitvity;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.GSYExoSubTitleVideoView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import common.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;

import util.DimenUtils;

import util.PermissionUtils;
import util.SpanBuilder;

import app.moving.StringTagAdapter;

public class MovingAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    public MovingAdapter(@Nullable List<DynamicBean> data) {
        super(R.layout.item_moving, data);
    }


    // 更新指示器的可见性和文本
    private void updateIndicator(int position, RelativeLayout indicatorContainer, TextView tvIndicator, int totalImages) {
        // The indicator only shows for two or more images. The modulo keeps the number within
        // range: position 2 with 5 images shows "3/5", and position 7 would also show "3/5".
        if (totalImages > 1) {
            // 当指示器可见时，计算并设置文本
            tvIndicator.setText((position % (totalImages > 0 ? totalImages : 1) + 1) + "/" + totalImages);
            indicatorContainer.setVisibility(View.VISIBLE);
        } else {
            // 如果只有一张图或没有图，隐藏指示器
            indicatorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * devicePercent is always the screen's shorter side over its longer side. For a 1080×2340
     * portrait screen it is about 0.4615. A wider-than-tall video gets the full screen width and a
     * height of width × ratio, here 1080 × 0.4615 ≈ 498. In portrait, a video whose own
     * width/height ratio is within 0.3 of the screen ratio fills the screen. For example, 720×1280
     * gives 0.5625, a difference of 0.10, so the size is 1080×2340. Otherwise the width becomes
     * videoWidth / devicePercent at full height. If both video dimensions are still 0,
     * videoPercent is NaN, the comparison fails, and the width is set to 0.
     */
    public void adjustVideoSize(StandardGSYVideoPlayer gsyVideoPlayer) {
        // 获取视频分辨率
        int videoWidth = gsyVideoPlayer.getCurrentVideoWidth();
        int videoHeight = gsyVideoPlayer.getCurrentVideoHeight();

        // 获取设备屏幕尺寸
        int deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        Log.e("video", "videoWidth=" + videoWidth + "videoHeight" + videoHeight);

        Log.e("video", "changeVideoSize: deviceHeight=" + deviceHeight + "deviceWidth=" + deviceWidth);
        float  devicePercent = 0;
        // 竖屏取宽/高，横屏取高/宽
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            devicePercent = deviceWidth / (float) deviceHeight;
        } else {
            devicePercent = deviceHeight / (float) deviceWidth;
        }

        // 调整 GSYVideoPlayer 的大小
        int newWidth;
        int newHeight;
        if (videoWidth > videoHeight) {
            // 横向视频
            newWidth = deviceWidth;
            newHeight = (int) (deviceWidth * (devicePercent));
        } else {
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // This divides the video width by the video height and compares the result with
                // the screen ratio.
                float videoPercent = videoWidth / (float) videoHeight;

                //与屏幕比例作差，相差不大时保持满屏
                float differenceValue = Math.abs(videoPercent - devicePercent);

                 Log.e("video","devicePercent="+devicePercent);
                Log.e("video","videoPercent="+videoPercent);

                Log.e("video","differenceValue="+differenceValue);

                //这里判断是否满屏
                if (!(differenceValue < 0.3)) {
                    newWidth = (int) (videoWidth / devicePercent);

                    newHeight = deviceHeight;
                } else {
                    newWidth = deviceWidth;
                    newHeight = deviceHeight;
                }
            } else {
                // In landscape, a 2340×1080 screen gives devicePercent 1080/2340, so a square or
                // tall video gets a width of about 498 at a height of 1080.
                newWidth = (int) (deviceHeight * devicePercent);
                newHeight = deviceHeight;
            }
        }

        // The cast requires the player's parent to be a FrameLayout. Any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        gsyVideoPlayer.setLayoutParams(params);
    }


    /**
     * Registers the child click targets, sets the header, badges, text, like state and tags, and
     * then hands the media area to bindImgUrls. Because rows are recycled, every view is set on
     * both branches, so no state carries over from an earlier bean.
     */
    @Override
    public void convert(BaseViewHolder holder, DynamicBean bean) {
        CircleImageView civHead = holder.getView(R.id.iv_item_moving_head);
        TextView tvName = holder.getView(R.id.tv_item_moving_name);
        ImageView ivVip = holder.getView(R.id.iv_item_moving_vip);
        TextView tvContent = holder.getView(R.id.tv_item_moving_content);
        CustomTagFlowLayout tagFlowLayout = holder.getView(R.id.cf_item_moving);
        ViewPager viewPager = holder.getView(R.id.vp_item_moving);
        TextView tvTime = holder.getView(R.id.tv_item_moving_time);
        ImageView ivLike = holder.getView(R.id.iv_item_moving_zan);
        TextView tvLikeNum = holder.getView(R.id.tv_item_moving_num);
        GSYExoSubTitleVideoView mGsyExoSubTitleVideoView = holder.getView(R.id.detail_player);
        RelativeLayout rlIndicatorContainer = holder.getView(R.id.rl_item_indicator_container);
        TextView tvIndicator = holder.getView(R.id.tv_item_indicator);


        // These ids send their taps to the adapter's item-child-click listener. Only the tag
        // clicks are handled inside this class.
        holder.addOnClickListener(R.id.iv_item_moving_more);//更多
        holder.addOnClickListener(R.id.iv_item_moving_zan);//点赞
        holder.addOnClickListener(R.id.rl_item_moving);
        holder.addOnClickListener(R.id.iv_item_moving_head);//头像
        holder.addOnClickListener(R.id.tv_item_moving_chat);//聊天

        //判断是否实名认证
        holder.setVisible(R.id.iv_item_moving_verify, !android.text.TextUtils.isEmpty(bean.getRealPersonAuthStatus()) ?
                android.text.TextUtils.equals(bean.getRealPersonAuthStatus(), "PASS") : false);
        //用来判断谁是女神
        holder.setVisible(R.id.iv_item_moving_godness, bean.isGoddessFlag());
        //头像
        Glide.with(mContext).load(bean.getAvatarGif()).into(civHead);
        //姓名
        tvName.setText(bean.getNickName());


        if (bean.isVipStatus()) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.GONE);
        }


        //文本内容
        if (TextUtils.isEmpty(bean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            bindContent(tvContent, bean);
        }
        //点赞图标
        Glide.with(mContext).load(bean.isUserLiked() ? R.mipmap.icon_zan : R.mipmap.icon_unzan).into(ivLike);
        //点赞数
        tvLikeNum.setText(bean.getLikeNum() == 0 ? "0" : bean.getLikeNum() + "");

        //标签
        if (bean.getTags().isEmpty()) {
            // getTags() is dereferenced directly, so the bean must always supply a list, even an
            // empty one.
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // The adapter starts with a null list and gets its tags through setTags.
            StringTagAdapter tagAdapter = new StringTagAdapter(mContext, null, 1);
            tagAdapter.setTags(bean.getTags());
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The text sent as the "tag" extra is read from getSelectedTags() at the
                    // clicked position. Returning true consumes the click.
                    List<String> list = tagAdapter.getSelectedTags();
                    Intent intent = new Intent(mContext, MedalAcitvity.class);
                    intent.putExtra("tag", list.get(position));
                    mContext.startActivity(intent);

                    return true;
                }

                @Override
                public void onTagLongClick(View view, int position, FlowLayout parent) {

                }
            });
        }


        // 处理 imgUrls
        bindImgUrls(viewPager, mGsyExoSubTitleVideoView, bean, holder,rlIndicatorContainer,tvIndicator);

    }


    /**
     * The whole content is appended as one span in the default black text color. Empty content
     * produces an empty result, though convert already hides the view in that case.
     */
    private void bindContent(TextView textView, DynamicBean bean) {
        String content = bean.getContent();
        int defaultColor = ContextCompat.getColor(mContext, R.color.blackText);
        SpanBuilder spanBuilder = new SpanBuilder();
        if (!TextUtils.isEmpty(content)) {
            spanBuilder.append(content, defaultColor);
        }
        textView.setText(spanBuilder.build());
    }

    /**
     * Only the first entry decides the mode. If it contains "mp4", the row shows a single video;
     * otherwise every entry becomes a carousel page. With a null or empty list both views and the
     * indicator are hidden.
     */
    private void bindImgUrls(ViewPager viewPager, StandardGSYVideoPlayer mGsyExoSubTitleVideoView, DynamicBean bean, BaseViewHolder holder,RelativeLayout rlIndicatorContainer, TextView tvIndicator) {
        if (bean.getImgList() != null && !bean.getImgList().isEmpty()) {
            if (bean.getImgList().get(0).contains("mp4")) {

                // 解析 'p' 参数
                String imageUrl = Uri.parse(bean.getImgList().get(0)).getQueryParameter("p");

                // The thumbnail URL comes from the video URL's "p" query parameter, so
                // "...mp4?p=cover.jpg" loads "cover.jpg". When the parameter is absent, the value
                // is null.
                GSYVideoOptionBuilder videoOptionBuilder = new GSYVideoOptionBuilder();
                // setShowType is a static call, so it changes the display type for every player in
                // the process, not only this row's.
                GSYVideoType.setShowType(0);
                String urlSource = bean.getImgList().get(0);

                // 显示视频播放器，隐藏 ViewPager
                viewPager.setVisibility(View.GONE);
                mGsyExoSubTitleVideoView.setVisibility(View.VISIBLE);

                // A new thumbnail view is created on each bind and given to the builder, so a
                // recycled player never keeps the previous bean's cover.
                ImageView imageView = new ImageView(mContext);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(imageUrl).into(imageView);


                // 使用 GSYExoSubTitleVideoPlayer 播放视频
                videoOptionBuilder.setUrl(urlSource)
                        .setPlayTag("video")
                        .setThumbImageView(imageView)
                        .setPlayPosition(holder.getLayoutPosition())
                        .setLooping(true)
                        .build(mGsyExoSubTitleVideoView);

                // 隐藏不需要的按钮
                mGsyExoSubTitleVideoView.getBackButton().setVisibility(View.GONE);
                mGsyExoSubTitleVideoView.getFullscreenButton().setVisibility(View.GONE);

                // video is single,hide indicatorContainer
                rlIndicatorContainer.setVisibility(View.GONE);

            } else {
                // 展示图片，隐藏视频播放器
                viewPager.setVisibility(View.VISIBLE);
                mGsyExoSubTitleVideoView.setVisibility(View.GONE);

                // Pages are built from scratch on each bind. A recycled pager gets only the
                // current bean's images, and nothing is cached between binds.
                ArrayList<LinearLayout> pageViews = createPageViews(bean.getImgList(),
                        bean,
                        holder);

                // 创建自定义的 PagerAdapter
                MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(pageViews);
                viewPager.setAdapter(myViewPagerAdapter);
                // A limit of 1 keeps one page on each side attached, so the neighbours of the
                // visible image stay loaded during a swipe.
                viewPager.setOffscreenPageLimit(1);

                // Without this clear, a recycled pager would keep listeners from earlier beans,
                // and they would overwrite the indicator with the old image count.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        updateIndicator(position,rlIndicatorContainer,tvIndicator,bean.getImgList().size());
                    }
                });

                // bringToFront puts the indicator above the pager in drawing order, so the pages
                // do not cover it.
                rlIndicatorContainer.bringToFront();
                // 初始时调用一次
                updateIndicator(0, rlIndicatorContainer, tvIndicator, bean.getImgList().size());
            }
        } else {
            // With no media, both media views and the indicator are hidden, so the row shows only
            // text and tags.
            viewPager.setVisibility(View.GONE);
            mGsyExoSubTitleVideoView.setVisibility(View.GONE);
            rlIndicatorContainer.setVisibility(View.GONE);
        }

    }


    /**
     * 创建轮播图的页面
     *
     * @param imgUrls 图片资源
     * @return 页面数组
     */
    private ArrayList<LinearLayout> createPageViews(List<String> imgUrls, DynamicBean bean, BaseViewHolder holder) {
        // Each URL becomes one centred LinearLayout page holding an image. The image is as wide as
        // the screen minus 24dp, and its height equals its width (division by 1.0), so every image
        // is square. Gray placeholder and error colors fill the page while loading or after a
        // failure.
        ArrayList<LinearLayout> pageViews = new ArrayList<>();
        // 动态地创建多张图片
        for (int i = 0; i < imgUrls.size(); i++) {
            // 创建viewpager每个子item布局
            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearParams); // 设置布局
            linearLayout.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            int width = DisplayUtils.getScreenWidth() - (int) DimenUtils.dp2px(mContext, 24.0F);
            int height = (int) (width / 1.0f);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height); // 设置子控件的宽高
            // linearParams is the same object already given to the page, so this gravity change
            // still takes effect.
            linearParams.gravity = Gravity.CENTER_VERTICAL;

            Log.e("width--height", "width = " + linearParams.width + "---height = " + linearParams.height);

            imageView.setLayoutParams(param);

            if (mContext != null) {
                ImageLoader.with(mContext).load(imgUrls.get(i)).placeholder(R.color.grey_d8).error(R.color.grey_d8).into(imageView);
            }
            // The URL is stored under a separate tag id, which leaves the view's default tag free
            // for the image loader.
            imageView.setTag(R.id.glide_tag_id, imgUrls.get(i));
            linearLayout.addView(imageView);
            // The loop index is copied into an effectively final local so each lambda opens the
            // preview at its own image.
            int finalI = i;
            imageView.setOnClickListener((view) -> openPreview(imgUrls, finalI, view));

            pageViews.add(linearLayout);
        }
        return pageViews;
    }

    /**
     * 预览图片
     */
    private void openPreview(List list, int index, View view) {
        // The cast requires the caller to pass an ArrayList. Any other List type throws
        // ClassCastException when the image is tapped.
        ArrayList<String> arrayList = (ArrayList<String>) list;
        BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(mContext);
        builder.putPreviewPhotos(arrayList).putCurrentPosition(index);
        // From API 33 on, the check is for READ_MEDIA_IMAGES. Below that it is for
        // WRITE_EXTERNAL_STORAGE. The save directory is only given to the builder when that
        // permission is granted.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES :
                Manifest.permission.WRITE_EXTERNAL_STORAGE;

        if (PermissionUtils.isGranted(mContext, permission)) {
            builder.putSavePhotoDir(new File(Environment.getExternalStorageDirectory(), "CatcheyeDownload"));
        }
        mContext.startActivity(builder.build());
    }

    /**
     * Serves pre-built page views. instantiateItem adds the stored view itself, and
     * isViewFromObject compares by identity. A page object can only be attached to one container
     * at a time, because destroyItem must remove it before it is added again.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<LinearLayout> pages;

        public MyViewPagerAdapter(List<LinearLayout> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @NonNull
        @Override
        public LinearLayout instantiateItem(ViewGroup container, int position) {
            LinearLayout page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LinearLayout page = (LinearLayout) object;
            container.removeView(page);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }


}
