package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.account.activity.CreatAccountIdActivity;
import com.galbelix.catcheye.ui.account.activity.LoginActivity;
import com.galbelix.catcheye.ui.account.activity.SexAgeAndNameActivity;
import com.galbelix.catcheye.ui.account.activity.UpLoadHeadActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.mine.activity.UnLoginActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;
import util.PrefsManager;

/** Area A (start, onboarding, account): one test a job, from the screen the job starts on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaAAccountTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    private static Store store() throws Exception {
        return StartHarness.server().store();
    }

    private static String savedAccountId() {
        return PrefsManager.getInstance().getString("key_login_accountId");
    }

    /** A signed-in account whose profile is not made yet (just after a first login). */
    private static Store.Account newSignedIn() throws Exception {
        Store.Account account = store().newAccount();
        PrefsManager.getInstance().putString("key_login_accountId", account.accountId);
        PrefsManager.getInstance().putString("key_login_sessionId", account.sessionId);
        return account;
    }

    /** What the photo picker hands back (request 188): one cropped picture. */
    static Intent pickedPhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCutPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        return new Intent().putParcelableArrayListExtra("extra_result_media", picked);
    }

    /**
     * A1 + A4: the first start registers the device on the login landing (getSplashInfo) with the
     * device description, and every request carries the common parameters MyApplication registers.
     */
    @Test
    public void a1a4FirstStartRegistersTheDevice() throws Exception {
        int before = store().events.size();
        AbScreens s = AbScreens.launch();
        assertEquals(s.describe(), "SplashLoginActivity", s.topName());
        java.util.Map<String, String> registration = null;
        for (java.util.Map<String, String> event : new ArrayList<>(store().events.subList(before, store().events.size()))) {
            if ("start".equals(event.get("action")) && event.containsKey("uniqueID")) {
                registration = event;
            }
        }
        assertTrue(store().events.toString(), registration != null);
        assertEquals("android", registration.get("platform"));
        assertEquals("rolup_google", registration.get("channel"));
        assertFalse(registration.get("deviceId").isEmpty());
        assertTrue(registration.get("resolution").matches("\\d+\\*\\d+"));
    }

    /** A3: tapping an IM notification of a message opens that chat (and the tabs under it). */
    @Test
    public void a3NotificationTapOpensTheChat() throws Exception {
        StartHarness.saveAccount("Alex", "MALE");
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createTextMessage("900001", SessionTypeEnum.P2P, "Hi"));
        AbScreens s = AbScreens.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages));
        assertTrue(s.describe(), s.started.contains("NimP2PMessageActivity") && s.started.contains("MainActivity"));
    }

    /** A3: a chat link (sjapp://chat.p2p.html) opened at start takes a VIP club member into that chat. */
    @Test
    public void a3DeepLinkOpensTheChat() throws Exception {
        StartHarness.saveAccount("Alex", "MALE").profile.put("clubMember", "true");
        AbScreens s = AbScreens.open(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("sjapp://chat.p2p.html?accountId=900001&vipStatus=true"),
                RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(s.describe(), s.started.contains("NimP2PMessageActivity"));
    }

    /**
     * A4: the landing's legal line links "Terms of Service" and "Privacy Policy" to the web view;
     * the line and its links read on the landing's background (none drawn in its colour).
     */
    @Test
    public void a4LegalLinksOpenTheWebView() throws Exception {
        AbScreens s = AbScreens.launch();
        assertTrue(s.describe(), s.shows("Terms of Service") && s.shows("Privacy Policy"));
        android.widget.TextView legal = (android.widget.TextView) s.find(R.id.tv_privacyPolicyOrTermsBtn);
        int background = backgroundBehind(legal);
        assertNotEquals(s.describe(), background, legal.getCurrentTextColor());
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) legal.getText())
                .getSpans(0, legal.length(), android.text.style.ClickableSpan.class);
        assertEquals(s.describe(), 2, links.length);
        for (android.text.style.ClickableSpan link : links) {
            android.text.TextPaint paint = new android.text.TextPaint();
            link.updateDrawState(paint);
            assertNotEquals(s.describe(), background, paint.getColor());
            link.onClick(legal);
        }
        s.settle();
        assertEquals(s.describe(), 2, java.util.Collections.frequency(s.started, "WebViewActivity"));
    }

    /** The colour drawn behind a view: the nearest solid background of it or a parent, else the window's white. */
    private static int backgroundBehind(android.view.View view) {
        for (android.view.View v = view; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            if (v.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
                return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
            }
        }
        return android.graphics.Color.WHITE;
    }

    /**
     * A5: the Google button; Google's account picker (outside the app) answers with an account and
     * its id token, the server signs it in, and the new account goes to registration.
     */
    @Test
    public void a5GoogleSignIn() throws Exception {
        int before = store().events.size();
        AbScreens s = AbScreens.open(SplashLoginActivity.class).click(R.id.rl_act_splash_google);
        assertTrue(s.describe(), s.started.contains("SignInHubActivity"));
        Intent answer = new Intent()
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS)
                .putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("g-1001",
                        "id-token-1001", "sam@example.com", "Sam", null, null, null, 0L, "g-1001", new java.util.HashSet<>()));
        ((SplashLoginActivity) s.stack.get(0).get()).onActivityResult(600, Activity.RESULT_OK, answer);
        s.settle();
        assertEquals(s.describe(), "SexAgeAndNameActivity", s.topName());
        assertTrue(store().events.subList(before, store().events.size()).toString().contains("action=login"));
        assertEquals("g-1001", store().accounts.get(savedAccountId()).get("googleId"));
    }

    /** A6: the Facebook button; the sign-in (stand-in) continues as the local user, then registration. */
    @Test
    public void a6FacebookSignIn() throws Exception {
        AbScreens s = AbScreens.open(SplashLoginActivity.class).click(R.id.rl_act_splash_facebook).clickText("Continue");
        assertEquals(s.describe(), "SexAgeAndNameActivity", s.topName());
        assertTrue(store().accounts.get(savedAccountId()).get("facebookId") != null);
    }

    /** A7: with the server out of reach, the login screen's loading dialog clears between retries and the phone button shows. */
    @Test
    public void a7LoginScreenWithoutServerStillShowsThePhoneButton() throws Exception {
        app.api.ApiClient.setBaseUrl("http://127.0.0.1:1/");
        try {
            Activity login = org.robolectric.Robolectric.buildActivity(SplashLoginActivity.class).setup().get();
            assertTrue(GhijSteps.until(() -> !loading.LoadingDialog.isShowing()));
            assertTrue(login.findViewById(R.id.btn_splash_page_regist).isShown());
        } finally {
            app.api.ApiClient.setBaseUrl(StartHarness.server().baseUrl());
        }
    }

    /** A7: login screen's phone button, number, the SMS code the server sent, then registration. */

    @Test
    public void a7PhoneSmsLoginOpensRegistration() throws Exception {
        AbScreens s = AbScreens.open(SplashLoginActivity.class).click(R.id.btn_splash_page_regist);
        assertEquals(s.describe(), "LoginActivity", s.topName());
        LoginActivity login = (LoginActivity) s.top();
        assertTrue(s.describe(), s.shows(R.id.et_act_login_phone) && login.etPhone.getHint().length() > 0);
        assertFalse(s.describe(), s.shows(R.id.input_act_login_code));
        login.etPhone.setText("5550001234");
        s.click(R.id.btn_act_login_jump);
        String code = store().smsCodes.get("5550001234");
        assertTrue(s.describe(), code != null);
        assertFalse(s.describe(), loading.LoadingDialog.isShowing());
        assertTrue(s.describe(), s.shows(R.id.input_act_login_code));
        login.phoneCode.editText.setText(code);
        s.settle();
        assertEquals(s.describe(), "SexAgeAndNameActivity", s.topName());
        Store.Account account = store().accounts.get(savedAccountId());
        assertEquals("5550001234", account.get("mobile"));
    }

    /** A8: the wizard (sex, name, birthday), then the avatar upload makes the profile; "start" opens the tabs. */
    @Test
    public void a8RegistrationWizard() throws Exception {
        Store.Account account = newSignedIn();
        AbScreens s = AbScreens.open(SexAgeAndNameActivity.class).click(R.id.rl_login_sex_male).click(R.id.btn_login_jump);
        ((SexAgeAndNameActivity) s.top()).etLoginName.setText("Sam");
        s.click(R.id.btn_login_jump).click(R.id.btn_login_jump);
        assertEquals(s.describe(), "UpLoadHeadActivity", s.topName());
        ((UpLoadHeadActivity) s.top()).onActivityResult(188, Activity.RESULT_OK, pickedPhoto());
        s.settle();
        assertEquals("Sam", account.get("nickName"));
        assertEquals("MALE", account.get("sex"));
        s.click(R.id.tv_upload_head_start);
        assertEquals(s.describe(), "MainActivity", s.topName());
    }

    /** A8: an avatar upload that fails (no connection) closes the loading dialog and stays on the upload screen. */
    @Test
    public void a8FailedAvatarUploadClosesTheDialog() throws Exception {
        newSignedIn();
        AbScreens s = AbScreens.open(SexAgeAndNameActivity.class).click(R.id.rl_login_sex_male).click(R.id.btn_login_jump);
        ((SexAgeAndNameActivity) s.top()).etLoginName.setText("Sam");
        s.click(R.id.btn_login_jump).click(R.id.btn_login_jump);
        assertEquals(s.describe(), "UpLoadHeadActivity", s.topName());
        app.api.ApiClient.setBaseUrl("http://127.0.0.1:1/");
        try {
            ((UpLoadHeadActivity) s.top()).onActivityResult(188, Activity.RESULT_OK, pickedPhoto());
            s.settle();
            assertFalse(s.describe(), loading.LoadingDialog.isShowing());
            assertEquals(s.describe(), "UpLoadHeadActivity", s.topName());
        } finally {
            app.api.ApiClient.setBaseUrl(StartHarness.server().baseUrl());
        }
    }

    /** A9: an account with regType 2 starts on the one-form registration: name, sex, birthday, avatar, submit, then the tabs. */
    @Test
    public void a9RegistrationSingleForm() throws Exception {
        Store.Account account = newSignedIn();
        account.profile.put("regType", "2");
        PrefsManager.getInstance("magnify_class").putBoolean("key_first_splash", false);
        AbScreens s = AbScreens.launch();
        assertEquals(s.describe(), "CreatAccountIdActivity", s.topName());
        CreatAccountIdActivity form = (CreatAccountIdActivity) s.top();
        form.etName.setText("Sam");
        s.click(R.id.cr_account_male);
        form.tvBirthday.setText("1995-05-05");
        form.onActivityResult(188, Activity.RESULT_OK, pickedPhoto());
        s.settle().click(R.id.btn_account);
        assertEquals(s.describe(), "MainActivity", s.topName());
        assertEquals("Sam", account.get("nickName"));
        assertEquals("1995-05-05", account.get("birthday"));
        assertFalse(account.photos.isEmpty());
    }

    /** A9: on the one-form registration the avatar picked last still lets "submit" be tapped. */
    @Test
    public void a9AvatarPickedLastEnablesSubmit() throws Exception {
        Store.Account account = newSignedIn();
        account.profile.put("regType", "2");
        PrefsManager.getInstance("magnify_class").putBoolean("key_first_splash", false);
        AbScreens s = AbScreens.launch();
        CreatAccountIdActivity form = (CreatAccountIdActivity) s.top();
        form.etName.setText("Sam");
        form.tvBirthday.setText("1995-05-05");
        s.click(R.id.cr_account_male);
        assertFalse(s.describe(), s.find(R.id.btn_account).isEnabled());
        form.onActivityResult(188, Activity.RESULT_OK, pickedPhoto());
        s.settle();
        assertTrue(s.describe(), s.find(R.id.btn_account).isEnabled());
    }

    /** A10: Settings' logout blanks the saved account and shows the login screen. */
    @Test
    public void a10LogoutFromSettings() throws Exception {
        StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = AbScreens.open(SettingsActivity.class).click(R.id.tv_act_set_logout);
        assertEquals(s.describe(), "SplashLoginActivity", s.topName());
        assertEquals("", savedAccountId());
    }

    /** A11: a 101 answer while a screen shows logs the user out to the login screen. */
    @Test
    public void a11ServerCode101SendsToLogin() throws Exception {
        StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = AbScreens.open(SettingsActivity.class);
        ExceptionUtils.serviceException(101, "Please log in again");
        s.settle();
        assertEquals(s.describe(), "SplashLoginActivity", s.topName());
        assertEquals("", savedAccountId());
    }

    /** A12: Settings' delete-account row, consent, the server closes the account, login screen. */
    @Test
    public void a12DeleteAccount() throws Exception {
        Store.Account account = StartHarness.saveAccount("Alex", "MALE");
        AbScreens s = AbScreens.open(SettingsActivity.class).click(R.id.tv_act_set_logout_accound);
        assertEquals(s.describe(), "UnLoginActivity", s.topName());
        s.click(R.id.tv_act_unlogin_btn);
        s.click(R.id.tv_popup_closeaccount_consent);
        assertEquals(s.describe(), "SplashLoginActivity", s.topName());
        assertFalse(store().accounts.containsKey(account.accountId));
        assertEquals("", savedAccountId());
    }
}
