/*
 * Shows an in-progress popup for a QuickRecBean: initContent sets the text, starts the countdown
 * from the bean's remaining seconds, labels the button and starts an endless rotation on the
 * animation image. initContent relies on the fields ButterKnife binds in onCreateContentView.
 * Tapping the button dismisses the popup, and the dismiss override cancels the rotation.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.QuickRecBean;

import razerdp.basepopup.BasePopupWindow;

public class QuickRecIngPop extends BasePopupWindow {

    private Context context;
    private QuickRecBean bean;

    @BindView(R.id.ctl_pop_quick_rec_content)
    public ConstraintLayout ctlPopQuickRecContent;
    @BindView(R.id.iv_pop_quick_rec_blue)
    public ImageView ivPopQuickRecBlue;
    @BindView(R.id.iv_pop_quick_rec_anim)
    public ImageView ivAnim;
    @BindView(R.id.iv_pop_quick_rec_red)
    public ImageView ivPopQuickRecRed;
    @BindView(R.id.rl_pop_qieck_rec)
    public RelativeLayout rlPopQieckRec;
    @BindView(R.id.tv_pop_quick_rec_content)
    public TextView tvPopQuickRecContent;
    @BindView(R.id.tv_pop_quick_rec_btn)
    public TextView tvPopQuickRecBtn;
    @BindView(R.id.cdv_pop_quick_rec_count)
    public CountdownView cdvPopQuickRecCount;

    public QuickRecIngPop(Context context, QuickRecBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        initContent();
    }

    private void initContent() {
        tvPopQuickRecContent.setText(bean.getContent());
        int leftTime = bean.getLeftSeconds();
        // Seconds become milliseconds for CountdownView: 90 seconds start a 90000 ms countdown;
        // the int product stays exact only up to 2147483 seconds.
        cdvPopQuickRecCount.start(leftTime * 1000);
        if (TextUtils.isEmpty(bean.getButtonName())) {
            tvPopQuickRecBtn.setText(context.getString(R.string.got_it));
        } else {
            tvPopQuickRecBtn.setText(bean.getButtonName());
        }

        Animation animation = ivAnim.getAnimation();
        // A rotation starts only if none is attached or the attached one has ended, so a running
        // spin is not restarted.
        if (animation == null || animation.hasEnded()) {
            // Turns from 0 to 359 degrees about the image centre, one turn per 5000 ms; a repeat
            // count of -1 repeats without end and the linear interpolator keeps the speed even.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(5000L);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            ivAnim.startAnimation(rotateAnimation);
        }
    }

    @Override
    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop_quick_rec_ing_layout);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @OnClick({R.id.tv_pop_quick_rec_btn})
    public void doGetFreeGift(View view) {
        dismiss();
    }

    @Override
    public void dismiss(boolean isAnim) {
        super.dismiss(isAnim);
        // Cancels the rotation after the base dismiss; it expects the animation that initContent
        // attached, since getAnimation is not null-checked.
        ivAnim.getAnimation().cancel();
    }
}
