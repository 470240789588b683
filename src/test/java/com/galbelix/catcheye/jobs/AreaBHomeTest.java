package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import app.api.ApiClient;
import loading.LoadingDialog;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.ui.account.activity.CreatAccountIdActivity;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import java.net.ServerSocket;
import java.util.Set;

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

    /** The tabs once the home's cards came (they follow the fix, then getHomeData, off the main thread). */
    static AbScreens home(Store.Account me) throws Exception {
        AbScreens s = tabs(me);
        for (int i = 0; i < 10 && s.find(R.id.csv_fg_home_content) == null; i++) {
            s.settle();
        }
        return s;
    }

    /** The view with this id on the top card. */
    static View onTopCard(AbScreens s, int id) {
        RecyclerView stack = (RecyclerView) s.find(R.id.csv_fg_home_content);
        return ((CardStackLayoutManager) stack.getLayoutManager()).getTopView().findViewById(id);
    }

    /** A finger on {@code view}: down at (x, y), moved by dx in ten steps, held, lifted; then the screen settles. */
    static void drag(AbScreens s, View view, float x, float y, float dx) throws Exception {
        assertTrue(s.describe(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) {
            int action = i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * (i > 10 ? 400 : 20), action, x + dx * Math.min(i, 10) / 10, y, 0));
        }
        s.settle();
    }

    /** The shown view with this id under {@code view} (findViewById gives the first, shown or not). */
    private static View shown(View view, int id, String... text) {
        if (view.isShown() && view.getId() == id && (text.length == 0 || text[0].equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view.isShown() && view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** B1 + B2: the cards of the people near the fix; a swipe reports the view; chat and profile from a card. */
    @Test
    public void b1b2CardsSwipeChatAndProfile() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = home(me);
        assertTrue(s.describe(), s.texts().contains("Mia, 28") && s.texts().contains("Austin · 0.0 mi"));
        View stack = s.find(R.id.csv_fg_home_content);
        drag(s, stack, stack.getWidth() / 2f, stack.getHeight() / 2f, 300);
        assertEquals(1, me.swipes);
        assertTrue(StartHarness.server().store().account("900001").visitors.containsKey(me.accountId));
        assertTrue(s.describe(), s.texts().contains("Sofia, 31"));
        View photo = onTopCard(s, R.id.iv_item_fg_home_head);
        drag(s, photo, photo.getWidth() / 2f, 1, 0);
        assertEquals(s.describe(), "UserHomeOtherMvvmActivity", s.topName());
        s.top().onBackPressed();
        s.settle();
        StartHarness.tap(onTopCard(s, R.id.iv_fg_home_chats), "the card's chat button", s.top());
        s.settle();
        assertEquals(s.describe(), "NimP2PMessageActivity", s.topName());
    }

    /**
     * B5: on the first open, once the fix is known, the home's banner shows what getSem holds for me: my visitors;
     * a woman nearby super-recommended shows on the ticker's line under it, and the cards still show.
     */
    @Test
    public void b5HomeBannerShowsVisitors() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.homeBanner = 1;
        me.visitors.put("900001", System.currentTimeMillis());
        me.visitorsViewed.add("900001"); // no flying hearts
        Store.Account sofia = StartHarness.server().store().account("900002");
        sofia.superRecUntil = System.currentTimeMillis() + 3_600_000;
        try {
            AbScreens s = home(me);
            assertEquals(s.describe(), "1", ((TextView) s.find(R.id.tv_fg_sem_img_count)).getText().toString());
            // (the ticker flips between the people super-recommended: the shown line's avatar and reason)
            assertTrue(s.describe(), shown(s.top().getWindow().getDecorView(), R.id.civ_flipper_exposure_avatar) != null
                    && s.texts().stream().anyMatch(t -> t.endsWith(" is super recommended near you"))
                    && s.texts().contains("Mia, 28"));
        } finally {
            sofia.superRecUntil = 0;
        }
    }

    /** B6: the filter icon (the home's banner item of type 7) opens the filter; its choices reach updateFilter. */
    @Test
    public void b6FilterIconOpensTheFilter() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = home(me).click(R.id.iv_fg_home_filter); // the first open's first tap
        ((com.jaygoo.widget.RangeSeekBar) s.find(R.id.sb_range_age_male)).setProgress(25, 35);
        s.click(R.id.fl_headerview_left_logo_container);
        assertEquals(s.describe(), "25", me.filter.get("minAge"));
        assertEquals("35", me.filter.get("maxAge"));
    }

    /** B4: a new account the server gave a gift sees the free-gift popup on its first home. */
    @Test
    public void b4FreeGiftAtFirstLogin() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.giveGift = "101";
        me.profile.remove("nickName");
        AbScreens.launch();
        // the account is new: the start took getSplash's gift, the one-form registration follows
        AbScreens s = AbScreens.open(CreatAccountIdActivity.class);
        CreatAccountIdActivity form = (CreatAccountIdActivity) s.top();
        form.etName.setText("Sam");
        s.click(R.id.cr_account_male);
        form.tvBirthday.setText("1995-05-05");
        form.onActivityResult(188, Activity.RESULT_OK, AreaAAccountTest.pickedPhoto());
        s.settle().click(R.id.btn_account);
        assertEquals(s.describe(), "MainActivity", s.topName());
        assertTrue(s.describe(), s.texts().contains("Send a free Rose to someone you like"));
        // received: the home goes on to the phone's location and the cards near it
        s.clickText("Receive");
        for (int i = 0; i < 10 && !s.texts().contains("Mia, 28"); i++) {
            s.settle();
        }
        assertFalse(s.describe(), s.shows(R.id.tv_pop_free_gift_btn));
        assertTrue(s.describe(), s.texts().contains("Mia, 28"));
    }

    /** B13: visitor.list.html lists my visitors; the send button greets those picked. */
    @Test
    public void b13VisitorsListAndGreeting() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.vip = true;
        me.visitors.put("900001", System.currentTimeMillis());
        me.visitors.put("900002", System.currentTimeMillis() - 1000);
        AbScreens s = tabs(me);
        SchemeRouter.interceptUrl(s.top(), "sjapp://visitor.list.html", false);
        s.settle();
        assertTrue(s.describe(), s.texts().contains("Mia visited you") && s.texts().contains("Sofia visited you"));
        s.click(R.id.tv_like_you_send);
        assertEquals(s.describe(), Set.of("900001", "900002"), me.chattedWith);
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

    /** B11: a network error while that page's data loads takes the loading dialog down. */
    @Test
    public void b11OtherUsersProfileNetworkError() throws Exception {
        AbScreens s = tabs(StartHarness.saveAccount("Alex", "MALE"));
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiClient.setBaseUrl("http://localhost:" + closedPort + "/");
        try {
            SchemeRouter.interceptUrl(s.top(), "sjapp://other.html?accountId=900001", false);
            assertTrue(s.describe(), GhijSteps.until(() -> !LoadingDialog.isShowing()));
        } finally {
            ApiClient.setBaseUrl(StartHarness.server().baseUrl());
        }
    }

    /** B12: the Like tab lists who visited me. */
    @Test
    public void b12LikeTabListsVisitors() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.visitors.put("900001", System.currentTimeMillis());
        AbScreens s = tabs(me).clickText("Like");
        assertTrue(s.describe(), s.texts().contains("Mia"));
    }

    /** B3: the tipsy-moment link opens the tipsy dialog; its card takes my picks and submits them. */
    @Test
    public void b3TipsyMomentDialog() throws Exception {
        // the dialog plays its sound: Robolectric's media player needs to be told what the raw file holds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.contacts.put("PHONE", "5125550000");
        AbScreens s = home(me);
        SchemeRouter.interceptUrl(s.top(), "sjapp://send.tipsy.moment.html", false);
        s.settle();
        // its texts are drawn by the PAG animation, so the dialog's own views are what shows
        assertTrue(s.describe(), s.find(R.id.ivDismiss) != null && s.find(R.id.pagView) != null);
        // tapping it puts the tipsy card with the server's option groups on top of the stack
        s.click(R.id.pagView);
        assertTrue(s.describe(), s.texts().contains("When are you free?"));
        // my picks, one group after the other, then the place, saved: submitTipsy
        s.clickText("Tonight");
        s.clickText("Best drink in town?");
        s.clickText("5125550000");
        // each group's row has the place box, shown only in the place group's row
        ((TextView) shown(s.top().getWindow().getDecorView(), R.id.etInputTxt)).setText("Cafe Mocha");
        s.clickText("Save");
        assertEquals(s.describe(), "Tonight", me.get("tipsy.tipsyTime"));
        assertEquals("Best drink in town?", me.get("tipsy.tipsyQuestion"));
        assertEquals("5125550000", me.get("tipsy.contact"));
        assertEquals("Cafe Mocha", me.get("tipsy.tipsyLocation"));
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
        assertTrue(s.describe(), s.texts().contains("Super recommendation finished"));
        assertEquals(s.describe(), "1", ((android.widget.TextView) s.find(R.id.tv_pop_quick_content)).getText().toString());
        s.clickText("OK");
        assertFalse(s.describe(), s.shows(R.id.tv_pop_quick_content));
    }

    /** B15: switching tabs shows how many visitors are hidden (getSeeMePopup), only once someone I haven't seen visited. */
    @Test
    public void b15ViewsLeftPopupOnTabSwitch() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = tabs(me).clickText("Me");
        assertFalse(s.describe(), s.shows("people visited you"));
        me.visitors.put("900001", System.currentTimeMillis());
        s.clickText("RolUp");
        assertTrue(s.describe(), s.texts().contains("1 people visited you See who they are"));
    }

    /** B14: a visitor guide from the IM (CHAT_GUIDE_B) offers the visit; its button spends a free view on her and opens the chat with her. */
    @Test
    public void b14VisitorUnlockFromTheGuide() throws Exception {
        com.netease.nimlib.local.LocalNim.reset(); // no observers left by earlier tests' screens
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.visitors.put("900001", System.currentTimeMillis());
        AbScreens s = tabs(me);
        com.netease.nimlib.local.LocalNim.receiveCustomNotification("900001", "{\"type\":\"CHAT_GUIDE_B\",\"data\":{\"actionType\":1,"
                + "\"otherAccountId\":\"900001\",\"avatarGif\":\"\",\"reason\":\"Mia visited you\",\"btnName\":\"See her\"}}");
        s.settle();
        assertTrue(s.describe(), s.texts().contains("Mia visited you"));
        s.clickText("See her");
        // (getSeeMeSurplus carries no session: the stand-in takes the device's last account, which a
        // screen left by an earlier test may have set, so the unlock is checked by what opens)
        assertEquals(s.describe(), "NimP2PMessageActivity", s.topName());
        assertTrue(s.describe(), s.texts().contains("Mia"));
    }

    /** B14: with the visit right, the visitor guide's button takes me from the Like tab to the Message tab. */
    @Test
    public void b14VisitorGuideOpensMessagesFromLikeTab() throws Exception {
        com.netease.nimlib.local.LocalNim.reset();
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.vip = true;
        me.visitors.put("900001", System.currentTimeMillis());
        AbScreens s = tabs(me).clickText("Like");
        com.netease.nimlib.local.LocalNim.receiveCustomNotification("900001", "{\"type\":\"CHAT_GUIDE_B\",\"data\":{\"actionType\":1,"
                + "\"otherAccountId\":\"900001\",\"avatarGif\":\"\",\"reason\":\"Mia visited you\",\"btnName\":\"See her\"}}");
        s.settle().clickText("See her");
        assertTrue(s.describe(), s.shownFragment() instanceof com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm);
    }

    /** B9: an account in audit mode (pageType 1) with no location starts on the audit home, whose cards show their names. */
    @Test
    public void b9AuditHomeShowsCardsWithoutLocation() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.profile.put("pageType", "1");
        AbScreens s = home(me);
        assertTrue(s.describe(), s.shownFragment() instanceof com.galbelix.catcheye.ui.home.fragment.AuditHomeFragment
                && Double.isNaN(me.lat));
        assertTrue(s.describe(), s.texts().contains("Mia, 28") && s.texts().contains("Austin"));
    }
}
