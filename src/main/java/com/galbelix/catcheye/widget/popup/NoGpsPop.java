package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The device's location service is off: the popup says that nearby people need it, and its
 * button opens the system location settings. Either way it closes; the caller goes on in its
 * dismiss listener.
 */
public class NoGpsPop extends BasePopupWindow {
    private final Context context;

    public NoGpsPop(Context context) {
        super(context);
        this.context = context;
        ((TextView) findViewById(R.id.tv_pop_no_gps_title)).setText(R.string.screen_no_gps_title);
        ((TextView) findViewById(R.id.tv_pop_no_gps_content)).setText(R.string.screen_no_gps_content);
        TextView tvBtn = findViewById(R.id.tv_pop_no_gps_btn);
        tvBtn.setText(R.string.screen_turn_on);
        tvBtn.setOnClickListener(this::onTurnOnClick);
        findViewById(R.id.tv_pop_no_gps_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_no_gps);
    }

    private void onTurnOnClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No settings screen for it on this device.
        }
        dismiss();
    }
}
