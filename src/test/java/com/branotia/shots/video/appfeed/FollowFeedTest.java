/*
 * Signs in, follows an author from their page and closes it, and only then builds the home
 * activity, so the Follow tab loads with the follow already on the server. Its row count must
 * equal the number of that author's videos in the server state.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.HomeFollowFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Follow tab of the home page shows the videos of the authors the user follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {

    @Test
    public void followTabShowsFollowedAuthorsVideos() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500002");
            String authorId = "10002";
            TestApp.openAuthorPage(authorId).findViewById(R.id.tvFollow).performClick();
            ServerSetting.settle();
            TestApp.closeAuthorPage();
            int followed = 0;
            // The expected count comes from the server state after the follow and counts each
            // video whose author id matches.
            for (State.Video v : server.state().videos.values()) if (v.authorId.equals(authorId)) followed++;

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            ViewPager home = main.findViewById(R.id.home_viewPager);
            // Index 0 of the home pager is the Follow tab; the settle after the switch lets it
            // load before the list is read.
            home.setCurrentItem(0);
            ServerSetting.settle();

            HomeFollowFragment follow = TestViews.find(main, HomeFollowFragment.class);
            // The null check gives a clear failure if the fragment is missing, before requireView
            // is called on it.
            assertNotNull(follow);
            RecyclerView list = follow.requireView().findViewById(R.id.small_video_vertical_list);
            assertEquals(followed, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
