package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mine.activity.CustomFaceLivenessActivity;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;
import com.galbelix.catcheye.ui.mine.activity.FeedBackActivity;
import com.galbelix.catcheye.ui.mine.activity.MyLabActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;
import com.galbelix.catcheye.ui.mine.fragment.MineFragment3;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.Map;

import stubserver.Store;
import util.PrefsManager;

/** Area G: my profile (edit, labels, verification, feedback) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaGProfileTest {
    private Store.Account me;

    @Before
    public void login() throws Exception {
        me = GhijSteps.loggedIn("Alex");
    }

    /** G1: the Me tab shows my brief (name, verified mark, profile integrity) and its settings entry opens Settings. */
    @Test
    public void meTabLoadsTheBriefAndOpensSettings() throws Exception {
        me.videoVerify = "PASS";
        AbScreens tabs = AbScreens.launch().clickText("Me");
        String verified = tabs.top().getString(R.string.verify_complete);
        assertTrue(tabs.describe(), GhijSteps.until(() -> tabs.texts().contains("Alex") && tabs.texts().contains(verified)));
        assertTrue(tabs.describe(), tabs.texts().stream().anyMatch(t -> t.matches("\\d+%")));
        tabs.click(R.id.ivSettingBtn);
        assertEquals(tabs.describe(), "SettingsActivity", tabs.topName());
    }

    /** G1: the "mine" link opens the Me tab, also when the Topic tab makes five tabs. */
    @Test
    public void mineLinkOpensTheMeTab() throws Exception {
        PrefsManager.getInstance().putBoolean("key_is_show_topic", true);
        AbScreens tabs = AbScreens.launch();
        assertTrue(SchemeRouter.interceptUrl(tabs.top(), "sjapp://mine.html", false));
        tabs.settle();
        assertTrue(tabs.describe(), tabs.shownFragment() instanceof MineFragment3);
    }

    /** G1: the home link from a screen over the tabs closes that screen and selects the Home tab. */
    @Test
    public void homeLinkFromAnotherScreenSelectsTheHomeTab() throws Exception {
        AbScreens tabs = AbScreens.launch();
        tabs.clickText("Me");
        assertTrue(SchemeRouter.interceptUrl(tabs.top(), "sjapp://mine.edit.html", false));
        tabs.settle();
        assertTrue(SchemeRouter.interceptUrl(tabs.top(), "sjapp://home.html", false));
        tabs.settle();
        assertEquals(tabs.describe(), "MainActivity", tabs.topName());
        assertEquals(tabs.describe(), 0, ((MainActivity) tabs.top()).getTabPosition());
    }

    /** B9 + audit Me tab: an account the server marks pageType 1 (seed Ava) gets the audit home and the audit Me tab. */
    @Test
    public void auditAccountGetsTheAuditTabs() throws Exception {
        Store.Account ava = StartHarness.server().store().account("900008");
        ava.sessionId = "audit-session";
        util.PrefsManager.getInstance().putString("key_login_accountId", ava.accountId);
        util.PrefsManager.getInstance().putString("key_login_sessionId", ava.sessionId);
        AbScreens tabs = AbScreens.launch();
        assertEquals(tabs.describe(), "MainActivity", tabs.topName());
        assertTrue(tabs.describe(), tabs.shownFragment() instanceof com.galbelix.catcheye.ui.home.fragment.AuditHomeFragment);
        tabs.clickText("Me");
        assertTrue(tabs.describe(), tabs.shownFragment() instanceof com.galbelix.catcheye.ui.mine.fragment.MineFragment);
    }

    private Activity editProfile() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(SchemeRouter.interceptUrl(settings, "sjapp://mine.edit.html", false));
        Intent intent = GhijSteps.started();
        assertEquals(EditInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        assertTrue(GhijSteps.until(() -> GhijSteps.texts(edit).contains("Alex")));
        return edit;
    }

    /** G2: a changed nickname is saved on the server with Done. */
    @Test
    public void editedNicknameIsSaved() throws Exception {
        Activity edit = editProfile();
        ((EditText) edit.findViewById(R.id.et_act_edit_info_nick)).setText("Alexa");
        GhijSteps.clickText(edit, "Done");
        assertTrue(GhijSteps.until(() -> "Alexa".equals(me.get("nickName"))));
    }

    /** G2: deleting my only photo from the grid removes it on the server. */
    @Test
    public void deletedOnlyPhotoIsRemoved() throws Exception {
        me.photos.add("files/seed-post-1.png");
        Activity edit = editProfile();
        assertTrue(GhijSteps.until(() -> StartHarness.find(edit, R.id.tv_item_image_edit_delete) != null
                && StartHarness.find(edit, R.id.tv_item_image_edit_delete).isShown()));
        GhijSteps.click(edit, R.id.tv_item_image_edit_delete);
        assertTrue(GhijSteps.until(() -> me.photos.isEmpty()));
    }

    /** Scrolls the form as a person does until the view with this id shows. */
    private static void scrollTo(Activity activity, int id) {
        android.view.View view = activity.findViewById(id);
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** G2: the height row (its label and value inside it) opens the height picker; OK puts the height in the row and Done saves it. */
    @Test
    public void heightPickedFromItsRowIsSaved() throws Exception {
        Activity edit = editProfile();
        scrollTo(edit, R.id.ll_act_edit_info_height_container);
        GhijSteps.clickText(edit, "Height");
        assertTrue(GhijSteps.texts(edit).toString(), GhijSteps.texts(edit).contains("OK"));
        GhijSteps.click(edit, R.id.tv_pop_wheel_picker_ensure);
        String height = ((android.widget.TextView) edit.findViewById(R.id.tv_act_edit_info_height)).getText().toString();
        assertTrue(GhijSteps.texts(edit).toString(), height.length() > 0 && GhijSteps.texts(edit).contains(height));
        GhijSteps.clickText(edit, "Done");
        assertTrue(GhijSteps.until(() -> height.equals(me.get("height"))));
    }

    /** What the profile's labels row starts: the labels screen with my profile. */
    private Intent labelsIntent() throws Exception {
        Activity edit = editProfile();
        scrollTo(edit, R.id.ll_act_edit_info_sign_container);
        GhijSteps.click(edit, R.id.ll_act_edit_info_sign_container);
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MyLabActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** G3: the labels screen keeps the profile it was opened with when it is made again (a rotation). */
    @Test
    public void labelsScreenOutlivesRecreation() throws Exception {
        Activity labels = Robolectric.buildActivity(MyLabActivity.class, labelsIntent()).setup().recreate().get();
        assertFalse(labels.isFinishing());
    }

    /** G3: a label picked from the server's tags and one typed through + Add are saved as my labels. */
    @Test
    public void pickedLabelIsSaved() throws Exception {
        Activity labels = Robolectric.buildActivity(MyLabActivity.class, labelsIntent()).setup().get();
        String tag = StartHarness.server().store().catalog("tags").get(0).getAsJsonArray("tags").get(0).getAsString();
        assertTrue(GhijSteps.until(() -> GhijSteps.texts(labels).contains("#" + tag)));
        GhijSteps.clickText(labels, "#" + tag);
        GhijSteps.click(labels, R.id.tv_mine_mylabel_add);
        ((EditText) StartHarness.find(labels, R.id.et_pop_input)).setText("Hiking");
        GhijSteps.click(labels, R.id.tv_pop_input_btn);
        assertTrue(GhijSteps.texts(labels).toString(), GhijSteps.until(() -> GhijSteps.texts(labels).contains("#Hiking")));
        assertFalse(GhijSteps.texts(labels).toString(), GhijSteps.texts(labels).toString().contains("Edit.input"));
        GhijSteps.clickText(labels, labels.getString(R.string.save_label));
        assertTrue(GhijSteps.until(() -> me.labels.contains(tag) && me.labels.contains("Hiking")));
        assertTrue(GhijSteps.until(labels::isFinishing));
    }

    /** G4: unverified, "Verify now" (camera and photos allowed) opens the face check. */
    @Test
    public void verifyNowOpensTheFaceCheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        Activity verify = Robolectric.buildActivity(VideoVerifyActivity.class).setup().get();
        String verifyNow = verify.getString(R.string.verify_immediately);
        assertTrue(GhijSteps.until(() -> GhijSteps.texts(verify).contains(verifyNow)));
        GhijSteps.click(verify, R.id.tv_act_video_verify_verify_btn);
        Intent intent = GhijSteps.started();
        assertEquals(CustomFaceLivenessActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** G4: "Verify now" asks for camera and photos; allowing both opens the face check once, not once a permission. */
    @Test
    public void verifyNowAfterAllowingOpensTheFaceCheckOnce() throws Exception {
        Activity verify = Robolectric.buildActivity(VideoVerifyActivity.class).setup().get();
        String verifyNow = verify.getString(R.string.verify_immediately);
        assertTrue(GhijSteps.until(() -> GhijSteps.texts(verify).contains(verifyNow)));
        GhijSteps.click(verify, R.id.tv_act_video_verify_verify_btn);
        // the person taps Allow on the system dialog for both
        String[] asked = shadowOf(verify).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] allowed = new int[asked.length]; // all PERMISSION_GRANTED (0)
        ((androidx.fragment.app.FragmentActivity) verify).getSupportFragmentManager()
                .findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, asked, allowed);
        assertTrue(asked.length > 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int faceChecks = 0;
        for (Intent intent = GhijSteps.started(); intent != null; intent = GhijSteps.started()) {
            if (intent.getComponent() != null
                    && CustomFaceLivenessActivity.class.getName().equals(intent.getComponent().getClassName())) {
                faceChecks++;
            }
        }
        assertEquals(1, faceChecks);
    }

    /** G5: when no face is found in time the face check offers to try again. */
    @Test
    public void faceCheckTimeoutOffersRetry() throws Exception {
        Activity face = Robolectric.buildActivity(CustomFaceLivenessActivity.class).setup().get();
        assertTrue(GhijSteps.until(() -> GhijSteps.texts(face).contains("Try again")));
    }

    /** G7: feedback goes to the server with its type, text and contact; the form closes once it was taken. */
    @Test
    public void feedbackIsSubmitted() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertFalse(feedback.findViewById(R.id.tv_act_feedback_btn).isEnabled());
        for (int field : new int[]{R.id.et_act_feedback_input, R.id.et_act_feedback_phone}) {
            EditText shown = (EditText) StartHarness.find(feedback, field);
            assertTrue(GhijSteps.texts(feedback).toString(), shown != null && StartHarness.onScreen(shown)
                    && shown.getWidth() > 0 && shown.getHint().length() > 0);
        }
        ((EditText) feedback.findViewById(R.id.et_act_feedback_input)).setText("The map is slow");
        ((EditText) feedback.findViewById(R.id.et_act_feedback_phone)).setText("alex@example.com");
        assertTrue(feedback.findViewById(R.id.tv_act_feedback_btn).isEnabled());
        GhijSteps.click(feedback, R.id.tv_act_feedback_btn);
        // after the "Submitted" toast the form closes itself
        assertTrue(GhijSteps.until(feedback::isFinishing));
        Map<String, String> sent = GhijSteps.events(me, "exchange").get(0);
        assertEquals("The map is slow", sent.get("content"));
        assertEquals("alex@example.com", sent.get("mobile"));
        assertEquals(feedback.getString(R.string.others), sent.get("type"));
    }
}
