package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.ui.web.WebViewActivity;

import java.util.Collections;

import stubserver.Store;
import util.PrefsManager;

/** Area J: action reports and links leaving the app (SchemeRouter.interceptUrl, WebViewActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaJMiscTest {
    private Store.Account me;

    @Before
    public void login() throws Exception {
        me = GhijSteps.loggedIn("Alex");
    }

    private Activity webPage(String url) {
        Intent intent = new Intent().putExtra(WebViewActivity.URL_KEY, url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private boolean reported(String action) {
        try {
            return GhijSteps.events(null, action).stream().anyMatch(e -> me.accountId.equals(e.get("accountId")));
        } catch (Exception e) {
            return false;
        }
    }

    /** J1: an action the server lists for my account at start (Settings opened) is recorded under its name. */
    @Test
    public void listedActionIsReported() throws Exception {
        me.reportActions.add("SETTING_PAGE");
        AbScreens.launch().clickText("Me").click(R.id.ivSettingBtn);
        assertTrue(GhijSteps.until(() -> reported("SETTING_PAGE")));
    }

    /** An action the splash did not list is not sent. */
    @Test
    public void unlistedActionIsNotReported() throws Exception {
        PrefsManager.getInstance().putStringSet("key_reportaction", Collections.singleton("CHAT_PAGE"));
        Robolectric.buildActivity(SettingsActivity.class).setup();
        GhijSteps.until(() -> false);
        assertFalse(reported("SETTING_PAGE"));
    }

    /** J2: the tabs report the device's time-zone offset (raw, in seconds) for the account. */
    @Test
    public void timeZoneIsReported() throws Exception {
        java.util.TimeZone before = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            AbScreens.launch();
            assertTrue(GhijSteps.until(() -> "19800".equals(me.get("diffSeconds"))));
        } finally {
            java.util.TimeZone.setDefault(before);
        }
    }

    /** J3: in a web page, http links stay in the page and an fdjweb link opens the browser on its http address. */
    @Test
    public void webPageLinkOpensTheBrowser() {
        Activity page = webPage("https://c.example-site.example/nfop/service_app/index.htm");
        WebView view = page.findViewById(R.id.web_act_web_view);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/next"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "fdjweb://example.com/a?b=1"));
        Intent intent = GhijSteps.started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/a?b=1", intent.getDataString());
    }

    /** Scheme dispatch: http(s) opens the in-app page, fdjwebs the browser on https, alipays the payment app. */
    @Test
    public void schemesGoWhereTheyBelong() {
        Activity page = webPage("https://example.com/");
        assertTrue(SchemeRouter.interceptUrl(page, "https://example.com/pay", false));
        Intent web = GhijSteps.started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/pay", web.getStringExtra(WebViewActivity.URL_KEY));

        assertTrue(SchemeRouter.interceptUrl(page, "fdjwebs://example.com/x", false));
        assertEquals("https://example.com/x", GhijSteps.started().getDataString());

        assertTrue(SchemeRouter.interceptUrl(page, "alipays://platformapi/startapp?appId=1", false));
        Intent pay = GhijSteps.started();
        assertNull(pay.getComponent());
        assertTrue(pay.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("alipays://platformapi/startapp?appId=1", pay.getDataString());
    }

    /** Links the router refuses: WeChat addresses, unknown schemes, an empty app link, no url. */
    @Test
    public void refusedLinksOpenNothing() {
        Activity page = webPage("https://example.com/");
        assertFalse(SchemeRouter.interceptUrl(page, "https://wx.example.com/a", false));
        assertFalse(SchemeRouter.interceptUrl(page, "mailto:someone@example.com", false));
        assertFalse(SchemeRouter.interceptUrl(page, "sjapp:", false));
        assertFalse(SchemeRouter.interceptUrl(page, "", false));
        assertNull(GhijSteps.started());
    }

    /** App links that leave the app: location settings (request 887) and closing the app stack flag. */
    @Test
    public void appLinksToTheSystem() {
        Activity page = webPage("https://example.com/");
        assertTrue(SchemeRouter.interceptUrl(page, "sjapp://location.html", false));
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, forResult.intent.getAction());
        assertEquals(887, forResult.requestCode);
    }
}
