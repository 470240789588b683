package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** Area D: moments and topics, from the Topic tab and the topic links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaDTopicsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartHarness.server();
    }

    /** D1: the Topic tab (topic.list.html) shows the wall's posts; the like sends joinTopic for the post. */
    @Test
    public void topicWallShowsPostsAndLikes() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://topic.list.html");
        assertTrue(app.describe(), app.shows("Sunset at Lake Travis.") && app.shows("Travel"));
        // row 0 is the list's header
        app.clickItem(R.id.rlv_fg_dynamic_content, 1, R.id.iv_item_moving_zan);
        assertEquals(app.describe(), Collections.singleton(String.valueOf(app.store.posts.get(0).topicId)),
                app.account.followedTopics);
    }

    /** D5: a post's "more" opens the report popup; blocking records the topic as blocked. */
    @Test
    public void reportPopupBlocksATopic() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://topic.list.html");
        // row 0 is the list's header
        app.clickItem(R.id.rlv_fg_dynamic_content, 1, R.id.iv_item_moving_more);
        app.click(R.id.tv_pop_report_topic_block);
        assertEquals(app.describe(), Collections.singleton(String.valueOf(app.store.posts.get(0).topicId)),
                app.account.blockedTopics);
    }

    /** D3: "my posts" lists the account's own posts. */
    @Test
    public void myPostsListsOwnPosts() throws Exception {
        DefDriver app = DefDriver.start(true);
        app.store.newPost(app.account.accountId, "My first trip", "1", Collections.singletonList("files/seed-post-1.png"));
        app.route("sjapp://topic.list.mine.html");
        assertEquals("MyMedalActivity", app.top.getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("My first trip"));
    }

    /** D6: a topic link with a medal opens that topic's posts only. */
    @Test
    public void topicByMedalShowsItsPosts() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://topic.list.html?medalId=2");
        assertEquals("MedalAcitvity", app.top.getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("Made gumbo tonight"));
        assertTrue(app.describe(), !app.shows("Sunset at Lake Travis."));
    }

    /** Taps the first shown text {@code text} of the top screen (or the nearest clickable view holding it). */
    private static void tap(DefDriver app, String text) throws Exception {
        app.shows(text); // lays the lists out
        View view = find(app.top.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(app.describe(), view != null);
        view.performClick();
        app.settle();
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the picture picker hands back (request 188): {@code n} pictures. */
    private static Intent picked(int n) throws Exception {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia m = new LocalMedia();
            m.setPath(file.getPath());
            m.setAndroidQToPath(file.getPath());
            m.setMimeType("image/png");
            media.add(m);
        }
        return new Intent().putParcelableArrayListExtra("extra_result_media", media);
    }

    /** D2: publish (topic.publish.html): an empty post is refused; text, a topic and two pictures are posted. */
    @Test
    public void publishPostWithTwoPictures() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://topic.publish.html");
        assertEquals(app.describe(), "DynamicIssueActivity", app.top.getClass().getSimpleName());
        int before = app.store.posts.size();
        tap(app, "#Pets");
        app.clickText("Post");
        assertEquals(before, app.store.posts.size());
        ((EditText) app.find(R.id.et_dynamic_issue_input)).setText("Biscuit met a cat");
        ((com.galbelix.catcheye.ui.dynamic.activity.DynamicIssueActivity) app.top).onActivityResult(188, Activity.RESULT_OK, picked(2));
        app.settle();
        app.clickText("Post");
        Store.Post post = app.store.posts.get(0);
        assertEquals(app.describe(), "Biscuit met a cat", post.content);
        assertEquals("3", post.medalId);
        assertEquals(2, post.imgList.size());
        app.route("sjapp://topic.list.mine.html");
        assertTrue(app.describe(), app.shows("Biscuit met a cat"));
    }

    /** D6: a topic tag tapped on a post lists that topic's posts (the tag carries the topic's name). */
    @Test
    public void topicTagListsItsPosts() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://topic.list.html");
        tap(app, "Pets");
        assertEquals(app.describe(), "MedalAcitvity", app.top.getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("Biscuit") && !app.shows("Sunset at Lake Travis."));
    }

    /** D7: the check-in guide link sends the city to the server. */
    @Test
    public void checkInGuideSubmitsTheCity() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://guide.topic.position.html?cityCode=AUS");
        assertTrue(app.events().toString(), app.events().contains("submitCheckIn"));
    }

}
