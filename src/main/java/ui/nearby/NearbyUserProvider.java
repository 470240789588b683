/*
 * Binds the plain user row, item type 1, of the nearby list. The row shows avatar, name, an age
 * and distance line, description, real-person badge and online indicator, plus up to three topic
 * thumbnails for male viewers. The pulsing online dot is an AnimatorSet kept in pulseAnimators
 * under its SpreadView, so every rebind first cancels the set left by the view's previous row.
 * Glide loads images, and each load is skipped when context is null.
 */
package ui.nearby;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.widget.SpreadView;
import com.galbelix.catcheye.widget.popup.RealVerifyPop;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import provider.BaseNodeProvider;

import anim.PulseInterpolator;

public class NearbyUserProvider extends BaseNodeProvider<NearByDateBean.NearbyListBean, BaseViewHolder> {
    /**
     * Holds the pulse set started for each SpreadView so that a later bind of the same recycled
     * view can cancel it. put replaces, so there is at most one entry per view.
     */
    private final Map<View, AnimatorSet> pulseAnimators = new WeakHashMap<>();
    @Override
    public int getLayoutId() {
        return R.layout.item_near_by2;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Opens RealVerifyPop with the row's nick name, sex and avatar GIF.
     */
    private void showRealVerifyPop(NearByDateBean.NearbyListBean data, View anchor) {
        new RealVerifyPop(context, data.getNickName(), data.getSex(), data.getAvatarGif()).showPopupWindow();
    }

    @Override
    public void convert(BaseViewHolder helper, NearByDateBean.NearbyListBean data, int position) {

        CircleImageView headView = helper.getView(R.id.iv_item_nearby_head);
        ImageView realView = helper.getView(R.id.iv_item_nearby_real);
        TextView nameView = helper.getView(R.id.tv_item_nearby_name);
        TextView desView = helper.getView(R.id.tv_item_nearby_des);
        SpreadView spreadView = helper.getView(R.id.iv_item_moving_user_online);
        ImageView godView = helper.getView(R.id.iv_item_nearby_godness);
        ImageView vipView = helper.getView(R.id.iv_item_nearby_vipstate);
        TextView tv = helper.getView(R.id.tv_item_nearby_age);
        TextView online = helper.getView(R.id.tv_item_nearby_online);
        //颜值视频 ：男用户才可见
        LinearLayout beautylayout = helper.getView(R.id.ll_item_nearby_ambul);
        ImageView nearby_img1 = helper.getView(R.id.iv_item_nearby_img1);
        ImageView nearby_img2 = helper.getView(R.id.iv_item_nearby_img2);
        ImageView nearby_img3 = helper.getView(R.id.iv_item_nearby_img3);

        // The hasvx label's visibility follows isHasVx on every bind.
        helper.setVisible(R.id.tv_item_nearby_hasvx, data.isHasVx());

        // Cancels the set started when this view showed an earlier row. Without this, a recycled
        // row would keep pulsing and several sets would run on the same view.
        AnimatorSet runningPulse = pulseAnimators.remove(spreadView);
        if (runningPulse != null) {
            runningPulse.cancel();
        }

        // "1" shows the pulsing dot and "2" the online label. Any other non-empty value leaves
        // both views as a recycled row had them, but its pulse is stopped.
        if (!TextUtils.isEmpty(data.getActiveTimeType())) {
            if (data.getActiveTimeType().equals("1")) {
                online.setVisibility(View.GONE);
                spreadView.setVisibility(View.VISIBLE);
                // Scale goes from 0.8 to 0.9, holds, and returns to 0.8, while alpha goes from 0.8
                // to 1 and back. setDuration(4000) on the set gives each child a 4-second cycle,
                // shaped by PulseInterpolator. The children repeat forever, so only a cancel stops
                // them.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(spreadView, "scaleX", 0.8f, 0.9f, 0.9f, 0.8f);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(spreadView, "scaleY", 0.8f, 0.9f, 0.9f, 0.8f);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(spreadView, "alpha", 0.8f, 1.0f, 1f, 0.8f);
                animator3.setRepeatCount(ValueAnimator.INFINITE);
                animator1.setRepeatCount(ValueAnimator.INFINITE);
                animator2.setRepeatCount(ValueAnimator.INFINITE);
                AnimatorSet set = new AnimatorSet();

                set.playTogether(animator1, animator2, animator3);
                set.setDuration(4000);
                set.setInterpolator(new PulseInterpolator());
                set.start();
                // Stored so that the next bind of this view can cancel it at the top of convert.
                pulseAnimators.put(spreadView, set);
            } else if (data.getActiveTimeType().equals("2")) {
                online.setVisibility(View.VISIBLE);
                spreadView.setVisibility(View.GONE);


            }
        } else {
            // An empty or null active type hides both indicators.
            spreadView.setVisibility(View.GONE);
            online.setVisibility(View.GONE);
        }

        nameView.setText(data.getNickName());
        if (context != null) {
            Glide.with(context).load(data.getAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(headView);
        }
        // Example: age 25 and distance "1.2" give "25", then the yearold string, then " | 1.2km".
        // An age of 0 drops the age part, so the line starts with " | ".
        StringBuilder sb = new StringBuilder();
        if (data.getAge() != 0) {
            sb.append(data.getAge()).append(tv.getContext().getString(R.string.yearold));
        }
        if (!TextUtils.isEmpty(data.getDistance())) {
            sb.append(" | ").append(data.getDistance() + "km");
        }
        if (data.isHasVx()) {
            sb.append(" | ");
        }
        tv.setText(sb);
        if (TextUtils.isEmpty(data.getDesc())) {
            desView.setVisibility(View.GONE);
        } else {
            desView.setVisibility(View.VISIBLE);
            desView.setText(data.getDesc());
        }

        // The badge shows only for the exact string "PASS"; null or any other value hides it.
        if (TextUtils.equals(data.getRealPersonAuth(), "PASS")) {
            realView.setVisibility(View.VISIBLE);
        } else {
            realView.setVisibility(View.GONE);
        }

        realView.setOnClickListener(v -> {
            showRealVerifyPop(data, v);
        });

        if (MyApplication.isFemaleUser() && data.isVipStatus()) {//普通会员
        }
        vipView.setVisibility(View.GONE);

        if (MyApplication.isMaleUser() && data.isGoddessFlag()) {//女神会员
        }
        godView.setVisibility(View.GONE);
        List<NearByDateBean.NearbyListBean.TopicsBean> topics = data.getTopics();
        // A null or empty topics list counts as no topics. Unless the viewer is male and topics
        // exist, the strip is hidden and convert returns here, so nothing below runs.
        boolean notopics = topics == null || topics.size() == 0;
        if (MyApplication.isMaleUser() && (!notopics)) {//女生不显示视频
            beautylayout.setVisibility(View.VISIBLE);
        } else {
            beautylayout.setVisibility(View.GONE);
            return;
        }
        // Sizes 1 to 3 show that many thumbnails. Any size above 4 changes none of the three
        // views, so they keep the visibility and images of the row this holder showed before.
        int size = topics.size();
        if (size == 1) {//视频
            nearby_img1.setVisibility(View.VISIBLE);
            nearby_img2.setVisibility(View.GONE);
            nearby_img3.setVisibility(View.GONE);
            if (context != null) {
                Glide.with(context).load(topics.get(0).getImageUrl()).into(nearby_img1);
            }
        } else if (size == 2) {
            nearby_img1.setVisibility(View.VISIBLE);
            nearby_img2.setVisibility(View.VISIBLE);
            nearby_img3.setVisibility(View.GONE);
            if (context != null) {
                Glide.with(context).load(topics.get(0).getImageUrl()).into(nearby_img1);
            }
            if (context != null) {
                Glide.with(context).load(topics.get(1).getImageUrl()).into(nearby_img2);
            }
        } else if (size == 3) {
            nearby_img1.setVisibility(View.VISIBLE);
            nearby_img2.setVisibility(View.VISIBLE);
            nearby_img3.setVisibility(View.VISIBLE);
            if (context != null) {
                Glide.with(context).load(topics.get(0).getImageUrl()).into(nearby_img1);
            }
            if (context != null) {
                Glide.with(context).load(topics.get(1).getImageUrl()).into(nearby_img2);
            }
            if (context != null) {
                Glide.with(context).load(topics.get(2).getImageUrl()).into(nearby_img3);
            }
        } else if (size == 4) {
            // Four topics fill the same three views as three topics do; the fourth topic gets no
            // view.
            nearby_img1.setVisibility(View.VISIBLE);
            nearby_img2.setVisibility(View.VISIBLE);
            nearby_img3.setVisibility(View.VISIBLE);
            if (context != null) {
                Glide.with(context).load(topics.get(0).getImageUrl()).into(nearby_img1);
            }
            if (context != null) {
                Glide.with(context).load(topics.get(1).getImageUrl()).into(nearby_img2);
            }
            if (context != null) {
                Glide.with(context).load(topics.get(2).getImageUrl()).into(nearby_img3);
            }
        }

    }
}
