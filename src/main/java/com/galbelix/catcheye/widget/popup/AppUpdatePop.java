/*
 * Shows an app update prompt that cannot be closed with the back key or an outside tap.
 * setUpdateInfo supplies the bean, fills the description, and hides the close icon for a forced
 * update. Tapping update picks a download folder based on a media permission and storage mode,
 * queues the download with DownloadManager, and then closes unless the update is forced. Each
 * showPopupWindow overload calls the empty onPopupShown hook after showing.
 */
package com.galbelix.catcheye.widget.popup;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.AppUpdateBean;

import install.ApkInstaller;
import update.DownloadManager;

import razerdp.basepopup.BasePopupWindow;

import util.PermissionUtils;
import utils.StorageUtils;

public class AppUpdatePop extends BasePopupWindow {

    private Activity activity;
    private TextView actionButton;
    private TextView descView;
    private ImageView dismissView;
    private AppUpdateBean updateBean;

    /**
     * Views are looked up right after super(activity), which relies on the content view already
     * being created.
     */
    public AppUpdatePop(Activity activity) {
        super(activity);
        this.activity = activity;
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        initViews();
    }

    private void initViews() {
        descView = findViewById(R.id.tv_pop_update_content);
        actionButton = findViewById(R.id.tv_pop_update_btn);
        dismissView = findViewById(R.id.iv_pop_update_dismiss);

        dismissView.setOnClickListener(this::onDismissClick);
        actionButton.setOnClickListener(this::onUpdateClick);
    }

    /**
     * Empty hook run after every showPopupWindow overload.
     */
    private void onPopupShown() {
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    private void onUpdateClick(View view) {
        // From API 33 (TIRAMISU) the check uses READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

        String downloadPath;
        // The external storage root is used only with that permission and without scoped storage;
        // otherwise StorageUtils picks the path.
        if (PermissionUtils.isPermissionGranted(activity, permission) && !StorageUtils.isScopedStorage()) {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            downloadPath = StorageUtils.getDownloadPath(activity);
        }
        // Nothing is queued when no path was found or setUpdateInfo has not supplied a bean, and
        // then no toast is shown either.
        if (!TextUtils.isEmpty(downloadPath) && updateBean != null) {
            DownloadManager.getInstance().enqueue(updateBean.getFullUrl(), downloadPath);
            ToastUtils.showShort(R.string.download_in_background);
        }
        
        // Do NOT dismiss if it's a force update
        if (!ApkInstaller.isForceUpdate(updateBean)) {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_check_app_update_layout);
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Consuming the back key means back never closes the prompt, even for a non-forced update.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onDispatchKeyEvent(event);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        onPopupShown();
    }

    @Override
    public void showPopupWindow(int x, int y) {
        super.showPopupWindow(x, y);
        onPopupShown();
    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
        onPopupShown();
    }

    /**
     * The bean is stored even when null, so a later update tap skips the download.
     */
    public void setUpdateInfo(AppUpdateBean bean) {
        this.updateBean = bean;
        
        if (bean == null) return;
        String desc = bean.getDesc();
        
        if (descView != null) {
            // Turns each literal backslash-n pair from the server text into a real line break. For
            // example, "Fixes\\nSpeed" shows as two lines.
            String descStr = bean.getDesc().replace("\\n", "\n");
            descView.setText(descStr);
        }
        
        if (dismissView != null) {
             // Hide dismiss button if force update
             dismissView.setVisibility(ApkInstaller.isForceUpdate(bean) ? View.GONE : View.VISIBLE);
        }
    }
}
