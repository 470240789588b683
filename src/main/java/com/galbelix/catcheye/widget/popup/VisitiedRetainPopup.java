/*
 * Offers a retention popup with visit coupons. The constructor stores the context and source tag
 * and requests retain data; the response shows the popup only for code 100 with a non-empty coupon
 * list and dismisses it in every other case. Rendering fills the title, description, button and a
 * coupon list whose item tap opens a visit purchase popup with that coupon's id. The button or
 * content area opens a purchase popup without a coupon. The close icon dismisses and then asks the
 * server for a see-me offer, storing the visit count that VisitedPopup reads.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.CouponsBean;
import com.galbelix.catcheye.model.SeeMePopwonBean;
import com.galbelix.catcheye.model.VisitiedRetainBean;
import com.galbelix.catcheye.ui.vip.adapter.Success4Adapter;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.vip.popup.SeeMeSurplusPop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.schedulers.Schedulers;

import app.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.ResultObserver;

import app.avatar.AppKeys;

public class VisitiedRetainPopup extends BasePopupWindow {


    @BindView(R.id.tv_pop_retain_visity_title)
    public TextView tvTitle;
    @BindView(R.id.rv_pop_retain_visity)
    public RecyclerView rvRetain;
    @BindView(R.id.tv_pop_retain_visity_des)
    public TextView tvDesc;
    @BindView(R.id.tv_pop_retain_visity_btn)
    public TextView tvBtn;
    @BindView(R.id.iv_pop_retain_visity_close)
    public ImageView ivClose;

    private Context context;
    private String from;

    /**
     * Needs VisitForm to have at least 11 entries; the purchase popup uses the stored context,
     * cast to Activity.
     */
    @OnClick({R.id.tv_pop_retain_visity_btn, R.id.ctl_pop_retain_visity_content})
    public void doGetFreeGift(View view) {
        if(getContext()!=null){
        	String[] visitForms = getContext().getResources().getStringArray(R.array.VisitForm);
            new BuyVisitPGPopup((Activity) context,visitForms[10],"");
        }
        dismiss();
    }

    public VisitiedRetainPopup(Context context,String from) {
        super(context);
        this.context = context;
        this.from = from;
        // Showing is triggered from the response callback, so the popup appears only after the
        // server answers.
        requestRetainData();
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.pop_retain_visity_layout);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void requestRetainData() {
        Map<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // Account and session ids are added only when present; "from" is always added as passed
        // in.
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        map.put("from",from);
        RequestBody body = ApiClient.toRequestBody(map);
        ApiClient.getService().getVisitiedRetain(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<VisitiedRetainBean>>() {
                    @Override
                    public void onNext(ResultResponse<VisitiedRetainBean> response) {
                        if (response.code == 100) {

                            VisitiedRetainBean bean = response.data;
                            // Null data, a null coupon list or an empty one closes the popup
                            // without it ever being filled.
                            if (bean == null||bean.getCoupons() == null || bean.getCoupons().isEmpty()) {
                                dismiss();
                            } else {
                                // Shown first, then filled through bindRetainBean.
                                showPopupWindow();
                                bindRetainBean(VisitiedRetainPopup.this, response.data);
                            }

                        } else {
                            dismiss();
                        }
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

    private void requestSeeMePopup() {

        // The see-me offer is requested only for a logged-in user and once AppKeys.reportedFlag is
        // set.
        if (!MyApplication.isLoggedIn()) {
            return;
        }

        if (!AppKeys.reportedFlag) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(map);

        ApiClient.getService().getSeeMePopwon(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<SeeMePopwonBean>>() {
                    @Override
                    public void onNext(ResultResponse<SeeMePopwonBean> response) {
                        if (response.code == 100) {
                            if (response.data != null) {
                                // Stores the returned visit count before showing the offer popup
                                // with the host context.
                                PrefsManager.getInstance().put("key_visit_times", response.data.getTimes());
                                new SeeMeSurplusPop(getHostContext(VisitiedRetainPopup.this), response.data).showPopupWindow();
                            }
                        } else {
                            // A non-100 code resets the stored count to 0, so VisitedPopup's
                            // actionType 1 path opens the purchase popup instead of spending a
                            // visit.
                            PrefsManager.getInstance().put("key_visit_times", 0);
                        }
                    }

                    // Errors are ignored and leave the stored count unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void dismiss(boolean tryAnim) {
        super.dismiss(tryAnim);
    }

    /**
     * Dismisses first; the follow-up offer popup uses the stored host context, not this popup.
     */
    private void onCloseClicked(View view) {
         dismiss();
         requestSeeMePopup();
    }

    private void renderRetainBean(VisitiedRetainBean response) {
        String btnName = response.getBtnName();
        tvBtn.setText(btnName);

        String des = response.getText();
        if(TextUtils.isEmpty(des)){
            tvDesc.setVisibility(View.GONE);
        }else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(des);
        }

        String title = response.getTitle();
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // A new adapter is created on each render and then given the coupon list.
        Success4Adapter success4Adapter = new Success4Adapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvRetain.setLayoutManager(layoutManager);
        rvRetain.setAdapter(success4Adapter);

        List<CouponsBean> couponsBeans = response.getCoupons();
        success4Adapter.setNewData(couponsBeans);

        success4Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, so the tapped coupon's id goes to the
                // purchase popup under label visitForms[8].
                CouponsBean couponsBean = (CouponsBean) success4Adapter.getData().get(position);
                String[] visitForms = getContext().getResources().getStringArray(R.array.VisitForm);
                new BuyVisitPGPopup((Activity) getHostContext(VisitiedRetainPopup.this), visitForms[8], couponsBean.getCouponId());
            }
        });

        // The close listener is set only here, so the close icon does nothing until retain data
        // has been rendered.
        ivClose.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Static helpers let the anonymous callbacks reach the host context and the render method.
     */
    public static Context getHostContext(VisitiedRetainPopup visitiedRetainPopup) {
        return visitiedRetainPopup.context;
    }

    public static void bindRetainBean(VisitiedRetainPopup visitiedRetainPopup, VisitiedRetainBean response) {
        visitiedRetainPopup.renderRetainBean(response);
    }

}
