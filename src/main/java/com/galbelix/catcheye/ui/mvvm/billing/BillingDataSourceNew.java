/*
 * Wraps one Play Billing client that loads product details for a registered set of ids, starts
 * purchase and subscription-replacement flows, and checks finished purchases with the app's server
 * before consuming or acknowledging them. initSkuMaps must run first, because it creates the
 * per-id LiveData entries that the detail callbacks fill and that the launch methods read.
 * Purchases reach processPurchases either from onPurchasesUpdated after a flow or from
 * queryAllPurchases after each successful connection, and the payParams field chooses between the
 * check path and the confirm path. payParams, payTrackingId, revenueCurrency and the retry delay
 * are shared across calls, so each new launch overwrites the context of the one before it. Results
 * go out through LiveData objects, SchemeRouter reports and an Adjust revenue event.
 */
package com.galbelix.catcheye.ui.mvvm.billing;

import util.PrefsManager;
import util.StringUtils;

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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.api.ApiClient;
import app.avatar.AppKeys;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.blankj.utilcode.util.Utils;
import com.google.common.collect.ImmutableList;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import toast.ToastUtils2;
import io.reactivex.Observer;
import crypto.CryptoUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import utils.BoolParser;
import loading.LoadingDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class BillingDataSourceNew
        implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener,
        SkuDetailsResponseListener, LifecycleObserver {
    /**
     * Per-product state posted into skuStateMap. updateSkuStatesFromPurchase maps billing purchase
     * states onto it, and handleConsumeResult moves consumed items back to SKU_STATE_UNPURCHASED
     * so they can be bought again.
     */
    public enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    private static final String logTag = "TrivialDrive:BillingDataSourceNew";
    private static volatile BillingDataSourceNew instance;
    private static final long initialRetryDelayMillis = 1000;
    private static final long maxRetryDelayMillis = 900_000;
    /**
     * Delay before the next reconnect. scheduleReconnect doubles it after each use, up to
     * maxRetryDelayMillis, and onBillingSetupFinished resets it on success. Trace: 1000, 2000,
     * 4000 and so on up to 512000 ms for the tenth attempt; the eleventh and every later attempt
     * wait 900000 ms, because 1024000 is capped.
     */
    private long currentRetryDelayMillis = initialRetryDelayMillis;
    /**
     * Bound to the main looper, so delayed reconnects run on the main thread, the same thread as
     * the lifecycle and LiveData callbacks.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 14,400,000 ms is four hours, the age after which onActive treats loaded details as stale.
     */
    private static final long skuRefreshIntervalMillis = 14_400_000;
    /**
     * Starting at minus the interval means the first onActive check sees an elapsed time above the
     * interval, even when elapsedRealtime is still close to zero after boot.
     */
    private long lastSkuRefreshTime = -skuRefreshIntervalMillis;
    /**
     * Posted true when a details query returns a non-empty list, and false on a disconnected
     * service or on codes 2 to 6. An empty successful result leaves it unchanged.
     */
    public final UnPeekLiveData<Boolean> skuDetailsLiveData = new UnPeekLiveData<>();
    /**
     * Posted true by onPurchaseGranted only while payParams is set. Posted false for purchases
     * that are not in the purchased state and for every purchase update other than a successful
     * one.
     */
    private final UnPeekLiveData<Boolean> purchaseResultLiveData = new UnPeekLiveData<>();
    /**
     * All three maps are keyed by product id and filled by initSkuMaps. An id that is missing from
     * a map is logged and skipped by every reader, never added.
     */
    private final Map<String, MutableLiveData<SkuState>> skuStateMap = new HashMap<>();
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsMap = new HashMap<>();
    private final Map<String, MutableLiveData<ProductDetails>> productDetailsMap = new HashMap<>();
    private final BillingClient billingClient;
    /**
     * Set false at construction, posted true once launchBillingFlow accepts a request, and posted
     * false when a purchase update does not end in success.
     */
    private final MutableLiveData<Boolean> billingSuccessLiveData = new MutableLiveData<>();
    /**
     * initSkuMaps stores its prodType argument here, and onPurchasesUpdated passes this value to
     * processPurchases as the skuType.
     */
    private String obfuscatedAccountId;
    /**
     * Replaced on every launch. When it is non-null, processPurchases takes the server check path;
     * its productType and payAmount entries drive granting and revenue reporting.
     */
    private HashMap<String, String> payParams;
    /**
     * Holds purchases whose consume call is still running, so acknowledgePurchase does not send a
     * second consume for the same purchase before handleConsumeResult removes it.
     */
    private final Set<Purchase> purchasesInProcess = new HashSet<>();
    /**
     * Currency of the last launched product. It is cleared after each revenue report, and the
     * report falls back to "USD" while it is null.
     */
    private String revenueCurrency = null;
    private String payTrackingId;

    /**
     * Callback for the consume started by acknowledgePurchase. It always releases the in-process
     * guard first, so a failed consume can be retried, and it marks the items unpurchased only on
     * code 0.
     */
    private void handleConsumeResult(Purchase purchase, BillingResult billingResult, String outToken) {
        purchasesInProcess.remove(purchase);
        if (billingResult.getResponseCode() == 0) {
            Log.e(logTag, "Consumption successful. Delivering entitlement.");
            for (String sku : purchase.getProducts()) {
                postSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            }
        } else {
            Log.e(logTag, "Error while consuming: " + billingResult.getDebugMessage());
        }
        Log.e(logTag, "End consumption flow.");
    }

    /**
     * Replaces the user's single existing subscription among newSkuDetailsList with newSkuDetail.
     * It runs as the callback of a subscription query, and zero matches, more than one match, or a
     * failed query all end with a log and no flow.
     */
    private void launchSubsUpgradeFlow(String[] newSkuDetailsList, String payTrackingId,
                                       ProductDetails newSkuDetail, Activity activity,
                                       BillingResult billingResult, List<Purchase> purchases) {
        final List<Purchase> purchaseList = new LinkedList<>();
        Purchase oldPurchase = null;
        if (billingResult.getResponseCode() != 0) {
            Log.e(logTag, "Problem getting purchases: " + billingResult.getDebugMessage());
        } else {
            if (purchases != null) {
                outer:
                for (Purchase purchase : purchases) {
                    for (String sku : newSkuDetailsList) {
                        for (String sub : purchase.getProducts()) {
                            // Trace: purchases A with [p1] and B with [p2], list [p1, p3]. A
                            // matches p1 and is added, then continue outer moves on to B, which
                            // matches nothing. purchaseList is [A], and A's token is replaced.
                            if (sub.equals(sku)) {
                                if (!purchaseList.contains(purchase)) {
                                    purchaseList.add(purchase);
                                    continue outer;
                                }
                            }
                        }
                    }
                }
            }
        }

        String userId = PrefsManager.getInstance().getString("key_login_accountId");
        BillingFlowParams.Builder flowParamsBuilder =
                BillingFlowParams.newBuilder();
        flowParamsBuilder.setObfuscatedAccountId(userId);
        flowParamsBuilder.setObfuscatedProfileId(payTrackingId);

        if (purchaseList.size() != 0) {
            // Only one match tells which subscription to replace. With list [p1, p2] and both
            // owned, the size is 2 and the upgrade is abandoned.
            if (purchaseList.size() == 1) {
                oldPurchase = purchaseList.get(0);
            } else {
                Log.e(logTag, purchaseList.size() +
                        " subscriptions subscribed to. Upgrade not possible.");
                return;
            }
        } else {
            Log.e(logTag, "历史订阅过不属于此app的商品");
            return;
        }
        int prorationMode = 5;
        // Uses the first subscription offer's token, so newSkuDetail must have at least one
        // subscription offer.
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(newSkuDetail)
                        .setOfferToken(newSkuDetail.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build());
        flowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList);
        flowParamsBuilder
                .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchase.getPurchaseToken()).setReplaceSkusProrationMode(prorationMode).build()).build();
        BillingResult billingResult1 =
                billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
        // Code 0 only means the purchase screen opened. The purchase outcome arrives later in
        // onPurchasesUpdated.
        if (billingResult1.getResponseCode() == 0) {
            billingSuccessLiveData.postValue(true);
            Log.e(logTag, "Billing success: + " + billingResult1.getDebugMessage());
        } else {
            Log.e(logTag, "Billing failed: + " + billingResult1.getDebugMessage());
        }
    }

    /**
     * Legacy SkuDetails version of launchSubsUpgradeFlow. It matches through getSkus and uses the
     * old-token setters, with the same rule that exactly one owned match is required.
     */
    private void launchSkuUpgradeFlow(String[] newSkuDetailsList, SkuDetails newSkuDetail, String payTrackingId, Activity activity,
                                      BillingResult billingResult, List<Purchase> purchases) {
        final List<Purchase> purchaseList = new LinkedList<>();
        Purchase oldPurchase = null;
        if (billingResult.getResponseCode() != 0) {
            Log.e(logTag, "Problem getting purchases: " + billingResult.getDebugMessage());
        } else {
            if (purchases != null) {
                outer:
                for (Purchase purchase : purchases) {
                    for (String sku : newSkuDetailsList) {
                        for (String sub : purchase.getSkus()) {
                            if (sub.equals(sku)) {
                                if (!purchaseList.contains(purchase)) {
                                    purchaseList.add(purchase);
                                    continue outer;
                                }
                            }
                        }
                    }
                }
            }
        }

        String userId = PrefsManager.getInstance().getString("key_login_accountId");
        BillingFlowParams.Builder flowParamsBuilder =
                BillingFlowParams.newBuilder();
        flowParamsBuilder.setSkuDetails(newSkuDetail);
        flowParamsBuilder.setObfuscatedAccountId(userId);
        flowParamsBuilder.setObfuscatedProfileId(payTrackingId);

        if (purchaseList.size() != 0) {
            if (purchaseList.size() == 1) {
                oldPurchase = purchaseList.get(0);
            } else {
                Log.e(logTag, purchaseList.size() +
                        " subscriptions subscribed to. Upgrade not possible.");
                return;
            }
        } else {
            Log.e(logTag, "历史订阅过不属于此app的商品");
            return;
        }
        int prorationMode = 5;
        flowParamsBuilder
                .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(oldPurchase.getPurchaseToken()).setReplaceProrationMode(prorationMode).build());
        BillingResult billingResult1 =
                billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
        if (billingResult1.getResponseCode() == 0) {
            billingSuccessLiveData.postValue(true);
            Log.e(logTag, "Billing success: + " + billingResult1.getDebugMessage());
        } else {
            Log.e(logTag, "Billing failed: + " + billingResult1.getDebugMessage());
        }
    }

    /**
     * Callback for the "inapp" query in queryAllPurchases. With payParams null, processPurchases
     * sends every purchased item of this type to confirmOrderWithServer.
     */
    private void onInAppPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            Log.e(logTag, "从查询应用内商品过来  payPrams==" + payParams);
            processPurchases(purchases, null, "inapp");
        } else {
            Log.e(logTag, "Problem getting purchases: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Callback for the "subs" query. Only purchased subscriptions that are not yet acknowledged
     * reach confirmOrderWithServer when payParams is null.
     */
    private void onSubsPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            Log.e(logTag, "从查询应用内商品过来  payPrams==" + payParams);
            processPurchases(purchases, null, "subs");
        } else {
            Log.e(logTag, "Problem getting purchases: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Passes this class as the state listener, so the outcome arrives in onBillingSetupFinished or
     * onBillingServiceDisconnected, which may schedule the next attempt.
     */
    private void connectBillingClient() {
        billingClient.startConnection(this);
    }

    /**
     * ProductDetails path of launchBillingFlow. It records payParams and payTrackingId for the
     * later purchase callback, then either starts a subscription replacement or opens a plain
     * purchase screen. It returns silently for an id that initSkuMaps never registered, and only
     * logs when the details have not loaded yet.
     */
    private void launchProductDetailsFlow(Activity activity, @NonNull String productId, String payTrackingId, HashMap<String, String> payParams, String productType, String... productIds) {
        this.payParams = payParams;
        this.payTrackingId = payTrackingId;
        Log.e(logTag, "launchBillingFlow  payPrams==" + payParams);
        MutableLiveData<ProductDetails> skuDetailsLiveData =
                productDetailsMap.get(productId);
        if (skuDetailsLiveData == null) {
            return;
        }
        ProductDetails productDetails = skuDetailsLiveData.getValue();
        if (productDetails != null) {
            if (productDetails.getOneTimePurchaseOfferDetails() != null && !StringUtils.isEmpty(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode())) {
                revenueCurrency = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            }
            // Walks every offer and pricing phase, so the last non-empty currency code found wins
            // over the one-time offer's code.
            if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().size() > 0) {
                ProductDetails.SubscriptionOfferDetails offerDetails = null;
                for (ProductDetails.SubscriptionOfferDetails details : productDetails.getSubscriptionOfferDetails()) {
                    offerDetails = details;
                    if (offerDetails.getPricingPhases() != null && offerDetails.getPricingPhases().getPricingPhaseList() != null && offerDetails.getPricingPhases().getPricingPhaseList().size() > 0) {
                        ProductDetails.PricingPhase pricingDetail = null;
                        for (ProductDetails.PricingPhase phase : offerDetails.getPricingPhases().getPricingPhaseList()) {
                            pricingDetail = phase;
                            if (!StringUtils.isEmpty(pricingDetail.getPriceCurrencyCode())) {
                                revenueCurrency = pricingDetail.getPriceCurrencyCode();
                            }
                        }
                    }
                }
            }
            // A non-empty productIds means a replacement. productId then only supplies the new
            // details, and the purchase query decides which old subscription is replaced.
            if (productIds != null && productIds.length > 0) {
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (billingResult, purchases) -> launchSubsUpgradeFlow(productIds, payTrackingId, productDetails, activity, billingResult, purchases));
            } else {
                String userId = PrefsManager.getInstance().getString("key_login_accountId");
                BillingFlowParams.Builder flowParamsBuilder =
                        BillingFlowParams.newBuilder();
                flowParamsBuilder.setObfuscatedAccountId(userId);
                flowParamsBuilder.setObfuscatedProfileId(payTrackingId);
                // Unsupported subscriptions are only reported; the flow still goes on to the
                // connection check.
                if (productType.equals("subs")) {
                    if (billingClient.isFeatureSupported("subscriptions").getResponseCode() != 0) {
                        SchemeRouter.reportActionDetail("PAY_RESULT", "Google Play version not support", "", payTrackingId);
                    }
                }
                // Connection state: 2 connected, 1 connecting, anything else needs a reconnect
                switch (billingClient.getConnectionState()) {
                    case 2:
                        String offertoken;
                        BillingFlowParams.ProductDetailsParams.Builder productDetailsParams;
                        // Subscription products need an offer token, taken from the first offer.
                        // In-app products are sent without one.
                        if (productType.equals("subs")) {
                            offertoken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                            Log.e(logTag, "offertoken:" + offertoken);
                            productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offertoken);
                        } else {
                            productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails);
                        }
                        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                ImmutableList.of(productDetailsParams.build());
                        flowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList);
                        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
                        if (billingResult.getResponseCode() == 0) {
                            Log.e(logTag, "billingFlowInProcess  postValue");
                            SchemeRouter.reportActionDetail("PAY_RESULT", "panel success", "", payTrackingId);
                            billingSuccessLiveData.postValue(true);
                        } else {
                            Log.e(logTag, "Billing failed: + " + billingResult.getDebugMessage());
                        }
                        break;
                    // While the client is connecting, nothing is launched and nothing is reported,
                    // so the caller gets no result from this call.
                    case 1:
                        break;
                    // Any other state starts the backoff reconnect. This call launches no flow, so
                    // the purchase has to be started again after reconnecting.
                    default:
                        scheduleReconnect();
                        SchemeRouter.reportActionDetail("PAY_RESULT", "BillingClient CONNECTING == startReConnect", "", payTrackingId);
                        break;
                }
            }
        } else {
            Log.e(logTag, "SkuDetails not found for: " + productId);
        }

    }

    /**
     * Legacy SkuDetails path with the same steps as launchProductDetailsFlow: it records the
     * context, reads the currency from the details, and then either starts a replacement or
     * launches directly depending on the client's connection state.
     */
    private void launchSkuDetailsFlow(Activity activity, @NonNull String productId, String payTrackingId, HashMap<String, String> payParams, String productType, String... productIds) {
        this.payParams = payParams;
        this.payTrackingId = payTrackingId;
        Log.e(logTag, "launchBillingFlow  payPrams==" + payParams);
        MutableLiveData<SkuDetails> skuDetailsData = skuDetailsMap.get(productId);
        if (skuDetailsData == null) {
            return;
        }
        SkuDetails skuDetailsLiveData = skuDetailsData.getValue();
        if (skuDetailsLiveData != null) {
            if (!StringUtils.isEmpty(skuDetailsLiveData.getPriceCurrencyCode())) {
                revenueCurrency = skuDetailsLiveData.getPriceCurrencyCode();
            }
            if (productIds != null && productIds.length > 0) {
                // Uses the string-typed query overload, and its result goes to
                // launchSkuUpgradeFlow together with the legacy details.
                billingClient.queryPurchasesAsync("subs", (billingResult, purchases) -> launchSkuUpgradeFlow(productIds, skuDetailsLiveData, payTrackingId, activity, billingResult, purchases));
            } else {
                String userId = PrefsManager.getInstance().getString("key_login_accountId");
                BillingFlowParams.Builder flowParamsBuilder =
                        BillingFlowParams.newBuilder();
                flowParamsBuilder.setSkuDetails(skuDetailsLiveData);
                flowParamsBuilder.setObfuscatedAccountId(userId);
                flowParamsBuilder.setObfuscatedProfileId(payTrackingId);
                if (productType.equals("subs")) {
                    if (billingClient.isFeatureSupported("subscriptions").getResponseCode() != 0) {
                        SchemeRouter.reportActionDetail("PAY_RESULT", "Google Play version not support", "", payTrackingId);
                    }
                }
                // Connection state: 2 connected, 1 connecting, anything else needs a reconnect
                switch (billingClient.getConnectionState()) {
                    case 2:
                        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
                        if (billingResult.getResponseCode() == 0) {
                            Log.e(logTag, "billingFlowInProcess  postValue");
                            SchemeRouter.reportActionDetail("PAY_RESULT", "panel success", "", payTrackingId);
                            billingSuccessLiveData.postValue(true);
                        } else {
                            Log.e(logTag, "Billing failed: + " + billingResult.getDebugMessage());
                        }
                        break;
                    case 1:
                        break;
                    default:
                        scheduleReconnect();
                        SchemeRouter.reportActionDetail("PAY_RESULT", "BillingClient CONNECTING == startReConnect", "", payTrackingId);
                        break;
                }
            }
        } else {
            Log.e(logTag, "SkuDetails not found for: " + productId);
        }

    }

    /**
     * Runs after the server accepts a checked order. For each productType it sets local prefs
     * flags; the first-pay counters move from their default of 1 to 2 only once. refreshUserInfo
     * runs even when payParams is null.
     */
    private void onPurchaseGranted(Purchase purchase) {

        if (payParams != null) {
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
                PrefsManager.getInstance().putBoolean("key_login_visit_other_right", true);
            }
            Log.e(logTag, "  payPrams=" + payParams);
            purchaseResultLiveData.postValue(true);
        }
        refreshUserInfo();
    }

    /**
     * Sorts purchases into a server path and pushes their states into skuStateMap. When payParams
     * is null, it is a recovery of earlier purchases and goes through confirmOrderWithServer;
     * otherwise it follows a flow launched in this session and goes through checkOrderWithServer.
     */
    private void processPurchases(List<Purchase> mPurchases, List<String> skuDetailsList, String skuType) {
        Set<String> newSkuSet = new HashSet<>();
        Log.e(logTag, "处理商品 Purchases==" + mPurchases + "  skuType==" + skuType + "  payPrams==" + payParams);
        if (null != mPurchases) {
            for (Purchase purchase : mPurchases) {
                for (String sku : purchase.getProducts()) {
                    MutableLiveData<SkuState> skuStateLiveData =
                            skuStateMap.get(sku);
                    if (null == skuStateLiveData) {
                        Log.e(logTag, "Unknown SKU " + sku
                                + ". Check to make sure SKU matches SKUS in the Play developer "
                                + "console.");
                    } else {
                        newSkuSet.add(sku);
                    }
                }
                // State 1 is PURCHASED. Pending or unspecified purchases skip the server and post
                // a false purchase result.
                if (purchase.getPurchaseState() == 1) {
                    // With no launch context, a null skuType stops any server call; only the
                    // states are updated.
                    if (payParams == null) {
                        if (skuType != null) {
                            boolean isConsumable = false;
                            // skuType does not change inside this loop, so the mixture branch is
                            // never reached. isConsumable ends true exactly when skuType is
                            // "inapp" and purchase.getProducts() is not empty.
                            for (String sku : purchase.getProducts()) {

                                if ("inapp".equals(skuType)) {
                                    isConsumable = true;
                                } else if (isConsumable) {
                                    Log.e(logTag, "Purchase cannot contain a mixture of consumable"
                                            + "and non-consumable items: " +
                                            purchase.getProducts().toString());
                                    isConsumable = false;
                                    break;
                                }
                            }
                            // Trace: skuType "inapp" with products [p1] gives true and confirms.
                            // With skuType "subs", the purchase is confirmed only while
                            // isAcknowledged() is false.
                            if (isConsumable) {
                                //oneTime
                                Log.e(logTag, "now go to confirmOrder-->http ,this is isConsumable" + purchase.getSkus().toString());
                                confirmOrderWithServer(purchase, skuType);
                            } else if (!purchase.isAcknowledged()) {
                                //no consumable
                                confirmOrderWithServer(purchase, skuType);
                                Log.e(logTag, "now go to confirmOrder-->http ,this is !purchase.isAcknowledged()" + purchase.getSkus().toString());
                            }
                        }
                    } else {
                        // The server check runs asynchronously, so the state update below is
                        // posted before the server answers.
                        checkOrderWithServer(purchase, skuType);
                        Log.e(logTag, "now go to checkResult-->http ,this is payPrams != null" + purchase.getSkus().toString());
                    }

                    updateSkuStatesFromPurchase(purchase);
                } else {
                    updateSkuStatesFromPurchase(purchase);
                    purchaseResultLiveData.postValue(false);
                }
            }
        } else {
            Log.d(logTag, "Empty purchase list.");
        }
        // Even if purchases are null, make sure any SKUs passed in are updated with the correct
        // state.
        if (null != skuDetailsList) {
            // Any listed id that no purchase named is reset to unpurchased, for example one whose
            // entitlement has ended.
            for (String sku : skuDetailsList) {
                // If the SKU was not found in the purchases list, it's unpurchased.
                if (!newSkuSet.contains(sku)) {
                    postSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * Builds a query for one product whose id is the third argument and whose type is prodType,
     * and returns early if either is null. The result arrives in onProductDetailsResponse.
     */
    private void queryProductDetails(List<String> productIDs, String prodType, String obfuscatedAccountId) {
        if (prodType == null || obfuscatedAccountId == null) {
            return;
        }

        ImmutableList<QueryProductDetailsParams.Product> products =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(obfuscatedAccountId)
                        .setProductType(prodType).build());

        QueryProductDetailsParams productDetailsQueryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(productDetailsQueryParams, this::onProductDetailsResponse);
    }

    /**
     * Skips the query for a null type or an empty list. Passing this class as the listener sends
     * the result to onSkuDetailsResponse.
     */
    private void querySkuDetailsLegacy(String prodType, List<String> productIDs) {
        if (prodType == null || productIDs.isEmpty()) {
            return;
        }

        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(prodType).setSkusList(productIDs).build(), this);
    }

    /**
     * Each call posts its own connect attempt and doubles the delay for the next one, so several
     * failures close together each schedule a separate retry.
     */
    private void scheduleReconnect() {
        Log.i(logTag, "retryBillingServiceConnection");
        mainHandler.postDelayed(this::connectBillingClient, currentRetryDelayMillis);
        currentRetryDelayMillis = Math.min(currentRetryDelayMillis * 2, maxRetryDelayMillis);
    }

    /**
     * Posts rather than sets, so it can be called from billing callbacks on any thread; unknown
     * ids are only logged.
     */
    private void postSkuState(@NonNull String sku, SkuState skuState) {
        MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
        if (null == skuStateLiveData) {
            Log.e(logTag, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the " +
                    "Play developer console.");
        } else {
            skuStateLiveData.postValue(skuState);
        }
    }

    /**
     * Maps each product of the purchase: PENDING to PENDING, UNSPECIFIED to UNPURCHASED, and
     * PURCHASED to PURCHASED_AND_ACKNOWLEDGED or PURCHASED depending on isAcknowledged().
     */
    private void updateSkuStatesFromPurchase(@NonNull Purchase purchase) {
        for (String purchaseSku : purchase.getProducts()) {
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(purchaseSku);
            if (null == skuStateLiveData) {
                Log.e(logTag, "Unknown SKU " + purchaseSku
                        + ". Check to make sure SKU matches SKUS in the Play developer console.");
                continue;
            }
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PENDING:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING);
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    if (purchase.isAcknowledged()) {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                default:
                    Log.e(logTag, "Purchase in unknown state: " + purchase.getPurchaseState());
            }
        }
    }

    /**
     * Verifies a freshly launched purchase with the server. It builds key=value pairs, each value
     * passed through BoolParser.encode, joins them with "&", encrypts the string with a stored key
     * and posts it with the stored id. Only after the server answers with code 100 is the item
     * consumed or acknowledged and granted.
     */
    private void checkOrderWithServer(Purchase purchase, String skuType) {
        long start = System.currentTimeMillis();
        String accountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        String newId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        String purchaseToken = purchase.getPurchaseToken();
        List<String> productIds = purchase.getProducts();
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("token", purchaseToken);
        params.put("payOrderId", newId);
        params.put("productId", productIds.get(0));
        // A millisecond timestamp under "update"; confirmOrderWithServer sends the same kind of
        // value under "confirm" instead.
        params.put("update", start + "");
        String key = PrefsManager.getInstance().getString("init_info_key");
        String userId = PrefsManager.getInstance().getString("init_info_id");
        StringBuilder encodeStr = new StringBuilder();
        // HashMap iteration order decides the order of the pairs, not the order in which they were
        // put. Two entries a=x and b=y give "a=x&b=y&", and the trailing "&" is removed below.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodeStr.append(entry.getKey()).append("=")
                    .append(BoolParser.encode(entry.getValue())).append("&");
        }
        if (encodeStr.length() > 0) {
            encodeStr.deleteCharAt(encodeStr.length() - 1);
        }
        String paramsEncodeString = CryptoUtils.encrypt(String.valueOf(encodeStr), key);
        HashMap<String, String> datas = new HashMap<>();
        RequestBody requestBody;
        // Without a stored init id, the method returns before any report or request, so the
        // purchase is neither consumed, acknowledged nor granted.
        if (!TextUtils.isEmpty(userId)) {
            datas.put("id", userId);
            datas.put("params", paramsEncodeString);
            requestBody = ApiClient.toRequestBody(datas);
            Log.e(logTag, "查询订单");
        } else {
            return;
        }
        Log.e(logTag, "start==" + (start));
        SchemeRouter.reportActionDetail("PAY_RESULT", "check google client start", "", payTrackingId);
        ApiClient.getService().checkOrder(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        // 100 is the server's success code here; any other code shows the
                        // payment-failed toast and hands the code and message to ExceptionUtils.
                        if (response.code == 100) {
                            SchemeRouter.reportActionDetail("PAY_RESULT", "check google client success", "", payTrackingId);
                            Log.e(logTag, "查询订单成功");
                            long success = System.currentTimeMillis();
                            Log.e(logTag, "success==" + (success));
                            boolean hasConsumable = false;
                            // As in processPurchases, skuType is fixed inside the loop, so
                            // hasConsumable ends true exactly when skuType is "inapp" and
                            // purchase.getProducts() is not empty.
                            for (String sku : purchase.getProducts()) {
                                if (skuType.equals("inapp")) {
                                    hasConsumable = true;
                                } else if (hasConsumable) {
                                    Log.e(logTag, "Purchase cannot contain a mixture of consumable"
                                            + "and non-consumable items: " +
                                            purchase.getProducts().toString());
                                    hasConsumable = false;
                                    break;
                                }
                            }
                            // "inapp" purchases are consumed. Other types are acknowledged only
                            // while purchase.isAcknowledged() is false, which is the case mapped to
                            // SKU_STATE_PURCHASED.
                            if (hasConsumable) {
                                //oneTime
                                acknowledgePurchase(purchase);
                            } else if (!purchase.isAcknowledged()) {
                                //no consumable
                                billingClient
                                        .acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult) -> handleAckResult(purchase, billingResult));
                            }
                            // Granting does not wait for the consume or acknowledge callbacks, so
                            // the entitlement is given even if those later fail.
                            onPurchaseGranted(purchase);
                        } else {
                            ToastUtils2.show(Utils.getApp().getString(R.string.payment_failed));
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures close the loading dialog, but the purchase stays
                        // unconsumed and unacknowledged until a later query reaches it again.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                        SchemeRouter.reportActionDetail("PAY_RESULT", "check google client fail", "", payTrackingId);
                        Log.e(logTag, "查询订单失败");
                        long success = System.currentTimeMillis();
                        Log.e(logTag, "success==" + (success));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Acknowledge callback for the check path. On any code other than 0 the states are left
     * unchanged.
     */
    private void handleAckResult(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            for (String sku : purchase.getProducts()) {
                postSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            }
        }
    }

    /**
     * Acknowledge callback for the confirm path. It only logs more than handleAckResult; a failed
     * acknowledge likewise leaves the states unchanged.
     */
    private void handleConfirmAckResult(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            Log.e(logTag, "acknowledged successful. Delivering entitlement.");
            for (String sku : purchase.getProducts()) {
                postSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            }
        }
    }

    /**
     * Reloads the user through the login endpoint with login set to "false", adding the account
     * and session ids only when they are non-empty. On code 100 with data it saves the user, and
     * all errors are ignored.
     */
    private void refreshUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("login", "false");
        RequestBody requestBody = ApiClient.toRequestBody(params);
        ApiClient.getService().login(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<User> response) {
                        if (response.code == 100) {
                            if (response.data != null) {
                                MyApplication.saveUserInfo(response.data);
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
     * Recovery version of checkOrderWithServer for purchases found with no launch context. It
     * encodes and encrypts the same way, and on server code 100 it consumes "inapp" items or
     * acknowledges others, but it never calls onPurchaseGranted.
     */
    private void confirmOrderWithServer(Purchase purchase, String skuType) {
        long start = System.currentTimeMillis();
        String accountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        String newId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        String purchaseToken = purchase.getPurchaseToken();
        List<String> productIds = purchase.getProducts();
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("token", purchaseToken);
        params.put("payOrderId", newId);
        params.put("productId", productIds.get(0));
        params.put("confirm", start + "");

        Log.e(logTag, "查询订单补单");
        String key = PrefsManager.getInstance().getString("init_info_key");
        String userId = PrefsManager.getInstance().getString("init_info_id");
        StringBuilder encodeStr = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodeStr.append(entry.getKey()).append("=").append(BoolParser.encode(entry.getValue())).append("&");
        }
        if (encodeStr.length() > 0) {
            encodeStr.deleteCharAt(encodeStr.length() - 1);
        }
        String paramsEncodeString = CryptoUtils.encrypt(String.valueOf(encodeStr), key);
        HashMap<String, String> datas = new HashMap<>();
        // This report is sent before the stored id is checked, so it appears even when the method
        // then returns without a request.
        SchemeRouter.reportActionDetail("PAY_RESULT", "recheck google client start", "", payTrackingId);
        RequestBody requestBody;
        if (!TextUtils.isEmpty(userId)) {
            datas.put("id", userId);
            datas.put("params", paramsEncodeString);
            requestBody = ApiClient.toRequestBody(datas);
        } else {
            return;
        }
        Log.e(logTag, "start==" + (start));
        ApiClient.getService().checkOrder(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> response) {
                        if (response.code == 100) {
                            SchemeRouter.reportActionDetail("PAY_RESULT", "recheck google client success", "", payTrackingId);
                            long success = System.currentTimeMillis();
                            Log.e(logTag, "success==" + (success) + "  skuType==" + skuType);
                            // Every non-"inapp" type is acknowledged here without checking
                            // purchase.isAcknowledged(). processPurchases sends only unacknowledged ones of
                            // those types to this method.
                            if ("inapp".equals(skuType)) {
                                acknowledgePurchase(purchase);
                            } else {
                                billingClient
                                        .acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult) -> handleConfirmAckResult(purchase, billingResult));
                            }

                        } else {
                            ToastUtils2.show(Utils.getApp().getString(R.string.payment_failed));
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                        SchemeRouter.reportActionDetail("PAY_RESULT", "recheck google client fail", "", payTrackingId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Consumes the purchase through consumeAsync, which makes an in-app item buyable again. The
     * guard set is filled before the call and emptied in handleConsumeResult, whatever the
     * outcome.
     */
    private void acknowledgePurchase(@NonNull Purchase purchase) {
        // Skip purchases whose consumption is already in progress.
        if (purchasesInProcess.contains(purchase)) {
            return;
        }
        purchasesInProcess.add(purchase);
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, outToken) -> handleConsumeResult(purchase, billingResult, outToken));
    }

    /**
     * Double-checked locking on the volatile field: the first caller's Application builds the one
     * client, and later arguments are ignored.
     */
    public static BillingDataSourceNew getInstance(@NonNull Application application) {
        if (instance == null) {
            synchronized (BillingDataSourceNew.class) {
                if (instance == null) {
                    instance = new BillingDataSourceNew(application);
                }
            }
        }
        return instance;
    }

    /**
     * enablePendingPurchases lets pending purchases reach onPurchasesUpdated. resetBillingSuccess
     * uses setValue, which LiveData only allows on the main thread, so construction has to happen
     * there.
     */
    public BillingDataSourceNew(Application application) {
        billingClient =
                BillingClient.newBuilder(application)
                        .setListener(this)
                        .enablePendingPurchases()
                        .build();
        billingClient.startConnection(this);
        resetBillingSuccess();
    }

    private void resetBillingSuccess() {
        billingSuccessLiveData.setValue(false);
    }

    /**
     * Picks the ProductDetails or the SkuDetails path with the same feature check that initSkuMaps
     * used, so the map that is read is the one that was filled.
     */
    public void launchBillingFlow(Activity activity, @NonNull String productId, String payTrackingId, HashMap<String, String> payParams, String productTypeKey, String... newProductIds) {
        MutableLiveData<ProductDetails> productDetailsLiveDatas =
                productDetailsMap.get(productId);

        // -2: feature not supported, fall back to the SkuDetails flow
        if (billingClient.isFeatureSupported("fff").getResponseCode() != -2) {
            launchProductDetailsFlow(activity, productId, payTrackingId, payParams, productTypeKey, newProductIds);
        } else {
            launchSkuDetailsFlow(activity, productId, payTrackingId, payParams, productTypeKey, newProductIds);
        }
    }

    public final UnPeekLiveData<Boolean> getPurchaseResultLiveData() {
        return purchaseResultLiveData;
    }

    public final UnPeekLiveData<Boolean> getSkuDetailsLiveData() {
        return skuDetailsLiveData;
    }

    /**
     * Runs the two queries independently; their callbacks may arrive in either order, and each one
     * processes only its own type.
     */
    public void queryAllPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (billingResult, purchases) -> onInAppPurchasesQueried(billingResult, purchases));
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (billingResult, purchases) -> onSubsPurchasesQueried(billingResult, purchases));
        Log.d(logTag, "Refreshing purchases started.");
    }

    /**
     * Receives the result of queryProductDetails and copies each product into its registered
     * LiveData before announcing the load through skuDetailsLiveData.
     */
    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        long success = System.currentTimeMillis();
        Log.e(logTag, "success==" + (success));
        switch (response) {
            // service disconnected
            case -1:
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", payTrackingId);
                scheduleReconnect();
                SchemeRouter.reportActionDetail("PAY_RESULT", "Reconnect == ServiceDisconnected", "", payTrackingId);
                Log.e(logTag, "onProductDetailsResponse--》code: BillingClient.BillingResponseCode.SERVICE_DISCONNECTED");
                skuDetailsLiveData.postValue(false);
                break;
            case 0:
                Log.i(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
                // An empty successful list posts nothing, so observers of skuDetailsLiveData keep
                // their previous value.
                if (list == null || list.isEmpty()) {
                    Log.e(logTag, "onSkuDetailsResponse: " +
                            "Found null or empty SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    for (ProductDetails productDetails : list) {
                        String sku = productDetails.getProductId();
                        MutableLiveData<ProductDetails> productDetailsMutableLiveData =
                                productDetailsMap.get(sku);
                        if (null != productDetailsMutableLiveData) {
                            productDetailsMutableLiveData.postValue(productDetails);
                        } else {
                            Log.e(logTag, "Unknown sku: " + sku);
                        }
                    }
                    skuDetailsLiveData.postValue(true);
                }
                break;
            // user canceled
            case 1:
                Log.i(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", payTrackingId);
                break;
            // These response codes are not expected.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Closes a loading dialog opened elsewhere and shows the billing message to the
                // user.
                LoadingDialog.dismiss();
                Log.e(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
                skuDetailsLiveData.postValue(false);
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", payTrackingId);
                ToastUtils2.show(debugMessage);
                Log.e(logTag, "onSkuDetailsResponse2: " + response + " " + debugMessage);
                break;
            default:
                Log.wtf(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
        }
        // A successful query stamps the current time; any other code resets the stamp so the next
        // onActive check treats the data as stale.
        lastSkuRefreshTime = response == 0 ?
                SystemClock.elapsedRealtime() : -skuRefreshIntervalMillis;
    }

    /**
     * Runs after each startConnection. On success it resets the backoff and reloads owned
     * purchases, which is how purchases left unfinished earlier get confirmed.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Log.d(logTag, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " +
                "" + billingResult.getDebugMessage());
        Log.e("TrivialDrive:", "google play start with billingDataSourceNew");
        if (billingResult.getResponseCode() == 0) {
            currentRetryDelayMillis = initialRetryDelayMillis;
            queryAllPurchases();
        } else {
            scheduleReconnect();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        scheduleReconnect();
    }

    /**
     * Legacy twin of onProductDetailsResponse that fills skuDetailsMap by getSku() and handles the
     * response codes the same way.
     */
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        long success = System.currentTimeMillis();
        Log.e(logTag, "success==" + (success));
        switch (response) {
            // service disconnected
            case -1:
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", payTrackingId);
                scheduleReconnect();
                SchemeRouter.reportActionDetail("PAY_RESULT", "Reconnect == ServiceDisconnected", "", payTrackingId);
                skuDetailsLiveData.postValue(false);
                break;
            case 0:
                Log.i(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
                if (list == null || list.isEmpty()) {
                    Log.e(logTag, "onSkuDetailsResponse: " +
                            "Found null or empty SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : list) {
                        String sku = skuDetails.getSku();
                        MutableLiveData<SkuDetails> skuDetailsMutableLiveData =
                                skuDetailsMap.get(sku);
                        if (null != skuDetailsMutableLiveData) {
                            skuDetailsMutableLiveData.postValue(skuDetails);
                        } else {
                            Log.e(logTag, "Unknown sku: " + sku);
                        }
                    }
                    skuDetailsLiveData.postValue(true);
                }
                break;
            // user canceled
            case 1:
                Log.i(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", payTrackingId);
                break;
            // These response codes are not expected.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LoadingDialog.dismiss();
                ToastUtils2.show(debugMessage);
                skuDetailsLiveData.postValue(false);
                SchemeRouter.reportActionDetail("PAY_RESULT", "panel failed " + debugMessage, "", payTrackingId);
                Log.e(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            default:
                Log.wtf(logTag, "onSkuDetailsResponse: " + response + " " + debugMessage);
        }
        lastSkuRefreshTime = response == 0 ?
                SystemClock.elapsedRealtime() : -skuRefreshIntervalMillis;
    }

    /**
     * Purchase outcome of every launched flow. Code 0 with a list processes it and reports
     * revenue; every other path falls through to the two false posts at the end.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case 0:
                if (purchases == null) {
                    Log.d(logTag, "Null Purchase List Returned from OK response!");
                    break;
                }
                Log.e(logTag, "支付完成过来  payPrams==" + payParams);
                processPurchases(purchases, null, obfuscatedAccountId);
                SchemeRouter.reportActionDetail("PAY_RESULT", "billing success", "", payTrackingId);
                // Conversion rate read from prefs and multiplied with payAmount to give the
                // reported revenue.
                double usdRate = Double.parseDouble(PrefsManager.getInstance().getString("afPerCent"));
                try {
                    double price = 0.0;
                    if (payParams != null) {
                        String payAmount = payParams.get("payAmount");
                        String productType = payParams.get("productType");
                        String eventToken = null;
                        if (!TextUtils.isEmpty(payAmount)) {
                            // Trace: payAmount "9.99" and a rate of 0.5 give 4.995, which
                            // ROUND_DOWN to two places turns into 4.99.
                            BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(payAmount) * usdRate);
                            bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
                            price = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                        }
                        if (!StringUtils.isEmpty(productType)) {
                            AdjustEvent adjustEvent = null;
                            // Each known productType selects a fixed Adjust event token; any other
                            // type leaves the token null and sends no event.
                            switch (productType) {
                                case "VIP":
                                    eventToken = "43sm9f";
                                    break;
                                case "CLUBMEMBER":
                                    eventToken = "j7deim";
                                    break;
                                case "COIN":
                                    eventToken = "2kdvtc";
                                    break;
                                case "VISITED":
                                    eventToken = "ppsyrp";
                                    break;
                                default:
                                    break;
                            }
                            if (!TextUtils.isEmpty(eventToken)) {
                                adjustEvent = new AdjustEvent(eventToken);
                            }
                            if (adjustEvent != null) {
                                adjustEvent.setRevenue(price, revenueCurrency == null ? "USD" : revenueCurrency);
                                Adjust.trackEvent(adjustEvent);
                            }
                        }
                        // The currency is cleared only inside this branch, so when payParams is
                        // null the value stays for the next report.
                        revenueCurrency = null;
                        Log.e("--------", "上报成功");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(logTag, "billing success");
                // Returning here skips the false posts below, so a successful update leaves both
                // LiveData values as they were.
                return;
            // user canceled
            case 1:
                Log.d(logTag, "onPurchasesUpdated: User canceled the purchase");
                SchemeRouter.reportActionDetail("PAY_RESULT", "User canceled the purchase", "", payTrackingId);
                break;
            // item already owned
            case 7:
                Log.i(logTag, "onPurchasesUpdated: The user already owns this item");
                SchemeRouter.reportActionDetail("PAY_RESULT", "The user already owns this item", "", payTrackingId);
                break;
            // developer error
            case 5:
                Log.e(logTag, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            default:
                Log.d(logTag, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
                SchemeRouter.reportActionDetail("PAY_RESULT", "debugMessage:" + billingResult.getDebugMessage(), "", payTrackingId);
        }
        // Reached for a null list on code 0 and for every other code.
        purchaseResultLiveData.postValue(false);
        billingSuccessLiveData.postValue(false);
    }

    /**
     * Runs on ON_RESUME of any lifecycle this observer is added to; it logs and reads the current
     * billing-success flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d(logTag, "ON_RESUME");
        Boolean billingSuccess = billingSuccessLiveData.getValue();
    }

    /**
     * Registers the product ids the other methods accept, creating a state entry and a details
     * entry for each, then starts the details query. skuStateMap and skuDetailsMap are cleared
     * first, but productDetailsMap is not, so ids from earlier calls keep their product entries.
     */
    public void initSkuMaps(List<String> appSkus, String prodType, String obfuscatedAccountId) {
        skuStateMap.clear();
        skuDetailsMap.clear();
        this.obfuscatedAccountId = prodType;
        for (String productId : appSkus) {
            MutableLiveData<SkuState> liveData = new MutableLiveData<>();
            // The same feature check as launchBillingFlow decides which details map receives the
            // entry.
            if (billingClient.isFeatureSupported("fff").getResponseCode() != -2) {
                MutableLiveData<ProductDetails> productDetailsLiveData =
                        new MutableLiveData<ProductDetails>() {
                            @Override
                            public void onActive() {
                                // onActive runs when the LiveData gets its first active observer.
                                // Once more than four hours have passed since the last stamp, it
                                // updates the stamp and logs.
                                long timeNow = SystemClock.elapsedRealtime();
                                if (timeNow - lastSkuRefreshTime > skuRefreshIntervalMillis) {
                                    lastSkuRefreshTime = SystemClock.elapsedRealtime();
                                    Log.v(logTag, "Skus not fresh, requerying");
                                }
                            }
                        };
                productDetailsMap.put(productId, productDetailsLiveData);
            } else {
                MutableLiveData<SkuDetails> skuDetailsLiveData =
                        new MutableLiveData<SkuDetails>() {
                            @Override
                            public void onActive() {
                                long timeNow = SystemClock.elapsedRealtime();
                                if (timeNow - lastSkuRefreshTime > skuRefreshIntervalMillis) {
                                    lastSkuRefreshTime = SystemClock.elapsedRealtime();
                                    Log.v(logTag, "Skus not fresh, requerying");
                                }
                            }
                        };
                skuDetailsMap.put(productId, skuDetailsLiveData);
            }
            skuStateMap.put(productId, liveData);
        }
        // With an empty prodType the maps are built but no details are queried, so launches find
        // no details until another query fills them.
        if (!TextUtils.isEmpty(prodType)) {
            if (billingClient.isFeatureSupported("fff").getResponseCode() != -2) {
                queryProductDetails(appSkus, prodType, obfuscatedAccountId);
            } else {
                querySkuDetailsLegacy(prodType, appSkus);
            }
        }
    }
}
