/*
 * Offers chat times for purchase. The constructor sets up a three-column product grid and requests
 * the offer but does not show the popup; handleChatTimesResponse shows it when the reply has code
 * 100 and a non-empty product list. The reply fills the buttons, avatars and banner and preselects
 * the first product flagged checked. The adapter then holds the selection that the buy button
 * reads when it posts a purchase. Purchase results are handled only while the popup is still
 * showing, and the VIP row hands over to BuyVipPopupWindow instead.
 */
package com.galbelix.catcheye.ui.vip.popup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.AccostChatBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.adapter.ChatTimesAdapter;
import com.galbelix.catcheye.widget.ShanView;

import de.hdodenhof.circleimageview.CircleImageView;

import collection.MapUtils;

import toast.ToastUtils2;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import app.api.ApiClient;

import loading.LoadingDialog;

public class BuyChatTimesPopup extends BasePopupWindow {
    /**
     * Owns the product list and the selected position; onProductClick and handleChatTimesResponse
     * write the selection, and doBuyVisitP reads it.
     */
    private ChatTimesAdapter adapter;
    /**
     * The Activity passed to the constructor; doBuyViP casts it back to Activity, and each Glide
     * call is skipped when it is null.
     */
    private Context context;

    @BindView(R.id.ctl_pop_buy_times_container)
    public ConstraintLayout ctlContainer;
    @BindView(R.id.banner_popup_buy_times_head)
    public ImageView banner;
    @BindView(R.id.iv_top_popup_buy_times_lefthead)
    public CircleImageView ivLeftHead;
    @BindView(R.id.iv_top_popup_buy_times_righthead)
    public CircleImageView ivRightHead;
    @BindView(R.id.ct_pop_buy_times_open_vip)
    public ConstraintLayout ctOpenVip;
    @BindView(R.id.tv_pop_buy_times_open_vip)
    public TextView tvOpenVip;
    @BindView(R.id.tv_pop_buy_times_btn)
    public ShanView btnBuyTimes;
    @BindView(R.id.rlv_pop_buy_times)
    public RecyclerView rlvProducts;
    @BindView(R.id.tv_pop_buy_times_open_vip_des)
    public TextView tvOpenVipDes;
    @BindView(R.id.tv_popup_buy_times_title)
    public TextView tvTitle;
    @BindView(R.id.tv_popup_buy_times_title_des)
    public TextView tvTitleDes;


    public BuyChatTimesPopup(Activity context) {
        super(context);
        this.context = context;
        // The grid and adapter exist before the request is sent, so the response handler has an
        // adapter to fill.
        initProductList(context);

        loadChatTimes();

        setBackgroundColor(Color.parseColor("#f2000000"));
        // Outside taps and the back key do not close the popup; it closes through doClose,
        // doBuyViP, a successful purchase, or a failed or empty load.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        // Starts the buy button's animation; dismiss(boolean) and doBuyVisitP stop it.
        btnBuyTimes.setAutoRun(true);
    }

    /**
     * Code 100 shows the popup if needed and fills it. Any other code closes the popup and passes
     * code and message to ExceptionUtils.serviceException with false as the third argument.
     */
    private void handleChatTimesResponse(int code, String msg, AccostChatBean chatBean) {
        if (code == 100) {
            if (!isShowing()) {
                showPopupWindow();
            }
            btnBuyTimes.setText(chatBean.getBtnName());
            // The VIP row is hidden when no VIP button name is sent, so its click, doBuyViP, is
            // reachable only when a name is present.
            if (TextUtils.isEmpty(chatBean.getVipBtnName())) {
                ctOpenVip.setVisibility(View.GONE);
            } else {
                ctOpenVip.setVisibility(View.VISIBLE);
                tvOpenVip.setText(chatBean.getVipBtnName());
            }

            // The left avatar is the logged-in user's head image. The right one loads the URL from
            // getOtherAvatarGif and is cached on disk with DiskCacheStrategy.ALL.
            if (context != null)
                Glide.with(context)
                        .load(MyApplication.getLoginHead())
                        .into(ivLeftHead);

            if (context != null)
                Glide.with(context).load(chatBean.getOtherAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivRightHead);

            if (TextUtils.isEmpty(chatBean.getVipBtnSubName())) {
                tvOpenVipDes.setVisibility(View.GONE);
            } else {
                tvOpenVipDes.setVisibility(View.VISIBLE);
                tvOpenVipDes.setText(chatBean.getVipBtnSubName());
            }

            // A null or empty product list leaves nothing to buy, so the popup is dismissed just
            // after being shown.
            boolean isInvalid = chatBean.getProducts() == null || chatBean.getProducts().isEmpty();
            if (!isInvalid) {
                List<AccostChatBean.ProductsBean> products = chatBean.getProducts();
                tvTitle.setText(chatBean.getBannerTitle());
                tvTitleDes.setText(chatBean.getBannerText());
                if (context != null)
                    Glide.with(context).load(chatBean.getBannerUrl()).into(banner);
                // Only the first product flagged checked is preselected; flags [false, true, true]
                // select position 1. With no flag set, the adapter keeps whatever selection it
                // already held.
                for (int i = 0; i < products.size(); i++) {
                    AccostChatBean.ProductsBean productsBean = products.get(i);
                    boolean checked = productsBean.isChecked();
                    if (checked) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
                // The list is replaced after the selection is set, so the refresh from setNewData
                // already sees the selected position.
                adapter.setNewData(products);
            } else {
                dismiss();
            }
        } else {
            if (isShowing()) {
                dismiss();
            }
            ExceptionUtils.serviceException(code, msg, false);
        }
    }

    /**
     * Sends the stored account and session ids, each only when non-empty, to getAccostChat on the
     * io scheduler. The result is delivered on the main thread, and the loading dialog stays up
     * until a response or an error arrives.
     */
    private void loadChatTimes() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            params.put("sessionId", sessionId);

        RequestBody body = ApiClient.toRequestBody(params);
        LoadingDialog.show(context);
        ApiClient.getService().getAccostChat(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultResponse<AccostChatBean>>() {
                    @Override
                    public void onNext(ResultResponse<AccostChatBean> response) {
                        LoadingDialog.hide();
                        // Only the response's code, msg and data fields are used.
                        notifyChatResult(BuyChatTimesPopup.this, response.code, response.msg, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        // A network failure closes the popup without showing any message.
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Forwards a chat-times response to the given popup; loadChatTimes uses it, and being public
     * and static it can feed the popup from elsewhere too.
     */
    public static void notifyChatResult(BuyChatTimesPopup target, int code, String msg, AccostChatBean chatBean) {
        target.handleChatTimesResponse(code, msg, chatBean);
    }

    private void initProductList(Context context) {
        // The adapter starts with no data until a response supplies products.
        adapter = new ChatTimesAdapter(null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        rlvProducts.setLayoutManager(gridLayoutManager);
        rlvProducts.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onProductClick(adapter, view, position);
        });
    }

    /**
     * Refreshes the grid and stores the tapped position as the selection that doBuyVisitP will
     * buy. The adapter1 argument is ignored in favour of the field.
     */
    private void onProductClick(BaseQuickAdapter adapter1, View view, int position) {
        adapter.notifyDataSetChanged();
        adapter.setSelectedPosition(position);
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        return super.bindLifecycleOwner(owner);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public View onCreateContentView() {
        // Binding here fills every annotated view field and click handler; until it runs those
        // fields are null.
        View view = createPopupById(R.layout.pop_buy_chat_times_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Set in the constructor; handleBuyCoinResult sets its login and dismiss triggers after a
     * successful purchase.
     */
    private SharedViewModel sharedViewModel;

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    @Override
    public void dismiss(boolean tryAnimation) {
        // Every dismissal through this overload stops the animation that the constructor started
        // with setAutoRun.
        super.dismiss(tryAnimation);
        btnBuyTimes.stopAnimation();
    }

    @OnClick(R.id.btn_buy_vip_cancle)
    public void doClose() {
        dismiss();
    }

    @OnClick(R.id.ct_pop_buy_times_open_vip)
    public void doBuyViP() {
        String[] vips = context.getResources().getStringArray(R.array.VipForm);
        // Opens the VIP purchase popup with "CHAT" and entry 21 of the VipForm array as arguments,
        // then closes this popup.
        new BuyVipPopupWindow((Activity) context, "CHAT", vips[21]);

        dismiss();
    }

    @OnClick(R.id.tv_pop_buy_times_btn)
    public void doBuyVisitP() {
        // The animation stops as soon as the button is tapped, even when no product turns out to
        // be selected.
        btnBuyTimes.stopAnimation();

        //购买次数
        int i = adapter.getSelectedPosition();
        // Reads the product at the adapter's selected position; when there is none, the tap does
        // nothing more.
        AccostChatBean.ProductsBean item = adapter.getItem(i);
        if (item == null)
            return;

        String[] types = Utils.getApp().getResources().getStringArray(R.array.CoinUseType);
        // The consume type sent with the purchase is entry 9 of the CoinUseType string array.
        final String consumeType = types[9];
        String productId = item.getProductId();
        String salePrice = item.getSalePrice();
        HashMap<String, String> stringStringMap = MapUtils.of("productId", productId, "consumeType", consumeType);
        // coinAmount is the product's sale price string. For example, product P1 priced "30" sends
        // productId P1, that consume type and coinAmount 30, plus account and session ids when
        // stored.
        stringStringMap.put("coinAmount", salePrice);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            stringStringMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            stringStringMap.put("sessionId", sessionId);
        RequestBody body = ApiClient.toRequestBody(stringStringMap);
        LoadingDialog.show(getContext());
        ApiClient.getService().buyChatTimes(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultResponse<Boolean>>() {
                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        LoadingDialog.hide();
                        // The selected item is passed along, though handleBuyCoinResult uses only
                        // the code and message.
                        notifyBuyResult(BuyChatTimesPopup.this, response.code, response.msg, item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        // A transport failure leaves the popup open and reports through
                        // ExceptionUtils.handleException.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public static void notifyBuyResult(BuyChatTimesPopup target, int code, String msg, AccostChatBean.ProductsBean item) {
        target.handleBuyCoinResult(code, msg, item);
    }

    /**
     * Results arriving after the popup closed are ignored. Code 100 sets both shared triggers,
     * calls the listener and dismisses. Code 112 shows the server message and opens
     * BuyCoinByBCPopup while leaving this popup open. Other codes go to
     * ExceptionUtils.serviceException.
     */
    private void handleBuyCoinResult(int code, String msg, AccostChatBean.ProductsBean coinBean) {
        if (isShowing()) {
            if (code == 100) {
                sharedViewModel.setLoginTrigger(true);
                sharedViewModel.setDismissTrigger(true);
                if (listener != null) {
                    listener.onPurchased();
                }
                dismiss();
            } else if (code == 112) {
                ToastUtils2.show(msg);
                if (getContext() != null) {
                    new BuyCoinByBCPopup(getContext());
                }
            } else {
                ExceptionUtils.serviceException(code, msg);
            }
        }
    }

    /**
     * Called once for each successful purchase result, before the popup dismisses; no call happens
     * if no listener was set.
     */
    public interface SuccessListener {
        //购买成功后
        void onPurchased();
    }

    private SuccessListener listener;

    public void setListener(SuccessListener listener) {
        this.listener = listener;
    }
}
