/*
 * Full-screen success screen driven by a presenter built from the Intent extras, with this
 * activity as its listener. Through onUpdated, the presenter supplies the text and button title,
 * which starts a chained animation: the avatar pops in, then the top image slides and the
 * description fades in, then the button fades in. A button tap calls presenter.next. The presenter
 * answers through onRemoved with a URL, which is routed and then closes the screen. The back key
 * is ignored throughout.
 */
package com.galbelix.catcheye.ui.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import app.contract.CallbackContract;

import presenter.BuyClubSuccessPresenter;

import listener.OnViewClickListener;

import util.DimenUtils;

import window.WindowHelper;

public class BuyClubSuccessActivity extends BaseCustomActivity implements CallbackContract.Listener {

    /**
     * This stays null until initView runs, which is why the click handler checks it.
     */
    private CallbackContract.Callback presenter;
    @BindView(R.id.tv_pop_success_4_top)
    public ImageView tvPopSuccess4Top;
    @BindView(R.id.tv_pop_success_4_des)
    public TextView tvPopSuccess4Des;
    @BindView(R.id.iv_pop_success_4_me)
    public CircleImageView ivPopSuccess4Me;
    @BindView(R.id.tv_pop_success_4_btn)
    public TextView tvPopSuccess3Btn;
    @BindView(R.id.iv_success_4_foguang)
    public ImageView ivSuccess4Foguang;

    @Override
    public int getLayoutId() {
        return R.layout.pop_buy_success_layout_4;
    }

    @Override
    public void initView() {
        WindowHelper.setup(this);
        // -1 equals MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        // The presenter receives the Intent's extras Bundle, which is null if the Intent carried
        // none.
        presenter = new BuyClubSuccessPresenter(this, getIntent().getExtras());
    }

    @Override
    public void onAfterLoad() {

    }

    @Override
    public void initListener() {

        tvPopSuccess3Btn.setOnClickListener(clickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed; the screen is left through the button only
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUpdated(String content, String btnTitle) {

        // The fixed success image replaces whatever the circular view showed.
        Glide.with(this).load(R.mipmap.icon_club_success).into(ivPopSuccess4Me);
        tvPopSuccess4Des.setText(content);
        tvPopSuccess3Btn.setText(btnTitle);


        // The keyframes 0, 1, 1.1 and 1 over 800 ms give a pop with a slight overshoot; each of
        // the three segments takes about 267 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivPopSuccess4Me, "scaleX", 0.0f, 1.0f,1.1F,1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivPopSuccess4Me, "scaleY", 0.0f, 1.0f,1.1F,1F);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX,scaleY);
        scaleSet.setDuration(800);
        // The listener is added after start(). Its onAnimationEnd still fires because the end
        // comes frames later, while start notifications are already past.
        scaleSet.start();
        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The top image and description become visible only after the avatar's pop has
                // finished.
                tvPopSuccess4Top.setVisibility(View.VISIBLE);
                tvPopSuccess4Des.setVisibility(View.VISIBLE);
                // dp2px turns 185 dp into pixels for the current density. The top image slides
                // down by that amount while the description fades in, both over 400 ms.
                ObjectAnimator translationY = ObjectAnimator.ofFloat(tvPopSuccess4Top, "translationY", 0.0f, DimenUtils.dp2px(BuyClubSuccessActivity.this, 185));
                ObjectAnimator descAnimator = ObjectAnimator.ofFloat(tvPopSuccess4Des, "alpha", 0.0f,1.0f);
                // textAnimator is built here but started only from transSet's end callback, so the
                // button fades in last.
                ObjectAnimator textAnimator = ObjectAnimator.ofFloat(tvPopSuccess3Btn, "alpha", 0.0f,1.0f);
                textAnimator.setDuration(400);
                AnimatorSet transSet = new AnimatorSet();
                transSet.playTogether(translationY,descAnimator);
                transSet.setDuration(400);
                transSet.start();
                transSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void onAnimationEnd(Animator animation) {
                        textAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                textAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Visibility is set as the fade starts, so the button appears at alpha 0
                        // instead of fully drawn.
                        tvPopSuccess3Btn.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,800);
                        valueAnimator.setDuration(200);
                        valueAnimator.start();
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                            }
                        });
                    }
                });


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Only the button's id is handled; a click on any other view does nothing.
            switch (v.getId()) {
                case R.id.tv_pop_success_4_btn:
                    if (presenter != null) {
                        presenter.next();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRemoved(String url) {
        // The URL from the presenter is routed through SchemeRouter. This is the only finish() in
        // the class and the way out, since the back key is swallowed.
        SchemeRouter.interceptUrl(this, url, false);
        finish();
    }

    @Override
    public void initStatusBar() {
        // Both system bars are painted black, with light status-bar text and dark navigation
        // icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#000000")
                .statusBarColor("#000000")
                .init();
    }

}
