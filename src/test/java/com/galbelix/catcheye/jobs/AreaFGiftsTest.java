package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import loading.LoadingDialog;
import stubserver.Store;

/** Area F: gifts, props and the wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaFGiftsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    /** F1: the gift link opens the gift panel; sending a Rose pays 10 coins and the other user gets it. */
    @Test
    public void sendGiftPaysCoinsAndTheOtherGetsIt() throws Exception {
        DefDriver app = DefDriver.start(false);
        app.account.coins = 100;
        Store.Account other = app.store.account("900001");
        int before = other.giftsReceived.size();
        app.route("sjapp://message.gift.html?sessionId=900001");
        assertTrue(app.describe(), app.shows("Rose") && app.shows("100"));
        app.clickItem(R.id.rlv_viewpager_content, 0, 0).click(R.id.tv_pop_gift_send);
        assertEquals(app.describe(), 90, app.account.coins);
        assertEquals(before + 1, other.giftsReceived.size());
    }

    /** F1 with no coins: the server answers 112 and the coin shop opens (E9); a pack there leaves an unpaid order, and the shop closes. */
    @Test
    public void giftWithoutCoinsOpensTheCoinShopWhichOrdersUnpaidAndCloses() throws Exception {
        DefDriver app = DefDriver.start(false);
        app.account.coins = 0;
        app.route("sjapp://message.gift.html?sessionId=900001");
        app.clickItem(R.id.rlv_viewpager_content, 0, 0).click(R.id.tv_pop_gift_send);
        assertTrue(app.describe(), app.shows("550"));
        app.clickItem(R.id.rlv_pop_buy_coin, 1, 0);
        List<Store.Order> orders = app.orders();
        assertEquals(app.describe(), 1, orders.size());
        assertEquals("UNPAID", orders.get(0).status);
        assertEquals(0, app.account.coins);
        app.click(R.id.iv_pop_buy_coin_dismiss);
        assertFalse(app.describe(), app.shows(R.id.rlv_pop_buy_coin));
    }



    /** F2: a chat already started opens with the quick-gift strip, each gift with its picture and price; a tap on one sends it. */
    @Test
    public void chatQuickGiftStripSendsATappedGift() throws Exception {
        DefDriver app = DefDriver.start(false);
        app.account.freeGiftSent = true;
        app.account.chattedWith.add("900001");
        app.route("sjapp://chat.html?other=900001");
        RecyclerView strip = (RecyclerView) app.find(R.id.rlv_nim_fg_p2p_gift);
        assertTrue(app.describe(), strip != null && strip.getHeight() > 0 && app.shows("10"));
        ImageView picture = (ImageView) strip.getChildAt(1).findViewById(R.id.iv_nim_item_gift_send);
        assertTrue(picture.getDrawable() != null && picture.getWidth() > 0);
        // several gifts side by side: a tap on the second sends it (Coffee, 20 coins) to the other user
        app.account.coins = 100;
        Store.Account other = app.store.account("900001");
        int before = other.giftsReceived.size();
        app.clickItem(R.id.rlv_nim_fg_p2p_gift, 2, 0);
        assertEquals(app.describe(), before + 1, other.giftsReceived.size());
        assertEquals(80, app.account.coins);
    }

    /** F3: the chat's free-gift popup shows the gift's picture; sending it gives the other user the gift. */
    @Test
    public void freeGiftPopupShowsItsPictureAndSends() throws Exception {
        DefDriver app = DefDriver.start(false);
        Store.Account other = app.store.account("900001");
        int before = other.giftsReceived.size();
        app.route("sjapp://chat.html?other=900001");
        ImageView picture = (ImageView) app.find(R.id.iv_pop_send_free_gift_img);
        assertTrue(app.describe(), picture != null && picture.getDrawable() != null && picture.getWidth() > 0);
        app.click(R.id.tv_pop_send_free_gift_btn);
        assertEquals(app.describe(), before + 1, other.giftsReceived.size());
        assertTrue(app.account.freeGiftSent);
    }

    /** F4: the gift-one promo sends a gift from the popup. */
    @Test
    public void giftOnePromoSendsAGift() throws Exception {
        DefDriver app = DefDriver.start(false);
        app.account.coins = 100;
        Store.Account other = app.store.account("900001");
        int before = other.giftsReceived.size();
        app.route("sjapp://gift.one.pop.html?userId=900001");
        assertTrue(app.describe(), app.shows("Send"));
        app.click(R.id.tv_gift_one_btn);
        assertEquals(app.describe(), before + 1, other.giftsReceived.size());
    }

    /** F7: the props store lists the props with the counts the account holds; Message bomb opens its popup. */
    @Test
    public void propsStoreListsPropsAndMessageBombOpensItsPopup() throws Exception {
        DefDriver app = DefDriver.start(false);
        app.account.boosts = 3;
        app.account.bombs = 2;
        app.route("sjapp://mine.propsstore.html");
        assertEquals("PropsActivity", app.top.getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("Boost") && app.shows("3 left") && app.shows("Message bomb"));
        app.clickText("Message bomb");
        assertTrue(app.describe(), app.shows(R.id.tv_btn_message_boom));
    }

    /** F6: the wallet shows my coins and coupons (no spinner left); withdraw is checked; a coupon opens its offer. */
    @Test
    public void walletShowsCoinsAndCouponsWithdrawAndACouponOffer() throws Exception {
        DefDriver app = DefDriver.start(false);
        app.account.coins = 42;
        app.route("sjapp://mine.pocket.html?tab=0");
        TextView coins = (TextView) app.find(R.id.tv_coin_current);
        assertEquals(app.describe(), "42", coins.getText().toString());
        assertTrue(coins.getHeight() > 0 && app.find(R.id.tv_fg_coupon).getHeight() > 0);
        assertTrue(app.describe(), app.shows("2 coupons") && app.shows("20% off visitors"));
        assertTrue(app.describe(), !LoadingDialog.isShowing());
        app.click(R.id.tv_withdrawal);
        assertTrue(app.describe(), app.shows("Your balance can't be withdrawn"));
        app.clickItem(R.id.rlv_fg_coupon, 1, 0);
        assertTrue(app.describe(), app.shows("See visitors"));
    }
}
