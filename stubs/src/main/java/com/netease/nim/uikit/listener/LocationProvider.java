// Stand-in for the NetEase IM UI kit (NIM UIKit): the app's screens for picking and showing a place.
package com.netease.nim.uikit.listener;

import android.content.Context;

public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
