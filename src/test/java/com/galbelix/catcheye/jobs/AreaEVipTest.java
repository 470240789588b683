package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbelix.catcheye.R;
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


    /** E6: vip.retain.pop.html shows the retain offer (getVipRetain). */
    @Test
    public void retainOfferShows() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://vip.retain.pop.html");
        assertTrue(app.describe(), app.shows("Wait!"));
    }

    /** E8: the club link opens the club screen. */
    @Test
    public void clubLinkOpensTheClub() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://rmb.pop.html?type=CLUBMEMBER");
        assertEquals(app.describe(), "ClubActivity", app.top.getClass().getSimpleName());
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
