/*
 * Reacts to error codes from the HTTP library. Code 101 clears login data, logs out of NIM and
 * moves to SplashLoginActivity; 102 opens the club page; 103 builds a BuyVipPopupWindow; any other
 * code is ignored. Each screen action runs only when the top activity in ActivityStack is a
 * resumed BaseCustomActivity.
 */
package chat.listener;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.LibraryListenerProvider;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;

import route.club.ClubNavigator;
import common.ActivityStack;

public class ResponseErrorHandler implements LibraryListenerProvider.OnServiceResponseErrorCodeListener {

    @Override
    public void onResponseErrorCode(int code, String result) {
        // Login data and the NIM session are cleared even when no resumed screen is found. Only
        // the navigation depends on the activity check below.
        if (code == 101) {
            MyApplication.clearLoginData();
            NIMClient.getService(AuthService.class).logout();
            Log.e("logout", "code==" + code);
            Activity activity = ActivityStack.getInstance().currentActivity();
            if (activity instanceof BaseCustomActivity && ((BaseCustomActivity) activity).isResumed()) {
                // The login screen is started before the current activity is finished, so it takes
                // that activity's place on the stack.
                activity.startActivity(new Intent(activity, SplashLoginActivity.class));
                activity.finish();

            }
        } else if (code == 102) {
            Activity activity = ActivityStack.getInstance().currentActivity();
            if (activity instanceof BaseCustomActivity && ((BaseCustomActivity) activity).isResumed()) {
                ClubNavigator.openClubPage(activity);
            }
        } else if (code == 103) {//弹出开通VIP的界面
            Activity activity = ActivityStack.getInstance().currentActivity();
            if (activity instanceof BaseCustomActivity && ((BaseCustomActivity) activity).isResumed()) {
                BuyVipPopupWindow buyVipPopupWindow = new BuyVipPopupWindow((Activity) activity, "", "VIP_CHAT_PAGE_MESSAGE");
            }

        }
    }
}
