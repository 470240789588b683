/*
 * launch parks the chat's callback in a static field and starts the screen; onCreate wires back
 * and send, then requestLocation shows the newest last-known fix and asks every enabled provider
 * for one fresh update, each of which goes through showLocation and replaces location and address.
 * send hands the current fix to the parked callback once and closes, and onDestroy stops pending
 * updates and drops the callback when the screen is leaving.
 */
package com.galbelix.catcheye.ui.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.catcheye.R;
import com.netease.nim.uikit.listener.LocationProvider;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import toast.ToastUtils2;

/**
 * Picks the location to send in a chat: it asks the device for its current position (last known
 * fix at once, then a fresh one), turns it into an address, and "Send" hands longitude, latitude
 * and address to the callback the chat gave to launch(), then closes. Back closes without
 * calling it. Permissions are checked by LocationProviderImpl before this opens.
 */
public class LocationActivity extends AppCompatActivity implements LocationListener {
    /** The chat's callback: one picker is open at a time, so it is kept here until used or closed. */
    private static LocationProvider.Callback pendingCallback;

    /**
     * May be null when the system has no location service; requestLocation then reports the
     * location as unknown.
     */
    private LocationManager locationManager;
    private TextView tvAddress;
    private TextView tvCoordinates;
    /**
     * The fix and its description that send passes on; both are null until a fix is shown.
     */
    private Location location;
    private String address;

    public static void launch(Context context, LocationProvider.Callback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, LocationActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_pick);
        tvAddress = findViewById(R.id.tv_act_location_pick_address);
        tvCoordinates = findViewById(R.id.tv_act_location_pick_coordinates);
        findViewById(R.id.iv_act_location_pick_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_act_location_pick_send).setOnClickListener(v -> send());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        requestLocation();
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        if (locationManager == null) {
            showLocation(null);
            return;
        }
        try {
            Location best = null;
            // Keeps the newest last-known fix across the enabled providers, judged by its time, so
            // a fix stamped later replaces an earlier one.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
            if (best != null) showLocation(best);
            for (String provider : locationManager.getProviders(true)) {
                // One update per enabled provider, delivered on the main thread to
                // onLocationChanged; a later arrival replaces an earlier one on screen.
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
            // Unknown is shown only when there is neither a stored fix nor a provider to ask; with
            // providers but no stored fix, the screen waits for an update.
            if (best == null && locationManager.getProviders(true).isEmpty()) showLocation(null);
        } catch (SecurityException e) {
            showLocation(null);
        }
    }

    private void showLocation(Location fix) {
        location = fix;
        if (fix == null) {
            address = null;
            tvAddress.setText(R.string.screen_location_unknown);
            tvCoordinates.setText("");
            return;
        }
        address = describe(fix);
        tvAddress.setText(TextUtils.isEmpty(address) ? getString(R.string.screen_location_unknown) : address);
        // Locale.US keeps a dot as the decimal separator: latitude 1.5, longitude 2.25 shows as
        // "1.500000, 2.250000".
        tvCoordinates.setText(String.format(Locale.US, "%.6f, %.6f", fix.getLatitude(), fix.getLongitude()));
    }

    /** The address lines of the fix, or its coordinates when nothing is known about the place. */
    private String describe(Location fix) {
        if (Geocoder.isPresent()) {
            try {
                // Asks for at most one result; this platform geocoder call is synchronous and may
                // block while it looks the place up.
                List<Address> found = new Geocoder(this, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                        if (sb.length() > 0) sb.append(", ");
                        sb.append(a.getAddressLine(i));
                    }
                    if (sb.length() > 0) return sb.toString();
                }
            } catch (IOException | IllegalArgumentException e) {
                // No geocoder answer: fall back to the coordinates.
            }
        }
        return String.format(Locale.US, "%.6f, %.6f", fix.getLatitude(), fix.getLongitude());
    }

    private void send() {
        if (location == null) {
            ToastUtils2.show(getString(R.string.screen_location_unknown));
            return;
        }
        // Taken and cleared before the call, so the callback is used at most once.
        LocationProvider.Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            // Argument order is longitude, then latitude, then the address text.
            callback.onSuccess(location.getLongitude(), location.getLatitude(), address);
        }
        finish();
    }

    @Override
    public void onLocationChanged(@NonNull Location fix) {
        showLocation(fix);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    protected void onDestroy() {
        // Cancels any single updates still outstanding so none arrive after the screen is gone.
        if (locationManager != null) locationManager.removeUpdates(this);
        // Only a finishing screen drops the callback; one that is recreated keeps it for the new
        // instance.
        if (isFinishing() && pendingCallback != null) pendingCallback = null;
        super.onDestroy();
    }
}
