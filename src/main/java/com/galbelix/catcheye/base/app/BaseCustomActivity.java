/*
 * Base activity that adds shared helpers. It creates ViewModel providers lazily, one scoped to the
 * activity and one to the application, and tracks a resumed flag through lifecycle callbacks. It
 * checks keyboard visibility, launches photo preview and writes splash settings into PrefsManager.
 * It also hands push payloads to the push provider and runs an APK install flow. That flow runs in
 * order: startApkInstall stores the file, name and title and requests permission with code 999. If
 * the permission is denied, the unknown-app-sources settings screen is opened on O and later with
 * code 105, and its result is checked again before installing.
 */
package com.galbelix.catcheye.base.app;

import util.PrefsManager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.galbelix.catcheye.library.base.mvp.BaseActivity;
import com.galbelix.catcheye.model.SplashResult;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import install.ApkInstaller;

import app.base.PageModel;

import push.PushContentProvider;

import utils.BoolParser;
import common.JsonHelper;
import util.PermissionUtils;

public abstract class BaseCustomActivity<T extends PageModel> extends BaseActivity {
    /**
     * True only between onResume and the next onPause, onStop or onDestroy.
     */
    private boolean resumed;
    private ViewModelProvider appViewModelProvider;
    private ViewModelProvider activityViewModelProvider;



    private File pendingApkFile;
    private String pendingApkName;
    private String pendingApkTitle;

    public boolean isEnabled = false;

    /**
     * The method's own T shadows the class type parameter. Models from this provider live in this
     * activity's store.
     */
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = new ViewModelProvider(this);
        }
        return activityViewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        if (appViewModelProvider == null) {
            // Models from this provider live in the application's store, so activities that use it
            // share them. The factory builds them from the Application.
            appViewModelProvider = new ViewModelProvider(((MyApplication) getApplicationContext()), createAppViewModelFactory(this));
        }
        return appViewModelProvider.get(modelClass);
    }

    /**
     * Throws if the activity is not yet attached to its Application.
     */
    private Application getApplicationOrThrow(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException(
                    "Your activity/fragment is not yet attached to "
                            + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private ViewModelProvider.Factory createAppViewModelFactory(Activity activity) {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getApplicationOrThrow(activity));

    }

    /**
     * @brief 判断是否获取所有权限
     */
    public boolean allPermissionsGranted(int[] grantResults) {
        // Returns true for an empty array, because the loop finds no denial.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * activity resume状态
     */
    public boolean isPageResumed() {
        return resumed;
    }


    /**
     * 判断键盘是否弹出
     */
    public boolean isKeyboardShown(View rootView) {

        Rect rect = new Rect();
        Point point = new Point();
        // Example: a real display height of 2400 gives a threshold of 400. A root bottom of 2400
        // with a visible frame bottom of 1500 gives a difference of 900, so the keyboard counts as
        // shown.
        getWindowManager().getDefaultDisplay().getRealSize(point);

        int screenHeight = point.y;
        int keyHeight = screenHeight / 6;
        rootView.getWindowVisibleDisplayFrame(rect);
        int heightDiff = rootView.getBottom() - rect.bottom;
        return heightDiff > keyHeight;
    }



    public void previewImages(ArrayList<String> images, int position) {
        // Does nothing for a null or empty list, and the position is passed on unchecked.
        if (images != null && !images.isEmpty()) {
            BGAPhotoPreviewActivity.Builder builder = new BGAPhotoPreviewActivity.Builder(this);
            builder.putPreviewPhotos(images).putCurrentPosition(position);
            String perString;
            // API 33 and later checks READ_MEDIA_IMAGES, older releases check
            // WRITE_EXTERNAL_STORAGE. The CatcheyeDownload directory (under Pictures on API 33 and
            // later) is passed to putSavePhotoDir only when that permission is held.
            if (Build.VERSION.SDK_INT >= 33) {
                perString = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                perString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }
            if (PermissionUtils.hasPermission(this, perString)) {
                File saveRoot = Build.VERSION.SDK_INT >= 33
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        : Environment.getExternalStorageDirectory();
                builder.putSavePhotoDir(new File(saveRoot, "CatcheyeDownload"));
            }
            startActivity(builder.build());
        }
    }

    /**
     * 处理splash返回的系统信息
     *
     * @param resultCode   返回码
     * @param splashRosult 系统信息
     */
    public void handleSplashResult(int resultCode, SplashResult splashRosult) {
        // Only result code 100 with a non-null result is handled. Anything else leaves the stored
        // preferences unchanged.
        if (resultCode == 100) {

            if (splashRosult != null) {
                PrefsManager.getInstance().putString("init_info_id", splashRosult.getId());
                PrefsManager.getInstance().putString("init_info_key", splashRosult.getKey());
                if (TextUtils.isEmpty(splashRosult.getYunxinAppKey())) {
                    PrefsManager.getInstance().putString("init_app_key", "YOUR_YUNXIN_APP_KEY");
                } else {
                    PrefsManager.getInstance().putString("init_app_key", splashRosult.getYunxinAppKey());
                }

                // pageType is parsed as an int with default 0, and only the value 1 turns online
                // audit on.
                MyApplication.setOnlineAudit(BoolParser.parseInt(splashRosult.getPageType(), 0) == 1);
                if (!TextUtils.isEmpty(splashRosult.getAfPercent())) {
                    PrefsManager.getInstance().putString("afPerCent", splashRosult.getAfPercent());
                } else {
                    // Used when the server sends no afPercent.
                    PrefsManager.getInstance().putString("afPerCent", "0.5");
                }
                // 聊天得分屏引导关闭按钮展示类型
                PrefsManager.getInstance().putInt("fullScreenReplyCloseActionType",splashRosult.getFullScreenReplyCloseActionType());
                //保存弹框上报类型
                Set<String> reportAction = new HashSet<>();
                reportAction.addAll(splashRosult.getReportActions());
                PrefsManager.getInstance().putStringSet("key_reportaction", reportAction);
                PrefsManager.getInstance().putInt("key_positonask", splashRosult.getPositionReportPosition());
                PrefsManager.getInstance().putBoolean("screenShotSwitch", splashRosult.isScreenShotSwitch());
                PrefsManager.getInstance().putBoolean("isFirstCardShowPop", splashRosult.getFirstHomeRecPopChat() == 1);
                PrefsManager.getInstance().putBoolean("isCheckVpn",splashRosult.getCheckVpn()==1);
                // When there is no register config, the earlier stored relation, regType and
                // config JSON values are kept.
                if(splashRosult.getRegisterConfig()!=null){
                    PrefsManager.getInstance().putBoolean("key_is_show_relationship",splashRosult.getRegisterConfig().isShowRelation());
                }
                if(splashRosult.getRegisterConfig()!=null){
                    PrefsManager.getInstance().putInt("regType", splashRosult.getRegisterConfig().getRegType());
                    String regist_config = JsonHelper.getInstance().toJson(splashRosult.getRegisterConfig());
                    PrefsManager.getInstance().putString("key_regist_config", regist_config);
                }
                //设置展示条款
                PrefsManager.getInstance().putInt("key_show_privacy", splashRosult.getShowPrivacy());

                //系统赠送的礼物
                if (splashRosult.getGiveGift() != null) {
                    String free_gift = JsonHelper.getInstance().toJson(splashRosult.getGiveGift());
                    PrefsManager.getInstance().putString("key_system_free_gift", free_gift);
                }
                // Play services availability is reported through SchemeRouter and logged on every
                // handled splash result.
                boolean isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
                SchemeRouter.reportActionDetail("HOME_GOOGLE_SERVICE", String.valueOf(isGooglePlayServicesAvailable), "", "");
                Log.e("SplashActivity", "isGooglePlayServicesAvailable =" + isGooglePlayServicesAvailable);
            }
        }
    }

    /**
     * 把推送内容交给自定义的推送内容提供者处理
     */
    public void handleCustomPush(String pushData) {
        // Null or empty payloads are ignored.
        if(TextUtils.isEmpty(pushData)){
            return;
        }
        CustomPushContentProvider customPushContentProvider = NimUIKitImpl.getCustomPushContentProvider();
        // Forwarded only when the NIM custom provider is a PushContentProvider. Otherwise the
        // payload is dropped.
        if (customPushContentProvider instanceof PushContentProvider) {
            ((PushContentProvider) customPushContentProvider).handlePush(pushData);
        }
    }

    /**
     * Shared by the permission request and onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 999;

    @TargetApi(Build.VERSION_CODES.O)
    public void startApkInstall(@NonNull File path, @NonNull String appName, @NonNull String title) {
        // Each call overwrites the pending values. The install itself happens later, from a
        // permission or settings callback.
        this.pendingApkFile = path;
        this.pendingApkName = appName;
        this.pendingApkTitle = title;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_PERMISSIONS_CODE);
    }

    private void installPendingApk(){
        // Installs only when all three pending values are set.
        if(pendingApkFile != null && !TextUtils.isEmpty(pendingApkName) && !TextUtils.isEmpty(pendingApkTitle)){
            ApkInstaller.install(this, pendingApkFile, pendingApkName, pendingApkTitle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_PERMISSIONS_CODE){
            //是否获得权限
            boolean allowed = allPermissionsGranted(grantResults);
            if(allowed){
                installPendingApk();
            } else {
                // Below O nothing follows a denial.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    Intent  intent = new Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // The 105 request code is matched in onActivityResult.
                    startActivityForResult(intent, 105);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from that setting leads to a recheck (settings reports a cancelled result
        // on back), which uses canRequestPackageInstalls from O onward.
        if(requestCode == 105){
            boolean allowed = false;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                allowed = getPackageManager().canRequestPackageInstalls();
            } else{
                allowed = PermissionUtils.hasPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            }

            if(allowed){
                installPendingApk();
            }
        }
    }

    @Override

    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on creation, and set true only in onResume.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }
}
