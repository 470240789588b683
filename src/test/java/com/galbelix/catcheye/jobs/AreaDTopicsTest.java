package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.model.DynamicBean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        // the newest post first (an earlier test of this JVM may have published one)
        assertTrue(app.describe(), app.shows(app.store.posts.get(0).content));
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

    /** D3: on "my posts" a post's "more" asks, and the confirm deletes the post. */
    @Test
    public void myPostIsDeleted() throws Exception {
        DefDriver app = DefDriver.start(true);
        Store.Post post = app.store.newPost(app.account.accountId, "My second trip", "1", Collections.singletonList("files/seed-post-1.png"));
        app.route("sjapp://topic.list.mine.html");
        app.clickItem(R.id.rlv_act_medal, 0, R.id.iv_item_moving_more);
        app.clickText(app.top.getString(R.string.confirm));
        assertFalse(app.describe(), app.store.posts.contains(post));
        assertFalse(app.describe(), app.shows("My second trip"));
    }

    /** D6: a row reused for my own post shows no like count, not the count of the post it showed before. */
    @Test
    public void reusedRowOfMyOwnPostShowsNoLikeCount() throws Exception {
        DefDriver app = DefDriver.start(true);
        List<String> two = Arrays.asList("files/seed-post-1.png", "files/seed-post-1.png");
        app.store.newPost("900001", "Their beach", "2", two).likedBy.addAll(Arrays.asList("a", "b", "c", "d", "e", "f", "g"));
        app.store.newPost(app.account.accountId, "My beach", "2", two);
        app.route("sjapp://topic.list.html?medalId=2");
        RecyclerView list = app.top.findViewById(R.id.rlv_act_medal_dynamics);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<DynamicBean, BaseViewHolder> adapter = (BaseQuickAdapter<DynamicBean, BaseViewHolder>) list.getAdapter();
        int theirs = -1, mine = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            String content = adapter.getData().get(i).getContent();
            theirs = "Their beach".equals(content) ? i : theirs;
            mine = "My beach".equals(content) ? i : mine;
        }
        assertTrue(app.describe(), theirs >= 0 && mine >= 0);
        int headers = adapter.getHeaderLayoutCount();
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(theirs + headers));
        adapter.bindViewHolder(row, theirs + headers);
        assertEquals("7", ((TextView) row.getView(R.id.tv_item_moving_num)).getText().toString());
        adapter.bindViewHolder(row, mine + headers);
        assertEquals("", ((TextView) row.getView(R.id.tv_item_moving_num)).getText().toString());
    }

    /** D6: a topic link with a medal opens that topic's posts only. */
    @Test
    public void topicByMedalShowsItsPosts() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://topic.list.html?medalId=2");
        assertEquals("MedalAcitvity", app.top.getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("Made gumbo tonight"));
        assertTrue(app.describe(), !app.shows("Sunset at Lake Travis."));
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

    /**
     * D2: publish (topic.publish.html): an empty post is refused; the photo row's add sign opens the
     * gallery, the text box takes the words, and text, a topic and the two pictures picked are posted.
     */
    @Test
    public void publishPostWithTwoPictures() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://topic.publish.html");
        assertEquals(app.describe(), "DynamicIssueActivity", app.top.getClass().getSimpleName());
        int before = app.store.posts.size();
        app.clickText("#Pets");
        app.clickText("Post");
        assertEquals(before, app.store.posts.size());
        EditText input = (EditText) app.find(R.id.et_dynamic_issue_input);
        assertTrue(app.describe(), app.shows(R.id.et_dynamic_issue_input) && input.getWidth() > input.getHeight());
        input.setText("Biscuit met a cat");
        assertTrue(app.describe(), app.shows("17/100"));
        Activity issue = app.top;
        app.clickItem(R.id.rlv_moment_add_photos, 0, 0);
        assertEquals(app.describe(), "PictureSelectorWeChatStyleActivity", app.topName());
        // the gallery answers with the two pictures picked (this host's media store holds none to tap)
        Activity gallery = app.top;
        gallery.finish();
        app.settle();
        shadowOf(issue).receiveResult(new Intent(issue, gallery.getClass()), Activity.RESULT_OK, picked(2));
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
        app.clickText("Travel");
        assertEquals(app.describe(), "MedalAcitvity", app.top.getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("Sunset at Lake Travis.") && !app.shows("Made gumbo") && !app.shows("Biscuit"));
    }

    /** D7: the check-in guide link sends the city to the server. */
    @Test
    public void checkInGuideSubmitsTheCity() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://guide.topic.position.html?cityCode=AUS");
        assertTrue(app.events().toString(), app.events().contains("submitCheckIn"));
    }

}
