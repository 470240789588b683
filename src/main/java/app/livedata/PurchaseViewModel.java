/*
 * Starts a purchase on whichever billing sources are non-null and relays the result through two
 * live-data streams. launchPurchase records the sku type, merges the payment params into
 * pendingParams, configures each source, then registers two one-shot observers on it, using the
 * activity as the lifecycle owner. When product details arrive successfully, the observer launches
 * either a replacement flow or a first-purchase flow. When the purchase result arrives, the
 * observer dismisses the loading dialog, posts the result, and forwards the params on success. It
 * then clears pendingParams, so each purchase starts from an empty map.
 */
package app.livedata;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.galbelix.catcheye.ui.mvvm.billing.BillingDataSource;
import com.galbelix.catcheye.ui.mvvm.billing.BillingDataSourceNew;

import java.util.HashMap;
import java.util.List;

import loading.LoadingDialog;

public class PurchaseViewModel {

    /**
     * Sku type from the most recent launchPurchase call.
     */
    private String skuType;

    /**
     * Evaluates to "TrivialDrive:PurchaseViewModel".
     */
    public static final String TAG = new StringBuilder().append("TrivialDrive:").append(PurchaseViewModel.class.getSimpleName()).toString();
    public final UnPeekLiveData<HashMap<String, String>> payParamsLiveData = new UnPeekLiveData<>();
    /**
     * Filled from each launchPurchase call's payPrams and cleared when a purchase result arrives;
     * being non-empty is one condition for posting to payParamsLiveData.
     */
    private HashMap<String, String> pendingParams = new HashMap<>();
    /**
     * Receives every purchase result from either source, true or false.
     */
    public final UnPeekLiveData<Boolean> payResultLiveData = new UnPeekLiveData<>();

    public final BillingDataSource billingSource;
    public final BillingDataSourceNew billingSourceNew;

    /**
     * Either source may be null; launchPurchase drives each non-null one, so passing both runs two
     * flows for one call.
     */
    public PurchaseViewModel(BillingDataSource billingSource, BillingDataSourceNew billingSourceNew) {

        this.billingSource = billingSource;
        this.billingSourceNew = billingSourceNew;
        Log.e(TAG,PurchaseViewModel.class.getSimpleName());

    }

    /**
     * The activity must implement LifecycleOwner, because the observe calls cast it and would
     * throw ClassCastException otherwise. For example, oldsku "a" with sku "b" takes the
     * replacement path, while an empty oldsku, or oldsku equal to sku, takes the first-purchase
     * path.
     */
    public void launchPurchase(
            Activity activity,
            List<String> skyList,
            String sku,
            String obfuscatedAccountId,
            HashMap<String, String> payPrams,
            String skyType,
            String oldsku) {

        Log.e(TAG, new StringBuilder().append("skyList=")
                .append(skyList).append("  sku==")
                .append(sku).append("  skuType==").append(skyType).append("  oldsku==").append(oldsku).toString());
        this.skuType = skyType;
        // Merged before any observer is registered, so the purchase observer finds these entries;
        // HashMap.putAll throws NullPointerException on a null map.
        pendingParams.putAll(payPrams);
        if (billingSource != null) {


            billingSource.setSkus(skyList, skyType);


            // 在成功获取商品信息时再启动购买流程
            billingSource.getSkuDetailsResult().observe((LifecycleOwner) activity, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isSuccess) {
                    Log.e(TAG, new StringBuilder().append("  skyList=")
                            .append(skyList).append("  sku==")
                            .append(sku).append("  skuType==").append(skyType).append("  oldsku==").append(oldsku).toString());
                    // Only a successful details lookup launches the flow. On false the observer
                    // still removes itself, so a retry needs another launchPurchase call.
                    if (isSuccess) {

                        // 当oldsku和sku不同时，可执行是sku替换oldsku的事务；相同页可执行续订事务
                        if (!TextUtils.isEmpty(oldsku) && !TextUtils.equals(sku, oldsku)) {
                            // The overload taking oldsku makes sku replace oldsku.
                            billingSource.launchBillingFlow(activity, sku, obfuscatedAccountId, payPrams, skyType, oldsku);

                        } else {
                            // 首次购买的流程
                            billingSource.launchBillingFlow(activity, sku, obfuscatedAccountId, payPrams, skyType);

                        }
                    }
                    // Removing itself makes this observer one-shot, so a later details result
                    // cannot launch a second billing flow.
                    billingSource.getSkuDetailsResult().removeObserver(this);
                }
            });
            billingSource.getPurchaseResult().observe((LifecycleOwner) activity, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean result) {
                    // Runs for success and failure alike, so the dialog never outlives the
                    // purchase.
                    LoadingDialog.dismiss();

                    // postValue hands the value to the main thread, so this works whichever thread
                    // delivers the result.
                    payResultLiveData.postValue(result);
                    Log.e("pay--observe-postmess", new StringBuilder().append("  payPrams=").append(payPrams).toString());
                    // Params go out only on a true result with entries pending; a false result
                    // updates payResultLiveData alone.
                    if (pendingParams.size()>0&&result==true){

                        payParamsLiveData.postValue(payPrams);
                    }
                    billingSource.getPurchaseResult().removeObserver(this);
                    // Clearing after removal resets the pending state for the next launchPurchase.
                    pendingParams.clear();

                }
            });
        }
        // Same sequence for the second source, except that initSkuMaps also receives the chosen
        // sku.
        if (billingSourceNew != null) {


            billingSourceNew.initSkuMaps(skyList, skyType, sku);


            // 在成功获取商品信息时再启动购买流程
            billingSourceNew.getSkuDetailsLiveData().observe((LifecycleOwner) activity, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isSuccess) {
                    Log.e(TAG, new StringBuilder().append("  skyList=")
                            .append(skyList).append("  sku==")
                            .append(sku).append("  skuType==").append(skyType).append("  oldsku==").append(oldsku).toString());
                    if (isSuccess) {

                        // 当oldsku和sku不同时，可执行是sku替换oldsku的事务；相同页可执行续订事务
                        if (!TextUtils.isEmpty(oldsku) && !TextUtils.equals(sku, oldsku)) {
                            billingSourceNew.launchBillingFlow(activity, sku, obfuscatedAccountId, payPrams, skyType, oldsku);

                        } else {
                            // 首次购买的流程
                            billingSourceNew.launchBillingFlow(activity, sku, obfuscatedAccountId, payPrams, skyType);

                        }
                    }
                    billingSourceNew.getSkuDetailsLiveData().removeObserver(this);
                }
            });
            billingSourceNew.getPurchaseResultLiveData().observe((LifecycleOwner) activity, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean result) {
                    LoadingDialog.dismiss();

                    payResultLiveData.postValue(result);
                    Log.e("pay--observe-postmess", new StringBuilder().append("  payPrams=").append(payPrams).toString());
                    // Same rule as above: params are forwarded only on success with entries
                    // pending.
                    if (pendingParams.size()>0&&result==true){
                        payParamsLiveData.postValue(payPrams);
                    }
                    billingSourceNew.getPurchaseResultLiveData().removeObserver(this);
                    pendingParams.clear();

                }
            });
        }
    }

    /**
     * 对外部提供 LifecycleObserver
     */
    public final LifecycleObserver getLifecycleObserver() {
        // Prefers billingSource and falls back to billingSourceNew, which returns null when both
        // are null.
        if (billingSource != null) {
            return billingSource;
        } else {
            return billingSourceNew;
        }
    }

    /**
     * Returns the same instance, typed as its ProtectedUnPeekLiveData supertype.
     */
    public final ProtectedUnPeekLiveData<HashMap<String, String>> getPayParamsLiveData() {
        return payParamsLiveData;
    }

    public final ProtectedUnPeekLiveData<Boolean> getPayResultLiveData() {
        return payResultLiveData;
    }

}
