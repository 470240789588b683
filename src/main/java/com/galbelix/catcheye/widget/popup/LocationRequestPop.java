/*
 * Wires a fixed title and a settings button in the constructor and leaves the body text to the
 * caller through setMessage. The button builds an intent for this app's details page from the
 * package name, starts it and then closes the popup. The cancel view only closes it.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown when the location (and storage) permissions a location message needs were refused: it
 * says why, and its button opens the app's settings page to grant them.
 */
public class LocationRequestPop extends BasePopupWindow {
    /**
     * Kept so the button can read the package name and start the settings activity.
     */
    private final Context context;
    private final TextView tvContent;

    public LocationRequestPop(Context context) {
        super(context);
        this.context = context;
        tvContent = findViewById(R.id.tv_pop_location_request_content);
        TextView tvTitle = findViewById(R.id.tv_pop_location_request_title);
        TextView tvBtn = findViewById(R.id.tv_pop_location_request_btn);
        tvTitle.setText(R.string.screen_location_permission_title);
        tvBtn.setText(R.string.screen_go_to_settings);
        tvBtn.setOnClickListener(this::onSettingsClick);
        findViewById(R.id.tv_pop_location_request_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_location_request);
    }

    public void setMessage(CharSequence message) {
        tvContent.setText(message);
    }

    private void onSettingsClick(View view) {
        // A "package" URI built from the app's own package name selects this app's page in the
        // system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs a new task, so the flag is added
        // only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        dismiss();
    }
}
