package com.galbelix.catcheye.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbelix.catcheye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** The two starts through the launcher intent, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The result is not used here; the call only makes the server exist before either test
        // runs.
        StartHarness.server();
    }

    @Test
    public void firstStartEndsOnTheLoginScreen() throws Exception {
        StartHarness.Screen screen = StartHarness.start(1500, 30000);
        // Each assertion passes screen.describe() as its message, so a failure prints the settled
        // screen's name and its visible texts.
        assertEquals(screen.describe(), "com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity", screen.name());
        assertTrue(screen.describe(), screen.shows(R.id.rl_act_splash_google));
        assertTrue(screen.describe(), screen.shows(R.id.rl_act_splash_facebook));
        assertTrue(screen.describe(), screen.shows(R.id.btn_splash_page_regist));
    }

    @Test
    public void savedAccountStartsOnTheTabs() throws Exception {
        // Saving an account before start is what makes this a returning user's start.
        Store.Account account = StartHarness.saveAccount("Alex", "MALE");
        StartHarness.Screen screen = StartHarness.start(1500, 30000);
        assertEquals(screen.describe(), "com.galbelix.catcheye.ui.main.activity.MainActivity", screen.name());
        // through getSplash ("start") and login, both for the saved account
        List<String> calls = new ArrayList<>();
        // The event list is copied before the loop, so events the server adds during the loop
        // don't change the list being walked.
        for (Map<String, String> event : new ArrayList<>(StartHarness.server().store().events)) {
            // Only events whose "by" equals this account's id are kept, so calls made by other
            // accounts don't count.
            if (account.accountId.equals(event.get("by"))) {
                calls.add(event.get("action"));
            }
        }
        // Example: with calls = [start, login], indexOf("login") is 1 and indexOf("start") is 0,
        // so the check holds. If "login" is absent, its index is -1 and the check fails.
        assertTrue(calls.toString(), calls.contains("start") && calls.indexOf("login") > calls.indexOf("start"));
        for (String tab : new String[]{"RolUp", "Like", "Message", "Me"}) {
            assertTrue(tab + "\n" + screen.describe(), screen.texts.contains(tab));
        }
        // the home tab's first screen: its "Recommended" page
        assertTrue(screen.describe(), screen.texts.contains(screen.activity.getString(R.string.recommend)));
    }
}
