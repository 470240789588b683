package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout;
import com.galbelix.catcheye.start.StartHarness;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** Area E: VIP and purchases. Google Play answers unpaid here, so no order is ever granted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaEVipTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    /** E2 (and E1's checkout): vip.pop.html shows the VIP products; buying leaves an unpaid order. */
    @Test
    public void buyVipShowsProductsAndTheOrderStaysUnpaid() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://vip.pop.html?from=test");
        // the product's button label replaces the layout's "Buy" once getVipPop has answered
        assertTrue(app.describe(), app.shows("Continue"));
        app.click(R.id.btn_buy_vip_purchase);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("vip_1m", orders.get(0).productId);
        assertEquals("UNPAID", orders.get(0).status);
        assertFalse(app.account.isVip());
    }

    /** E3: visit.pop.html shows the visitors offer; buying leaves an unpaid VISITED order. */
    @Test
    public void buyVisitorsLeavesAnUnpaidOrder() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://visit.pop.html?from=test");
        app.click(R.id.tv_pop_cs_coin_btn);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("visited_1w", orders.get(0).productId);
        assertEquals("UNPAID", orders.get(0).status);
    }

    /** E4: the VIP centre shows its VIP page, then its visitors tab; a visitor product leaves an unpaid order. */
    @Test
    public void vipCentreShowsBothPagesAndAVisitorProductReachesAnOrder() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://mine.vip.html?tab=VIP");
        assertTrue(app.describe(), app.shows("You are not VIP") && app.shows("Unlimited chats"));
        View tab = ((SlidingTabLayout) app.find(R.id.sl_vip)).getTitleView(1);
        assertTrue(app.describe(), "Likes You".contentEquals(((android.widget.TextView) tab).getText()) && tab.getWidth() > 0);
        ((View) tab.getParent()).performClick();
        app.settle();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) app.find(R.id.vp_vip_center)).getCurrentItem());
        app.clickItem(R.id.rlv_visited_products, 0, 0).click(R.id.tv_visited_continue);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("visited_1w", orders.get(0).productId);
        assertEquals("UNPAID", orders.get(0).status);
    }

    /** E6: vip.retain.pop.html shows the retain offer (getVipRetain) on a card that closes; its button opens the VIP products, whose order stays unpaid. */
    @Test
    public void retainOfferClosesAndLeadsToAnUnpaidVipOrder() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://vip.retain.pop.html");
        assertTrue(app.describe(), app.shows("Wait!") && app.shows("VIP lets you see everyone who likes you"));
        app.click(R.id.iv_pop_retain_vip_close);
        assertFalse(app.describe(), app.shows("Wait!"));
        app.route("sjapp://vip.retain.pop.html").clickText("Become VIP").click(R.id.btn_buy_vip_purchase);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("UNPAID", orders.get(0).status);
        assertFalse(app.account.isVip());
    }

    /** E7: the visited-avatars nudge (IM notification POP_VIP_VISITED_AVATARS) shows the avatars and its words; Reveal opens the visitors offer. */
    @Test
    public void visitedAvatarsNudgeLeadsToTheVisitorsOffer() throws Exception {
        DefDriver app = nudged("{\"type\":\"POP_VIP_VISITED_AVATARS\",\"data\":{\"title\":\"They visited you\","
                + "\"content\":\"3 people saw your profile\",\"btnName\":\"Reveal\",\"showType\":2,"
                + "\"gotoUrl\":\"sjapp://visit.pop.html?from=VISITORS\",\"avatars\":[\"%1$s\",\"%2$s\",\"%1$s\"]}}", "They visited you");
        View avatar = app.find(R.id.iv_pop_avatar_three_2);
        assertTrue(app.describe(), app.shows("3 people saw your profile") && avatar.getWidth() > 0 && avatar.getWidth() < app.top.getWindow().getDecorView().getWidth() / 2);
        app.clickText("Reveal");
        assertTrue(app.describe(), app.shows(R.id.tv_pop_cs_coin_btn) && !app.shows("They visited you"));
    }

    /** E7: the talked-most nudge (TALKED_MOST_POP) over the tabs shows its text and button; the button opens the VIP products. */
    @Test
    public void talkedMostNudgeLeadsToTheVipProducts() throws Exception {
        DefDriver app = nudged("{\"type\":\"TALKED_MOST_POP\",\"authorityType\":\"VIP\",\"data\":{\"mostTalkedView\":{"
                + "\"btnName\":\"Keep talking\",\"btnUrl\":\"sjapp://vip.pop.html\",\"content\":\"Mia talks with you most\","
                + "\"leftAvatarGif\":\"%1$s\",\"rightAvatarGif\":\"%2$s\"}}}", "Mia talks with you most");
        app.clickText("Keep talking");
        assertTrue(app.describe(), app.shows(R.id.btn_buy_vip_purchase));
    }

    /**
     * E7: the urgent notice (URGENT_POP) over the tabs shows who waits; a tap on it opens the chat with her under the
     * urgent card, whose button opens the VIP products.
     */
    @Test
    public void urgentNoticeOpensTheChat() throws Exception {
        DefDriver app = nudged("{\"type\":\"URGENT_POP\",\"data\":{\"accountId\":\"900001\",\"nickname\":\"Mia\","
                + "\"avatarGif\":\"%1$s\",\"from\":\"URGENT\",\"top\":{\"desc\":\"Mia is waiting for your answer\"},"
                + "\"card\":{\"title\":\"Mia wrote to you\",\"desc\":\"Answer her now\",\"btnName\":\"Answer\"}}}", "Mia is waiting for your answer");
        app.account.freeGiftSent = true; // the chat's free-gift offer would stand over the card
        app.click(R.id.ll_subViewBtn);
        assertEquals(app.describe(), "NimP2PMessageActivity", app.topName());
        assertTrue(app.describe(), app.shows("Mia wrote to you") && app.shows("Answer her now"));
        app.clickText("Answer");
        assertTrue(app.describe(), app.shows(R.id.btn_buy_vip_purchase) && !app.shows("Mia wrote to you"));
    }

    /**
     * The tabs, then a custom notification from Mia as the IM delivers it ({@code %1$s}, {@code %2$s}: two of the
     * seed users' photos), and the nudge it shows over the tabs with {@code shown} on it.
     */
    private static DefDriver nudged(String content, String shown) throws Exception {
        com.netease.nimlib.local.LocalNim.reset(); // no observers left by earlier tests' screens
        DefDriver app = DefDriver.start(false);
        String base = StartHarness.server().baseUrl();
        com.netease.nimlib.local.LocalNim.receiveCustomNotification("900001",
                String.format(content, base + "files/seed-mia-1.png", base + "files/seed-sofia-1.png"));
        app.settle();
        assertTrue(app.describe(), app.shows(shown));
        return app;
    }

    /** E6: the discount popup offers the longest plan at its discount; a tap on it leaves an unpaid order. */
    @Test
    public void discountPopupShowsAndReachesAnOrder() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://vip.discount.pop.html");
        assertTrue(app.describe(), app.shows("Get 24% Off!") && app.shows("$44.99") && app.shows("$59.97"));
        app.click(R.id.cl_vip_discount);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("vip_3m", orders.get(0).productId);
        assertEquals("UNPAID", orders.get(0).status);
    }

    /** E8: the club link opens the club screen; a tap on its art leaves an unpaid club order; its close icon leaves the screen. */
    @Test
    public void clubArtLeavesAnUnpaidClubOrderAndTheScreenCloses() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://rmb.pop.html?type=CLUBMEMBER");
        assertEquals(app.describe(), "ClubActivity", app.top.getClass().getSimpleName());
        app.click(R.id.iv_imgView);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("club_1m", orders.get(0).productId);
        assertEquals("UNPAID", orders.get(0).status);
        app.click(R.id.iv_dismissBtn);
        assertEquals(app.describe(), "MainActivity", app.topName());
    }

    // ---- rules the purchase jobs rest on

    /** A 103 answer (VIP needed) anywhere opens the VIP products over the current screen. */
    @Test
    public void vipNeededAnswerOpensTheVipPopup() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://chat.guide.h.pop.html");
        assertTrue(app.describe(), app.find(R.id.btn_buy_vip_purchase) != null);
    }

    /** The same call for a VIP answers with data: no VIP products are offered. */
    @Test
    public void vipAccountIsNotOfferedVip() throws Exception {
        DefDriver app = DefDriver.start(false);
        app.account.vip = true;
        app.route("sjapp://chat.guide.h.pop.html");
        assertTrue(app.describe(), app.find(R.id.btn_buy_vip_purchase) == null);
    }

    /** add.order.html checks out COIN (in-app) and VIP (subscription) products only; other types order nothing. */
    @Test
    public void orderLinkChecksOutKnownProductTypesOnly() throws Exception {
        DefDriver app = DefDriver.start(false);
        int coins = app.account.coins;
        app.route("sjapp://add.order.html?productId=roam_1&productType=ROAMING&payAmount=0.99")
                .route("sjapp://add.order.html?productId=coin_100&productType=COIN&payAmount=1.99");
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("coin_100", orders.get(0).productId);
        assertEquals("UNPAID", orders.get(0).status);
        assertEquals(coins, app.account.coins);
    }
}
