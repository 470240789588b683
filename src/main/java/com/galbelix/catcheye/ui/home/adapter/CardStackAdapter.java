/*
 * Binds each HomeBean in the home feed to one profile card, with a photo pager, name, active
 * state, badges, background style, info panel, quick replies and an animated chat button. Binding
 * goes through convert, which resets the views it owns and then fills them stage by stage. A card
 * with tipsy options shows only its overlay and ends the bind early. Page taps on the photo pager
 * call updatePagerState, which decides which info panel goes with each photo and which chat button
 * style is used. State shared across cards includes a blink AnimatorSet kept as a tag on each
 * online icon, one Timer for tipsy ticks that TipsyScheduleTask and TipsyTickRunnable run on the
 * UI thread, the selected account set by chat and medal taps, and the app-wide SharedViewModel.
 */
package com.galbelix.catcheye.ui.home.adapter;

import com.blankj.utilcode.util.Utils;
import util.PrefsManager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.MaskFilterSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.HomeBean;
import com.galbelix.catcheye.ui.ada.TipsyMomentAda;
import com.galbelix.catcheye.ui.medal.adapter.MedalBeanAdapter;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.ClicklViewPager;
import com.galbelix.catcheye.widget.FlexboxLayoutViews;
import com.galbelix.catcheye.widget.GridSpacingItemDecoration;
import com.galbelix.catcheye.widget.NestRecyclerView;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.galbelix.catcheye.widget.WaveView;
import com.galbelix.catcheye.widget.popup.CardEditInputPop;
import com.galbelix.catcheye.widget.popup.QuickRepalyBean;
import com.galbelix.catcheye.widget.popup.RealVerifyPop;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zhpan.indicator.IndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import chat.ChatLauncher;
import click.ClickFilter;
import util.DimenUtils;
import imageloader.ImageLoader;
import com.zhpan.indicator.option.IndicatorOptions;
import util.SpanBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.libpag.PAGFile;
import org.libpag.PAGFont;
import org.libpag.PAGText;
import org.libpag.PAGView;

public class CardStackAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    /**
     * App-wide view model taken from the application in the constructor. TipsyTickRunnable reads
     * it through getSharedViewModel to raise the banner flag when a tipsy sequence is finished.
     */
    private SharedViewModel sharedViewModel;
    /**
     * Six tag background shapes. The tag chip at index i uses mArray[i % 6], so the seventh tag
     * reuses the first shape.
     */
    private int[] mArray = new int[6];


    /**
     * The data list may be null. The six shapes are filled before any bind. Utils.getApp() is cast
     * to MyApplication, so the running application must be that type for the view model lookup to
     * work.
     */
    public CardStackAdapter(@Nullable List<HomeBean> data) {
        super(R.layout.item_fg_home_card, data);
        mArray[0] = R.drawable.motley_big_corner_001_shape;
        mArray[1] = R.drawable.motley_big_corner_002_shape;
        mArray[2] = R.drawable.motley_big_corner_003_shape;
        mArray[3] = R.drawable.motley_big_corner_004_shape;
        mArray[4] = R.drawable.motley_big_corner_005_shape;
        mArray[5] = R.drawable.motley_big_corner_006_shape;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
    }

    private String tag;

    public String getTag() {
        return this.tag;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    /** The viewer's VIP state as last reported by the server; the cards are bound again. */
    private String vipStatus;

    /** The account of the card the user last opened or chatted from. */
    private String selectedAccountId;

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
        notifyDataSetChanged();
    }

    /**
     * Holds the account of the last chat tap (through rememberSelected) or medal tap (through
     * openProfile), and stays null until one of these happens.
     */
    public String getSelectedAccountId() {
        return selectedAccountId;
    }

    /**
     * Adapter positions count header views, so the header count is subtracted to get the data
     * index. For example, with one header, adapter position 3 maps to item 2. When getItem yields
     * null, the previous selection stays.
     */
    private void rememberSelected(int adapterPosition) {
        HomeBean bean = getItem(adapterPosition - getHeaderLayoutCount());
        if (bean != null) {
            selectedAccountId = bean.getAccountId();
        }
    }

    /**
     * A static accessor, because TipsyTickRunnable lives in another class and has to reach this
     * adapter's private view model.
     */
    public static SharedViewModel getSharedViewModel(CardStackAdapter adapter) {
        return adapter.sharedViewModel;
    }

    /**
     * Online cards get scale 0.7 to 0.5 to 0.7 and alpha 1 to 0.2 to 1 on the icon and the wave.
     * Each pulse lasts 2000 ms and repeats forever. Each card keeps its own set as a tag on its
     * online icon, so one card's call does not touch another card's blink; any other state ends
     * and cancels this card's set.
     */
    private void updateOnlineBlink(final ImageView imageView, boolean isOnline, final WaveView waveView) {
        // The set is stored on the icon view under the indicator id, so it is null until this view
        // has been bound online once.
        AnimatorSet blinkSet = (AnimatorSet) imageView.getTag(R.id.iv_item_home_indicator);
        if (isOnline) {
            // Cancelling the stored set first stops two infinite sets from driving the same scale
            // and alpha properties after a rebind.
            if (blinkSet != null) {
                blinkSet.cancel();
            }
            // Removes any attached view Animation so that only the animator set changes this icon.
            imageView.clearAnimation();
            ObjectAnimator scaleXAn = ObjectAnimator.ofFloat(imageView, "scaleX", 0.7F, 0.5F, 0.7F);
            ObjectAnimator scaleYAn = ObjectAnimator.ofFloat(imageView, "scaleY", 0.7F, 0.5F, 0.7F);
            ObjectAnimator alphaAn = ObjectAnimator.ofFloat(imageView, "alpha", 1F, 0.2F, 1F);
            ObjectAnimator alphaWAn = ObjectAnimator.ofFloat(waveView, "alpha", 1F, 0.2F, 1F);
            scaleXAn.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAn.setRepeatCount(ValueAnimator.INFINITE);
            alphaAn.setRepeatCount(ValueAnimator.INFINITE);
            alphaWAn.setRepeatCount(ValueAnimator.INFINITE);
            // The new set is tagged before it starts, so the next call on this view finds it and
            // can cancel it.
            blinkSet = new AnimatorSet();
            imageView.setTag(R.id.iv_item_home_indicator, blinkSet);
            // Duration set on the AnimatorSet applies to every child, so all four animators share
            // one 2000 ms cycle and stay in step.
            blinkSet.setDuration(2000);
            blinkSet.setInterpolator(new LinearInterpolator());
            blinkSet.playTogether(scaleXAn, scaleYAn, alphaAn, alphaWAn);
            blinkSet.start();
        } else if (blinkSet != null) {
            // end() puts each child at its final value (scale 0.7, alpha 1) before cancel, so the
            // icon is not left frozen mid-pulse when the card goes offline.
            blinkSet.end();
            blinkSet.cancel();
        }

    }

    /**
     * Starts a 5 s linear turn about the view centre that repeats forever. It starts only when no
     * animation is attached or the attached one has ended, so rebinding a recommended card does
     * not restart a spin that is already running.
     */
    private void startRotateAnim(ImageView img) {
        final Animation animation = img.getAnimation();
        if (animation == null || animation.hasEnded()) {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(5 * 1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            img.startAnimation(rotateAnimation);
        }
    }

    /**
     * One Timer shared by all cards and created lazily by scheduleTipsy. A Timer runs its tasks
     * one at a time on its own background thread, which is why TipsyScheduleTask posts the actual
     * view work to the UI thread.
     */
    private Timer tipsyTimer;

    /**
     * All calls share one Timer, created on first use, and run one tick after delay milliseconds.
     * Nothing is scheduled when the bean or its tipsy view is null.
     */
    private void scheduleTipsy(HomeBean bean, RecyclerView recyclerView, TextView textView, int delay) {
        if (bean != null && bean.getTipsyView() != null) {
            if (tipsyTimer == null) {
                tipsyTimer = new Timer();
            }
            // The task carries this adapter, the bean and the card's list and skip button. The
            // tick that runs later advances the bean's index pos, so each scheduled task moves the
            // sequence one step.
            tipsyTimer.schedule(new TipsyScheduleTask(this, bean, recyclerView, textView), delay);
        }
    }

    /**
     * Builds one wrapper LinearLayout per avatar, each holding a single RoundAngleImageFourView as
     * child 0. MyViewPagerAdapter.instantiateItem casts that child and loads the photo into it, so
     * no image is loaded here. An empty list gives an empty result, and the result has the same
     * length as avatars.
     */
    private ArrayList<LinearLayout> createAvatarLayouts(List<HomeBean.AvatarsBean> avatars, TextView lockTextView, TextView lockBtn, HomeBean bean) {
        ArrayList<LinearLayout> layouts = new ArrayList<>();
        if (!avatars.isEmpty()) {
            for (int i = 0; i < avatars.size(); i++) {
                LinearLayout layout = new LinearLayout(mContext);
                avatars.get(i).getLock();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(lp);
                layout.setGravity(Gravity.CENTER);

                ImageView view = new RoundAngleImageFourView(mContext);

                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 设置ImageView的布局参数
                LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams lykLp = (LinearLayout.LayoutParams) layout.getLayoutParams();
                lykLp.gravity = Gravity.CENTER_VERTICAL;
                Log.e("width--height", "width = " + lykLp.width + "---" + "height = " + lykLp.height);
                // The image is sized to fill its wrapper and is its only child, which is what
                // instantiateItem expects at index 0.
                view.setLayoutParams(imgLp);
                layout.addView(view);
                layouts.add(layout);

            }
        }
        return layouts;
    }

    /**
     * Sets the online icon, recent-online icon and wave for the bean's activeType, and returns the
     * active-time text. When activeTime is non-empty: type 3 shows the online icon with a running
     * green wave and blink; types 2 and 1 show the recent icon, each with a different image; type
     * 0 hides all three. Any other type leaves the icons as an earlier bind set them but still
     * returns the text.
     */
    private CharSequence buildOnlineStatus(HomeBean bean, CircleImageView onLineIcon, WaveView waveView, CircleImageView recentOnLineIcon) {
        String activeTime = bean.getActiveTime();
        int activeType = bean.getActiveType();
        SpanBuilder history = new SpanBuilder();
        if (!TextUtils.isEmpty(activeTime)) {
            if (activeType == 3) {
                onLineIcon.setVisibility(View.VISIBLE);
                onLineIcon.setImageResource(R.mipmap.icon_online);
                recentOnLineIcon.setVisibility(View.GONE);
                waveView.setVisibility(View.VISIBLE);
                waveView.setColor(ContextCompat.getColor(mContext, R.color.color_green_online));
                waveView.start();
                updateOnlineBlink(onLineIcon, true, waveView);
            } else if (activeType == 2) {
                // INVISIBLE keeps the online icon's layout space, unlike type 0 and the empty
                // case, which use GONE.
                onLineIcon.setVisibility(View.INVISIBLE);
                recentOnLineIcon.setImageResource(R.mipmap.icon_online);
                recentOnLineIcon.setVisibility(View.VISIBLE);
                waveView.stop();
                waveView.setVisibility(View.GONE);
                updateOnlineBlink(onLineIcon, false, waveView);
            } else if (activeType == 1) {
                onLineIcon.setVisibility(View.INVISIBLE);
                recentOnLineIcon.setImageResource(R.mipmap.icon_recent_online2);
                recentOnLineIcon.setVisibility(View.VISIBLE);
                waveView.stop();
                waveView.setVisibility(View.GONE);
                updateOnlineBlink(onLineIcon, false, waveView);

            } else if (activeType == 0) {
                onLineIcon.setVisibility(View.GONE);
                recentOnLineIcon.setVisibility(View.GONE);
                waveView.stop();
                waveView.setVisibility(View.GONE);
                updateOnlineBlink(onLineIcon, false, waveView);
            }
            // The text is appended for every activeType, including values outside 0 to 3.
            history.append(activeTime);
        } else {
            // With an empty active time every indicator is reset and the builder comes back with
            // nothing appended.
            onLineIcon.setVisibility(View.GONE);
            recentOnLineIcon.setVisibility(View.GONE);
            waveView.stop();
            waveView.setVisibility(View.GONE);
            updateOnlineBlink(onLineIcon, false, waveView);
        }

        return history.build();
    }


    /**
     * Binds one card in a fixed order. Holders are reused for other beans, so each stage resets
     * the views it touches before setting them. After the tipsy check, the stages are the
     * user-lock overlay, quick replies, location line, photo pager and info panels, background
     * style, name, active state, badges, chat button and activity skin. The skin stage can return
     * before the skin1 and skin2 title step.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeBean homeBean) {
        CardView cardView = holder.getView(R.id.card_item_fg_home_parent);
        ConstraintLayout cl_parent = holder.getView(R.id.ctl_item_fg_home_container);
        ConstraintLayout clActivity = holder.getView(R.id.cl_item_fg_home_activity);
        TextView tvActivity = holder.getView(R.id.tv_item_fg_home_activity);
        ClicklViewPager iv_head = holder.getView(R.id.iv_item_fg_home_head);
        IndicatorView indicatorView = holder.getView(R.id.indicatorView);
        ConstraintLayout clRecommended = holder.getView(R.id.iv_fg_home_card_quick_rec);
        TextView tv_name = holder.getView(R.id.tv_item_fg_home_name);
        ConstraintLayout cl_desc = holder.getView(R.id.tv_item_fg_home_desc);
        TextView tv_desc = holder.getView(R.id.tv_item_fg_home_desc_content);
        CircleImageView indicator = holder.getView(R.id.iv_item_home_indicator);
        View line = holder.getView(R.id.view_home_card_line_vertical);
        PAGView chatView = holder.getView(R.id.iv_fg_home_chats);
        PAGView chatViewTips = holder.getView(R.id.pgChatBtnTips);
        LinearLayout chatViewLayout = holder.getView(R.id.fl_chatView);

        ImageView quickAnimImg = holder.getView(R.id.iv_fg_home_quick_anim_img);
        ImageView vipAuthImg = holder.getView(R.id.iv_item_fg_home_vip_auth);

        ImageView superQuick = holder.getView(R.id.iv_fg_home_quick_super_recommend);

        WaveView waveView = holder.getView(R.id.wave_item_fg_home_online);
        NestRecyclerView recyclerView = holder.getView(R.id.rlv_fg_home_card);
        TextView introduction = holder.getView(R.id.tv_item_fg_home_introduction);
        FlexboxLayoutViews layout = holder.getView(R.id.flow_item_fg_home_personal_label);
        ConstraintLayout name_layout = holder.getView(R.id.rl_item_fg_home_name);
        ImageView video_auth = holder.getView(R.id.iv_item_fg_home_video_auth);
        QMUILinearLayout item_fg_home_layout = holder.getView(R.id.ll_item_fg_home);
        ConstraintLayout cl_item_fg_edit = holder.getView(R.id.ct_item_fg_edit);
        RecyclerView rv_item_fg_chat_edit = holder.getView(R.id.rv_item_fg_chat_edit);
        EditText et_item_fg_edit = holder.getView(R.id.et_item_fg_edit);
        TextView tv_item_fg_send = holder.getView(R.id.tv_item_fg_send);
        CircleImageView iv_item_home_recent_online = holder.getView(R.id.wave_item_fg_home_recent_online);
        View view_grey_layer = holder.getView(R.id.view_grey_layer);

        CardView cd_skin1View = holder.getView(R.id.cd_skin1View);
        TextView tv_skin1Title = holder.getView(R.id.tv_skin1Title);
        TextView tvTRTips = holder.getView(R.id.tvTRTips);
        TextView tvItemHomeLock = holder.getView(R.id.tv_item_home_lock);
        TextView tvItemHomeLockBtn = holder.getView(R.id.tv_item_home_lock_btn);
        // user unlock
        ConstraintLayout clItemFgHomeUserLock = holder.getView(R.id.cl_item_fg_home_user_lock);
        ImageView ivItemFgHomeUserLock = holder.getView(R.id.iv_item_fg_home_user_lock);
        ConstraintLayout clItemFgHomeUserLockText = holder.getView(R.id.ct_item_fg_home_user_lock_text);
        TextView tvItemFgHomeUserLockTitle = holder.getView(R.id.tv_item_fg_home_user_lock_title);
        TextView tvItemFgHomeUserLockContent = holder.getView(R.id.tv_item_fg_home_user_lock_content);
        TextView tvItemFgHomeUserLockBtn = holder.getView(R.id.tv_item_fg_home_user_lock_btn);

        LinearLayout llSkin3View = holder.getView(R.id.llSkin3View);
        LinearLayout llSkin3TxtView1 = holder.getView(R.id.llSkin3TxtView1);
        LinearLayout llSkin3TxtView2 = holder.getView(R.id.llSkin3TxtView2);
        LinearLayout llSkin3TxtView3 = holder.getView(R.id.llSkin3TxtView3);
        LinearLayout llSkin3TxtView4 = holder.getView(R.id.llSkin3TxtView4);
        TextView tvSkin3Txt1 = holder.getView(R.id.tvSkin3Txt1);
        TextView tvSkin3Txt2 = holder.getView(R.id.tvSkin3Txt2);
        TextView tvSkin3Txt3 = holder.getView(R.id.tvSkin3Txt3);
        TextView tvSkin3Txt4 = holder.getView(R.id.tvSkin3Txt4);
        FrameLayout llTipsyMomentView = holder.getView(R.id.llTipsyMomentView);
        TextView tvTipsyMomentSkipBtn = holder.getView(R.id.tvTipsyMomentSkipBtn);//Skip
        RecyclerView tipsyRecyclerView = holder.getView(R.id.tvTipsyRecyclerView);

        // These resets run before the tipsy check so a recycled holder never keeps a previous
        // card's overlay or lock. The button text goes back to Skip, undoing the Cancel that a
        // finished tick may have set.
        llTipsyMomentView.setVisibility(View.GONE);
        clItemFgHomeUserLock.setVisibility(View.GONE);
        tvTipsyMomentSkipBtn.setText("Skip");
        tvTipsyMomentSkipBtn.setVisibility(View.VISIBLE);
        // With tipsy options only the overlay is bound and the method returns, so this card's
        // other views keep whatever an earlier bind left in the holder.
        if (homeBean.getTipsyView() != null && homeBean.getTipsyView().getTipsyOptionList() != null && homeBean.getTipsyView().getTipsyOptionList().size() > 0) {
            TipsyMomentAda tipsyMomentAda = new TipsyMomentAda(mContext, homeBean.getTipsyView().getTipsyOptionList());
            // Turns off drag scrolling of the option list. The list is moved from code, by
            // TipsyTickRunnable calling scrollToPosition.
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false; // 禁止垂直滚动
                }
            };
            tipsyRecyclerView.setLayoutManager(manager);
            tipsyRecyclerView.setAdapter(tipsyMomentAda);
            // Each data change schedules the next tick 500 ms later, and the skip button schedules
            // one right away. Both go through the one shared Timer, so ticks from several cards
            // run in the order they were submitted.
            tipsyMomentAda.setListener(new TipsyMomentAda.OptionActionListener() {
                @Override
                public void onDataChanged() {
                    scheduleTipsy(homeBean, tipsyRecyclerView, tvTipsyMomentSkipBtn, 500);
                }

                @Override
                public void onItemClick(View itemView, int pos) {

                }

                @Override
                public void onItemLongClick(View itemView, int pos) {

                }
            });
            tvTipsyMomentSkipBtn.setOnClickListener(v -> {
                scheduleTipsy(homeBean, tipsyRecyclerView, tvTipsyMomentSkipBtn, 0);
            });
            // An empty click listener makes the overlay clickable, so it consumes taps instead of
            // letting them reach the card beneath.
            llTipsyMomentView.setOnClickListener(v -> {
            });
            llTipsyMomentView.setVisibility(View.VISIBLE);
            return;
        }

        tvItemHomeLock.setVisibility(View.GONE);
        tvItemHomeLockBtn.setVisibility(View.GONE);
        // A user lock covers the card by showing the overlay and hiding the main container. Type 1
        // shows the title, content and button text, and both the button and the whole overlay open
        // the lock's goto URL. Type 2 shows only an image that opens the same URL. Any other type
        // shows the overlay without changing either sub-panel.
        HomeBean.UserLockBean clUserLock = homeBean.getUserLock();
        if (clUserLock != null) {
            clItemFgHomeUserLock.setVisibility(View.VISIBLE);
            cl_parent.setVisibility(View.GONE);
            if ("1".equals(clUserLock.getType())) {
                ivItemFgHomeUserLock.setVisibility(View.GONE);
                clItemFgHomeUserLockText.setVisibility(View.VISIBLE);
                tvItemFgHomeUserLockTitle.setText(clUserLock.getTitle());
                tvItemFgHomeUserLockContent.setText(clUserLock.getContent());
                tvItemFgHomeUserLockBtn.setText(clUserLock.getButton());
                tvItemFgHomeUserLockBtn.setOnClickListener(v -> openUserLockPrimary(clUserLock, v));
                clItemFgHomeUserLock.setOnClickListener(v -> openUserLockSecondary(clUserLock, v));
            } else if ("2".equals(clUserLock.getType())) {
                clItemFgHomeUserLockText.setVisibility(View.GONE);
                ivItemFgHomeUserLock.setVisibility(View.VISIBLE);
                if (mContext != null) {
                    Glide.with(mContext).load(clUserLock.getImageUrl()).into(ivItemFgHomeUserLock);
                }
                ivItemFgHomeUserLock.setOnClickListener(v -> openUserLockImage(clUserLock, v));
            }
        } else {
            clItemFgHomeUserLock.setVisibility(View.GONE);
            cl_parent.setVisibility(View.VISIBLE);
        }
        // Clears any text typed into this holder for a previous card.
        et_item_fg_edit.setText("");
        // Four fixed type-1 quick replies, rebuilt on each bind. Their names are sent unchanged as
        // chat messages when tapped, and the same list is passed to the edit popup.
        List<QuickRepalyBean> quickData = new ArrayList<>();
        QuickRepalyBean quickRepalyBean1 = new QuickRepalyBean();
        quickRepalyBean1.setType(1);
        quickRepalyBean1.setName("\uD83D\uDD90");
        QuickRepalyBean quickRepalyBean2 = new QuickRepalyBean();
        quickRepalyBean2.setType(1);
        quickRepalyBean2.setName("\uD83D\uDE09");
        QuickRepalyBean quickRepalyBean3 = new QuickRepalyBean();
        quickRepalyBean3.setType(1);
        quickRepalyBean3.setName("\u2764");
        QuickRepalyBean quickRepalyBean4 = new QuickRepalyBean();
        quickRepalyBean4.setType(1);
        quickRepalyBean4.setName("\uD83D\uDE0D");
        quickData.add(quickRepalyBean1);
        quickData.add(quickRepalyBean2);
        quickData.add(quickRepalyBean3);
        quickData.add(quickRepalyBean4);
        // A new quick adapter is made for each bind, so its click handler always refers to the
        // bean bound now.
        CardQuickAdapter quickAdapter = new CardQuickAdapter(null);
        quickAdapter.setNewData(quickData);

        // Four columns, so all four replies sit on one row with 8 dp between them.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        int dp = DimenUtils.dp2px(mContext, 8);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, dp, false);
        rv_item_fg_chat_edit.removeItemDecoration(decoration);
        // A new decoration object is created on each bind, so the spacing is added only when the
        // list has none yet. Without this check a rebound holder would stack spacing and the gaps
        // would widen every time.
        if (rv_item_fg_chat_edit.getItemDecorationCount() == 0) {
            rv_item_fg_chat_edit.addItemDecoration(decoration);
        }
        rv_item_fg_chat_edit.setLayoutManager(layoutManager);
        rv_item_fg_chat_edit.setAdapter(quickAdapter);
        // position indexes the quick adapter's own data, so the tapped reply's name is sent to
        // this card's account.
        quickAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<QuickRepalyBean> quickList = quickAdapter.getData();
            new ChatLauncher(mContext, homeBean.getAccountId()).withMessage(quickList.get(position).getName()).send();
        });

        // Send uses the field's text and then clears it. Tapping the field opens a popup seeded
        // with its current text, and the popup's result is written back into the field.
        tv_item_fg_send.setOnClickListener(v -> sendQuickText(homeBean, et_item_fg_edit, v));
        et_item_fg_edit.setOnClickListener(v -> editInputText(quickData, homeBean, et_item_fg_edit, v));
        item_fg_home_layout.setRadiusAndShadow(0, DimenUtils.dpToPx(mContext, 40), 0.15F);
        item_fg_home_layout.setRadiusAndShadow(0, DimenUtils.dpToPx(mContext, 40), 0.15F);
        // The location line is hidden only when both city and distance are empty. Otherwise it
        // shows whichever are set: city Paris with distance 3 mi gives "Paris · 3 mi", and city
        // alone gives just the city.
        String distanceMile = homeBean.getDistanceMile();
        String city = homeBean.getCity();
        StringBuilder activity = new StringBuilder();
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(distanceMile)) {
            clActivity.setVisibility(View.GONE);
        } else {
            clActivity.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(distanceMile)) {
                activity.append(city).append(" · ").append(distanceMile);
            } else if (!TextUtils.isEmpty(city) && TextUtils.isEmpty(distanceMile)) {
                activity.append(city);
            } else if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(distanceMile)) {
                activity.append(distanceMile);
            }

            tvActivity.setText(activity.toString());
        }
        // Photos, tags, medals and introduction are bound only when the bean has at least one
        // avatar, which is what makes the later avatarsbeans.get(0) calls in range. Otherwise the
        // pager, chips and medal list are cleared.
        if (homeBean.getAvatars() != null && homeBean.getAvatars().size() != 0) {
            List<HomeBean.TagsBean> tagsBeans = homeBean.getTags();
            ArrayList<String> tags = new ArrayList<>();
            tags.clear();
            if (tagsBeans != null) {
                for (HomeBean.TagsBean tagsBean : tagsBeans) {
                    tags.add(tagsBean.getTagName());
                }
            }
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            flp.setMargins(0, DimenUtils.dpToPx(mContext, 4), DimenUtils.dpToPx(mContext, 8), DimenUtils.dpToPx(mContext, 4));
            // Chips from the previous bind are removed before new ones are added.
            layout.removeAllViews();
            if (tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    // at most 8 tags are shown
                    if (layout.getChildCount() >= 8) {
                        break;
                    }
                    TextView textView = new TextView(mContext);
                    textView.setText(tags.get(i));
                    // Backgrounds cycle through the six shapes. With 10 tags, chips 0 to 5 use
                    // shapes 1 to 6, chip 6 reuses shape 1, chip 7 uses shape 2, and tags 8 and 9
                    // are dropped.
                    textView.setBackgroundResource(mArray[i % mArray.length]);
                    textView.setPadding(DimenUtils.dpToPx(mContext, 8), DimenUtils.dpToPx(mContext, 5), DimenUtils.dpToPx(mContext, 8), DimenUtils.dpToPx(mContext, 5));
                    // #d9000000 is black at alpha 0xD9 (217 of 255), about 85% opacity.
                    textView.setTextColor(Color.parseColor("#d9000000"));
                    textView.setTextSize(14);
                    textView.setMaxEms(10);
                    textView.setCompoundDrawablePadding(DimenUtils.dpToPx(mContext, 5));
                    textView.setHeight(DimenUtils.dpToPx(mContext, 35));
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(flp);
                    layout.addView(textView, flp);
                }
            }
            String txt = homeBean.getIntroduction();
            if (!TextUtils.isEmpty(txt)) {
                // The text is set only when non-empty, so an empty introduction keeps the previous
                // card's text. The view is hidden here and shown later only by
                // updateActivityVisibility or updatePagerState, and both of those show it only
                // when txt is non-empty.
                introduction.setText(new StringBuilder().append(txt));
            }
            introduction.setVisibility(View.GONE);
            List<HomeBean.MedalsBean> medalsBeans = homeBean.getMedals();
            // Horizontal medal strip. Tapping any medal opens this card's profile and records its
            // account as selected.
            LinearLayoutManager medalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            medalLayoutManager.setAutoMeasureEnabled(false);
            MedalBeanAdapter medalBeanAdapter = new MedalBeanAdapter(medalsBeans);
            medalBeanAdapter.setHasStableIds(!medalBeanAdapter.hasObservers());
            recyclerView.setLayoutManager(medalLayoutManager);
            recyclerView.setAdapter(medalBeanAdapter);
            medalBeanAdapter.setOnItemClickListener((adapter, view, position) -> openProfile(homeBean, adapter, view, position));


            // Chooses which info panel goes with the first photo, before any page change.
            updateActivityVisibility(recyclerView, introduction, layout, tagsBeans, txt, medalsBeans, cl_item_fg_edit, chatViewLayout, llSkin3View, homeBean);

            List<HomeBean.AvatarsBean> avatarsbeans = homeBean.getAvatars();
            // The pager pages are the prebuilt wrappers, and each photo is loaded when its page is
            // instantiated.
            ArrayList<LinearLayout> layouts = createAvatarLayouts(avatarsbeans, tvItemHomeLock, tvItemHomeLockBtn, homeBean);
            iv_head.setAdapter(new MyViewPagerAdapter(layouts, avatarsbeans, homeBean));
            // The lock label and button for the first photo appear only when that avatar has a
            // lock and the bean's avatar lock is non-zero. The same rule blurs the photo in
            // instantiateItem. Both views were hidden earlier in this bind, so cards without a
            // lock show neither.
            if (avatarsbeans.get(0).getLock() != null && homeBean.getAvatarLock() != 0) {
                tvItemHomeLock.setVisibility(View.VISIBLE);
                tvItemHomeLockBtn.setVisibility(View.VISIBLE);
                tvItemHomeLock.setText(avatarsbeans.get(0).getLock().getText());
                tvItemHomeLockBtn.setText(avatarsbeans.get(0).getLock().getBtnName());
                tvItemHomeLockBtn.setOnClickListener(v -> openMomentLock(avatarsbeans, 0, v));
            }
            // Keeps one page on each side of the current one alive, until the first onNext raises
            // the limit to 6.
            iv_head.setOffscreenPageLimit(1);
            indicatorView.setVisibility(View.VISIBLE);
            IndicatorOptions options = new IndicatorOptions();
            options.setIndicatorStyle(4);
            options.setSliderHeight(DimenUtils.dp2px(4));
            options.setSlideMode(4);
            options.setSliderGap(mContext.getResources().getDimension(R.dimen.dp_size_4));
            options.setSliderColor(Color.parseColor("#66000000"), Color.parseColor("#FFFFFF"));
            options.setSliderWidth(mContext.getResources().getDimension(R.dimen.dp_10), mContext.getResources().getDimension(R.dimen.dp_size_20));
            // One indicator slot per avatar, matching the pager's page count.
            options.setPageSize(homeBean.getAvatars().size());
            indicatorView.setIndicatorOptions(options);
            indicatorView.setupWithViewPager(iv_head);
            //设置pagermargin
            iv_head.setPageMargin(DimenUtils.dp2px(mContext, 2));
            iv_head.setOnImageClickLitener(new ClicklViewPager.OnImageClickListener() {
                @Override
                public void onImageClick() {
                    // Repeated fast taps are dropped before the profile is opened.
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    String accountId = homeBean.getAccountId();
                    SchemeRouter.openOtherUserHome(mContext, accountId);
                }

                @Override
                public void onNext() {
                    // Raising the limit to 6 keeps up to six pages on each side attached, so
                    // photos already loaded are not destroyed while stepping through. The lock
                    // label is then refreshed for the page that is now current, and
                    // updatePagerState chooses the info panel for it.
                    iv_head.setOffscreenPageLimit(6);
                    iv_head.setCurrentItem(iv_head.getCurrentItem() + 1, false);
                    int currentItem = iv_head.getCurrentItem();
                    // currentItem is read after the move and checked against the avatar count
                    // before indexing. The lock button's lambda captures it, so the button opens
                    // the URL of the page that was current when it was set.
                    if (currentItem < avatarsbeans.size()) {
                        if (avatarsbeans.get(currentItem).getLock() != null && homeBean.getAvatarLock() != 0) {
                            tvItemHomeLock.setVisibility(View.VISIBLE);
                            tvItemHomeLockBtn.setVisibility(View.VISIBLE);
                            tvItemHomeLock.setText(avatarsbeans.get(currentItem).getLock().getText());
                            tvItemHomeLockBtn.setText(avatarsbeans.get(currentItem).getLock().getBtnName());
                            tvItemHomeLockBtn.setOnClickListener(v -> openMomentLock(avatarsbeans, currentItem, v));
                        } else {
                            tvItemHomeLock.setVisibility(View.GONE);
                            tvItemHomeLockBtn.setVisibility(View.GONE);
                        }
                    }
                    updatePagerState(holder, iv_head, recyclerView, introduction, layout, tagsBeans, txt, medalsBeans, cl_item_fg_edit, chatViewLayout, llSkin3View, homeBean);
                }

                @Override
                public void onPrevious() {
                    iv_head.setCurrentItem(iv_head.getCurrentItem() - 1, false);
                    int currentItem = iv_head.getCurrentItem();
                    // Uses the same lock rule as onNext. openSkinLock routes the lock URL in the
                    // same way openMomentLock does.
                    if (currentItem >= 0 && avatarsbeans.get(currentItem).getLock() != null && homeBean.getAvatarLock() != 0) {
                        tvItemHomeLock.setVisibility(View.VISIBLE);
                        tvItemHomeLockBtn.setVisibility(View.VISIBLE);
                        tvItemHomeLock.setText(avatarsbeans.get(currentItem).getLock().getText());
                        tvItemHomeLockBtn.setText(avatarsbeans.get(currentItem).getLock().getBtnName());
                        tvItemHomeLockBtn.setOnClickListener(v -> openSkinLock(avatarsbeans, currentItem, v));
                    } else {
                        tvItemHomeLock.setVisibility(View.GONE);
                        tvItemHomeLockBtn.setVisibility(View.GONE);
                    }
                    updatePagerState(holder, iv_head, recyclerView, introduction, layout, tagsBeans, txt, medalsBeans, cl_item_fg_edit, chatViewLayout, llSkin3View, homeBean);
                }
            });

            // The verification popup uses the first avatar's image, which exists because this
            // branch requires a non-empty avatar list.
            video_auth.setOnClickListener(v -> showRealVerify(homeBean, v));
        } else {
            indicatorView.setVisibility(View.GONE);
            iv_head.setAdapter(null);
            layout.removeAllViews();
            recyclerView.setAdapter(null);
        }

        // The recommended badge starts INVISIBLE on each bind.
        clRecommended.setVisibility(View.INVISIBLE);
        List<String> recReason = homeBean.getRecReasons();
        // Background style: a non-empty recommendation list comes first, then activity skin3, and
        // otherwise the plain white style.
        if (null != recReason && !recReason.isEmpty()) {
            view_grey_layer.setVisibility(View.GONE);
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_7971fb));
            cl_parent.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_blue_purple_corner));
            if (clItemFgHomeUserLock.getVisibility() == View.GONE) {
                // The badge is shown only when no user lock covers the card.
                clRecommended.setVisibility(View.VISIBLE);
            }

            // Reasons are joined with single spaces after removing each literal backslash-n pair;
            // these are two characters, not a newline. The list is non-empty, so at least one
            // space was appended and deleting the last character is in range. For example,
            // "Nearby" followed by backslash-n, plus "Likes music", gives "Nearby Likes music".
            StringBuilder recReasonsText = new StringBuilder();
            for (String item : recReason) {
                String afterReplace = item.replace("\\n", "");
                recReasonsText.append(afterReplace).append(" ");
            }
            recReasonsText.deleteCharAt(recReasonsText.length() - 1);

            // 图片根据时间 变换动画
            startRotateAnim(quickAnimImg);
            // 控制超级推荐是否显示
            if (PrefsManager.getInstance().getBoolean("key_first_recommend", true)) {
                // The flag defaults to true and is stored false right after it is read. So the
                // super-recommend image shows on the recommended card bound while the stored flag
                // is still true, and it stays hidden on later binds.
                superQuick.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putBoolean("key_first_recommend", false);
            } else {
                superQuick.setVisibility(View.GONE);
            }
            // A null sex throws here, because equals is called on it. "FEMALE" picks one image,
            // and any other value picks the other.
            if (homeBean.getSex().equals("FEMALE")) {
                if (mContext != null) {
                    Glide.with(mContext).load(R.mipmap.bg_super_recommend).into(superQuick);
                }
            } else {
                Glide.with(mContext).load(R.mipmap.bg_super_recommend_his).into(superQuick);
            }

        } else if (homeBean.getActivityInfo() != null && homeBean.getActivityInfo().getActivitySkin() != null && TextUtils.equals(homeBean.getActivityInfo().getActivitySkin(), "skin3")) {
            // skin3 without recommendations uses the skin3 background and shows the grey layer.
            // Unlike the default branch, the card colour and padding are left as an earlier bind
            // set them.
            clRecommended.setVisibility(View.INVISIBLE);
            cl_parent.setBackground(mContext.getResources().getDrawable(R.drawable.skin3_bg_shape_blue_purple_corner));
            view_grey_layer.setVisibility(View.VISIBLE);
        } else {
            view_grey_layer.setVisibility(View.VISIBLE);
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.background_grey));
            cl_parent.setPadding(0, 0, 0, 0);
            cl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            clRecommended.setVisibility(View.INVISIBLE);
        }


        //     姓名   年龄
        StringBuilder name = new StringBuilder();
        // Each part is trimmed and followed by ", ", and then the character two from the end,
        // which is the last comma, is removed. Nickname " Sam " with age "25" builds "Sam, 25, ",
        // which becomes "Sam, 25 " with a trailing space. An age alone gives "25 ", and when both
        // are blank the text is empty.
        if (!TextUtils.isEmpty(homeBean.getNickName()) && !TextUtils.isEmpty(homeBean.getNickName().trim())) {
            name.append(homeBean.getNickName().trim()).append(", ");
        }
        if (!TextUtils.isEmpty(homeBean.getAge()) && !TextUtils.isEmpty(homeBean.getAge().trim())) {
            name.append(homeBean.getAge().trim()).append(", ");
        }
        if (name.length() > 0) {
            name.deleteCharAt(name.length() - 2);
        }
        tv_name.setText(name);

        // The status row shows only when activeTime is set. buildOnlineStatus then sets the icons
        // and returns the text for the row.
        updateActiveTime(homeBean, cl_desc, tv_desc, indicator, waveView, iv_item_home_recent_online);
        // Video verification counts only when realPersonAuth equals item 2 of the
        // VideoVerifyStatus string array.
        String[] videoAuthStatues = mContext.getResources().getStringArray(R.array.VideoVerifyStatus);
        boolean isAuthVideo = TextUtils.equals(homeBean.getRealPersonAuth(), videoAuthStatues[2]);
        if (homeBean.isVipStatus()) {
            vipAuthImg.setVisibility(View.VISIBLE);
        } else {
            vipAuthImg.setVisibility(View.GONE);
        }


        if (isAuthVideo) {
            video_auth.setVisibility(View.VISIBLE);
        } else {
            video_auth.setVisibility(View.GONE);
        }

        // The skin3 chat button and its bubble are used only when the skin is skin3 and at least
        // one of the four tipsy fields is set. updateActivityVisibility and updatePagerState test
        // the same condition.
        if (homeBean.getActivityInfo() != null && TextUtils.equals(homeBean.getActivityInfo().getActivitySkin(), "skin3") &&
                (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion()))) {
            bindChatButton(homeBean, holder, 1);

        } else {
            bindChatButton(homeBean, holder, 0);
        }
        // Both chat views report the action, record this card's account and forward the tapped
        // view to the item-child click listener.
        chatView.setOnClickListener(v -> openChatFromCard(holder, v));
        chatViewTips.setOnClickListener(v -> openChatFromTips(holder, v));
        // The skin panels are hidden first so a recycled holder starts clean, and the switch below
        // turns on only what the current skin needs.
        cd_skin1View.setVisibility(View.GONE);
        tvTRTips.setVisibility(View.GONE);
        llSkin3View.setVisibility(View.GONE);

        if (homeBean.getActivityInfo() != null) {
            String activitySkin = homeBean.getActivityInfo().getActivitySkin();
            // A missing skin name ends the bind with all skin panels hidden.
            if (activitySkin == null) {
                return;
            }
            switch (activitySkin) {
                // skin1 and skin2 only tint the title card and then break out to the title step.
                // skin3 and unknown skins return before that step, so the title card never shows
                // for them.
                case "skin1":
                    cd_skin1View.setCardBackgroundColor(Color.parseColor("#E53F3F"));
                    break;
                case "skin2":
                    cd_skin1View.setCardBackgroundColor(Color.parseColor("#F6BA60"));
                    break;
                case "skin3":

                    if (!TextUtils.isEmpty(homeBean.getActivityInfo().getActivityTag())) {
                        tvTRTips.setText(homeBean.getActivityInfo().getActivityTag());
                        if (clItemFgHomeUserLock.getVisibility() == View.GONE) {
                            // The corner tag stays hidden when a user lock covers the card.
                            tvTRTips.setVisibility(View.VISIBLE);
                        }
                    }

                    llSkin3TxtView1.setVisibility(View.GONE);
                    llSkin3TxtView2.setVisibility(View.GONE);
                    llSkin3TxtView3.setVisibility(View.GONE);
                    llSkin3TxtView4.setVisibility(View.GONE);
                    // When skin3 has all four tipsy fields empty, the bind returns with the panel
                    // and all four rows hidden.
                    if (TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment()) &&
                            TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime()) && TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot()) && TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion())) {
                        return;
                    }

                    if (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment())) {
                        tvSkin3Txt1.setText(homeBean.getActivityInfo().getTipsyMoment());
                        llSkin3TxtView1.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime())) {
                        CharSequence displayText;
                        // Until the activity is unlocked, time and spot are drawn with a normal
                        // blur of radius 10 over the whole text so they can't be read. The moment
                        // and question rows are never blurred.
                        if (!homeBean.getActivityInfo().isUnlock()) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(homeBean.getActivityInfo().getTipsyTime());
                            MaskFilterSpan span = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
                            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            displayText = builder;
                        } else {
                            displayText = homeBean.getActivityInfo().getTipsyTime();
                        }
                        tvSkin3Txt2.setText(displayText);
                        llSkin3TxtView2.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot())) {
                        CharSequence displayText;
                        if (!homeBean.getActivityInfo().isUnlock()) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(homeBean.getActivityInfo().getTipsySpot());
                            MaskFilterSpan span = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
                            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            displayText = builder;
                        } else {
                            displayText = homeBean.getActivityInfo().getTipsySpot();
                        }
                        tvSkin3Txt3.setText(displayText);
                        llSkin3TxtView3.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion())) {
                        tvSkin3Txt4.setText(homeBean.getActivityInfo().getTipsyQuestion());
                        llSkin3TxtView4.setVisibility(View.VISIBLE);
                    }

                    llSkin3View.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;

            }

            // Reached only for skin1 and skin2, and the title card shows only when the activity
            // has text.
            if (!TextUtils.isEmpty(homeBean.getActivityInfo().getText())) {
                tv_skin1Title.setText(homeBean.getActivityInfo().getText());
                cd_skin1View.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts the wave whenever a card comes on screen and the wave isn't running, pairing with
     * the stop in onViewDetachedFromWindow. This happens for every card, including ones whose wave
     * buildOnlineStatus set to GONE.
     */
    @Override
    public void onViewAttachedToWindow(final BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        WaveView waveView = holder.getView(R.id.wave_item_fg_home_online);
        if (!waveView.isRunning()) {
            waveView.setColor(ContextCompat.getColor(mContext, R.color.color_green_online));
            waveView.start();
        }
        Animation inputSearchHintAnim = AnimationUtils.loadAnimation(mContext, R.anim.breathanim);
        inputSearchHintAnim.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Loads the chat button's PAG animation from assets on every call. Style 0 plays the plain
     * say-hi file. Style 1 plays the skin3 button plus a bubble whose first text layer gets the
     * bundled Roboto Medium font and, when set, the activity's bubble text. Any other style leaves
     * the button as it was and only hides the bubble.
     */
    public void bindChatButton(HomeBean homeBean, BaseViewHolder holder, int skinStyle) {

        PAGView chatView = holder.getView(R.id.iv_fg_home_chats);
        PAGView chatViewTips = holder.getView(R.id.pgChatBtnTips);
        // The bubble is hidden first, so only style 1 shows it.
        chatViewTips.setVisibility(View.GONE);

        if (skinStyle == 0) {
            PAGFile pagFile = PAGFile.Load(mContext.getAssets(), "pag/card_user_say_hi_btn.pag");
            chatView.setComposition(pagFile);
            chatView.setRepeatCount(-1);
            chatView.play();
        } else if (skinStyle == 1) {
            PAGFile pagFile = PAGFile.Load(mContext.getAssets(), "pag/skin3_card_user_say_hi_btn.pag");
            chatView.setComposition(pagFile);
            chatView.setRepeatCount(-1);
            chatView.play();

            PAGFile pagFile2 = PAGFile.Load(mContext.getAssets(), "pag/skin3_toast_bottom_right_qp.pag");
            PAGFont pagFont = PAGFont.RegisterFont(mContext.getAssets(), "fonts/roboto_medium.ttf");
            // Text layer 0 is edited and written back with replaceText. Without bubble text, the
            // file's own text stays but is drawn in the new font.
            PAGText textData = pagFile2.getTextData(0);
            textData.fontFamily = pagFont.fontFamily;
            textData.fontStyle = pagFont.fontStyle;
            if (homeBean != null && homeBean.getActivityInfo() != null && !TextUtils.isEmpty(homeBean.getActivityInfo().getBubbleText())) {
                textData.text = homeBean.getActivityInfo().getBubbleText();
            }
            pagFile2.replaceText(0, textData);
            chatViewTips.setComposition(pagFile2);
            chatViewTips.setRepeatCount(-1);
            chatViewTips.play();
            chatViewTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three user-lock handlers route the lock's goto URL through SchemeRouter.interceptUrl
     * with the same false flag.
     */
    private void openUserLockPrimary(HomeBean.UserLockBean clUserLock, View v) {
        SchemeRouter.interceptUrl(mContext, clUserLock.getGotoUrl(), false);
    }

    private void openUserLockSecondary(HomeBean.UserLockBean clUserLock, View v) {
        SchemeRouter.interceptUrl(mContext, clUserLock.getGotoUrl(), false);
    }

    private void openUserLockImage(HomeBean.UserLockBean clUserLock, View v) {
        SchemeRouter.interceptUrl(mContext, clUserLock.getGotoUrl(), false);
    }

    /**
     * Sends the field's current text to this card's account even when it is empty, then clears the
     * field.
     */
    private void sendQuickText(HomeBean homeBean, EditText et_item_fg_edit, View v) {
        new ChatLauncher(mContext, homeBean.getAccountId()).withMessage(et_item_fg_edit.getText().toString()).send();
        et_item_fg_edit.setText("");
    }

    /**
     * The popup receives the four quick replies, the account and the field's current text.
     * Whatever it reports through onInput replaces the field's text.
     */
    private void editInputText(List<QuickRepalyBean> quickData, HomeBean homeBean, EditText et_item_fg_edit, View v) {
        CardEditInputPop editInputPop = new CardEditInputPop(mContext, quickData, homeBean.getAccountId(), et_item_fg_edit.getText().toString());
        editInputPop.showPopupWindow();
        editInputPop.setInputListener(new CardEditInputPop.OnInputListener() {
            @Override
            public void onInput(String content) {
                et_item_fg_edit.setText(content);
            }
        });
    }

    /**
     * The account is recorded before routing, so getSelectedAccountId returns the profile that is
     * being opened.
     */
    private void openProfile(HomeBean homeBean, BaseQuickAdapter adapter, View view, int position) {
        String accountId = homeBean.getAccountId();
        selectedAccountId = accountId;
        SchemeRouter.openOtherUserHome(mContext, accountId);
    }

    private void showRealVerify(HomeBean homeBean, View v) {
        new RealVerifyPop(mContext, homeBean.getNickName(), homeBean.getSex(), homeBean.getAvatars().get(0).getImageUrl()).showPopupWindow();
    }

    /**
     * Reports the chat action and records the account. It then passes the adapter position,
     * headers included, to the item-child listener if one is set.
     */
    private void openChatFromCard(BaseViewHolder holder, View v) {
        SchemeRouter.reportAction("RECOMMEND_CARD_CHAT");
        rememberSelected(holder.getAdapterPosition());
        if (this.getOnItemChildClickListener() != null) {
            this.getOnItemChildClickListener().onItemChildClick(this, v, holder.getAdapterPosition());
        }
    }

    /**
     * Same flow as openChatFromCard, for taps on the bubble.
     */
    private void openChatFromTips(BaseViewHolder holder, View v) {
        SchemeRouter.reportAction("RECOMMEND_CARD_CHAT");
        rememberSelected(holder.getAdapterPosition());
        if (this.getOnItemChildClickListener() != null) {
            this.getOnItemChildClickListener().onItemChildClick(this, v, holder.getAdapterPosition());
        }
    }

    /**
     * currentItem was captured when the button was bound, so this opens that page's lock URL even
     * if the pager has moved since.
     */
    private void openMomentLock(List<HomeBean.AvatarsBean> avatarsbeans, int currentItem, View v) {
        String lockUrl = avatarsbeans.get(currentItem).getLock().getGotoUrl();
        SchemeRouter.interceptUrl(CardStackAdapter.this.mContext, lockUrl, false);
    }

    private void openSkinLock(List<HomeBean.AvatarsBean> avatarsbeans, int currentItem, View v) {
        String lockUrl = avatarsbeans.get(currentItem).getLock().getGotoUrl();
        SchemeRouter.interceptUrl(CardStackAdapter.this.mContext, lockUrl, false);
    }

    /**
     * Shows one info panel for the first photo, in this order of priority: the skin3 panel when
     * skin3 has tipsy text, then medals, then the introduction, then tag chips. The quick-reply
     * box is hidden in every chosen case. When medals, introduction and tags are all empty, none
     * of the five panels is changed, but the chat row is still made visible.
     */
    private void updateActivityVisibility(RecyclerView recyclerView, TextView introduction, FlexboxLayoutViews layout, List<HomeBean.TagsBean> tagsBeans, String txt, List<HomeBean.MedalsBean> medalsBeans, ConstraintLayout cl_item_fg_edit, LinearLayout chatViewLayout, LinearLayout llSkin3View, HomeBean homeBean) {
        if (homeBean.getActivityInfo() != null && TextUtils.equals(homeBean.getActivityInfo().getActivitySkin(), "skin3") &&
                (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion()))) {

            llSkin3View.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            introduction.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            cl_item_fg_edit.setVisibility(View.GONE);
        } else if (medalsBeans == null || medalsBeans.size() == 0) {
            if (!TextUtils.isEmpty(txt)) {
                llSkin3View.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                introduction.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                cl_item_fg_edit.setVisibility(View.GONE);
            } else if (!(tagsBeans == null || tagsBeans.size() == 0)) {
                llSkin3View.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                introduction.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                cl_item_fg_edit.setVisibility(View.GONE);
            }
        } else {
            llSkin3View.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            introduction.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            cl_item_fg_edit.setVisibility(View.GONE);
        }
        chatViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the info panel for the current photo page. Candidates are collected in the order
     * skin3 panel, medals, introduction, tags. Page 0 defers to updateActivityVisibility, page 1
     * shows candidate 1, and page 2 shows candidate 2 only when skin3 applies. Any other page
     * shows the quick-reply box and makes the chat row invisible. For example, with no skin3 but
     * with medals and tags, the candidates are [medals, tags], page 1 shows the chips and page 2
     * shows the reply box.
     */
    private void updatePagerState(BaseViewHolder holder, ClicklViewPager iv_head, RecyclerView recyclerView, TextView introduction, FlexboxLayoutViews layout, List<HomeBean.TagsBean> tagsBeans, String txt, List<HomeBean.MedalsBean> medalsBeans, ConstraintLayout cl_item_fg_edit, LinearLayout chatViewLayout, LinearLayout llSkin3View, HomeBean homeBean) {
        chatViewLayout.setVisibility(View.VISIBLE);
        int currentItem = iv_head.getCurrentItem();
        View[] viewsToRemove;
        if (homeBean.getActivityInfo() != null && TextUtils.equals(homeBean.getActivityInfo().getActivitySkin(), "skin3") &&
                (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion()))) {
            // In the skin3 case the introduction is in this list too, so a page that picks it can
            // show it.
            viewsToRemove = new View[]{llSkin3View, recyclerView, introduction, layout, cl_item_fg_edit};
        } else {
            // Every view in this list is hidden except the one that is picked.
            viewsToRemove = new View[]{llSkin3View, recyclerView, introduction, layout, cl_item_fg_edit};
        }
        ArrayList<View> viewArray = new ArrayList<>();
        boolean skin3ViewShow = false;
        if (homeBean.getActivityInfo() != null && TextUtils.equals(homeBean.getActivityInfo().getActivitySkin(), "skin3") &&
                (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion()))) {
            viewArray.add(llSkin3View);
            skin3ViewShow = true;
        }

        if (medalsBeans != null && medalsBeans.size() > 0) {
            viewArray.add(recyclerView);
        }

        // The introduction joins the candidates unless the activity info exists and all four tipsy
        // fields are filled.
        if (homeBean.getActivityInfo() == null || TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment()) || TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime()) || TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot()) || TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion())) {
            if (!TextUtils.isEmpty(txt)) {
                viewArray.add(introduction);
            }
        }

        if (!(tagsBeans == null || tagsBeans.size() == 0)) {
            viewArray.add(layout);
        }

        if (currentItem == 0) {
            updateActivityVisibility(recyclerView, introduction, layout, tagsBeans, txt, medalsBeans, cl_item_fg_edit, chatViewLayout, llSkin3View, homeBean);
        } else if (currentItem == 1 && viewArray.size() > 1) {
            View selectedView = viewArray.get(1);
            for (View checkView : viewsToRemove) {
                if (selectedView == checkView) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
            }
        } else if (currentItem == 2 && viewArray.size() > 2 && skin3ViewShow) {
            // Without skin3, page 2 always goes to the reply box, even with three candidates such
            // as medals, introduction and tags.
            View selectedView = viewArray.get(2);
            for (View checkView : viewsToRemove) {
                if (selectedView == checkView) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
            }
        } else {
            llSkin3View.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            introduction.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            // On later pages the reply box takes the place of the info panels. The chat row turns
            // INVISIBLE, so it keeps its space.
            cl_item_fg_edit.setVisibility(View.VISIBLE);
            chatViewLayout.setVisibility(View.INVISIBLE);
        }

        // The chat button follows the page: skin3 style on page 0 only, plain style on every other
        // page. The PAG file is reloaded on each page change.
        if (homeBean.getActivityInfo() != null && iv_head.getCurrentItem() == 0 &&
                TextUtils.equals(homeBean.getActivityInfo().getActivitySkin(), "skin3") &&
                (!TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyMoment()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyTime()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsySpot()) || !TextUtils.isEmpty(homeBean.getActivityInfo().getTipsyQuestion()))) {
            bindChatButton(homeBean, holder, 1);
        } else {
            bindChatButton(homeBean, holder, 0);
        }
    }

    private void updateActiveTime(HomeBean homeBean, ConstraintLayout cl_desc, TextView tv_desc, CircleImageView indicator, WaveView waveView, CircleImageView iv_item_home_recent_online) {
        if (TextUtils.isEmpty(homeBean.getActiveTime())) {
            cl_desc.setVisibility(View.GONE);
        } else {
            cl_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(buildOnlineStatus(homeBean, indicator, waveView, iv_item_home_recent_online));
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Stops the wave when the card leaves the window, and onViewAttachedToWindow starts it again.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        WaveView waveView = holder.getView(R.id.wave_item_fg_home_online);
        if (waveView.isRunning()) {
            waveView.stop();
        }
    }

    /**
     * Serves the prebuilt wrappers as pages. The same LinearLayout object is added on instantiate
     * and removed on destroy, so a destroyed page can be created again from the list. The page
     * count is the wrapper count, which equals the avatar count.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<LinearLayout> layouts;
        private List<HomeBean.AvatarsBean> avatarsBeans;
        private HomeBean homeBean;

        public MyViewPagerAdapter(List<LinearLayout> layouts, List<HomeBean.AvatarsBean> avatars, HomeBean homeBean) {
            this.layouts = layouts;
            this.avatarsBeans = avatars;
            this.homeBean = homeBean;
        }

        @NonNull
        @Override
        public LinearLayout instantiateItem(ViewGroup container, int position) {
            // position indexes both lists, which createAvatarLayouts built with the same length.
            LinearLayout layout = layouts.get(position);
            RoundAngleImageFourView imageView = (RoundAngleImageFourView) layout.getChildAt(0);
            HomeBean.AvatarsBean avatarsBean = avatarsBeans.get(position);
            // Glide applies a blur of radius 25 to these photos, while unlocked ones go through
            // ImageLoader. Both use a grey placeholder and error colour and cache all variants on
            // disk.
            if (avatarsBean.getLock() != null && homeBean.getAvatarLock() != 0) {
                // locked avatars are shown blurred
                Glide.with(mContext)
                        .load(avatarsBean.getImageUrl())
                        .transform(new BlurTransformation(25))
                        .placeholder(R.color.grey_d8)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.color.grey_d8)
                        .into(imageView);
            } else {
                ImageLoader.with(mContext)
                        .load(avatarsBean.getImageUrl())
                        .placeholder(R.color.grey_d8)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.color.grey_d8)
                        .into(imageView);
                Log.e("load", "loadImage==" + avatarsBean.getImageUrl());
            }
            // The returned wrapper is the page key, matched by identity in isViewFromObject and
            // removed again in destroyItem.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LinearLayout layout = (LinearLayout) object;
            container.removeView(layout);
        }

        @Override
        public int getCount() {
            return layouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
