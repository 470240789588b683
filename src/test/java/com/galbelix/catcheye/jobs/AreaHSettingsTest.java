/*
 * Robolectric tests for the rows of the Settings screen, each checking where a row leads. The
 * setup logs in an account and builds SettingsActivity before every test. Each test clicks one
 * row, then checks the intent that the click started, or builds the started screen from that
 * intent and inspects it. Expected values are read from the server's seed data, so the tests
 * follow whatever that data holds.
 */
package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.mine.activity.LoatheActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.web.WebViewActivity;

import stubserver.Store;

/** Area H: the rows of Settings (opened from the Me tab), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaHSettingsTest {
    /**
     * The logged-in account's store record; tests change its block list and read it back to see
     * what the app did on the server side.
     */
    private Store.Account me;
    private Activity settings;

    @Before
    public void openSettings() throws Exception {
        // Login must come first so that SettingsActivity builds with an account in place.
        me = GhijSteps.loggedIn("Alex");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** H1: the terms row opens the in-app web view on the terms page. */
    @Test
    public void termsOpenInTheWebView() throws Exception {
        GhijSteps.click(settings, R.id.tv_act_set_user_agreement);
        // This is the intent the row's click started, which the test then checks.
        Intent intent = GhijSteps.started();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building WebViewActivity from the captured intent proves that the intent carries the
        // page address the screen loads.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_act_web_view);
        assertEquals("https://c.example-site.example/nfop/service_app/index.htm", shadowOf(view).getLastLoadedUrl());
    }

    /** H2: Recommend opens the system share sheet with the server's share text and link. */
    @Test
    public void recommendOpensTheShareSheet() throws Exception {
        GhijSteps.click(settings, R.id.tv_act_set_recommend);
        Application app = RuntimeEnvironment.getApplication();
        // The chooser is not started within the click itself, so the test polls before it reads
        // the intent.
        assertTrue(GhijSteps.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent chooser = GhijSteps.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent, which is unpacked here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        com.google.gson.JsonObject cfg = StartHarness.server().store().seed.getAsJsonObject("config");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text is the phrase, one space, then the link. For example, a phrase "Try
        // it" and a link "u" give "Try it u".
        assertEquals(cfg.get("sharephrase").getAsString() + " " + cfg.get("shareurl").getAsString(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** H3: rating opens the store page of this app. */
    @Test
    public void rateOpensTheStorePage() {
        GhijSteps.click(settings, R.id.tv_act_set_praise);
        Intent intent = GhijSteps.started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.galbelix.catcheye", intent.getDataString());
    }

    /** H5: the blocked list shows whom I blocked; unblocking removes the row and the block on the server. */
    @Test
    public void blockedUserIsListedAndUnblocked() throws Exception {
        // Any seeded account serves as the user to block. Which one is found first follows the
        // order of the store's map.
        Store.Account other = null;
        for (Store.Account a : com.galbelix.catcheye.start.StartHarness.server().store().accounts.values()) {
            if (a.seed) {
                other = a;
                break;
            }
        }
        // The block is written straight into the store, so the list screen must load it from the
        // server rather than from local state.
        me.loathed.add(other.accountId);
        GhijSteps.click(settings, R.id.tv_act_set_blocked);
        Intent intent = GhijSteps.started();
        assertEquals(LoatheActivity.class.getName(), intent.getComponent().getClassName());
        Activity blocked = Robolectric.buildActivity(LoatheActivity.class, intent).setup().get();
        String name = other.get("nickName");
        // The failure message is the screen's current texts, so a miss shows what was listed
        // instead.
        assertTrue(GhijSteps.texts(blocked).toString(), GhijSteps.until(() -> GhijSteps.texts(blocked).contains(name)));
        GhijSteps.click(blocked, R.id.tv_item_loathe_unblock);
        assertTrue(GhijSteps.until(() -> !GhijSteps.texts(blocked).contains(name)));
        // An empty list proves that unblocking reached the server, not just the screen's row.
        assertTrue(me.loathed.isEmpty());
        assertTrue(blocked.findViewById(R.id.tv_act_loathe_empty).isShown());
    }

    /**
     * H6: checking for updates (1.6.1 installed, the server offers 1.6.2) shows the update popup and
     * the badge; Update downloads the package from the server and opens the installer on it.
     */
    @Test
    public void checkForUpdatesOffersTheNewVersion() throws Exception {
        AbScreens s = AbScreens.open(SettingsActivity.class).click(R.id.tv_act_set_version);
        String desc = StartHarness.server().store().seed.getAsJsonObject("version").get("desc").getAsString();
        assertTrue(s.describe(), GhijSteps.until(() -> s.texts().contains(desc)));
        assertTrue(s.find(R.id.tv_act_set_badge) != null);
        // Before Update is pressed, no download progress bar is shown.
        assertTrue(s.find(R.id.pbar_act_set_update_ver) == null);
        s.click(R.id.tv_pop_update_btn);
        // This waits at most ten settle rounds for the installer intent, which carries the package
        // MIME type. If it never comes, the assertion below fails with the screen's description.
        for (int i = 0; i < 10 && !s.started.toString().contains(install.ApkInstaller.APK_MIME_TYPE); i++) {
            s.settle();
        }
        assertTrue(s.describe(), s.started.toString().contains(install.ApkInstaller.APK_MIME_TYPE));
    }
}
