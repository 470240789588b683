package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Explains a permission the app was refused and offers to open the app's system settings page,
 * where the user can grant it. The text is set by the caller (content, message or tip, and an
 * optional title).
 */
public class PermissionSetPopup extends BasePopupWindow {
    private final Context context;
    private TextView tvTitle;
    private TextView tvContent;

    public PermissionSetPopup(Context context) {
        super(context);
        this.context = context;
        tvTitle = findViewById(R.id.tv_pop_permission_set_title);
        tvContent = findViewById(R.id.tv_pop_permission_set_content);
        TextView tvBtn = findViewById(R.id.tv_pop_permission_set_btn);
        TextView tvCancel = findViewById(R.id.tv_pop_permission_set_cancel);
        tvTitle.setText(R.string.screen_permission_title);
        tvBtn.setText(R.string.screen_go_to_settings);
        tvBtn.setOnClickListener(this::onSettingsClick);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_permission_set);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setMessage(CharSequence message) {
        setContent(message);
    }

    public void setTip(CharSequence tip) {
        setContent(tip);
    }

    /** Opens this app's page in the system settings, where permissions are switched on. */
    private void onSettingsClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        dismiss();
    }
}
