package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

/** Job 8: the hashtag tab lists hashtags; tapping one opens its page with its videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HashtagTest {

    @Test
    public void hashtagTabOpensHashtagPage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            ViewPager tabs = main.findViewById(R.id.main_viewPager);
            tabs.setCurrentItem(1);
            ServerSetting.settle();

            TabHashtagFragment tab = TestViews.find(main, TabHashtagFragment.class);
            assertNotNull(tab);
            RecyclerView rows = tab.requireView().findViewById(R.id.recycler_tab_hashtag);
            assertTrue(rows.getAdapter().getItemCount() > 0);
            // the most viewed hashtag comes first
            java.util.Map<String, Integer> views = new java.util.HashMap<>();
            for (State.Video v : server.state().videos.values()) for (String t : v.tags) views.merge(t, v.views, Integer::sum);
            String top = java.util.Collections.max(views.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
            List<String> shown = TestViews.texts(rows.getLayoutManager().findViewByPosition(0));
            assertTrue(shown.toString(), shown.contains(top));

            // the family strip lays out the families of its first group
            RecyclerView groups = tab.requireView().findViewById(R.id.familyRecyclerView);
            RecyclerView families = groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.recyclerView);
            assertTrue("families listed", families.getChildCount() > 0);

            rows.getLayoutManager().findViewByPosition(0).performClick();
            TopicVideoActivity topic = TestApp.startedNext(TopicVideoActivity.class);
            int tagged = 0;
            for (State.Video v : server.state().videos.values()) if (v.tags.contains(top)) tagged++;
            RecyclerView videos = topic.findViewById(R.id.recycler_topic_video_list);
            assertEquals(tagged, videos.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
