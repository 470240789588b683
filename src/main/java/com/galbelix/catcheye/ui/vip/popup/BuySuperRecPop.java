/*
 * Popup offering products bought with coins. The constructor stores the bean, sets a dimmed
 * background, prepares a three-column product grid and calls populate to fill the views and
 * preselect a product. The purchase button sends consumeCoins for the selected product.
 * dispatchPurchaseResult acts on the response code only while the popup is showing. Code 100 sets
 * the shared refresh and login triggers and dismisses; 112 shows the server message and constructs
 * a coin-purchase popup; any other code goes to serviceException.
 */
package com.galbelix.catcheye.ui.vip.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.BuySuperRecBean;
import com.galbelix.catcheye.ui.mine.adapter.SuperRecKindAdapter;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.ShanView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import collection.MapUtils;
import toast.ToastUtils2;
import observer.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.api.ApiClient;
import loading.LoadingDialog;

public class BuySuperRecPop extends BasePopupWindow {
    private Context context;

    private BuySuperRecBean bean;
    private SuperRecKindAdapter kindAdapter;
    private boolean ready;

    @BindView(R.id.cardview_pop_buy_superrec)
    public CardView cardView;
    @BindView(R.id.rv_buy_superrec_kind)
    public RecyclerView rvKind;
    @BindView(R.id.tv_buy_superrec_title)
    public TextView tvTitle;
    @BindView(R.id.tv_buy_superrec_content)
    public TextView tvContent;
    @BindView(R.id.btn_buy_superrec_purchase)
    public ShanView btnSuper;
    @BindView(R.id.ct_buy_superrec_cancle)
    public ConstraintLayout ctCancle;
    @BindView(R.id.tv_buy_superrec_cancle)
    public TextView tvCancle;
    @BindView(R.id.tv_buy_superrec_cancle_sub)
    public TextView tvCancleSub;
    @BindView(R.id.iv_buy_superrec_close)
    public ImageView ivClose;
    @BindView(R.id.iv_popup_buy_superrec_head)
    public CircleImageView ivHead;

    private SharedViewModel sharedViewModel;

    /**
     * initAdapter must precede populate, because bindProducts selects and loads items in
     * kindAdapter. The constructor does not show the popup, so callers call showPopupWindow.
     * sharedViewModel is read only when a purchase result arrives.
     */
    public BuySuperRecPop(Context context, BuySuperRecBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        setBackgroundColor(Color.parseColor("#b3000000"));
        initAdapter();
        populate();
        sharedViewModel = ((MyApplication)Utils.getApp()).getAppViewModel(SharedViewModel.class);
    }

    /**
     * 购买按钮点击事件
     */
    private void onPurchaseClick(View view) {
        btnSuper.stopAutoRun();
        int selectedPosition = kindAdapter.getSelectedPosition();
        BuySuperRecBean.ProductsBean productsBean = kindAdapter.getItem(selectedPosition);
        if (productsBean != null) {
            // consumeType is the eleventh entry of the CoinUseType array; the array needs at least
            // eleven entries or this index throws.
            String consumeType = Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[10];
            String productId = productsBean.getProductId();
            String salePrice = productsBean.getSalePrice();
            HashMap<String, String> hashMap = MapUtils.of("productId", productId, "consumeType", consumeType);
            // The coin amount sent is the product's sale price string, unchanged.
            hashMap.put("coinAmount", salePrice);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                hashMap.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                hashMap.put("sessionId", sessionId);
            }
            RequestBody requestBody = ApiClient.toRequestBody(hashMap);
            // The loading dialog is shown before the request, and both onError and onNext close
            // it.
            LoadingDialog.show(getContext());
            ApiClient.getService().consumeCoins(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a transport error the popup stays open, so the user can tap
                            // purchase again.
                            LoadingDialog.dismiss();
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onNext(ResultResponse<Boolean> booleanResultResponse) {
                            LoadingDialog.dismiss();
                            dispatchPurchaseResult(booleanResultResponse.code, booleanResultResponse.msg, productsBean);
                        }
                    });
        }

    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        btnSuper.stopAutoRun();
    }

    /**
     * Results that arrive after the popup has closed are ignored. For example, code 112 with msg
     * "X" toasts "X" and starts a coin-purchase popup, while the popup itself stays open.
     */
    private void dispatchPurchaseResult(int code, String msg, BuySuperRecBean.ProductsBean bean) {
        if (isShowing()) {
            if (code == 100) {
                sharedViewModel.setRefreshTrigger(true);
                sharedViewModel.setLoginTrigger(true);
                dismiss();
            } else if (code == 112) {
                ToastUtils2.show(msg);
                if (getContext() != null) {
                    // The new popup is not kept; its constructor loads coin products and shows
                    // itself when the load succeeds.
                    BuyCoinByBCPopup buyCoinPopup = new BuyCoinByBCPopup(getContext());
                }
            } else {
                ExceptionUtils.serviceException(code, msg);
            }
        }
    }

    /**
     * kind 列表item点击事件，选中当前商品
     */
    private void onKindClick(BaseQuickAdapter adapter, View view, int position) {
        kindAdapter.setSelectedPosition(position);
        BuySuperRecBean.ProductsBean item = kindAdapter.getItem(position);

    }

    /**
     * Uses rvKind, so it relies on onCreateContentView having bound the views during
     * super(context).
     */
    private void initAdapter() {
        kindAdapter = new SuperRecKindAdapter(null);
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        rvKind.setLayoutManager(grid);
        rvKind.setAdapter(kindAdapter);
        kindAdapter.setOnItemClickListener(this::onKindClick);
    }

    /**
     * 绑定商品信息
     */
    private void bindProducts(BuySuperRecBean bean) {
        List<BuySuperRecBean.ProductsBean> products = bean.getProducts();
        if (products == null || products.isEmpty()) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isChecked()) {
                kindAdapter.setSelectedPosition(i);
                break;
            }
        }
        kindAdapter.setNewData(products);
    }

    /**
     * 底部第二个按钮点击事件
     */
    private void openSecondUrl(View view) {
        SchemeRouter.interceptUrl(context, bean.getSecondButtonGotoUrl(), false);
        dismiss();
    }


    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_buy_superrec_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Enables outside-touch and back-press dismissal and loads the login avatar with Glide. The
     * second-button row is hidden when its name is empty. The buy button text is replaced only
     * when a name is given.
     */
    public void populate() {
        bindProducts(bean);
        ready = true;
        setOutSideDismiss(true);
        setBackPressEnable(true);
        Glide.with(context).load(MyApplication.getLoginHead()).into(ivHead);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        btnSuper.setAutoRun(true);
        if (TextUtils.isEmpty(bean.getSecondButtonName())) {
            ctCancle.setVisibility(View.GONE);
        } else {
            ctCancle.setVisibility(View.VISIBLE);
            tvCancle.setText(bean.getSecondButtonName());
            if (TextUtils.isEmpty(bean.getSecondButtonSubName())) {
                tvCancleSub.setVisibility(View.GONE);
            } else {
                tvCancleSub.setVisibility(View.VISIBLE);
                tvCancleSub.setText(bean.getSecondButtonSubName());
                // The second-button URL is wired only here, to the sub-label, and only when the
                // sub name is non-empty.
                tvCancleSub.setOnClickListener(this::openSecondUrl);
            }
        }
        if (!TextUtils.isEmpty(bean.getBuyButtonName())) {
            btnSuper.setText(bean.getBuyButtonName());
        }
        ivClose.setOnClickListener(this::onCloseClick);
        btnSuper.setOnClickListener(this::onPurchaseClick);
    }

}
