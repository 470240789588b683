/*
 * Shows a gift popup in one of two modes, chosen by which constructor is used. System mode shows a
 * received gift from a GiveGiftBean and just closes on tap. Free-send mode shows a
 * GiftFreeSendBean, and on tap posts a sendFreeGift request for the stored target account. When
 * the server answers with success, it reports the gift through the optional callback. Both modes
 * draw the gift image from bundled assets by gift type. The popup stays open while a request is in
 * flight and closes when the request answers or fails.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import text.TextBuilder;

import app.api.ApiClient;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftFreeSendBean;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.model.GiveGiftBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import callback.GiftPageData;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialog;

import observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FreeGiftPopup extends BasePopupWindow {

    /**
     * Used to show the loading dialog while sending.
     */
    private Context context;
    /**
     * Set only by setupFreeSend. doResponse reads it only when systemMode is false, which is the
     * mode that sets it.
     */
    private GiftFreeSendBean giftBean;
    /**
     * Optional receiver of the sent gift. It is read when the response arrives, so setting it any
     * time before then is enough.
     */
    private GiftPageData<GiftVoBean> callback;
    private String toAccountId;
    /**
     * True for the GiveGiftBean constructor and false for the free-send one. It decides whether a
     * tap sends a request.
     */
    private boolean systemMode;

    @BindView(R.id.tv_pop_free_gift_btn)
    public TextView tvBtn;
    @BindView(R.id.ct_content)
    public ConstraintLayout ctContent;
    @BindView(R.id.iv_pop_free_gift_img)
    public ImageView ivImg;
    @BindView(R.id.tv_pop_free_gift_subtitle)
    public TextView tvSubtitle;

    //Give gift params
    public FreeGiftPopup(Context context, GiveGiftBean data) {
        // This mode also writes false to the key_system_show_free_gift preference and disables
        // back presses. The free-send constructor does neither and sets no background colour.
        super(context);

        this.context = context;
        this.systemMode = true;

        setupGiveGift(context, data);
        setBackgroundColor(Color.parseColor("#f2000000"));
        PrefsManager.getInstance().putBoolean("key_system_show_free_gift", false);

        setBackPressEnable(false);
    }

    //Free Send gift params
    public FreeGiftPopup(Context context, String toAccountId, GiftFreeSendBean data) {
        super(context);
        this.context = context;
        this.systemMode = false;
        this.toAccountId = toAccountId;

        setupFreeSend(context, data);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_free_git_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    private void setupGiveGift(Context context, GiveGiftBean data) {
        String subtitle = data.getSubTitle();
        String button = data.getButtonName();
        String gift = data.getGiftText();

        tvSubtitle.setText(subtitle);

        if (TextUtils.isEmpty(button)) {
            tvBtn.setText(R.string.receive_happy);
        } else {
            tvBtn.setText(button);
        }

        Bitmap bitmap = null;
        // Gift type Rose maps to a fixed large icon. Any other type T loads gift/T.png from
        // assets; for example, type Star gives gift/Star.png.
        if (data.getGiftType().equals("Rose")) {
            bitmap = SchemeRouter.loadAssetBitmap(ivImg.getContext(), "gift/rose_1024_icon.png");
        } else {
            bitmap = SchemeRouter.loadAssetBitmap(ivImg.getContext(), TextBuilder.of("gift/").append(data.getGiftType()).append(".png").toString());
        }

        ivImg.setImageBitmap(bitmap);
    }

    private void setupFreeSend(Context context, GiftFreeSendBean data) {
        this.giftBean = data;

        String title = data.getTitle();
        String subtitle = data.getSubTitle();
        String button = data.getButtonName();
        String giftName = data.getName();
        String explain = data.getNameExplane();

        if (data.getGiftType().equals("Rose")) {
            ivImg.setImageBitmap(SchemeRouter.loadAssetBitmap(ivImg.getContext(), "gift/rose_1024_icon.png"));
        } else {
            ivImg.setImageBitmap(SchemeRouter.loadAssetBitmap(ivImg.getContext(), TextBuilder.of("gift/").append(data.getGiftType()).append(".png").toString()));
        }

        tvSubtitle.setText(subtitle);

        if (TextUtils.isEmpty(button)) {
            tvBtn.setText(R.string.send_to_ta);
        } else {
            tvBtn.setText(button);
        }
    }

    /**
     * Acts only while the popup is showing, so a response that arrives after the popup was closed
     * is ignored. On success the sent gift goes to the callback as a one-element array. On any
     * other code the server error is handed to ExceptionUtils. Either way the popup closes.
     */
    private void handleResponse(Integer code, String error) {
        if (isShowing()) {
            // 100 is the server's success code
            if (code == 100) {
                if (callback != null) {
                    callback.onGiftsSelected(new GiftVoBean[]{giftBean});
                }
            } else {
                ExceptionUtils.serviceException(code, error);
            }

            dismiss();
        }
    }

    @OnClick({R.id.tv_pop_free_gift_btn, R.id.ct_content})
    public void doResponse(View view) {

        // System mode, or a missing gift id or target account, falls through to a plain dismiss.
        if (!systemMode) {
            String giftId = giftBean.getId();

            if (!TextUtils.isEmpty(giftId) && !TextUtils.isEmpty(toAccountId)) {
                LoadingDialog.show(context);

                HashMap<String, String> params = new HashMap<>();
                params.put("giftId", giftId);
                params.put("toAccountId", toAccountId);

                // The login account and session are added only when stored and non-empty; the
                // request is still sent without them.
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(accountId)) {
                    params.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    params.put("sessionId", sessionId);
                }
                RequestBody body = ApiClient.toRequestBody(params);
                // The request runs on the IO scheduler, and its results are delivered on the main
                // thread, where the views and the dialog may be touched.
                ApiClient.getService().sendFreeGift(body).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse response) {
                        // The loading dialog is closed first on both the success and the error
                        // path.
                        LoadingDialog.dismiss();
                        handleResponse(response.code, response.msg);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(error);
                        dismiss();
                    }
                });

                // Returning here keeps the popup open until the response or error handler closes
                // it.
                return;
            }
        }

        dismiss();
    }

    /**
     * May be left null; a successful send then only closes the popup.
     */
    public void setCallback(GiftPageData<GiftVoBean> callback) {
        this.callback = callback;
    }
}
