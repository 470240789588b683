/*
 * Shows a popup whose title, description, button label, countdown and gift image all come from a
 * server request made in the constructor. While the request and then the image load run, the
 * content layout stays invisible and a progress bar shows in its place. A failed request, or any
 * response without code 100 and data, dismisses the popup at once. The bound VipRetainBean is kept
 * so that onDismiss can hand it back to the chat activity that opened the popup. Views must
 * already be bound by onCreateContentView before loadRetainData runs, since it touches them
 * directly.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.VipRetainBean;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;

import views.TextViewUtils;

import imageloader.ImageLoader;

import observer.ResultObserver;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class RetainVipPopup extends BasePopupWindow {
    /**
     * Kept as passed in, rather than read through getContext(), because onDismiss checks its
     * concrete type against NimP2PMessageActivity and doGetFreeGift reads resources from it.
     */
    private Context context;
    @BindView(R.id.ctl_pop_retain_vip_content)
    public ConstraintLayout ctlContainer;
    @BindView(R.id.tv_pop_retain_vip_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pop_retain_vip_time)
    public TextView tvTime;
    @BindView(R.id.iv_pop_retain_vip_img)
    public ImageView ivGiftImg;
    @BindView(R.id.iv_pop_retain_vip_close)
    public ImageView ivClose;
    @BindView(R.id.tv_pop_retain_vip_sub_desc)
    public TextView tvSubDesc;
    @BindView(R.id.tv_pop_retain_vip_btn)
    public TextView tvBtn;
    @BindView(R.id.pbar_pop_retain_vip)
    public ProgressBar progressBar;
    @BindView(R.id.rl_pop_retain_vip_count)
    public RelativeLayout rlCount;
    @BindView(R.id.cv_pop_retain_vip_count)
    public CountdownView ctCount;
    /**
     * Null until a successful response is bound; onDismiss notifies the chat activity only when it
     * is set, so closing after a failed load sends nothing back.
     */
    private VipRetainBean retainBean;
    private String fromPage;

    public RetainVipPopup(Context context) {
        super(context);
        this.context = context;
        // Neither an outside touch nor the back key closes the popup; only the close icon, the
        // action button or a failed load dismisses it.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        // Runs after super(context), which must already have created and bound the content view,
        // because loadRetainData reads the bound view fields.
        loadRetainData();

        // Alpha 0xF2 (242 of 255) black, so the screen behind is almost fully dimmed.
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    private void loadRetainData() {
        TextViewUtils.expandTouchArea(ivClose, 40);
        // Replaces the debounced doClose listener that the view binding attached during
        // onCreateContentView; both paths end in dismiss().
        ivClose.setOnClickListener(this::dismissOnClick);
        // INVISIBLE keeps the layout's space while hidden; the content is revealed only by
        // loadGiftImage's listener, on success or failure.
        ctlContainer.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> paramsMap = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // Login fields are sent only when stored and non-empty; with no login the request carries
        // an empty map.
        if (!StringUtils.isEmpty(accountId)) paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) paramsMap.put("sessionId", sessionId);
        RequestBody requestBody = ApiClient.toRequestBody(paramsMap);
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // view updates in bindBean are allowed.
        ApiClient.getService().getVipRetain(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<VipRetainBean>>() {
                    @Override
                    public void onNext(ResultResponse<VipRetainBean> response) {
                        // Only code 100 with non-null data gets bound; every other response, like
                        // any error below, closes the popup and leaves retainBean null.
                        if (response.code == 100) {
                            if (response.data != null) {
                                bindBean(response.data);
                                return;
                            }
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    /**
     * Fills each view from the bean, using defaults for empty fields, then schedules the image
     * load, which is the only step that ends the loading state.
     */
    private void bindBean(VipRetainBean retainBean) {
        this.retainBean = retainBean;
        String buttonName = retainBean.getButtonName();
        if (TextUtils.isEmpty(buttonName)) {
            tvBtn.setText(R.string.open_vip_got_free_gift);
        } else {
            tvBtn.setText(buttonName);
        }

        // One orange span is shared and passed to applyMarkupStyles for both the title and the
        // description.
        int textColor = Color.parseColor("#F76432");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);

        String title = retainBean.getTitle();
        // An empty title hides the title view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(MyApplication.applyMarkupStyles(title, colorSpan));
        }

        String content = retainBean.getContent();
        tvSubDesc.setText(MyApplication.applyMarkupStyles(content, colorSpan));
        long leftSeconds = retainBean.getLeftSeconds();

        // Zero means there is no time to count, so the static "about to end" text shows instead of
        // the countdown. Otherwise the countdown takes milliseconds, e.g. 90 seconds starts it at
        // 90000, and when it ends the same text replaces the countdown row.
        if (leftSeconds == 0) {
            tvTime.setText(R.string.the_event_is_about_to_end);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
            rlCount.setVisibility(View.VISIBLE);
            ctCount.start(leftSeconds * 1000);
            ctCount.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView countdownView) {
                    tvTime.setText(R.string.the_event_is_about_to_end);
                    tvTime.setVisibility(View.VISIBLE);
                    rlCount.setVisibility(View.GONE);
                }
            });
        }

        // Posted to the view's message queue so the image request starts after the text and
        // visibility changes above have been handled.
        ivGiftImg.post(() -> loadGiftImage(retainBean));

    }

    private void loadGiftImage(VipRetainBean retainBean) {
        String giftImageUrl = retainBean.getGiftImageUrl();
        // With no context no image load starts, and the popup stays in its loading state until it
        // is dismissed.
        if (getContext() == null) return;
        ImageLoader.with(getContext()).load(giftImageUrl)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks end the loading state the same way, so a broken image URL
                    // still reveals the text; returning false lets Glide go on to set the drawable
                    // or its error placeholder on ivGiftImg.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        ctlContainer.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        ctlContainer.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(ivGiftImg);
    }

    @OnClick(R.id.iv_pop_retain_vip_close)
    public void doClose(View view) {
        dismiss();
    }

    /**
     * Constructs BuyVipPopupWindow with the third entry of the VipForm array, so that array needs
     * at least three items, then closes this popup; onDismiss still reports retainBean to the chat
     * activity afterwards.
     */
    @OnClick(R.id.tv_pop_retain_vip_btn)
    public void doGetFreeGift(View view) {
        if (getContext() != null) {
            String[] vipFormArray = context.getResources().getStringArray(R.array.VipForm);
            BuyVipPopupWindow buyVipPopupWindow = new BuyVipPopupWindow(getContext(), fromPage, vipFormArray[2]);
        }
        dismiss();
    }

    /**
     * Inflates the layout and binds the annotated fields and click handlers through
     * RetainVipPopup_ViewBinding; every view field is null before this runs.
     */
    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.pop_retain_vip_layout);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Runs on every dismissal path; the chat activity gets the bean back only when data was bound
     * and the popup was created from NimP2PMessageActivity.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (retainBean != null) {
            if (context instanceof NimP2PMessageActivity) {
                NimP2PMessageActivity chatActivity = (NimP2PMessageActivity) context;
                chatActivity.showVipRetain(retainBean);
            }
        }
    }
}
