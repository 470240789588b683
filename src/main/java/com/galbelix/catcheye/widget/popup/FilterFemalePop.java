/*
 * Lets a female user edit the home filter and her privacy switches in a panel that slides down
 * from the top. The constructor sets up the title bar and requests the stored filter. Only a
 * successful response fills the controls, wires their listeners and shows the panel. Any later
 * dismiss then sends every current value back to the server, and a successful save calls the
 * shared view model. The privacy switches are gated by the loaded VIP flag.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.FilterBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

import app.api.ApiClient;
import butterknife.ButterKnife;
import display.StatusBarUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import observer.ResultObserver;
import okhttp3.RequestBody;
import params.CommonParams;
import razerdp.basepopup.BasePopupWindow;
import util.DimenUtils;

/**
 * The home filter for female users, sliding down from the top. It loads the stored filter and then
 * shows itself: the age and distance ranges of the men shown, "verified profiles first", and the
 * privacy switches (hide my age, my location, that I saw someone; be seen by VIPs only). The
 * switches are a VIP feature: without VIP, turning one on opens the VIP offer instead. Closing it
 * saves the filter; a saved filter refreshes the home page.
 */
public class FilterFemalePop extends BasePopupWindow {
    /**
     * View fields, bound to the content view by ButterKnife in onCreateContentView. loadFilter
     * uses them from the constructor, so they must be set by then.
     */
    public ImageView ivLeft;
    public TextView tvCenter;
    public View positionView;
    public TextView tvAge;
    public RangeSeekBar rsAge;
    public TextView tvDistance;
    public RangeSeekBar rsDistance;
    public RelativeLayout rlProfile;
    public SwitchButton sbProfile;
    public RelativeLayout rlHideAge;
    public SwitchButton sbHideAge;
    public RelativeLayout rlHideLocation;
    public SwitchButton sbHideLocation;
    public RelativeLayout rlHideSeen;
    public SwitchButton sbHideSeen;
    public RelativeLayout rlVisiableVip;
    public SwitchButton sbVisiableVip;

    private final Context context;
    private final SharedViewModel sharedViewModel;
    /**
     * Comes from the loaded filter. It stays false until a response arrives.
     */
    private boolean isVip;
    /**
     * Set only once show() has run. onDismiss saves only when it is true, so closing before any
     * data arrived never sends the default values.
     */
    private boolean loaded;
    /**
     * Defaults of 18, 40 and 200. They are also used when the server returns 0 or less for the
     * matching value.
     */
    private int minAge = 18;
    private int maxAge = 40;
    private int maxDistance = 200;

    public FilterFemalePop(Context context) {
        super(context);
        this.context = context;
        setOverlayNavigationBarMode(536870912);
        // The application-wide SharedViewModel. saveFilter uses it to tell the home page that a
        // save succeeded.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        loadFilter();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_filter_female_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from one full own height above (-1) down to its resting place in 300 ms. The
        // dismiss animation runs the same path in reverse.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Builds a fresh map for each request: the common parameters plus the session.
     */
    private HashMap<String, String> sessionParams() {
        HashMap<String, String> params = CommonParams.create(context);
        CommonParams.putSession(params);
        return params;
    }

    private void loadFilter() {
        ivLeft.setImageResource(R.mipmap.bar_icon_back_black);
        ivLeft.setOnClickListener(v -> dismiss());
        tvCenter.setText(context.getString(R.string.data_filters));
        int statusHeight = StatusBarUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = positionView.getLayoutParams();
        // The spacer takes the status bar's height, or 24dp when that height comes back as 0 or
        // less.
        lp.height = statusHeight > 0 ? statusHeight : DimenUtils.dpToPx(context, 24.0);
        positionView.setLayoutParams(lp);
        RequestBody body = ApiClient.toRequestBody(sessionParams());
        ApiClient.getService().getFilter(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<FilterBean>>() {
                    @Override
                    public void onNext(ResultResponse<FilterBean> response) {
                        LoadingDialog.hideLoading();
                        // The popup is shown only for code 100 with data. Code 100 with null data
                        // does nothing, so the popup never appears and loaded stays false. Any
                        // other code is reported through ExceptionUtils.
                        if (response.code == 100 && response.data != null) {
                            show(response.data);
                        } else if (response.code != 100) {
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

    private void show(FilterBean d) {
        isVip = d.isCheckVip();
        // A stored value of 0 falls back to the default: minAge 0 becomes 18.
        minAge = d.getMinAge() > 0 ? d.getMinAge() : 18;
        maxAge = d.getMaxAge() > 0 ? d.getMaxAge() : 40;
        maxDistance = d.getMaxDistance() > 0 ? d.getMaxDistance() : 200;
        // The age bar always spans 18 to 40, whatever range was stored.
        rsAge.setRange(18, 40);
        rsAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                minAge = (int) leftValue;
                maxAge = (int) rightValue;
                // Thumb values are truncated: 25.7 becomes 25. A top value of 40 gets a "+"
                // suffix, so 20 and 40 show "20-40+", while 20 and 35 show "20-35".
                tvAge.setText(maxAge == 40 ? minAge + "-" + maxAge + "+" : minAge + "-" + maxAge);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        rsAge.setProgress(minAge, maxAge);
        rsDistance.setRange(10, 200);
        rsDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The left thumb's value, truncated, becomes maxDistance. For example, 57.9 shows
                // "57 miles".
                maxDistance = (int) leftValue;
                tvDistance.setText(maxDistance + " miles");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        rsDistance.setProgress(maxDistance);
        // A server value of 1 turns a switch on; any other value leaves it off. These are set
        // before the VIP listeners are attached, so loaded values never open the VIP offer.
        sbProfile.setChecked(d.getProfilesFirst() == 1);
        sbHideAge.setChecked(d.getHideAge() == 1);
        sbHideLocation.setChecked(d.getHideLocation() == 1);
        sbHideSeen.setChecked(d.getHideSeen() == 1);
        sbVisiableVip.setChecked(d.getVipVisible() == 1);
        SwitchButton[] vipSwitches = {sbHideAge, sbHideLocation, sbHideSeen, sbVisiableVip};
        for (SwitchButton sb : vipSwitches) {
            sb.setOnCheckedChangeListener(this::onVipSwitchChanged);
        }
        RelativeLayout[] vipRows = {rlHideAge, rlHideLocation, rlHideSeen, rlVisiableVip};
        // For a non-VIP user, a tap on a gated row opens the VIP offer. For a VIP user, the row
        // tap does nothing, and only the switch itself toggles.
        for (RelativeLayout row : vipRows) {
            row.setOnClickListener(v -> {
                if (!isVip) openVip();
            });
        }
        // The profile row toggles its own switch, and it is not gated by VIP.
        rlProfile.setOnClickListener(v -> sbProfile.setChecked(!sbProfile.isChecked()));
        // Set before the panel is shown, so any dismiss from here on saves the filter.
        loaded = true;
        showPopupWindow();
    }

    private void onVipSwitchChanged(CompoundButton button, boolean checked) {
        // Turning a gated switch on without VIP is reverted at once, and the offer opens instead.
        // Turning a switch off is always allowed, and the re-entrant call with checked false does
        // nothing.
        if (checked && !isVip) {
            button.setChecked(false);
            openVip();
        }
    }

    private void openVip() {
        // The VIP offer needs an Activity; with any other context, nothing opens.
        if (context instanceof Activity) {
            new BuyVipPopupWindow((Activity) context, "FILTER", "");
        }
    }

    @Override
    public void onDismiss() {
        // Saving starts before the base dismiss handling runs.
        if (loaded) saveFilter();
        super.onDismiss();
    }

    /**
     * Sends every value as a string, with switches as "1" or "0". For example, ages 20 to 35 send
     * minAge "20" and maxAge "35". The popup is already closing, so a failed save is only reported
     * through ExceptionUtils.
     */
    private void saveFilter() {
        HashMap<String, String> params = sessionParams();
        params.put("minAge", String.valueOf(minAge));
        params.put("maxAge", String.valueOf(maxAge));
        params.put("maxDistance", String.valueOf(maxDistance));
        params.put("profilesFirst", sbProfile.isChecked() ? "1" : "0");
        params.put("hideAge", sbHideAge.isChecked() ? "1" : "0");
        params.put("hideLocation", sbHideLocation.isChecked() ? "1" : "0");
        params.put("hideSeen", sbHideSeen.isChecked() ? "1" : "0");
        params.put("vipVisible", sbVisiableVip.isChecked() ? "1" : "0");
        ApiClient.getService().updateFilter(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        if (response.code == 100) {
                            // Only a code 100 reply calls setPagePosition(100) on the shared view
                            // model.
                            sharedViewModel.setPagePosition(100);
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
