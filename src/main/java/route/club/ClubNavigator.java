/*
 * Starts club screens and the post-activation follow-up by building route URLs from the scheme
 * constants and passing them to the router. Both openClubPage variants check the top activity
 * first and navigate nowhere when it is already a ClubActivity. showAfterPop either shows a skin
 * dialog after a one-second delay or opens the success route with the after-pop fields as query
 * parameters.
 */
package route.club;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.ui.main.activity.ClubActivity;

import app.dialog.PopupDialogs;

import router.Router;

import common.ActivityStack;
import util.StringCodec;

public class ClubNavigator {

    /**
     * 打开 Route
     *
     * @param content Route 地址
     */
    private static void openRoute(Context context, String content) {
        // Every navigation in this class goes through this one router call, with the full URL
        // string as built by the caller.
        Router.getInstance()
                .build(context, content)
                .navigate();
    }

    /**
     * 打开俱乐部页面
     */
    public static void openClubPage(Context context) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!(activity instanceof ClubActivity)) {
            openRoute(context, RouteConstants.clubActionScheme);
        }
    }

    /**
     * 打开俱乐部页面
     *
     * @param userCode 编码后作为 content 参数传递
     */
    public static void openClubPageWithContent(Context context, String userCode) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!(activity instanceof ClubActivity)) {
            // userCode is encoded so it can travel inside the URL; the club route handler decodes
            // the content parameter and parses it as ActivatePopBean JSON.
            String url = RouteConstants.clubActionScheme + "content="
                    + StringCodec.encode(userCode);
            openRoute(context, url);
        }
    }

    /**
     * 按皮肤显示 afterPop 弹窗，否则跳转 successaction 路由
     *
     * @param popBean ActivatePopBean
     */
    public static void showAfterPop(Context context, ActivatePopBean popBean) {
        // Only the exact strings skin1 and skin2 get a dialog; null, empty or any other skin value
        // falls through to the success route.
        if (!TextUtils.isEmpty(popBean.getAfterPop().getActivitySkin()) && popBean.getAfterPop().getActivitySkin().equals("skin1")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The top activity is read when the delayed task runs, a second later, not
                    // when showAfterPop was called.
                    PopupDialogs.getInstance().showCongratsSkin1Dialog(ActivityStack.getInstance().getTopActivity(), popBean);
                }
            }, 1000);
        } else if (!TextUtils.isEmpty(popBean.getAfterPop().getActivitySkin()) && popBean.getAfterPop().getActivitySkin().equals("skin2")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupDialogs.getInstance().showCongratsSkin2Dialog(ActivityStack.getInstance().getTopActivity(), popBean);
                }
            }, 1000);
        } else {
            String content = popBean.getAfterPop().getContent();
            String btnName = popBean.getAfterPop().getBtnName();
            String btnUrl = popBean.getAfterPop().getBtnUrl();
            // Only btn_url is encoded, matching the success route handler, which decodes btn_url
            // alone and reads content and btn_name as they arrive.
            btnUrl = StringCodec.encode(btnUrl);
            String url = RouteConstants.successActionScheme
                    + "content=" + content
                    + "&btn_name=" + btnName
                    + "&btn_url=" + btnUrl;
            openRoute(context, url);
        }
    }

}
