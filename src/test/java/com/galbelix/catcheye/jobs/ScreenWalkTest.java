package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.account.activity.SexAgeAndNameActivity;
import com.galbelix.catcheye.ui.account.activity.UpLoadHeadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A new user's way from the first screen on a phone of 360 x 740 dp, by touch: sign-in, the sign-up
 * steps, the tabs, the home card's filter and chat. On each screen every shown control, text and
 * picture has a size, lies on the screen, and a touch on a control reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    private static void usable(AbScreens s, String screen) {
        assertEquals(s.describe(), screen, s.topName());
        java.util.List<String> unusable = StartHarness.unusable(s.top());
        assertTrue(screen + ": " + unusable + "\n" + s.describe(), unusable.isEmpty());
    }

    @Test
    public void newUserWalksFromSignInToTheTabs() throws Exception {
        StartHarness.allowLocation();
        AbScreens s = AbScreens.launch();
        usable(s, "SplashLoginActivity");
        s.click(R.id.rl_act_splash_facebook).clickText("Continue");
        usable(s, "SexAgeAndNameActivity");
        s.click(R.id.rl_login_sex_male).click(R.id.btn_login_jump);
        usable(s, "SexAgeAndNameActivity");
        ((SexAgeAndNameActivity) s.top()).etLoginName.setText("Sam");
        s.click(R.id.btn_login_jump);
        usable(s, "SexAgeAndNameActivity");
        s.click(R.id.btn_login_jump);
        usable(s, "UpLoadHeadActivity");
        ((UpLoadHeadActivity) s.top()).onActivityResult(188, Activity.RESULT_OK, AreaAAccountTest.pickedPhoto());
        s.settle().click(R.id.tv_upload_head_start);
        usable(s, "MainActivity");
        for (String tab : new String[]{"Topic", "Like", "Message", "Me", "RolUp"}) {
            s.clickText(tab);
            usable(s, "MainActivity");
        }
        s.click(R.id.iv_fg_home_filter);
        usable(s, "MainActivity");
        s.click(R.id.fl_headerview_left_logo_container).clickItem(R.id.csv_fg_home_content, 0, R.id.iv_fg_home_chats);
        usable(s, "NimP2PMessageActivity");
    }
}
