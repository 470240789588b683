/*
 * Provides the chat UI's location hooks: openMap shows a shared point on a map, and
 * requestLocation opens the location picker. If the location permissions are already held, the
 * picker opens at once. Otherwise, when the context is a FragmentActivity, RxPermissions asks for
 * them and handlePermissionResult receives the answer. It either opens the picker or shows a popup
 * asking for the permissions.
 */
package com.galbelix.catcheye.ui.location;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.listener.LocationProvider;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.popup.LocationRequestPop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.avatar.AppKeys;
import util.PermissionUtils;

public class LocationProviderImpl implements LocationProvider {

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        ShowLocationActivity.launch(context, longitude, latitude, address);
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestLocation(Context context, Callback callback) {
        String[] per = AppKeys.locationPermissions;
        if (PermissionUtils.hasPermissions(context, per)) {
            LocationActivity.launch(context, callback);
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            RxPermissions permissions = new RxPermissions(activity);

            // The subscription is not kept. The lambda runs once the user answers, and granted is
            // true only if every permission in the array was allowed.
            permissions.request(per)
                    .subscribe(granted -> handlePermissionResult(context, callback, activity, granted));

        }
    }

    private static void handlePermissionResult(Context context, Callback callback, FragmentActivity activity, Boolean granted) throws Exception {
        if (granted) {
            LocationActivity.launch(context, callback);
        } else {
            // On denial the callback is not handed on; only the explanatory popup appears.
            LocationRequestPop pop = new LocationRequestPop(context);
            pop.setMessage(activity.getString(R.string.open_location_and_external_permission));
            pop.showPopupWindow();
        }
    }

}
