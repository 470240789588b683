/*
 * Builds a dimmed popup that shows one, two or three visitor avatars, then styles, labels and
 * wires it from a VipVisitorAvatarBean. The avatars are blurred unless a stored preference flag is
 * set. The constructor sets up dismissal and the background, then calls bindView. bindView reads
 * the bean's nested avatar data, shows the matching avatar container, loads images through
 * ImageLoader, applies the showType look, and sets the texts and click handlers. It uses the view
 * fields that ButterKnife fills in onCreateContentView, so those must be bound before it runs.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.galbelix.catcheye.R;
import com.bumptech.glide.RequestBuilder;
import com.galbelix.catcheye.model.VipVisitorAvatarBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import imageloader.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

public class VipVisitorAvatarPop extends BasePopupWindow {


    /**
     * Used for the image loads and for URL routing on click.
     */
    private Context context;
    /**
     * bindView dereferences this bean and its nested popVipVisitedAvatars without checks, so
     * neither may be null.
     */
    private VipVisitorAvatarBean avatarBean;


    @BindView(R.id.cl_pop_avatar)
    public ConstraintLayout clAvatar;
    @BindView(R.id.ct_pop_avatar_three)
    public ConstraintLayout ctThree;
    @BindView(R.id.iv_pop_avatar_three_1)
    public CircleImageView ivThree1;
    @BindView(R.id.iv_pop_avatar_three_2)
    public CircleImageView ivThree2;
    @BindView(R.id.iv_pop_avatar_three_3)
    public CircleImageView ivThree3;
    @BindView(R.id.iv_pop_avatar_three_like)
    public ImageView ivThreeLike;
    @BindView(R.id.ct_pop_avatar_two)
    public ConstraintLayout ctTwo;
    @BindView(R.id.iv_pop_avatar_two_1)
    public CircleImageView ivTwo1;
    @BindView(R.id.iv_pop_avatar_two_2)
    public CircleImageView ivTwo2;
    @BindView(R.id.iv_pop_avatar_two_like)
    public ImageView ivTwoLike;
    @BindView(R.id.ct_pop_avatar_one)
    public ConstraintLayout ctOne;
    @BindView(R.id.iv_pop_avatar_one_1)
    public CircleImageView ivOne;
    @BindView(R.id.iv_pop_avatar_one_like)
    public ImageView ivOneLike;
    @BindView(R.id.tv_pop_avatar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pop_avatar_content)
    public TextView tvContent;
    @BindView(R.id.tv_pop_avatar_btn)
    public TextView tvBtn;

    public VipVisitorAvatarPop(Context context, VipVisitorAvatarBean avatarBean){
        super(context);
        this.context = context;
        this.avatarBean = avatarBean;
        // Touching outside the popup or pressing back dismisses it.
        setOutSideDismiss(true);
        setBackPressEnable(true);
        // #CC000000 is black with alpha 0xCC (204 of 255, about 80% opaque), which dims the screen
        // behind the popup.
        setBackgroundColor(Color.parseColor("#CC000000"));
        // Runs after context and avatarBean are assigned, because bindView reads both.
        bindView();
    }

    private void bindView() {
        VipVisitorAvatarBean.PopVipVisitedAvatarsBean popVipVisitedAvatars = avatarBean.getPopVipVisitedAvatars();
        List<String> avatars = popVipVisitedAvatars.getAvatars();

        // A missing preference reads as false, so by default every avatar is loaded blurred.
        boolean vip = PrefsManager.getInstance().getBoolean("key_login_visit_other_right",false);

        // Only lists of exactly one, two or three entries are drawn. A null list, an empty list or
        // a longer list leaves the containers as the layout declares them and loads no image.
        if (avatars != null){
            if(avatars.size() == 1){
                ctOne.setVisibility(View.VISIBLE);
                ctTwo.setVisibility(View.GONE);
                ctThree.setVisibility(View.GONE);
                // Every request caches on disk with DiskCacheStrategy.ALL and skips the fade
                // animation. For example, one URL with the flag false gets BlurTransformation(25)
                // added before it loads into ivOne.
                RequestBuilder<Drawable> glideRequest = ImageLoader.with(context).load(avatars.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
                if (!vip){
                     glideRequest=glideRequest.transform(new BlurTransformation(25));
                }
                glideRequest.into(ivOne);
            }else if(avatars.size() == 2){
                ctOne.setVisibility(View.GONE);
                ctTwo.setVisibility(View.VISIBLE);
                ctThree.setVisibility(View.GONE);
                RequestBuilder<Drawable> glideRequest = ImageLoader.with(context).load(avatars.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
                RequestBuilder<Drawable> glideRequest1 = ImageLoader.with(context).load(avatars.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
                if(vip){
                    glideRequest.into(ivTwo1);
                } else{
                    // Non-vip blurs every avatar with the same BlurTransformation(25) while vip shows them
                    // all sharp; the last request is reassigned so one shared into() call covers
                    // both cases.
                    glideRequest.transform(new BlurTransformation(25)).into(ivTwo1);
                    glideRequest1 =glideRequest1.transform(new BlurTransformation(25));

                }
                glideRequest1.into(ivTwo2);
            }else if(avatars.size() == 3){
                ctOne.setVisibility(View.GONE);
                ctTwo.setVisibility(View.GONE);
                ctThree.setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> glideRequest = ImageLoader.with(context).load(avatars.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
                RequestBuilder<Drawable> glideRequest1 = ImageLoader.with(context).load(avatars.get(1)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
                RequestBuilder<Drawable> glideRequest2 = ImageLoader.with(context).load(avatars.get(2)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();

                if(vip){
                    glideRequest.into(ivThree1);
                    glideRequest1.into(ivThree2);
                } else{
                    // Follows the same pattern as the two-avatar case: the first two avatars load
                    // right away in either branch, and the third shares the final into() call.
                    glideRequest.transform(new BlurTransformation(25)).into(ivThree1);
                    glideRequest1.transform(new BlurTransformation(25)).into(ivThree2);
                    glideRequest2 = glideRequest2.transform(new BlurTransformation(25));

                }
                glideRequest2.into(ivThree3);
            }
        }

        // Only showType 1 and 2 swap in their own backgrounds and like icons; any other value
        // keeps the layout's defaults.
        if(popVipVisitedAvatars.getShowType() == 1){
            // vip
            clAvatar.setBackgroundResource(R.mipmap.bg_vip_avatar);
            // All three like icons are set because the visible container depends on the avatar
            // count, which is handled separately above.
            ivThreeLike.setImageResource(R.mipmap.icon_vip_avatar_like);
            ivTwoLike.setImageResource(R.mipmap.icon_vip_avatar_like);
            ivOneLike.setImageResource(R.mipmap.icon_vip_avatar_like);
            tvBtn.setBackgroundResource(R.drawable.btn_corner_gold_shape);

        } else if(popVipVisitedAvatars.getShowType() == 2){
            // 访客记录
            clAvatar.setBackgroundResource(R.mipmap.bg_visitor_avatar);
            ivThreeLike.setImageResource(R.mipmap.icon_visitor_avatar_like);
            ivTwoLike.setImageResource(R.mipmap.icon_visitor_avatar_like);
            ivOneLike.setImageResource(R.mipmap.icon_visitor_avatar_like);
            tvBtn.setBackgroundResource(R.drawable.btn_corner_visitor_shape);
            // Only type 2 adds ring backgrounds. In the three-avatar row the middle slot gets
            // circle_ring_red_65 and the outer two get circle_ring_red_45; every other slot gets
            // circle_ring_red_65.
            ivThree2.setBackgroundResource(R.drawable.circle_ring_red_65);
            ivThree1.setBackgroundResource(R.drawable.circle_ring_red_45);
            ivThree3.setBackgroundResource(R.drawable.circle_ring_red_45);
            ivTwo1.setBackgroundResource(R.drawable.circle_ring_red_65);
            ivTwo2.setBackgroundResource(R.drawable.circle_ring_red_65);
            ivOne.setBackgroundResource(R.drawable.circle_ring_red_65);

        }


        // The texts are set for every bean, whatever the avatar count or showType.
        tvTitle.setText(popVipVisitedAvatars.getTitle());
        tvContent.setText(popVipVisitedAvatars.getContent());
        tvBtn.setText(popVipVisitedAvatars.getBtnName());

        // Both listeners capture the nested bean and read its gotoUrl only when clicked.
        tvBtn.setOnClickListener(v->{onBtnClick(popVipVisitedAvatars,v);});
        clAvatar.setOnClickListener(v->{onAvatarClick(popVipVisitedAvatars,v);});
    }

    private void onBtnClick(VipVisitorAvatarBean.PopVipVisitedAvatarsBean popVipVisitedAvatars, View v) {
        // Ignores any result of interceptUrl, then closes the popup.
        SchemeRouter.interceptUrl(context, popVipVisitedAvatars.getGotoUrl(), false);
        dismiss();
    }

    /**
     * Does the same as onBtnClick, so the avatar area and the button lead to the same destination.
     */
    private void onAvatarClick(VipVisitorAvatarBean.PopVipVisitedAvatarsBean popVipVisitedAvatars, View v) {
        SchemeRouter.interceptUrl(context, popVipVisitedAvatars.getGotoUrl(), false);
        dismiss();
    }


    @Override
    public View onCreateContentView() {
        View view=createPopupById(R.layout.pop_vip_visitor_avatar_layout);
        // bindView depends on this bind having filled the annotated fields.
        ButterKnife.bind(this,view);

        return view;
    }


}
