/*
 * Shows a modal popup that lists several gifts in a horizontal row, from which the user picks one
 * to send to targetAccountId. The constructor copies the bean's texts into the views and hands its
 * gift list to a GiftSomeAdapter. Tapping an item makes it the only checked one, and tapping it
 * again or pressing the main button calls sendGift. sendGift posts a coin purchase for the checked
 * gift, and handleResult closes the popup on code 100, opens a coin-buying popup on 112, or passes
 * other codes on. The second button opens the bean's URL through SchemeRouter and closes the
 * popup.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftSomePopBean;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.ui.vip.adapter.GiftSomeAdapter;
import com.galbelix.catcheye.ui.vip.popup.BuyCoinByBCPopup;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import collection.MapUtils;

import toast.ToastUtils2;

import java.util.HashMap;

import observer.ResultObserver;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialog;

public class GiftSomePop extends BasePopupWindow {

    @BindView(R.id.tv_gift_some_title)
    public TextView tvTitle;
    @BindView(R.id.iv_gift_some_close)
    public ImageView ivClose;
    @BindView(R.id.tv_gift_some_content)
    public TextView tvContent;
    @BindView(R.id.tv_gift_some_btn)
    public TextView tvBtn;
    @BindView(R.id.rl_gift_some_gift)
    public RecyclerView rvGift;
    @BindView(R.id.tv_gift_some_free_gift)
    public TextView tvFree;
    @BindView(R.id.rl_gift_some_free)
    public RelativeLayout rlFree;

    private Context context;
    private GiftSomePopBean bean;
    private String targetAccountId;

    public GiftSomePop(Context context, GiftSomePopBean bean, String targetAccountId) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.targetAccountId = targetAccountId;
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setBackgroundColor(Color.parseColor("#CC000000"));
        bindView();
    }

    private void bindView() {
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        tvBtn.setText(bean.getButtonName());
        tvFree.setText(bean.getSecondButtonName());
        // The click is set on the rlFree row, not on the tvFree label inside it.
        rlFree.setOnClickListener(this::onFreeClick);

        // Assigns the adapter field declared further down; sendGift and selectGift read the
        // checked state through it.
        adapter = new GiftSomeAdapter(null);
        adapter.setNewData(bean.getGifts());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Lays the gifts out side by side instead of in the default vertical list.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvGift.setLayoutManager(layoutManager);
        rvGift.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onGiftItemClick);
        tvBtn.setOnClickListener(this::onBuyClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    /**
     * position indexes the adapter's data list, which holds GiftVoBean items.
     */
    private void onGiftItemClick(BaseQuickAdapter adapter, View v, int position) {
        GiftVoBean item = (GiftVoBean) adapter.getData().get(position);
        selectGift(item, adapter, position);
    }

    // Tapping the already checked gift sends it; otherwise it becomes the only checked one.
    private void selectGift(GiftVoBean item, BaseQuickAdapter adapter, int position) {
        // The checked flag is a string, so only the exact value "true" counts; null or any other
        // value is treated as unchecked. For example, with three gifts and item 0 checked, tapping
        // item 1 sets the flags to false, true, false, and tapping item 1 again sends it.
        if ("true".equals(item.getChecked())) {
            sendGift();
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                GiftVoBean gift = (GiftVoBean) adapter.getData().get(i);
                if (position == i) {
                    gift.setChecked("true");
                } else {
                    gift.setChecked("false");
                }
            }
            // Redraws every item so the old and new checked marks both update.
            adapter.notifyDataSetChanged();
        }
    }

    private void onBuyClick(View v) {
        sendGift();
    }

    /**
     * Opens the bean's second-button URL and closes the popup without sending anything.
     */
    private void onFreeClick(View v) {
        SchemeRouter.interceptUrl(context, bean.getSecondButtonGotoUrl(), false);
        this.dismiss();
    }

    private void sendGift() {
        // -1 means no gift is checked; in that case a toast asks the user to choose one and
        // nothing is posted.
        int position = adapter.getCheckedPosition();
        if (adapter.getCheckedPosition() != -1) {
            GiftVoBean item = (GiftVoBean) adapter.getData().get(position);
            // Same consume type as the single-gift popup: entry 6 of CoinUseType.
            String consumeType = Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[6];
            String productId = item.getId();
            String coinsNumber = item.getCoinAmount();
            HashMap<String, Object> map = MapUtils.of(
                    "productId", productId,
                    "consumeType", consumeType);
            map.put("coinAmount", coinsNumber);
            map.put("targetAccountId", targetAccountId);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            // Login ids are added only when non-empty, as in the single-gift request.
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            RequestBody requestBody = ApiClient.toRequestBody(map);
            // The loading dialog is dismissed in both onNext and onError.
            LoadingDialog.show(getContext());
            // Posts on the io scheduler and delivers the reply on the main thread for the view
            // work in handleResult.
            ApiClient.getService().sendPost(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                        @Override
                        public void onNext(ResultResponse<Boolean> booleanResultResponse) {
                            LoadingDialog.dismiss();
                            handleResult(booleanResultResponse.code, booleanResultResponse.msg, item);
                        }

                        // Nothing to do here; onNext has already closed the loading dialog.
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            ExceptionUtils.handleException(e);
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.please_choose_gift);
        }
    }

    private void handleResult(Integer code, String msg, GiftVoBean item) {
        // Same result codes as GiftOnePop: 100 closes the popup, 112 shows msg and creates a
        // BuyCoinByBCPopup over this one, and any other code goes to ExceptionUtils. A null code
        // throws on unboxing.
        if (code == 100) {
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

    /**
     * Null until bindView runs.
     */
    private GiftSomeAdapter adapter;

    @Override
    public View onCreateContentView() {
        View mContentView = createPopupById(R.layout.pop_gift_some_layout);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

}
