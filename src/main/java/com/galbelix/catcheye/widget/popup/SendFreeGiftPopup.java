/*
 * Shows a gift popup in one of two modes, chosen by the constructor used. The GiveGiftBean mode
 * only fills the subtitle, the button label and the gift image. The PopGiftBean mode also wires
 * the button and the whole content area to a throttled sendGift, which posts a free-gift request
 * to toAccountId and closes the popup once the server answers or the request fails.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiveGiftBean;
import com.galbelix.catcheye.model.MsgUserTopBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import callback.GiftPageData;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialog;

public class SendFreeGiftPopup extends BasePopupWindow {
    @BindView(R.id.iv_pop_send_free_gift_img)
    public ImageView ivImg;
    @BindView(R.id.tv_pop_send_free_gift_btn)
    public TextView tvBtn;
    @BindView(R.id.tv_pop_send_free_gift_subtitle)
    public TextView tvSubtitle;
    @BindView(R.id.ct_sent_gift_conent)
    public ConstraintLayout ctContent;
    /**
     * Shared by both click handlers, so a tap on the button and a tap on the content within the
     * interval count as one send.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted sends.
     */
    private int clickIntervalMs = 1000;
    private MsgUserTopBean.PopGiftBean giftBean;
    private boolean fromGiveGift;

    private String toAccountId;
    private GiftPageData<MsgUserTopBean.PopGiftBean> listener;

    public SendFreeGiftPopup(Context context, GiveGiftBean bean) {
        super(context);
        fromGiveGift = true;
        bindGiveGift(context, bean);
    }

    public SendFreeGiftPopup(Context context, String toAccountId, MsgUserTopBean.PopGiftBean giftBean) {
        super(context);
        fromGiveGift = false;
        this.toAccountId = toAccountId;
        bindGiftBean(context, giftBean);
        //设置整个弹窗所有的背景，包括透明那种
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    /**
     * Returns true without dismissing, so the back key doesn't close this popup.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Also attaches the click handlers; giftBean.getGiftType() must be non-null because equals is
     * called on it.
     */
    private void bindGiftBean(Context context, MsgUserTopBean.PopGiftBean giftBean) {
        this.giftBean = giftBean;
        String subTitle = giftBean.getSubTitle();
        String buttonName = giftBean.getButtonName();
        // Rose uses a fixed asset; any other type maps to gift/<type>.png, e.g. type Heart loads
        // gift/Heart.png from assets.
        if (giftBean.getGiftType().equals("Rose")) {
            ivImg.setImageBitmap(SchemeRouter.loadAssetBitmap(ivImg.getContext(), "gift/rose_1024_icon.png"));
        } else {
            ivImg.setImageBitmap(SchemeRouter.loadAssetBitmap(ivImg.getContext(), "gift/" + giftBean.getGiftType() + ".png"));
        }

        tvSubtitle.setText(subTitle);
        if (TextUtils.isEmpty(buttonName)) {
            tvBtn.setText(R.string.send_to_ta);
        } else {
            tvBtn.setText(buttonName);
        }
        tvBtn.setOnClickListener(view -> onGiftClick(context, view));
        ctContent.setOnClickListener(view -> onContentClick(context, view));
    }

    /**
     * A click passes only when at least clickIntervalMs has passed since the last accepted one:
     * after a send at 5000 ms, a click at 5600 is ignored and one at 6000 sends again. The first
     * click always passes because lastClickTime starts at 0.
     */
    private void onGiftClick(Context context, View view) {
        long curTimeMillis = System.currentTimeMillis();
        if ((curTimeMillis - lastClickTime) >= clickIntervalMs) {
            lastClickTime = curTimeMillis;
            sendGift(context);
        }
    }

    private void onContentClick(Context context, View view) {
        long curTimeMillis = System.currentTimeMillis();
        if ((curTimeMillis - lastClickTime) >= clickIntervalMs) {
            lastClickTime = curTimeMillis;
            sendGift(context);
        }
    }

    /**
     * Without a target account nothing is sent and the popup just closes.
     */
    private void sendGift(Context context) {
        String giftId = "" + giftBean.getId();
        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(toAccountId)) {
            dismiss();
            return;
        }
        // Shown before the request; both onNext and onError close it.
        LoadingDialog.show(context);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("giftId", giftId);
        paramsMap.put("toAccountId", toAccountId);

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) paramsMap.put("sessionId", sessionId);

        RequestBody body = ApiClient.toRequestBody(paramsMap);
        ApiClient.getService().sendFreeGift(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse response) {
                        LoadingDialog.dismiss();
                        handleResult(response.code, response.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                        // Request errors close the popup too, so each request ends it one way or
                        // the other.
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does nothing if the popup was already dismissed while the request ran; otherwise non-100
     * codes are reported, and the popup closes whether or not the send succeeded.
     */
    private void handleResult(Integer code, String msg) {
        if (isShowing()) {
            if (code != 100) {
                ExceptionUtils.serviceException(code, msg);
            }
            dismiss();
        }
    }

    /**
     * Sets no click listeners, so in this mode the button and content don't send anything;
     * getGiftType() must be non-null here as well.
     */
    private void bindGiveGift(Context context, GiveGiftBean giveGiftBean) {
        String title = giveGiftBean.getTitle();
        String subTitle = giveGiftBean.getSubTitle();
        String buttonName = giveGiftBean.getButtonName();
        String giftText = giveGiftBean.getGiftText();
        tvSubtitle.setText(subTitle);
        if (TextUtils.isEmpty(buttonName)) {
            tvBtn.setText(R.string.receive_happy);
        } else {
            tvBtn.setText(buttonName);
        }
        if (giveGiftBean.getGiftType().equals("Rose")) {
            ivImg.setImageBitmap(SchemeRouter.loadAssetBitmap(ivImg.getContext(), "gift/rose_1024_icon.png"));
        } else {
            ivImg.setImageBitmap(SchemeRouter.loadAssetBitmap(ivImg.getContext(), "gift/" + giveGiftBean.getGiftType() + ".png"));
        }
    }

    /**
     * Binding happens here, before either constructor runs its bind method, which relies on ivImg,
     * tvBtn, tvSubtitle and ctContent already being set.
     */
    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.pop_send_free_gift_layout);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    public void setListener(GiftPageData<MsgUserTopBean.PopGiftBean> listener) {
        this.listener = listener;
    }
}
