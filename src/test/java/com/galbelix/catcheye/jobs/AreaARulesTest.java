/*
 * Robolectric tests that check the app's reaction to server error codes raised through
 * ExceptionUtils.serviceException, to the first-launch flag in the "magnify_class" prefs, and to
 * the phone login screen. Most tests save an account with StartHarness.saveAccount, open one
 * screen through AbScreens, cause one event, then call settle before reading the top screen, the
 * saved prefs or the stub server's store. The store is read directly to learn the SMS code the
 * server sent.
 */
package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.account.activity.LoginActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.PrefsManager;

/** The rules area A's jobs rest on: server-code routing, the first-launch flag, the phone number check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaARulesTest {

    /**
     * The stub backend is started once for the whole class, before any screen opens; the returned
     * server is not kept.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    // ResponseErrorHandler, registered by MyApplication: 102 club page, 103 VIP offer, 101 only clears
    // when no screen is resumed.

    @Test
    public void code102OpensTheClubPage() throws Exception {
        StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = AbScreens.open(SettingsActivity.class);
        // The error is raised directly, with no request made, so only the app's routing of code
        // 102 is exercised.
        ExceptionUtils.serviceException(102, "Club members only");
        // settle runs the pending work, so the screen the error handler opens is on top before the
        // name is checked.
        s.settle();
        assertEquals(s.describe(), "ClubActivity", s.topName());
    }

    @Test
    public void code103OffersVip() throws Exception {
        StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = AbScreens.open(SettingsActivity.class);
        ExceptionUtils.serviceException(103, "VIP only");
        s.settle();
        // The VIP offer is recognised by its purchase button being findable, not by a screen name.
        assertNotNull(s.describe(), s.find(R.id.btn_buy_vip_purchase));
    }

    @Test
    public void code101WithNoResumedScreenOnlyClearsTheLogin() throws Exception {
        StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = AbScreens.open(SettingsActivity.class);
        // Pausing the only screen leaves none resumed, the case in which 101 must not navigate.
        s.stack.get(0).pause();
        ExceptionUtils.serviceException(101, "Please log in again");
        s.settle();
        // The top screen stays the same while the saved account id below is still blanked.
        assertEquals(s.describe(), "SettingsActivity", s.topName());
        assertEquals("", PrefsManager.getInstance().getString("key_login_accountId"));
    }

    /** SplashActivity.routeOnLaunch: until the first launch is done (magnify_class file), a saved account still logs in. */
    @Test
    public void firstLaunchFlagSendsASavedAccountToLogin() throws Exception {
        StartHarness.saveAccount("Alex", "MALE");
        // The flag set to true means the first launch is not finished, so the saved account must
        // not reach the tabs.
        PrefsManager.getInstance("magnify_class").putBoolean("key_first_splash", true);
        AbScreens s = AbScreens.launch();
        assertEquals(s.describe(), "SplashLoginActivity", s.topName());
        assertFalse(s.started.contains("MainActivity"));
    }

    /** LoginPresenter.loginBySms: a wrong code (server refusal) keeps the code step, the sent code stays valid, no account is saved. */
    @Test
    public void wrongSmsCodeKeepsTheLoginScreen() throws Exception {
        AbScreens s = AbScreens.open(SplashLoginActivity.class).click(R.id.btn_splash_page_regist);
        LoginActivity login = (LoginActivity) s.top();
        login.etPhone.setText("5550004321");
        s.click(R.id.btn_act_login_jump);
        String code = StartHarness.server().store().smsCodes.get("5550004321");
        // Picks a code that differs from the one sent: 000001 when the sent code is 000000,
        // otherwise 000000.
        login.phoneCode.editText.setText(code.equals("000000") ? "000001" : "000000");
        s.settle();
        assertEquals(s.describe(), "LoginActivity", s.topName());
        assertEquals("Login", login.btnLogin.getTag()); // the code was submitted
        assertTrue(s.describe(), login.rlReceiveCode.isShown());
        // The sent code is unchanged in the store after the refusal, so a retry can still use it.
        assertEquals(code, StartHarness.server().store().smsCodes.get("5550004321"));
        assertEquals("", PrefsManager.getInstance().getString("key_login_accountId"));
    }

    /** LoginActivity: a US number needs 10 digits before "Next" is enabled; Australia (61) takes 9. */
    @Test
    public void phoneNumberLengthEnablesNext() throws Exception {
        AbScreens s = AbScreens.open(LoginActivity.class);
        LoginActivity login = (LoginActivity) s.top();
        // Nine digits under the default country code are one short of ten, so Next stays disabled.
        login.etPhone.setText("555000123");
        assertFalse(login.btnLogin.isEnabled());
        login.etPhone.setText("5550001234");
        assertTrue(login.btnLogin.isEnabled());
        // Switching the country code to 61 lowers the required length, so nine digits then enable
        // Next.
        login.etPhone.setType(61);
        login.etPhone.setText("412345678");
        assertTrue(login.btnLogin.isEnabled());
    }
}
