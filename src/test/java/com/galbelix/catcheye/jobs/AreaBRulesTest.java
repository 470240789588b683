package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** The error paths of area B's links: out of profile views, out of boosts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaBRulesTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    /** other.html past the free profile views (216): the VIP offer instead of the profile. */
    @Test
    public void profileWithNoViewsLeftOffersVip() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.profileViews = Store.FREE_PROFILE_VIEWS;
        AbScreens s = AbScreens.launch();
        SchemeRouter.interceptUrl(s.top(), "sjapp://other.html?accountId=900001", false);
        s.settle();
        assertFalse(s.describe(), s.started.contains("UserHomeOtherMvvmActivity"));
        assertNotNull(s.describe(), s.find(R.id.btn_buy_vip_purchase));
    }

    /** A swipe past the day's free ones (213): the card comes back and the VIP offer shows. */
    @Test
    public void swipePastTheFreeOnesOffersVip() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        me.swipes = Store.FREE_SWIPES;
        AbScreens s = AreaBHomeTest.home(me);
        View stack = s.find(R.id.csv_fg_home_content);
        AreaBHomeTest.drag(s, stack, stack.getWidth() / 2f, stack.getHeight() / 2f, 300);
        assertNotNull(s.describe(), s.find(R.id.btn_buy_vip_purchase));
        assertEquals(Store.FREE_SWIPES, me.swipes);
    }

    /** boost.pop.html with no boost left (241): the buy-boost offer. */
    @Test
    public void boostWithNoneLeftOffersToBuy() throws Exception {
        Store.Account me = StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = AbScreens.launch();
        SchemeRouter.interceptUrl(s.top(), "sjapp://boost.pop.html?from=home", false);
        s.settle();
        assertNotNull(s.describe(), s.find(R.id.btn_buy_superrec_purchase));
        assertEquals(0, me.boosts);
    }
}
