/*
 * Shows a modal popup that offers a single gift and buys it with coins for targetAccountId. The
 * constructor stores the bean and target, blocks outside taps and the back key, and then runs
 * bindView. bindView reads the @BindView fields, so onCreateContentView must have bound them
 * before it runs. bindView fills the views, wires the two click handlers and starts a looping
 * pulse animation kept in pulseSet. The button posts the purchase, and handleResult closes the
 * popup on code 100, opens a coin-buying popup on 112, or passes any other code to ExceptionUtils.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftOnePopBean;
import com.galbelix.catcheye.ui.vip.popup.BuyCoinByBCPopup;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import de.hdodenhof.circleimageview.CircleImageView;

import collection.MapUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import toast.ToastUtils2;

import java.util.HashMap;
import java.util.List;

import anim.PulseInterpolator;

import observer.ResultObserver;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialog;
import util.SpanBuilder;

/**
 * Holds only the bean, the target account and the running animation; every view field is filled by
 * ButterKnife.bind in onCreateContentView.
 */
public class GiftOnePop extends BasePopupWindow {

    @BindView(R.id.tv_gift_one_title)
    public TextView tvTitle;
    @BindView(R.id.iv_gift_one_head)
    public RoundAngleImageFourView ivHead;
    @BindView(R.id.tv_gift_one_content)
    public TextView tvContent;
    @BindView(R.id.tv_gift_one_btn)
    public TextView tvBtn;
    @BindView(R.id.rl_gift_one_count)
    public RelativeLayout rlCont;
    @BindView(R.id.cv_pop_retain_vip_count)
    public CountdownView ctCount;
    /**
     * Receives the image of any title segment that starts with "http", rather than a part of the
     * title text.
     */
    @BindView(R.id.tv_gift_one_kiss)
    public CircleImageView ivKiss;
    /**
     * The view scaled by pulseSet.
     */
    @BindView(R.id.iv_gift_one_kiss)
    public ImageView ivLove;
    @BindView(R.id.iv_gift_one_close)
    public ImageView ivClose;

    /**
     * Checked for null before each Glide call, so a null context just skips the image loads.
     */
    private Context context;
    private GiftOnePopBean bean;
    private String targetAccountId;
    /**
     * Set at the end of bindView, and cancelled in onCloseClick and on a successful purchase; the
     * animators repeat forever, so without the cancel they would keep running after dismiss.
     */
    private AnimatorSet pulseSet;

    public GiftOnePop(Context context, GiftOnePopBean bean, String targetAccountId) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.targetAccountId = targetAccountId;
        setOutSideDismiss(false);
        setBackPressEnable(false);
        // Dims the screen behind the popup with black at 0xCC alpha, about 80% opaque.
        setBackgroundColor(Color.parseColor("#CC000000"));
        bindView();
    }

    private void bindView() {
        List<String> titles = bean.getTitle();
        SpanBuilder sb = new SpanBuilder();
        // Each segment is handled in list order, so the title keeps the server's order of text and
        // icons. A null list throws here.
        for (String title : titles) {
            // The exact token "$coin$" becomes a coin icon drawn h by h pixels, with h taken from
            // dp_14, instead of literal text.
            if ("$coin$".equals(title)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_coin);
                int h = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
                sb.appendImage(drawable, 1, h, h);
            } else if (title.startsWith("http")) {
                if (context != null) {
                    Glide.with(context)
                            .load(title)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivKiss);
                }
            } else {
                sb.append(title);
            }
        }
        // The span is built only after the loop, so every text and icon segment is in it.
        tvTitle.setText(sb.build());
        if (context != null) {
            Glide.with(context)
                    .load(bean.getAvatarGif())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivHead);
        }
        tvContent.setText(bean.getContent());
        // A leftSeconds of 0 hides the countdown row. Any other value shows the row, and the end
        // listener hides it again when the count runs out.
        if (bean.getLeftSeconds() != 0) {
            rlCont.setVisibility(View.VISIBLE);
            ctCount.start(bean.getLeftSeconds());
            ctCount.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView ctv) {
                    rlCont.setVisibility(View.GONE);
                }
            });
        } else {
            rlCont.setVisibility(View.GONE);
        }
        tvBtn.setText(bean.getButtonName());
        tvBtn.setOnClickListener(this::buyWithCoin);
        ivClose.setOnClickListener(this::onCloseClick);
        // Keyframes 0.8 → 1 → 1 → 0.8. Before PulseInterpolator reshapes the timing, each of the
        // three legs takes about a third of the 4000 ms set below. This gives a grow, hold and
        // shrink cycle that repeats endlessly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivLove, "scaleX", 0.8f, 1f, 1f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivLove, "scaleY", 0.8f, 1f, 1f, 0.8f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(4000L);
        set.setInterpolator(new PulseInterpolator());
        set.start();
        // Kept so the close and success paths can stop the animation.
        pulseSet = set;
    }

    /**
     * Builds a form of productId, consumeType, coinAmount and targetAccountId, adds the login ids
     * when present, and posts it. The reply is handled on the main thread by handleResult.
     */
    private void buyWithCoin(View v) {
        // Uses entry 6 of the CoinUseType string array as the consume type; the array must have at
        // least seven entries.
        String consumeType = Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[6];
        // Appending "" turns the gift id and coin amount into strings for the request map.
        String productId = bean.getGift().getId() + "";
        String coinsNumber = bean.getGift().getCoinAmount() + "";
        HashMap<String, Object> map = MapUtils.of(
                "productId", productId,
                "consumeType", consumeType);
        map.put("coinAmount", coinsNumber);
        map.put("targetAccountId", targetAccountId);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // An empty or missing accountId or sessionId is left out of the request rather than sent
        // blank.
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        // The loading dialog is dismissed in both onNext and onError, so it closes whether the
        // call succeeds or fails.
        LoadingDialog.show(getContext());
        // The request runs on the io scheduler, and results come back on the main thread because
        // handleResult touches views and creates a popup.
        ApiClient.getService().sendPost(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                    @Override
                    public void onNext(ResultResponse<Boolean> booleanResultResponse) {
                        LoadingDialog.dismiss();
                        handleResult(booleanResultResponse.code, booleanResultResponse.msg);
                    }

                    // Left empty because onNext has already dismissed the loading dialog and
                    // handled the result.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                    }
                });
    }

    /**
     * Stops the pulse before closing so the animators don't outlive the popup.
     */
    private void onCloseClick(View v) {
        pulseSet.cancel();
        this.dismiss();
    }

    /**
     * code is unboxed for each comparison, so a null code throws. A code of 100 closes the popup;
     * 112 shows msg and creates a BuyCoinByBCPopup while this popup stays open; anything else goes
     * to ExceptionUtils.serviceException.
     */
    private void handleResult(Integer code, String msg) {
        if (code == 100) {
            pulseSet.cancel();
            this.dismiss();
        } else if (code == 112) {
            ToastUtils2.show(msg);
            if (getContext() != null) {
                new BuyCoinByBCPopup(getContext());
            }
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
    }

    @Override
    public View onCreateContentView() {
        View mContentView = createPopupById(R.layout.pop_gift_one_layout);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

}
