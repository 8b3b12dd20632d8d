/*
 * Opens the Discover tab and checks that its first row holds the hashtag with the most views
 * summed over the server's videos. It also checks that the family strip shows a family in view,
 * then taps that first row. The opened topic page must list every video carrying the tag and show
 * its title and counts on screen. The onScreen helper performs each visibility check and prints
 * the view tree when one fails. The Config qualifier fixes a 360 by 640 dp screen, so on-screen
 * bounds are the same on each run.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.bottom_tab.TabHashtagFragment;
import com.branotia.shots.video.module.hashtag.activity.TopicVideoActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The hashtag tab lists hashtags; tapping one opens its page with its videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HashtagTest {

    @Test
    public void hashtagTabOpensHashtagPage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            TestApp.tapTab(main, 1); // the Discover tab, as a user taps it

            TabHashtagFragment tab = TestViews.find(main, TabHashtagFragment.class);
            assertNotNull(tab);
            RecyclerView rows = tab.requireView().findViewById(R.id.recycler_tab_hashtag);
            assertTrue(rows.getAdapter().getItemCount() > 0);
            // the most viewed hashtag comes first
            java.util.Map<String, Integer> views = new java.util.HashMap<>();
            // Sums views per tag over all videos: a tag on two videos with 5 and 7 views scores
            // 12. The tag with the largest sum is expected in the first row.
            for (State.Video v : server.state().videos.values()) for (String t : v.tags) views.merge(t, v.views, Integer::sum);
            String top = java.util.Collections.max(views.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
            // The first row is checked through all texts in its view tree, and that list of texts
            // is the failure message.
            List<String> shown = TestViews.texts(rows.getLayoutManager().findViewByPosition(0));
            assertTrue(shown.toString(), shown.contains(top));

            // the family strip lays out the families of its first group
            RecyclerView groups = tab.requireView().findViewById(R.id.familyRecyclerView);
            // Each group row holds its own nested list; the strip is checked through the first
            // group's list and that list's first child.
            RecyclerView families = groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.recyclerView);
            assertTrue("families listed", families.getChildCount() > 0);
            onScreen("a family of the strip", families.getChildAt(0).findViewById(R.id.tvName));

            // Tapping the row must start TopicVideoActivity, which TestApp.startedNext returns.
            rows.getLayoutManager().findViewByPosition(0).performClick();
            TopicVideoActivity topic = TestApp.startedNext(TopicVideoActivity.class);
            int tagged = 0;
            // The expected count is every video whose tags contain the top hashtag, so the topic
            // list must hold all of them.
            for (State.Video v : server.state().videos.values()) if (v.tags.contains(top)) tagged++;
            RecyclerView videos = topic.findViewById(R.id.recycler_topic_video_list);
            assertEquals(tagged, videos.getAdapter().getItemCount());
            // the head shows the hashtag and its counts, each number with its word, and the videos below
            assertEquals("#" + top, ((TextView) topic.findViewById(R.id.tv_topic_title)).getText().toString());
            onScreen("hashtag name", topic.findViewById(R.id.tv_topic_title));
            onScreen("views", topic.findViewById(R.id.tv_topic_play_count));
            onScreen("likes", topic.findViewById(R.id.tv_topic_like_count));
            onScreen("likes word", TestViews.withText(topic, topic.getString(R.string.topic_likes)));
            onScreen("first video", videos.getChildAt(0));
        } finally {
            server.stop();
        }
    }

    /**
     * Passes only if the view is shown and has a non-empty visible rect in window coordinates that
     * ends within the root view's width and height. The failure message carries a dump of the view
     * tree, to show where the view landed.
     */
    private static void onScreen(String what, View v) {
        Rect r = new Rect();
        View screen = v.getRootView();
        assertTrue(what + " on screen: " + r + "\n" + TestViews.dump(screen, ""), v.isShown() && v.getGlobalVisibleRect(r)
                && r.width() > 0 && r.height() > 0 && r.bottom <= screen.getHeight() && r.right <= screen.getWidth());
    }
}
