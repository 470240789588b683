/*
 * Runs an in-app billing purchase behind a transparent popup. Construction stores the order
 * parameters, sets pay type "7", shows a loading dialog, submits the order through
 * AddOrderPresenter and shows the popup. The presenter reports back through the PayContract.View
 * methods, and onAddOrderSuccess hands types "6" and "7" to launchBilling, which starts the
 * purchase on the app-wide PurchaseViewModel for the SKU at position. Outcomes arrive through the
 * LiveData observed in bindLifecycleOwner or through onPayVerified and onPayFailed; success paths
 * set first-purchase flags in PrefsManager and close the popup, and onPayVerified also refreshes
 * the user. bindLifecycleOwner must run before billing starts and before dismissal, since both use
 * payManager without a null check.
 */
package com.galbelix.catcheye.ui.vip.popup;

import util.PrefsManager;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.MyPopupWindow;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.AddOrderBean;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.model.WeChatBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import events.Analytics;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.vip.PayContract;

import app.presenter3.AddOrderPresenter;

import crypto.CryptoUtils;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.avatar.AppKeys;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import app.api.ApiClient;

import xe.AlipayResult;

import app.dialog.PopupDialogs;

import utils.BoolParser;
import loading.LoadingDialog;

import app.livedata.PurchaseViewModel;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PayPopupWindow extends MyPopupWindow<AddOrderPresenter> implements PayContract.View {

    /**
     * Fired by onPayFailed when set; leaving it null means no caller hears of the failure.
     */
    private PayPopupWindow.PayCancelCallback cancelCallback;
    private PayPopupWindow.PayResultCallback resultCallback;
    private Activity activity;
    private SharedViewModel sharedViewModel;
    /**
     * Compared with "inapp" in launchBilling, so it must be non-null once an order succeeds; any
     * other value takes the subscription branch.
     */
    private String payMode;
    /**
     * Order parameters used by every step: startPay adds payType, submitOrder drops payProductType
     * and serializes the rest, and the success paths read productType. A caller's non-null map is
     * kept as the same object, so these edits show up in the caller's map too.
     */
    private HashMap<String, String> payParams;
    /**
     * Set from the order response in onAddOrderSuccess, even when that response is then rejected
     * for an empty extend.
     */
    private String payOrderId;
    private Disposable checkDisposable;
    private TextView titleView;
    /**
     * Product IDs handed to the purchase; only the constructors that take a list set it, and
     * launchBilling indexes it at position.
     */
    private List<String> skuList;
    /**
     * Index into skuList; stays 0 when the constructor without a position is used.
     */
    private int position;
    private boolean canDismiss = true;
    /**
     * 支付管理
     */
    public PurchaseViewModel payManager;

    /**
     * Both observers are built in bindLifecycleOwner and kept in fields so onDismiss can remove
     * the same instances.
     */
    private Observer<Boolean> dismissObserver;
    private Observer<HashMap<String, String>> payParamsObserver;

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_PAY_CHECK = 2;

    /**
     * Created with this view, so order results come back through onAddOrderSuccess and the other
     * PayContract.View methods.
     */
    private PayContract.Presenter presenter = new AddOrderPresenter(this);

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_RESULT) {
                AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                String resultInfo = alipayResult.getResult();
                String resultStatus = alipayResult.getResultStatus();
                LogUtils.d("Alipay.resultStatus=" + resultStatus, "Alipay.resultInfo=" + resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                switch (BoolParser.toInt(resultStatus, -1)) {
                    case 9000: {
                        startPollingResult(payOrderId);

                        break;
                    }
                    case 6002: {
                        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        if (!isShowing()) {
                            break;
                        }
                        dismiss();
                        break;
                    }
                    case 6001: {
                        if (cancelCallback != null) {
                            cancelCallback.onCancel();
                        }
                        if (!isShowing()) {
                            break;
                        }
                        dismiss();
                        break;
                    }
                    case 4000: {
                        Toast.makeText(activity, activity.getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                        if (isShowing()) {
                            dismiss();
                        }
                        if (cancelCallback != null) {
                            cancelCallback.onCancel();
                        }
                        break;
                    }
                    default: {
                        if (isShowing()) {
                            dismiss();
                        }
                        if (cancelCallback != null) {
                            cancelCallback.onCancel();
                        }
                        Toast.makeText(activity, activity.getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Submits the order and shows the popup during construction; payManager is only set later by
     * bindLifecycleOwner.
     */
    public PayPopupWindow(Activity activity, HashMap<String, String> payParams, int position, String payMode, List<String> skuList) {
        super(activity);
        this.activity = activity;
        this.position = position;
        this.payMode = payMode;
        this.skuList = skuList;
        // A null map is replaced by an empty one so startPay and submitOrder can write into it.
        if (payParams == null) {
            payParams = new HashMap<>();
        }
        this.payParams = payParams;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        setOverlayNavigationBarMode(536870912);
        bindView();
        // Must follow the payParams assignment, since startPay writes payType into that map and
        // submits it.
        startPay();
        setBackgroundColor(Color.TRANSPARENT);
        String type = payParams.get("payProductType");
    }

    /**
     * Same steps as the first constructor but without a SKU list, so skuList stays null.
     */
    public PayPopupWindow(Activity activity, HashMap<String, String> payParams, int position, String payMode) {
        super(activity);
        this.activity = activity;
        this.position = position;
        this.payMode = payMode;
        if (payParams == null) {
            payParams = new HashMap<>();
        }
        this.payParams = payParams;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        setOverlayNavigationBarMode(536870912);
        bindView();
        startPay();
        setBackgroundColor(Color.TRANSPARENT);
        String type = payParams.get("payProductType");
    }

    /**
     * Leaves position at 0, so billing uses the first SKU, and also lets an outside touch or the
     * back key close the popup.
     */
    public PayPopupWindow(Activity activity, HashMap<String, String> payParams, String payMode, List<String> skuList) {
        super(activity);
        this.activity = activity;
        this.payMode = payMode;
        this.skuList = skuList;
        if (payParams == null) {
            payParams = new HashMap<>();
        }
        this.payParams = payParams;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        setOverlayNavigationBarMode(536870912);
        setOutSideDismiss(true);
        setBackPressEnable(true);
        bindView();
        startPay();
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Reads the purchase ViewModel held by the application services; this is the only place
        // payManager is assigned.
        payManager = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        payParamsObserver = new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> payPrams) {
                Log.e("pay-message-observe", "  payPrams=" + payPrams + "  position==" + "butvipPop");
                // productType comes from this window's payParams, not from the emitted map, which
                // is only logged.
                String productType = payParams.get("productType");
                if (TextUtils.equals(productType, "VIP")) {
                    // First-purchase flags read as 1 when unset and are moved to 2 once, so a
                    // second purchase finds 2 and leaves it.
                    if (PrefsManager.getInstance().getInt("key_first_pay_vip_successful", 1) == 1) {
                        PrefsManager.getInstance().putInt("key_first_pay_vip_successful", 2);
                    }
                } else if (TextUtils.equals(productType, "CLUBMEMBER")) {
                    PrefsManager.getInstance().putBoolean("key_visitor_view_finish", true);
                    PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), "true");
                    if (PrefsManager.getInstance().getInt("key_first_pay_club_successful", 1) == 1) {
                        PrefsManager.getInstance().putInt("key_first_pay_club_successful", 2);
                    }
                } else if (TextUtils.equals(productType, "VISITED")) {
                    PrefsManager.getInstance().putBoolean("key_login_visit_other_right", true);
                    PopupDialogs.getInstance().showPushNoticeList(activity, false, null, "Payment Successful!","sjapp:/likes.list.html","VISITIED");
                }
                if (sharedViewModel != null) {
                    sharedViewModel.setTipsyText("");
                }
                dismiss();
            }
        };
        // LiveData stops delivering to these observers when lifecycleOwner is destroyed; onDismiss
        // removes them earlier.
        payManager.getPayParamsLiveData().observe(lifecycleOwner, payParamsObserver);
        dismissObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only false closes the popup; true leaves the popup to the other success paths.
                if (!aBoolean.booleanValue()) {
                    dismiss();
                }
            }
        };
        payManager.getPayResultLiveData().observe(lifecycleOwner, dismissObserver);

        return super.bindLifecycleOwner(lifecycleOwner);
    }

    /**
     * Uses pay type "7" in both the params and the presenter call, so a successful order takes the
     * billing branch; the loading dialog shown here is hidden in onPayVerified.
     */
    private void startPay() {
        payParams.put("payType", "7");
        LoadingDialog.show(activity);
        submitOrder("7");
        showPopupWindow();

    }

    private void bindView() {
    }

    /**
     * 加密支付参数
     */
    private void submitOrder(String payType) {
        // payProductType is dropped before either branch sends the params, so it never reaches the
        // request.
        if (payParams.containsKey("payProductType")) {
            payParams.remove("payProductType");
        }
        String initInfoKey = PrefsManager.getInstance().getString("init_info_key");
        String initInfoId = PrefsManager.getInstance().getString("init_info_id");
        PayContract.Presenter sPresent = presenter;
        HashMap<String, String> sPayParams = payParams;
        // With both stored init values present the params go out encrypted; if either is empty the
        // plain payParams map is sent as is.
        if (!TextUtils.isEmpty(initInfoKey) && !TextUtils.isEmpty(initInfoId)) {
            // Builds key=value pairs joined by "&", each value passed through BoolParser.encode,
            // in HashMap iteration order; {payType=7, productType=VIP} gives
            // payType=7&productType=VIP& in some order before the login pairs.
            StringBuilder builder = new StringBuilder();
            Set<Map.Entry<String, String>> entrySet = payParams.entrySet();
            for (Map.Entry<String, String> en : entrySet) {
                builder.append(en.getKey());
                builder.append("=");
                builder.append(BoolParser.encode(en.getValue()));
                builder.append("&");
            }
            // accountId and sessionId from MyApplication are added only when logged in, and only
            // inside the encrypted string.
            if (MyApplication.isLoggedIn()) {
                builder.append("accountId");
                builder.append("=");
                builder.append(BoolParser.encode(MyApplication.getLoginAccountId()));
                builder.append("&");
                builder.append("sessionId");
                builder.append("=");
                builder.append(BoolParser.encode(MyApplication.getLoginSessionId()));
                builder.append("&");
            }
            // Drops the trailing "&"; the length check keeps an empty builder from calling
            // deleteCharAt(-1).
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            String en = CryptoUtils.encrypt(builder.toString(), initInfoKey);
            // The request then carries only id, the encrypted params and, when non-empty, the
            // plain from value.
            sPayParams = new HashMap<>();
            sPayParams.put("id", initInfoId);
            if (!TextUtils.isEmpty(payParams.get("from"))) {
                sPayParams.put("from", payParams.get("from"));
            }
            sPayParams.put("params", en);
            sPresent = this.presenter;
        }
        sPresent.addOrder(sPayParams, payType);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        // Disposes the interval subscription if one was started.
        if (null != checkDisposable) {
            checkDisposable.dispose();
        }
        if (payManager != null && payManager.getPayResultLiveData() != null && dismissObserver != null) {
            payManager.getPayResultLiveData().removeObserver(dismissObserver);
        }
        // Unlike the removal above, this one has no null check, so bindLifecycleOwner must have
        // set payManager and payParamsObserver.
        payManager.getPayParamsLiveData().removeObserver(payParamsObserver);
    }

    private void handleDirectPay(String payExtend) {
    }

    private void payWithWeChat(String payExtend) {
        try {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

            WeChatBean weChatBean = new Gson().fromJson(payExtend, WeChatBean.class);
            PayReq req = new PayReq();
            req.appId = weChatBean.getAppid();
            req.partnerId = weChatBean.getPartnerid();
            req.prepayId = weChatBean.getPrepayid();
            req.nonceStr = weChatBean.getNoncestr();
            req.timeStamp = weChatBean.getTimestamp();
            req.packageValue = weChatBean.getPackageValue();
            req.sign = weChatBean.getSign();
            req.extData = "app data"; // optional
            msgApi.sendReq(req);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            if (isShowing()) {
                dismiss();
            }
        }
    }

    private void launchBilling(String payInfo, String originalJson) {
        // Requires skuList with an entry at position; the null check here covers only the log
        // line.
        if (skuList != null) {
            Log.e("pay", "skyList=" + skuList + "sku==" + skuList.get(position) + "position==" + position);
        }

        // payInfo is the order id from onAddOrderSuccess; originalJson, the original product ID
        // there, is forwarded only outside "inapp" mode.
        if (payMode.equals("inapp")) {
            //单次消费商品
            payManager.launchPurchase(activity, skuList, skuList.get(position), payInfo, payParams, payMode, null);
        } else {
            //订阅型商品
            payManager.launchPurchase(activity, skuList, skuList.get(position), payInfo, payParams, payMode, originalJson);
        }

    }

    @Override
    public void onAddOrderSuccess(AddOrderBean bean, String payType) {
        // An empty payType ends here without a toast or a dismiss.
        if (TextUtils.isEmpty(payType)) {
            return;
        }
        String payExtend = bean.getExtend();
        payOrderId = bean.getPayOrderId();
        // An empty extend counts as a server error even for billing, which does not use it; the
        // popup stays open.
        if (TextUtils.isEmpty(payExtend)) {
            Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (payType) {
            case "1": {
                handleDirectPay(payExtend);
                break;
            }
            // No break: "6" falls through to "7" and launches billing too.
            case "6": {
            }
            case "7": {
                launchBilling(bean.getPayOrderId(), bean.getOriginalProductId());
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onPayFailed() {
        // Notifies the cancel callback first, then dismisses only if the popup is showing.
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss(boolean isAnim) {
        super.dismiss(isAnim);
    }

    @Override
    public void onPayVerified(String orderId) {
        // Hides the loading dialog from startPay, records the purchase, then closes the popup if
        // it is still open.
        LoadingDialog.hide();
        onPaySuccess();
        if (!isShowing()) {
            return;
        }
        dismiss();
    }

    private void startPollingResult(String orderId) {
        // Ticks four times, one second apart, logging each tick
        checkDisposable = Flowable.intervalRange(0L, 4L, 0, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e("checkResult", "times==" + aLong);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe();
    }

    private void onPaySuccess() {

        // Same flag updates as payParamsObserver, plus a user refresh and an analytics event that
        // the observer path does not send.
        String productType = payParams.get("productType");
        if (TextUtils.equals(productType, "VIP")) {
            if (PrefsManager.getInstance().getInt("key_first_pay_vip_successful", 1) == 1) {
                PrefsManager.getInstance().putInt("key_first_pay_vip_successful", 2);
            }
        } else if (TextUtils.equals(productType, "CLUBMEMBER")) {
            PrefsManager.getInstance().putBoolean("key_visitor_view_finish", true);
            PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), "true");
            if (PrefsManager.getInstance().getInt("key_first_pay_club_successful", 1) == 1) {
                PrefsManager.getInstance().putInt("key_first_pay_club_successful", 2);
            }
        } else if (TextUtils.equals(productType, "VISITED")) {
            // 谁看过我权益那个弹窗
            PrefsManager.getInstance().putBoolean("key_login_visit_other_right", true);

            PopupDialogs.getInstance().showPushNoticeList(activity, false, null, "Payment Successful!","sjapp:/likes.list.html","VISITIED");
        }
        fetchUserInfo(productType);

        Analytics.logPaySuccess(productType);
    }

    private void fetchUserInfo(String productType) {
        // Re-requests the user through the login endpoint with login "false", using the account
        // and session stored under the key_login_ preferences; empty values are left out.
        HashMap<String, String> angParams = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            angParams.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            angParams.put("sessionId", sessionId);
        }
        angParams.put("login", "false");

        RequestBody requestBody = ApiClient.toRequestBody(angParams);

        ApiClient.getService().login(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ResultResponse<User>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResultResponse<User> userResultResponse) {
                Integer code = userResultResponse.code;
                User data = userResultResponse.data;
                // Only code 100 with data saves the user; other codes and errors are ignored, so a
                // failed refresh leaves the cached user unchanged.
                if (code == 100) {
                    if (data != null) {
                        MyApplication.saveUserInfo(data);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pay_vip_layout);
    }


    public void setCancelCallback(PayPopupWindow.PayCancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setResultCallback(PayPopupWindow.PayResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public interface PayResultCallback {
        void onPayResult();
    }

    /**
     * Fired by onPayFailed to tell the caller the payment did not complete.
     */
    public interface PayCancelCallback {
        void onCancel();
    }
}
