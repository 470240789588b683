/*
 * Shows a popup that slides down from the top, loads the male search filter from the server, shows
 * it as age and distance range bars plus four switches, and saves it back when the popup closes.
 * The constructor calls loadFilterData; on success, that method shows the popup, attaches handlers
 * through bindListeners and fills the controls. isVip and freeChanceLeft gate every switch change,
 * and users who are blocked get a BuyVipPopupWindow instead. filterBean collects the values from
 * the range bars, and onDismiss sends them with the switch states through updateFilter.
 * bindLifecycleOwner must run before dismissal, because onDismiss removes the payment observer
 * that only that method creates.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.api.ApiClient;

import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.FilterBean;
import com.galbelix.catcheye.model.MessageFilterBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;

import display.StatusBarUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

import app.livedata.PurchaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.ResultObserver;

import okhttp3.RequestBody;


import razerdp.basepopup.BasePopupWindow;

import params.CommonParams;

import toast.ToastUtils2;

import util.DimenUtils;
import loading.LoadingDialog;

import util.PrefsManager;
import util.StringUtils;

public class FilterMalePop extends BasePopupWindow {

    @BindView(R.id.fl_headerview_left_logo_container)
    public FrameLayout frameLayoutLeft;
    @BindView(R.id.iv_headerview_left_logo)
    public ImageView ivLeft;
    @BindView(R.id.tv_headerview_center_txt)
    public TextView tvCenter;
    @BindView(R.id.position_view)
    public View positionView;

    @BindView(R.id.tv_filter_male_age_num)
    public TextView tvAge;
    @BindView(R.id.sb_range_age_male)
    public RangeSeekBar rsAge;
    @BindView(R.id.tv_filter_male_distance_num)
    public TextView tvDistance;
    @BindView(R.id.sb_range_distance_male)
    public RangeSeekBar rsDistance;

    @BindView(R.id.rl_filter_male_online)
    public RelativeLayout rlOnline;
    @BindView(R.id.sb_filter_male_online)
    public SwitchButton sbOnline;
    @BindView(R.id.rl_filter_male_photos)
    public RelativeLayout rlPhotos;
    @BindView(R.id.sb_filter_male_photos)
    public SwitchButton sbPhotos;
    @BindView(R.id.rl_filter_male_posts)
    public RelativeLayout rlPosts;
    @BindView(R.id.sb_filter_male_posts)
    public SwitchButton sbPosts;
    @BindView(R.id.rl_filter_male_verify)
    public RelativeLayout rlVerify;
    @BindView(R.id.sb_filter_male_verify)
    public SwitchButton sbVerify;

    /**
     * Used for strings, drawables and the Glide load; the purchase prompts cast it to Activity, so
     * it must be an Activity when a prompt opens.
     */
    private Context context;
    /**
     * Set from the server's isCheckVip flag on a successful load; when true, every switch change
     * is allowed.
     */
    private boolean isVip = false;

    /**
     * While true, one switch change is allowed without VIP, and any allowed change clears it; a
     * successful load also clears it.
     */
    private boolean freeChanceLeft = true;
    /**
     * Holds the current age range and distance, seeded from the server and updated by the range
     * listeners; onDismiss reads it.
     */
    public MessageFilterBean filterBean;
    private SharedViewModel sharedViewModel;
    private PurchaseViewModel payEvents;

    /**
     * Kept in a field so onDismiss can remove exactly this observer from the purchase LiveData.
     */
    private Observer<HashMap<String, String>> payObserver;

    public FilterMalePop(Context context) {
        super(context);
        this.context = context;
        this.setOverlayNavigationBarMode(536870912);
        // An app-wide SharedViewModel; after a successful save, onDismiss sets page position 100
        // on it.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        // Created before loadFilterData because the load's success handler writes into it.
        filterBean = new MessageFilterBean();
        loadFilterData();
    }

    /**
     * Registers a purchase observer tied to the given owner before the base binding runs. When a
     * payment arrives with productType "VIP", it shows a toast and reloads the filter, which
     * fetches isVip again.
     */
    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        payEvents = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        payObserver = new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> payParams) {
                Log.e("pay_ob_receivemess", "  payPrams=" + payParams + " position==" + FilterMalePop.this);
                // TextUtils.equals accepts null, so a payment map without productType is just
                // ignored, like any non-VIP product.
                if (TextUtils.equals(payParams.get("productType"), "VIP")) {
                    ToastUtils2.show(context.getString(R.string.payment_successful));
                    loadFilterData();
                }
            }
        };
        payEvents.getPayParamsLiveData().observe(lifecycleOwner, payObserver);
        return super.bindLifecycleOwner(lifecycleOwner);
    }


    /**
     * Slides the popup down from one of its own heights above its resting place while fading from
     * 0.8 to full opacity, linearly over 300 ms.
     */
    @Override
    public Animation onCreateShowAnimation() {
        // The true argument makes both child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation anime = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);

        AlphaAnimation alpAnima = new AlphaAnimation(0.8f, 1f);

        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.addAnimation(anime);
        set.addAnimation(alpAnima);

        return set;
    }

    /**
     * The reverse of the show animation: it slides up by its own height and fades to 0.8 in 300
     * ms.
     */
    @Override
    public Animation onCreateDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation anime = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);

        AlphaAnimation alpAnima = new AlphaAnimation(1f, 0.8f);

        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.addAnimation(anime);
        set.addAnimation(alpAnima);

        return set;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_filter_male_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets up the header, then fetches the saved filter. The popup is shown only from the success
     * path, so a failed request or empty data leaves it hidden.
     */
    private void loadFilterData(){
        if (context != null) {
            Glide.with(context).load(R.mipmap.bar_icon_back_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivLeft);
        }
        tvCenter.setText(context.getString(R.string.data_filters));
        // If the reported status bar height is 0 or less, 24 dp converted to pixels is used
        // instead.
        int statusHeight = StatusBarUtils.getStatusBarHeight(context);
        int statusBarHeight = statusHeight > 0 ? statusHeight : DimenUtils.dpToPx(context, 24.0);
        // positionView becomes a spacer exactly as tall as the status bar, which keeps the header
        // below it.
        ViewGroup.LayoutParams layoutParams = positionView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        positionView.setLayoutParams(layoutParams);

        // Common request params, plus the stored account and session ids when they are non-empty.
        HashMap<String, String> params = CommonParams.create(context);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)){
            params.put("accountId",accountId);
        }
        if (!StringUtils.isEmpty(sessionId)){
            params.put("sessionId",sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(params);
        // The request runs on the io scheduler, and its result arrives on the main thread so the
        // handler can touch views.
        ApiClient.getService().getFilter(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<FilterBean>>() {
                    @Override
                    public void onNext(ResultResponse<FilterBean> response) {
                        LoadingDialog.hideLoading();
                        // Code 100 means success; any other code goes to
                        // ExceptionUtils.serviceException.
                        if (response.code == 100) {
                            FilterBean d = response.data;
                            if (d != null) {
                                // The free change is used up as soon as data loads, so after this
                                // only isVip decides whether switches may change.
                                freeChanceLeft = false;
                                showPopupWindow();
                                isVip = d.isCheckVip();
                                bindListeners();
                                // Seeds filterBean with the loaded values, so closing without
                                // touching the bars saves them unchanged.
                                filterBean.setAgeLeft(d.getMinAge());
                                filterBean.setAgeRight(d.getMaxAge());
                                filterBean.setDistance(d.getMaxDistance());
                                // Ages span 18 to 40, and 40 is shown as "40+": with min 22 and
                                // max 40 the label reads "22-40+".
                                rsAge.setRange(18, 40);
                                rsAge.setProgress(d.getMinAge(), d.getMaxAge());
                                if (d.getMaxAge() == 40) {
                                    tvAge.setText(d.getMinAge() + "-" + d.getMaxAge() + "+");
                                } else {
                                    tvAge.setText(d.getMinAge() + "-" + d.getMaxAge());
                                }
                                // The distance bar spans 10 to 200, and the single-value
                                // setProgress sets one thumb.
                                rsDistance.setRange(10, 200);
                                rsDistance.setProgress(d.getMaxDistance());

                                // A server flag of 1 means on; any other value, including -1,
                                // leaves the switch off.
                                sbOnline.setChecked(d.getOnlineFirst() == 1);
                                sbPhotos.setChecked(d.getPhotosFirst() == 1);
                                sbPosts.setChecked(d.getPostsFirst() == 1);
                                sbVerify.setChecked(d.getProfilesFirst() == 1);
                                // The verify row's visibility follows photosFirst: -1 hides the
                                // row, and any other value shows it.
                                if (d.getPhotosFirst() == -1) {
                                    rlVerify.setVisibility(View.GONE);
                                } else {
                                    rlVerify.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hideLoading();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Attaches every handler: the close button, the four switch checks, the two range bars and the
     * four row clicks.
     */
    private void bindListeners(){
        frameLayoutLeft.setOnClickListener(this::onCloseClick);

        sbOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A non-VIP user who has used the free change gets the purchase popup, and the
                // switch is forced back off. Otherwise, the track turns green when on and gray
                // when off, and the free change is used up.
                if (!isVip && !freeChanceLeft){
                    new BuyVipPopupWindow((Activity)context,"FILTER","");
                    sbOnline.setChecked(false);
                    return;
                }
                sbOnline.setBackDrawable(isChecked ? context.getDrawable(R.drawable.green_bg_full_corner) : context.getDrawable(R.drawable.gray_bg_full_corner));
                freeChanceLeft = false;
            }
        });
        sbPhotos.setOnCheckedChangeListener(this::onPhotosChecked);
        sbPosts.setOnCheckedChangeListener(this::onPostsChecked);
        sbVerify.setOnCheckedChangeListener(this::onVerifyChecked);

        rsAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float values are cut toward zero, so 25.7 becomes 25 in both the label and
                // filterBean.
                int left = (int) leftValue;
                int right = (int) rightValue;
                if (right == 40) {
                    tvAge.setText(left + "-" + right + "+");
                } else {
                    tvAge.setText(left + "-" + right);
                }
                filterBean.setAgeLeft(left);
                filterBean.setAgeRight(right);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        rsDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The distance bar has one thumb, so only leftValue counts; it is truncated to
                // whole miles, for example 57.9 becomes 57.
                int distance = (int) leftValue;
                tvDistance.setText(distance + " miles");
                filterBean.setDistance(distance);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Row taps don't toggle anything; for non-VIP users they only open the purchase popup.
        rlOnline.setOnClickListener(this::onOnlineClick);
        rlPhotos.setOnClickListener(this::onPhotosClick);
        rlPosts.setOnClickListener(this::onPostsClick);
        rlVerify.setOnClickListener(this::onVerifyClick);
    }

    /**
     * Removes the purchase observer, posts the current filter to updateFilter, then hands over to
     * the base dismiss.
     */
    @Override
    public void onDismiss() {
        payEvents.getPayParamsLiveData().removeObserver(payObserver);
        HashMap<String, String> params = CommonParams.create(context);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // A value of 0 means it was never set and is sent as the default: ageLeft 0 with ageRight
        // 35 sends minAge 18 and maxAge 35, and distance 0 sends 200.
        params.put("minAge", filterBean.getAgeLeft() == 0 ? "18" : "" + filterBean.getAgeLeft());
        params.put("maxAge", filterBean.getAgeRight() == 0 ? "40" : "" + filterBean.getAgeRight());
        params.put("maxDistance", filterBean.getDistance() == 0 ? "200" : "" + filterBean.getDistance());
        // Each switch is sent as "1" when on and "0" when off.
        if (sbOnline.isChecked()) {
            params.put("onlineFirst", "1");
        } else {
            params.put("onlineFirst", "0");
        }
        if (sbVerify.isChecked()) {
            params.put("profilesFirst", "1");
        } else {
            params.put("profilesFirst", "0");
        }
        if (sbPosts.isChecked()) {
            params.put("postsFirst", "1");
        } else {
            params.put("postsFirst", "0");
        }
        if (sbPhotos.isChecked()) {
            params.put("photosFirst", "1");
        } else {
            params.put("photosFirst", "0");
        }
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().updateFilter(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.hideLoading();
                        // Code 100 is a saved filter, which sets page position 100 on the shared
                        // model. Code 103 shows any server message and opens the purchase popup.
                        // Other codes go to ExceptionUtils.
                        if (response.code == 100) {
                            sharedViewModel.setPagePosition(100);
                        } else if (response.code == 103) {
                            if (!TextUtils.isEmpty(response.msg)) {
                                ToastUtils2.show(response.msg);
                            }
                            if (response.data != null) {
                                new BuyVipPopupWindow(FilterMalePop.this.getContext(), "FILTER", "");
                            } else {
                                new BuyVipPopupWindow(FilterMalePop.this.getContext(), "FILTER", "");
                            }
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hideLoading();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Runs right after the request is started, not after it finishes, so the response handler
        // runs once the popup is already gone.
        super.onDismiss();
    }

    /**
     * Dismissing triggers onDismiss, so closing the popup always saves the filter.
     */
    private void onCloseClick(View view){
        dismiss();
    }
    /**
     * Same gate as the online switch: a blocked non-VIP user gets the purchase popup and the
     * photos switch is forced off; an allowed change restyles the track and uses up the free
     * change.
     */
    private void onPhotosChecked(CompoundButton buttonView, boolean isChecked){
        if (!isVip && !freeChanceLeft){
            new BuyVipPopupWindow((Activity)context,"FILTER","");
            sbPhotos.setChecked(false);
            return;
        }
        sbPhotos.setBackDrawable(isChecked ? context.getDrawable(R.drawable.green_bg_full_corner) : context.getDrawable(R.drawable.gray_bg_full_corner));
        freeChanceLeft = false;
    }
    /**
     * Same gate and restyle as the photos handler, applied to the posts switch.
     */
    private void onPostsChecked(CompoundButton buttonView, boolean isChecked){
        if (!isVip && !freeChanceLeft){
            new BuyVipPopupWindow((Activity)context,"FILTER","");
            sbPosts.setChecked(false);
            return;
        }
        sbPosts.setBackDrawable(isChecked ? context.getDrawable(R.drawable.green_bg_full_corner) : context.getDrawable(R.drawable.gray_bg_full_corner));
        freeChanceLeft = false;
    }
    /**
     * Same gate and restyle as the photos handler, applied to the verify switch.
     */
    private void onVerifyChecked(CompoundButton buttonView, boolean isChecked){
        if (!isVip && !freeChanceLeft){
            new BuyVipPopupWindow((Activity)context,"FILTER","");
            sbVerify.setChecked(false);
            return;
        }
        sbVerify.setBackDrawable(isChecked ? context.getDrawable(R.drawable.green_bg_full_corner) : context.getDrawable(R.drawable.gray_bg_full_corner));
        freeChanceLeft = false;
    }
    /**
     * Logs the tap and opens the purchase popup only when the user isn't VIP; the switch inside
     * the row is unaffected.
     */
    private void onOnlineClick(View view){
        Log.e("filter","rlOnline_click");
        if (!isVip){
            new BuyVipPopupWindow((Activity)context,"FILTER","");
        }
    }
    private void onPhotosClick(View view){
        Log.e("filter","rlPhotos_click");
        if (!isVip){
            new BuyVipPopupWindow((Activity)context,"FILTER","");
        }
    }
    private void onPostsClick(View view){
        Log.e("filter","rlPosts_click");
        if (!isVip){
            new BuyVipPopupWindow((Activity)context,"FILTER","");
        }
    }
    private void onVerifyClick(View view){
        Log.e("filter","rlVerify_click");
        if (!isVip){
            new BuyVipPopupWindow((Activity)context,"FILTER","");
        }
    }
}
