package com.galbelix.catcheye.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.start.StartHarness;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    /** D7: the check-in guide link sends the city to the server. */
    @Test
    public void checkInGuideSubmitsTheCity() throws Exception {
        DefDriver app = DefDriver.start(true).route("sjapp://guide.topic.position.html?cityCode=AUS");
        assertTrue(app.events().toString(), app.events().contains("submitCheckIn"));
    }

}
