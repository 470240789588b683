package rg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens an app's page in the app store (to rate it), or its web page when no store app is there. */
public class MarketUtils {

    private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";

    private MarketUtils() {
    }

    /**
     * @param appPackage    the app whose page opens
     * @param marketPackage the store app to use (e.g. "com.android.vending"), or null for any
     */
    public static void openMarket(Activity activity, String appPackage, String marketPackage) {
        if (activity == null || TextUtils.isEmpty(appPackage)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException noStore) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_DETAILS + appPackage)));
            } catch (ActivityNotFoundException noBrowser) {
                // Nothing on the device can show the page.
            }
        }
    }
}
