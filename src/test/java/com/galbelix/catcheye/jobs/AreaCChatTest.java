package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;
import com.galbelix.catcheye.ui.chats.activity.ReportActivity;
import com.galbelix.catcheye.ui.location.LocationActivity;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.location.ShowLocationActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.netease.nimlib.local.LocalNim;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.api.ApiClient;
import app.avatar.AppKeys;
import chat.ChatLauncher;
import stubserver.Store;

/** Area C (chat) jobs, each from where the program opens it, against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AreaCChatTest {

    @After
    public void tearDown() {
        LocalNim.reset();
    }

    // ------------------------------------------------------------------ helpers

    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * A signed-in user (saved account, IM logged in as the start does) and a plain screen of the
     * app's to open things from.
     */
    static Activity signIn(Store.Account[] me) throws Exception {
        me[0] = StartHarness.saveAccount("Tom", "MALE");
        ApiClient.setBaseUrl(StartHarness.server().baseUrl());
        NIMClient.getService(AuthService.class).login(new LoginInfo(me[0].accountId, me[0].sessionId));
        settle(200);
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A returning user started from the launcher into MainActivity, its Message tab selected. */
    static Activity startOnMessageTab(Store.Account[] me) throws Exception {
        if (me[0] == null) {
            me[0] = StartHarness.saveAccount("Tom", "MALE");
        }
        StartHarness.Screen screen = StartHarness.start(800, 20000);
        assertTrue(screen.describe(), screen.activity instanceof MainActivity);
        assertTrue(SchemeRouter.interceptUrl(screen.activity, "sjapp://msg.html", false));
        settle(1500);
        return screen.activity;
    }

    /** A seed user (not the tester) whose chat is locked or not, known to the IM user store. */
    static Store.Account peer(boolean locked) throws Exception {
        for (Store.Account a : StartHarness.server().store().accounts.values()) {
            if (a.seed && a.chatLock == locked) {
                LocalNim.putUser(a.accountId, a.get("nickName", "Peer"), "", null);
                return a;
            }
        }
        throw new AssertionError("no seed user with chatLock " + locked);
    }

    /** Starts the activity the app asked for last (taken from the started-activity queue). */
    static Activity follow(Class<? extends Activity> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle(1500);
        return activity;
    }

    static Activity openChat(Activity from, String account) throws Exception {
        assertTrue(new ChatLauncher(from, account).setFrom("msgDetail").launch());
        return follow(NimP2PMessageActivity.class);
    }

    static void type(Activity chat, String text) throws InterruptedException {
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        settle(1500);
    }

    /** The messages stored in the conversation with this account, oldest first. */
    static List<IMMessage> history(String account) {
        List<IMMessage> out = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(
                MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, Long.MAX_VALUE / 2),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable e) {
                        if (result != null) {
                            out.addAll(result);
                        }
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** Every shown window's root: activities, dialogs and popups. */
    static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (Object v : new ArrayList<>((List<?>) views.get(instance))) {
            if (v instanceof View && ((View) v).isShown()) {
                out.add((View) v);
            }
        }
        return out;
    }

    /** The shown TextView (in any window) whose text contains this text, or null. */
    static TextView shownText(String text) throws Exception {
        for (View root : windows()) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id in the popup/dialog windows (or the activities). */
    static View shownView(int id) throws Exception {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Taps the chat bubble that shows this text (the kit frame's content view). */
    static void tapBubble(String text) throws Exception {
        View view = shownText(text);
        assertNotNull("no bubble shows " + text, view);
        while (view.getId() != com.netease.nim.uikit.R.id.nim_kit_message_item_content) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1000);
    }

    static void assertShows(String text) throws Exception {
        if (shownText(text) == null) {
            StringBuilder all = new StringBuilder();
            for (View root : windows()) {
                all.append(root.getClass().getSimpleName()).append(": ");
                texts(root, all);
                all.append('\n');
            }
            throw new AssertionError("not shown: " + text + "\n" + all);
        }
    }

    // ------------------------------------------------------------------ jobs

    /** C1: a message received shows in the Message tab's list; tapping the row opens that chat. */
    @Test
    public void c1_conversationListShowsReceivedMessageAndOpensChat() throws Exception {
        startOnMessageTab(new Store.Account[1]);
        Store.Account peer = peer(false);
        LocalNim.receive(MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "See you at eight"));
        settle(1500);
        assertShows("See you at eight");
        View item = shownText("See you at eight");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        item.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NimP2PMessageActivity> chat = Robolectric.buildActivity(NimP2PMessageActivity.class, intent).setup();
        settle(1500);
        assertEquals(peer.accountId, chat.get().getIntent().getStringExtra("account"));
        assertTrue("message not on screen", onScreen(find(chat.get().getWindow().getDecorView(), "See you at eight")));
        assertTrue("input not on screen", onScreen(chat.get().findViewById(R.id.editTextMessage)));
        chat.get().onBackPressed();
        chat.pause().stop().destroy(); // threw when the base fragment unbound its views first
        assertTrue(chat.get().isDestroyed());
    }

    private static boolean onScreen(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view != null && view.getGlobalVisibleRect(shown) && shown.height() >= view.getHeight() && shown.height() > 0;
    }

    /** C8 rule: a conversation older than the server's msgLimitTime is purged when the Message tab loads. */
    @Test
    public void c8_oldConversationPurgedByServerLimit() throws Exception {
        Store.Account[] me = {StartHarness.saveAccount("Tom", "MALE")};
        NIMClient.getService(AuthService.class).login(new LoginInfo(me[0].accountId, me[0].sessionId));
        Store.Account peer = peer(false);
        IMMessage old = MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "Long ago");
        ((com.netease.nimlib.local.IMMessageImpl) old).setTime(System.currentTimeMillis() - (Store.MSG_KEEP_DAYS + 1) * 86_400_000L);
        LocalNim.receive(old);
        startOnMessageTab(me);
        settle(1500);
        assertTrue(history(peer.accountId).isEmpty());
        assertEquals(null, shownText("Long ago"));
    }

    /** C10: a "shock" received while the main screen shows pops up with the sender's text. */
    @Test
    public void c10_shockReceivedShowsShockPopup() throws Exception {
        startOnMessageTab(new Store.Account[1]);
        Store.Account peer = peer(false);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":3,\"data\":{\"accountId\":\"" + peer.accountId
                + "\",\"popText\":\"Anna shook you!\",\"popBtnName\":\"Look\"}}");
        settle(1000);
        assertShows("Anna shook you!");
    }

    /** C2: the Message tab's dashboard shows the likes card from the chat page. */
    @Test
    public void c2_messageTabDashboardShowsLikes() throws Exception {
        startOnMessageTab(new Store.Account[1]);
        assertShows("Likes");
    }

    /** C3: text typed in a chat passes the server's check and is sent to the peer. */
    @Test
    public void c3_sendTextInChat() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        Store.Account peer = peer(false);
        Activity chat = openChat(main, peer.accountId);
        type(chat, "hello there");
        List<IMMessage> sent = history(peer.accountId);
        assertEquals("hello there", sent.get(sent.size() - 1).getContent());
        assertTrue(me[0].chattedWith.contains(peer.accountId));
    }

    /** C4: with no new chats left the check answers 211, the buy-chats popup shows and nothing is sent. */
    @Test
    public void c4_noChatsLeftOpensBuyChatTimes() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        me[0].chatsOpened = Store.FREE_CHATS;
        me[0].coins = 0;
        Store.Account peer = peer(false);
        Activity chat = openChat(main, peer.accountId);
        type(chat, "hi");
        assertShows("Start more chats");
        assertTrue(history(peer.accountId).isEmpty());
    }

    /** C5: a locked chat (227) shows the lock popup; a VIP unlocks it and the held message goes out. */
    @Test
    public void c5_lockedChatUnlockedWithVipSendsHeldMessage() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        me[0].vip = true;
        Store.Account peer = peer(true);
        Activity chat = openChat(main, peer.accountId);
        type(chat, "may I?");
        assertShows("Send a gift to start chatting");
        assertTrue(history(peer.accountId).isEmpty());
        shownView(R.id.ct_pop_chat_lock_btn).performClick();
        settle(2000);
        assertTrue(me[0].unlockedChats.contains(peer.accountId));
        List<IMMessage> sent = history(peer.accountId);
        assertEquals("may I?", sent.get(sent.size() - 1).getContent());
    }

    /** C6: the chat's contact action lists the user's own contacts; tapping one sends that card to the peer. */
    @Test
    public void c6_sendMyContactCard() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity host = signIn(me);
        me[0].contacts.put("PHONE", "555 0199");
        Store.Account peer = peer(false);
        Activity chat = openChat(host, peer.accountId);
        chat.findViewById(R.id.action3).performClick();
        settle(1500);
        RecyclerView contacts = chat.findViewById(R.id.rlv_nim_fg_p2p_contact);
        assertTrue("contact row not shown", contacts.isShown());
        assertTrue(contacts.getAdapter().getItemCount() >= 2);
        contacts.getChildAt(1).performClick();
        settle(1500);
        boolean sent = false;
        for (Map<String, String> e : StartHarness.server().store().events) {
            sent |= "sendMyCard".equals(e.get("action")) && peer.accountId.equals(e.get("to"));
        }
        assertTrue("no card sent: " + StartHarness.server().store().events, sent);
        List<IMMessage> chatMessages = history(peer.accountId);
        assertTrue(chatMessages.get(chatMessages.size() - 1).getAttachment() instanceof MyCardAttachment);
        assertNotNull("card not shown", shownView(R.id.iv_nim_my_card));
    }

    /** C3 rule: with the avatar failed in the image audit the check answers 105 and the audit popup shows. */
    @Test
    public void c3_rejectedAvatarShowsImageAuditFail() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        me[0].avatarRejected = true;
        Store.Account peer = peer(false);
        type(openChat(main, peer.accountId), "hi");
        assertNotNull("audit popup not shown", shownView(R.id.tv_pop_image_fail_btn));
        assertTrue(history(peer.accountId).isEmpty());
    }

    /** Send checks 214 (peer chats with VIPs only), 212 (free chats used, coins to unlock) and 114 (message costs coins). */
    @Test
    public void sendCheckFollowsStoreState() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        Store.Account peer = peer(false);
        Activity chat = openChat(main, peer.accountId);
        peer.profile.put("chatVipOnly", "true");
        type(chat, "hi");
        assertNotNull("VIP offer not shown", shownView(R.id.btn_buy_vip_purchase));
        peer.profile.remove("chatVipOnly");
        me[0].chatsOpened = Store.FREE_CHATS;
        type(chat, "hi");
        assertShows("Unlock for 20 coins");
        me[0].chatsOpened = 0;
        peer.profile.put("msgCoins", String.valueOf(me[0].coins + 1));
        type(chat, "hi");
        peer.profile.remove("msgCoins");
        assertNotNull("coins popup not shown", shownView(R.id.tv_pop_consume_coin_btn));
        assertTrue(history(peer.accountId).isEmpty());
    }

    /** C7: route vmessage.pop.html offers the products that unlock a contact's details. */
    @Test
    public void c7_viewContactRouteShowsProducts() throws Exception {
        Activity host = signIn(new Store.Account[1]);
        Store.Account peer = peer(false);
        assertTrue(SchemeRouter.interceptUrl(host, "sjapp://vmessage.pop.html?other=" + peer.accountId, false));
        settle(1500);
        assertShows("View contact details");
        assertNotNull(shownView(R.id.tv_pop_check_wechat_zero_btn));
    }

    /** C9: the chat header's report icon offers Block, which the server records. */
    @Test
    public void c9_blockUserFromChatHeader() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        Store.Account peer = peer(false);
        Activity chat = openChat(main, peer.accountId);
        java.lang.reflect.Field icon = com.galbelix.catcheye.library.base.mvp.BaseActivity.class.getDeclaredField("rightIcon");
        icon.setAccessible(true);
        ((View) icon.get(chat)).performClick();
        settle(300);
        shownView(R.id.tv_pop_report_drop_block).performClick();
        settle(1500);
        assertTrue(me[0].loathed.contains(peer.accountId));
    }

    /** C9: Report in the chat header's menu opens the report screen; a sent report is recorded and closes it. */
    @Test
    public void c9_reportUserClosesReportScreen() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        Store.Account peer = peer(false);
        Activity chat = openChat(main, peer.accountId);
        java.lang.reflect.Field icon = com.galbelix.catcheye.library.base.mvp.BaseActivity.class.getDeclaredField("rightIcon");
        icon.setAccessible(true);
        ((View) icon.get(chat)).performClick();
        settle(300);
        shownView(R.id.tv_pop_report_drop_report).performClick();
        Activity report = follow(ReportActivity.class);
        report.findViewById(R.id.ll_act_report_top_container).performClick();
        settle(300);
        find(report.getWindow().getDecorView(), "OK").performClick(); // the reason picker's confirm
        report.findViewById(R.id.tv_act_report_btn).performClick();
        settle(1500);
        assertTrue("report screen still open", report.isFinishing());
        boolean recorded = false;
        for (Map<String, String> e : StartHarness.server().store().events) {
            recorded |= "report".equals(e.get("action")) && peer.accountId.equals(e.get("impeachAccountId"));
        }
        assertTrue(recorded);
    }

    /** C11: the location quick action opens the picker; Send sends the place into the chat. */
    @Test
    public void c11_sendLocationFromQuickAction() throws Exception {
        Activity host = signIn(new Store.Account[1]);
        Store.Account peer = peer(false);
        Activity chat = openChat(host, peer.accountId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppKeys.locationPermissions);
        View location = chat.findViewById(R.id.buttonMoreFuntionInText);
        assertTrue("location action not shown", location.isShown());
        location.performClick();
        Activity picker = follow(LocationActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.76);
        fix.setLongitude(-95.37);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle(300);
        picker.findViewById(R.id.tv_act_location_pick_send).performClick();
        settle(1500);
        List<IMMessage> sent = history(peer.accountId);
        assertEquals(29.76, ((LocationAttachment) sent.get(sent.size() - 1).getAttachment()).getLatitude(), 1e-6);
    }

    /** C12: a read-after-burn picture received shows its row; a tap opens the picture viewer. */
    @Test
    public void c12_receivedSnapChatOpensViewer() throws Exception {
        Activity host = signIn(new Store.Account[1]);
        Store.Account peer = peer(false);
        AppCompatActivity chat = (AppCompatActivity) openChat(host, peer.accountId);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":4,\"data\":{\"url\":\""
                + StartHarness.server().baseUrl() + "files/seed-mia-1.png\",\"ext\":\"png\"}}");
        settle(1000);
        tapBubble(chat.getString(R.string.nim_action_snapchat));
        settle(300); // the viewer burns the picture after its countdown
        assertNotNull("viewer not open", chat.getSupportFragmentManager().findFragmentByTag("WatchSnapChatPicture"));
    }

    /** C15: route chat.guide.h.pop.html shows the match popup; "Chat now" opens the chat with the match. */
    @Test
    public void c15_chatGuideRouteOpensMatchedChat() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        me[0].vip = true;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(SchemeRouter.interceptUrl(main, "sjapp://chat.guide.h.pop.html?type=H", false));
        settle(1500);
        assertShows("You matched with");
        shownView(R.id.tv_match_btn).performClick();
        Activity chat = follow(NimP2PMessageActivity.class);
        assertTrue(chat.getIntent().getStringExtra("account").length() > 0);
    }

    /** C13: route bombmsg.pop.html with a bomb left shows the message-bomb popup (male user). */
    @Test
    public void c13_bombRouteShowsBombPopup() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity main = signIn(me);
        me[0].bombs = 1;
        assertTrue(SchemeRouter.interceptUrl(main, "sjapp://bombmsg.pop.html?from=MSG", false));
        settle(1500);
        assertShows("18-40");
    }
    /** C11: a location received in the chat shows its address; a tap opens the map screen on it. */
    @Test
    public void c11_receivedLocationOpensMap() throws Exception {
        Activity host = signIn(new Store.Account[1]);
        Store.Account peer = peer(false);
        openChat(host, peer.accountId);
        LocalNim.receive(MessageBuilder.createLocationMessage(peer.accountId, SessionTypeEnum.P2P,
                29.76, -95.37, "Main Street 5, Houston"));
        settle(1000);
        tapBubble("Main Street 5, Houston");
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", map);
        assertEquals(ShowLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Main Street 5, Houston", map.getStringExtra("ShowLocationActivity.tag_address_key"));
    }

    /** C12: a gift received in the chat shows its text; a tap opens the gift panel. */
    @Test
    public void c12_receivedGiftOpensGiftPanel() throws Exception {
        Activity host = signIn(new Store.Account[1]);
        Store.Account peer = peer(false);
        openChat(host, peer.accountId);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":2,\"data\":{\"giftType\":\"1\",\"amount\":\"10\","
                + "\"fromText\":\"You sent a rose\",\"toText\":\"Sofia sent you a rose\",\"fromCoinText\":\"10 coins\"}}");
        settle(1000);
        tapBubble("sent you a rose");
        settle(1500);
        assertNotNull("gift panel not shown", shownView(R.id.tv_pop_gift_send));
    }

    /** C14: a peer's tipsy plan shows in the chat; a VIP unlocks it, the unlocked dialog leads to the chat. */
    @Test
    public void c14_unlockTipsyMomentInChat() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity host = signIn(me);
        me[0].vip = true;
        Store.Account peer = peer(false);
        peer.profile.put("tipsy.tipsyTime", "Friday 8 pm");
        peer.profile.put("tipsy.tipsyLocation", "Blue Bar");
        peer.profile.put("tipsy.contact", "555 0100");
        // Robolectric's media player plays what it is told of: the dialog's looping sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + host.getPackageName() + "/"
                + R.raw.skin3_tipsy_moment), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity chat = openChat(host, peer.accountId);
        // the card is drawn on resume, on each incoming batch and after each send check
        LocalNim.receive(MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "Drinks?"));
        settle(500);
        TextView unlock = chat.findViewById(R.id.tvTipsyBtn);
        assertTrue("no unlock button", unlock.isShown());
        assertEquals("Unlock", unlock.getText().toString());
        unlock.performClick();
        settle(1500);
        View animation = shownView(R.id.pagView);
        assertNotNull("unlocked dialog not shown", animation);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        animation.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(peer.accountId, next.getStringExtra("account"));
    }

    // ------------------------------------------------------------------ rules the chat jobs rest on

    /** Send check 219 (the peer blocked this user): the restrain popup shows and nothing is sent. */
    @Test
    public void sendCheck219BlockedByPeerShowsRestrainAndSendsNothing() throws Exception {
        Store.Account[] me = new Store.Account[1];
        Activity host = signIn(me);
        Store.Account peer = peer(false);
        peer.loathed.add(me[0].accountId);
        Activity chat = openChat(host, peer.accountId);
        type(chat, "hello?");
        assertNotNull("restrain popup not shown", shownView(R.id.tv_pop_restrain_chat_btn));
        assertTrue(history(peer.accountId).isEmpty());
    }

    /** A custom message of a type the app doesn't know neither breaks the chat nor hides later messages. */
    @Test
    public void unknownCustomTypeKeepsChatWorking() throws Exception {
        Activity host = signIn(new Store.Account[1]);
        Store.Account peer = peer(false);
        Activity chat = openChat(host, peer.accountId);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":99,\"data\":{\"x\":1}}");
        LocalNim.receiveCustom(peer.accountId, "not json");
        LocalNim.receive(MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "still here"));
        settle(1000);
        assertShows("still here");
        type(chat, "me too");
        assertEquals("me too", history(peer.accountId).get(3).getContent());
    }
}
