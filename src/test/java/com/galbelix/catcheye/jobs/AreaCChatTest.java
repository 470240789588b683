package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;
import com.galbelix.catcheye.start.StartHarness;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.avatar.AppKeys;
import chat.ChatLauncher;
import stubserver.Store;

/** Area C (chat) jobs, each from where the program opens it, against the backend and IM stand-ins, driven by StartHarness. */
@RunWith(RobolectricTestRunner.class)
public class AreaCChatTest {
    private Store.Account me;
    private AbScreens s;

    @After
    public void tearDown() {
        LocalNim.reset();
    }

    // ------------------------------------------------------------------ steps

    /** A signed-in user (saved account, IM logged in as the start does) on a plain screen of the app's to open things from. */
    private void signIn() throws Exception {
        me = StartHarness.saveAccount("Tom", "MALE");
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.accountId, me.sessionId));
        s = AbScreens.open(AppCompatActivity.class);
    }

    /** A returning user started from the launcher into MainActivity, its Message tab selected. */
    private void startOnMessageTab() throws Exception {
        if (me == null) {
            me = StartHarness.saveAccount("Tom", "MALE");
        }
        s = AbScreens.launch();
        assertEquals(s.describe(), "MainActivity", s.topName());
        route("sjapp://msg.html");
    }

    /** Robolectric's media player plays what it is told of: this sound of the app's. */
    private static void playable(int raw) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens a link from the top screen as the app's router does. */
    private void route(String url) throws Exception {
        assertTrue(SchemeRouter.interceptUrl(s.top, url, false));
        s.settle();
    }

    /** A seed user (not the tester) whose chat is locked or not, known to the IM user store. */
    private static Store.Account peer(boolean locked) throws Exception {
        for (Store.Account a : StartHarness.server().store().accounts.values()) {
            if (a.seed && a.chatLock == locked) {
                LocalNim.putUser(a.accountId, a.get("nickName", "Peer"), "", null);
                return a;
            }
        }
        throw new AssertionError("no seed user with chatLock " + locked);
    }

    private void openChat(String account) throws Exception {
        assertTrue(new ChatLauncher(s.top, account).setFrom("msgDetail").launch());
        s.settle();
        assertEquals(s.describe(), "NimP2PMessageActivity", s.topName());
    }

    /** Types into the chat's input, then taps Send (it shows once there is text). */
    private void type(String text) throws Exception {
        ((EditText) s.find(R.id.editTextMessage)).setText(text);
        s.settle().click(R.id.buttonSendMessage);
    }

    private void assertShows(String text) {
        assertTrue("not shown: " + text + "\n" + s.describe(), s.shows(text));
    }

    /** The messages stored in the conversation with this account, oldest first. */
    private static List<IMMessage> history(String account) {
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

    private static boolean recorded(String action, String key, String value) throws Exception {
        for (Map<String, String> e : StartHarness.server().store().events) {
            if (action.equals(e.get("action")) && value.equals(e.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** Taps the chat header's report icon (an icon without id or text). */
    private void tapReportIcon() throws Exception {
        java.lang.reflect.Field icon = com.galbelix.catcheye.library.base.mvp.BaseActivity.class.getDeclaredField("rightIcon");
        icon.setAccessible(true);
        StartHarness.tap((View) icon.get(s.top), "the report icon", s.top);
        s.settle();
    }

    // ------------------------------------------------------------------ jobs

    /** C1: a message received shows in the Message tab's list; tapping the row opens that chat. */
    @Test
    public void c1_conversationListShowsReceivedMessageAndOpensChat() throws Exception {
        startOnMessageTab();
        Store.Account peer = peer(false);
        LocalNim.receive(MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "See you at eight"));
        s.settle();
        s.clickText("See you at eight");
        Activity chat = s.top;
        assertEquals(peer.accountId, chat.getIntent().getStringExtra("account"));
        assertShows("See you at eight");
        assertTrue("input not on screen", s.shows(R.id.editTextMessage));
        chat.onBackPressed();
        s.settle(); // the chat is destroyed: threw when the base fragment unbound its views first
        assertTrue(s.describe(), chat.isDestroyed());
    }

    /** C8 rule: a conversation older than the server's msgLimitTime is purged when the Message tab loads. */
    @Test
    public void c8_oldConversationPurgedByServerLimit() throws Exception {
        me = StartHarness.saveAccount("Tom", "MALE");
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.accountId, me.sessionId));
        Store.Account peer = peer(false);
        IMMessage old = MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "Long ago");
        ((com.netease.nimlib.local.IMMessageImpl) old).setTime(System.currentTimeMillis() - (Store.MSG_KEEP_DAYS + 1) * 86_400_000L);
        LocalNim.receive(old);
        startOnMessageTab();
        assertTrue(history(peer.accountId).isEmpty());
        assertFalse(s.shows("Long ago"));
    }

    /** C10: a "shock" received while the main screen shows pops up with the sender's picture and text; Shake back opens the chat with the sender. */
    @Test
    public void c10_shockReceivedShowsShockPopupAndShakeBackAnswers() throws Exception {
        startOnMessageTab();
        playable(R.raw.ring); // the popup's ring
        Store.Account peer = peer(false);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":3,\"data\":{\"accountId\":\"" + peer.accountId
                + "\",\"avatarGif\":\"" + StartHarness.server().baseUrl() + "files/seed-mia-1.png"
                + "\",\"popText\":\"Anna shook you!\",\"popBtnName\":\"Shake back\"}}");
        s.settle();
        assertShows("Anna shook you!");
        s.clickText("Shake back");
        assertEquals(s.describe(), "NimP2PMessageActivity", s.topName());
        assertEquals(peer.accountId, s.top.getIntent().getStringExtra("account"));
    }

    /** C2: the Message tab's dashboard shows the likes card from the chat page. */
    @Test
    public void c2_messageTabDashboardShowsLikes() throws Exception {
        startOnMessageTab();
        assertShows("Likes");
    }

    /** C2: under the server's skin1 campaign the Message tab takes the skin's page colour. */
    @Test
    public void c2_messageTabTakesTheSkinColour() throws Exception {
        me = StartHarness.saveAccount("Tom", "MALE");
        me.profile.put("activitySkin", "skin1");
        startOnMessageTab();
        View page = s.shownFragment().getView();
        assertEquals(Color.parseColor("#F78142"), ((ColorDrawable) page.getBackground()).getColor());
    }

    /** C3: text typed in a chat passes the server's check and is sent to the peer. */
    @Test
    public void c3_sendTextInChat() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        type("hello there");
        List<IMMessage> sent = history(peer.accountId);
        assertEquals("hello there", sent.get(sent.size() - 1).getContent());
        assertTrue(me.chattedWith.contains(peer.accountId));
    }

    /**
     * C4: with no new chats left the check answers 211 and the buy-chats popup shows (nothing is sent); Buy
     * without the coins leads to the coin offer, whose first package leaves an unpaid order.
     */
    @Test
    public void c4_noChatsLeftBuyChatTimesLeavesUnpaidOrder() throws Exception {
        signIn();
        me.chatsOpened = Store.FREE_CHATS;
        me.coins = 0;
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        type("hi");
        assertShows("Start more chats");
        assertShows("5 chats");
        assertTrue(history(peer.accountId).isEmpty());
        s.click(R.id.tv_pop_buy_times_btn).clickItem(R.id.rlv_pop_buy_coin, 0, 0);
        Store.Order order = null;
        synchronized (StartHarness.server().store()) {
            for (Store.Order o : StartHarness.server().store().orders) {
                order = me.accountId.equals(o.accountId) ? o : order;
            }
        }
        assertNotNull("no order: " + s.describe(), order);
        assertEquals("UNPAID", order.status);
        assertEquals(0, me.extraChats);
    }

    /** C5: a locked chat (227) shows the lock popup; a VIP unlocks it and the held message goes out. */
    @Test
    public void c5_lockedChatUnlockedWithVipSendsHeldMessage() throws Exception {
        signIn();
        me.vip = true;
        Store.Account peer = peer(true);
        openChat(peer.accountId);
        type("may I?");
        assertShows("Send a gift to start chatting");
        assertTrue(history(peer.accountId).isEmpty());
        s.click(R.id.ct_pop_chat_lock_btn);
        assertTrue(me.unlockedChats.contains(peer.accountId));
        List<IMMessage> sent = history(peer.accountId);
        assertEquals("may I?", sent.get(sent.size() - 1).getContent());
    }

    /** C5: the privilege.unlock.html link itself sends the unlock, which the server records for a VIP. */
    @Test
    public void c5_privilegeUnlockRouteUnlocksTheChat() throws Exception {
        signIn();
        me.vip = true;
        Store.Account peer = peer(true);
        route("sjapp://privilege.unlock.html?other=" + peer.accountId);
        assertTrue(GhijSteps.until(() -> me.unlockedChats.contains(peer.accountId)));
    }

    /** C6: the chat's contact action lists the user's own contacts; tapping one sends that card to the peer. */
    @Test
    public void c6_sendMyContactCard() throws Exception {
        signIn();
        me.contacts.put("PHONE", "555 0199");
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        s.click(R.id.action3);
        s.clickText("555 0199");
        assertTrue("no card sent: " + StartHarness.server().store().events, recorded("sendMyCard", "to", peer.accountId));
        List<IMMessage> chatMessages = history(peer.accountId);
        assertTrue(chatMessages.get(chatMessages.size() - 1).getAttachment() instanceof MyCardAttachment);
        assertTrue("card not shown", s.shows(R.id.iv_nim_my_card));
        assertEquals("555 0199", String.valueOf(((android.widget.TextView) s.find(R.id.tv_nim_item_my_card_contact)).getText()));
    }

    /** C3 rule: with the avatar failed in the image audit the check answers 105 and the audit popup shows. */
    @Test
    public void c3_rejectedAvatarShowsImageAuditFail() throws Exception {
        signIn();
        me.avatarRejected = true;
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        type("hi");
        assertTrue("audit popup not shown", s.shows(R.id.tv_pop_image_fail_btn));
        assertTrue(history(peer.accountId).isEmpty());
    }

    /** Send checks 214 (peer chats with VIPs only), 212 (free chats used, coins to unlock) and 114 (message costs coins). */
    @Test
    public void sendCheckFollowsStoreState() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        peer.profile.put("chatVipOnly", "true");
        type("hi");
        peer.profile.remove("chatVipOnly");
        assertTrue("VIP offer not shown", s.shows(R.id.btn_buy_vip_purchase));
        me.chatsOpened = Store.FREE_CHATS;
        type("hi");
        assertShows("Unlock for 20 coins");
        me.chatsOpened = 0;
        peer.profile.put("msgCoins", String.valueOf(me.coins + 1));
        type("hi");
        peer.profile.remove("msgCoins");
        assertTrue("coins popup not shown", s.shows(R.id.tv_pop_consume_coin_btn));
        assertTrue(history(peer.accountId).isEmpty());
    }

    /** C7: route vmessage.pop.html offers the products that unlock a contact's details. */
    @Test
    public void c7_viewContactRouteShowsProducts() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        route("sjapp://vmessage.pop.html?other=" + peer.accountId);
        assertShows("View contact details");
        assertTrue(s.shows(R.id.tv_pop_check_wechat_zero_btn));
    }

    /** C9: the chat header's report icon offers Block, which the server records. */
    @Test
    public void c9_blockUserFromChatHeader() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        tapReportIcon();
        s.click(R.id.tv_pop_report_drop_block);
        assertTrue(me.loathed.contains(peer.accountId));
    }

    /** C9: Report in the chat header's menu opens the report screen; a sent report is recorded and closes it. */
    @Test
    public void c9_reportUserClosesReportScreen() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        tapReportIcon();
        s.click(R.id.tv_pop_report_drop_report);
        assertEquals(s.describe(), "ReportActivity", s.topName());
        Activity report = s.top;
        s.click(R.id.ll_act_report_top_container).clickText("OK"); // the reason picker's confirm
        ((EditText) s.find(R.id.et_act_report_detail)).setText("Rude messages");
        s.click(R.id.tv_act_report_btn);
        assertTrue("report screen still open", report.isFinishing());
        assertTrue(recorded("report", "impeachAccountId", peer.accountId));
        assertTrue(recorded("report", "content", "Rude messages"));
    }

    /** C11: the location quick action opens the picker; Send sends the place into the chat. */
    @Test
    public void c11_sendLocationFromQuickAction() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppKeys.locationPermissions);
        s.click(R.id.buttonMoreFuntionInText);
        assertEquals(s.describe(), "LocationActivity", s.topName());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.76);
        fix.setLongitude(-95.37);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) s.top.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        s.settle().click(R.id.tv_act_location_pick_send);
        List<IMMessage> sent = history(peer.accountId);
        assertEquals(29.76, ((LocationAttachment) sent.get(sent.size() - 1).getAttachment()).getLatitude(), 1e-6);
    }

    /** C12: a read-after-burn picture received shows its row; a tap opens the picture viewer. */
    @Test
    public void c12_receivedSnapChatOpensViewer() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        AppCompatActivity chat = (AppCompatActivity) s.top;
        LocalNim.receiveCustom(peer.accountId, "{\"type\":4,\"data\":{\"url\":\""
                + StartHarness.server().baseUrl() + "files/seed-mia-1.png\",\"ext\":\"png\"}}");
        s.settle().clickText(chat.getString(R.string.nim_action_snapchat));
        assertNotNull("viewer not open", chat.getSupportFragmentManager().findFragmentByTag("WatchSnapChatPicture"));
        assertTrue("picture not shown", s.shows(R.id.iv_fg_watch_snap_picture));
        assertNotNull("no picture", ((android.widget.ImageView) s.find(R.id.iv_fg_watch_snap_picture)).getDrawable());
    }

    /** C12: a read-after-burn picture that cannot be loaded: the loading dialog closes again. */
    @Test
    public void c12_receivedSnapChatFailedLoadClosesLoading() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        AppCompatActivity chat = (AppCompatActivity) s.top;
        LocalNim.receiveCustom(peer.accountId, "{\"type\":4,\"data\":{\"url\":\""
                + StartHarness.server().baseUrl() + "files/no-such-picture.png\",\"ext\":\"png\"}}");
        s.settle().clickText(chat.getString(R.string.nim_action_snapchat));
        s.settle();
        assertFalse("loading still shown", loading.LoadingDialog.isShowing());
    }

    /** C15: route chat.guide.h.pop.html spins the matching wheel until the match shows; its button opens the chat with the match. */
    @Test
    public void c15_chatGuideRouteOpensMatchedChat() throws Exception {
        signIn();
        me.vip = true;
        route("sjapp://chat.guide.h.pop.html?type=H");
        for (int i = 0; i < 10 && !s.shows(R.id.tv_pop_match_sucess_text); i++) {
            s.settle();
        }
        String matched = null;
        for (String text : s.texts()) {
            matched = text.startsWith("You matched with ") ? text : matched;
        }
        assertNotNull("no match shown\n" + s.describe(), matched);
        s.click(R.id.tv_match_btn);
        assertEquals(s.describe(), "NimP2PMessageActivity", s.topName());
        Store.Account match = StartHarness.server().store().account(s.top.getIntent().getStringExtra("account"));
        assertEquals("You matched with " + match.get("nickName", ""), matched);
    }

    /** C13: route bombmsg.pop.html with a bomb left shows the message-bomb popup (male user). */
    @Test
    public void c13_bombRouteShowsBombPopup() throws Exception {
        signIn();
        me.bombs = 1;
        route("sjapp://bombmsg.pop.html?from=MSG");
        assertShows("18-40");
    }

    /** C11: a location received in the chat shows its address; a tap opens the map screen on it. */
    @Test
    public void c11_receivedLocationOpensMap() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        LocalNim.receive(MessageBuilder.createLocationMessage(peer.accountId, SessionTypeEnum.P2P,
                29.76, -95.37, "Main Street 5, Houston"));
        s.settle().clickText("Main Street 5, Houston");
        assertEquals(s.describe(), "ShowLocationActivity", s.topName());
        assertEquals("Main Street 5, Houston", s.top.getIntent().getStringExtra("ShowLocationActivity.tag_address_key"));
    }

    /** C12: a gift received in the chat shows its text; a tap opens the gift panel. */
    @Test
    public void c12_receivedGiftOpensGiftPanel() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":2,\"data\":{\"giftType\":\"1\",\"amount\":\"10\","
                + "\"fromText\":\"You sent a rose\",\"toText\":\"Sofia sent you a rose\",\"fromCoinText\":\"10 coins\"}}");
        s.settle().clickText("Sofia sent you a rose");
        assertTrue("gift panel not shown", s.shows(R.id.tv_pop_gift_send));
    }

    /** C12: a moment shared in the chat without medals shows its text. */
    @Test
    public void c12_receivedMomentWithoutMedalsShowsItsText() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":6,\"data\":{\"content\":\"Sunset at the pier\","
                + "\"createTime\":" + System.currentTimeMillis() + "}}");
        s.settle();
        assertShows("Sunset at the pier");
    }

    /** C14: a peer's tipsy plan shows in the chat; a VIP unlocks it, the unlocked dialog leads to the chat. */
    @Test
    public void c14_unlockTipsyMomentInChat() throws Exception {
        signIn();
        me.vip = true;
        me.freeGiftSent = true; // the chat's free-gift offer would stand over the card
        Store.Account peer = peer(false);
        peer.profile.put("tipsy.tipsyTime", "Friday 8 pm");
        peer.profile.put("tipsy.tipsyLocation", "Blue Bar");
        peer.profile.put("tipsy.contact", "555 0100");
        playable(R.raw.skin3_tipsy_moment); // the dialog's looping sound
        openChat(peer.accountId);
        // the card is drawn on resume, on each incoming batch and after each send check
        LocalNim.receive(MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "Drinks?"));
        s.settle();
        // the card under the chat header: its title, when and where, the (blurred) contact, and Unlock
        for (String text : new String[]{"Tipsy moment", "Friday 8 pm", "Blue Bar", "555 0100"}) {
            assertShows(text);
        }
        assertEquals("Unlock", ((TextView) s.find(R.id.tvTipsyBtn)).getText().toString());
        s.click(R.id.tvTipsyBtn);
        assertShows("Say hi to " + peer.get("nickName", ""));
        StartHarness.clickText(s.top, "Chat"); // opens this chat again (single top): the intent is what it leads to
        assertEquals(peer.accountId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("account"));
        s.click(R.id.ivDismiss);
        assertFalse("dialog still shown", s.shows("Say hi to"));
    }

    // ------------------------------------------------------------------ rules the chat jobs rest on

    /** Send check 219 (the peer blocked this user): the restrain popup shows and nothing is sent. */
    @Test
    public void sendCheck219BlockedByPeerShowsRestrainAndSendsNothing() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        peer.loathed.add(me.accountId);
        openChat(peer.accountId);
        type("hello?");
        assertTrue("restrain popup not shown", s.shows(R.id.tv_pop_restrain_chat_btn));
        assertTrue(history(peer.accountId).isEmpty());
    }

    /** A custom message of a type the app doesn't know neither breaks the chat nor hides later messages. */
    @Test
    public void unknownCustomTypeKeepsChatWorking() throws Exception {
        signIn();
        Store.Account peer = peer(false);
        openChat(peer.accountId);
        LocalNim.receiveCustom(peer.accountId, "{\"type\":99,\"data\":{\"x\":1}}");
        LocalNim.receiveCustom(peer.accountId, "not json");
        LocalNim.receive(MessageBuilder.createTextMessage(peer.accountId, SessionTypeEnum.P2P, "still here"));
        s.settle();
        assertShows("still here");
        type("me too");
        assertEquals("me too", history(peer.accountId).get(3).getContent());
    }
}
