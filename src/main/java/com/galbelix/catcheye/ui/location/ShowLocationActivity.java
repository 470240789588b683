/*
 * Shows one coordinate and address as a pinned marker on a Google map. launch packs longitude,
 * latitude and address into the Intent. initData reads them back from the Intent on first
 * creation, or from the saved state after recreation, and onSaveInstanceState writes the same
 * keys. initView requests the map asynchronously, and onMapReady then drops the pin and centres
 * the camera, using the latLng that initData built.
 */
package com.galbelix.catcheye.ui.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;


public class ShowLocationActivity extends BaseCustomActivity implements OnMapReadyCallback {
    /**
     * These keys serve both as Intent extra names in launch and as Bundle keys in
     * onSaveInstanceState, so both restore paths in initData read the same names.
     */
    private static final String LONGITUDE_KEY = "ShowLocationActivity.tag_longitude_key";
    private static final String LATITUDE_KEY = "ShowLocationActivity.tag_latitude_key";
    private static final String ADDRESS_KEY = "ShowLocationActivity.tag_address_key";
    private LatLng latLng;
    private String address;

    public SupportMapFragment mapFragment;
    private GoogleMap googleMap;

    private TitleBar titleBar;

    /**
     * Splits the address on commas, drops parts that are http links and joins the rest line by line.
     */
    private CharSequence formatAddress() {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        String[] strings = address.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            if (!isHttpUrl(strings[i])) {
                sb.append(strings[i]);
                sb.append("\n");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private boolean isHttpUrl(String address) {
        return address != null && address.startsWith("http");
    }

    public static void launch(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra(LONGITUDE_KEY, longitude);
        intent.putExtra(LATITUDE_KEY, latitude);
        intent.putExtra(ADDRESS_KEY, address);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_show;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        double longitude;
        double latitude;
        String address;
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing extra falls back to 0, so absent coordinates place the pin at 0,0.
            longitude = intent.getDoubleExtra(LONGITUDE_KEY, 0);
            latitude = intent.getDoubleExtra(LATITUDE_KEY, 0);
            // LatLng takes latitude first, the reverse of launch's parameter order.
            latLng = (new LatLng(latitude, longitude));
            address = intent.getStringExtra(ADDRESS_KEY);
        } else {
            longitude = savedInstanceState.getDouble(LONGITUDE_KEY, 0);
            latitude = savedInstanceState.getDouble(LATITUDE_KEY, 0);
            latLng = (new LatLng(latitude, longitude));
            address = savedInstanceState.getString(ADDRESS_KEY);
        }
        // The local variable shadows the field, so the value is copied to the field explicitly at
        // the end.
        this.address = address;
    }

    @Override
    public void initListener() {
        // This needs titleBar, which is assigned in initView.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_act_area_list_top);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.bmapView);
        // The map arrives later through onMapReady on this activity.
        mapFragment.getMapAsync(this);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    public void onAfterLoad() {

    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // The guard keeps a repeated callback from adding a second marker.
        if (this.googleMap != null) return;
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.map_pin);
        // The marker title is the raw address, not the output of formatAddress.
        MarkerOptions options = new MarkerOptions().position(latLng).title(address).icon(icon);
        Marker marker = googleMap.addMarker(options);
        // addMarker can return null. When it doesn't, the info window is opened immediately, so
        // the address shows without a tap.
        if (marker != null) {
            marker.showInfoWindow();
        }

        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);

        // The camera jumps without animation to the pin at zoom 15.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 15);
        this.googleMap.moveCamera(update);
        this.googleMap.getUiSettings().
                setMyLocationButtonEnabled(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This relies on latLng having been set in initData; it is read here to survive
        // recreation.
        outState.putDouble(LONGITUDE_KEY, latLng.longitude);
        outState.putDouble(LATITUDE_KEY, latLng.latitude);
        outState.putString(ADDRESS_KEY, address);
    }
}
