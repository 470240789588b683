/*
 * Wraps the Play Billing client in one shared instance that connects with exponential-backoff
 * retries, fetches SKU details for the list given to setSkus, and launches purchase and
 * subscription-replacement flows. Purchases come in from onPurchasesUpdated or from queryPurchases
 * after setup, and both feed processPurchases. processPurchases sends the order to the app server
 * through verifyPurchaseOrder when payParams from launchBillingFlow are present, or through
 * replenishOrder otherwise. After a server reply with code 100, each purchase is consumed or
 * acknowledged. Results flow out through per-SKU LiveData maps and three Boolean LiveData flags.
 * setSkus must run before launchBillingFlow, because a SKU without an entry in skuDetailsLiveData
 * is never launched.
 */
package com.galbelix.catcheye.ui.mvvm.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.api.ApiClient;
import app.avatar.AppKeys;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import crypto.CryptoUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import toast.ToastUtils2;

import utils.BoolParser;
import loading.LoadingDialog;

import util.PrefsManager;
import util.StringUtils;

/**
 * 支付数据类
 */
public class BillingDataSource implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {
    private static final String LOG_TAG = "BillingDataSource";
    /**
     * Set by setSkus and passed by onPurchasesUpdated to processPurchases as the type of freshly
     * bought items. It stays null until setSkus runs, and while it is null processPurchases skips
     * the replenish path.
     */
    private String skuType;
    /**
     * Becomes true after onSkuDetailsResponse receives a non-empty OK list. It becomes false on
     * SERVICE_DISCONNECTED and on the unavailable, developer-error and error codes. It gets no
     * value when the OK list is empty or the user cancels.
     */
    public final UnPeekLiveData<Boolean> getSkuDetailsResult() {
        return skuDetailsResult;
    }

    /**
     * True is posted only by onPurchaseDelivered, and only while payParams is non-empty. False is
     * posted for every non-OK purchase update, for an OK update with a null list, and for any
     * purchase that is not in the PURCHASED state.
     */
    public final UnPeekLiveData<Boolean> getPurchaseResult() {
        return purchaseResult;
    }

    /**
     * Instance creation is controlled privately and usage is through the
     * {@link #getInstance(Application)}, so that we can ensure that there is a single instance in
     * the application.
     * 单例设计模式
     */
    private static volatile BillingDataSource INSTANCE;

    /**
     * The {@link BillingClient} that handles purchases.
     */
    private final BillingClient billingClient;

    /**
     * Used for communicating between callbacks and other parts of the class.
     */
    private final MutableLiveData<Boolean> billingFlowResult = new MutableLiveData<>();

    /**
     * SKU states and SKU details, keyed by SKU.
     */
    private final Map<String, MutableLiveData<SkuState>> skuStates = new HashMap<>();
    /**
     * Entries are created only by setSkus and filled by onSkuDetailsResponse. launchBillingFlow
     * reads the current value, so a SKU whose details have not arrived yet cannot be launched.
     */
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsLiveData = new HashMap<>();

    /**
     * Tracks purchases where consumption was initiated but not yet completed.
     */
    private final Set<Purchase> pendingPurchases = new HashSet<>();

    /**
     * 储存当前的客户端的连接信息的判断。
     */
    private boolean billingConnected = false;

    /**
     * Backoff and retry logic.
     * 连接失败的时候的重试的机制。
     */
    private static final long MIN_RETRY_DELAY_MS = 1000L;
    /**
     * Cap of 900000 ms. Posted delays double as 1 s, 2 s, 4 s … 512 s, and the next doubling (1024
     * s) is capped to 900 s, so from the eleventh retry on every retry waits 15 minutes.
     */
    private static final long MAX_RETRY_DELAY_MS = 15 * 60 * 1000L;
    /**
     * Delay for the next retry. retryBillingConnection doubles it after each use, and
     * onBillingSetupFinished resets it to the minimum after a successful setup.
     */
    private long retryDelay = MIN_RETRY_DELAY_MS;

    /**
     * The last time SKU details were fetched, based on {@link SystemClock#elapsedRealtime}.
     */
    private long lastSkuFetchTime = -FRESH_TIMEOUT_MS;  // Initialize to ensure we'll fetch first

    /**
     * How long fetched SKU details count as fresh.
     */
    private static final long FRESH_TIMEOUT_MS = 4 * 60 * 60 * 1000L;  // 4 hours
    /**
     * Retries are posted to the main looper, so startConnection runs on the main thread whichever
     * thread the failing callback came from.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // 查询商品详情、购买结果返回
    public final UnPeekLiveData<Boolean> skuDetailsResult = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> purchaseResult = new UnPeekLiveData<>();
    private String flowTag;
    /**
     * Filled by putAll in launchBillingFlow, so keys from an earlier launch survive until
     * onPurchaseDelivered clears the map. A non-empty map makes processPurchases choose server
     * verification over replenishment.
     */
    private HashMap<String, String> payParams = new HashMap<>();

    /**
     * The billing library requires enablePendingPurchases before build. This instance is the
     * listener for purchase updates, so every purchase result returns to onPurchasesUpdated.
     */
    private BillingDataSource(@NonNull final Application application) {
        // Start the BillingClient.
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        // Start the connection after initializing the billing client.
        startConnection();
        // Uses LiveData.setValue, which must run on the main thread, so the first getInstance call
        // has to be made on the main thread.
        resetBillingFlowResult();
    }

    private void startConnection() {
        // The outcome arrives in onBillingSetupFinished or onBillingServiceDisconnected, because
        // this object is passed as the state listener.
        billingClient.startConnection(this);
    }

    /**
     * Instantiate or get a cached {@link BillingDataSource} instance.
     */
    public static BillingDataSource getInstance(@NonNull Application application) {
        // Double-checked locking on the volatile field builds the instance only once. The
        // application passed in later calls is ignored.
        if (INSTANCE == null) {
            synchronized (BillingDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingDataSource(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * {@link PurchasesUpdatedListener} implementation. Called by BillingLibrary when new purchases
     * are detected. 客户端在支付的时候 购买商品会调用此方法
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.e(LOG_TAG, "onPurchasesUpdated");
        // Only an OK response with a non-null list returns early. Every other path, including OK
        // with a null list, falls through and posts false to both purchaseResult and
        // billingFlowResult.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    Log.e(LOG_TAG, "支付完成过来  payPrams==" + payParams);
                    SchemeRouter.reportActionDetail("PAY_RESULT", "billing success", "", flowTag);
                    // Uses the skuType cached by setSkus and passes a null user SKU list, so no
                    // SKU state is reset to unpurchased from this path.
                    processPurchases(purchases, null, skuType);
                    if (payParams.size() > 0) {
                        try {
                            String amount = payParams.get("payAmount");
                            if (!TextUtils.isEmpty(amount)) {
                                double value = Double.parseDouble(amount) * Double.parseDouble(PrefsManager.getInstance().getString("afPerCent"));
                                BigDecimal bigDecimal = BigDecimal.valueOf(value);
                                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                                String amount_af = bigDecimal.toPlainString();
                            }
                        } catch (Exception e) {

                        }
                    }
                    // The early return keeps the failure values posted at the end of the method
                    // from overriding a successful purchase.
                    Log.d(LOG_TAG, "billing success");

                    return;

                }
                Log.d(LOG_TAG, "Null Purchase List Returned from OK response!");
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.d(LOG_TAG, "onPurchasesUpdated: User canceled the purchase");
                SchemeRouter.reportActionDetail("PAY_RESULT", "User canceled the purchase", "", flowTag);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(LOG_TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );

                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(LOG_TAG, "onPurchasesUpdated: The user already owns this item");
                SchemeRouter.reportActionDetail("PAY_RESULT", "The user already owns this item", "", flowTag);
                break;
            default:
                Log.d(LOG_TAG, "BillingResult [" + billingResult.getResponseCode() + "]: "
                        + billingResult.getDebugMessage());
                SchemeRouter.reportActionDetail("PAY_RESULT", "debugMessage:" + billingResult.getDebugMessage(), "", flowTag);
                break;
        }
        // Reached by every non-success case, so observers learn that the purchase attempt ended
        // without a purchase.
        purchaseResult.postValue(false);
        billingFlowResult.postValue(false);
    }

    /**
     * Call this to initiate a purchase flow.
     */
    public void launchBillingFlow(Activity activity, @NonNull String productId, String flowTag, HashMap<String, String> payParams, String skuType, String... oldSkus) {
        // Merges into the stored map rather than replacing it. A null map throws
        // NullPointerException here, before any billing call is made.
        this.payParams.putAll(payParams);
        this.flowTag = flowTag;
        Log.e(LOG_TAG, "launchBillingFlow  payPrams==" + payParams);
        // With no entry for the product, the method returns with nothing logged. With an entry but
        // no details fetched yet, it only logs.
        LiveData<SkuDetails> skuDetailsLiveData = this.skuDetailsLiveData.get(productId);
        if (skuDetailsLiveData != null) {
            SkuDetails skuDetails = skuDetailsLiveData.getValue();
            if (skuDetails != null) {
                // Any non-empty oldSkus array switches to the replacement path, which always
                // queries SUBS purchases whatever skuType was passed.
                if (oldSkus != null && oldSkus.length > 0) {
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, list) -> launchSubscriptionUpgrade(oldSkus, skuDetails, flowTag, activity, result, list));
                    return;
                }

                // 启动进行支付的流程对话
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                // The account id from preferences and the flow tag ride along on the purchase and
                // come back through getAccountIdentifiers. verifyPurchaseOrder and replenishOrder
                // send them to the server as accountId and payOrderId.
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(accountId)
                        .setObfuscatedProfileId(flowTag);
                // A null skuType throws NullPointerException here. When subscriptions are
                // unsupported, the result is only reported and the launch still continues.
                if (skuType.equals(BillingClient.SkuType.SUBS)) {
                    if (billingClient.isFeatureSupported("subscriptions").getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        SchemeRouter.reportActionDetail("PAY_RESULT", "Google Play version not support", "", flowTag);
                    }
                }
                // When the client is disconnected, a reconnect is scheduled unless one is already
                // in progress. Either way nothing is launched, so the caller has to launch again
                // after the connection is back.
                int state = billingClient.getConnectionState();
                if (state != BillingClient.ConnectionState.CONNECTED) {
                    if (state != BillingClient.ConnectionState.CONNECTING) {
                        retryBillingConnection();
                        SchemeRouter.reportActionDetail("PAY_RESULT", "BillingClient CONNECTING == startReConnect", "", flowTag);
                    }
                    return;
                }

                // Returns as soon as the purchase panel opens. The purchase outcome arrives later
                // in onPurchasesUpdated.
                BillingResult responseCode = billingClient.launchBillingFlow(activity, builder.build()
                );

                switch (responseCode.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:
                        Log.e(LOG_TAG, "billingFlowInProcess  postValue");
                        SchemeRouter.reportActionDetail("PAY_RESULT", "panel success", "", flowTag);
                        // True here only means the panel was shown. A non-OK launch leaves the
                        // flag unchanged and is only logged.
                        billingFlowResult.postValue(true);
                        break;
                    default:
                        Log.e(LOG_TAG, "Billing failed: + " + responseCode.getDebugMessage());
                        break;
                }
            } else {
                Log.e(LOG_TAG, "SkuDetails not found for: " + productId);
            }
        }
    }

    private void launchSubscriptionUpgrade(String[] oldSkus, SkuDetails skuDetails, String flowTag, Activity activity, BillingResult result, List<Purchase> list) {
        // Collects the active subscriptions whose SKUs match any of oldSkus, adding each purchase
        // once even when several of its SKUs match.
        LinkedList<Purchase> purchaseToUpgrade = new LinkedList<>();
        switch (result.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (list != null) {
                    for (Purchase purchase : list) {
                        for (String oldSku : oldSkus) {
                            for (String purchaseSku : purchase.getSkus()) {
                                if (purchaseSku.equals(oldSku)) {
                                    if (!purchaseToUpgrade.contains(purchase)) {
                                        purchaseToUpgrade.add(purchase);
                                    }
                                }
                            }
                        }

                    }
                }
                break;
            default:
                Log.e(LOG_TAG, "Problem getting purchases: " + result.getDebugMessage());
                break;
        }
        // The builder is prepared even when the query failed. In that case the list stays empty
        // and the zero case launches nothing.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(flowTag);

        // Only exactly one matching subscription can be replaced. For example, oldSkus {a, b}
        // matched by two purchases P1[a] and P2[b] gives a size of 2, logs, and launches nothing.
        // With no match, nothing is launched and nothing is logged.
        switch (purchaseToUpgrade.size()) {
            case 0:

                break;
            case 1:
                // 要升级或降级到另一个订阅，用户必须拥有该旧订阅
                Purchase purchaseToUpdate = purchaseToUpgrade.get(0);

                // The purchase token of the single matched subscription identifies what the new
                // subscription replaces.
                BillingFlowParams.SubscriptionUpdateParams updateParams = BillingFlowParams.SubscriptionUpdateParams
                        .newBuilder()
                        .setOldSkuPurchaseToken(purchaseToUpgrade.get(0).getPurchaseToken())
                        .setReplaceSkusProrationMode(5)
                        .build();
                builder.setSubscriptionUpdateParams(updateParams);
                result = billingClient.launchBillingFlow(activity, builder.build());
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // As in launchBillingFlow, true means the panel opened. The replacement result
                    // itself comes through onPurchasesUpdated.
                    billingFlowResult.postValue(true);
                    Log.e(LOG_TAG, "Billing success: + " + result.getDebugMessage());
                } else {
                    Log.e(LOG_TAG, "Billing failed: + " + result.getDebugMessage());
                }
                break;
            default:
                Log.e(LOG_TAG, purchaseToUpgrade.size() + " subscriptions subscribed to. Upgrade not possible.");
                break;
        }
    }

    /**
     * 查找指定商品的购买记录并消费掉
     */
    private void consumeSku(String productId, BillingResult result, List<Purchase> list) {
        // A failed query is logged and also falls through to the not-found log below.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(LOG_TAG, "Problem getting purchases: " + result.getDebugMessage());
        } else {

            // Only the first purchase containing productId is consumed, and then the method
            // returns. If nothing matches, control reaches the log below.
            for (Purchase purchase : list) {
                for (String productType : purchase.getSkus()) {
                    if (productType.equals(productId)) {
                        acknowledgePurchase(purchase);
                        return;
                    }
                }
            }
        }
        Log.e(LOG_TAG, "Unable to consume SKU: " + productId + " Sku not found.");
    }

    /**
     * Handle a result from querying of in-app purchases.
     */
    private void onInAppPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(LOG_TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
        } else {
            Log.e(LOG_TAG, "从查询应用内商品过来  payPrams==" + payParams);
            // Purchases found at startup go through the same server path as live purchases, with
            // the type fixed to INAPP.
            processPurchases(purchases, null, BillingClient.SkuType.INAPP);

        }
    }

    /**
     * Handle a result from querying of subscriptions.
     */
    private void onSubscriptionsQueried(BillingResult billingResult, List<Purchase> subscriptionPurchaseList) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(LOG_TAG, "Problem getting subscriptions: " + billingResult.getDebugMessage());
        } else {
            Log.e(LOG_TAG, "从订阅商品过来  payPrams==" + payParams);
            // Same handling for subscriptions, with the type fixed to SUBS, which decides
            // acknowledge versus consume after the server replies.
            processPurchases(subscriptionPurchaseList, null, BillingClient.SkuType.SUBS);
        }
    }

    /**
     * Queries the SKU details of the given SKU type. SKU details are required to make a purchase.
     */
    private void querySkuDetails(String skuType, List<String> skuStrings) {
        // A null type or an empty list sends no query, so skuDetailsResult gets no value for that
        // call. A null list throws NullPointerException here.
        if (skuType != null && !skuStrings.isEmpty()) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                    .setType(skuType)
                    .setSkusList(skuStrings);
            billingClient.querySkuDetailsAsync(params.build(), this);
        }
    }

    /**
     * 连接失败过了一定时间后重试的机制连接
     */
    private void retryBillingConnection() {
        Log.i(LOG_TAG, "retryBillingServiceConnection");
        // Schedules the reconnect with the current delay, then doubles the stored delay for the
        // next failure, up to the cap.
        MAIN_HANDLER.postDelayed(this::startConnection, retryDelay);
        retryDelay = Math.min(retryDelay * 2, MAX_RETRY_DELAY_MS);
    }

    /**
     * 查询应用内商品和订阅的购买记录
     */
    public void queryPurchases() {
        // The two queries run independently and can complete in either order. Each batch is
        // processed on its own.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (result, list) -> onInAppPurchasesQueried(result, list));

        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                (result, list) -> onSubscriptionsQueried(result, list));


        Log.d(LOG_TAG, "Refreshing purchases started.");
    }

    /**
     * When the billing client is setup successfully, query the purchases; otherwise retry the
     * connection.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(LOG_TAG, "onBillingSetupFinished: " + response + " " + debugMessage);
        // Any non-OK setup result schedules another attempt with the growing delay.
        if (response != BillingClient.BillingResponseCode.OK) {
            retryBillingConnection();
        } else {
            // Success resets the backoff so the next disconnect starts again at one second, then
            // reloads existing purchases.
            retryDelay = MIN_RETRY_DELAY_MS;
            billingConnected = true;
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The flag is cleared before the retry so the rest of the code sees the client as down
        // until setup succeeds again.
        billingConnected = false;
        retryBillingConnection();
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetails) {
        String debugMessage = billingResult.getDebugMessage();

        int response = billingResult.getResponseCode();

        Log.e(LOG_TAG, "success==" + System.currentTimeMillis());
        switch (response) {

            case BillingClient.BillingResponseCode.OK:
                Log.i(LOG_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                // An OK response with no details posts nothing to skuDetailsResult, yet still
                // counts as a fresh fetch below.
                if (skuDetails == null || skuDetails.isEmpty()) {
                    Log.e(LOG_TAG, "onSkuDetailsResponse: "
                            + "Found null or empty SkuDetails. "
                            + "Check to see if the SKUs you requested are correctly published "
                            + "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetail : skuDetails) {
                        String sku = skuDetail.getSku();
                        MutableLiveData<SkuDetails> skuDetailsLiveData =
                                this.skuDetailsLiveData.get(sku);
                        // Details for SKUs not registered by the latest setSkus call are dropped.
                        // This happens when setSkus replaced the list while the query was in
                        // flight.
                        if (skuDetailsLiveData != null) {
                            skuDetailsLiveData.postValue(skuDetail);
                        } else {
                            Log.e(LOG_TAG, "Unknown sku: " + sku);
                        }
                    }
                    skuDetailsResult.postValue(true);
                }
                break;

            // A cancel is reported but leaves skuDetailsResult without a new value.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(LOG_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", flowTag);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                // Reports twice, schedules a reconnect and posts false so waiting screens can
                // stop.
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", flowTag);
                retryBillingConnection();
                SchemeRouter.reportActionDetail("PAY_RESULT", "Reconnect == ServiceDisconnected", "", flowTag);
                skuDetailsResult.postValue(false);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                // For these codes the loading dialog is closed and the library's debug message is
                // shown to the user as a toast.
                LoadingDialog.dismiss();
                ToastUtils2.show(debugMessage);

                skuDetailsResult.postValue(false);
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", flowTag);
                Log.e(LOG_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            default:
                Log.wtf(LOG_TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
        }
        // Only an OK response marks details as fresh. Any other code resets the time, so the next
        // check treats them as stale.
        if (response == BillingClient.BillingResponseCode.OK) {

            lastSkuFetchTime = SystemClock.elapsedRealtime();
        } else {
            lastSkuFetchTime = -FRESH_TIMEOUT_MS;
        }
    }

    /**
     * Processes the purchase list: updates the SKU states and verifies or replenishes the orders
     * with the server.
     */
    private void processPurchases(List<Purchase> purchaseList, List<String> userSkuIdList, String skuType) {
        // Gathers the registered SKUs seen in this batch. The set is used only to decide which
        // entries of userSkuIdList stay untouched.
        Set<String> newEntitlements = new HashSet<>();
        Log.e(LOG_TAG, "处理商品 Purchases==" + purchaseList + "  skuType==" + skuType + "  payPrams==" + payParams);
        Log.e(LOG_TAG, "processPurchaseList=: " + purchaseList.size() + "  purchases=: " + new Gson().toJson(purchaseList));
        for (Purchase purchase : purchaseList) {
            for (String productType : purchase.getSkus()) {
                // An unregistered SKU is skipped for entitlement tracking, but its purchase still
                // goes through the state handling below.
                if (skuStates.get(productType) == null) {
                    Log.e(LOG_TAG, "Unknown SKU " + productType +
                            ". Check to make sure SKU matches SKUS in the Play developer console.");
                    continue;
                } else {
                    newEntitlements.add(productType);
                }
            }
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED:
                    // A non-empty payParams means a flow was launched in this session, so the
                    // order is verified with the server and delivered. Otherwise the order is
                    // replenished.
                    if (payParams.size() > 0) {
                        verifyPurchaseOrder(purchase, skuType);
                    } else {
                        // With a null type, no server call is made and only the local SKU state is
                        // updated.
                        if (skuType != null){
                            // inApp ends up true exactly when skuType is "inapp" and the purchase
                            // has at least one SKU. For example, an already acknowledged
                            // subscription gives false, so replenishOrder is skipped for it.
                            boolean inApp = false;
                            for (String skuIt : purchase.getSkus()) {
                                if (skuType.equals("inapp")) {
                                    inApp = true;
                                    break;
                                }
                                if (inApp) {
                                    Log.e(LOG_TAG, "Purchase cannot contain a mixture of consumable"
                                            + "and non-consumable items: " + purchase.getSkus().toString());
                                    break;
                                }
                            }
                            if (inApp||!purchase.isAcknowledged()) {
                                replenishOrder(purchase, skuType);
                            }
                        }
                    }
                    updatePurchaseState(purchase);
                    break;
                default:
                    // Pending or unspecified purchases only update SKU state and report that no
                    // purchase completed.
                    updatePurchaseState(purchase);
                    purchaseResult.postValue(false);
                    break;
            }
        }

        // Every listed SKU not seen in this batch is reset to UNPURCHASED.
        if (userSkuIdList != null) {
            for (String skuIt : userSkuIdList) {
                if (newEntitlements.contains(skuIt)) {
                    continue;
                }
                postSkuState(skuIt, SkuState.SKU_STATE_UNPURCHASED);
            }
        }
    }

    /**
     * 验证订单 要组装当前的信息给到服务器
     */
    private void verifyPurchaseOrder(Purchase purchase, String skuType) {
        // Builds key=value pairs, encodes each value with BoolParser.encode, joins them with &,
        // drops the trailing &, and encrypts the result with the key stored under init_info_key.
        // HashMap iteration leaves the pair order unspecified.
        long postTime = System.currentTimeMillis();

        Map<String, String> baseRequest = new HashMap<>();
        baseRequest.put("accountId", purchase.getAccountIdentifiers().getObfuscatedAccountId());
        baseRequest.put("token", purchase.getPurchaseToken());
        baseRequest.put("payOrderId", purchase.getAccountIdentifiers().getObfuscatedProfileId());
        // Only the first SKU of the purchase is sent. A purchase with no SKUs throws here.
        baseRequest.put("productId", purchase.getSkus().get(0));
        // The timestamp goes under "update". replenishOrder sends it under "confirm", and that key
        // is the only difference between the two payloads.
        baseRequest.put("update", postTime + "");
        String secretKey = PrefsManager.getInstance().getString("init_info_key");
        String infoId = PrefsManager.getInstance().getString("init_info_id");
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : baseRequest.entrySet()) {
            stringBuilder.append(entry.getKey()).append("=").append(BoolParser.encode(entry.getValue())).append("&");
        }
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        String params = CryptoUtils.encrypt(stringBuilder + "", secretKey);
        HashMap<String, String> requestMap = new HashMap<>();
        // Without an info id, no request is sent. The purchase is then neither consumed nor
        // acknowledged by this call and payParams stays filled.
        if (!TextUtils.isEmpty(infoId)) {
            requestMap.put("id", infoId);
        } else {

            return;
        }

        requestMap.put("params", params);
        RequestBody body = ApiClient.toRequestBody(requestMap);
        Log.e(LOG_TAG, "查询订单");
        Log.e(LOG_TAG, "start==" + postTime);
        // The request runs on an io thread and the result is handled on the main thread, so the
        // LiveData and preference work below runs there.
        ApiClient.getService().queryOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> myBaseBean) {
                        // Code 100 is taken as a confirmed order. Any other code shows a
                        // payment-failed toast and leaves the purchase untouched.
                        if (myBaseBean.code == 100) {
                            Log.e(LOG_TAG, "查询订单成功");
                            Log.e(LOG_TAG, "success==" + System.currentTimeMillis());
                            // Set the same way as inApp in processPurchases: true whenever skuType
                            // is INAPP and the purchase has any SKU.
                            boolean nonConsumableSkus = false;
                            for (String skuIt : purchase.getSkus()) {
                                if (skuType.equals(BillingClient.SkuType.INAPP)) {
                                    nonConsumableSkus = true;
                                    break;
                                }

                                if (nonConsumableSkus) {
                                    Log.e(LOG_TAG, "Purchase cannot contain a mixture of consumable"
                                            + "and non-consumable items: " + purchase.getSkus().toString());
                                    break;
                                }
                            }
                            // In-app items are consumed so they can be bought again. Subscriptions
                            // are acknowledged only if not already acknowledged.
                            if (nonConsumableSkus) {
                                acknowledgePurchase(purchase);
                            } else if (!purchase.isAcknowledged()) {
                                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build(),
                                        result -> onAcknowledgeResult(result, purchase));
                            }
                            // Delivery runs right after the consume or acknowledge request starts,
                            // without waiting for its result.
                            onPurchaseDelivered(purchase);
                        } else {
                            ToastUtils2.show(Utils.getApp().getString(R.string.payment_failed));
                            ExceptionUtils.serviceException(myBaseBean.code, myBaseBean.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure closes the loading dialog and keeps payParams, so a
                        // later purchase event still takes the verify path.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                        Log.e(LOG_TAG, "查询订单失败");
                        Log.e(LOG_TAG, "success==" + System.currentTimeMillis());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onAcknowledgeResult(BillingResult result, Purchase purchase) {
        // Only a successful acknowledge moves the SKUs to PURCHASED_AND_ACKNOWLEDGED. A failure
        // leaves the earlier state.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (String productType : purchase.getSkus()) {
                postSkuState(productType, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            }
        }
    }

    /**
     * 支付成功后更新本地状态并刷新用户信息
     */
    private void onPurchaseDelivered(Purchase purchase) {
        // Records what was bought according to payParams' productType. Each first-pay flag moves
        // from 1 (also the default) to 2 only once and is never written again.
        if (payParams.size() > 0) {
            String type = payParams.get("productType");
            if (TextUtils.equals(type, "VIP")) {
                if (PrefsManager.getInstance().getInt("key_first_pay_vip_successful", 1) == 1) {
                    PrefsManager.getInstance().putInt("key_first_pay_vip_successful", 2);
                }
            } else if (TextUtils.equals(type, "CLUBMEMBER")) {
                PrefsManager.getInstance().putBoolean("key_visitor_view_finish", true);
                PrefsManager.getInstance().putString(AppKeys.buildClubMemberKey(), "true");
                if (PrefsManager.getInstance().getInt("key_first_pay_club_successful", 1) == 1) {
                    PrefsManager.getInstance().putInt("key_first_pay_club_successful", 2);
                }
            } else if (TextUtils.equals(type, "VISITED")) {
                PrefsManager.getInstance().putBoolean("key_login_visit_other_right", true);
            }
            Log.e(LOG_TAG, "  payPrams=" + payParams);
            purchaseResult.postValue(true);
        }
        // Always cleared, so a purchase seen later without a new launch takes the replenish path.
        payParams.clear();
        // The user profile is reloaded from the server after every delivery, whether or not
        // payParams was filled.
        refreshUser();
    }

    private void refreshUser() {
        // Calls login with login=false and the stored account and session ids, leaving out either
        // id when it is empty. User info is saved only on code 100 with data, and errors are
        // ignored.
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        map.put("login", "false");
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<User> myBaseBean) {
                        if (myBaseBean.code == 100) {
                            if (myBaseBean.data != null) {
                                MyApplication.saveUserInfo(myBaseBean.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 补单
     */
    private void replenishOrder(Purchase purchase, String skuType) {

        // Same encrypted payload as verifyPurchaseOrder but with the timestamp under "confirm". On
        // success this path does not call onPurchaseDelivered, so no preference flags,
        // purchaseResult or user refresh follow.
        long postTime = System.currentTimeMillis();
        Map<String, String> baseRequest = new HashMap<>();
        baseRequest.put("accountId", purchase.getAccountIdentifiers().getObfuscatedAccountId());
        baseRequest.put("token", purchase.getPurchaseToken());
        baseRequest.put("payOrderId", purchase.getAccountIdentifiers().getObfuscatedProfileId());
        baseRequest.put("productId", purchase.getSkus().get(0));
        baseRequest.put("confirm", postTime + "");
        Log.e(LOG_TAG, "查询订单补单");
        String secretKey = PrefsManager.getInstance().getString("init_info_key");
        String infoId = PrefsManager.getInstance().getString("init_info_id");
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : baseRequest.entrySet()) {
            stringBuilder.append(entry.getKey()).append("=").append(BoolParser.encode(entry.getValue())).append("&");
        }
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        String params = CryptoUtils.encrypt(stringBuilder + "", secretKey);
        HashMap<String, String> requestMap = new HashMap<>();
        if (!TextUtils.isEmpty(infoId)) {
            requestMap.put("id", infoId);
        } else {

            // Without an info id, the order is not replenished and no request is sent.
            return;
        }
        requestMap.put("params", params);
        RequestBody body = ApiClient.toRequestBody(requestMap);
        Log.e(LOG_TAG, "start==" + postTime);
        ApiClient.getService().queryOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> myBaseBean) {
                        if (myBaseBean.code == 100) {
                            Log.e(LOG_TAG, "success==" + System.currentTimeMillis() + "  skuType==" + skuType);

                            // In-app purchases are consumed. Any other type is acknowledged
                            // without checking isAcknowledged first.
                            if (skuType.equals(BillingClient.SkuType.INAPP)) {
                                acknowledgePurchase(purchase);
                            } else {
                                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build(),
                                        result -> {
                                            // Only a successful acknowledge updates SKU state. A
                                            // failure is silent.
                                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                Log.e(LOG_TAG, "acknowledged successful. Delivering entitlement.");
                                                for (String productType : purchase.getSkus()) {
                                                    postSkuState(productType, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                                }
                                            }
                                        });
                            }

                        } else {
                            ToastUtils2.show(Utils.getApp().getString(R.string.payment_failed));
                            ExceptionUtils.serviceException(myBaseBean.code, myBaseBean.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the loading dialog and reports the error,
                        // so the purchase stays as it was for the next query.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Consumes the purchase through consumeAsync. pendingPurchases stops a second consume of the
     * same purchase while one is in flight.
     */
    private void acknowledgePurchase(@NonNull Purchase purchase) {
        if (pendingPurchases.contains(purchase)) {
            // Request pending
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // Added before the async call, so a call made before the response arrives returns early.
        pendingPurchases.add(purchase);
        billingClient.consumeAsync(consumeParams, (result, purchaseToken) -> {
            onConsumeResponse(purchase, result, purchaseToken);
        });
    }

    private void onConsumeResponse(Purchase purchase, BillingResult result, String token) {
        // Removed on any result, so a failed consume can be tried again later.
        pendingPurchases.remove(purchase);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.e(LOG_TAG, "Consumption successful. Delivering entitlement.");
            for (String productType : purchase.getSkus()) {
                // Consumed SKUs go back to UNPURCHASED so they can be bought again.
                postSkuState(productType,
                        SkuState.SKU_STATE_UNPURCHASED);
            }
        } else {
            Log.e(LOG_TAG, "Error while consuming: " + result.getDebugMessage());
        }
        Log.e(LOG_TAG, "End consumption flow.");
    }

    /**
     * 更新状态
     */
    private void updatePurchaseState(@NonNull Purchase purchase) {
        // Maps each registered SKU from the purchase state: PURCHASED to acknowledged or not per
        // isAcknowledged, PENDING to pending, UNSPECIFIED to unpurchased. Unregistered SKUs are
        // logged.
        for (String productType : purchase.getSkus()) {
            MutableLiveData<SkuState> skuStateLiveData = skuStates.get(productType);
            if (skuStateLiveData == null) {
                Log.e(LOG_TAG, "Unknown SKU " + productType +
                        ". Check to make sure SKU matches SKUS in the Play developer console.");
            } else {
                switch (purchase.getPurchaseState()) {
                    case Purchase.PurchaseState.PURCHASED:
                        if (purchase.isAcknowledged()) {
                            SkuState state = SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
                            skuStateLiveData.postValue(state);
                        } else {
                            SkuState state = SkuState.SKU_STATE_PURCHASED;
                            skuStateLiveData.postValue(state);
                        }
                        break;
                    case Purchase.PurchaseState.PENDING:
                        SkuState state = SkuState.SKU_STATE_PENDING;
                        skuStateLiveData.postValue(state);
                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        state = SkuState.SKU_STATE_UNPURCHASED;
                        skuStateLiveData.postValue(state);
                        break;
                    default:
                        Log.e(LOG_TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
                }
            }
        }
    }

    /**
     * Posts a state to the SKU's LiveData if setSkus registered it. Otherwise it only logs.
     */
    private void postSkuState(@NonNull String productId, SkuState skuState) {
        MutableLiveData<SkuState> skuStateLiveData = skuStates.get(productId);
        if (skuStateLiveData == null) {
            Log.e(LOG_TAG, "Unknown SKU " + productId +
                    ". Check to make sure SKU matches SKUS in the Play developer console.");
        } else {
            skuStateLiveData.postValue(skuState);
        }
    }


    private void emptyHook() {
    }

    /**
     * SKU (Product) state. SkUs should be "purchased" to make it available to the client connected
     * to BillingLibrary. PURCHASED is the goal state for SKUs.
     * SKU的状态 只有到 purchased 的状态才是最终的状态
     */
    public enum SkuState {
        /**
         * States in order of progress. Consumption moves a SKU back to UNPURCHASED.
         */
        SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    /**
     * Replaces all registered SKUs. LiveData objects handed out for earlier SKUs are no longer
     * updated, and any detail responses for those SKUs are dropped as unknown.
     */
    public void setSkus(List<String> skuList, String skuType) {
        skuStates.clear();
        skuDetailsLiveData.clear();
        this.skuType = skuType;
        for (String productId : skuList) {
            MutableLiveData<SkuState> skuState = new MutableLiveData<>();
            // With the initial fetch time of -14400000 ms, any positive elapsedRealtime makes the
            // difference exceed 14400000, so the first activation always counts as stale.
            MutableLiveData<SkuDetails> details = new MutableLiveData<SkuDetails>() {
                @Override
                public void onActive() {
                    // Stale SKU details: only the fetch time is reset here
                    if (SystemClock.elapsedRealtime() - lastSkuFetchTime > FRESH_TIMEOUT_MS) {
                        lastSkuFetchTime = SystemClock.elapsedRealtime();
                        Log.v(LOG_TAG, "Skus not fresh, requerying");

                    }
                }
            };
            skuStates.put(productId, skuState);
            skuDetailsLiveData.put(productId, details);
        }
        // Details are fetched only when a type is given. Without a type, the SKUs are registered
        // but launchBillingFlow cannot find their details.
        if (!TextUtils.isEmpty(skuType)) {
            querySkuDetails(skuType, skuList);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d(LOG_TAG, "ON_RESUME");
        Boolean value = billingFlowResult.getValue();
    }

    /**
     * Emit whether the billing flow is in process or not. Use this to prevent duplicate purchases
     * from happening.
     *
     * @return an immutable {@link LiveData} object indicates whether billing flow is in process or
     * not.
     */

    public LiveData<Boolean> getBillingFlowResult() {
        // Holds true after a billing panel opens and false after any unsuccessful purchase update.
        // It starts false from the constructor.
        return billingFlowResult;
    }

    /**
     * setValue rather than postValue, so the flag is false as soon as construction ends.
     */
    private void resetBillingFlowResult() {
        billingFlowResult.setValue(false);
    }

    private double roundPrice(double price) {
        DecimalFormat df = new DecimalFormat("#.00");
        return Double.valueOf(df.format(price));
    }

    /**
     * Looks up in-app purchases first, because consuming needs the purchase token. consumeSku then
     * consumes only the first purchase that contains productId.
     */
    public void consumeInAppProduct(@NonNull String productId) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (result, list) -> consumeSku(productId, result, list));
    }
}
