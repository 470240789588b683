package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.db.NotificationDB;
import com.galbelix.catcheye.mixpush.NotificationHelper;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.chats.activity.SystemNotifyActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.concurrent.atomic.AtomicReference;

import com.galbelix.catcheye.generator.NotificationBean;
import app.notification.NotificationDao;
import observer.ResultObserver;
import stubserver.Store;

/** Area I: custom notifications stored in NotificationDB, their lists and unread counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaINotificationsTest {
    private Store.Account me;
    private String[] types;
    private NotificationDao dao;

    @Before
    public void login() throws Exception {
        me = GhijSteps.loggedIn("Alex");
        types = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.SystemNotifyTypeEnum);
        dao = NotificationDB.getInstance(RuntimeEnvironment.getApplication()).getNotificationDao();
    }

    /** A notification as the IM hands it to MainActivity, saved the way MainActivity saves it. */
    private boolean receive(String type, String title, boolean saveFlag) {
        CustomNotification n = new CustomNotification();
        n.setSessionId("900001");
        n.setFromAccount("900001");
        n.setSessionType(SessionTypeEnum.P2P);
        n.setTime(System.currentTimeMillis());
        n.setContent("{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"messageBody\":\"" + title
                + " body\",\"nickName\":\"Mia\",\"saveFlag\":" + saveFlag + "}");
        return NotificationHelper.saveNotification(NotificationHelper.toNotificationBean(n));
    }

    private int stored() {
        return dao.getByAccount(me.accountId).size();
    }

    private <T> T await(java.util.function.Consumer<ResultObserver<T>> call) throws Exception {
        AtomicReference<T> out = new AtomicReference<>();
        call.accept(new ResultObserver<T>() {
            @Override
            public void onNext(T t) {
                out.set(t);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        GhijSteps.until(() -> out.get() != null);
        return out.get();
    }

    /** I1: a GOTO_URL custom notification from the IM takes the tabs to the link's screen. */
    @Test
    public void gotoUrlNotificationOpensItsScreen() throws Exception {
        com.netease.nimlib.local.LocalNim.reset(); // no observers left by earlier tests' screens
        AbScreens tabs = AbScreens.launch();
        com.netease.nimlib.local.LocalNim.receiveCustomNotification("900001",
                "{\"type\":\"GOTO_URL\",\"data\":\"sjapp://mine.edit.html\"}");
        tabs.settle();
        assertEquals(tabs.describe(), "EditInfoActivity", tabs.topName());
    }

    /** A custom notification from the IM to the tabs the start shows, as the IM's observer hands it to MainActivity. */
    private AbScreens pushedToTabs(String content) throws Exception {
        com.netease.nimlib.local.LocalNim.reset(); // no observers left by earlier tests' screens
        AbScreens tabs = AbScreens.launch().settle();
        com.netease.nimlib.local.LocalNim.receiveCustomNotification("900001", content);
        // read within a second of the push, as a person would: the top notice closes itself after 4 s
        return tabs.settle(200, 1000);
    }

    /** I1: a pushed alert of this type shows its text and button on a card; the button leads on to {@code screen}. */
    private void alertButtonLeadsOn(String type, String alert, String text, String button, String screen) throws Exception {
        AbScreens tabs = pushedToTabs("{\"type\":\"" + type + "\",\"customAlert\":{\"type\":1,\"content\":\"" + text
                + "\"," + alert + "}}");
        assertTrue(tabs.describe(), tabs.shows(text));
        tabs.clickText(button);
        assertEquals(tabs.describe(), screen, tabs.topName());
    }

    /** I1: ACTIVITY_ALERT's button opens its link (the wallet). */
    @Test
    public void activityAlertButtonOpensItsLink() throws Exception {
        alertButtonLeadsOn("ACTIVITY_ALERT", "\"btnName\":\"Open wallet\",\"gotoUrl\":\"sjapp://mine.pocket.html\","
                + "\"imageUrl\":\"" + StartHarness.server().baseUrl() + "files/seed-post-1.png\"",
                "Double coins this weekend", "Open wallet", "WalletActivity");
    }

    /** I1: INVITE_ALERT's button opens the sub-button's link (the VIP centre). */
    @Test
    public void inviteAlertButtonOpensItsLink() throws Exception {
        alertButtonLeadsOn("INVITE_ALERT", "\"buttonName\":\"Invite now\",\"buttonGotoUrl\":\"sjapp://mine.edit.html\","
                + "\"subButtonGotoUrl\":\"sjapp://mine.vip.html\"", "Invite a friend, both get VIP", "Invite now", "VipCenterActivity");
    }


    /** I1: a CHRISTMAS_MARKETING_NOTICE shows its title and text on a card at the top; a tap on it opens its link. */
    @Test
    public void marketingNoticeOpensItsLink() throws Exception {
        AbScreens tabs = pushedToTabs("{\"type\":\"CHRISTMAS_MARKETING_NOTICE\",\"data\":\"{\\\"title\\\":\\\"Merry Christmas\\\","
                + "\\\"desc\\\":\\\"Gifts are half price today\\\",\\\"gotoUrl\\\":\\\"sjapp://mine.pocket.html\\\"}\"}");
        assertTrue(tabs.describe(), tabs.shows("Gifts are half price today"));
        tabs.clickText("Merry Christmas");
        assertEquals(tabs.describe(), "WalletActivity", tabs.topName());
    }

    /** I4: a CHAT_GUIDE_F greeting shows its title and texts on a card; "Got it" closes it. */
    @Test
    public void greetingGuideClosesOnGotIt() throws Exception {
        AbScreens tabs = pushedToTabs("{\"type\":\"" + types[13] + "\",\"guideMsg\":{\"title\":\"Say hi to Mia\","
                + "\"content\":\"She is online right now\",\"actionType\":2}}");
        assertTrue(tabs.describe(), tabs.shows("Say hi to Mia") && tabs.shows("She is online right now"));
        tabs.clickText("Got it");
        assertFalse(tabs.describe(), tabs.shows("Say hi to Mia"));
        assertEquals("MainActivity", tabs.topName());
    }

    /** I1: a CUSTOM_ALERT that carries no buttons still shows its title and text on a card. */
    @Test
    public void customAlertWithoutButtonsShows() throws Exception {
        AbScreens tabs = pushedToTabs("{\"type\":\"CUSTOM_ALERT\",\"data\":\"{\\\"type\\\":2,\\\"title\\\":\\\"Welcome back\\\","
                + "\\\"content\\\":\\\"Your profile is live again\\\"}\"}");
        assertTrue(tabs.describe(), tabs.shows("Welcome back") && tabs.shows("Your profile is live again"));
    }

    /** I2: a like notification is stored unread for me and the Like tab's badge shows the pushed count. */
    @Test
    public void likeNotificationIsStoredAndBadged() throws Exception {
        com.netease.nimlib.local.LocalNim.reset(); // no observers left by earlier tests' screens
        AbScreens tabs = AbScreens.launch();
        com.netease.nimlib.local.LocalNim.receiveCustomNotification("900001", "{\"type\":\"" + types[1]
                + "\",\"nickName\":\"Mia\",\"title\":\"Mia liked you\",\"likedNewNum\":\"7\",\"topNotify\":true}");
        tabs.settle();
        assertTrue(GhijSteps.until(() -> stored() == 1));
        assertFalse(dao.getByAccount(me.accountId).get(0).isMarkRead());
        assertTrue(tabs.describe(), GhijSteps.until(() -> tabs.texts().contains("7")));
        // the pushes of the last 2 s come up as a notice over the tabs
        assertTrue(GhijSteps.until(() -> GhijSteps.texts(tabs.top()).contains("Mia liked you")));
    }

    /** I3: the notifications route opens the system list with the stored system notice, and reading it clears the unread count. */
    @Test
    public void systemNoticeIsListedAndRead() throws Exception {
        assertTrue(receive(types[0], "Photo approved", true));
        assertTrue(GhijSteps.until(() -> stored() == 1));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(SchemeRouter.interceptUrl(settings, "sjapp://notifymsg.html", false));
        Intent intent = GhijSteps.started();
        assertEquals(SystemNotifyActivity.class.getName(), intent.getComponent().getClassName());
        AbScreens list = AbScreens.open(intent);
        // the row shows its title and body once each (the variant the adapter picks, not both)
        assertEquals(list.describe(), 1, java.util.Collections.frequency(list.texts(), "Photo approved"));
        assertEquals(list.describe(), 1, java.util.Collections.frequency(list.texts(), "Photo approved body"));
        assertTrue(list.shows(list.top().getString(R.string.screen_system_notify_title)));
        Integer unread = await(NotificationHelper::observeUnreadCount);
        assertEquals(Integer.valueOf(0), unread);
    }

    /** I3: a visit lands in "Who saw me" (the visitorlikeme route); reading it leaves the system notice unread. */
    @Test
    public void visitorIsListedInWhoSawMe() throws Exception {
        assertTrue(receive(types[2], "Mia visited you", false));
        assertTrue(receive(types[0], "Photo approved", true));
        assertTrue(GhijSteps.until(() -> stored() == 2));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(SchemeRouter.interceptUrl(settings, "sjapp://visitorlikeme.html", false));
        Activity list = Robolectric.buildActivity(SystemNotifyActivity.class, GhijSteps.started()).setup().get();
        assertTrue(GhijSteps.until(() -> GhijSteps.texts(list).contains("Mia visited you body")));
        assertTrue(GhijSteps.until(() -> dao.getUnreadByAccount(0, me.accountId).size() < 2));
        Thread.sleep(300);
        assertEquals(Integer.valueOf(1), await(NotificationHelper::observeUnreadCount));
    }

    /** Stored: the see-me kinds (1, 2, 30) always, a system notice only with saveFlag, no other kind. */
    @Test
    public void onlyTheStoredKindsAreSaved() throws Exception {
        assertTrue(receive(types[1], "liked", false));
        assertTrue(receive(types[2], "visited", false));
        assertTrue(receive(types[30], "moment", false));
        assertFalse(receive(types[0], "not kept", false));
        assertFalse(receive(types[3], "medal", true));
        assertTrue(GhijSteps.until(() -> stored() == 3));
        GhijSteps.until(() -> false);
        assertEquals(3, stored());
    }

    /** Unread counts split by kind and count only this account's rows; marking the see-me kinds read leaves the system ones. */
    @Test
    public void unreadCountsSplitByKindAndAccount() throws Exception {
        receive(types[1], "liked", false);
        receive(types[2], "visited", false);
        receive(types[0], "system", true);
        assertTrue(GhijSteps.until(() -> stored() == 3));
        NotificationBean other = new NotificationBean();
        other.setUserAccount("someone-else");
        other.setContent("{\"type\":\"" + types[0] + "\"}");
        dao.insert(other);
        assertEquals(Integer.valueOf(1), await(NotificationHelper::observeUnreadCount));
        assertEquals(Integer.valueOf(2), await(NotificationHelper::observeUnreadCountByType));
        NotificationHelper.markAsRead(1);
        assertTrue(GhijSteps.until(() -> dao.getUnreadByAccount(0, me.accountId).size() == 1));
        assertEquals(Integer.valueOf(0), await(NotificationHelper::observeUnreadCountByType));
        assertEquals(Integer.valueOf(1), await(NotificationHelper::observeUnreadCount));
    }
}
