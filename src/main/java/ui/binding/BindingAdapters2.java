/*
 * Data-binding adapters that turn view-model beans into view state. They cover the chat bomb
 * progress, the home boost and filter controls with a progress ring, a looping flying-heart
 * effect, profile banners with pull-to-zoom, tab pagers, like counts and refresh-layout
 * completion. Most adapters look up child views by id inside the bound view, so each one depends
 * on a specific layout. Taps either become app scheme URLs passed to SchemeRouter or open popups,
 * and a user-dislike request goes out through ApiClient. State that outlives one call sits in
 * PrefsManager keys, in the application's SharedViewModel refresh trigger, and in a view tag that
 * lets a later bind stop an earlier heart loop.
 */
package ui.binding;

import util.PrefsManager;
import util.StringUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.hjq.bar.TitleBar;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.adapter.TabPagerAdapter;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayoutSelect;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.ui.chats.fragment.RecentChatsFragment;
import com.galbelix.catcheye.ui.home.fragment.HomeFragment;
import com.galbelix.catcheye.ui.mine.adapter.BannerUserAdapter;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.page.MainFragmentMvvm;
import com.galbelix.catcheye.ui.mvvm.page.UserHomeOtherMvvmActivity;
import com.galbelix.catcheye.ui.mvvm.page.VipCenterActivity;
import com.galbelix.catcheye.ui.mvvm.page.VipFragment;
import com.galbelix.catcheye.ui.mvvm.page.VisitedFragment;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.BoostView;
import com.galbelix.catcheye.widget.CircleProgressView;
import com.galbelix.catcheye.widget.CustomScrollViewPager;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.LovePopView;
import com.galbelix.catcheye.widget.LoveView;
import com.galbelix.catcheye.widget.easynavigation.view.EasyNavigationBar;
import com.galbelix.catcheye.widget.popup.FilterFemalePop;
import com.galbelix.catcheye.widget.popup.FilterMalePop;
import com.galbelix.catcheye.widget.popup.ReportDropPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import app.api.ApiClient;
import app.avatar.AppKeys;
import app.notice.FlipperNotices;

import jp.wasabeef.glide.transformations.BlurTransformation;

import events.Analytics;
import events.LoatheListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoader;

import observer.ResultObserver;

import okhttp3.RequestBody;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import util.DimenUtils;

import tags.TagsAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import loading.LoadingDialog;
import util.SpanBuilder;

public class BindingAdapters2 {

    /**
     * Shows the chat title bar's bomb control from bean.getBombStatus(). -1 and 100 show the
     * static icon, any other value from 0 upward shows the spinning progress ring with a percent
     * label, and values below -1 leave every view as it was. All three tap paths open the same
     * bean.getBombGotoUrl().
     */
    @BindingAdapter("bombState")
    public static void bindBombState(TitleBar topBar, ChatPageBean bean) {

        // A null bean returns before any view lookup, so the title bar keeps whatever an earlier
        // bind showed.
        if(bean==null)return;

        int bombStatus = bean.getBombStatus();

        ImageView ivBoom = topBar.findViewById(R.id.iv_chat_card_message_boom);
        ConstraintLayout ctBoom = topBar.findViewById(R.id.ct_chat_card_message_boom);
        TextView tvBoomProgress = topBar.findViewById(R.id.tv_chat_message_boom_progress);
        ImageView circleView = topBar.findViewById(R.id.iv_chat_messasge_boom_cirle);
        RotateAnimation animation2;

        // While the app reports VIP online audit, both the icon and the progress container are
        // hidden and no click listener is set, whatever the status.
        if (MyApplication.isVipOnlineAudit()) {
            ctBoom.setVisibility(View.GONE);
            ivBoom.setVisibility(View.GONE);
            return;
        }

        if (bombStatus == -1) {

            ivBoom.setVisibility(View.VISIBLE);
            ctBoom.setVisibility(View.GONE);
            ivBoom.setOnClickListener(v -> onBombPendingClick(topBar, bean, v));

        } else if (bombStatus == 100) {

            // 100 is tested before the general >= 0 branch; in the other order a finished bomb
            // would fall into the ring branch and show the label 100%.
            ivBoom.setVisibility(View.VISIBLE);
            ctBoom.setVisibility(View.GONE);
            ivBoom.setOnClickListener(v -> onBombFinishedClick(topBar, bean, v));


        } else if (bombStatus >= 0) {

            // Example: status 42 hides the plain icon and shows the ring container labelled 42%.
            ivBoom.setVisibility(View.GONE);
            ctBoom.setVisibility(View.VISIBLE);
            tvBoomProgress.setText(bombStatus + "%");

            // Spins the circle image one full turn around its own centre every 1500 ms at constant
            // speed, repeating without end (count -1); each bind builds a new animation and sets
            // it on the view.
            animation2 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation2.setInterpolator(new LinearInterpolator());
            animation2.setDuration(1500);
            animation2.setRepeatCount(-1);
            animation2.setFillAfter(true);
            animation2.setStartOffset(10);
            circleView.setAnimation(animation2);

            ctBoom.setOnClickListener(v -> onBombProgressClick(topBar, bean, v));
        }
    }

    /**
     * Drives the like-you boost strip from the boost status. -2 hides it, -1 and 0 show the idle
     * icon and text, and a positive value counts as the seconds left, showing the running progress
     * ring and the pop view. A null bean or a null boost filter hides the whole strip before any
     * child lookup.
     */
    @BindingAdapter("boost")
    public static void bindBoost(ConstraintLayout constraintLayout, SemBean bean) {

        // The application instance supplies the shared view model whose refresh trigger is set
        // once the ring reports 100.
        MyApplication application = (com.galbelix.catcheye.base.app.MyApplication) Utils.getApp();
        SharedViewModel appViewModel = application.getAppViewModel(SharedViewModel.class);

        if(bean==null|| bean.getBoostFilter()==null){
            constraintLayout.setVisibility(View.GONE);
            return;
        }

        SemBean.BoostFilterBean boostFilter = bean.getBoostFilter();
        // Five ARGB colours handed to the BoostView as its progress colours; bindBoostAndFilter
        // uses the same array.
        int[] cors = {0xffab6af7, 0xffa96af8, 0xff8c5df4, 0xff684ef0, 0xffac6bf8};
        ImageView ivBoost = constraintLayout.findViewById(R.id.iv_like_you_boost);
        TextView tvBoostUnuse = constraintLayout.findViewById(R.id.tv_like_you_unuse);
        TextView tvBoostUsing = constraintLayout.findViewById(R.id.tv_like_you_useing);
        BoostView ivBoostUsing = constraintLayout.findViewById(R.id.iv_like_you_boost_useing);
        LovePopView lvBoostUseing = constraintLayout.findViewById(R.id.lv_like_you_boost_useing);

        // The pop view is stopped here and in the idle branch, so a strip that earlier showed a
        // running boost does not keep animating after the status changes.
        if(boostFilter.getBoostStatus()==-2){//没有boost和filter
            constraintLayout.setVisibility(View.GONE);
            lvBoostUseing.stop();
        }else {
            if(boostFilter.getBoostStatus()==-1||boostFilter.getBoostStatus()==0){

                lvBoostUseing.stop();
                constraintLayout.setVisibility(View.VISIBLE);
                tvBoostUnuse.setVisibility(View.VISIBLE);
                ivBoost.setVisibility(View.VISIBLE);
                tvBoostUsing.setVisibility(View.GONE);
                ivBoostUsing.setVisibility(View.GONE);
                lvBoostUseing.setVisibility(View.GONE);

            }else if(boostFilter.getBoostStatus()>0){

                // getBoostPercentNum must parse as a float, because Float.parseFloat throws on
                // null or non-numeric text. The parsed value is stored under the RANDOM preference
                // key each time a running boost is bound.
                float boost = Float.parseFloat(bean.getBoostFilter().getBoostPercentNum());
                PrefsManager.getInstance().putFloat("RANDOM",boost);

                // The one-element array lets the anonymous listener flip the flag, so the pop view
                // is started only on the first progress callback and not on every tick.
                final boolean[] isFirst = {true};

                constraintLayout.setVisibility(View.VISIBLE);
                tvBoostUnuse.setVisibility(View.GONE);
                ivBoost.setVisibility(View.GONE);
                tvBoostUsing.setVisibility(View.VISIBLE);
                ivBoostUsing.setVisibility(View.VISIBLE);
                lvBoostUseing.setVisibility(View.VISIBLE);
                // A total of zero falls back to 1800 seconds, which also keeps the division below
                // from dividing by zero.
                float boostTotal = bean.getBoostFilter().getTotalSeconds();
                if (boostTotal == 0 || boostTotal == 0.0) {
                    boostTotal = 1800;
                }
                // Elapsed share of the boost is (total − remaining) / total. Example: total 1800
                // and remaining 600 give 1200 / 1800 ≈ 0.667, so the ring starts at 66 after the
                // int cast.
                float boostPercent = (boostTotal - boostFilter.getBoostStatus()) / boostTotal;
                int progressCur1 = (int) (100.0F * boostPercent);

                ivBoostUsing.setProgress(progressCur1);
                ivBoostUsing.setProgressColor(cors);
                // The ring is given the start value, 100 as the end, and the remaining seconds
                // times 1000; a remaining 600 s becomes 600000.
                ivBoostUsing.startProgress(progressCur1, 100, boostFilter.getBoostStatus() * 1000);

                ivBoostUsing.setOnChangeListener(new BoostView.OnChangeListener() {
                    @Override
                    public void onChange(float progress, float max) {

                        if(isFirst[0]){
                            lvBoostUseing.start();
                            isFirst[0] =false;
                        }
                        Log.e("ivBoostUseing","progress=="+progress);
                        // When the ring reports exactly 100, the shared view model's refresh
                        // trigger is set so observers can reload the boost state.
                        if(progress==100){
                            appViewModel.setRefreshTrigger(true);
                        }

                    }
                });
            }
        }

        // The tap listener is attached in every branch that reaches this point, including -2 where
        // the strip is gone; it opens boostFilter.getBoostGotoUrl() at tap time.
        constraintLayout.setOnClickListener(v -> onBoostFilterClick(constraintLayout, boostFilter, v));
    }

    /**
     * Sets up the home header: the boost button or running ring, the filter icon, and an optional
     * animated skin badge. bean.getType() picks the layout: 7 shows boost and filter from the
     * boost filter bean, 4 hides the header, and any other type shows only the static boost icon
     * that opens the boost status popup. Afterwards the two skin keys in PrefsManager are
     * rewritten from the bean.
     */
    @BindingAdapter("boostAndFilter")
    public static void bindBoostAndFilter(ConstraintLayout constraintLayout, SemBean bean) {

        MyApplication application = (com.galbelix.catcheye.base.app.MyApplication) Utils.getApp();
        SharedViewModel appViewModel = application.getAppViewModel(SharedViewModel.class);

        int[] cors = {0xffab6af7, 0xffa96af8, 0xff8c5df4, 0xff684ef0, 0xffac6bf8};
        ImageView ivHomeFilter = constraintLayout.findViewById(R.id.iv_fg_home_filter);
        ImageView ivHomeBoost = constraintLayout.findViewById(R.id.iv_fg_home_boost);
        BoostView ivHomeBoostUsing = constraintLayout.findViewById(R.id.iv_fg_home_boost_useing);
        LovePopView lvHomeBoostUseing = constraintLayout.findViewById(R.id.lv_fg_home_boost_useing);
        PAGView pagView = (PAGView) constraintLayout.findViewById(R.id.pagTipsyMomentTips);
        TextView tvHomeTitle = constraintLayout.findViewById(R.id.tvHomeTitle);

        // The PAG badge is hidden and the title reset to black on every bind, so a previous skin's
        // badge and white title come back only if the skin check below passes again.
        pagView.setVisibility(View.GONE);
        tvHomeTitle.setTextColor(Color.parseColor("#000000"));

        if (bean == null) {
            return;
        }

        // Type 7 reads bean.getBoostFilter() without a null check, so a type-7 bean must carry a
        // boost filter.
        if (bean.getType() == 7) {

            constraintLayout.setVisibility(View.VISIBLE);

            int boostStatus = bean.getBoostFilter().getBoostStatus();
            if (boostStatus == -2) {//没有boost和filter

                // Unlike bindBoost, -2 here hides only the boost views; the header stays visible
                // for the filter and the title.
                ivHomeBoost.setVisibility(View.GONE);
                ivHomeBoostUsing.setVisibility(View.GONE);
                lvHomeBoostUseing.stop();

            } else if (boostStatus == -1 || boostStatus == 0) {//没有使用boost

                ivHomeBoostUsing.setVisibility(View.GONE);
                ivHomeBoost.setVisibility(View.VISIBLE);
                lvHomeBoostUseing.stop();

                Glide.with(constraintLayout.getContext())
                        .load(R.mipmap.icon_boost_finish)
                        .into(ivHomeBoost);


            } else if (boostStatus > 0) {//正在使用boost

                // Same progress setup as bindBoost. The percent text is parsed and stored under
                // RANDOM, a zero total becomes 1800 s, and the ring runs from the elapsed share
                // toward 100.
                float boost = Float.parseFloat(bean.getBoostFilter().getBoostPercentNum());
                PrefsManager.getInstance().putFloat("RANDOM",boost);

                final boolean[] isFirst = {true};

                ivHomeBoostUsing.setVisibility(View.VISIBLE);
                ivHomeBoost.setVisibility(View.GONE);
                float boostTotal = bean.getBoostFilter().getTotalSeconds();
                if (boostTotal == 0 || boostTotal == 0.0) {
                    boostTotal = 1800;
                }
                float boostPercent = (boostTotal - boostStatus) / boostTotal;
                int progressCur1 = (int) (100.0F * boostPercent);

                ivHomeBoostUsing.setProgress(progressCur1);
                ivHomeBoostUsing.setProgressColor(cors);
                ivHomeBoostUsing.startProgress(progressCur1, 100, boostStatus * 1000);

                ivHomeBoostUsing.setOnChangeListener(new BoostView.OnChangeListener() {
                    @Override
                    public void onChange(float progress, float max) {

                        if (isFirst[0]) {
                            lvHomeBoostUseing.start();
                            isFirst[0] = false;
                        }

                        if (progress == 100) {
                            appViewModel.setRefreshTrigger(true);
                        }
                    }
                });
            }

            // Both boost views get listeners whatever the status; only a tap on the running ring
            // reports HOME_BOOST_BUTTON before opening the URL.
            ivHomeBoost.setOnClickListener(v -> onBoostClick(constraintLayout, bean, v));
            ivHomeBoostUsing.setOnClickListener(v -> onBoostUseClick(constraintLayout, bean, v));

            // showFilter -2 hides the filter icon, 1 shows the orange icon and 0 the black one;
            // any other value keeps the icon's previous visibility and image.
            int showFilter = bean.getBoostFilter().getShowFilter();
            if (showFilter == -2) {

                ivHomeFilter.setVisibility(View.GONE);

            } else if (showFilter == 1) {
                ivHomeFilter.setVisibility(View.VISIBLE);

                Glide.with(constraintLayout.getContext())
                        .load(R.mipmap.icon_home_filter_orange)
                        .into(ivHomeFilter);


            } else if (showFilter == 0) {

                ivHomeFilter.setVisibility(View.VISIBLE);

                Glide.with(constraintLayout.getContext())
                        .load(R.mipmap.icon_home_filter_black)
                        .into(ivHomeFilter);

            }

            ivHomeFilter.setOnClickListener(v -> onFilterClick(constraintLayout, v));

        } else if (bean.getType() == 4) {
            constraintLayout.setVisibility(View.GONE);
        } else {
            // Types other than 4 and 7 show the static finished-boost icon and hide the filter.
            // The ring and pop view are made INVISIBLE rather than GONE, so they keep their space
            // in the layout.
            constraintLayout.setVisibility(View.VISIBLE);

            ivHomeBoost.setVisibility(View.VISIBLE);
            ivHomeFilter.setVisibility(View.GONE);
            lvHomeBoostUseing.setVisibility(View.INVISIBLE);
            lvHomeBoostUseing.stop();
            ivHomeBoostUsing.setVisibility(View.INVISIBLE);

            Glide.with(constraintLayout.getContext())
                    .load(R.mipmap.icon_boost_finish)
                    .into(ivHomeBoost);

            ivHomeBoost.setOnClickListener(v -> onBoostStatusClick(constraintLayout, v));
        }

        // Both skin keys are cleared first, so a bean without a boost filter leaves them empty
        // instead of holding values from an earlier bind.
        PrefsManager.getInstance().putString("key_activity_skin_type", "");
        PrefsManager.getInstance().putString("key_activity_skin_activity", "");

        if (bean.getBoostFilter() != null) {

            String activitySkin = "";
            String activity = "";

            // Null or empty values from the bean are stored as empty strings, never as null.
            if (!TextUtils.isEmpty(bean.getBoostFilter().getActivitySkin())) {
                activitySkin = bean.getBoostFilter().getActivitySkin();
            }
            PrefsManager.getInstance().putString("key_activity_skin_type", activitySkin);

            if (!TextUtils.isEmpty(bean.getBoostFilter().getActivity())) {
                activity = bean.getBoostFilter().getActivity();
            }
            PrefsManager.getInstance().putString("key_activity_skin_activity", activity);

            // Only the skin3 type together with the tipsy activity loads and loops the PAG asset,
            // makes the badge open the tipsy-moment scheme URL, and turns the title white.
            if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")
                    && MyApplication.getActivitySkinActivity().equals("tipsy")) {

                String pagName = "pag/skin3_card_top_tipsy_moment_icon.pag";
                PAGFile pagFile = PAGFile.Load(pagView.getContext().getAssets(), pagName);
                pagView.setComposition(pagFile);
                pagView.setRepeatCount(-1);
                pagView.play();

                pagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemeRouter.interceptUrl(pagView.getContext(), "sjapp://send.tipsy.moment.html", false);
                    }
                });

                tvHomeTitle.setTextColor(Color.parseColor("#ffffff"));
                pagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The click helpers share one pattern: at tap time each reads a goto URL from the bean
     * captured at bind time and passes it to SchemeRouter.interceptUrl with false as the last
     * argument.
     */
    private static void onBoostFilterClick(ConstraintLayout constraintLayout, SemBean.BoostFilterBean boostFilter, View v){
        SchemeRouter.interceptUrl(constraintLayout.getContext(), boostFilter.getBoostGotoUrl(), false);
    }

    private static void onBombPendingClick(TitleBar topBar, ChatPageBean bean, View v) {
        SchemeRouter.interceptUrl(topBar.getContext(), bean.getBombGotoUrl(), false);
    }

    private static void onBombFinishedClick(TitleBar topBar, ChatPageBean bean, View v) {
        SchemeRouter.interceptUrl(topBar.getContext(), bean.getBombGotoUrl(), false);
    }

    private static void onBombProgressClick(TitleBar topBar, ChatPageBean bean, View v) {
        SchemeRouter.interceptUrl(topBar.getContext(), bean.getBombGotoUrl(), false);
    }

    private static void onBoostClick(ConstraintLayout constraintLayout, SemBean bean, View v) {
        SchemeRouter.interceptUrl(constraintLayout.getContext(), bean.getBoostFilter().getBoostGotoUrl(), false);
    }

    /**
     * The action report is sent before the URL is routed.
     */
    private static void onBoostUseClick(ConstraintLayout constraintLayout, SemBean bean, View v) {
        SchemeRouter.reportAction("HOME_BOOST_BUTTON");
        SchemeRouter.interceptUrl(constraintLayout.getContext(), bean.getBoostFilter().getBoostGotoUrl(), false);
    }

    /**
     * Chooses the male or female filter popup from MyApplication.isMaleUser(); the popup object is
     * only constructed here and not kept.
     */
    private static void onFilterClick(ConstraintLayout constraintLayout, View v){
        if(MyApplication.isMaleUser()){//男性
            new FilterMalePop(constraintLayout.getContext());
        }else {
            new FilterFemalePop(constraintLayout.getContext());//女性
        }
    }

    /**
     * A fixed scheme URL that does not depend on the bean, used by the static boost icon of home
     * types other than 4 and 7.
     */
    private static void onBoostStatusClick(ConstraintLayout constraintLayout, View v){
        SchemeRouter.interceptUrl(constraintLayout.getContext(), "sjapp://boost.status.pop.html", false);
    }


    /**
     * Shows the home banner for types 1 and 3 and hides it for null or any other type. Type 3 uses
     * a yellow highlight and hides the avatar and count; type 1 shows the first image, blurred
     * unless the visit-right flag is set, and a count capped at 99+. When the bean is marked
     * checkStrong, a main-thread loop adds hearts that fly toward the avatar or the edge and are
     * removed when their animator ends.
     */
    @BindingAdapter("updateHomeViews")
    public static void bindHomeViews(ConstraintLayout constraintLayout, SemBean semBean) {
        // Every bind, including a null bind, stores a fresh token under the heart view's id as tag
        // key. The heart loop compares its own token with the current tag, which is how a newer
        // bind stops an older loop.
        Object loopToken = new Object();
        constraintLayout.setTag(R.id.iv_fg_home_sem_img_heart, loopToken);

        if (semBean == null) {
            constraintLayout.setVisibility(View.GONE);
            return;
        }

        int type = semBean.getType();
        if (type == 1 || type == 3) {
            constraintLayout.setVisibility(View.VISIBLE);

            // A counter shared across loop ticks through a one-element array; in type 3 it decides
            // which hearts are tinted.
            final int[] heartCount = {0};
            ImageView imageView = constraintLayout.findViewById(R.id.iv_fg_home_sem_img_heart);
            TextView textViewSem = constraintLayout.findViewById(R.id.tv_fg_home_sem_text);
            CircleImageView semImg = constraintLayout.findViewById(R.id.civ_fg_sem_img);
            TextView semNum = constraintLayout.findViewById(R.id.tv_fg_sem_img_count);
            int colorText;
            // All layout changes go into a ConstraintSet cloned from the current layout and are
            // applied together at applyTo, so the two types can switch margins, widths and
            // visibility in one pass.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);

            if (type == 3) {

                colorText = Color.parseColor("#FFE539");
                textViewSem.setTextColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.colorWhite));

                // Type 3 moves the divider to 30% bias and narrows the image background to 24dp
                // with a 4dp end margin. The proxy background shows, while the avatar, count and
                // image background are hidden.
                constraintSet.setHorizontalBias(R.id.view_fg_sem_d_line, 0.3f);
                constraintSet.constrainWidth(R.id.iv_fg_home_sem_img_bg,
                        constraintLayout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_24));
                constraintSet.setMargin(R.id.iv_fg_home_sem_img_bg, ConstraintSet.END,
                        constraintLayout.getContext().getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_4));

                constraintSet.setVisibility(R.id.view_fg_sem_bg_proxy, ConstraintSet.VISIBLE);
                constraintSet.setVisibility(R.id.civ_fg_sem_img, ConstraintSet.INVISIBLE);
                constraintSet.setVisibility(R.id.tv_fg_sem_img_count, ConstraintSet.INVISIBLE);
                constraintSet.setVisibility(R.id.iv_fg_home_sem_img_bg, ConstraintSet.INVISIBLE);

            } else {

                colorText = ContextCompat.getColor(constraintLayout.getContext(), R.color.color_ef4c49);
                textViewSem.setTextColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.color_131415));

                // Type 1 sets every value that type 3 changes (bias 0, a 40dp image background
                // with no end margin, proxy hidden), so rebinding from one type to the other
                // restores the layout.
                constraintSet.setMargin(R.id.view_fg_sem_bg_proxy, ConstraintSet.END,
                        constraintLayout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_18));

                constraintSet.setHorizontalBias(R.id.view_fg_sem_d_line, 0.0f);
                constraintSet.constrainWidth(R.id.iv_fg_home_sem_img_bg,
                        constraintLayout.getContext().getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_40));
                constraintSet.setMargin(R.id.iv_fg_home_sem_img_bg, ConstraintSet.END, 0);

                constraintSet.setVisibility(R.id.view_fg_sem_bg_proxy, ConstraintSet.INVISIBLE);
                constraintSet.setVisibility(R.id.civ_fg_sem_img, ConstraintSet.VISIBLE);
                constraintSet.setVisibility(R.id.tv_fg_sem_img_count, ConstraintSet.VISIBLE);
                constraintSet.setVisibility(R.id.iv_fg_home_sem_img_bg, ConstraintSet.VISIBLE);

                List<String> imagesList = semBean.getImages();
                if (null != imagesList && !imagesList.isEmpty()) {

                    // Without the key_login_visit_other_right flag, the first image is drawn with
                    // a radius-10 blur; with it, the image loads plainly. A null or empty list
                    // shows the default head image instead.
                    boolean isOpenVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right");

                    if (!isOpenVisitRight) {
                        ImageLoader.with(constraintLayout.getContext())
                                .load(imagesList.get(0))
                                .transform(new BlurTransformation(10))
                                .into(semImg);
                    } else {
                        ImageLoader.with(constraintLayout.getContext())
                                .load(imagesList.get(0))
                                .into(semImg);
                    }
                } else {
                    semImg.setImageResource(R.mipmap.icon_madel_head);
                }

                // Integer.parseInt throws on non-numeric counts, and an empty count leaves the
                // previous text. Example: 150 shows 99+, and 7 shows 7.
                if (!TextUtils.isEmpty(semBean.getAllNum())) {
                    int i = Integer.parseInt(semBean.getAllNum());
                    semNum.setText(i > 99 ? "99+" : String.valueOf(i));
                }
            }

            // The constraint changes are applied before the text is set. The span carries the
            // type's highlight colour and is passed to MyApplication.applyMarkupStyles together
            // with the bean text.
            constraintSet.applyTo(constraintLayout);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorText);
            textViewSem.setText(MyApplication.applyMarkupStyles(semBean.getText(), foregroundColorSpan));

            // Starts 100 ms later and then posts itself every 600 ms (type 1) or 1000 ms (type 3).
            // The loop ends the first time the layout is found not VISIBLE or is bound again, and
            // it is not posted again after that. While the layout is detached it waits for reattach.
            if (semBean.isCheckStrong()) {
                // The first tick and later attached ticks go through this main-looper Handler,
                // while ticks that find the view detached are posted on the view itself.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (constraintLayout.getTag(R.id.iv_fg_home_sem_img_heart) != loopToken) {
                            return;
                        }
                        if (!constraintLayout.isAttachedToWindow()) {
                            constraintLayout.postDelayed(this, type == 1 ? 600 : 1000);
                            return;
                        }
                        if (constraintLayout.getVisibility() == View.VISIBLE) {
                            // Each heart is a new ImageView with a generated id and the anchor
                            // heart's LayoutParams, so it is laid out where the anchor is before
                            // the animator moves it.
                            ImageView heart = new ImageView(constraintLayout.getContext());
                            heart.setId(View.generateViewId());
                            heart.setLayoutParams(imageView.getLayoutParams());
                            heart.setImageResource(R.mipmap.ic_sem_heart);

                            // Example: in type 3 the counter is 0 for the first heart, so the 2nd,
                            // 4th and 6th hearts (counter 1, 3, 5) get the green tint.
                            if (type == 3 && heartCount[0] % 2 == 1) {// 每第奇数次赞,变色
                                heart.setColorFilter(Color.parseColor("#00C25B"));
                            }
                            constraintLayout.addView(heart);

                            // The counter wraps from 100 back to 0. Because 100 is even, the tint
                            // keeps alternating across the wrap: 98 plain, 99 tinted, 0 plain, 1
                            // tinted.
                            heartCount[0]++;
                            if (heartCount[0] == 100) {
                                heartCount[0] = 0;
                            }
                            // The listener is added after start, but it still receives the end or
                            // cancel callback 1800 ms later and removes the heart, so finished
                            // hearts do not stay in the layout.
                            Animator loveAnimator = createLoveAnimator(heart, type, imageView, semImg, constraintLayout.getContext(), constraintLayout);
                            loveAnimator.start();
                            loveAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    constraintLayout.removeView(heart);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    constraintLayout.removeView(heart);
                                }
                            });
                            handler.postDelayed(this, type == 1 ? 600 : 1000);
                        }
                    }
                }, 100);
            }

        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Scans from the last character down and returns false at the first character that
     * Character.isDigit rejects. An empty string has no characters and returns true, and a null
     * string throws at length(). Signs and decimal points count as non-digits, so -5 and 1.5 both
     * return false.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shortens a digit-only count. Below 1000 it is shown as is; from 1000 up to 9999 it is
     * divided by 1000 with suffix k; from 10000 up to below 100000000 it is divided by 10000 with
     * suffix w; larger values are divided by 100000000 with suffix 亿. At most one decimal is kept.
     * Input that StringUtils.isEmpty accepts, and non-numeric input, give 0.
     */
    public static String formatCount(String count) {
        if (StringUtils.isEmpty(count)) {
            return "0";
        }

        try {
            StringBuffer buffer = new StringBuffer();

            if (!isNumeric(count)) return "0";
            BigDecimal numK = new BigDecimal("1000");
            BigDecimal numW = new BigDecimal("10000");
            BigDecimal numYi = new BigDecimal("100000000");
            // Dividing a whole number by a power of ten always terminates, so divide() without a
            // scale or rounding mode does not throw here.
            BigDecimal numNumber = new BigDecimal(count);
            String str = "";
            String type = "";

            if (numNumber.compareTo(numK) == -1) {
                buffer.append(numNumber.toString());
            } else if ((numNumber.compareTo(numK) == 0
                    || numNumber.compareTo(numK) == 1)
                    && numNumber.compareTo(numW) == -1) {
                // Example: 1500 / 1000 gives 1.5 and ends as 1.5k; 2000 / 1000 gives 2 with no
                // point and ends as 2k.
                str = numNumber.divide(numK).toString();
                type = "k";
            } else if (numNumber.compareTo(numW) == 0
                    && numNumber.compareTo(numW) == 1
                    || numNumber.compareTo(numYi) == -1) {
                // Values from 10000 up to below 100000000 reach this branch, since smaller ones
                // took an earlier branch. Example: 12345 / 10000 = 1.2345, shown as 1.2w.
                str = numNumber.divide(numW).toString();
                type = "w";
            } else if (numNumber.compareTo(numYi) == 0
                    || numNumber.compareTo(numYi) == 1) {
                str = numNumber.divide(numYi).toString();
                type = "亿";
            }

            if (!"".equals(str)) {
                int i = str.indexOf(".");
                if (i == -1) {
                    buffer.append(str);
                } else {
                    // Only the first digit after the point is checked. If it is 0, just the
                    // integer part is kept; otherwise one decimal is kept, truncated rather than
                    // rounded. Example: 1050 → 1.05 → 1k, and 1999 → 1.999 → 1.9k.
                    if (str.substring(i + 1, i + 2).equals("0")) {
                        buffer.append(str.substring(0, i - 1 + 1));
                    } else {
                        buffer.append(str.substring(0, i + 2));
                    }
                }
                buffer.append(type);
            }

            if (buffer.length() == 0) return "0";
            return buffer.toString();
        } catch (Exception e) {
            // Any exception during formatting returns the original text unchanged, so callers
            // always get something to display.
            e.printStackTrace();
            return count;
        }
    }

    /**
     * Builds a new TagsAdapter from the given list on every bind.
     */
    @BindingAdapter("setOtherLab")
    public static void bindOtherTags(CustomTagFlowLayout tagFlowLayout, List<OtherUserBean.TagsBean> tags) {
        tagFlowLayout.setAdapter(new TagsAdapter(tagFlowLayout.getContext(), tags));
    }

    /**
     * Integer.parseInt throws on null or non-numeric text, so the bound value must be an integer
     * string. Values above 99 show 99+ and the rest show the text as given: 100 → 99+, 05 → 05.
     */
    @BindingAdapter(requireAll = false, value = {
            "setNumText",
    })
    public static void bindNumText(TextView view, String str) {
        view.setText(Integer.parseInt(str) > 99 ? "99+" : str);
    }


    /**
     * Builds the ViewFlipper's in or out animation. The entering view slides up from two of its
     * own heights below while fading in over 1000 ms; the leaving view slides up by 1.2 of its own
     * height while fading out over 500 ms. The set's duration applies to both children, and
     * passing true makes them share the set's interpolator.
     */
    private static Animation createFlipAnimation(boolean isComing) {
        AnimationSet set = new AnimationSet(true);
        if (isComing) {//入场动画

            long duration = 1000;
            set.setDuration(duration);
            TranslateAnimation translateEnter = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_SELF, 2.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateEnter.setFillEnabled(true);
            translateEnter.setFillAfter(true);
            translateEnter.setFillBefore(true);
            set.addAnimation(translateEnter);

            AlphaAnimation alphaEnter = new AlphaAnimation(0.0f, 1.0f);
            set.addAnimation(alphaEnter);

        } else {//出场动画

            long duration = 500;
            set.setDuration(duration);

            TranslateAnimation translateIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.2f);
            translateIn.setFillEnabled(true);
            translateIn.setFillAfter(true);
            translateIn.setFillBefore(true);
            set.addAnimation(translateIn);

            AlphaAnimation alphaIn = new AlphaAnimation(1.0f, 0.0f);
            set.addAnimation(alphaIn);
        }
        return set;
    }

    /**
     * Wires the main home pager with a single page, the given HomeFragment, and its top tab
     * layout. Tab text is white for skin3 and black otherwise, the same for selected and
     * unselected, and the indicator colour has zero alpha, so only the one title shows.
     */
    @BindingAdapter({"initFragmentAndAdapter", "homeFragment"})
    public static void bindInitFragmentAndAdapter(CustomScrollViewPager viewPager, MainFragmentMvvm mFragment, HomeFragment homeFragment) {
        // The tab layout is looked up from the root view, so it may sit anywhere in the hierarchy,
        // but the view with id stl_fg_main_top must be a SlidingTabLayoutSelect for the cast.
        SlidingTabLayoutSelect tabLayout = (SlidingTabLayoutSelect) viewPager.getRootView().findViewById(R.id.stl_fg_main_top);

        // Every bind resets both nearby flags to false in preferences.
        PrefsManager.getInstance().putBoolean("key_is_show_nearby", false);
        PrefsManager.getInstance().putBoolean("key_nearby_focus", false);

        ArrayList<Fragment> mFragmentList = new ArrayList<>();

        String[] mTitles = {
                viewPager.getContext().getString(R.string.recommend),
        };

        mFragmentList.add(homeFragment);
        viewPager.setOffscreenPageLimit(1);
        // Pages are held by the host fragment's child fragment manager, so their lifetime follows
        // MainFragmentMvvm.
        viewPager.setAdapter(new TabPagerAdapter(mFragment.getChildFragmentManager(), mFragmentList, mTitles));
        tabLayout.setViewPager(viewPager, mTitles);
        tabLayout.setTextsize(26);

        String colorString = "#000000";
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            colorString = "#FFFFFF";
        }

        tabLayout.setTextSelectColor(Color.parseColor(colorString));
        tabLayout.setTextUnselectColor(Color.parseColor(colorString));
        tabLayout.getTitleView(0).setVisibility(View.VISIBLE);
        tabLayout.setIndicatorColor(Color.parseColor("#00ffffff"));

        // The pager moves to page 0 without animation before the tab layout is set to tab 0,
        // keeping the two in step.
        viewPager.setCurrentItem(0, false);
        tabLayout.setCurrentTab(0);

    }

    /**
     * Sets up the chat pager with one RecentChatsFragment whose unread-count listener is the host
     * ChatFragmentMvvm. The pager's parent must be a LinearLayout that contains the stl_chat_top
     * tab layout, or the casts fail.
     */
    @BindingAdapter("initViewPager")
    public static void bindInitViewPager(ViewPager viewPager, ChatFragmentMvvm mFragment) {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        LinearLayout parent = (LinearLayout) viewPager.getParent();
        SlidingTabLayout tabLayout = (SlidingTabLayout) parent.findViewById(R.id.stl_chat_top);

        String[] mTitles = {
                Utils.getApp().getString(R.string.recent_contacts),
        };

        RecentChatsFragment recentChatsFragment = new RecentChatsFragment();
        recentChatsFragment.setUnreadCountListener(mFragment);
        mFragmentList.add(recentChatsFragment);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new TabPagerAdapter(mFragment.getChildFragmentManager(), mFragmentList, mTitles));
        viewPager.setCurrentItem(0, false);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // isAdded keeps the visibility hint from reaching a fragment that is not yet
                // attached to its manager. After that, the VIP popup check runs and
                // AppKeys.checkedFlag is cleared on every selection.
                if (recentChatsFragment != null && recentChatsFragment.isAdded()) {
                    recentChatsFragment.setUserVisibleHint(true);
                }
                MyApplication.showVipPopupIfNeeded(viewPager.getContext());
                AppKeys.checkedFlag = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setCurrentTab(0);

    }

    /**
     * Builds the two-page VIP centre pager, a VipFragment then a VisitedFragment, held by the
     * activity's support fragment manager. entrance is the page index shown first, 0 or 1, and is
     * applied to both the pager and the tab layout.
     */
    @BindingAdapter({"initVipViewPager", "setSelect"})
    public static void bindInitVipViewPager(ViewPager viewPager, VipCenterActivity vipCenterActivity, int entrance) {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        // The layout must place the pager directly inside a ConstraintLayout that contains
        // cl_vip_top, with the sl_vip tabs inside that.
        ConstraintLayout parent = (ConstraintLayout) viewPager.getParent();
        ConstraintLayout topLayout = parent.findViewById(R.id.cl_vip_top);
        SlidingTabLayoutSelect tabLayout = topLayout.findViewById(R.id.sl_vip);

        String[] mTitles = {
                "RolUp Gold",
                "Likes You",
        };

        VipFragment rollGoldFragment = new VipFragment();
        VisitedFragment likesYouFragment = new VisitedFragment();

        mFragmentList.add(rollGoldFragment);
        mFragmentList.add(likesYouFragment);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new TabPagerAdapter(vipCenterActivity.getSupportFragmentManager(), mFragmentList, mTitles));
        viewPager.setCurrentItem(entrance, false);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setCurrentTab(entrance);
    }

    /**
     * Public entry for the heart animation; it only forwards to createLoveFlyAnimator.
     */
    public static Animator createLoveAnimator(ImageView loveView, int type, ImageView imageView, CircleImageView semImg, Context context, ConstraintLayout constraintLayout) {
        return createLoveFlyAnimator(loveView, type, imageView, semImg, context, constraintLayout);
    }

    /**
     * Builds an 1800 ms linear ValueAnimator that moves a heart from the anchor's top-left corner
     * to an end point, handing the two inner points to LoveView.PointEvaluator. Type 1 ends 8dp
     * left of the avatar's right edge at y 0, with both inner points 6 px right of the avatar at
     * 70% and 30% of the layout height. Other types end 16dp from the layout's right edge at y
     * -10, with both inner points at the same spot.
     */
    private static Animator createLoveFlyAnimator(ImageView loveView, int type, ImageView imageView, CircleImageView semImg, Context context, ConstraintLayout constraintLayout) {
        PointF[] pointF = new PointF[4];
        pointF[0] = new PointF();//起始点坐标
        pointF[0].x = imageView.getLeft();
        pointF[0].y = imageView.getTop();

        pointF[3] = new PointF();//结束点坐标
        if (type == 1) {
            pointF[3].x = semImg.getRight() - context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            pointF[3].y = 0;
        } else {
            pointF[3].x = constraintLayout.getWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            pointF[3].y = -10;
        }

        // The midpoint between the anchor's left edge and 10dp from the layout's right edge.
        // Example: width 1000, 10dp = 30 px and anchor left 100 give (1000 − 30 − 100) / 2 = 435
        // by integer division, then 100 + 435 = 535.
        int heartEndPointX = (constraintLayout.getWidth() - context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10) - imageView.getLeft()) / 2;
        // 控制点1
        heartEndPointX = imageView.getLeft() + heartEndPointX;
        pointF[1] = new PointF();
        if (type == 1) {
            pointF[1].x = semImg.getRight() + 6;
            pointF[1].y = constraintLayout.getHeight() * 0.7F;
        } else {
            pointF[1].x = heartEndPointX;
            pointF[1].y = constraintLayout.getHeight() * 0.35F;
        }

        // 控制点2
        pointF[2] = new PointF();
        if (type == 1) {
            pointF[2].x = semImg.getRight() + 6;
            pointF[2].y = constraintLayout.getHeight() * 0.3F;
        } else {
            pointF[2].x = heartEndPointX;
            pointF[2].y = constraintLayout.getHeight() * 0.35F;
        }

        // All points come from the views' layout positions and sizes at the moment the animator is
        // built, so a heart follows the layout as it was at that tick.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new LoveView.PointEvaluator(pointF[1], pointF[2]), pointF[0], pointF[3]);
        valueAnimator.addUpdateListener(animation -> updateLoveFrame(loveView, type, animation));
        valueAnimator.setTarget(loveView);
        valueAnimator.setDuration(1800);
        valueAnimator.setInterpolator(new LinearInterpolator());

        return valueAnimator;
    }

    /**
     * Applies each animation frame: the evaluated point becomes the heart's x and y, and the
     * elapsed fraction drives fade and shrink. Type 1 fades from alpha 1 to 0.3 and shrinks to
     * scale 0.25; other types stay opaque and shrink to 0.35. Example: at fraction 0.5 a type 1
     * heart has alpha 0.65 and scale 0.625.
     */
    private static void updateLoveFrame(ImageView loveView, int type, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        PointF pointF = (PointF) animation.getAnimatedValue();
        loveView.setX(pointF.x);
        loveView.setY(pointF.y);
        // 透明度渐变
        if (type == 1) {
            loveView.setAlpha(1 - 0.7f * fraction);
            // 大小缩放
            float s = 1 - 0.75f * fraction;
            loveView.setScaleX(s);
            loveView.setScaleY(s);
        } else {
            loveView.setAlpha(1f);
            // 大小缩放
            float s = 1 - 0.65f * fraction;
            loveView.setScaleX(s);
            loveView.setScaleY(s);
        }
    }


    /**
     * Makes the report icon open the report dropdown for accountId. The view's context is cast to
     * UserHomeOtherMvvmActivity at bind time, so the adapter works only in that activity; any
     * other context throws ClassCastException.
     */
    @BindingAdapter("report")
    public static void bindReport(ImageView imageView, String accountId) {
        UserHomeOtherMvvmActivity activity = (UserHomeOtherMvvmActivity) imageView.getContext();
        imageView.setOnClickListener(v -> showReportPop(imageView, accountId, activity, v));
    }

    /**
     * The dropdown is anchored under the icon and given the target account; its listener sends the
     * dislike request for whatever id it reports.
     */
    private static void showReportPop(ImageView imageView, String accountId, UserHomeOtherMvvmActivity activity, View v){
        ReportDropPop reportDropPop = new ReportDropPop((Activity) imageView.getContext());
        reportDropPop.setTargetId(accountId);
        reportDropPop.showAsDropDown(imageView);
        reportDropPop.setListener(loatheAccountId -> dislikeUser(imageView, activity, loatheAccountId));
    }

    /**
     * Animates the banner's layout height from its current value to currentHeight over 200 ms.
     * Each frame sets height = start − fraction × (start − target); for example, start 1200,
     * target 1000 and fraction 0.5 give 1100.
     */
    private static void animateBannerHeight(Banner banner, int currentHeight) {
        final int[] tempCurrentHeight = new int[1];
        tempCurrentHeight[0] = currentHeight;
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The start height is read once before the animation runs, and the same LayoutParams
        // object is written back on every frame.
        final float bannerHeight = banner.getLayoutParams().height;
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();// 获取0-1浮点型的变化值
                params.height = (int) (bannerHeight - fraction * (bannerHeight - tempCurrentHeight[0]));
                banner.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * Called by the touch handler to spring the banner back to its rest height.
     */
    public static void zoomBanner(Banner banner, int zoomViewInitHeight) {
        animateBannerHeight(banner, zoomViewInitHeight);
    }

    /**
     * Adds pull-to-zoom to the profile header. While the scroll view is at the top, dragging down
     * stretches the banner by 0.6 of the finger distance, and lifting the finger animates it back.
     * Other touches are passed to the host UserHomeOtherMvvmActivity's onTouchEvent, and its
     * result is returned.
     */
    @BindingAdapter("setScrollChange")
    public static void bindScrollChange(NestedScrollView scrollView, OtherUserBean otherUserBean) {
        Banner banner = scrollView.findViewById(R.id.iv_act_home_banner);
        final boolean[] isZooming = {false};//是否在下拉
        final int[] zoomViewInitHeight = new int[1];//banner的初始化高度
        // A layout height of 0 or less, which includes match_parent and wrap_content, falls back
        // to 375dp as the rest height.
        zoomViewInitHeight[0] = banner.getLayoutParams().height <= 0 ? DimenUtils.dp2px(scrollView.getContext(), 375) : banner.getLayoutParams().height;
        final float[] downY = {0};
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams params = banner.getLayoutParams();
                // ACTION_DOWN records nothing; the baseline Y comes from the first move event
                // instead.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // Lifting the finger always clears the zoom flag and runs the spring-back,
                    // even when the banner was never stretched, and then still forwards the event
                    // to the activity.
                    case MotionEvent.ACTION_UP:
                        isZooming[0] = false;
                        zoomBanner(banner, zoomViewInitHeight[0]);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Until a pull starts, each move re-records downY, so the first move at
                        // scroll position 0 gives distance 0 and sets zooming. If the view is
                        // already scrolled, the move goes to the activity instead.
                        if (!isZooming[0]) {
                            if (scrollView.getScrollY() != 0) {
                                return ((UserHomeOtherMvvmActivity) scrollView.getContext()).onTouchEvent(event);
                            }
                            downY[0] = event.getY();
                        }
                        // Example: a finger 100 px below downY gives (int)(100 × 0.6) = 60, so a
                        // banner resting at 1000 px becomes 1060 px. A negative distance from
                        // dragging upward skips stretching and forwards the event.
                        int distance = (int) ((event.getY() - downY[0]) * 0.6);
                        if (distance >= 0) {  //向下拉动
                            isZooming[0] = true;
                            //拉伸banner, 增加的系数为0.6
                            params.height = zoomViewInitHeight[0] + distance;
                            Log.d("TAG", "params.height == " + params.height + ", zoomViewInitHeight == " + zoomViewInitHeight[0] + ", distance == " + distance);
                            banner.setLayoutParams(params);
                            // Returning true from the touch listener consumes the move, so the
                            // scroll view's own onTouchEvent does not run while the banner
                            // stretches.
                            return true;
                        }
                        break;
                }
                // Unhandled events go to the activity; the scroll view's own touch handling runs
                // only when that call returns false.
                return ((UserHomeOtherMvvmActivity) scrollView.getContext()).onTouchEvent(event);
            }
        });

    }

    /**
     * Sends the dislike request for loatheAccountId with the stored login account and session ids,
     * each added only when non-empty. On response code 100 every registered LoatheListener is
     * told, then the host activity, if still alive, finishes with RESULT_OK and the id as an
     * extra. Other codes go to ExceptionUtils.serviceException and failures to handleException. An
     * empty id does nothing, not even the loading dialog.
     */
    private static void dislikeUser(ImageView imageView, UserHomeOtherMvvmActivity activity, String loatheAccountId){
        if(!TextUtils.isEmpty(loatheAccountId)){

            LoadingDialog.show(imageView.getContext());
            HashMap<String, String> hashMap = new HashMap<>();
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                hashMap.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                hashMap.put("sessionId", sessionId);
            }
            hashMap.put("loatheAccountId", loatheAccountId);
            RequestBody body = ApiClient.toRequestBody(hashMap);

            // The request runs on the io scheduler and results arrive on the Android main thread,
            // so the dialog and activity calls below happen on the UI thread.
            ApiClient.getService().loatheUser(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<String>>() {
                        @Override
                        public void onNext(ResultResponse<String> response) {
                            LoadingDialog.dismiss();
                            if (response.code == 100) {

                                for (LoatheListener mOnViewRefreshListener : Analytics.getLoatheListeners()) {
                                    mOnViewRefreshListener.onLoathe(loatheAccountId);
                                }

                                // The null and isDestroyed check keeps setResult and finish from
                                // reaching an activity that went away while the request was in
                                // flight.
                                if(activity!=null&&!activity.isDestroyed()){
                                    Intent intent = new Intent();
                                    intent.putExtra("loatheAccountId", loatheAccountId);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                }

                            } else {
                                ExceptionUtils.serviceException(response.code, response.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }


    /**
     * Shows the count from formatCount plus a space in black33, followed by the word likes in
     * black99. Example: 1500 becomes 1.5k likes, and an empty count shows 0 likes.
     */
    @BindingAdapter("setLikeNum")
    public static void bindLikeNum(TextView view, String str) {
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.append(BindingAdapters2.formatCount(str) + " ", view.getContext().getResources().getColor(R.color.black33));
        spanBuilder.append("likes", view.getContext().getResources().getColor(R.color.black99));

        view.setText(spanBuilder.build());
    }


    /**
     * Chooses the filled or outline header heart from isLike; setBottomLike below does the same
     * with the bottom-bar icons.
     */
    @BindingAdapter("setLike")
    public static void bindLike(ImageView iv_like, boolean isLike) {
        int id;
        if(!isLike){
            id = R.mipmap.icon_heart_unselete_other;
        }else {
            id = R.mipmap.icon_heart_other;
        }
        iv_like.setImageResource(id);
    }
    @BindingAdapter("setBottomLike")
    public static void bindBottomLike(ImageView iv_like, boolean isLike) {
        int id;
        if(!isLike){
            id = R.mipmap.icon_heart_unselete_bottom_other;

        }else {
            id = R.mipmap.icon_heart_bottom_other;
        }

        iv_like.setImageResource(id);
    }
    /**
     * Fills the profile photo banner from the avatar list and keeps the thumbnail row below it in
     * step. The entry marked selected becomes the current banner page, and each page change moves
     * the selected flag and redraws the row. Auto looping is turned off. A null or empty list only
     * configures the thumbnail animator.
     */
    @BindingAdapter("setBanner")
    public static void bindBanner(Banner banner, List<OtherUserBean.AvatarDto> datas) {
        ConstraintLayout cl_home_banner = (ConstraintLayout) banner.getParent();
        // The thumbnail RecyclerView must be a sibling of the banner inside a ConstraintLayout
        // parent. Turning off change animations stops notifyDataSetChanged from cross-fading the
        // thumbnails on every page change.
        RecyclerView recyclerView = cl_home_banner.findViewById(R.id.rv_act_home_banner);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setChangeDuration(0L);
        if (datas != null && datas.size() != 0) {
            BannerUserAdapter adapter = new BannerUserAdapter(datas, banner.getContext());
            banner.setAdapter(adapter);
            int position = 0;
            // Only the first selected entry counts. The banner gets index position + 1 without
            // animation; when no entry is selected, the banner keeps its own default page.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelected()) {
                    position = i;
                    banner.setCurrentItem(position + 1, false);
                    break;
                }
            }
            banner.isAutoLoop(false);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Clears every flag, then marks the entry at the page index reported by the
                    // banner; that index is used directly on datas, so it has to fall within the
                    // list.
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setSelected(false);
                    }
                    datas.get(position).setSelected(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

    }


    /**
     * Plays the breathanim resource on the view when enabled; disabling clears whatever animation
     * the view holds.
     */
    @BindingAdapter("setAnmi")
    public static void bindSetAnim(ImageView likeAll, boolean enable) {
        if(enable){
            Animation loadAnimation = AnimationUtils.loadAnimation(likeAll.getContext(), R.anim.breathanim);
            likeAll.startAnimation(loadAnimation);
        }else {
            likeAll.clearAnimation();
        }
    }

    /**
     * This adapter and the next hand the bound listener straight to the refresh layout with no
     * other handling.
     */
    @BindingAdapter(requireAll = false, value = {
            "refreshLoadMoreLisenter",
    })
    public static void bindRefreshLoadMoreListener(SmartRefreshLayout smartRefreshLayout, OnRefreshLoadMoreListener loadMoreListener) {
        smartRefreshLayout.setOnRefreshLoadMoreListener(loadMoreListener);
    }

    @BindingAdapter(requireAll = false, value = {
            "refreshLisenter",
    })
    public static void bindRefreshListener(SmartRefreshLayout smartRefreshLayout, OnRefreshListener refreshListener) {
        smartRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Acts only when the layout is already in LoadFinish, so a true value bound while loading or
     * refreshing does nothing; once the load has finished, the layout is marked as having no more
     * data.
     */
    @BindingAdapter(requireAll = false, value = {
            "loadMoreNoDate",
    })
    public static void bindLoadMoreNoData(SmartRefreshLayout smartRefreshLayout, boolean loadMoreNoDate) {
        if (loadMoreNoDate && smartRefreshLayout.getState() == RefreshState.LoadFinish) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 结束加载更多
     *
     * @param smartRefreshLayout
     * @param finishLoadMore
     */
    @BindingAdapter(requireAll = false, value = {
            "finishLoadMore",
    })
    public static void bindFinishLoadMore(SmartRefreshLayout smartRefreshLayout, boolean finishLoadMore) {
        // The state check means a true value only ends a load that is running; bound while idle or
        // refreshing, it is ignored rather than queued.
        if (finishLoadMore && smartRefreshLayout.getState() == RefreshState.Loading) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 停止刷新
     * @param smartRefreshLayout
     * @param finishRefresh
     */
    @BindingAdapter(requireAll = false, value = {
            "finishRefresh",
    })
    public static void bindFinishRefresh(SmartRefreshLayout smartRefreshLayout, boolean finishRefresh) {
        // The same guard for refresh: finishRefresh is called only while the state is Refreshing.
        if (finishRefresh && smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }
    }


    /**
     * Passes the tab listener straight to the navigation bar.
     */
    @BindingAdapter(requireAll = false, value = {
            "tabSelectedListener",
    })
    public static void bindTabSelectedListener(EasyNavigationBar easyNavigationBar, EasyNavigationBar.OnTabSelectedListener listener) {
        easyNavigationBar.setOnTabSelectedListener(listener);
    }

    /***配置环形进度条**/
    @BindingAdapter(requireAll = false, value = {
            "progress",
    })
    public static void bindProgress(CircleProgressView circleProgressView, int progress) {
        circleProgressView.setProgress(progress);
    }

    /**
     * Unlike the progress adapter above, this one hands the value to showAnimation instead of
     * setProgress.
     */
    @BindingAdapter(requireAll = false, value = {
            "showAnimation",
    })
    public static void bindShowAnimation(CircleProgressView circleProgressView, int progress) {
        circleProgressView.showAnimation(progress);
    }

    /**
     * When the bean is present, sets the flipper to auto-play every 3000 ms with the slide-up
     * animations from createFlipAnimation, then gives the bean's super recommendation messages to
     * FlipperNotices. A null bean leaves the flipper untouched.
     */
    @BindingAdapter("filpperStart")
    public static void bindFlipperStart(ViewFlipper flipper, SemBean semBean) {
        if (semBean != null) {
            flipper.setFlipInterval(3000);  //设置动画时间间隔为3000毫秒
            flipper.setAutoStart(true);  //设置自动播放
            flipper.setInAnimation(createFlipAnimation(true));  //设置轮播动画进入效果
            flipper.setOutAnimation(createFlipAnimation(false)); //设置轮播动画退出效果
            FlipperNotices.showSuperExposure(flipper.getContext(), flipper, semBean.getSuperRecMsgs());
        }
    }

    /**
     * Switches the bottom pager only when the position is below getChildCount(), the number of
     * child views the pager holds at that moment; an empty pager or a larger position is ignored.
     */
    @BindingAdapter("currentPositon")
    public static void bindCurrentPosition(CustomScrollViewPager vp_main_bottom, int currentPositon) {
        int itemCount = vp_main_bottom.getChildCount();
        if (itemCount == 0 || currentPositon >= itemCount) {
            return;
        }
        vp_main_bottom.setCurrentItem(currentPositon);
    }
}
