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

    /** E6: vip.retain.pop.html shows the retain offer (getVipRetain). */
    @Test
    public void retainOfferShows() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://vip.retain.pop.html");
        assertTrue(app.describe(), app.shows("Wait!"));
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

    /** E8: the club link opens the club screen; a tap on its art leaves an unpaid club order. */
    @Test
    public void clubArtLeavesAnUnpaidClubOrder() throws Exception {
        DefDriver app = DefDriver.start(false).route("sjapp://rmb.pop.html?type=CLUBMEMBER");
        assertEquals(app.describe(), "ClubActivity", app.top.getClass().getSimpleName());
        app.click(R.id.iv_imgView);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("club_1m", orders.get(0).productId);
        assertEquals("UNPAID", orders.get(0).status);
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
