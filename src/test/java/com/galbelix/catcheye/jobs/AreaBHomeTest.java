package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.Store;

/** Area B (home, discovery): one test a job, from the tab, route or popup the program opens it from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaBHomeTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    /** A returning user's start, settled on the tabs. */
    private static AbScreens tabs(Store.Account account) throws Exception {
        AbScreens s = AbScreens.launch();
        assertEquals(s.describe(), "MainActivity", s.topName());
        return s;
    }

    /** B11: a profile link (other.html) opens that user's page with what the server has about her. */
    @Test
    public void b11OtherUsersProfile() throws Exception {
        AbScreens s = tabs(StartHarness.saveAccount("Alex", "MALE"));
        SchemeRouter.interceptUrl(s.top(), "sjapp://other.html?accountId=900001", false);
        s.settle();
        assertEquals(s.describe(), "UserHomeOtherMvvmActivity", s.topName());
        assertTrue(s.describe(), s.texts().contains("Mia,28"));
    }

    /** B12: the Like tab lists who visited me. */
    @Test
    public void b12LikeTabListsVisitors() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.visitors.put("900001", System.currentTimeMillis());
        AbScreens s = tabs(me).clickText("Like");
        assertTrue(s.describe(), s.texts().contains("Mia"));
    }

    /** B3: the tipsy-moment link opens the tipsy dialog with what the server keeps for me. */
    @Test
    public void b3TipsyMomentDialog() throws Exception {
        // the dialog plays its sound: Robolectric's media player needs to be told what the raw file holds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AbScreens s = tabs(StartHarness.saveAccount("Alex", "MALE"));
        SchemeRouter.interceptUrl(s.top(), "sjapp://send.tipsy.moment.html", false);
        s.settle();
        // its texts are drawn by the PAG animation, so the dialog's own views are what shows
        assertTrue(s.describe(), s.find(R.id.ivDismiss) != null && s.find(R.id.pagView) != null);
    }

    /** B7: the boost link offers the boost I have; using it starts it on the server. */
    @Test
    public void b7BoostMyProfile() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.boosts = 1;
        AbScreens s = tabs(me);
        SchemeRouter.interceptUrl(s.top(), "sjapp://boost.pop.html?from=home", false);
        s.settle().click(R.id.tv_pop_boost_touse_btn);
        assertEquals(0, me.boosts);
        assertTrue(me.boostUntil > System.currentTimeMillis());
    }

    /** B8: the super-recommendation status link shows how the last one went. */
    @Test
    public void b8SuperRecommendationStatus() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.visitors.put("900003", System.currentTimeMillis());
        AbScreens s = tabs(me);
        SchemeRouter.interceptUrl(s.top(), "sjapp://supperrec.status.pop.html", false);
        s.settle();
        assertEquals(s.describe(), "1", ((android.widget.TextView) s.find(R.id.tv_pop_quick_content)).getText().toString());
    }

    /** B15: switching tabs shows how many visitors are hidden (getSeeMePopup). */
    @Test
    public void b15ViewsLeftPopupOnTabSwitch() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.visitors.put("900001", System.currentTimeMillis());
        AbScreens s = tabs(me).clickText("Me");
        assertTrue(s.describe(), s.texts().contains("1 people visited you See who they are"));
    }
}
